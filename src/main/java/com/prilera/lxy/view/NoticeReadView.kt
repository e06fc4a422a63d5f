/*
 * View contract adding showView, which receives one NoticeReadData value.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.NoticeReadData

interface NoticeReadView : IView {
    fun showView(data: NoticeReadData)
}
