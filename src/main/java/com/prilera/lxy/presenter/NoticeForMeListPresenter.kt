/*
 * Loads a paged list of notices for the user given at construction, keeping the current page in
 * pageNo between calls. Each callback is tagged with the caller's flg, which lets the view tell a
 * refresh from a load-more.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.model.NoticeForMe
import com.prilera.lxy.view.NoticeForMeListView

class NoticeForMeListPresenter(private val userId: String) : BasePresenter<NoticeForMeListView>() {


    private var pageNo = 1

    fun allData(flg: Int) {
        checkViewAttached()

        // flags 1 and 2 restart from the first page, anything else loads the next one
        pageNo = when (flg) {
            1, 2 -> 1
            else -> ++pageNo
        }
        // pageNo is advanced before the request is sent. With pages 1 and 2 loaded, a load-more
        // asks for page 3. If that fails, pageNo drops back to 2, so the next load-more asks for
        // page 3 again.
        RequestNotice(mContext).getList(userId,1,"", pageNo,object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
                mvpView!!.onStart(flg)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val noticeForMe = Gson().fromJson(responseJsonString, NoticeForMe::class.java)
                val data = noticeForMe.data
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

}
