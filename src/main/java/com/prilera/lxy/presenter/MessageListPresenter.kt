package com.prilera.lxy.presenter

import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestMessage
import com.prilera.lxy.model.MsgVo
import com.prilera.lxy.view.MessageListView

/**
 * Presenter for a paged message list of one type. pageNo persists between calls so each load-more
 * request continues from the last page loaded.
 */
class MessageListPresenter : BasePresenter<MessageListView>() {

    private var pageNo = 1

    /**
     * flg is handed back unchanged to every view callback, so the view can match each start,
     * result, failure and finish to the request that caused it.
     */
    fun allData(flg: Int, userId: String, type: Int) {
        checkViewAttached()

        // flags 1 and 2 restart from the first page, anything else loads the next one
        pageNo = when (flg) {
            1, 2 -> 1
            else -> ++pageNo
        }
        // pageNo has already been advanced when the request is sent, so a second call made before
        // this one returns requests the page after it; a failure steps it back.
        RequestMessage(mContext).getMsgListByType(userId, type, pageNo, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.onStart(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val msgVo = Gson().fromJson(responseJsonString, MsgVo::class.java)
                val data = msgVo.data
                // The total count is passed along with this page's items, so the view sees both
                // together.
                mvpView!!.loadData(flg,data.total,data.list)
            }

            override fun onFailure(description: String) {
                // A failed next page is asked for again by the next load-more.
                if (flg != 1 && flg != 2) pageNo--
                mvpView!!.onFailure(flg)
            }

            override fun onFinish() {
                mvpView!!.onFinish(flg)
            }
        })
    }

    fun update(id: String, listView: AddMoreListView, position: Int) {
        checkViewAttached()

        RequestMessage(mContext).updateReadStatus(id, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                updateSingle(listView, position)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * Only rows on screen have child views, and getChildAt counts from the first visible row. With
     * position 12 and first visible 10, child 2 is updated. Rows off screen are left unchanged.
     */
    fun updateSingle(listView: AddMoreListView, position: Int) {
        val firstVisiblePosition = listView.firstVisiblePosition
        val lastVisiblePosition = listView.lastVisiblePosition
        if (position in firstVisiblePosition..lastVisiblePosition) {
            val tv = listView.getChildAt(position - firstVisiblePosition).findViewById<TextView>(R.id.tv_read)
            tv.visibility = View.GONE
        }
    }

}
