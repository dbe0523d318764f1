/*
 * Reports whether the address is valid, along with the response string.
 */
package com.quarinix.android.interfaces;

public interface ValidateAddressListener {
    public void onValidateResponseReceiver(boolean valid,String response);
}
