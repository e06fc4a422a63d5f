package com.prilera.lxy.common.jpush

import android.util.Log

/**
 * Thin wrapper over android.util.Log for the push receiver.
 */
object LogUtil {
    /**
     * Every call is forwarded unchanged, with no level filtering here.
     */
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
