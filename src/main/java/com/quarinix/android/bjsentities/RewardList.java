/*
 * Plain holder for ten reward fields, all Strings, with getters, setters and a debug toString. It
 * carries the same name, description, messages, image URLs, id, amount, menu item id list and
 * points as RewardEntity. It has none of RewardEntity's type, quantity or coupon fields, and it
 * cannot be parceled or ordered.
 */
package com.quarinix.android.bjsentities;

public class RewardList {

  private String RewardName;
  private String RewardMsgEnabled;
  private String RewardDesc;
  private String RewardAmount;
  private String RewardImageDisabledURL;
  private String RewardMsgDisabled;
  private String RewardImageEnabledURL;
  private String RewardId;
  /**
   * Stored as one String, so any list structure inside it is left for the caller to split.
   */
  private String RewardMenuItemIdList;
  /**
   * Kept as text. Nothing in this class parses it, unlike the integer parse in
   * RewardEntity.compareTo.
   */
  private String RewardPoints;

  public String getRewardAmount() {
    return RewardAmount;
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

  public void setRewardAmount(String rewardAmount) {
    RewardAmount = rewardAmount;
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

  @Override
  public String toString() {
    // Labels the output ClassPojo and prints the fields in declaration order. A missing value
    // prints as the text null, for example RewardId = null.
    return "ClassPojo [RewardName = " + RewardName + ", RewardMsgEnabled = "
        + RewardMsgEnabled + ", RewardDesc = " + RewardDesc + ", RewardAmount = "
        + RewardAmount + ", RewardImageDisabledURL = " + RewardImageDisabledURL
        + ", RewardMsgDisabled = " + RewardMsgDisabled + ", RewardImageEnabledURL = "
        + RewardImageEnabledURL + ", RewardId = " + RewardId + ", RewardMenuItemIdList = "
        + RewardMenuItemIdList + ", RewardPoints = " + RewardPoints + "]";
  }
}
