/*
 * Top-level Gson target for the out-of-stock reply: the key "GetOutOfStockItemListResult" holds an
 * object whose "Data" array becomes OutOfStockItem records.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class GetOutOfStockItemResponse
{
	@SerializedName("GetOutOfStockItemListResult")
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
