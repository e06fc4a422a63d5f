/*
 * Holds one image record: identifiers, name, file suffix, uri, string timestamps and a deletion
 * flag, compared by value.
 */
package com.prilera.lxy.model

data class NoticeDetailImage(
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
