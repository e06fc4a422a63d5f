/*
 * Holds one page of NoticeForMeDataBean entries, with page counters, index list and a Long total.
 */
package com.prilera.lxy.model

data class NoticeForMeData(
    val list: List<NoticeForMeDataBean>,
    val pageCount: Int,
    val pageNo: Int,
    val pageSize: Int,
    val showPageIndexs: List<Int>,
    val total: Long
)
