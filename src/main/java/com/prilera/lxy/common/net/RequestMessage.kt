/*
 * Builds the bodies for message centre calls: listing message types, paging through messages of
 * one type, marking one message, and switching push messages on or off. Each method creates a new
 * JSONObject, fills it from its arguments plus fixed values, and passes it with the callback to
 * the inherited request method, so results arrive only through that callback.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract

import org.json.JSONObject

class RequestMessage(val mContext: Context) : RequestAbstract() {

    /**
     * 查询消息类型列表
     */
    fun getTypeList(userId: String, isAllRead: Boolean, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("isAllRead", isAllRead)
        // The two list queries also send a fixed timeout of 0; updateReadStatus and
        // updateMsgSwitch do not.
        jsonObject.put("timeout", 0)
        request(mContext, "appPushMsgService.getTypeList", jsonObject, callback)
    }

    /**
     * 根据消息类型查询消息列表
     */
    fun getMsgListByType(userId: String,
                         type: Int,
                         pageNo: Int,
                         callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("type", type)
        jsonObject.put("pageNo", pageNo)
        // The page size is fixed at 10, so callers choose only type and pageNo.
        jsonObject.put("pageSize", 10)
        jsonObject.put("timeout", 0)
        request(mContext, "appPushMsgService.getMsgListByType", jsonObject, callback)
    }

    /**
     * 修改消息的未读状态，改为已读
     */
    fun updateReadStatus(id: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("state", 1)
        request(mContext, "appPushMsgService.updateReadStaus", jsonObject, callback)
    }

    // 消息推送开关
    fun updateMsgSwitch(userId: String, isOn: Boolean, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("isOn", isOn)
        request(mContext, "appUserService.updateMsgSwitch", jsonObject, callback)
    }
}
