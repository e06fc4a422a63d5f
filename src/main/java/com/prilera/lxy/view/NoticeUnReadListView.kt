/*
 * View contract extending IView directly and taking a list of NotReadBean items.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.NotReadBean

interface NoticeUnReadListView : IView {
    fun loadData(data: List<NotReadBean>)
}
