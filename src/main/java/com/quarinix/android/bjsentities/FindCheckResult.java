/*
 * Carries a check lookup's outcome: a Status string, an array of FindCheckDataEntry records and an
 * ErrorEntity. toString uses Arrays.toString, so every entry's own dump is inlined.
 */
package com.quarinix.android.bjsentities;

import java.util.Arrays;

public class FindCheckResult {

  private String Status;

  /**
   * The array reference is shared with callers through getData and setData. It is not copied.
   */
  private FindCheckDataEntry[] Data;

  private ErrorEntity Error;

  public String getStatus() {
    return Status;
  }

  public void setStatus(String status) {
    this.Status = status;
  }

  public FindCheckDataEntry[] getData() {
    return Data;
  }

  public void setData(FindCheckDataEntry[] data) {
    this.Data = data;
  }

  public ErrorEntity getError() {
    return Error;
  }

  public void setError(ErrorEntity error) {
    this.Error = error;
  }

  @Override public String toString() {
    return "ClassPojo [Status = " + Status + ", Data = " + Arrays.toString(Data) + ", Error = "
        + Error + "]";
  }
}
