/*
 * A clickable text span that opens the terms-and-conditions web page through Utility.openWebPage
 * when tapped.
 */
package com.quarinix.android.bjsrestaurant

import android.text.style.ClickableSpan
import android.view.View

class TermsClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        Utility.openWebPage("https://www.dining.example/terms-and-conditions")
    }
}
