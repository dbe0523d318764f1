package com.quarinix.android.interfaces

import android.view.View

/**
 * Interface for continue to serving quick serve application.
 */
interface ContinueToServeInterface {
    /**
     * Reports the originating screen name, the clicked view, which may be null, and the table
     * number.
     */
    fun onGetFromWhichScreen(screenName: String, it: View?, tableNo: String)

    fun onSetScanQrCode(tableNoInterface: QuickServeTableNoInterface)
}
