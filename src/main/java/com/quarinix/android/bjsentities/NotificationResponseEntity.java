/*
 * Inner notification response mapping the keys Status, Data and Error. With no setters, only
 * deserialization fills it, and the notification list is null, not empty, when Data is absent.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationResponseEntity implements Serializable {

	@SerializedName("Status")
	private String responseStatus;	
	
	@SerializedName("Data")
	private List<NotificationItemEntity> notificationEntityList;

	@SerializedName("Error")
	private ErrorResponseEntity errorOccured;

	public ErrorResponseEntity getErrorOccured() {
		return errorOccured;
	}

	public List<NotificationItemEntity> getNotificationEntityList() {
		return notificationEntityList;
	}

	public String getResponseStatus() {
		return responseStatus;
	}
		
}
