/*
 * Holds one row for a child menu view as plain strings: attribute fields, item fields, a
 * sub-attribute preselection flag and default value, and an id read from the key "ScItemId". Only
 * two fields carry @SerializedName, and Gson matches every other field by its own name under
 * default naming. Renaming one of those unannotated fields therefore stops it being filled from
 * JSON without any error. Nothing is computed or validated here.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class MenuListForChildView
{
	/**
	 * Attribute and item fields sit side by side in one flat object rather than nested ones, so a
	 * single JSON object fills both groups.
	 */
	private String attrId;
	private String attrCategory;
	private String attrName;
	private String attrPLU;
	private String attrDefaultValue;
	private String attrCatBehaviour;
	private String attrDineInOnly;
	
	
	
	private String itemId;
	private String itemName;
	private String itemPLU;
	private String attrIsPreselected;
	/**
	 * The field and the key differ in case ("subAttr" against "Subattr"), so only the annotation
	 * links them; the getter and setter keep the key's spelling.
	 */
	@SerializedName("SubattrIsPreselected")
	private String subAttrIsPreselected;
	@SerializedName("ScItemId")
	private String scItemId;
	
	/**
	 * Without an annotation, it is read from a key spelled exactly subAttrDefaultValue.
	 */
	private String subAttrDefaultValue;
	
	
	public String getAttrCatBehaviour()
	{
		return attrCatBehaviour;
	}
	public String getAttrCategory()
	{
		return attrCategory;
	}
	public String getAttrDefaultValue()
	{
		return attrDefaultValue;
	}
	public String getAttrDineInOnly()
	{
		return attrDineInOnly;
	}
	public String getAttrId()
	{
		return attrId;
	}
	public String getAttrIsPreselected()
	{
		return attrIsPreselected;
	}
	public String getAttrName()
	{
		return attrName;
	}
	public String getAttrPLU()
	{
		return attrPLU;
	}
	public String getItemId()
	{
		return itemId;
	}
	public String getItemName()
	{
		return itemName;
	}
	public String getItemPLU()
	{
		return itemPLU;
	}
	public String getScItemId()
	{
		return scItemId;
	}
	public String getSubAttrDefaultValue()
	{
		return subAttrDefaultValue;
	}
	public String getSubattrIsPreselected()
	{
		return subAttrIsPreselected;
	}
	public void setAttrCatBehaviour(String attrCatBehaviour)
	{
		this.attrCatBehaviour = attrCatBehaviour;
	}
	public void setAttrCategory(String attrCategory)
	{
		this.attrCategory = attrCategory;
	}
	public void setAttrDefaultValue(String attrDefaultValue)
	{
		this.attrDefaultValue = attrDefaultValue;
	}
	public void setAttrDineInOnly(String attrDineInOnly)
	{
		this.attrDineInOnly = attrDineInOnly;
	}
	public void setAttrId(String attrId)
	{
		this.attrId = attrId;
	}
	public void setAttrIsPreselected(String attrIsPreselected)
	{
		this.attrIsPreselected = attrIsPreselected;
	}
	public void setAttrName(String attrName)
	{
		this.attrName = attrName;
	}
	public void setAttrPLU(String attrPLU)
	{
		this.attrPLU = attrPLU;
	}
	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}
	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}
	public void setItemPLU(String itemPLU)
	{
		this.itemPLU = itemPLU;
	}
	public void setScItemId(String scItemId)
	{
		this.scItemId = scItemId;
	}
	public void setSubAttrDefaultValue(String subAttrDefaultValue)
	{
		this.subAttrDefaultValue = subAttrDefaultValue;
	}
	public void setSubattrIsPreselected(String subAttrIsPreselected)
	{
		this.subAttrIsPreselected = subAttrIsPreselected;
	}
	
	
}
