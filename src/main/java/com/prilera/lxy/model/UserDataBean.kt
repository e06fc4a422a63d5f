package com.prilera.lxy.model

/**
 * All fields but sex (the R.array.SexType index) and birthday (yyyy-MM-dd), which a user may
 * lack, are non-null Strings; weChatBinding is text here, not a Boolean flag.
 */
data class UserDataBean(
    val email: String,
    val id: String,
    val mobile: String,
    val name: String,
    val realName: String,
    val roleId: String,
    val roleName: String,
    val userDetailsId: String,
    val userTypeId: String,
    val weChatBinding: String,
    val sex: Int?,
    val birthday: String?
)
