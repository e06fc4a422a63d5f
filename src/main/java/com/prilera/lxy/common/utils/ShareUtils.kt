package com.prilera.lxy.common.utils

import android.app.Activity
import android.content.Intent
import com.prilera.lxy.R

/**
 * Shares the app name and its download link as plain text through the system chooser.
 */
class ShareUtils(private val activity: Activity) {

    fun showShareAction() {
        val appName = activity.getString(R.string.app_name)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
        intent.putExtra(Intent.EXTRA_TEXT, "$appName 下载地址：$DOWNLOAD_URL")
        activity.startActivity(Intent.createChooser(intent, "分享到"))
    }

    companion object {
        private const val DOWNLOAD_URL = "https://download.example/lxy/app.apk"
    }
}
