/*
 * Wraps a single GetPaymentInfoResult that the setter stores and toString prints.
 */
package com.quarinix.android.bjsentities;

public class GetPaymentInfoResultPojo
{
    private GetPaymentInfoResult GetPaymentInfoResult ;

    public void getGetPaymentInfoResult(){

    }

    public void setGetPaymentInfoResult(GetPaymentInfoResult GetPaymentInfoResult){
        this.GetPaymentInfoResult = GetPaymentInfoResult;
    }

    @Override
    public String toString()
    {
        // Prints "null" inside the brackets until a result has been set.
        return "ClassPojo [GetPaymentInfoResult = "+GetPaymentInfoResult+"]";
    }
}
