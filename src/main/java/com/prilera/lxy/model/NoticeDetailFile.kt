/*
 * Describes one attached file by its ids, name, suffix, uri, creation and update times, plus a
 * deletion flag.
 */
package com.prilera.lxy.model

data class NoticeDetailFile(
    val createTime: String,
    val hasDelete: Boolean,
    val id: String,
    val name: String,
    val notifyContentId: String,
    val suffix: String,
    val systemSourceId: String,
    val updateTime: String,
    val uri: String
)
