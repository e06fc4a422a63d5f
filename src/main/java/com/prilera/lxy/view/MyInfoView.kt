/*
 * View contract with loadView taking a UserDataBean and a no-argument refreshView.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.UserDataBean

interface MyInfoView : IView {
    fun loadView(data: UserDataBean)
    fun refreshView()
}
