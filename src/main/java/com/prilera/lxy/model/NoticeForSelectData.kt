/*
 * Carries one page of NoticeForSelectDataBean rows with page counts and indexes.
 */
package com.prilera.lxy.model

data class NoticeForSelectData (
    val list: List<NoticeForSelectDataBean>,
    val pageCount: Int,
    val pageNo: Int,
    val pageSize: Int,
    val showPageIndexs: List<Int>,
    val total: Long
)
