/*
 * Reports a success flag, a message and the customer name.
 */
package com.quarinix.android.interfaces;

public interface OnLinkCheckToLoyaltyResponse {
    public void OnLinkCheckResponse(boolean state, String msg, String customerName);
}
