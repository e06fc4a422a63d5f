/*
 * Loads a user's notices one page at a time, filtered by read state, and can restyle one on-screen
 * row as read. allData keeps the page number in pageNo between calls. flg 1 or 2 restarts at page
 * 1, and any other flg asks for the next page. The same flg is handed back to every
 * NoticeForSelectView callback.
 */
package com.prilera.lxy.presenter

import android.support.v4.content.ContextCompat
import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.NoticeForSelect
import com.prilera.lxy.view.NoticeForSelectView

class NoticeForSelectPresenter : BasePresenter<NoticeForSelectView>() {

    private var pageNo = 1

    fun allData(flg: Int, userId: String, select: String) {
        checkViewAttached()
        // Example: with pageNo 3, flg 0 requests page 4, while flg 1 or 2 requests page 1.
        pageNo = if (flg == 1 || flg == 2) 1 else pageNo + 1
        var read = ""
        // Maps the filter label to the read value sent. "" and 全部 send an empty value, 未读 sends
        // "0" and 已读 sends "1". Any other label also sends an empty value.
        when (select) {
            "" -> read = ""
            "全部" -> read = ""
            "未读" -> read = "0"
            "已读" -> read = "1"
        }
        RequestNotice(mContext)
                .getList(userId, 2, read, pageNo, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {
                        mvpView!!.onStart(flg)
                    }

                    override fun onFailure(description: String) {
                        // A failed next page is asked for again by the next load-more.
                        if (flg != 1 && flg != 2) pageNo--
                        mvpView!!.onFailure(flg)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val noticeForSelect = Gson().fromJson<NoticeForSelect>(responseJsonString, NoticeForSelect::class.java)
                        val noticeForSelectData = noticeForSelect.data
                        // The view gets flg, the total count and this page's list together.
                        mvpView!!.loadData(flg, noticeForSelectData.total, noticeForSelectData.list)
                    }

                    override fun onFinish() {
                        mvpView!!.onFinish(flg)
                    }
                })
    }

    fun updateSingle(listView: AddMoreListView, position: Int) {
        val first = listView.firstVisiblePosition // 当前第一个可见item索引position
        val last = listView.lastVisiblePosition // 当前最后一个可见item索引
        // Only rows now on screen have a child view, and getChildAt counts from the first visible
        // row. For example, position 7 with first 5 is child 2.
        if (first <= position && last >= position) {
            val view = listView.getChildAt(position - first)
            val textView = view.findViewById<TextView>(R.id.tv_btn)
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.grey51))
            textView.text = "已读"
        }
    }
}
