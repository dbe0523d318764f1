/*
 * Clickable span that opens the terms and conditions web page through Utility.openWebPage when its
 * text is tapped.
 */
package com.quarinix.android.beerclub

import android.text.style.ClickableSpan
import android.view.View

import com.quarinix.android.bjsrestaurant.Utility

/**
 * Class to open terms and conditions page
 */
internal class PremierTermsConditionsClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        Utility.openWebPage("https://www.diner.example/terms-and-conditions")
    }
}
