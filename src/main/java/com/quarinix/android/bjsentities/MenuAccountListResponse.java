package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Wraps a single result entity. No method here assigns the field, so the getter returns null
 * unless it is filled from outside.
 */
public class MenuAccountListResponse implements Serializable{

	@V4.b_2("GetMenuItemListAcctResult")
	private MenuAccountListResponseEntity menuAccountListResponseEntity;

	public MenuAccountListResponseEntity getMenuAccountListResponseEntity() {
		return menuAccountListResponseEntity;
	}
}
