package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Only the viewed status has a setter; all other fields are read-only from outside the class.
 */
public class NotificationItemEntity implements Serializable {

	/**
	 * Fixed version number. Changing fields without changing it still lets older serialized data
	 * load, with the changed fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	@V4.b_2("NotificationAction")
	private String notificationAction;

	@V4.b_2("NotificationDate")
	private String notificationDate;

	@V4.b_2("NotificationDesc")
	private String notificationDescription;

	@V4.b_2("NotificationId")
	private String notificationID;

	@V4.b_2("NotificationImageURL")
	private String notificationImageURL;

	@V4.b_2("NotificationTitle")
	private String notificationTitle;

	@V4.b_2("NotificationViewed")
	private String notificationViewedStatus;

	public String getNotificationAction() {
		return notificationAction;
	}

	public String getNotificationDate() {
		return notificationDate;
	}

	public String getNotificationDescription() {
		return notificationDescription;
	}

	public String getNotificationID() {
		return notificationID;
	}

	public String getNotificationImageURL() {
		return notificationImageURL;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public String getNotificationViewedStatus() {
		return notificationViewedStatus;
	}

	/**
	 * Viewed status is a String, so the caller chooses the marker value.
	 */
	public void setNotificationViewedStatus(String notificationViewedStatus) {
		this.notificationViewedStatus = notificationViewedStatus;
	}
}
