/*
 * Serializable record for one notification, filled by Gson from keys such as NotificationId,
 * NotificationTitle and NotificationViewed. Only the viewed status has a setter. After parsing,
 * every other field is fixed, and only the viewed status can be changed in place.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationItemEntity implements Serializable {

	/**
	 * A fixed serial version lets serialized copies keep loading across class changes that Java
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("NotificationAction")
	private String notificationAction;

	@SerializedName("NotificationDate")
	private String notificationDate;

	@SerializedName("NotificationDesc")
	private String notificationDescription;

	@SerializedName("NotificationId")
	private String notificationID;

	@SerializedName("NotificationImageURL")
	private String notificationImageURL;

	@SerializedName("NotificationTitle")
	private String notificationTitle;

	/**
	 * The viewed status is kept as text rather than a boolean, so callers compare and set it as a
	 * string.
	 */
	@SerializedName("NotificationViewed")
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

	public void setNotificationViewedStatus(String notificationViewedStatus) {
		this.notificationViewedStatus = notificationViewedStatus;
	}
}
