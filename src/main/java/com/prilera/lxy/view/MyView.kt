/*
 * View contract adding loadView for a UserDataBean, the same signature MyInfoView declares.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.UserDataBean

interface MyView : IView {
    fun loadView(data: UserDataBean)
}
