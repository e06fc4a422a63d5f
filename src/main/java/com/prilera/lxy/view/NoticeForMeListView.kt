/*
 * IListView subtype whose loadData gets a flag, a Long total and NoticeForMeDataBean items.
 */
package com.prilera.lxy.view

import com.prilera.lxy.model.NoticeForMeDataBean

interface NoticeForMeListView : IListView {
    fun loadData(flg: Int, total: Long, data: List<NoticeForMeDataBean>)
}
