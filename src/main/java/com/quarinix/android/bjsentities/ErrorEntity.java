/*
 * Plain Gson target for an error block, holding ErrorCode and ErrorDesc strings; it is the Error
 * type in CustomerLookupSuper and DeliverySiteEntitySuper.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class ErrorEntity {

    @SerializedName(value = "ErrorCode")
    private String ErrorCode;

    @SerializedName(value = "ErrorDesc")
    private String ErrorDesc;

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorDesc() {
        return this.ErrorDesc;
    }

    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorDesc(String ErrorDesc2) {
        this.ErrorDesc = ErrorDesc2;
    }
}
