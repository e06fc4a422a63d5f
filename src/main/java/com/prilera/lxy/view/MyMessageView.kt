/*
 * View contract adding one showView callback that receives a single Boolean.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface MyMessageView : IView {
    fun showView(data: Boolean)
}
