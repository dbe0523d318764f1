/*
 * Wraps the help topics result found under the JSON key GetHelpTopicsResult and makes it
 * Parcelable, so the whole response can be passed between Android components.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HelpResponse implements Parcelable
{
    @SerializedName("GetHelpTopicsResult")
    private GetHelpTopicsResult GetHelpTopicsResult;

    public GetHelpTopicsResult getGetHelpTopicsResult() {
        return GetHelpTopicsResult;
    }

    public void setGetHelpTopicsResult(GetHelpTopicsResult GetHelpTopicsResult) {
        this.GetHelpTopicsResult = GetHelpTopicsResult;
    }

    @Override
    public String toString() {
        return "HelpResponse{" +
                "GetHelpTopicsResult=" + GetHelpTopicsResult +
                '}';
    }

    public HelpResponse() {
    }

    /**
     * readParcelable reads the class name that writeParcelable stored and uses
     * GetHelpTopicsResult's class loader to find its CREATOR; a null written on the other side
     * comes back as null.
     */
    private HelpResponse(Parcel in) {
        this.GetHelpTopicsResult = (com.quarinix.android.bjsentities.GetHelpTopicsResult) in.readParcelable(GetHelpTopicsResult.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Leaves the nested object's content to its own writeToParcel and passes the flags
        // through.
        dest.writeParcelable(this.GetHelpTopicsResult, flags);
    }

    public static final Creator<HelpResponse> CREATOR = new Creator<HelpResponse>() {
        @Override
        public HelpResponse createFromParcel(Parcel source) {
            return new HelpResponse(source);
        }

        @Override
        public HelpResponse[] newArray(int size) {
            return new HelpResponse[size];
        }
    };
}
