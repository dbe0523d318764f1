package com.quarinix.android.baseobject;

import V4.b_2;

import java.util.List;

/**
 * Holds the OutOfStockItem list, annotated with the name Data.
 */
public class GetOutOfStockItemListResult
{
	@b_2("Data")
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
