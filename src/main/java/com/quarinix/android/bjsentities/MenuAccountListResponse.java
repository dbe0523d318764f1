/*
 * Gson wrapper for a JSON object keyed GetMenuItemListAcctResult. The getter returns the inner
 * response, or null when that key was missing.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuAccountListResponse implements Serializable{

	@SerializedName("GetMenuItemListAcctResult")
	private MenuAccountListResponseEntity menuAccountListResponseEntity;

	public MenuAccountListResponseEntity getMenuAccountListResponseEntity() {
		return menuAccountListResponseEntity;
	}
}
