/*
 * Holds a share title, a share description and a string field named shareAndroidPkgList. Gson
 * fills them from the ShareTitle, ShareDesc and ShareAndroidPkgList keys, and Parcelable passes
 * them between Android components.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class BeerClubShareInfoList implements Parcelable {
    @SerializedName("ShareDesc")
    private String shareDesc;

    @SerializedName("ShareTitle")
    private String shareTitle;

    @SerializedName("ShareAndroidPkgList")
    private String shareAndroidPkgList;

    /**
     * Reads the title before the description, the reverse of the order the fields are declared in;
     * writeToParcel uses the same order, and the two must keep matching.
     */
    private BeerClubShareInfoList(Parcel in) {
        shareTitle = in.readString();
        shareDesc = in.readString();
        shareAndroidPkgList = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<BeerClubShareInfoList> CREATOR = new Creator<BeerClubShareInfoList>() {
        @Override
        public BeerClubShareInfoList createFromParcel(Parcel in) {
            return new BeerClubShareInfoList(in);
        }

        @Override
        public BeerClubShareInfoList[] newArray(int size) {
            return new BeerClubShareInfoList[size];
        }
    };

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareAndroidPkgList() {
        return shareAndroidPkgList;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareAndroidPkgList(String shareAndroidPkgList) {
        this.shareAndroidPkgList = shareAndroidPkgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, then description, then the package-list string, the sequence the Parcel
        // constructor expects.
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(shareAndroidPkgList);
    }
}
