/*
 * Holds one participant order detail response made of a Status string, an ErrorEntity and a list
 * of GOParticipantOrderDetail entries, mapped by Gson from Data, Error and Status.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrderEntityItem {

    @SerializedName("Data")
    private ArrayList<GOParticipantOrderDetail> Data;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<GOParticipantOrderDetail> getData() {
        return Data;
    }

    public void setData(ArrayList<GOParticipantOrderDetail> data) {
        this.Data = data;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public void setError(ErrorEntity error) {
        this.Error = error;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    @SerializedName("Error")
    private ErrorEntity Error;

    @SerializedName("Status")
    private String Status;
}
