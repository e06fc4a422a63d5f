/*
 * Backs notice composing with three methods. getList loads notice categories. upload sends one
 * picture from a new thread and returns it as a one-item FileVo list. addNotify checks the form
 * and then posts the notice, sending a null fileList as an empty array. Status text from the
 * upload path reaches showLoading through handler.
 */
package com.prilera.lxy.presenter

import android.os.Handler
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lib.net.util.FileUtil
import com.prilera.lxy.common.net.RequestNotice
import com.prilera.lxy.common.net.RequestUpload
import com.prilera.lxy.model.DataBean
import com.prilera.lxy.model.FileVo
import com.prilera.lxy.model.NotifyCategory
import com.prilera.lxy.view.NoticeSendView
import java.io.File

class NoticeSendPresenter : BasePresenter<NoticeSendView>() {

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that constructs the presenter. upload's onStart posts its text here.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            mvpView!!.showLoading(msg!!.obj.toString())
        }
    }

    fun getList(userId: String) {
        checkViewAttached()
        RequestNotice(mContext)
                .getNotifyCategoryList(userId, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {

                    }

                    override fun onStart() {

                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        val listCategory = Gson().fromJson<NotifyCategory>(responseJsonString, NotifyCategory::class.java)
                        mvpView!!.showView(listCategory.data)
                    }

                    override fun onFinish() {

                    }

                })
    }

    fun upload(picUrl: String) {
        val file = File(picUrl)
        // fileName joins FileUtil's name and suffix with a dot. The same fileName goes with the
        // upload and into the FileVo.
        val name = FileUtil.getFileName(file.path)
        val suffix = FileUtil.getSuffix(file.path)
        val fileName = "$name.$suffix"
        // Only onStart goes through handler. The other callbacks call the view directly. upload
        // makes no checkViewAttached call.
        Thread {
            RequestUpload(mContext)
                    .uploadFile(fileName, file.path, file, object : HttpRequestCallback {
                        override fun notOpenLocalNet() {

                        }

                        override fun onStart() {
                            val msg = Message.obtain()
                            msg.obj = "正在上传图片……"
                            handler.sendMessage(msg)
                        }

                        override fun onFailure(description: String) {
                            mvpView!!.toastShowShort(description)
                        }

                        override fun onSuccess(responseJsonString: String) {
                            val dataBean = Gson().fromJson(responseJsonString, DataBean::class.java)
                            // The response's data is kept as the stored file's uri and paired with
                            // the local fileName.
                            val uri = dataBean.data
                            val fileVo = FileVo(uri, fileName)
                            val list = ArrayList<FileVo>()
                            list.add(fileVo)
                            mvpView!!.loadView(list)
                        }

                        // hideLoading sits in onFinish so the loading shown in onStart is
                        // dismissed after either outcome.
                        override fun onFinish() {
                            mvpView!!.hideLoading()
                        }
                    })

        }.start()
    }

    fun addNotify(userId: String, tittle: String, content: String, categoryId: String, userSelect: Int,
                  supplierType: Int, customType: Int, fileList: ArrayList<FileVo>?,
                  userList: ArrayList<String>, supplierList: ArrayList<String>) {
        checkViewAttached()
        val fileItem = fileList?.toTypedArray() ?: arrayOf<FileVo>()
        // User and supplier ids default to empty arrays, and only customType 1 fills them.
        var userArray = Array(0, { "" })
        var supplierArray = Array(0, { "" })
        // customType 1 needs at least one user or supplier. If both lists are empty, it shows a
        // toast and returns before the title check. If only one list is filled, the other stays an
        // empty array.
        when (customType) {
            1 -> {
                if (userList.size == 0 && supplierList.size == 0) {
                    Log.d("dddd", userList.size.toString() + " -- " + supplierList.size.toString())
                    mvpView!!.toastShowShort("请选择发布范围1")
                    return
                }
                userArray = if (userList.size > 0) userList.toTypedArray() else Array(0, { "" })
                supplierArray = if (supplierList.size > 0) supplierList.toTypedArray() else Array(0, { "" })
            }
        }
        // Checks run in order and stop at the first problem: empty title, empty content, empty
        // categoryId, then customType 2, which is always refused here.
        if (tittle.isEmpty())
            mvpView!!.toastShowShort("标题不能为空")
        else if (content.isEmpty())
            mvpView!!.toastShowShort("内容不能为空")
        else if (categoryId.isEmpty())
            mvpView!!.toastShowShort("请选择通知类型")
        else if (customType == 2) {
            mvpView!!.toastShowShort("请选择发布范围2")
        } else {
            RequestNotice(mContext)
                    .addNotify(userId, tittle, content, fileItem, categoryId, userSelect, supplierType, customType,
                            userArray, supplierArray, object : HttpRequestCallback {
                        override fun notOpenLocalNet() {

                        }

                        override fun onStart() {

                        }

                        override fun onFailure(description: String) {
                            mvpView!!.toastShowShort(description)
                        }

                        override fun onSuccess(responseJsonString: String) {
                            Log.d("responseJsonString", responseJsonString)
                            // On success the screen is closed through finishView, and the response
                            // is only logged.
                            mvpView!!.finishView()
                        }

                        override fun onFinish() {

                        }

                    })
        }

    }
}
