/*
 * Carries a result code, a result message and a reward coupon id, all as Strings, with plain
 * getters and setters.
 */
package com.quarinix.android.bjsentities;

public class RewardData {

  private String ResultMessage;
  private String ResultCode;
  private String RewardCouponId;

  public String getResultCode() {
    return ResultCode;
  }

  public String getResultMessage() {
    return ResultMessage;
  }

  public String getRewardCouponId() {
    return RewardCouponId;
  }

  public void setResultCode(String resultCode) {
    ResultCode = resultCode;
  }

  public void setResultMessage(String resultMessage) {
    ResultMessage = resultMessage;
  }

  public void setRewardCouponId(String rewardCouponId) {
    RewardCouponId = rewardCouponId;
  }

  @Override
  public String toString() {
    // Labels the output ClassPojo, not RewardData. Null fields print as the text null.
    return "ClassPojo [RewardCouponId = " + RewardCouponId + ", ResultCode = " + ResultCode
        + ", ResultMessage = " + ResultMessage + "]";
  }
}
