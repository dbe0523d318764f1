/*
 * Holds a group order list response made of a Status string, an ErrorEntity and a Data list of
 * GroupOrder_List, each bound by Gson to the matching JSON key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrder_List_EntitySuper {

    @SerializedName("Data")
    private ArrayList<GroupOrder_List> Data;

    public ErrorEntity getError() {
        return Error;
    }

    public void setError(ErrorEntity error) {
        Error = error;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @SerializedName("Error")
    private ErrorEntity Error;

    @SerializedName("Status")
    private String Status;

    /**
     * Returns the stored list itself, so changes the caller makes show up here.
     */
    public ArrayList<GroupOrder_List> getData() {
        return Data;
    }

    public void setData(ArrayList<GroupOrder_List> data) {
        Data = data;
    }

}
