/*
 * Maps a JSON object with Status, Error and Data keys onto a status string, an ErrorEntity and an
 * ArrayList of GO_GetGroupOrderSummaryEntity.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetGroupOrderSummaryResultSuper {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Error")
    private ErrorEntity Error;

    @SerializedName("Data")
    private ArrayList<GO_GetGroupOrderSummaryEntity> Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public void setError(ErrorEntity Error) {
        this.Error = Error;
    }

    /**
     * Returns the live list, so changes made through it alter this object. It stays null until it
     * is set or filled from JSON.
     */
    public ArrayList<GO_GetGroupOrderSummaryEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<GO_GetGroupOrderSummaryEntity> Data) {
        this.Data = Data;
    }
}
