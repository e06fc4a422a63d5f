/*
 * Parent of the three list views; its start, finish and failure callbacks each carry an integer
 * flag.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface IListView : IView {
    fun onStart(flg: Int)
    fun onFinish(flg: Int)
    fun onFailure(flg: Int)
}
