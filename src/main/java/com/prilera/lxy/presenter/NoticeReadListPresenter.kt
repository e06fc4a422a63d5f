/*
 * Requests the reading list of one notice, given by notifyId, for a user. The decoded isReadList
 * goes to NoticeReadListView.loadData. The view must be attached first. A failure becomes a short
 * toast, and the remaining callbacks are empty.
 */
package com.prilera.lxy.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.ReadVo
import com.prilera.lxy.view.NoticeReadListView

class NoticeReadListPresenter : BasePresenter<NoticeReadListView>() {

    fun getReadingList(userId: String, notifyId: String) {
        checkViewAttached()
        RequestNotice(mContext)
                .getReadingList(userId, notifyId, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {

                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val readingList = Gson().fromJson<ReadVo>(responseJsonString, ReadVo::class.java)
                        // Gson decodes the whole ReadVo, but only data.isReadList is forwarded.
                        mvpView!!.loadData(readingList.data.isReadList)
                    }

                    override fun onFinish() {

                    }

                })
    }
}
