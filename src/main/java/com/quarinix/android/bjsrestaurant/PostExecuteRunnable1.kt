/*
 * When run, makes the fragment start its mostVisitedStateListApiCall request.
 */
package com.quarinix.android.bjsrestaurant

internal class PostExecuteRunnable1(private val fragment: BjsGuestUserCheckOutFragment) : Runnable {
    override fun run() {
        fragment.mostVisitedStateListApiCall()
    }
}
