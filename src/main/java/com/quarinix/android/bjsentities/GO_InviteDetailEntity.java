package com.quarinix.android.bjsentities;

/* Details of a single invitee of a group order
 */
public class GO_InviteDetailEntity {

	/**
	 * Email, number and identifier are independent and each may be null. Nothing in this class
	 * requires any one of them to be set.
	 */
	private String inviteeEmail;
	private String inviteeIdentifier;
	private String inviteeName;
	private String inviteeNumber;
	// will be used to identify Contact imported from device 
	private String isDeviceContactImported;
	/**
	 * Both flags are Strings rather than booleans, so callers must compare their text. A null flag
	 * is not equal to any set value.
	 */
	private String isPreviousInvitee;

	/**
	 * Accessor method for email information
	 * 
	 * @return invite email ID
	 */
	public String getInviteeEmail() {
		return inviteeEmail;
	}

	/**Getter method for getting contact identifier
	 * @return inviteeIdentifier
	 */
	public String getInviteeIdentifier() {
		return inviteeIdentifier;
	}

	/**
	 * Accessor method for contact name
	 * 
	 * @return invite name
	 */
	public String getInviteeName() {
		return inviteeName;
	}

	/**
	 * Accessor method for Mobile number
	 * 
	 * @return Mobile number of invitees
	 */
	public String getInviteeNumber() {
		return inviteeNumber;
	}

	/**Getter method to know whether Contact imported from device or manually entered
	 * @return String
	 */
	public String getIsDeviceContactImported() {
		return isDeviceContactImported;
	}

	/** Getter method to differentiate previous and Selected invitees
	 * @return String
	 */
	public String getIsPreviousInvitee() {
		return isPreviousInvitee;
	}

	/**
	 * Mutator method for setting invitee email
	 * 
	 * @param inviteeEmail
	 *            Email ID of invitee
	 */
	public void setInviteeEmail(String inviteeEmail) {
		this.inviteeEmail = inviteeEmail;
	}

	/**Setter method for contact identifier
	 * @param inviteeIdentifier
	 */
	public void setInviteeIdentifier(String inviteeIdentifier) {
		this.inviteeIdentifier = inviteeIdentifier;
	}

	/**
	 * Mutator method for setting invitee name
	 * 
	 * @param inviteeName
	 *            name of invitee
	 */
	public void setInviteeName(String inviteeName) {
		this.inviteeName = inviteeName;
	}

	/**
	 * Mutator method for setting invitee MobileNumber
	 * 
	 * @param inviteeNumber
	 *            (String)
	 */
	public void setInviteeNumber(String inviteeNumber) {
		this.inviteeNumber = inviteeNumber;
	}

	/** Setter method to let app know whether contact imported from device or not.
	 * @param isDeviceContactImported
	 */
	public void setIsDeviceContactImported(String isDeviceContactImported) {
		this.isDeviceContactImported = isDeviceContactImported;
	}

	/**Setter method to set if invitee Previous or New
	 * @param isPreviousInvitee
	 */
	public void setIsPreviousInvitee(String isPreviousInvitee) {
		this.isPreviousInvitee = isPreviousInvitee;
	}

}
