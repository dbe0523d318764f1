/*
 * When run, makes the hint TextView visible; a null view throws at that point.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.TextView

internal class ShowHintRunnable(private val hintText: TextView?) : Runnable {
    override fun run() {
        hintText!!.visibility = View.VISIBLE
    }
}
