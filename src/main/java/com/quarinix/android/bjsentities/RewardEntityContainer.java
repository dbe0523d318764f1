package com.quarinix.android.bjsentities;

/**
 * Outer wrapper for the reward list reply, which sits under the key GetRewardListResult.
 */
public class RewardEntityContainer {

  @SerializedNames.JsonKey("GetRewardListResult")
  private RewardEntitySuper GetRewardListResult;

  public RewardEntitySuper getGetRewardListResult() {
    return GetRewardListResult;
  }

  public void setGetRewardListResult(RewardEntitySuper getRewardListResult) {
    GetRewardListResult = getRewardListResult;
  }
}
