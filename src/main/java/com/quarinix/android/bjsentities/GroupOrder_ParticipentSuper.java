/*
 * Holds a group order participant list response made of a Status string, an ErrorEntity and a Data
 * list of GroupOrder_Participent, each bound by Gson to its JSON key.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrder_ParticipentSuper {

    @SerializedName("Data")
    private ArrayList<GroupOrder_Participent> Data;

    /**
     * Returns the stored list itself, or null if the JSON carried no Data.
     */
    public ArrayList<GroupOrder_Participent> getData() {
        return Data;
    }

    public void setData(ArrayList<GroupOrder_Participent> data) {
        Data = data;
    }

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
}
