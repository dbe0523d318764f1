/*
 * Holds one reward from the reward list. Gson fills it from the Data array of RewardEntitySuper,
 * or it is rebuilt from a Parcel when it is passed between Android components. writeToParcel and
 * the Parcel constructor move all 18 String fields in one fixed order, and Android looks up the
 * static CREATOR when it unparcels. compareTo orders rewards by their points parsed as integers,
 * so sorting a list of them puts fewest points first.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

// this is for Reward list
public class RewardEntity implements Parcelable, Comparable<RewardEntity>, Cloneable {

  // the shared creator builds the entity type selected by its index
  public static final Parcelable.Creator<RewardEntity> CREATOR = new ParcelableCreator(14);
  /**
   * Field names double as JSON keys for Gson. Gson excludes static fields by default, so it skips
   * CREATOR.
   */
  private String RewardDesc;
  private String RewardImageDisabledURL;
  private String RewardImageEnabledURL;
  private String RewardName;
  private String RewardPoints;
  private String RewardMsgDisabled;
  private String RewardId;
  private String RewardAmount;
  private String RewardType;
  private String RewardQuantity;
  private String RewardMsgEnabled;
  private String RewardMenuItemIdList;
  private String min_check_total;
  private String CouponName;
  private String CouponCode;
  /**
   * Read and written through getCouponPercentage and setCouponPercentage.
   */
  private String percentage;
  private String rewardCoupon;
  private String couponType;

  /**
   * Reads the 18 strings in exactly the order writeToParcel writes them. A Parcel carries no field
   * names, so reordering or adding a field on one side only shifts every later value into the
   * wrong field.
   */
  public RewardEntity(Parcel in) {
    RewardDesc = in.readString();
    RewardImageDisabledURL = in.readString();
    RewardImageEnabledURL = in.readString();
    RewardName = in.readString();
    RewardPoints = in.readString();
    RewardMsgDisabled = in.readString();
    RewardId = in.readString();
    RewardAmount = in.readString();
    RewardType = in.readString();
    RewardQuantity = in.readString();
    RewardMsgEnabled = in.readString();
    RewardMenuItemIdList = in.readString();
    min_check_total = in.readString();
    CouponName = in.readString();
    CouponCode = in.readString();
    percentage = in.readString();
    rewardCoupon = in.readString();
    couponType = in.readString();
  }

  /**
   * Leaves every field null. Gson uses this no-argument constructor when it builds entities from
   * JSON.
   */
  public RewardEntity() {
  }

  public String getCouponCode() {
    return CouponCode;
  }

  public String getCouponName() {
    return CouponName;
  }

  public String getCouponPercentage() {
    return percentage;
  }

  public String getCouponType() {
    return couponType;
  }

  public String getMin_check_total() {
    return min_check_total;
  }

  public String getRewardAmount() {
    return RewardAmount;
  }

  public String getRewardCoupon() {
    return rewardCoupon;
  }

  public String getRewardDesc() {
    return RewardDesc;
  }

  public String getRewardId() {
    return RewardId;
  }

  public String getRewardImageDisabledURL() {
    return RewardImageDisabledURL;
  }

  public String getRewardImageEnabledURL() {
    return RewardImageEnabledURL;
  }

  public String getRewardMenuItemIdList() {
    return RewardMenuItemIdList;
  }

  public String getRewardMsgDisabled() {
    return RewardMsgDisabled;
  }

  public String getRewardMsgEnabled() {
    return RewardMsgEnabled;
  }

  public String getRewardName() {
    return RewardName;
  }

  public String getRewardPoints() {
    return RewardPoints;
  }

  public String getRewardQuantity() {
    return RewardQuantity;
  }

  public String getRewardType() {
    return RewardType;
  }

  public void setCouponCode(String couponCode) {
    CouponCode = couponCode;
  }

  public void setCouponName(String couponName) {
    CouponName = couponName;
  }

  public void setCouponPercentage(String percentage) {
    this.percentage = percentage;
  }

  public void setCouponType(String couponType) {
    this.couponType = couponType;
  }

  public void setMin_check_total(String min_check_total) {
    this.min_check_total = min_check_total;
  }

  public void setRewardAmount(String rewardAmount) {
    RewardAmount = rewardAmount;
  }

  public void setRewardCoupon(String rewardCoupon) {
    this.rewardCoupon = rewardCoupon;
  }

  public void setRewardDesc(String rewardDesc) {
    RewardDesc = rewardDesc;
  }

  public void setRewardId(String rewardId) {
    RewardId = rewardId;
  }

  public void setRewardImageDisabledURL(String rewardImageDisabledURL) {
    RewardImageDisabledURL = rewardImageDisabledURL;
  }

  public void setRewardImageEnabledURL(String rewardImageEnabledURL) {
    RewardImageEnabledURL = rewardImageEnabledURL;
  }

  public void setRewardMenuItemIdList(String rewardMenuItemIdList) {
    RewardMenuItemIdList = rewardMenuItemIdList;
  }

  public void setRewardMsgDisabled(String rewardMsgDisabled) {
    RewardMsgDisabled = rewardMsgDisabled;
  }

  public void setRewardMsgEnabled(String rewardMsgEnabled) {
    RewardMsgEnabled = rewardMsgEnabled;
  }

  public void setRewardName(String rewardName) {
    RewardName = rewardName;
  }

  public void setRewardPoints(String rewardPoints) {
    RewardPoints = rewardPoints;
  }

  public void setRewardQuantity(String rewardQuantity) {
    RewardQuantity = rewardQuantity;
  }

  public void setRewardType(String rewardType) {
    RewardType = rewardType;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the contract with the Parcel constructor. writeString accepts null, and
    // readString gives null back for it.
    dest.writeString(RewardDesc);
    dest.writeString(RewardImageDisabledURL);
    dest.writeString(RewardImageEnabledURL);
    dest.writeString(RewardName);
    dest.writeString(RewardPoints);
    dest.writeString(RewardMsgDisabled);
    dest.writeString(RewardId);
    dest.writeString(RewardAmount);
    dest.writeString(RewardType);
    dest.writeString(RewardQuantity);
    dest.writeString(RewardMsgEnabled);
    dest.writeString(RewardMenuItemIdList);
    dest.writeString(min_check_total);
    dest.writeString(CouponName);
    dest.writeString(CouponCode);
    dest.writeString(percentage);
    dest.writeString(rewardCoupon);
    dest.writeString(couponType);
  }

  @Override
  public int compareTo(RewardEntity another) {
    // Subtracts the parsed points and compares the difference with zero, which gives -1, 0 or 1.
    // For example, 250 against 100 gives 150 and so 1, which places this entity after the other
    // one. Both sides must hold a plain integer in RewardPoints: null, empty or text such as 12.5
    // makes Integer.parseInt throw NumberFormatException during sorting.
    return Integer.compare(Integer.parseInt(this.RewardPoints) - Integer.parseInt(another.RewardPoints), 0);
  }
}
