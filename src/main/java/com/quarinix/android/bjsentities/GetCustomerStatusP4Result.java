/*
 * Maps a JSON object with Status, Data and Error keys onto a status string, an array of
 * CustomerDataEntityP4 and an ErrorEntity, exposed through plain getters and setters.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GetCustomerStatusP4Result {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Data")
    private CustomerDataEntityP4[] Data;

    @SerializedName("Error")
    private ErrorEntity Error;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored array itself, so writes into its slots change this object.
     */
    public CustomerDataEntityP4[] getData() {
        return Data;
    }

    public void setData(CustomerDataEntityP4[] Data) {
        this.Data = Data;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public void setError(ErrorEntity Error) {
        this.Error = Error;
    }
}
