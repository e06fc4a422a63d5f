/*
 * Fetches read-status counts of one notice id for a user and shows the decoded data block through
 * NoticeReadView.showView. The request is made after checkViewAttached. An error description is
 * shown as a short toast. The start, finish and no-local-network callbacks are left empty.
 */
package com.prilera.lxy.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.NoticeRead
import com.prilera.lxy.view.NoticeReadView

class NoticeReadPresenter : BasePresenter<NoticeReadView>() {

    fun getReadStatusNum(userId: String, id: String) {
        checkViewAttached()
        RequestNotice(mContext)
                .getReadStatusNum(userId, id, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {

                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val noticeRead = Gson().fromJson<NoticeRead>(responseJsonString, NoticeRead::class.java)
                        // The data object of NoticeRead goes to the view as decoded.
                        mvpView!!.showView(noticeRead.data)
                    }

                    override fun onFinish() {

                    }
                })
    }


}
