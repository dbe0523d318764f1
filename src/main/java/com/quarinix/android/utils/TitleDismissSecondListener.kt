/*
 * Closes BjsUtility's shared titled dialog on click; that dialog must be set beforehand.
 */
package com.quarinix.android.utils

import android.view.View

object TitleDismissSecondListener : View.OnClickListener {
    override fun onClick(view: View?) {
        BjsUtility.common_Dialog_withTitle!!.dismiss()
    }
}
