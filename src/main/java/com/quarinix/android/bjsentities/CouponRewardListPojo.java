/*
 * Wraps the response so that Gson reads the object under the GetCouponRewardListResult key into a
 * single field of the same-named type, reached through its getter.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class CouponRewardListPojo
{
    @SerializedName("GetCouponRewardListResult")
    private GetCouponRewardListResult GetCouponRewardListResult;

    public GetCouponRewardListResult getGetCouponRewardListResult ()
    {
        return GetCouponRewardListResult;
    }

    public void setGetCouponRewardListResult (GetCouponRewardListResult GetCouponRewardListResult)
    {
        this.GetCouponRewardListResult = GetCouponRewardListResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetCouponRewardListResult = "+GetCouponRewardListResult+"]";
    }
}
