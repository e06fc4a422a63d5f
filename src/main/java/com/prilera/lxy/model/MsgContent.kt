/*
 * Pairs content text with an order number; being a data class, equality compares both fields.
 */
package com.prilera.lxy.model

data class MsgContent(
    val content: String,
    val orderNo: String
)
