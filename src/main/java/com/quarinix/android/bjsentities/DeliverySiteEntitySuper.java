/*
 * Result body of the delivery site list reply, holding the sites under Data, an ErrorEntity under
 * Error and a Status string, each filled by Gson from the matching key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliverySiteEntitySuper {
    @SerializedName(value = "Data")
    private ArrayList<DeliverySiteEntity> Data;

    @SerializedName(value = "Error")
    private ErrorEntity Error;
    @SerializedName(value = "Status")
    private String Status;

    public ArrayList<DeliverySiteEntity> getData() {
        return this.Data;
    }

    public ErrorEntity getError() {
        return this.Error;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setData(ArrayList<DeliverySiteEntity> Data2) {
        this.Data = Data2;
    }

    public void setError(ErrorEntity Error2) {
        this.Error = Error2;
    }

    public void setStatus(String Status2) {
        this.Status = Status2;
    }

}
