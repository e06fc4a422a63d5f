/*
 * Fetches the list of message types for a user, passing the isAllRead flag through to the request,
 * and parses the JSON reply as MessageVo. The view receives a reordered copy of the data only on
 * success, and a failure shows its description as a short toast.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.RequestMessage
import com.prilera.lxy.model.MessageData
import com.prilera.lxy.model.MessageVo
import com.prilera.lxy.view.MessageView

class MessagePresenter : BasePresenter<MessageView>() {

    fun allData(flg:Int, userId: String, isAllRead:Boolean) {
        checkViewAttached()

        RequestMessage(mContext).getTypeList(userId,isAllRead,object : HttpRequestCallback {
            override fun notOpenLocalNet() {
            }

            override fun onStart() {

            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val messageVo = Gson().fromJson(responseJsonString, MessageVo::class.java)
                val data = messageVo.data
                val list: MutableList<MessageData> = arrayListOf()
                // entries of type 7 are moved to the front
                for (d:MessageData in data) {
                    if (d.type==7){
                        // Each type 7 entry is inserted at index 0, so several of them end up in
                        // reverse of their received order: a reply of A(7), B(3), C(7) becomes C,
                        // A, B.
                        list.add(0,d)
                    }else{
                        list.add(d)
                    }

                }
                mvpView!!.loadData(list)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }
        })
    }

}
