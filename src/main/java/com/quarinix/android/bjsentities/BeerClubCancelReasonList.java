package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A reason the customer can give for cancelling the beer club ("ReasonId", "Reason").
 */
public class BeerClubCancelReasonList implements Parcelable {
    @SerializedName("ReasonId")
    private String reasonId;
    @SerializedName("Reason")
    private String reason;

    public BeerClubCancelReasonList() {
    }

    public BeerClubCancelReasonList(int kind, Parcel in) {
        this.reasonId = in.readString();
        this.reason = in.readString();
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonId);
        dest.writeString(reason);
    }

    public static final Creator<BeerClubCancelReasonList> CREATOR = new Creator<BeerClubCancelReasonList>() {
        @Override
        public BeerClubCancelReasonList createFromParcel(Parcel in) {
            return new BeerClubCancelReasonList(0, in);
        }

        @Override
        public BeerClubCancelReasonList[] newArray(int size) {
            return new BeerClubCancelReasonList[size];
        }
    };
}
