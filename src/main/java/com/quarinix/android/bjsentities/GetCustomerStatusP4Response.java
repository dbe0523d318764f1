/*
 * Wraps one GetCustomerStatusP4Result. Its setter name and the label in toString use
 * GetCustomerStatusResult rather than the field's name.
 */
package com.quarinix.android.bjsentities;

public class GetCustomerStatusP4Response
{
    private GetCustomerStatusP4Result GetCustomerStatusP4Result;

    public GetCustomerStatusP4Result getGetCustomerStatusP4Result ()
    {
        return GetCustomerStatusP4Result;
    }

    public void setGetCustomerStatusResult (GetCustomerStatusP4Result GetCustomerStatusP4Result)
    {
        this.GetCustomerStatusP4Result = GetCustomerStatusP4Result;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetCustomerStatusResult = "+ this.GetCustomerStatusP4Result +"]";
    }
}
