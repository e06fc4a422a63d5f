/*
 * View contract extending IView directly, not IListView, and taking a ReadBean list.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.ReadBean

interface NoticeReadListView : IView {
    fun loadData(data: List<ReadBean>)
}
