/*
 * Play Services failure callback that logs a debug message and prints the exception's stack trace.
 */
package com.quarinix.android.signup

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

object OnConnectedFailureListener: OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.d("MapDemoActivity", "Error trying to get last GPS location")
        e.printStackTrace()
    }
}
