/*
 * Reply body that Gson fills from the keys Data, Error and Status; LoginContainer and
 * LoyaltyLoginContainer both wrap it.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class to hold Error entity and Login entity
 */
public class LoginSuper {
    /**
     * Stays null when the key is absent and may be empty, so check both before reading
     * Data.get(0).
     */
    @SerializedName("Data")
    private ArrayList<LoginEntity> Data;
    @SerializedName("Error")
    private ErrorEntity Error;
    @SerializedName("Status")
    private String Status;

    public ArrayList<LoginEntity> getData() {
        return Data;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public String getStatus() {
        return Status;
    }

    public void setData(ArrayList<LoginEntity> data) {
        this.Data = data;
    }

    public void setError(ErrorEntity error) {
        this.Error = error;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
