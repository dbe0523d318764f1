/*
 * Parcelable error pair of ErrorDesc and ErrorCode strings, filled by Gson from those keys; unlike
 * ErrorEntity it can be put into a Bundle or Intent.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Error implements Parcelable {

    @SerializedName(value = "ErrorDesc")
    private String ErrorDesc;

    @SerializedName(value = "ErrorCode")
    private String ErrorCode;

    public Error() {
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorDesc() {
        return ErrorDesc;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        ErrorDesc = errorDesc;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * ErrorDesc goes first and ErrorCode second, and the Error(Parcel) constructor reads them in
     * that order; changing only one side would swap the two values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ErrorDesc);
        dest.writeString(this.ErrorCode);
    }

    public static final Creator<Error> CREATOR = new ParcelableCreator(2);

    public Error(Parcel in) {
        this.ErrorDesc = in.readString();
        this.ErrorCode = in.readString();
    }
}
