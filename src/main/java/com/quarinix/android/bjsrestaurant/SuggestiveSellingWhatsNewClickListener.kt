/*
 * Dismisses the dialog, then sets BjsDetailsFragment's shared static sIsFromWhatsNewScreen flag to
 * false for code that reads it later.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

import com.quarinix.android.whatsnew.BjsDetailsFragment

class SuggestiveSellingWhatsNewClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        BjsDetailsFragment.sIsFromWhatsNewScreen = false
    }

}
