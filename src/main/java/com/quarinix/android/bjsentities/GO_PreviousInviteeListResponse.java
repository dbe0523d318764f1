/*
 * Gson maps the response's "GetGOPrevParticipantListResult" object into
 * GO_PreviousInviteeResponseDetails, which holds the status, error and previous invitee list.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Container class to hold Previous invitees response
 * 
 */
public class GO_PreviousInviteeListResponse implements Serializable {

	@SerializedName("GetGOPrevParticipantListResult")
	private GO_PreviousInviteeResponseDetails previousInviteeResponse;

	/**
	 * @return GO_PreviousInviteeResponseDetails
	 */
	public GO_PreviousInviteeResponseDetails getPreviousInviteeResponse() {
		// Null when the response JSON lacked that key, so callers should check before reading it.
		return previousInviteeResponse;
	}
}
