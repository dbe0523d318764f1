/*
 * Wraps the GetStateListResult part of a state list response for Gson. Because the class is
 * Serializable, Java serialization also writes the nested result, which must itself be
 * Serializable when it is non-null.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StateNamesPojo implements Serializable {

  @SerializedName("GetStateListResult")
  private GetStateListResult GetStateListResult;

  public GetStateListResult getGetStateListResult() {
    return GetStateListResult;
  }

  public void setGetStateListResult(GetStateListResult getStateListResult) {
    GetStateListResult = getStateListResult;
  }
}
