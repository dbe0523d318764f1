package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * One participant of a split check and the amount they paid ("PName", "PAmountPaid").
 */
public class PaidParticipantList {
    @SerializedName("PName")
    private String pName;
    @SerializedName("PAmountPaid")
    private String pAmountPaid;

    public PaidParticipantList() {
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpAmountPaid() {
        return pAmountPaid;
    }

    public void setpAmountPaid(String pAmountPaid) {
        this.pAmountPaid = pAmountPaid;
    }
}
