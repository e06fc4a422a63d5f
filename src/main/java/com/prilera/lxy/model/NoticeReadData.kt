/*
 * Read and unread counts, each stored as a String.
 */
package com.prilera.lxy.model

data class NoticeReadData (
    val isReadNum: String,
    val notReadNum: String
)
