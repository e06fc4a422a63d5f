/*
 * View contract with two loadData overloads, picked at compile time by argument type.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.BoardData
import com.prilera.lxy.model.BoardSupplierData

interface BoardSupplierView : IView {
    fun loadData(data: BoardData)
    fun loadData(data: BoardSupplierData)
}
