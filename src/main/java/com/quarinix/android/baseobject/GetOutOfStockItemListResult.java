/*
 * Holds the list found under the JSON key "Data"; if that key is missing, the list stays null.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOutOfStockItemListResult
{
	@SerializedName("Data")
	private List<OutOfStockItem> data;

	public List<OutOfStockItem> getData()
	{
		return data;
	}

	public void setData(List<OutOfStockItem> data)
	{
		this.data = data;
	}
}
