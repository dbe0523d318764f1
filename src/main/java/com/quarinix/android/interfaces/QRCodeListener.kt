package com.quarinix.android.interfaces

/**
 * Interface to use for available qr code scan task to get table number.
 */
interface QRCodeListener
{
    /**
     * To identify which result provided as per scanning qr code for quick serve type.
     */
    fun onGetTableNumberFromQrCode(tableNumberValue: String, tableNoInterface: QuickServeTableNoInterface)
}
