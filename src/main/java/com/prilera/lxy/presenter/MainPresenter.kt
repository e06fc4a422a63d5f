/*
 * Asks the server for the user's notice red-dot state and passes the decoded boolean data to
 * MainView's onDot. A fresh RequestNotice is built from mContext on each call.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.DataBooleanBean
import com.prilera.lxy.view.MainView

class MainPresenter : BasePresenter<MainView>() {

    fun getDot(userId: String) {
        checkViewAttached()
        val request = RequestNotice(mContext)
        request.getNotifyRedDot(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            // Failures are ignored here: no toast is shown and onDot is not called, so the view
            // keeps whatever state it already had.
            override fun onFailure(description: String) {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val dataBean = Gson().fromJson<DataBooleanBean>(responseJsonString, DataBooleanBean::class.java)
                mvpView!!.onDot(dataBean.data)
            }

            override fun onFinish() {
            }

        })
    }
}
