/*
 * Singleton OnFailureListener that writes a debug log line under a fixed tag and prints the
 * failing exception's stack trace.
 */
package com.quarinix.android.login

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

internal object OnConnectedFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.d("MapDemoActivity", "Error trying to get last GPS location")
        e.printStackTrace()
    }

}
