/*
 * Sends the profile calls for a user: reading the profile and changing the password, sex and
 * birthday. Each method packs its arguments into a JSONObject and passes it with the callback to
 * the inherited request method. No value is checked or converted here, so formats such as the
 * birthday string go to the server as given.
 */
package com.prilera.lxy.common.net

import android.content.Context

import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.common.net.http.RequestAbstract

import org.json.JSONObject

class RequestMy(val mContext: Context) : RequestAbstract() {

    /**
     * 获取用户信息
     */
    fun getUserInfo(userId: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        // Unlike the update calls, this request carries the user id under the key id, not userId.
        jsonObject.put("id", userId)
        request(mContext, "appUserService.getUserInfoById", jsonObject, callback)
    }

    /**
     * 修改密码
     */
    fun updatePassword(userId: String, password: String, newPassword: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("password", password)
        jsonObject.put("newPassword", newPassword)
        request(mContext, "appUserService.updateNewPassword", jsonObject, callback)
    }

    /**
     * 修改性别
     */
    fun updateSex(userId: String, sex: Int, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("sex", sex)
        request(mContext, "appUserService.updateSex", jsonObject, callback)
    }

    /**
     * 修改生日
     */
    fun updateBirthday(userId: String, birthday: String, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userId)
        jsonObject.put("birthday", birthday)
        request(mContext, "appUserService.updateBirthday", jsonObject, callback)
    }
}
