/*
 * Outer wrapper that Gson fills from the reward list response. Its GetRewardListResult key holds
 * the status, the error and the list of RewardEntity.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class RewardEntityContainer {

  @SerializedName("GetRewardListResult")
  private RewardEntitySuper GetRewardListResult;

  public RewardEntitySuper getGetRewardListResult() {
    return GetRewardListResult;
  }

  public void setGetRewardListResult(RewardEntitySuper getRewardListResult) {
    GetRewardListResult = getRewardListResult;
  }
}
