/*
 * IListView subtype whose loadData gets the flag, a Long total and MsgDataBean items.
 */
package com.prilera.lxy.view

import com.prilera.lxy.model.MsgDataBean

interface MessageListView : IListView {
    fun loadData(flg: Int, total: Long, data: List<MsgDataBean>)
}
