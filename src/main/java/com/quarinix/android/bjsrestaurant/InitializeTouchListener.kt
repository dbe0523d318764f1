package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

// Disables the back key while a touch is held down
object InitializeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Moves are not consumed; every other action is consumed. Only down, up and cancel change
        // the back key flag.
        if (event.action == MotionEvent.ACTION_MOVE) {
            return false
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            BjsApplication.getInstance()!!.enableBackkey = false
            return true
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            BjsApplication.getInstance()!!.enableBackkey = true
        }

        return true
    }

}
