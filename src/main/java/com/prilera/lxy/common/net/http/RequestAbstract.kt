/*
 * request checks connectivity, then runs the POST on a shared cached pool of daemon threads and
 * hands the outcome to the main looper through one Handler. A reply counts as success only when
 * its isSuccess field is true; in that case the whole reply text goes to onSuccess. Otherwise
 * onFailure gets the description text, or a fixed message when any exception occurs. upload adds
 * the file as Base64 and then goes through request.
 */
package com.prilera.lxy.common.net.http

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import com.prilera.lib.net.base64.Base64
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lib.net.util.FileUtil
import com.prilera.lxy.common.app.Constants

import org.json.JSONObject

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Posts a JSON body under its service-method name to the back end (Constants.SERVER_URL + method)
 * and reads the {code, data, description, isSuccess} envelope. onStart runs on the calling
 * thread; onSuccess or onFailure, then onFinish, run on the main thread.
 */
abstract class RequestAbstract {

    fun request(context: Context, method: String, jsonObject: JSONObject, callback: HttpRequestCallback) {
        if (!isNetworkConnected(context)) {
            // Without a network, neither onStart nor onFinish is called; only notOpenLocalNet is.
            callback.notOpenLocalNet()
            return
        }
        callback.onStart()
        executor.execute {
            var success = false
            var result: String
            try {
                // Connect errors, timeouts, non-200 statuses and unparsable JSON all throw into
                // the catch below.
                result = post(method, jsonObject)
                val envelope = JSONObject(result)
                // optBoolean yields false when isSuccess is missing, so such a reply counts as a
                // failure.
                success = envelope.optBoolean("isSuccess")
                if (!success) {
                    // For example, a reply with isSuccess false and no description reports "请求失败".
                    result = envelope.optString("description", "请求失败")
                }
            } catch (e: Exception) {
                result = "网络请求失败，请稍后重试"
            }
            // Callbacks run on the main thread, so they may touch views.
            mainHandler.post {
                if (success) callback.onSuccess(result) else callback.onFailure(result)
                callback.onFinish()
            }
        }
    }

    /**
     * Sends the file's bytes as Base64 in the body, unless the caller put them there already.
     */
    fun upload(context: Context, method: String, jsonObject: JSONObject, file: File, callback: HttpRequestCallback) {
        if (!jsonObject.has("fileBase64")) {
            // The whole file is read into memory and encoded in one step.
            jsonObject.put("fileBase64", Base64.getEncoder().encodeToString(FileUtil.getBytes(file.path)))
        }
        request(context, method, jsonObject, callback)
    }

    private fun post(method: String, jsonObject: JSONObject): String {
        // No separator is added here, so SERVER_URL has to end with "/", as the default does.
        val connection = URL(Constants.SERVER_URL + method).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // In milliseconds: 10 s to connect and 30 s to read.
            connection.connectTimeout = 10000
            connection.readTimeout = 30000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(jsonObject.toString().toByteArray(Charsets.UTF_8)) }
            // Any status other than 200 counts as an error, including other 2xx codes.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("HTTP " + connection.responseCode)
            }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            connection.disconnect()
        }
    }

    @Suppress("DEPRECATION")
    private fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // false when there is no active network.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * The cached pool creates threads as needed and reuses idle ones. Daemon threads do not
         * keep the process alive.
         */
        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "request").apply { isDaemon = true }
        }
    }
}
