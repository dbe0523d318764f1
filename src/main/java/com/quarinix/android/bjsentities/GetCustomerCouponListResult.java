/*
 * Maps a JSON object with Status, Data and Error keys onto a status string, a CouponList list held
 * in couponListList, and an Error.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCustomerCouponListResult {

    @SerializedName("Status")
    private String Status;

    /**
     * SerializedName sends the JSON key Data into this field despite its different Java name.
     */
    @SerializedName("Data")
    private List<CouponList> couponListList;

    @SerializedName("Error")
    private Error Error;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void getCouponListList() {
    }

    public void setCouponListList(List<CouponList> couponList) {
        this.couponListList = couponList;
    }

    public com.quarinix.android.bjsentities.Error getError() {
        return Error;
    }

    public void setError(com.quarinix.android.bjsentities.Error error) {
        this.Error = error;
    }

}
