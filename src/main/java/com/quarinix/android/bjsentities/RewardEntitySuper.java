/*
 * Gson target for a reward list result: a status string, an error object and the rewards under
 * Data. A missing key leaves its field null.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardEntitySuper {

  @SerializedName("Status")
  private String Status;
  @SerializedName("Data")
  private ArrayList<RewardEntity> Data;
  @SerializedName("Error")
  private ErrorEntity Error;

  /**
   * Returns the stored list itself, so changes a caller makes show up here.
   */
  public ArrayList<RewardEntity> getData() {
    return Data;
  }

  public ErrorEntity getError() {
    return Error;
  }

  public String getStatus() {
    return Status;
  }

  public void setData(ArrayList<RewardEntity> data) {
    Data = data;
  }

  public void setError(ErrorEntity error) {
    Error = error;
  }

  public void setStatus(String status) {
    Status = status;
  }
}
