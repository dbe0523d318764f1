/*
 * Cart record for one sub-attribute, extending MenuAttributeForCart so it carries every parent
 * field plus its own id, name, price, PLU, default value, group and selection state. All the added
 * strings except group and availability start null. The availability accessors are overridden so
 * that they read and write this class's field rather than the parent's.
 */
package com.quarinix.android.bjsentities;

public class MenuSubAttributesForCart extends MenuAttributeForCart {

	private String SubAttrId;
	private String subAttrName;
	private String subAttrPrice;
	private String subAttrDefaultValue;
	/**
	 * Selection is tracked twice: this string and the selected boolean are separate, and setting
	 * one never changes the other.
	 */
	private String isSubAttributeSelected;
	private String SubAttrPLU;
	
	/**
	 * The group starts as an empty string, so getAttrCatGroup returns "" rather than null until it
	 * is set.
	 */
	private String AttrCatGroup = "";
	/**
	 * This field shadows the parent field of the same name. The overridden accessors use this
	 * copy, which starts as "", while the parent's copy stays null and cannot be reached through
	 * them.
	 */
	private String SubAttrAvailabilityTemp = "";
	
	/**
	 * Both flags start false, so a new sub-attribute is unselected and not sticky.
	 */
	private boolean selected;
	private boolean sticky;	

	public String getAttrCatGroup() {
		return AttrCatGroup;
	}

	public String getIsSubAttributeSelected() {
		return isSubAttributeSelected;
	}

	@Override
	public String getSubAttrAvailabilityTemp() {
		return SubAttrAvailabilityTemp;
	}

	public String getSubAttrDefaultValue() {
		return subAttrDefaultValue;
	}

	public String getSubAttrId() {
		return SubAttrId;
	}

	public String getSubAttrName() {
		return subAttrName;
	}

	public String getSubAttrPLU() {
		return SubAttrPLU;
	}

	public String getSubAttrPrice() {
		return subAttrPrice;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setAttrCatGroup(String attrCatGroup) {
		AttrCatGroup = attrCatGroup;
	}

	public void setIsSubAttributeSelected(String isSubAttributeSelected) {
		this.isSubAttributeSelected = isSubAttributeSelected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	@Override
	public void setSubAttrAvailabilityTemp(String subAttrAvailabilityTemp) {
		SubAttrAvailabilityTemp = subAttrAvailabilityTemp;
	}

	public void setSubAttrDefaultValue(String subAttrDefaultValue) {
		this.subAttrDefaultValue = subAttrDefaultValue;
	}

	public void setSubAttrId(String subAttrId) {
		SubAttrId = subAttrId;
	}

	public void setSubAttrName(String subAttrName) {
		this.subAttrName = subAttrName;
	}

	public void setSubAttrPLU(String subAttrPLU) {
		SubAttrPLU = subAttrPLU;
	}

	public void setSubAttrPrice(String subAttrPrice) {
		this.subAttrPrice = subAttrPrice;
	}
}
