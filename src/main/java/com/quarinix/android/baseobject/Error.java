package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

/**
 * The error of a refused service call: "ErrorCode" and "ErrorDesc".
 */
public class Error {
    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("ErrorDesc")
    private String errorDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
