/*
 * Wraps the object under the JSON key GetGOParticipantListResult, whose Data list is read as
 * GroupOrder_Participent entries.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GroupOrder_Partcipent_EntityContainer
{

    /**
     * Null when the response lacked that key.
     */
    public GroupOrder_ParticipentSuper getGetGOParticipantListResult() {
        return GetGOParticipantListResult;
    }

    public void setGetGOParticipantListResult(GroupOrder_ParticipentSuper getGOParticipantListResult) {
        GetGOParticipantListResult = getGOParticipantListResult;
    }

    @SerializedName("GetGOParticipantListResult")
    private GroupOrder_ParticipentSuper GetGOParticipantListResult;
}
