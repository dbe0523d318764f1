package com.quarinix.android.baseobject;

/**
 * One attribute choice of a favourite item, read from the item's variant XML
 * (OrderItemsXmlHandler): the value's name, note, position and volume, its attribute, and the
 * favourite, cart row, site and category it belongs to.
 */
public class UpdateFavItem {
	private String favItemId;
	private String pvavName;
	private String note;
	private String position;
	private String volume;
	private String parentName;
	private String childname;
	private String scItemId;
	private String attrId;
	private String siteId;
	private String catId;

	public void setFavItemId(String favItemId) {
		this.favItemId = favItemId;
	}

	public String getPvavName() {
		return pvavName;
	}

	public void setPvavName(String pvavName) {
		this.pvavName = pvavName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public void setScItemId(String scItemId) {
		this.scItemId = scItemId;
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
}
