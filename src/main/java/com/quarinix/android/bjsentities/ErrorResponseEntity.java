/*
 * Has no setters, so its two fields only get values by reflection, as Gson does from the ErrorCode
 * and ErrorDesc keys; being Serializable lets it ride in a Bundle.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponseEntity implements Serializable {

    @SerializedName(value = "ErrorCode")
    private String errorCode;

    @SerializedName(value = "ErrorDesc")
    private String errorDescription;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
