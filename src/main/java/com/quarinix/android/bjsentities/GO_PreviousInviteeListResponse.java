package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Container class to hold Previous invitees response
 * 
 */
public class GO_PreviousInviteeListResponse implements Serializable {

	/**
	 * This field has no setter, so the getter returns null unless it is assigned through
	 * reflection or deserialization.
	 */
	@V4.b_2("GetGOPrevParticipantListResult")
	private GO_PreviousInviteeResponseDetails previousInviteeResponse;

	/**
	 * @return GO_PreviousInviteeResponseDetails
	 */
	public GO_PreviousInviteeResponseDetails getPreviousInviteeResponse() {
		return previousInviteeResponse;
	}
}
