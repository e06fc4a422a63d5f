/*
 * Uploads files through the inherited upload method under fileSystemService.upload. Both overloads
 * send fileName and pass the File along. The four-argument overload also logs filePath, reads the
 * bytes at that path and adds them as Base64 text.
 */
package com.prilera.lxy.common.net

import android.content.Context
import android.util.Log

import com.prilera.lib.net.base64.Base64
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lib.net.util.FileUtil
import com.prilera.lxy.common.net.http.RequestAbstract

import java.io.File

import org.json.JSONException
import org.json.JSONObject

class RequestUpload(val mContext: Context) : RequestAbstract() {

    /**
     * 上传文件
     */
    fun uploadFile(fileName: String, filePath: String, file: File, callback: HttpRequestCallback) {
        Log.d("请求", "filePath: " + filePath)
        // The encoded bytes come from filePath, while upload receives the separate file argument.
        val content = Base64.getEncoder().encodeToString(FileUtil.getBytes(filePath))
        val jsonObject = JSONObject()
        jsonObject.put("fileName", fileName)
        jsonObject.put("fileBase64", content)
        upload(mContext, "fileSystemService.upload", jsonObject, file, callback)
    }

    /**
     * 上传文件
     */
    @Throws(JSONException::class)
    fun uploadFile(fileName: String, file: File, callback: HttpRequestCallback) {
        val jsonObject = JSONObject()
        jsonObject.put("fileName", fileName)
        upload(mContext, "fileSystemService.upload", jsonObject, file, callback)
    }
}
