/*
 * Builds the requests behind notices: red-dot counts, paged notice lists, read and unread figures,
 * notice details, categories, the people a notice can go to, and publishing a new notice. Most
 * methods put userId and a few ids into a fresh JSONObject and hand it with the callback to the
 * inherited request method. addNotify is the only method that sends arrays. It turns its lists
 * into org.json arrays and leaves any empty one out. Operation names come from appUserService,
 * appNotifyService and notifyService.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract
import com.prilera.lxy.model.FileVo

import org.json.JSONObject

class RequestNotice(val mContext: Context) : RequestAbstract() {

    /**
     * 获取公告红点数字
     */
    fun getNotify(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appUserService.getNotify", jsonObject, callback)
    }

    /**
     * 根据类型获取通知
     */
    fun getList(userId: String, infoType: Int, readStatus: String, pageNo: Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("infoType", infoType)
        jsonObject.put("readStatus", readStatus)
        jsonObject.put("pageNo", pageNo)
        // The page size is fixed at 10; readStatus is passed through as a string and infoType as a
        // number.
        jsonObject.put("pageSize", 10)
        // getList and getMyNotReadNum add a fixed timeout of 0, which the other calls here leave
        // out.
        jsonObject.put("timeout", 0)
        request(mContext, "appNotifyService.getInfo", jsonObject, callback)
    }

    /**
     * 获取列表中已读未读数量
     */
    fun getMyNotReadNum(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("timeout", 0)
        request(mContext, "appNotifyService.getMyNotReadNum", jsonObject, callback)
    }

    /**
     * 获取公告的已读未读人数
     */
    fun getReadStatusNum(userId: String, id: String, callback: HttpRequestCallback){
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("userId", userId)
        request(mContext, "appNotifyService.getReadStatusNum", jsonObject, callback)
    }

    /**
     * 获取已读的人员
     */
    fun getReadingList(userId: String, notifyContentId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // The notice id goes under notifyContentId here but under id in getReadStatusNum and
        // getDetail, so the same value needs a different key for each call.
        jsonObject.put("notifyContentId", notifyContentId)
        jsonObject.put("userId", userId)
        request(mContext, "appNotifyService.getReadingList", jsonObject, callback)
    }

    /**
     * 修改公告的未读状态并获取详情
     */
    fun getDetail(userId: String, id: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("userId", userId)
        request(mContext, "appNotifyService.updateAndGetDetails", jsonObject, callback)
    }

    /**
     * 新增公告
     */
    fun addNotify(userId: String,
                  title: String,
                  content: String,
                  files: Array<FileVo>,
                  categoryId: String,
                  userSelect: Int,
                  supplierType: Int,
                  customType: Int,
                  userList: Array<String>,
                  supplierList: Array<String>,
                  callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("title", title)
        jsonObject.put("content", content)
        jsonObject.put("notifyCategoryId", categoryId)
        jsonObject.put("userSelect", userSelect)
        jsonObject.put("supplierType", supplierType)
        jsonObject.put("customType", customType)
        // An empty array leaves its key out of the body entirely instead of sending []. For
        // example, empty files, an empty userList and two supplier ids give a body with only
        // supplierList, holding those two strings.
        if (files.isNotEmpty()) {
            // The fastjson text of the FileVo list is parsed into an org.json array, so it is sent
            // as a JSON array.
            jsonObject.put("files", org.json.JSONArray(JSONArray.toJSONString(files)))
        }
        if (userList.isNotEmpty()) {
            // String arrays take the same route as files: fastjson writes them as JSON text, and
            // org.json parses that text back into an array.
            jsonObject.put("userList", org.json.JSONArray(JSONArray.toJSONString(userList)))
        }
        if (supplierList.isNotEmpty()) {
            jsonObject.put("supplierList", org.json.JSONArray(JSONArray.toJSONString(supplierList)))
        }
        // userSelect, supplierType and customType go out as numbers exactly as given; their values
        // are not checked here.
        request(mContext, "appNotifyService.addNotify", jsonObject, callback)
    }

    /**
     * 获取公告类型
     */
    fun getNotifyCategoryList(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appNotifyService.getNotifyCategoryList", jsonObject, callback)
    }

    /**
     * 获取用户或者供应商信息, 发布公告用
     */
    fun getUserOrSupplierInfo(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "notifyService.getUserOrSupplierInfo", jsonObject, callback)
    }

    /**
     * 请求回执红点数字
     */
    fun getNotifyRedDot(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "notifyService.getNotifyRedDot", jsonObject, callback)
    }
}
