/*
 * Runnable that, when executed, switches the held hint TextView's visibility to VISIBLE.
 */
package com.quarinix.android.myprofile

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
