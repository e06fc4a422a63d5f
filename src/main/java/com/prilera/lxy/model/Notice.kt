/*
 * Wraps one NotifyData with a numeric code, a description and a success flag.
 */
package com.prilera.lxy.model

data class Notice(
    val code: Int,
    val `data`: NotifyData,
    val description: String,
    val isSuccess: Boolean
)
