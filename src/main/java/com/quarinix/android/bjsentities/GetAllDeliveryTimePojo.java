/*
 * Wraps one GetDeliveryTimeListResult, filled from the JSON key of the same name and passed
 * between Android components as a Parcel. writeToParcel and the private Parcel constructor must
 * stay symmetric: one nested Parcelable is written and the same one is read back.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAllDeliveryTimePojo implements Parcelable {

    @SerializedName("GetDeliveryTimeListResult")
    private GetDeliveryTimeListResult GetDeliveryTimeListResult;

    public GetDeliveryTimeListResult getGetDeliveryTimeListResult() {
        return GetDeliveryTimeListResult;
    }

    public void setGetDeliveryTimeListResult(GetDeliveryTimeListResult getDeliveryTimeListResult) {
        GetDeliveryTimeListResult = getDeliveryTimeListResult;
    }

    @Override
    public String toString() {
        return "ClassPojo [GetDeliveryTimeListResult = " + GetDeliveryTimeListResult + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null result is written as a null marker and comes back as null when read.
        dest.writeParcelable(this.GetDeliveryTimeListResult, flags);
    }

    /**
     * Ignores creatorType and reads exactly as the private constructor does.
     */
    public GetAllDeliveryTimePojo(int creatorType, Parcel parcel) {
        this(parcel);
    }

    public static final Parcelable.Creator<GetAllDeliveryTimePojo> CREATOR = new ParcelableCreator(6);

    public GetAllDeliveryTimePojo() {
    }

    private GetAllDeliveryTimePojo(Parcel in) {
        // The nested class's loader lets readParcelable resolve GetDeliveryTimeListResult and its
        // CREATOR.
        this.GetDeliveryTimeListResult = in.readParcelable(GetDeliveryTimeListResult.class.getClassLoader());
    }
}
