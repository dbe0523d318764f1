package com.quarinix.android.bjsrestaurant

import android.view.MotionEvent
import android.view.View

/**
 * Defines the on touch listener for the updating the grid adapter
 */
internal object UpdateAdapterTouchListener : View.OnTouchListener {

    /**
     * Consumes only ACTION_MOVE, blocking drags; taps and other events pass through.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = motionEvent.action == MotionEvent.ACTION_MOVE
}
