/*
 * Menu attribute record that extends MenuSubCategory and keeps its own category, display order and
 * quantity. The overridden getters and setters use the fields declared here, so calls made through
 * a MenuSubCategory reference also reach these values. The other fields hold a default value,
 * category behaviour, a required flag and an item id, each with a plain accessor.
 */
package com.quarinix.android.bjsentities;

import app.order.MenuSubCategory;

public class MenuAttributeEntity extends MenuSubCategory {

	private String attrNote = "";
	private String attrCategory;
	private String attrDefaultValue;
	private String attrVolume = "";
	/**
	 * Quantity starts as an empty string rather than null, so getAttrQuantity returns "" until a
	 * setter replaces it, while category and display order start null.
	 */
	private String attrQuantity = "";
	private String attrDispOrder;
	private String attrcatbehaviour;
	/**
	 * The required flag is a string, not a boolean, so callers must compare its text.
	 */
	private String attrcatisrequired;
	private String ScItemId;

	@Override
	public String getAttrCategory() {
		return attrCategory;
	}

	public String getAttrDefaultValue() {
		return attrDefaultValue;
	}

	@Override
	public String getAttrDispOrder() {
		return attrDispOrder;
	}

	@Override
	public String getAttrQuantity() {
		return attrQuantity;
	}

	public String getAttrcatbehaviour() {
		return attrcatbehaviour;
	}

	public String getAttrcatisrequired() {
		return attrcatisrequired;
	}

	public String getScItemId() {
		return ScItemId;
	}

	@Override
	public void setAttrCategory(String attrCategory) {
		this.attrCategory = attrCategory;
	}

	public void setAttrDefaultValue(String attrDefaultValue) {
		this.attrDefaultValue = attrDefaultValue;
	}

	@Override
	public void setAttrDispOrder(String attrDispOrder) {
		this.attrDispOrder = attrDispOrder;
	}

	@Override
	public void setAttrQuantity(String attrQuantity) {
		this.attrQuantity = attrQuantity;
	}

	public void setAttrcatbehaviour(String attrcatbehaviour) {
		this.attrcatbehaviour = attrcatbehaviour;
	}

	public void setAttrcatisrequired(String attrcatisrequired) {
		this.attrcatisrequired = attrcatisrequired;
	}

	public void setScItemId(String scItemId) {
		ScItemId = scItemId;
	}
}
