/*
 * Check-in result: a success flag, a message, the check id and check number, the table, a party id
 * and a wait time.
 */
package com.quarinix.android.interfaces;

public interface OnCheckInResponse {
    public void OnCheckInResponse(boolean state, String msg, String checkId, String checkNumber, String table, String partyId, String waitTime);
}
