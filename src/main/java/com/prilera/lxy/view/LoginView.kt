/*
 * View contract where toActivity takes a type string and loadData takes a user id with a
 * PlatformType.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.PlatformType

interface LoginView : IView {
    fun toActivity(type: String);
    fun loadData(userId: String, type: PlatformType)
}
