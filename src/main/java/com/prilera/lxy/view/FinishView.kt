/*
 * View contract adding a single no-argument onFinish callback to IView.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface FinishView : IView {
    fun onFinish()
}
