/*
 * Declares view callbacks for BoardData, BoardCoreData and BoardHwData, each with its own loadData
 * overload chosen at compile time by argument type.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.BoardCoreData
import com.prilera.lxy.model.BoardData
import com.prilera.lxy.model.BoardHwData

interface BoardCoreView : IView {
    fun loadData(data: BoardData)
    fun loadData(data: BoardCoreData)
    fun loadData(data: BoardHwData)
}
