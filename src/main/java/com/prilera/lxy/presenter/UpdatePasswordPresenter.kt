/*
 * Checks a password change form locally, then asks RequestMy.updatePassword to make the change. On
 * success the user is told to log in again and the view's loadView is called. On failure the
 * callback's text is shown as a toast.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestMy
import com.prilera.lxy.view.UpdatePasswordView

class UpdatePasswordPresenter: BasePresenter<UpdatePasswordView>() {


    /**
     * passwordTwo is used only for the local comparison and is not sent. The request carries
     * userId, password and newPassword.
     */
    fun update(userId: String, password: String, newPassword: String,passwordTwo: String) {
        checkViewAttached()
        if (password.isEmpty()) {
            mvpView!!.toastShowShort(R.string.password_not_empty)
            return
        }
        if (newPassword.isEmpty()) {
            // An empty current password and an empty new password show the same message.
            mvpView!!.toastShowShort(R.string.password_not_empty)
            return
        }
        if (passwordTwo.isEmpty()) {
            mvpView!!.toastShowShort(R.string.enter_password_again)
            return
        }
        // For example, "abc1" and "abc2" stop here. The current password is never compared with
        // the new one, so choosing the same password again passes.
        if(newPassword != passwordTwo){
            mvpView!!.toastShowShort(R.string.two_password_not_same)
            return
        }
        val http = RequestMy(mContext)
        http.updatePassword(userId, password,newPassword, object : HttpRequestCallback {
            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                mvpView!!.toastShowShort("密码修改成功，请您重新登录")
                mvpView!!.loadView()
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {

            }

            override fun notOpenLocalNet() {
            }

        })

    }

}
