/*
 * Subclass of MenuSubCategory that adds only a sub-attribute default value, which is stored as a
 * string and stays null until set.
 */
package com.quarinix.android.bjsentities;

import app.order.MenuSubCategory;

public class MenuSubAttributeEntity extends MenuSubCategory{
	
	private String subAttrDefaultValue;

	public String getSubAttrDefaultValue() {
		return subAttrDefaultValue;
	}

	public void setSubAttrDefaultValue(String subAttrDefaultValue) {
		this.subAttrDefaultValue = subAttrDefaultValue;
	}

}
