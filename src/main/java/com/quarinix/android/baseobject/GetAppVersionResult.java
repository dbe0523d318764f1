package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of Misc.svc/GetAppVersion: "Status" ("1" = found), the version rows in "Data", or
 * "Error".
 */
public class GetAppVersionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private List<AppVersionEntity> appversionentity;
    @SerializedName("Error")
    private Error error;

    public String getStatus() {
        return status;
    }

    public List<AppVersionEntity> getAppversionentity() {
        return appversionentity;
    }

    public Error getError() {
        return error;
    }
}
