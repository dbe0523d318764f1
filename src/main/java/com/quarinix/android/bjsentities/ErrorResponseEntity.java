package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Has no setters, so its values come only from deserialization through the annotated fields.
 */
public class ErrorResponseEntity implements Serializable {

    @SerializedNames.SerializedName(value = "ErrorCode")
    private String errorCode;

    @SerializedNames.SerializedName(value = "ErrorDesc")
    private String errorDescription;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
