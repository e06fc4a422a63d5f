/*
 * Fetches the full enterprise list through RequestUser.getAppEnterpriseAllList. The reply is
 * parsed with Gson into SelectCompany and its data is passed to the view's loadData. Request
 * failures appear as a short toast, and no loading indicator is shown.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestUser
import com.prilera.lxy.model.SelectCompany
import com.prilera.lxy.view.RegisterCompanyView

class RegisterCompanyPresenter : BasePresenter<RegisterCompanyView>() {


    fun getCompany() {
        checkViewAttached()
        val http = RequestUser(mContext)
        http.getAppEnterpriseAllList(object : HttpRequestCallback {
            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val selectCompany = Gson().fromJson<SelectCompany>(
                    responseJsonString,
                    SelectCompany::class.java
                )
                // The view receives only the parsed data list, not the raw response string.
                mvpView!!.loadData(selectCompany.getData())

            }

            override fun onFailure(description: String) {
                // On failure the callback's description is shown unchanged, and loadData is not
                // called.
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {

            }

            override fun notOpenLocalNet() {
            }

        })
    }

}
