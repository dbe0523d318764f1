package com.quarinix.android.interfaces

/**
 * Interface for quick serve table number validation.
 */
interface QuickServeTableNoInterface
{
    // Receives a table number to validate, such as one read from a QR code.
    fun getTableNumber(tableNo: String)
}
