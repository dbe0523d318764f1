/*
 * Passes the GO_InviteDetailEntity of the participant that was deleted.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.GO_InviteDetailEntity;

public interface GO_InviteeListModifiedListener {
    public void onParticipantDeleted(GO_InviteDetailEntity inviteDetailEntity);
}
