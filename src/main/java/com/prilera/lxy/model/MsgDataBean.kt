package com.prilera.lxy.model

/**
 * content is JSON text (MsgContent for types 1-6, MessageHuaweiContent for type 7); state is 0
 * while unread and 1 once read.
 */
data class MsgDataBean(
    val id: String,
    val type: Int,
    val content: String,
    val createTime: String,
    val state: Int
)
