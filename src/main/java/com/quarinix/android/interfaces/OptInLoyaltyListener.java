/*
 * Reports a success flag and the response string.
 */
package com.quarinix.android.interfaces;

public interface OptInLoyaltyListener {
    public void onOptInResponseReceiver(boolean state,String response);
}
