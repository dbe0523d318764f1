package com.quarinix.android.quickserve.responsedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The object under GetOpenCheckQSResult in the OOS.svc/GetOpenCheckQS reply: a status and, for
 * status "1", the open checks of the table.
 */
public class GetOpenCheckQSResult {

    @SerializedName("Data")
    @Expose
    private List<GetOpenCheckQSData> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<GetOpenCheckQSData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
