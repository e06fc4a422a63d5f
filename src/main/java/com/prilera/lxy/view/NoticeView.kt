/*
 * View contract with an Int loadData callback and a Boolean showView callback.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface NoticeView : IView {
    /**
     * 数据加载
     */
    fun loadData(data: Int)

    fun showView(data: Boolean)
}
