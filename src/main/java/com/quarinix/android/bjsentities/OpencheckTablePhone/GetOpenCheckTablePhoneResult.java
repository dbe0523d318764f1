package com.quarinix.android.bjsentities.OpencheckTablePhone;

import com.google.gson.annotations.SerializedName;
import com.quarinix.android.bjsentities.OpenCheckEntity;

import java.util.List;

/**
 * The result of MobilePay.svc/GetOpenCheckTablePhone: "Status" ("1" = found), the open checks
 * in "Data", or "Error".
 */
public class GetOpenCheckTablePhoneResult {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private List<OpenCheckEntity> data;
    @SerializedName("Error")
    private Error error;

    public String getStatus() {
        return status;
    }

    public List<OpenCheckEntity> getData() {
        return data;
    }

    public Error getError() {
        return error;
    }
}
