/*
 * Wraps a single DeliveryTime string, filled by Gson from the DeliveryTime key and carried across
 * components as a Parcelable whose whole payload is that one string.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;


public class DeliveryAllTimeList implements Parcelable {

    @SerializedName(value = "DeliveryTime")
    private String DeliveryTime;

    public DeliveryAllTimeList() {
    }

    public String getDeliveryTime() {
        return this.DeliveryTime;
    }

    public void setDeliveryTime(String DeliveryTime) {
        this.DeliveryTime = DeliveryTime;
    }

    public String toString() {
        return new StringBuilder("ClassPojo [DeliveryTime = ").append(this.DeliveryTime).append("]").toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DeliveryTime);
    }

    public static final Creator<DeliveryAllTimeList> CREATOR = new ParcelableCreator(0);

    /**
     * Reads back the one string that writeToParcel writes; a new field needs its write and its
     * read added at the same position.
     */
    public DeliveryAllTimeList(Parcel in) {
        this.DeliveryTime = in.readString();
    }
}
