/*
 * Immutable record of one message type: its number, type name and unread count.
 */
package com.prilera.lxy.model

data class MessageData(
    val type: Int,
    val typeName: String,
    val unreadCount: Int
)
