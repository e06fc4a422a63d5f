/*
 * Fetches one notice for a user by its id, parses the reply as NoticeDetail and passes its data to
 * the view's loadData. On failure the view only shows the description as a toast. The start,
 * finish and local-network callbacks do nothing here, so any loading state is left to the view.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.NoticeDetail
import com.prilera.lxy.view.NoticeDetailView

class NoticeDetailPresenter : BasePresenter<NoticeDetailView>() {

    fun getDetail(userId: String, id: String){
        checkViewAttached()

        RequestNotice(mContext).getDetail(userId,id,object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val noticeDetail = Gson().fromJson(responseJsonString, NoticeDetail::class.java)
                mvpView!!.loadData(noticeDetail.data)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }
        })
    }

}
