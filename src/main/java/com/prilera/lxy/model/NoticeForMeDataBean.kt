/*
 * Holds one list entry with text fields; notReadNum is kept as a String, not a number.
 */
package com.prilera.lxy.model

data class NoticeForMeDataBean(
    val content: String,
    val createTime: String,
    val id: String,
    val notReadNum: String,
    val title: String
)
