/*
 * Builds the request bodies for the board screens and hands each one to the request method
 * inherited from RequestAbstract, together with a service operation name and the caller's
 * callback. Every method except getHwBoard sends one userId field. None returns a value, so
 * replies come back only through the callback.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract

import org.json.JSONObject

class RequestBoard(val mContext: Context) : RequestAbstract() {

    /**
     * 全部看板
     */
    fun getBoardForAll(userId: String, callback: HttpRequestCallback) {
        // The body is built fresh on each call, so nothing is shared between requests.
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appUserService.getBoardForAll", jsonObject, callback)
    }

    /**
     * 获取内贸看板信息
     */
    fun getBoardForAndroid(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appUserService.getBoardForAndroid", jsonObject, callback)
    }

    /**
     * 获取企业看板信息
     */
    fun getEnterpriseBoard(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appBoardService.getEnterpriseOrderBorad", jsonObject, callback)
    }

    /**
     * 获取供应商看板信息
     */
    fun getSupplierBoard(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        request(mContext, "appBoardService.getSupplierOrderBorad", jsonObject, callback)
    }

    /**
     * 外贸看板
     */
    fun getHwBoard(callback: HttpRequestCallback) {
        // No user is named here: an empty JSONObject is sent as the body.
        request(mContext, "appBoardService.findProductionPOBoardData", JSONObject(), callback)
    }

}
