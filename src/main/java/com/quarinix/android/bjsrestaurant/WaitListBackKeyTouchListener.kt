/*
 * Clears the application's back-key flag when a finger goes down on the view and sets it again
 * when the finger lifts; moves pass through unconsumed.
 */
package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

private object WaitListBackKeyTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_MOVE) {
            // don't disable the back key when just scrolling
            false
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            BjsApplication.instance!!.enableBackkey = false
            // Consuming ACTION_DOWN makes the view keep sending the rest of the gesture here.
            true
        } else {
            if (event.action == MotionEvent.ACTION_UP) {
                BjsApplication.instance!!.enableBackkey = true
            }
            true
        }
    }
}
