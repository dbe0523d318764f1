/*
 * Carries a response's Status string, an array of PaymentInfoEntity records and an ErrorEntity,
 * each set and read unchanged through its accessor pair.
 */
package com.quarinix.android.bjsentities;

import java.util.Arrays;

public class GetPaymentInfoResult
{
    private String Status;

    private PaymentInfoEntity[] Data;

    private ErrorEntity Error;

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public PaymentInfoEntity[] getData ()
    {
        return Data;
    }

    public void setData (PaymentInfoEntity[] Data)
    {
        this.Data = Data;
    }

    public ErrorEntity getError ()
    {
        return Error;
    }

    public void setError (ErrorEntity Error)
    {
        this.Error = Error;
    }

    @Override
    public String toString()
    {
        // Arrays.toString lists each element's own text, or prints null when Data is unset.
        return "ClassPojo [Status = "+Status+", Data = "+ Arrays.toString(Data)+", Error = "+Error+"]";
    }
}
