package com.quarinix.android.utils

import android.content.Context

/**
 * The helper some screens name CommonUtils: the same jobs as [AppUtils], whose stored alert
 * context it shares.
 */
class CommonUtils {
    companion object {
        /** The context [showError] shows on; Java callers set it first. */
        @JvmField var currentActivity: Context? = null

        var alertContext: Context?
            get() = AppUtils.alertContext
            set(value) { AppUtils.alertContext = value }

        @JvmStatic fun isNetworkAvailable(context: Any?) = AppUtils.isNetworkAvailable(context)
        @JvmStatic fun isGuestUser(context: Any?) = AppUtils.isGuestUser(context)
        @JvmStatic fun saveHeaders(context: Any?, headers: Any?) = AppUtils.saveHeaders(context, headers)
        @JvmStatic fun saveResponseHeaders(context: Any?, headers: Any?) = AppUtils.saveResponseHeaders(context, headers)
        @JvmStatic fun handleSessionExpired(context: Any?) = AppUtils.handleSessionExpired(context)
        @JvmStatic fun showNetworkError(context: Any?) = AppUtils.showNetworkError(context)
        @JvmStatic fun showNoInternetAlert(context: Any?) = AppUtils.showNoInternetAlert(context)
        @JvmStatic fun showAlert(message: String?) = AppUtils.showMessage(AppUtils.alertContext ?: AppUtils.ctx(), message)

        @JvmStatic
        fun showError(message: String?) = AppUtils.showMessage(currentActivity ?: AppUtils.ctx(), message)

        /** A fresh account: the stored session of the previous customer is dropped. */
        @JvmStatic fun resetAccountState(context: Any?) = AppUtils.clearSession(context)

        /** The birth date as the app shows and stores it. */
        @JvmStatic fun convertToClientFormat(date: String?): String = AppUtils.formatBirthDate(date)

        /** Marks the device's customer as newly registered (read by AppUtils.isNewUser). */
        @JvmStatic
        fun setRegistered(context: Any?, registered: Boolean) {
            AppUtils.ctx(context)?.let { BjsUtility.setNewUserStatus(it, registered) }
        }
    }
}
