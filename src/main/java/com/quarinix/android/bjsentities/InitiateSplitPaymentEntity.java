/*
 * Holds the figures for starting a split payment: the amount paid and the amount to pay as floats,
 * a participant id as an int, the paying and paid participant counts as strings, and a split type
 * string.
 */
package com.quarinix.android.bjsentities;

public class InitiateSplitPaymentEntity {

    public float getAmtPaid() {
        return AmtPaid;
    }

    public void setAmtPaid(float amtPaid) {
        AmtPaid = amtPaid;
    }

    public int getPId() {
        return PId;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public String getPaidPCount() {
        return PaidPCount;
    }

    public void setPaidPCount(String paidPCount) {
        PaidPCount = paidPCount;
    }

    public float getPayAmt() {
        return PayAmt;
    }

    public void setPayAmt(float payAmt) {
        PayAmt = payAmt;
    }

    public String getPayingPCount() {
        return PayingPCount;
    }

    public void setPayingPCount(String payingPCount) {
        PayingPCount = payingPCount;
    }

    public String getSplitType() {
        return SplitType;
    }

    public void setSplitType(String splitType) {
        SplitType = splitType;
    }

    /**
     * Primitive fields default to zero when unset, while the count and type strings default to
     * null.
     */
    private float AmtPaid;

    private int PId;

    private String PaidPCount;

    private float PayAmt;

    private String PayingPCount;

    private String SplitType;
}
