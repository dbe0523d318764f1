package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.TextView

/**
 * Shows the hint when run; hintText must be non-null by then.
 */
private class ShowHintRunnable(private val hintText: TextView?) : Runnable {
    override fun run() {
        hintText!!.visibility = View.VISIBLE
    }
}
