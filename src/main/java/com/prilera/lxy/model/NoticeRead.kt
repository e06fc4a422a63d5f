/*
 * Wraps NoticeReadData with a code, description and isSuccess flag.
 */
package com.prilera.lxy.model

data class NoticeRead (
    val code: Int,
    val `data`: NoticeReadData,
    val description: String,
    val isSuccess: Boolean
)
