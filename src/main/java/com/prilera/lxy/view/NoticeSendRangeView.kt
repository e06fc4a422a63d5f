package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.UserOrSupplierDataBean

/**
 * Both lists come as separate supplier and user groups, as the model gives them.
 */
interface NoticeSendRangeView : IView {
    fun showView(supplier: List<UserOrSupplierDataBean?>, user: List<UserOrSupplierDataBean?>)
}
