package com.prilera.lxy.model

/**
 * 名称	        类型	    描述
name	        String	客户名称
code    	    String	信用代码
companyName	    String	企业名称
companyPhone	String	企业电话
companyCZ	    String	企业传真
companyAddress	String	单位地址
userName	    String	用户名称
userPhone	    String	用户固话
userMobile	    String	用户手机
userEmail	    String	用户邮箱
 */
data class CompanyInfo(
    val name: String,
    val code: String,
    val companyName: String,
    val companyPhone: String,
    val companyCZ: String,
    val companyAddress: String,
    val userName: String,
    val userPhone: String,
    val userMobile: String,
    val userEmail: String
)
