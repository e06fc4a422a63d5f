/*
 * Wraps a list of MessageData entries with a numeric code, description text and success flag.
 */
package com.prilera.lxy.model

data class MessageVo(
    val code: Int,
    val data: List<MessageData>,
    val description: String,
    val isSuccess: Boolean
)
