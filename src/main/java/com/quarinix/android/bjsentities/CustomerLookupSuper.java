/*
 * Result body of the CustomerLookupContainer reply: a list of customers under Data, an ErrorEntity
 * under Error and a Status string, each filled by Gson from the matching key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;


import java.util.List;

public class CustomerLookupSuper {

    /**
     * Null rather than empty when the reply omits Data, so iterating needs a null check first.
     */
    @SerializedName(value = "Data")
    private List<CustomerLookUpEntity> Data;

    @SerializedName(value = "Error")
    private ErrorEntity Error;

    @SerializedName(value = "Status")
    private String Status;

    public List<CustomerLookUpEntity> getData() {
        return Data;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public String getStatus() {
        return Status;
    }

    public void setData(List<CustomerLookUpEntity> data) {
        Data = data;
    }

    public void setError(ErrorEntity error) {
        Error = error;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        return new StringBuilder("CustomerLookupSuper{Data=").append(this.Data)
                .append(", Error=").append(this.Error).append(", Status='").append(this.Status).append("'}").toString();
    }
}
