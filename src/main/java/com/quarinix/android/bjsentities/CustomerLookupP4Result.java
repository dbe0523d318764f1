/*
 * Middle layer of the P4 lookup reply: Status, Error and the Data payload that carries the
 * customer list.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class CustomerLookupP4Result {

    @SerializedName("Status")
    private String status;

    /**
     * Typed as Object, so Gson fills it with a map, list, String, Double or null to match the
     * shape of the JSON value.
     */
    @SerializedName("Error")
    private Object error;

    @SerializedName("Data")
    private CustomerLookupDataP4 data;

    public CustomerLookupDataP4 getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public void setData(CustomerLookupDataP4 data) {
        this.data = data;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
