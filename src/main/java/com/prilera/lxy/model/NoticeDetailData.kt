/*
 * Holds a notice's title, content, creation time and attached files and images; only notifyRedDot
 * may be null.
 */
package com.prilera.lxy.model

data class NoticeDetailData(
    val content: String,
    val createTime: String,
    val fileList: List<NoticeDetailFile>,
    val imageList: List<NoticeDetailImage>,
    val id: String,
    val title: String,
    val notifyRedDot: Boolean?
)
