/*
 * Gson target for a site list result, with the same Status, Data and Error layout as
 * RewardEntitySuper but holding SiteEntity items.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SiteEntitySuper {

  @SerializedName("Status")
  private String Status;
  @SerializedName("Data")
  private ArrayList<SiteEntity> Data;
  @SerializedName("Error")
  private ErrorEntity Error;

  /**
   * Returns the stored list itself, or null when Data was absent.
   */
  public ArrayList<SiteEntity> getData() {
    return Data;
  }

  public ErrorEntity getError() {
    return Error;
  }

  public String getStatus() {
    return Status;
  }

  public void setData(ArrayList<SiteEntity> data) {
    Data = data;
  }

  public void setError(ErrorEntity error) {
    Error = error;
  }

  public void setStatus(String status) {
    Status = status;
  }
}
