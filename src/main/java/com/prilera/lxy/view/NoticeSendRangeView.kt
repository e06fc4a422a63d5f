package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.UserOrSupplierDataBean

/**
 * Both lists are mutable and come as separate supplier and user groups.
 */
interface NoticeSendRangeView : IView {
    fun showView(supplier: MutableList<UserOrSupplierDataBean>, user: MutableList<UserOrSupplierDataBean>)
}
