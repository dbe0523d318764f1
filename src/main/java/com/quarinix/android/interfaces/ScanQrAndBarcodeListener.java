/*
 * Receives the scanned code as a string.
 */
package com.quarinix.android.interfaces;

public interface ScanQrAndBarcodeListener {
    public void getCode(String code);
}
