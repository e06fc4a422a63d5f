/*
 * One notice row; all five fields, readStatus included, are Strings.
 */
package com.prilera.lxy.model

data class NoticeForSelectDataBean (
        val content: String,
        val createTime: String,
        val id: String,
        val readStatus: String,
        val title: String
)
