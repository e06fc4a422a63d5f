/*
 * IListView subtype with MessageListView's loadData shape, but carrying NoticeForSelectDataBean
 * items.
 */
package com.prilera.lxy.view

import com.prilera.lxy.model.NoticeForSelectDataBean

interface NoticeForSelectView : IListView {
    fun loadData(flg: Int, total: Long, data: List<NoticeForSelectDataBean>)
}
