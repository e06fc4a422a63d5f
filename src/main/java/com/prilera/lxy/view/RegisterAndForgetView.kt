/*
 * View contract adding one loadData callback that receives a single String.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface RegisterAndForgetView : IView {
    fun loadData(data: String)
}
