package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

/**
 * Defines the on touch listener to set for the Views added in the grid View
 */
internal object InitializeViewsTouchListener : View.OnTouchListener {

    /**
     * Consumes only ACTION_MOVE, blocking drags; taps and other events pass through.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = motionEvent.action == MotionEvent.ACTION_MOVE
}
