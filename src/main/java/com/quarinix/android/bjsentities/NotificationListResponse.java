package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Wraps one response entity; the getter returns null until the field is filled.
 */
public class NotificationListResponse implements Serializable {

	@V4.b_2("GetNotificationsResult")
	private NotificationResponseEntity notificationResponse;

	public NotificationResponseEntity getNotificationResponse() {
		return notificationResponse;
	}	
}
