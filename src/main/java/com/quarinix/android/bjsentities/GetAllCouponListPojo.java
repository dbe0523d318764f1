/*
 * Wraps a single GetCustomerCouponListResult, which the setter stores and toString prints inside a
 * ClassPojo label.
 */
package com.quarinix.android.bjsentities;

public class GetAllCouponListPojo
{
    private GetCustomerCouponListResult GetCustomerCouponListResult;

    public void getGetCustomerCouponListResult ()
    {
        return ;
    }

    public void setGetCustomerCouponListResult (GetCustomerCouponListResult GetCustomerCouponListResult)
    {
        this.GetCustomerCouponListResult = GetCustomerCouponListResult;
    }

    @Override
    public String toString()
    {
        // String concatenation renders an unset result as the text null.
        return "ClassPojo [GetCustomerCouponListResult = "+GetCustomerCouponListResult+"]";
    }
}
