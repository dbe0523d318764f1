package app.order;

import json.JsonName;

public class OpenCheckResponse {

	/**
	 * The whole payload sits under the GetOpenCheckQSResult key.
	 */
	@JsonName("GetOpenCheckQSResult")
	private OpenCheckQSResult getOpenCheckQSResult;
	
	

	public final OpenCheckQSResult getGetOpenCheckQSResult() {
		return getOpenCheckQSResult;
	}

	
}
