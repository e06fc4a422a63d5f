/*
 * Fetches a user's notification data through RequestNotice and hands the Gson-decoded result to
 * NoticeView. getNotice passes the notify part of the response to showView, and getMyNotReadNum
 * passes the zs count to loadData. Both check that a view is attached before sending. Both show a
 * failure's description as a short toast. Their start, finish and no-local-network callbacks do
 * nothing.
 */
package com.prilera.lxy.presenter

import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.MyNotReadNum
import com.prilera.lxy.model.Notice
import com.prilera.lxy.view.NoticeView

class NoticePresenter : BasePresenter<NoticeView>() {

    /**
     * Each call builds a new RequestNotice on the presenter's context with a new anonymous
     * callback.
     */
    fun getNotice(userId: String) {
        checkViewAttached()
        RequestNotice(mContext)
                .getNotify(userId, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {

                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val notice = Gson().fromJson<Notice>(responseJsonString, Notice::class.java)
                        mvpView!!.showView(notice.data.notify)
                    }

                    override fun onFinish() {

                    }
                })
    }

    fun getMyNotReadNum(userId: String) {
        checkViewAttached()
        RequestNotice(mContext)
                .getMyNotReadNum(userId, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {

                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val myNotReadNum = Gson().fromJson<MyNotReadNum>(responseJsonString, MyNotReadNum::class.java)
                        // Of the decoded MyNotReadNum, only data.zs reaches the view.
                        mvpView!!.loadData(myNotReadNum.data.zs)
                    }

                    override fun onFinish() {

                    }
                })
    }
}
