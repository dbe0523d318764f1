/*
 * Holds one terms-and-conditions entry as a header and a description, both plain Strings.
 */
package com.quarinix.android.bjsentities;

public class TermAndConditionEntity {

  private String TCHeader;
  private String TCDesc;

  public String getTCDesc() {
    return TCDesc;
  }

  public String getTCHeader() {
    return TCHeader;
  }

  public void setTCDesc(String TCDesc) {
    this.TCDesc = TCDesc;
  }

  public void setTCHeader(String TCHeader) {
    this.TCHeader = TCHeader;
  }
}
