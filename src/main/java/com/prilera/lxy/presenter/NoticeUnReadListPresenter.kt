/*
 * Loads the users who have not yet read a given notice and passes them to NoticeUnReadListView.
 * getReadingList sends the user and notice IDs through RequestNotice, parses a success body with
 * Gson as ReadVo and hands only data.notReadList to loadData. Failures are toasted, and the start,
 * finish and local-network callbacks do nothing.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.ReadVo
import com.prilera.lxy.view.NoticeUnReadListView

class NoticeUnReadListPresenter: BasePresenter<NoticeUnReadListView>(){

    fun getReadingList(userId: String, notifyId: String){

        checkViewAttached()

        val request = RequestNotice(mContext)
        request.getReadingList(userId, notifyId, object : HttpRequestCallback {
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val answerJson = Gson().fromJson(responseJsonString, ReadVo::class.java)
                // Only the unread list is used from the parsed ReadVo.
                mvpView!!.loadData(answerJson.data.notReadList)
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
