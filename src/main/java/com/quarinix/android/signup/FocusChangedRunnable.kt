/*
 * Makes the given hint TextView visible each time the runnable is run.
 */
package com.quarinix.android.signup

import android.view.View
import android.widget.TextView

class FocusChangedRunnable(private val hintText: TextView?): Runnable {
    override fun run() {
        hintText!!.visibility = View.VISIBLE
    }

}
