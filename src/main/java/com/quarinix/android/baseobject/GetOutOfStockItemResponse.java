package com.quarinix.android.baseobject;

import V4.b_2;

/**
 * Outer wrapper whose one field holds a GetOutOfStockItemListResult, which holds the list.
 */
public class GetOutOfStockItemResponse
{
	@b_2("GetOutOfStockItemListResult")
	private GetOutOfStockItemListResult getOutOfStockItemListResult;

	public GetOutOfStockItemListResult getGetOutOfStockItemListResult()
	{
		return getOutOfStockItemListResult;
	}

	public void setGetOutOfStockItemListResult(GetOutOfStockItemListResult getOutOfStockItemListResult)
	{
		this.getOutOfStockItemListResult = getOutOfStockItemListResult;
	}
}
