/*
 * Gson wrapper whose two fields map the keys GetMenuItemListResult and GetShoppingCartListP4Result
 * to the same MenuEntitySuper shape, so one type serves either response. A field is null when its
 * key is missing, and the setters let callers set either result by hand.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class MenuEntityContainer{
	@SerializedName("GetMenuItemListResult")
	private MenuEntitySuper GetMenuItemListResult;
	
	@SerializedName("GetShoppingCartListP4Result")
	private MenuEntitySuper getShoppingCartListP4Result;

	public MenuEntitySuper getGetMenuItemListResult() {
		return GetMenuItemListResult;
	}
	
	public MenuEntitySuper getGetShoppingCartListP4Result() {
		return getShoppingCartListP4Result;
	}

	public void setGetMenuItemListResult(MenuEntitySuper mes) {
		this.GetMenuItemListResult = mes;
	}	

	public void setGetShoppingCartListP4Result(MenuEntitySuper getShoppingCartListP4Result) {
		this.getShoppingCartListP4Result = getShoppingCartListP4Result;
	}
}
