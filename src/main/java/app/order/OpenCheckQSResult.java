/*
 * Wraps a service reply: a list of open checks, a status string, and an error that has no getter.
 */
package app.order;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OpenCheckQSResult {

	@SerializedName("Data")
	private List<OpenCheck> data = null;
	@SerializedName("Error")
	private ServiceError error;
	@SerializedName("Status")
	private String status;
	
	public final List getData() {
		return data;
	}

	public final String getStatus() {
		return status;
	}
	
	
}
