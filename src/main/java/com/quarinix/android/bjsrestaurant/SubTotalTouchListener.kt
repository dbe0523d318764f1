/*
 * Keeps parent views from taking over touches on this view, and returns false so the view still
 * handles them.
 */
package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

internal object SubTotalTouchListener : View.OnTouchListener {
    override fun onTouch(editText: View, ev: MotionEvent): Boolean {
        editText.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
