package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A state the beer club serves: its abbreviation ("StateName") and full name ("StateFullName").
 */
public class StateList implements Parcelable {
    @SerializedName("StateName")
    private String state;
    @SerializedName("StateFullName")
    private String stateFullName;

    public StateList() {
    }

    public StateList(int kind, Parcel in) {
        this.state = in.readString();
        this.stateFullName = in.readString();
    }

    public String getState() {
        return state;
    }

    public String getStateFullName() {
        return stateFullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(stateFullName);
    }

    public static final Creator<StateList> CREATOR = new ParcelableCreator(16);

    @Override
    public String toString() {
        return state;
    }
}
