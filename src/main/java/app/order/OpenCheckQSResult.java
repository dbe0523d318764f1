package app.order;

import java.util.List;

import json.JsonName;

public class OpenCheckQSResult {

	/**
	 * Data, Error and Status keys; only data and status have getters.
	 */
	@JsonName("Data")
	private List<OpenCheck> data = null;
	@JsonName("Error")
	private ServiceError error;
	@JsonName("Status")
	private String status;
	
	public final List getData() {
		return data;
	}

	public final String getStatus() {
		return status;
	}
	
	
}
