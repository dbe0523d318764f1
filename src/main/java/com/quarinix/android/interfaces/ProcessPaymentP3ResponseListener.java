/*
 * Reports a success flag, the response, a check id and a payment mode string.
 */
package com.quarinix.android.interfaces;

public interface ProcessPaymentP3ResponseListener {
    public void onProcessingP3Payment(boolean state, String response, String checkid, String paymentMode);
}
