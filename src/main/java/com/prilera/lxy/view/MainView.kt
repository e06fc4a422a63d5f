/*
 * View contract whose single addition to IView, onDot, receives one Boolean.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface MainView : IView {
    fun onDot(data: Boolean)
}
