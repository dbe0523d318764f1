/*
 * Lets the touched view's parent intercept touch events again and returns false so the event is
 * not consumed.
 */
package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

private object SiteListTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }
}
