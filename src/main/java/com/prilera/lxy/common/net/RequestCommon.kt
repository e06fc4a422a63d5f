/*
 * Wraps the shared calls for SMS codes, push device registration and the province and city lookups
 * in JSON bodies, and passes each one with the caller's callback to the inherited request method.
 * The class keeps no state beyond the context, so pairing getSmsCode with a later checkSmsCode for
 * the same mobile is left to the caller.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract

import org.json.JSONException
import org.json.JSONObject

class RequestCommon(private val mContext: Context) : RequestAbstract() {

    /**
     * 发送带验证码的短信
     */
    fun getSmsCode(mobile: String, isValidMobile: Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        // isValidMobile is passed through as a JSON number, and this class does not check its
        // value.
        jsonObject.put("isValidMobile", isValidMobile)
        jsonObject.put("templateCode", "SMS_138925375")
        request(mContext, "appUserService.sendSms", jsonObject, callback)
    }

    /**
     * 验证短信验证码
     */
    fun checkSmsCode(mobile: String, smsCode: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("code", smsCode)
        request(mContext, "appUserService.authSmsCode", jsonObject, callback)
    }

    /**
     * 更新设备id
     */
    fun updateDevice(userId: String, deviceId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // tag and alias are always sent blank; only userId and deviceId come from the caller.
        jsonObject.put("tag", "")
        jsonObject.put("alias", "")
        jsonObject.put("userId", userId)
        jsonObject.put("deviceId", deviceId)
        request(mContext, "jpushDeviceService.updateJpushDevice", jsonObject, callback)
    }

    /**
     * 查询所有省份
     */
    fun province(callback: HttpRequestCallback) {
        // The province list takes no parameters, so the body is an empty JSONObject.
        request(mContext, "areaService.getAllProvince", JSONObject(), callback)
    }

    /**
     * 城市下钻
     */
    @Throws(JSONException::class)
    fun city(code: String, callback: HttpRequestCallback) {
        // The @Throws annotation only informs Java callers; in Kotlin the exception from put is
        // not checked at compile time.
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        request(mContext, "areaService.getChildren", jsonObject, callback)
    }
}
