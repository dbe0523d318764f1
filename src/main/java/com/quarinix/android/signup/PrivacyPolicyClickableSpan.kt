/*
 * Clickable text span that passes a fixed privacy policy page address to Utility.openWebPage.
 */
package com.quarinix.android.signup

import android.text.style.ClickableSpan
import android.view.View

import com.quarinix.android.bjsrestaurant.Utility

class PrivacyPolicyClickableSpan: ClickableSpan(){
    override fun onClick(widget: View) {
        Utility.openWebPage("https://www.dining.example/privacy-policy")

    }

}
