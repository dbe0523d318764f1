package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Response status, error and the previous invitee list of a group order
 * 
 */
public class GO_PreviousInviteeResponseDetails implements Serializable {

	/**
	 * Data, Error and Status may each be null, because nothing in this class assigns them. The
	 * getter hands back this same list object.
	 */
	@SerializedName("Data")
	private List<GO_PreviousInviteeEntityFromResponse> previousInviteeDetailList;

	@SerializedName("Error")
	private ErrorResponseEntity errorOccured;

	@SerializedName("Status")
	private String responseStatus;

	/**
	 * @return ErrorResponseEntity
	 */
	public ErrorResponseEntity getErrorOccured() {
		return errorOccured;
	}

	/**
	 * @return List<GO_PreviousInviteeEntityFromResponse>
	 */
	public List<GO_PreviousInviteeEntityFromResponse> getPreviousInviteeDetailList() {
		return previousInviteeDetailList;
	}

	/**
	 * @return String
	 */
	public String getResponseStatus() {
		return responseStatus;
	}

}
