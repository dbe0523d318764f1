/*
 * Carries one coupon as Gson reads it from JSON, each field bound to the key in its annotation,
 * and converts it into the app's CouponList entity through getCouponListObject. Every value,
 * including amounts, percentages, counts and dates, is kept as the raw string received. A key
 * missing from the JSON leaves its field null, and that null is copied as is.
 */
package com.quarinix.android.bjsentities.coupon;

import com.google.gson.annotations.SerializedName;

import com.quarinix.android.bjsentities.CouponList;

/**
 * Has only the implicit no-argument constructor, which Gson uses before filling the private fields
 * by reflection.
 */
public class CouponData {

    @SerializedName("BuyItemCount")
    private String buyItemCount;
    @SerializedName("BuyItemList")
    private String buyItemList;
    @SerializedName("CouponCode")
    private String couponCode;
    @SerializedName("CouponDesc")
    private String couponDesc;
    @SerializedName("CouponId")
    private String couponId;
    @SerializedName("CouponName")
    private String couponName;
    @SerializedName("CouponType")
    private String couponType;
    /**
     * DiscAmt and DiscPerc, and their per-item forms DiscItemAmt and DiscItemPerc, each map to a
     * separate CouponList setter; this class does not choose between an amount and a percentage.
     */
    @SerializedName("DiscAmt")
    private String discAmt;
    @SerializedName("DiscItemAmt")
    private String discItemAmt;
    @SerializedName("DiscItemList")
    private String discItemList;
    @SerializedName("DiscItemPerc")
    private String discItemPerc;
    @SerializedName("DiscPerc")
    private String discPerc;
    /**
     * EndDate is the value that becomes the CouponList expiry date; StartDate and ValidDays pass
     * through under their own names.
     */
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("MinCheckTotal")
    private String minCheckTotal;
    @SerializedName("OrderType")
    private String orderType;
    /**
     * RewardCoupon is read from JSON, but getCouponListObject does not pass it on.
     */
    @SerializedName("RewardCoupon")
    private String rewardCoupon;
    @SerializedName("StartDate")
    private String startDate;
    /**
     * ValidDays, MinCheckTotal and the discount values stay text; a caller comparing them with a
     * check total or a date must parse them itself.
     */
    @SerializedName("ValidDays")
    private String validDays;

    public String getBuyItemCount() {
        return buyItemCount;
    }

    public void setBuyItemCount(String buyItemCount) {
        this.buyItemCount = buyItemCount;
    }

    public String getBuyItemList() {
        return buyItemList;
    }

    public void setBuyItemList(String buyItemList) {
        this.buyItemList = buyItemList;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void getCouponDesc() {
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void getCouponName() {
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void getDiscAmt() {
    }

    public void setDiscAmt(String discAmt) {
        this.discAmt = discAmt;
    }

    public void getDiscItemAmt() {
    }

    public void setDiscItemAmt(String discItemAmt) {
        this.discItemAmt = discItemAmt;
    }

    public String getDiscItemList() {
        return discItemList;
    }

    public void setDiscItemList(String discItemList) {
        this.discItemList = discItemList;
    }

    public void getDiscItemPerc() {
    }

    public void setDiscItemPerc(String discItemPerc) {
        this.discItemPerc = discItemPerc;
    }

    public void getDiscPerc() {
    }

    public void setDiscPerc(String discPerc) {
        this.discPerc = discPerc;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMinCheckTotal() {
        return minCheckTotal;
    }

    public void setMinCheckTotal(String minCheckTotal) {
        this.minCheckTotal = minCheckTotal;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRewardCoupon() {
        return rewardCoupon;
    }

    public void setRewardCoupon(String rewardCoupon) {
        this.rewardCoupon = rewardCoupon;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    /**
     * Builds a fresh CouponList on each call and copies seventeen of the eighteen fields onto it
     * by setter, passing the same string references. Setter calls made on this object afterwards
     * do not change a CouponList already returned.
     */
    public CouponList getCouponListObject() {
        CouponList couponList = new CouponList();
        couponList.setBuyItemCount(buyItemCount);
        couponList.setBuyItemList(buyItemList);
        couponList.setCouponCode(couponCode);
        couponList.setCouponDesc(couponDesc);
        couponList.setCouponId(couponId);
        couponList.setCouponName(couponName);
        couponList.setDiscAmt(discAmt);
        couponList.setDiscItemAmt(discItemAmt);
        couponList.setDiscItemList(discItemList);
        couponList.setDiscItemPerc(discItemPerc);
        couponList.setDiscPerc(discPerc);
        // The only renamed field: endDate is stored as the expiry date.
        couponList.setExpiryDate(endDate);
        couponList.setMinCheckTotal(minCheckTotal);
        couponList.setStartDate(startDate);
        couponList.setValidDays(validDays);
        couponList.setOrderType(orderType);
        couponList.setCouponType(couponType);
        return couponList;
    }

}
