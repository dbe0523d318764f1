/*
 * Mutable holder for one attribute entry: its name, a value in v1, the item and sc item it belongs
 * to, its category, attribute id, site id and category id, plus a boolean clear flag. There is no
 * logic or validation; each field is read and written only through its paired getter and setter,
 * every String starts as null and clearFlag starts as false.
 */
package com.quarinix.android.quickserve.model;

public class QuickServeAttribute {
	
	private String attrName;
	private String v1;
	private String itemId;
	private String scItemId;
	private String attrCategory;
	private String attrId;
	private String siteId;
	private String catId;
	/**
	 * A primitive boolean, so it is never null; isClearFlag returns false until setClearFlag(true)
	 * is called.
	 */
	private boolean clearFlag;
	
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getV1() {
		return v1;
	}
	public void setV1(String v1) {
		this.v1 = v1;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getAttrCategory() {
		return attrCategory;
	}
	public void setAttrCategory(String attrCategory) {
		this.attrCategory = attrCategory;
	}
	public String getScItemId() {
		return scItemId;
	}
	public void setScItemId(String scItemId) {
		this.scItemId = scItemId;
	}
	public String getAttrId() {
		return attrId;
	}
	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public boolean isClearFlag() {
		return clearFlag;
	}
	public void setClearFlag(boolean clearFlag) {
		this.clearFlag = clearFlag;
	}
}
