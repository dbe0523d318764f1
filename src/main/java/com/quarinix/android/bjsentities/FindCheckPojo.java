/*
 * Wrapper with a single field holding a FindCheckResult. toString inlines that result's own
 * toString.
 */
package com.quarinix.android.bjsentities;

public class FindCheckPojo {

  private FindCheckResult FindCheckResult;

  public FindCheckResult getFindCheckResult() {
    return FindCheckResult;
  }

  public void setFindCheckResult(FindCheckResult findCheckResult) {
    this.FindCheckResult = findCheckResult;
  }

  @Override public String toString() {
    return "ClassPojo [FindCheckResult = " + FindCheckResult + "]";
  }
}
