/*
 * Holds an owner's group order list response made of a Status string, an ErrorEntity and a Data
 * list of GroupOrder_Owner, each bound by Gson to the matching JSON key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrder_Owner_EntitySuper {

    /**
     * Returns the stored list itself, or null if the JSON carried no Data.
     */
    public ArrayList<GroupOrder_Owner> getData() {
        return Data;
    }

    public void setData(ArrayList<GroupOrder_Owner> data) {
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

    @SerializedName("Data")
    private ArrayList<GroupOrder_Owner> Data;

    @SerializedName("Error")
    private ErrorEntity Error;

    @SerializedName("Status")
    private String Status;
}
