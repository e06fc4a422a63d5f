/*
 * Wraps one NoticeDetailData with a numeric code, a description and a success flag.
 */
package com.prilera.lxy.model

data class NoticeDetail(
        val code: Int,
        val `data`: NoticeDetailData,
        val description: String,
        val isSuccess: Boolean
)
