/*
 * Receives an error response string.
 */
package com.quarinix.android.interfaces;

public interface WaitListErrorResponseListener {
    public void onWaitListErrorResponse(String response);

}
