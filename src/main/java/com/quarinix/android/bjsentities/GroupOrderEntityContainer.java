/*
 * Wraps the response object found under the JSON key GetGOParticipantOrderDetailResult and leaves
 * status, error and detail data to GroupOrderEntityItem.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GroupOrderEntityContainer {

    @SerializedName("GetGOParticipantOrderDetailResult")
    private GroupOrderEntityItem GetGOParticipantOrderDetailResult ;

    /**
     * Returns null if the JSON had no such key.
     */
    public GroupOrderEntityItem getGetGOParticipantOrderDetailResult ()
    {
        return GetGOParticipantOrderDetailResult ;
    }

    public void setGetGOParticipantOrderDetailResult (GroupOrderEntityItem GetGOParticipantOrderDetailResult)
    {
        this.GetGOParticipantOrderDetailResult = GetGOParticipantOrderDetailResult ;
    }


}
