package com.prilera.lxy.model

/**
 * 用户信息
 */
data class UserInfoVo(
    val code: Int,
    val data: UserDataBean,
    val description: String,
    val isSuccess: Boolean
)
