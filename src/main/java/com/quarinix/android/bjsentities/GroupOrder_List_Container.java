/*
 * Wraps the object under the JSON key GetGroupOrderListResult, whose Data list is read as
 * GroupOrder_List entries.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GroupOrder_List_Container
{

    @SerializedName("GetGroupOrderListResult")
    private GroupOrder_List_EntitySuper GetGroupOrderListResult;

    /**
     * Null when the response lacked that key.
     */
    public GroupOrder_List_EntitySuper getGetGroupOrderListResult() {
        return GetGroupOrderListResult;
    }

    public void setGetGroupOrderListResult(GroupOrder_List_EntitySuper getGroupOrderListResult) {
        GetGroupOrderListResult = getGroupOrderListResult;
    }
}
