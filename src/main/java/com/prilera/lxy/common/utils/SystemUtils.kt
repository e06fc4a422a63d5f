package com.prilera.lxy.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Clipboard and installed-app checks for the given context.
 */
class SystemUtils(private val context: Context) {

    /**
     * Puts text on the clipboard; false only when no clipboard service is available.
     */
    fun copy(text: String): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }

    /**
     * True when WeChat (package com.tencent.mm) is installed.
     */
    fun isWeixinAvilible(): Boolean {
        val packages = context.packageManager.getInstalledPackages(0)
        for (info in packages) {
            if (info.packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }
}
