/*
 * Outer JSON envelope whose single key GetOpenCheckQSResult holds the open-check result.
 */
package app.order;

import com.google.gson.annotations.SerializedName;

public class OpenCheckResponse {

	@SerializedName("GetOpenCheckQSResult")
	private OpenCheckQSResult getOpenCheckQSResult;
	
	

	public final OpenCheckQSResult getGetOpenCheckQSResult() {
		return getOpenCheckQSResult;
	}

	
}
