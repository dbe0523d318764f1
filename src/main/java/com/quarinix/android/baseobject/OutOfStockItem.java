package com.quarinix.android.baseobject;

import V4.b_2;

import java.util.List;

/**
 * One out-of-stock entry; refreshMenu is kept as a String, not a boolean.
 */
public class OutOfStockItem
{
	@b_2("SiteId")
	private String siteId;

	@b_2("RefreshMenu")
	private String refreshMenu;

	/**
	 * The list getters return the stored list itself, or null if it was never set.
	 */
	@b_2("ItemList")
	private List<String> itemList;

	@b_2("AttrList")
	private List<String> attrList;

	@b_2("SubAttrList")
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
