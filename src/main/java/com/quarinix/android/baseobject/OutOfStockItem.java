/*
 * Describes one site's out-of-stock state: a site id, a RefreshMenu string, and three string lists
 * read from the keys "ItemList", "AttrList" and "SubAttrList".
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutOfStockItem
{
	@SerializedName("SiteId")
	private String siteId;

	@SerializedName("RefreshMenu")
	private String refreshMenu;

	/**
	 * A list whose key is absent from the JSON stays null rather than empty, so callers must check
	 * before iterating; an empty JSON array gives an empty list.
	 */
	@SerializedName("ItemList")
	private List<String> itemList;

	@SerializedName("AttrList")
	private List<String> attrList;

	@SerializedName("SubAttrList")
	private List<String> subAttrList;

	public List<String> getAttrList()
	{
		return attrList;
	}

	public List<String> getItemList()
	{
		return itemList;
	}

	public String getRefreshMenu()
	{
		return refreshMenu;
	}

	public String getSiteId()
	{
		return siteId;
	}

	public List<String> getSubAttrList()
	{
		return subAttrList;
	}

	public void setAttrList(List<String> attrList)
	{
		this.attrList = attrList;
	}

	public void setItemList(List<String> itemList)
	{
		this.itemList = itemList;
	}

	public void setRefreshMenu(String refreshMenu)
	{
		this.refreshMenu = refreshMenu;
	}

	public void setSiteId(String siteId)
	{
		this.siteId = siteId;
	}

	public void setSubAttrList(List<String> subAttrList)
	{
		this.subAttrList = subAttrList;
	}
}
