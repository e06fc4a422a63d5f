/*
 * Fetches a user's profile for the view. The JSON reply is parsed as UserInfoVo and its data goes
 * to loadView, while a failure shows its description as a short toast. Nothing is kept between
 * calls, so each call makes a new request.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestMy
import com.prilera.lxy.model.UserInfoVo
import com.prilera.lxy.view.MyView

class MyPresenter : BasePresenter<MyView>() {
    fun getUserInfo(userId: String) {
        checkViewAttached()

        RequestMy(mContext).getUserInfo(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val user = Gson().fromJson(responseJsonString, UserInfoVo::class.java)
                mvpView!!.loadView(user.data)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }
        })
    }


}
