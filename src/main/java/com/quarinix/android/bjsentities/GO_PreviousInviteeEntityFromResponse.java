package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It contains the details of Previous group order invitees information
 * 
 */
public class GO_PreviousInviteeEntityFromResponse implements Serializable {

	/**
	 * The class declares no setters, so these getters return null unless the fields are assigned
	 * through reflection or Java deserialization.
	 */
	@SerializedName("PPhone")
	private String participantContactNumber;

	@SerializedName("PEmail")
	private String participantEmailID;

	@SerializedName("PName")
	private String participantName;

	/**
	 * @return String (contact number of ParticipantName)
	 */
	public String getParticipantContactNumber() {
		return participantContactNumber;
	}

	/**
	 * @return String (Email id of ParticipantName)
	 */
	public String getParticipantEmailID() {
		return participantEmailID;
	}

	/**
	 * @return String (ParticipantName)
	 */
	public String getParticipantName() {
		return participantName;
	}
	
	

}
