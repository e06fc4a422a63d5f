/*
 * Signs a user in against the server and records the session in shared preferences in two stages.
 * login validates the input and calls loginForServer, whose success hands the user id and platform
 * type to the LoginView and stores the user's profile fields. updateDevice then registers a device
 * id; on success it marks the session logged in and stores the platform type before asking the
 * view to navigate. The two private saveData overloads split these writes, so is_login becomes
 * true only after the device step succeeds.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestCommon
import com.prilera.lxy.common.net.RequestUser
import com.prilera.lxy.model.LoginData
import com.prilera.lxy.model.LoginVo
import com.prilera.lxy.view.LoginView

class LoginPresenter : BasePresenter<LoginView>() {

    fun login(mobile: String, password: String) {
        checkViewAttached()
        // Mobile is checked before password, so with both fields empty only the first toast shows
        // and no request is sent.
        if (mobile.isEmpty()) {
            mvpView!!.toastShowShort("用户名不能为空")
            return
        } else if (password.isEmpty()) {
            mvpView!!.toastShowShort("密码不能为空")
            return
        }

        loginForServer(mobile, password)
    }

    private fun loginForServer(mobile: String, password: String) {
        checkViewAttached()
        val request = RequestUser(mContext)
        request.login(mobile, password, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                mvpView!!.showLoading("请等候…")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            // Profile fields are stored after loadData is called, so any code the view runs
            // synchronously inside loadData cannot yet read them from preferences.
            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val loginVo = Gson().fromJson<LoginVo>(responseJsonString, LoginVo::class.java)
                val data = loginVo.data
                mvpView!!.loadData(data.id, data.platformType)

                saveData(data)

            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }

        })
    }

    /**
     * type is not sent with the request; it is used only after success, where it is stored as
     * platform_type and passed to toActivity.
     */
    fun updateDevice(userId: String, deviceId: String, type: String) {
        checkViewAttached()
        val requestCommon = RequestCommon(mContext)
        requestCommon.updateDevice(userId, deviceId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)

                saveData(type)
                mvpView!!.toActivity(type)

            }

            override fun onFinish() {
            }

        })
    }

    /**
     * The keys are fixed strings, so any reader must use exactly these names, for example
     * login_user_id for the id.
     */
    private fun saveData(data: LoginData) {
        PreferencesUtil.putInt(mContext, "status", data.status)
        PreferencesUtil.putString(mContext, "login_user_id", data.id)
        PreferencesUtil.putString(mContext, "login_mobile", data.mobile)
        PreferencesUtil.putString(mContext, "login_name", data.name)
        PreferencesUtil.putString(mContext, "login_user_type_id", data.userTypeId)
    }

    /**
     * Sets is_login and platform_type without touching the profile keys written by the other
     * overload.
     */
    private fun saveData(platformType: String) {
        PreferencesUtil.putBoolean(mContext, "is_login", true)
        PreferencesUtil.putString(mContext, "platform_type", platformType)
    }
}
