package com.quarinix.android.beerclub

import android.view.View
import android.widget.TextView

/**
 * Runnable that makes the hint text visible
 * @param hintText indicates the hint text view to show
 */
internal class FocusHintRunnable(private val hintText: TextView?) : Runnable {

    override fun run() {
        // The hint view must be non-null by the time this runs.
        hintText!!.visibility = View.VISIBLE

    }
}
