package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

internal object SubmitOrderBackKeyTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_MOVE) {
            /*don't disable the back key when just scrolling*/
            false
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // The back key stays off from finger down until the gesture ends. Moves return false so that
            // scrolling still passes through.
            BjsApplication.instance!!.enableBackkey = false
            true
        } else {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                BjsApplication.instance!!.enableBackkey = true
            }
            true
        }
    }
}
