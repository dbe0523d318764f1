/*
 * Gson maps a JSON object with Error, Data and Status keys onto three fields, each with a getter
 * and setter; toString prints all three.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplyRewardCouponOrderResult
{

    @SerializedName("Error")
    private Error Error;

    @SerializedName("Data")
    private ArrayList<RewardData> Data;

    @SerializedName("Status")
    private String Status;

    public Error getError ()
    {return Error;
    }

    public void setError (Error Error)
    {
        this.Error = Error;
    }

    public ArrayList<RewardData> getData ()
    {
        return Data;
    }

    public void setData (ArrayList<RewardData> Data)
    {
        this.Data = Data;
    }

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    @Override
    public String toString()
    {
        // Prints Status first, then Data and Error; a null field appears as the text null.
        return "ClassPojo [Status = "+Status+", Data = "+Data+", Error = "+Error+"]";
    }
}
