package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * One state entry: the short name from "StateName" and the full name from "StateFullName".
 */
public class Data {
    @SerializedName(value = "StateName")
    private String StateName;

    @SerializedName(value = "StateFullName")
    private String StateFullName;

    public String getStateFullName() {
        return StateFullName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateFullName(String stateFullName) {
        StateFullName = stateFullName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
