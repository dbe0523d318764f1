/*
 * Gson target for the inner account-menu response, mapping the keys Status, Data and Error onto
 * three fields. With no setters, only deserialization fills them, and a missing key leaves its
 * field null, so the list is null rather than empty.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuAccountListResponseEntity implements Serializable {

	@SerializedName("Status")
	private String responseStatus;
	
	@SerializedName("Data")
	private List<MenuAccountListEntity> menuAccountList;

	@SerializedName("Error")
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
