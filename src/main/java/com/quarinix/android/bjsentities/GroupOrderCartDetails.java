/*
 * Carries a group order's cart summary: its name, cart item count, site id and participant id, all
 * as strings bound by Gson to short JSON keys.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization; every field is a
 * String, so none needs special handling.
 */
public class GroupOrderCartDetails implements Serializable {

    @SerializedName("GOName")
    private String groupName;

    public String getGroupOrderCount() {
        return groupOrderCount;
    }

    public void setGroupOrderCount(String groupOrderCount) {
        this.groupOrderCount = groupOrderCount;
    }

    /**
     * The count arrives under the key SCItemCount and stays text, so callers must parse it before
     * doing arithmetic.
     */
    @SerializedName("SCItemCount")
    private String groupOrderCount;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }



    public String getGroupOrderSiteID() {
        return groupOrderSiteID;
    }

    public void setGroupOrderSiteID(String groupOrderSiteID) {
        this.groupOrderSiteID = groupOrderSiteID;
    }

    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    @SerializedName("SiteId")
    private String groupOrderSiteID;

    @SerializedName("PId")
    private String participantID;
}
