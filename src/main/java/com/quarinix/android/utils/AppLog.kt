package com.quarinix.android.utils

import android.util.Log

/**
 * Debug log of the app: a message or an exception under a tag, written only while
 * [AppUtils.debugEnabled] (or logEnabled) is on.
 */
class AppLog {
    companion object {
        @JvmStatic
        fun print(tag: String?, message: Any?) {
            if (!AppUtils.debugEnabled && !AppUtils.logEnabled) return
            if (message is Throwable) Log.e(tag ?: "AppLog", message.message ?: "", message)
            else Log.d(tag ?: "AppLog", message?.toString() ?: "null")
        }
    }
}
