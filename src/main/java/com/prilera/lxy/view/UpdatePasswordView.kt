/*
 * View contract adding a single no-argument loadView callback to IView.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView

interface UpdatePasswordView : IView {
    fun loadView()
}
