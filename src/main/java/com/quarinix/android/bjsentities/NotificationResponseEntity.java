package com.quarinix.android.bjsentities;

import java.io.Serializable;
import java.util.List;

/**
 * The list and error entity are returned by reference, not copied; the error may be null.
 */
public class NotificationResponseEntity implements Serializable {

	@V4.b_2("Status")
	private String responseStatus;	
	
	@V4.b_2("Data")
	private List<NotificationItemEntity> notificationEntityList;

	@V4.b_2("Error")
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
