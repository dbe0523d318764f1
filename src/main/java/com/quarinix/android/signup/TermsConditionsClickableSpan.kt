/*
 * Clickable text span that passes a fixed terms and conditions page address to
 * Utility.openWebPage.
 */
package com.quarinix.android.signup

import android.text.style.ClickableSpan
import android.view.View

import com.quarinix.android.bjsrestaurant.Utility

class TermsConditionsClickableSpan: ClickableSpan() {
    override fun onClick(widget: View) {
        Utility.openWebPage("https://www.dining.example/terms-and-conditions")
    }
}
