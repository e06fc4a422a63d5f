/*
 * Holds one company record as an immutable value of text, flag and integer fields, and adds no
 * behaviour of its own.
 */
package com.prilera.lxy.model

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, and each
 * property is a non-null val, so all fields must be supplied at construction.
 */
data class SelectCompanyData (
    val address: String,
    val agentCheckStatus: Boolean,
    val code: String,
    val companyCheckStatus: Boolean,
    val companyFax: String,
    val companyPhone: String,
    val contactMobile: String,
    val contactPhone: String,
    val contactsName: String,
    val createTime: String,
    val dataAuditingId: String,
    val hasDelete: Boolean,
    val id: String,
    val mainLogoUrl: String,
    val name: String,
    val runStatus: Int,
    val shortName: String,
    val siteName: String,
    val systemSourceId: String,
    val unifyCode: String,
    val updateTime: String,
    val userDetailsId: String
){}
