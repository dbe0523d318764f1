/*
 * Holds one item's category, description, id, image URL, title and video URL strings, filled by
 * Gson from the HT-prefixed keys and passed between components as a Parcelable. writeToParcel
 * writes the six strings in a fixed order and the Datum(Parcel) constructor reads them back in
 * that same order. The nested datumList is not part of the parcel.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import app.order.TypedParcelCreator;

import java.util.List;

public class Datum implements Parcelable {

    @SerializedName(value = "HTCategory")
    private String HTCategory;

    @SerializedName(value = "HTDesc")
    private String HTDesc;

    @SerializedName(value = "HTId")
    private String HTId;

    @SerializedName(value = "HTImageURL")
    private String HTImageURL;

    @SerializedName(value = "HTTitle")
    private String HTTitle;

    @SerializedName(value = "HTVideoURL")
    private String HTVideoURL;

    /**
     * Not written by writeToParcel, so a Datum built by the Datum(Parcel) constructor has this
     * list null.
     */
    private List<Datum> datumList;

    public Datum() {
    }

    public List<Datum> getDatumList() {
        return datumList;
    }

    public void setDatumList(List<Datum> datumList) {
        this.datumList = datumList;
    }

    public String getHTCategory() {
        return HTCategory;
    }

    public String getHTDesc() {
        return HTDesc;
    }

    public String getHTImageURL() {
        return HTImageURL;
    }

    public String getHTTitle() {
        return HTTitle;
    }

    public String getHTVideoURL() {
        return HTVideoURL;
    }

    public void setHTCategory(String HTCategory) {
        this.HTCategory = HTCategory;
    }

    public void setHTDesc(String HTDesc) {
        this.HTDesc = HTDesc;
    }

    public void setHTId(String HTId) {
        this.HTId = HTId;
    }

    public void getHTId() {
    }

    public void setHTImageURL(String HTImageURL) {
        this.HTImageURL = HTImageURL;
    }

    public void setHTTitle(String HTTitle) {
        this.HTTitle = HTTitle;
    }

    public void setHTVideoURL(String HTVideoURL) {
        this.HTVideoURL = HTVideoURL;
    }


    @Override
    public String toString() {
        return new StringBuilder("CouponData{HTCategory='").append(this.HTCategory)
                .append("', HTDesc='").append(this.HTDesc).append("', HTId='").append(this.HTId)
                .append("', HTImageURL='").append(this.HTImageURL).append("', HTVideoURL='").append(this.HTVideoURL)
                .append("', HTTitle='").append(this.HTTitle).append("'}").toString();
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: Category, Desc, Id, ImageURL, VideoURL, Title. The
     * Datum(Parcel) constructor must read in exactly this order; swapping two writes would
     * silently put, say, the video URL into the title.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HTCategory);
        dest.writeString(this.HTDesc);
        dest.writeString(this.HTId);
        dest.writeString(this.HTImageURL);
        dest.writeString(this.HTVideoURL);
        dest.writeString(this.HTTitle);
    }

    public static final Creator<Datum> CREATOR = new TypedParcelCreator(29);

    /**
     * Reads the strings in writeToParcel's order; a null that was written comes back as null, so
     * unset fields survive the round trip.
     */
    public Datum(Parcel in) {

        this.HTCategory = in.readString();
        this.HTDesc = in.readString();
        this.HTId = in.readString();
        this.HTImageURL = in.readString();
        this.HTVideoURL = in.readString();
        this.HTTitle = in.readString();

    }
}
