/*
 * Runnable that sets the held hint TextView to VISIBLE each time it runs.
 */
package com.quarinix.android.login

import android.view.View
import android.widget.TextView

class FocusChangedHintRunnable(
        private val hintText: TextView?)
    : Runnable
{
    override fun run() {
        hintText!!.visibility = View.VISIBLE
    }
}
