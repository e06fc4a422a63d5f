/*
 * Wraps a response with a numeric code, description, success flag and a NoticeForMeData payload.
 */
package com.prilera.lxy.model

data class NoticeForMe(
    val code: Int,
    val `data`: NoticeForMeData,
    val description: String,
    val isSuccess: Boolean
)
