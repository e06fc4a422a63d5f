/*
 * View contract adding one loadData callback that receives a single Int.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface RegisterCompanyInfoView : IView {
    fun loadData(data: Int)
}
