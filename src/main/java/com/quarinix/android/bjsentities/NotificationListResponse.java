/*
 * Gson wrapper for the GetNotificationsResult key. The getter returns the inner response, or null
 * if that key was missing.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationListResponse implements Serializable {

	@SerializedName("GetNotificationsResult")
	private NotificationResponseEntity notificationResponse;

	public NotificationResponseEntity getNotificationResponse() {
		return notificationResponse;
	}	
}
