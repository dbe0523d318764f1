package com.quarinix.android.bjsentities;

/**
 * Top-level wrapper. Its single field is bound to the "GetGroupOrderListResult" key by its
 * annotation.
 */
public class GetGroupOrderContainer {

    @V4.SerializedName("GetGroupOrderListResult")
    private GetGroupOrderEntitySuper GetGroupOrderListResult;


    public GetGroupOrderEntitySuper getGetGroupOrderListResult() {
        return GetGroupOrderListResult;
    }

    public void setGetGroupOrderListResult(GetGroupOrderEntitySuper getGroupOrderListResult) {
        GetGroupOrderListResult = getGroupOrderListResult;
    }
}
