/*
 * Switches a user's message notifications on or off on the server, showing a loading indicator
 * from onStart until onFinish. Only a successful reply makes the view show the new state and
 * stores the value locally under is_open. A failure leaves the stored value unchanged and shows a
 * toast.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestMessage
import com.prilera.lxy.view.MyMessageView

class MyMessagePresenter : BasePresenter<MyMessageView>() {
    fun updateMsgSwitch(userId: String, isOn: Boolean) {
        checkViewAttached()

        RequestMessage(mContext).updateMsgSwitch(userId, isOn, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.showLoading("")
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                mvpView!!.showView(isOn)
                PreferencesUtil.putBoolean(mContext, "is_open",isOn)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }
        })
    }

}
