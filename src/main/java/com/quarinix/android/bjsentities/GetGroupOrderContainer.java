/*
 * Top-level JSON wrapper: the GetGroupOrderListResult key maps onto one GetGroupOrderEntitySuper,
 * which its setter and getter store and return unchanged.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GetGroupOrderContainer {

    @SerializedName("GetGroupOrderListResult")
    private GetGroupOrderEntitySuper GetGroupOrderListResult;


    public GetGroupOrderEntitySuper getGetGroupOrderListResult() {
        return GetGroupOrderListResult;
    }

    public void setGetGroupOrderListResult(GetGroupOrderEntitySuper getGroupOrderListResult) {
        GetGroupOrderListResult = getGroupOrderListResult;
    }
}
