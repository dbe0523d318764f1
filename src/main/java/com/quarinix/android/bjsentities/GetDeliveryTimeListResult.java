/*
 * Holds Status, a DeliveryAllTimeList list and an Error. It is filled from JSON by the
 * SerializedName keys and can be passed between Android components as a Parcel.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetDeliveryTimeListResult implements Parcelable {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Data")
    private List<DeliveryAllTimeList> Data;

    @SerializedName("Error")
    private Error Error;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public List<DeliveryAllTimeList> getData() {
        return Data;

    }

    public void setData(List<DeliveryAllTimeList> Data) {
        this.Data = Data;
    }

    public Error getError() {
        return Error;
    }

    public void setError(Error Error) {
        this.Error = Error;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", Data = " + Data + ", Error = " + Error + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is Status, Data, Error. The private constructor must read in exactly
        // this order, or each value is taken from another's bytes.
        dest.writeString(this.Status);
        // A null list is written as a length of -1, and createTypedArrayList reads that back as
        // null.
        dest.writeTypedList(this.Data);
        dest.writeParcelable(this.Error, flags);
    }

    /**
     * creatorType is ignored; reading is delegated to the private Parcel constructor.
     */
    public GetDeliveryTimeListResult(int creatorType, Parcel parcel) {
        this(parcel);
    }

    public static final Parcelable.Creator<GetDeliveryTimeListResult> CREATOR = new ParcelableCreator(7);

    public GetDeliveryTimeListResult() {
    }

    private GetDeliveryTimeListResult(Parcel in) {
        this.Status = in.readString();
        // DeliveryAllTimeList.CREATOR rebuilds each element that writeTypedList wrote.
        this.Data = in.createTypedArrayList(DeliveryAllTimeList.CREATOR);
        this.Error = in.readParcelable(com.quarinix.android.bjsentities.Error.class.getClassLoader());
    }
}
