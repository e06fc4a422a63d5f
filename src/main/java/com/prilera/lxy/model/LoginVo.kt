/*
 * Wraps one LoginData payload with a numeric code, description text and success flag.
 */
package com.prilera.lxy.model

data class LoginVo(
    val code: Int,
    val data: LoginData,
    val description: String,
    val isSuccess: Boolean
)
