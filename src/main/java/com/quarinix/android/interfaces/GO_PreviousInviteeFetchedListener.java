/*
 * Delivers a success flag and the raw response string.
 */
package com.quarinix.android.interfaces;

public interface GO_PreviousInviteeFetchedListener {
    public void onGetPreviousInviteeList(boolean state,String response);
}
