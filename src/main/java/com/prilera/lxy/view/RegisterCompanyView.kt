/*
 * View contract adding loadData, which receives a list of SelectCompanyData.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.SelectCompanyData

interface RegisterCompanyView : IView {
    fun loadData(data: List<SelectCompanyData>)
}
