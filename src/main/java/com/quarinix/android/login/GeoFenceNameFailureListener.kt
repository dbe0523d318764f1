/*
 * Shared failure listener for Play services tasks that logs a debug message and prints the
 * exception's stack trace.
 */
package com.quarinix.android.login

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

internal object GeoFenceNameFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.d("MapDemoActivity", "Error trying to get last GPS location")
        e.printStackTrace()
    }

}
