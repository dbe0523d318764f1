/*
 * Top-level wrapper for a coupon-list JSON reply: Gson binds its one GetSiteCouponListResult key
 * to the nested result, which stays null when absent.
 */
package com.quarinix.android.bjsentities.coupon;

import com.google.gson.annotations.SerializedName;

public class SiteCouponListResponse {

    @SerializedName("GetSiteCouponListResult")
    private GetSiteCouponListResult getSiteCouponListResult;

    public GetSiteCouponListResult getGetSiteCouponListResult() {
        return getSiteCouponListResult;
    }

    public void setGetSiteCouponListResult(GetSiteCouponListResult getSiteCouponListResult) {
        this.getSiteCouponListResult = getSiteCouponListResult;
    }

}
