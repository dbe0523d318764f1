package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * It holds the GetGroupOrderSummaryResult json object
 * 
 */
public class GO_GetGroupOrderSummaryContainer {

	/**
	 * The annotated name and this field name are both GetGroupOrderSummaryResult. The getter
	 * returns null until the field is assigned.
	 */
	@SerializedName("GetGroupOrderSummaryResult")
	private GetGroupOrderSummaryResultSuper GetGroupOrderSummaryResult;

	/**
	 * Accessor method for GetGroupOrderSummaryResultSuper
	 * 
	 * @return object of GetGroupOrderSummaryResultSuper
	 */
	public GetGroupOrderSummaryResultSuper getGetGroupOrderSummaryResult() {
		return GetGroupOrderSummaryResult;
	}

	/**
	 * Mutator method for GetGroupOrderSummaryResultSuper
	 * 
	 * @param getGroupOrderSummaryResult
	 */
	public void setGetGroupOrderSummaryResult(
			GetGroupOrderSummaryResultSuper getGroupOrderSummaryResult) {
		GetGroupOrderSummaryResult = getGroupOrderSummaryResult;
	}

}
