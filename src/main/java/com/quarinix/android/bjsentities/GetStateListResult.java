/*
 * Holds a state list response made of a Status string, an error object and the list of Data
 * entries, each bound by Gson to its JSON key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStateListResult {
    @SerializedName("Error")
    private Error Error;

    public Error getError() {
        return Error;
    }

    public void setError(Error error) {
        Error = error;
    }

    /**
     * The JSON key is Data but the Java field is stateNameItemList, so the field can be renamed
     * freely while the annotation value must stay as it is.
     */
    @SerializedName("Data")
    private List<Data> stateNameItemList;

    public List<Data> getStateNameItemList() {
        return stateNameItemList;
    }

    public void setStateNameItemList(List<Data> stateNameItemList) {
        this.stateNameItemList = stateNameItemList;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @SerializedName("Status")
    private String Status;


}
