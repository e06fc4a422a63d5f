/*
 * Resets a user's password. It first checks the two typed passwords locally, then sends the reset
 * request, and finally tells the FinishView to finish once the server reports success. A failed
 * local check returns before any network call is made.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestUser
import com.prilera.lxy.model.DataBean
import com.prilera.lxy.view.FinishView

class ForgetPasswordPresenter : BasePresenter<FinishView>() {

    fun forget(mobile: String, password: String, passwordAgain: String) {
        checkViewAttached()
        // Checks run in this order and the first failure wins. With a password of "", the
        // empty-password toast appears even if the confirmation is also blank; with "abc" and
        // "abd", only the mismatch toast shows. mobile is passed on unchecked.
        if (password.isEmpty()) {
            mvpView!!.toastShowShort(R.string.password_not_empty)
            return
        } else if (passwordAgain.isEmpty()) {
            mvpView!!.toastShowShort(R.string.enter_password_again)
            return
        } else if (password != passwordAgain) {
            mvpView!!.toastShowShort(R.string.two_password_not_same)
            return
        }

        val request = RequestUser(mContext)
        request.forget(mobile, password, passwordAgain, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                mvpView!!.showLoading("请等候…")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            // The body is parsed as DataBean, but none of its content decides the outcome;
            // reaching this callback with parseable JSON is enough to call the view's onFinish.
            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val dataBean = Gson().fromJson<DataBean>(responseJsonString, DataBean::class.java)
                dataBean.data
                mvpView!!.onFinish()
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }

        })
    }


}
