/*
 * Requests the supplier-side dashboard data and passes each decoded result to the attached
 * BoardSupplierView. Both methods create a RequestBoard on mContext and decode the success body
 * with Gson into the endpoint's wrapper type. They forward that wrapper's data field to loadData,
 * and any failure description is shown as a short toast.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestBoard
import com.prilera.lxy.model.BoardSupplierVo
import com.prilera.lxy.model.BoardVo
import com.prilera.lxy.view.BoardSupplierView

class BoardSupplierPresenter : BasePresenter<BoardSupplierView>() {


    /**
     * Calls getBoardForAndroid and decodes into the same BoardVo type that BoardCorePresenter uses
     * for its board; no loading indicator is shown.
     */
    fun getBoard(userId: String) {
        checkViewAttached()
        val request = RequestBoard(mContext)
        request.getBoardForAndroid(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val dataVo = Gson().fromJson<BoardVo>(responseJsonString, BoardVo::class.java)
                mvpView!!.loadData(dataVo.data)
            }

            override fun onFinish() {
            }


        })
    }

    /**
     * A type of 1 wraps the request in a loading dialog, shown in onStart and hidden in onFinish;
     * any other value fetches without touching the screen.
     */
    fun getSupplier(userId: String, type: Int) {
        checkViewAttached()
        val request = RequestBoard(mContext)
        request.getSupplierBoard(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {
                if (type == 1) {
                    mvpView!!.showLoading("")
                }
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            // The view must still be attached when this runs, because mvpView!! throws on null; a
            // body that Gson cannot parse throws before loadData is reached.
            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val dataVo = Gson().fromJson<BoardSupplierVo>(responseJsonString, BoardSupplierVo::class.java)
                mvpView!!.loadData(dataVo.data)
            }

            override fun onFinish() {
                if (type == 1) {
                    mvpView!!.hideLoading()
                }
            }

        })
    }


}
