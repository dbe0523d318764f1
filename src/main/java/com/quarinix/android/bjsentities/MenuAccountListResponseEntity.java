package com.quarinix.android.bjsentities;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only view of status, list and error; the list is handed out as-is, so caller edits change
 * it here too.
 */
public class MenuAccountListResponseEntity implements Serializable {

	@V4.b_2("Status")
	private String responseStatus;
	
	@V4.b_2("Data")
	private List<MenuAccountListEntity> menuAccountList;

	@V4.b_2("Error")
	private ErrorResponseEntity errorOccured;

	public ErrorResponseEntity getErrorOccured() {
		return errorOccured;
	}

	public List<MenuAccountListEntity> getMenuAccountList() {
		return menuAccountList;
	}

	public String getResponseStatus() {
		return responseStatus;
	}
}
