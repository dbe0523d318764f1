/*
 * Reports a success flag and the response string for an address removal.
 */
package com.quarinix.android.interfaces;

public interface RemoveAddressListener {

    public void onRemoveAddressResponseReceiver(boolean state,String response);
}
