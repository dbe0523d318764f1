package com.quarinix.android.bjsentities;

/**
 * 
 * Contains the details of Group order , Previous Invitees'
 * 
 */
public class GO_PreviousInviteeDetailedEntity {

	/**
	 * These are the same contact fields as in GO_InviteDetailEntity, but a single selection flag
	 * replaces the import and previous-invitee flags.
	 */
	private String inviteeEmail;
	private String inviteeIdentifier;
	private String inviteeName;
	private String inviteeNumber;
	/**
	 * The getter is named isPreviousInviteeSelected and the setter setPreviousInviteeSelected,
	 * unlike the other get/set pairs. The getter returns a String, not a boolean.
	 */
	private String isPreviousInviteeSelected;

	/**
	 * @return invitee email ID
	 */
	public String getInviteeEmail() {
		return inviteeEmail;
	}

	/**
	 * @return contact identifier
	 */
	public String getInviteeIdentifier() {
		return inviteeIdentifier;
	}

	/**
	 * @return invitee name
	 */
	public String getInviteeName() {
		return inviteeName;
	}

	/**
	 * @return invitee phone number
	 */
	public String getInviteeNumber() {
		return inviteeNumber;
	}

	/**
	 * @return whether the previous invitee is selected
	 */
	public String isPreviousInviteeSelected() {
		return isPreviousInviteeSelected;
	}

	/**Setter for invitee email
	 * @param inviteeEmail
	 */
	public void setInviteeEmail(String inviteeEmail) {
		this.inviteeEmail = inviteeEmail;
	}

	/**
	 * Setter for contact identifier
	 * 
	 * @param inviteeIdentifier
	 *            (String)
	 */
	public void setInviteeIdentifier(String inviteeIdentifier) {
		this.inviteeIdentifier = inviteeIdentifier;
	}

	/**Setter for invitee name
	 * @param inviteeName
	 */
	public void setInviteeName(String inviteeName) {
		this.inviteeName = inviteeName;
	}

	/**
	 * Setter for invitee phone number
	 * @param inviteeNumber(String)
	 */
	public void setInviteeNumber(String inviteeNumber) {
		this.inviteeNumber = inviteeNumber;
	}

	/**
	 * @param isPreviousInviteeSelected
	 */
	public void setPreviousInviteeSelected(String isPreviousInviteeSelected) {
		this.isPreviousInviteeSelected = isPreviousInviteeSelected;
	}

}
