/*
 * Validates the sign-up form and, once every check passes, registers the account through
 * RequestUser, then calls onFinish on the FinishView after a successful response. Errors are shown
 * as toasts, and a loading message is shown in onStart and hidden in onFinish.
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

class RegisterAccountPresenter: BasePresenter<FinishView>(){

    /**
     * The checks form an else-if chain, so only the first failing one is reported and no request
     * is sent. For example, an empty account with an empty password shows only
     * set_account_not_empty. mobile is passed on to the request without any check here.
     */
    fun register(mobile: String, account: String, password: String, passwordAgain: String, isClick: Boolean){

        checkViewAttached()

        if (account.isEmpty()) {
            mvpView!!.toastShowShort(R.string.set_account_not_empty)
        } else if (password.isEmpty()) {
            mvpView!!.toastShowShort(R.string.password_not_empty)
        } else if (passwordAgain.isEmpty()) {
            mvpView!!.toastShowShort(R.string.enter_new_password_again)
        } else if (password != passwordAgain) {
            // This is reached only when both passwords are non-empty; for example, "abc" and "abd"
            // stop here.
            mvpView!!.toastShowShort(R.string.two_password_not_same)
        } else if (!isClick) {
            mvpView!!.toastShowShort(R.string.please_agree_agreement)
        } else {
            val request = RequestUser(mContext)
            request.register(account, mobile, password, object : HttpRequestCallback {
                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    val answerJson = Gson().fromJson(responseJsonString, DataBean::class.java)
                    answerJson.data

                    mvpView!!.onFinish()
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }

                override fun onStart() {
                    mvpView!!.showLoading("正在注册…")
                }

                override fun notOpenLocalNet() {
                }
            })
        }
    }

}
