/*
 * Wraps one ApplyRewardCouponOrderResult, which is set only through the setter and shown through
 * toString, nesting the result's own toString.
 */
package com.quarinix.android.bjsentities;

public class ApplyRewardCouponPojo
{
    private ApplyRewardCouponOrderResult ApplyRewardCouponOrderResult;

    public void setApplyRewardCouponOrderResult (ApplyRewardCouponOrderResult ApplyRewardCouponOrderResult)
    {
        this.ApplyRewardCouponOrderResult = ApplyRewardCouponOrderResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ApplyRewardCouponOrderResult = "+ApplyRewardCouponOrderResult+"]";
    }
}
