/*
 * Carries a reward-and-coupon listing as Gson fills it from JSON: a list of RewardEntity items, a
 * list of CouponList coupons, and point-balance and program text strings. Fields without
 * @SerializedName are matched on their exact capitalised names. The two annotated fields map keys
 * that differ from the field name only in the first letter. Either list stays null when its key is
 * missing.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponRewardListData
{
    private ArrayList<RewardEntity> RewardList;

    private String OldPointText;

    private String PointBalance;
    @SerializedName("NewLoyaltyProgramText")
    private String newLoyaltyProgramText;
    @SerializedName("OldPointBalance")
    private String oldPointBalance;

    /**
     * The field shares its name with its element type. Java keeps field and type names apart, so
     * ArrayList<CouponList> here and in the accessors still means the coupon class.
     */
    private ArrayList<CouponList> CouponList;

    public void setRewardList (ArrayList<RewardEntity> RewardList)
    {
        this.RewardList = RewardList;
    }

    public void getOldPointBalance ()
    {
    }

    public void setOldPointBalance (String oldPointBalance)
    {
        this.oldPointBalance = oldPointBalance;
    }
    public void setOldPointText (String OldPointText)
    {
        this.OldPointText = OldPointText;
    }

    public String getOldPointText ()
    {
        return OldPointText;
    }

    public void setPointBalance (String PointBalance)
    {
        this.PointBalance = PointBalance;
    }
    public ArrayList<CouponList> getCouponList ()
    {
        return CouponList;
    }

    public void setCouponList (ArrayList<CouponList> CouponList)
    {
        this.CouponList = CouponList;
    }

    public void setNewLoyaltyProgramText(String newLoyaltyProgramText) {
        this.newLoyaltyProgramText = newLoyaltyProgramText;
    }

    public String getNewLoyaltyProgramText() {
        return newLoyaltyProgramText;
    }

    public String getPointBalance ()
    {
        return PointBalance;
    }


    /**
     * Prints the two lists, the old point text and the point balance; the loyalty program text and
     * oldPointBalance are not included.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [RewardList = "+RewardList+", OldPointText = "+OldPointText+", PointBalance = "+PointBalance+", CouponList = "+CouponList+"]";
    }

    public ArrayList<RewardEntity> getRewardList() {
        return RewardList;
    }
}
