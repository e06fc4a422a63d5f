/*
 * Immutable record pairing a supplier name and order number with content, time string and type.
 */
package com.prilera.lxy.model

data class MessageHuaweiContent(
    val supplierName: String,
    val orderNo: String,
    val content: String,
    val time: String,
    val type: Int
)
