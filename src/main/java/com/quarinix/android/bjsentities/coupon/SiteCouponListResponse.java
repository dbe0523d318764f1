package com.quarinix.android.bjsentities.coupon;

import V4.b_2;

/**
 * Wrapper holding only the GetSiteCouponListResult object. It is null until set.
 */
public class SiteCouponListResponse {

    @b_2("GetSiteCouponListResult")
    private GetSiteCouponListResult getSiteCouponListResult;

    public GetSiteCouponListResult getGetSiteCouponListResult() {
        return getSiteCouponListResult;
    }

    public void setGetSiteCouponListResult(GetSiteCouponListResult getSiteCouponListResult) {
        this.getSiteCouponListResult = getSiteCouponListResult;
    }

}
