/*
 * Callback through which BeerClubCancelTask reports cancellation success or failure text.
 */
package com.quarinix.android.async

interface BeerClubCancel {
    fun onCancelSuccess(success: String)
    fun onOnCancelFailure(error: String)
}
