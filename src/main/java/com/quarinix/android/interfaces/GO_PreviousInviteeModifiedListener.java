/*
 * Callbacks for selecting a previous invitee with contact details and SMS and email flags, or for
 * unselecting one by id.
 */
package com.quarinix.android.interfaces;

public interface GO_PreviousInviteeModifiedListener {
    public void onPreviousInviteeSelected(String id,String name,String phone,boolean sms, boolean email);

    public void onPreviousInviteeUnselected(String id);
}
