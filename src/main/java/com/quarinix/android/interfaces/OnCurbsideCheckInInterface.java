/*
 * Curbside check-in result: a success flag, a message, the check id and the check number.
 */
package com.quarinix.android.interfaces;

public interface OnCurbsideCheckInInterface {
    public void onCurbsideCheckInResponse(boolean state, String msg, String checkId, String checkNumber);
}
