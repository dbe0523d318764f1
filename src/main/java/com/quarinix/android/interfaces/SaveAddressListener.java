/*
 * Reports a success flag, an id and the response string.
 */
package com.quarinix.android.interfaces;

public interface SaveAddressListener {
    public void onSaveAddressResponseReceiver(boolean state,String id, String response);
}
