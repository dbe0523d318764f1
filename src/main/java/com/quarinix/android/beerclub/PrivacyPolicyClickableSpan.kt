/*
 * Clickable span that opens the privacy policy web page through Utility.openWebPage when its text
 * is tapped.
 */
package com.quarinix.android.beerclub

import android.text.style.ClickableSpan
import android.view.View

import com.quarinix.android.bjsrestaurant.Utility

/**
 * Class to open privacy policy page
 */
internal class PrivacyPolicyClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        Utility.openWebPage("https://www.diner.example/privacy-policy")
    }
}
