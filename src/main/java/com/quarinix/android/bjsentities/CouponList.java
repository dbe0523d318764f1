/*
 * Holds one coupon that Gson reads from and writes to JSON, with field names or @SerializedName
 * values matching the server's keys, plus a few transient fields that Gson skips and only the app
 * sets. getCouponDataObject copies the discount and eligibility values into a new CouponData,
 * filling a missing start date from the expiry date. The added and selected flags each have two
 * getter/setter pairs over the same field, so a write through one pair is seen by the other. All
 * discount, total and date values stay as strings, and nothing here parses them.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import com.quarinix.android.bjsentities.coupon.CouponData;

public class CouponList
{
    private String ExpiryDate;
    private String MinCheckTotal;
    private String CouponId;
    private String CouponName;
    private String CouponDesc;
    private String CouponCode;
    /**
     * The order-level DiscPerc and DiscAmt, like the item-level DiscItemPerc and DiscItemAmt
     * below, are kept as raw text and stay null when their key is absent.
     */
    private String DiscPerc;
    private String DiscAmt;
    private String BuyItemList;
    private String BuyItemCount;
    private String DiscItemList;
    private String DiscItemPerc;
    private String DiscItemAmt;
    private String ValidDays;
    /**
     * Both flags start as false because the implicit no-argument constructor runs these
     * initialisers; a JSON key with the same name still overwrites them, null included.
     */
    private Boolean isAdded = false;
	private Boolean isSelected= false;
    /**
     * Transient, so Gson neither reads nor writes it; only setStartDate or the fallback in
     * getCouponDataObject gives it a value.
     */
    private transient String startDate;
    /**
     * The JSON key differs from the field name only in its first letter, and this annotation is
     * what lets Gson match it.
     */
    @SerializedName("SiteList")
    private String siteList;
    @SerializedName("RewardCoupon")
    private String rewardCoupon;
    @SerializedName("CouponCaption")
    private String couponCaption;
	@SerializedName("OrderType")
    private String orderType;
    private String CouponType;
    /**
     * App-side pricing state: both fields are transient, so they are lost on any Gson round trip
     * and must be set again after deserialising.
     */
    private transient boolean calculateBasedOnCartItemPrice;
    private transient String locallyCalculatedPrice;

    /**
     * A plain boolean, so it reads false until setCalculateBasedOnCartItemPrice is called on this
     * instance.
     */
    public boolean calculateBasedOnCartItemPrice() {
        return calculateBasedOnCartItemPrice;
    }

    public String getLocallyCalculatedPrice() {
        return locallyCalculatedPrice;
    }

    public void setLocallyCalculatedPrice(String locallyCalculatedPrice) {
        this.locallyCalculatedPrice = locallyCalculatedPrice;
    }

    public String getCouponCaption() {
        return couponCaption;
    }

public void setCalculateBasedOnCartItemPrice(boolean calculateBasedOnCartItemPrice) {
        this.calculateBasedOnCartItemPrice = calculateBasedOnCartItemPrice;
    }

   public void setCouponCaption(String couponCaption) {
        this.couponCaption = couponCaption;
    }
    public String getSiteList() {
        return siteList;
    }

    public void setSiteList(String siteList) {
        this.siteList = siteList;
    }

    public String getRewardCoupon() {
        return rewardCoupon;
    }

    public void setRewardCoupon(String rewardCoupon) {
        this.rewardCoupon = rewardCoupon;
    }

	 public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    /**
     * Builds a new CouponData on each call from the current field values, with ExpiryDate as the
     * end date; siteList, couponCaption, CouponType, the two flags and the transient pricing
     * fields are not carried over. Example: with ExpiryDate E and no start date, the result has
     * start and end both E, and getStartDate then returns E.
     */
    public CouponData getCouponDataObject()
    {
        CouponData couponData=new CouponData();
        couponData.setBuyItemCount(BuyItemCount);
        couponData.setBuyItemList(BuyItemList);
        couponData.setCouponCode(CouponCode);
        couponData.setCouponDesc(CouponDesc);
        couponData.setCouponId(CouponId);
        couponData.setCouponName(CouponName);
        couponData.setDiscAmt(DiscAmt);
        couponData.setDiscItemAmt(DiscItemAmt);
        couponData.setDiscItemList(DiscItemList);
        couponData.setDiscItemPerc(DiscItemPerc);
        couponData.setDiscPerc(DiscPerc);
        couponData.setEndDate(ExpiryDate);
        couponData.setMinCheckTotal(MinCheckTotal);
        // A missing start date falls back to the expiry date and is kept on this object
        if (startDate == null) {
            // After this, later calls treat the copied value as an explicit start date, so a later
            // setExpiryDate moves only the end date.
            startDate = ExpiryDate;
        }
        couponData.setStartDate(startDate);
		couponData.setValidDays(ValidDays);
        couponData.setRewardCoupon(rewardCoupon);
        couponData.setOrderType(orderType);

        return couponData;
    }

    public String getExpiryDate ()
    {
        return ExpiryDate;
    }

    public void setExpiryDate (String ExpiryDate)
    {
        this.ExpiryDate = ExpiryDate;
    }

    public String getMinCheckTotal ()
    {
        return MinCheckTotal;
    }

    public void setMinCheckTotal (String MinCheckTotal)
    {
        this.MinCheckTotal = MinCheckTotal;
    }

    public String getCouponId ()
    {
        return CouponId;
    }

    public void setCouponId (String CouponId)
    {
        this.CouponId = CouponId;
    }

    public String getCouponName ()
    {
        return CouponName;
    }

    public void setCouponName (String CouponName)
    {
        this.CouponName = CouponName;
    }

    public String getCouponDesc ()
    {
        return CouponDesc;
    }

    public void setCouponDesc (String CouponDesc)
    {
        this.CouponDesc = CouponDesc;
    }

    public String getCouponCode ()
    {
        return CouponCode;
    }

    public void setCouponCode (String CouponCode)
    {
        this.CouponCode = CouponCode;
    }

    public String getDiscPerc ()
    {
        return DiscPerc;
    }

    public void setDiscPerc (String DiscPerc)
    {
        this.DiscPerc = DiscPerc;
    }

    public String getDiscAmt ()
    {
        return DiscAmt;
    }

    public void setDiscAmt (String DiscAmt)
    {
        this.DiscAmt = DiscAmt;
    }

    public String getBuyItemList ()
    {
        return BuyItemList;
    }

    public void setBuyItemList (String BuyItemList)
    {
        this.BuyItemList = BuyItemList;
    }

    public String getBuyItemCount ()
    {
        return BuyItemCount;
    }

    public void setBuyItemCount (String BuyItemCount)
    {
        this.BuyItemCount = BuyItemCount;
    }

    public String getDiscItemList ()
    {
        return DiscItemList;
    }

    public void setDiscItemList (String DiscItemList)
    {
        this.DiscItemList = DiscItemList;
    }

    public String getDiscItemPerc ()
    {
        return DiscItemPerc;
    }

    public void setDiscItemPerc (String DiscItemPerc)
    {
        this.DiscItemPerc = DiscItemPerc;
    }

    public String getDiscItemAmt ()
    {
        return DiscItemAmt;
    }

    public void setDiscItemAmt (String DiscItemAmt)
    {
        this.DiscItemAmt = DiscItemAmt;
    }

    public String getValidDays ()
    {
        return ValidDays;
    }

    public void setValidDays (String ValidDays)
    {
        this.ValidDays = ValidDays;
    }
    /**
     * Either getAdded/setAdded or getIsAdded/setIsAdded works. Passing null stores null, and
     * unboxing such a result into a boolean throws NullPointerException.
     */
    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public Boolean getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(Boolean isAdded) {
        this.isAdded = isAdded;
    }

    /**
     * No annotation, so Gson looks for the key CouponType with exactly this spelling.
     */
    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    /**
     * isSelected has the same two accessor pairs as isAdded: this pair and getSelected/setSelected
     * both read and write it.
     */
    public Boolean getIsSelected () {
		return this.isSelected;
	}

	public void setIsSelected (Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * Lists every field, transient ones included, wrapping text values in single quotes; a null
     * field prints as the word null.
     */
    @Override
    public String toString() {
        return "CouponList{" +
                "ExpiryDate='" + ExpiryDate + '\'' +
                ", MinCheckTotal='" + MinCheckTotal + '\'' +
                ", CouponId='" + CouponId + '\'' +
                ", CouponName='" + CouponName + '\'' +
                ", CouponDesc='" + CouponDesc + '\'' +
                ", CouponCode='" + CouponCode + '\'' +
                ", DiscPerc='" + DiscPerc + '\'' +
                ", DiscAmt='" + DiscAmt + '\'' +
                ", BuyItemList='" + BuyItemList + '\'' +
                ", BuyItemCount='" + BuyItemCount + '\'' +
                ", DiscItemList='" + DiscItemList + '\'' +
                ", DiscItemPerc='" + DiscItemPerc + '\'' +
                ", DiscItemAmt='" + DiscItemAmt + '\'' +
                ", ValidDays='" + ValidDays + '\'' +
                ", isAdded=" + isAdded +
                ", isSelected=" + isSelected +
                ", startDate='" + startDate + '\'' +
                ", siteList='" + siteList + '\'' +
                ", rewardCoupon='" + rewardCoupon + '\'' +
                ", couponCaption='" + couponCaption + '\'' +
                ", orderType='" + orderType + '\'' +
                ", calculateBasedOnCartItemPrice=" + calculateBasedOnCartItemPrice +
                ", locallyCalculatedPrice='" + locallyCalculatedPrice + '\'' +
                '}';
    }

    /**
     * If this is still null when getCouponDataObject runs, that method overwrites it with
     * ExpiryDate. A value set here beforehand is kept.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }
}
