package com.quarinix.android.bjsentities.coupon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result of Misc.svc/GetSiteCouponList: "Status", the site's coupons in "Data", or "Error".
 */
public class GetSiteCouponListResult {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private List<CouponData> couponList;
    @SerializedName("Error")
    private Error error;

    public String getStatus() {
        return status;
    }

    public List<CouponData> getCouponList() {
        return couponList;
    }

    public Error getError() {
        return error;
    }
}
