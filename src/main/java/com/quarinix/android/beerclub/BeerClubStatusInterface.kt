/*
 * Callback contract that delivers a status type and message, optionally HTML, along with a
 * Context.
 */
package com.quarinix.android.beerclub

import android.content.Context

interface BeerClubStatusInterface {
    fun beerClubStatusListener(statusType: String, message: String, isHtml: Boolean,
                               context: Context)
}
