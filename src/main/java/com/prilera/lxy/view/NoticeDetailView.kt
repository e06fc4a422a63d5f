/*
 * View contract adding one loadData callback that receives a NoticeDetailData value.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.NoticeDetailData

interface NoticeDetailView : IView {
    fun loadData(data: NoticeDetailData)
}
