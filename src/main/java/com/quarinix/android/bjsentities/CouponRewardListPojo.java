package com.quarinix.android.bjsentities;

/**
 * Single-field wrapper around a GetCouponRewardListResult; the field shares its type's name and
 * stays null until set.
 */
public class CouponRewardListPojo
{
    @V4.b_2("GetCouponRewardListResult")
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
