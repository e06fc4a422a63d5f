/*
 * Builds the JSON body for each account or enterprise call and passes it to
 * RequestAbstract.request under a fixed service-method name, which becomes the URL path after
 * SERVER_URL. mContext serves the network check that request makes first. Results reach the caller
 * only through the HttpRequestCallback.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract
import com.prilera.lxy.model.CompanyInfo

import org.json.JSONObject

/**
 * Account and enterprise requests, each sent under its service-method name.
 */
class RequestUser(private val mContext: Context) : RequestAbstract() {

    /**
     * 登录
     */
    fun login(mobile: String, password: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("password", password)
        request(mContext, "appUserService.login", jsonObject, callback)
    }

    /**
     * 注册账号
     */
    fun register(account: String, mobile: String, password: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("account", account)
        jsonObject.put("mobile", mobile)
        jsonObject.put("password", password)
        request(mContext, "appUserService.register", jsonObject, callback)
    }

    /**
     * 找回密码
     */
    fun forget(mobile: String, password: String, passwordAgain: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("password", password)
        // Both entries are sent as typed, and this method does not compare them.
        jsonObject.put("passwordAgain", passwordAgain)
        request(mContext, "appUserService.forgetPassword", jsonObject, callback)
    }

    /**
     * 保存企业信息，type 0 核心企业，1 供应商
     */
    fun save(type: Int, userId: String, enterpriseId: String, info: CompanyInfo, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // type goes into the body as a JSON number, while userId and enterpriseId go as strings.
        jsonObject.put("type", type)
        jsonObject.put("userId", userId)
        jsonObject.put("enterpriseId", enterpriseId)
        // JSONObject.put with a null value removes the key, so any null field of info is left out
        // of the body.
        jsonObject.put("name", info.name)
        jsonObject.put("code", info.code)
        jsonObject.put("companyName", info.companyName)
        jsonObject.put("companyPhone", info.companyPhone)
        jsonObject.put("companyCZ", info.companyCZ)
        jsonObject.put("companyAddress", info.companyAddress)
        jsonObject.put("userName", info.userName)
        jsonObject.put("userPhone", info.userPhone)
        jsonObject.put("userMobile", info.userMobile)
        jsonObject.put("userEmail", info.userEmail)
        request(mContext, "appEnterpriseService.save", jsonObject, callback)
    }

    /**
     * 全部核心企业，供应商注册时选择
     */
    fun getAppEnterpriseAllList(callback: HttpRequestCallback) {
        // An empty object is still sent, so the server receives {} as the body.
        request(mContext, "appEnterpriseService.getAppEnterpriseAllList", JSONObject(), callback)
    }
}
