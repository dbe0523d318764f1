/*
 * Holds two Datum lists from the JSON keys Data and FAQ, plus an Error and a Status string. It is
 * filled from JSON by the SerializedName keys and can be passed between Android components as a
 * Parcel. The parcel carries Data, Error and Status, written and read in that order.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetHelpTopicsResult implements Parcelable {

    /**
     * Both lists start out empty, so their getters return an empty list rather than null until a
     * setter or a JSON value replaces them.
     */
    @SerializedName("Data")
    private List<Datum> Data = new ArrayList<Datum>();
    @SerializedName("FAQ")
    private List<Datum> questionAnswerList = new ArrayList<>();
    @SerializedName("Error")
    private Error Error;
    @SerializedName("Status")
    private String Status;

    public GetHelpTopicsResult() {
    }

    public List<Datum> getData() {
        return Data;
    }

    public void setData(List<Datum> data) {
        this.Data = data;
    }

    public List<Datum> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public void setQuestionAnswerList(List<Datum> questionAnswerList) {
        this.questionAnswerList = questionAnswerList;
    }

    public Error getError() {
        return Error;
    }

    public void setError(com.quarinix.android.bjsentities.Error error) {
        this.Error = error;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    @Override
    public String toString() {
        return "GetHelpTopicsResult{" +
                "Data=" + Data +
                ", Error=" + Error +
                ", Status='" + Status + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private constructor reads in this same order. Changing the order on one side without
        // the other misaligns the values.
        dest.writeTypedList(this.Data);
        dest.writeParcelable(this.Error, flags);
        dest.writeString(this.Status);
    }

    /**
     * creatorType is ignored; reading is delegated to the private Parcel constructor.
     */
    public GetHelpTopicsResult(int creatorType, Parcel parcel) {
        this(parcel);
    }

    public static final Parcelable.Creator<GetHelpTopicsResult> CREATOR = new ParcelableCreator(8);

    private GetHelpTopicsResult(Parcel in) {
        this.Data = in.createTypedArrayList(Datum.CREATOR);
        this.Error = in.readParcelable(com.quarinix.android.bjsentities.Error.class.getClassLoader());
        this.Status = in.readString();
    }
}
