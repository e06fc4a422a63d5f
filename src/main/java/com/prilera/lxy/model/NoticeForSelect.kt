/*
 * Same envelope shape as NoticeForMe, but its payload is a NoticeForSelectData.
 */
package com.prilera.lxy.model

data class NoticeForSelect(
    val code: Int,
    val `data`: NoticeForSelectData,
    val description: String,
    val isSuccess: Boolean
)
