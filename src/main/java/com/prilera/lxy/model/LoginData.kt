/*
 * Immutable record of an account's identity, mobile, company name, numeric statuses and
 * PlatformType.
 */
package com.prilera.lxy.model

data class LoginData(
    val agentCheckStatus: Int,
    val companyCheckStatus: Int,
    val companyName: String,
    val id: String,
    val mobile: String,
    val name: String,
    val platformType: PlatformType,
    val status: Int,
    val userTypeId: String
)
