package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

private object DisallowInterceptTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        /* Disallow the touch request for parent scroll on touch of child view
         **/
        view.parent.requestDisallowInterceptTouchEvent(true)
        // Returning false lets the child view still handle the touch itself.
        return false
    }
}
