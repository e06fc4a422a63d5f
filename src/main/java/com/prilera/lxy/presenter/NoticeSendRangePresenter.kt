/*
 * Fetches, for one user ID, the suppliers and users that a notice can be sent to, and hands both
 * lists to the attached NoticeSendRangeView. The request goes through RequestNotice. A success
 * body is parsed with Gson as UserOrSupplier and its data is passed to showView, while any failure
 * text is toasted.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.UserOrSupplier
import com.prilera.lxy.view.NoticeSendRangeView

class NoticeSendRangePresenter: BasePresenter<NoticeSendRangeView>(){

    fun getUserOrSupplier(userId: String){

        checkViewAttached()

        val request = RequestNotice(mContext)
        request.getUserOrSupplierInfo(userId, object : HttpRequestCallback{
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {

                Log.d("responseJsonString", responseJsonString)
                val answerJson = Gson().fromJson(responseJsonString, UserOrSupplier::class.java)
                val data = answerJson.data
                // supplierList and userList reach the view in a single call, so both lists always
                // come from the same response.
                mvpView!!.showView(data.supplierList, data.userList)
            }

            override fun onFinish() {

            }

            override fun onStart() {

            }

            override fun notOpenLocalNet() {
            }
        })
    }


}
