package com.quarinix.android.bjsentities;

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
	@V4.b_2("PPhone")
	private String participantContactNumber;

	@V4.b_2("PEmail")
	private String participantEmailID;

	@V4.b_2("PName")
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
