/*
 * Plain mutable holder for one cart item attribute's strings, together with the item PLU and cart
 * item id it belongs to; every getter returns the stored value and every setter overwrites it
 * without checks, so any field never set reads as null.
 */
package com.quarinix.android.baseobject;

/**
 * Attribute details of a shopping cart item.
 */
public class ShoppingCartXmlData {
	private String attrId;
	private String attrCategory;
	private String attrName;
	private String attrPLU;
	private String attrCatBehave;
	private String Notes;
	private String itemPLU;
	private String ScItemId;
	/**
	 * Holds one string, not a list, despite its name; any splitting or parsing of its contents is
	 * left to callers.
	 */
	private String shoppingXml_AttrAvailabilityTempList;
	public String getAttrId() {
		return attrId;
	}
	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}
	public String getAttrCategory() {
		return attrCategory;
	}
	public void setAttrCategory(String attrCategory) {
		this.attrCategory = attrCategory;
	}
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getAttrPLU() {
		return attrPLU;
	}
	public void setAttrPLU(String attrPLU) {
		this.attrPLU = attrPLU;
	}
	public String getAttrCatBehave() {
		return attrCatBehave;
	}
	public void setAttrCatBehave(String attrCatBehave) {
		this.attrCatBehave = attrCatBehave;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		// The field Notes differs from the parameter notes only in case, so this bare assignment
		// already targets the field.
		Notes = notes;
	}
	/**
	 * @return the itemPLU
	 */
	public String getItemPLU() {
		return itemPLU;
	}
	/**
	 * @param itemPLU the itemPLU to set
	 */
	public void setItemPLU(String itemPLU) {
		this.itemPLU = itemPLU;
	}
	/**
	 * @return the scItemId
	 */
	public String getScItemId() {
		return ScItemId;
	}
	/**
	 * @param scItemId the scItemId to set
	 */
	public void setScItemId(String scItemId) {
		ScItemId = scItemId;
	}
	/**
	 * @return the shoppingXml_AttrAvailabilityTempList
	 */
	public String getShoppingXml_AttrAvailabilityTempList() {
		return shoppingXml_AttrAvailabilityTempList;
	}
	/**
	 * @param shoppingXml_AttrAvailabilityTempList the shoppingXml_AttrAvailabilityTempList to set
	 */
	public void setShoppingXml_AttrAvailabilityTempList(
			String shoppingXml_AttrAvailabilityTempList) {
		this.shoppingXml_AttrAvailabilityTempList = shoppingXml_AttrAvailabilityTempList;
	}
	
}
