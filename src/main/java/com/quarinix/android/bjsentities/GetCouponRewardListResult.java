/*
 * Maps a JSON object with Status, Data and Error keys onto a status string, a list of
 * CouponRewardListData and an Error. Getters and setters pass the values through unchanged, and
 * toString prints all three.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCouponRewardListResult {

    @SerializedName("Status")
    private String Status;
    @SerializedName("Data")
    private List<CouponRewardListData> CouponRewardListData;
    @SerializedName("Error")
    private Error Error;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * The fields share their types' names, so the types are spelled with the full package to make
     * the meaning plain. Error here is this package's type, not java.lang.Error.
     */
    public List<com.quarinix.android.bjsentities.CouponRewardListData> getCouponRewardListData() {
        return CouponRewardListData;
    }

    public void setCouponRewardListData(List<com.quarinix.android.bjsentities.CouponRewardListData> couponRewardListData) {
        this.CouponRewardListData = couponRewardListData;
    }

    public com.quarinix.android.bjsentities.Error getError() {
        return Error;
    }

    public void setError(com.quarinix.android.bjsentities.Error error) {
        this.Error = error;
    }

    @Override
    public String toString() {
        return "GetCouponRewardListResult{" +
                "Status='" + Status + '\'' +
                ", CouponRewardListData=" + CouponRewardListData +
                ", Error=" + Error +
                '}';
    }
}
