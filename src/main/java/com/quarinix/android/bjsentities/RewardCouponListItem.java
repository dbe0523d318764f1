/*
 * Holds one reward coupon as Gson parses it from JSON and turns it into a CouponData for the rest
 * of the app. Four fields carry @SerializedName keys, and under Gson's default naming the rest are
 * matched by their field names exactly as written. getCouponDataObject copies most fields into a
 * fresh CouponData. equals, hashCode and toString each cover all 23 fields in the same order.
 * Every value, including the numeric-looking ones, stays a String, so nothing here parses input or
 * checks its range.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import com.quarinix.android.bjsentities.coupon.CouponData;

import java.util.Objects;

public class RewardCouponListItem {

  /**
   * Gson fills this field from the JSON key COrderType, not from the field name, and the next
   * three annotated fields work the same way.
   */
  @SerializedName("COrderType")
  private String orderType;
  @SerializedName("CSiteList")
  private String siteList;
  @SerializedName("CRewardCoupon")
  private String rewardCoupon;
  @SerializedName("CCouponType")
  private String couponType;
  /**
   * Unannotated fields bind to JSON keys spelled exactly like the field names, RC and C prefixes
   * included, so renaming a field changes which key fills it.
   */
  private String RCMinCheckTotal;
  private String RCTotalAmount;
  private String RCPerc;
  private String RCAmount;
  private String RCQuantity;
  private String RCDesc;
  private String RCName;
  private String RCId;
  private String RCTypeId;
  private String CValidDays;
  private String CBuyItemCount;
  private String CBuyItemList;
  private String CDiscItemList;
  private String CDiscItemAmt;
  private String CDiscItemPerc;
  private String CCouponCode;
  private String RMenuItemList;
  private String CEndDate;
  private String CStartDate;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false. It also lets a subclass
    // instance compare equal to this class.
    if (!(o instanceof RewardCouponListItem)) {
      return false;
    }
    RewardCouponListItem that = (RewardCouponListItem) o;
    // The negated chain of ORs is true only when every pair matches, and it stops at the first
    // mismatch. Objects.equals treats two nulls as equal, so two items parsed from JSON with the
    // same missing keys still match. This field set must stay the same as the one in hashCode, or
    // equal items could land in different hash buckets.
    return !(!Objects.equals(getRCTypeId(), that.getRCTypeId())
        || !Objects.equals(getRCId(), that.getRCId())
        || !Objects.equals(getRCName(), that.getRCName())
        || !Objects.equals(getRCDesc(), that.getRCDesc())
        || !Objects.equals(getRCQuantity(), that.getRCQuantity())
        || !Objects.equals(getRCAmount(), that.getRCAmount())
        || !Objects.equals(getRCPerc(), that.getRCPerc())
        || !Objects.equals(getRCTotalAmount(), that.getRCTotalAmount())
        || !Objects.equals(getRCMinCheckTotal(), that.getRCMinCheckTotal())
        || !Objects.equals(getCCouponCode(), that.getCCouponCode())
        || !Objects.equals(getCDiscItemPerc(), that.getCDiscItemPerc())
        || !Objects.equals(getCDiscItemList(), that.getCDiscItemList())
        || !Objects.equals(getCBuyItemList(), that.getCBuyItemList())
        || !Objects.equals(getCBuyItemCount(), that.getCBuyItemCount())
        || !Objects.equals(getCDiscItemAmt(), that.getCDiscItemAmt())
        || !Objects.equals(getRMenuItemList(), that.getRMenuItemList())
        || !Objects.equals(getCValidDays(), that.getCValidDays())
        || !Objects.equals(getCStartDate(), that.getCStartDate())
        || !Objects.equals(getCEndDate(), that.getCEndDate())
        || !Objects.equals(getSiteList(), that.getSiteList())
        || !Objects.equals(getOrderType(), that.getOrderType())
        || !Objects.equals(getCouponType(), that.getCouponType())
        || !Objects.equals(getRewardCoupon(), that.getRewardCoupon()));
  }

  /**
   * Private getters like this one are read only inside the class, by equals and hashCode.
   * CBuyItemCount, CBuyItemList, CDiscItemList, the two dates, CValidDays and RCTotalAmount have
   * no public reader.
   */
  private String getCBuyItemCount() {
    return CBuyItemCount;
  }

  private String getCBuyItemList() {
    return CBuyItemList;
  }

  private String getCDiscItemList() {
    return CDiscItemList;
  }

  private String getCEndDate() {
    return CEndDate;
  }

  private String getCStartDate() {
    return CStartDate;
  }

  private String getCValidDays() {
    return CValidDays;
  }

  /**
   * Outside code can still read RCDesc through getRewardDesc, which returns this same field.
   */
  private String getRCDesc() {
    return RCDesc;
  }

  /**
   * Outside code reads RCQuantity through getRewardQuantity instead.
   */
  private String getRCQuantity() {
    return RCQuantity;
  }

  private String getRCTotalAmount() {
    return RCTotalAmount;
  }

  public String getCCouponCode() {
    return CCouponCode;
  }

  public String getCDiscItemAmt() {
    return CDiscItemAmt;
  }

  public String getCDiscItemPerc() {
    return CDiscItemPerc;
  }

  /**
   * Builds a new CouponData on each call and copies 18 fields into it, renaming some on the way:
   * RCAmount becomes discAmt, RCPerc becomes discPerc, RCDesc becomes couponDesc, RCId becomes
   * couponId and RCName becomes couponName. RCTotalAmount, RCQuantity, RCTypeId, RMenuItemList and
   * siteList are not carried over. Null fields are passed on as null.
   */
  public CouponData getCouponDataObject() {
    CouponData couponData = new CouponData();
    couponData.setBuyItemCount(CBuyItemCount);
    couponData.setBuyItemList(CBuyItemList);
    couponData.setCouponCode(CCouponCode);
    couponData.setCouponDesc(RCDesc);
    couponData.setCouponId(RCId);
    couponData.setCouponName(RCName);
    couponData.setDiscAmt(RCAmount);
    couponData.setDiscItemAmt(CDiscItemAmt);
    couponData.setDiscItemList(CDiscItemList);
    couponData.setDiscItemPerc(CDiscItemPerc);
    couponData.setDiscPerc(RCPerc);
    couponData.setMinCheckTotal(RCMinCheckTotal);
    couponData.setRewardCoupon(rewardCoupon);
    couponData.setOrderType(orderType);
    couponData.setCouponType(couponType);
    couponData.setValidDays(CValidDays);
    couponData.setStartDate(CStartDate);
    couponData.setEndDate(CEndDate);
    return couponData;
  }

  public String getCouponType() {
    return couponType;
  }

  public String getOrderType() {
    return orderType;
  }

  public String getRCAmount() {
    return RCAmount;
  }

  public String getRCId() {
    return RCId;
  }

  public String getRCMinCheckTotal() {
    return RCMinCheckTotal;
  }

  public String getRCName() {
    return RCName;
  }

  public String getRCPerc() {
    return RCPerc;
  }

  public String getRCTypeId() {
    return RCTypeId;
  }

  public String getRMenuItemList() {
    return RMenuItemList;
  }

  /**
   * Alias of getRCAmount: both return RCAmount, and both setRewardAmount and setRCAmount write it.
   */
  public String getRewardAmount() {
    return RCAmount;
  }

  public String getRewardCoupon() {
    return rewardCoupon;
  }

  /**
   * Alias that reads RCDesc.
   */
  public String getRewardDesc() {
    return RCDesc;
  }

  /**
   * Alias that reads RCQuantity.
   */
  public String getRewardQuantity() {
    return RCQuantity;
  }

  public String getSiteList() {
    return siteList;
  }

  @Override
  public int hashCode() {
    // Hashes the same 23 fields that equals compares, in the same order, so equal items get equal
    // hashes, and null fields hash without error. Every field has a setter, so changing one while
    // the item is a key in a hash-based collection changes its hash and the entry can no longer be
    // found.
    return Objects
        .hash(getRCTypeId(), getRCId(), getRCName(), getRCDesc(), getRCQuantity(), getRCAmount(),
            getRCPerc(), getRCTotalAmount(), getRCMinCheckTotal(), getCCouponCode(),
            getCDiscItemPerc(), getCDiscItemList(), getCBuyItemList(), getCBuyItemCount(),
            getCDiscItemAmt(), getRMenuItemList(), getCValidDays(), getCStartDate(), getCEndDate(),
            getSiteList(), getOrderType(), getCouponType(), getRewardCoupon());
  }

  public void setCBuyItemCount(String CBuyItemCount) {
    this.CBuyItemCount = CBuyItemCount;
  }

  public void setCBuyItemList(String CBuyItemList) {
    this.CBuyItemList = CBuyItemList;
  }

  public void setCDiscItemAmt(String CDiscItemAmt) {
    this.CDiscItemAmt = CDiscItemAmt;
  }

  public void setCDiscItemList(String CDiscItemList) {
    this.CDiscItemList = CDiscItemList;
  }

  public void setCDiscItemPerc(String CDiscItemPerc) {
    this.CDiscItemPerc = CDiscItemPerc;
  }

  public void setCEndDate(String CEndDate) {
    this.CEndDate = CEndDate;
  }

  public void setCStartDate(String CStartDate) {
    this.CStartDate = CStartDate;
  }

  public void setCValidDays(String CValidDays) {
    this.CValidDays = CValidDays;
  }

  public void setCouponType(String couponType) {
    this.couponType = couponType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setRCAmount(String RCAmount) {
    this.RCAmount = RCAmount;
  }

  public void setRCDesc(String RCDesc) {
    this.RCDesc = RCDesc;
  }

  public void setRCMinCheckTotal(String RCMinCheckTotal) {
    this.RCMinCheckTotal = RCMinCheckTotal;
  }

  public void setRCName(String RCName) {
    this.RCName = RCName;
  }

  public void setRCPerc(String RCPerc) {
    this.RCPerc = RCPerc;
  }

  public void setRCQuantity(String RCQuantity) {
    this.RCQuantity = RCQuantity;
  }

  public void setRCTotalAmount(String RCTotalAmount) {
    this.RCTotalAmount = RCTotalAmount;
  }

  /**
   * Writes RCAmount, the same field setRCAmount writes, so the later call wins.
   */
  public void setRewardAmount(String rewardAmount) {
    this.RCAmount = rewardAmount;
  }

  public void setRewardCoupon(String rewardCoupon) {
    this.rewardCoupon = rewardCoupon;
  }

  public void setRewardDesc(String rewardDesc) {
    this.RCDesc = rewardDesc;
  }

  public void setRewardQuantity(String rewardQuantity) {
    this.RCQuantity = rewardQuantity;
  }

  /**
   * Writes RMenuItemList, the field getRMenuItemList reads, even though this setter's name has a
   * lower-case m.
   */
  public void setRmenuItemList(String rMenuItemList) {
    this.RMenuItemList = rMenuItemList;
  }

  public void setSiteList(String siteList) {
    this.siteList = siteList;
  }

  @Override
  public String toString() {
    // Prints every field. A null field shows as the text null inside quotes, for example
    // RCId='null' when the key was missing from the JSON.
    return "RewardCouponListItem{" +
        "RCTypeId='" + RCTypeId + '\'' +
        ", RCId='" + RCId + '\'' +
        ", RCName='" + RCName + '\'' +
        ", RCDesc='" + RCDesc + '\'' +
        ", RCQuantity='" + RCQuantity + '\'' +
        ", RCAmount='" + RCAmount + '\'' +
        ", RCPerc='" + RCPerc + '\'' +
        ", RCTotalAmount='" + RCTotalAmount + '\'' +
        ", RCMinCheckTotal='" + RCMinCheckTotal + '\'' +
        ", CCouponCode='" + CCouponCode + '\'' +
        ", CDiscItemPerc='" + CDiscItemPerc + '\'' +
        ", CDiscItemList='" + CDiscItemList + '\'' +
        ", CBuyItemList='" + CBuyItemList + '\'' +
        ", CBuyItemCount='" + CBuyItemCount + '\'' +
        ", CDiscItemAmt='" + CDiscItemAmt + '\'' +
        ", RMenuItemList='" + RMenuItemList + '\'' +
        ", CValidDays='" + CValidDays + '\'' +
        ", CStartDate='" + CStartDate + '\'' +
        ", CEndDate='" + CEndDate + '\'' +
        ", siteList='" + siteList + '\'' +
        ", orderType='" + orderType + '\'' +
        ", couponType='" + couponType + '\'' +
        ", rewardCoupon='" + rewardCoupon + '\'' +
        '}';
  }

  public void setCCouponCode(String CCouponCode) {
    this.CCouponCode = CCouponCode;
  }

  public void setRCId(String RCId) {
    this.RCId = RCId;
  }

  public void setRCTypeId(String RCTypeId) {
    this.RCTypeId = RCTypeId;
  }
}
