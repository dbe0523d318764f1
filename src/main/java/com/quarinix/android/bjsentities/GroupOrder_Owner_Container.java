/*
 * Wraps the object under the JSON key GetGroupOrderListResult, the same key
 * GroupOrder_List_Container reads, but parses its Data entries as GroupOrder_Owner.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GroupOrder_Owner_Container {

    /**
     * The Java field name differs from the annotated key, and the key alone decides the mapping.
     */
    @SerializedName("GetGroupOrderListResult")
    private GroupOrder_Owner_EntitySuper GetGroupOrderOrderListResult;

    public void setGetGroupOrderOrderListResult(GroupOrder_Owner_EntitySuper getGroupOrderOrderListResult) {
        GetGroupOrderOrderListResult = getGroupOrderOrderListResult;
    }

    public GroupOrder_Owner_EntitySuper getGetGroupOrderOrderListResult() {
        return GetGroupOrderOrderListResult;
    }
}
