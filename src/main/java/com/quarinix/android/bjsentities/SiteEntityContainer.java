/*
 * Wrapper that Gson fills from a response whose GetSiteListResult key holds the status, the error
 * and the site list.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class SiteEntityContainer {

  @SerializedName("GetSiteListResult")
  private SiteEntitySuper GetSiteListResult;

  public SiteEntitySuper getGetSiteListResult() {
    return GetSiteListResult;
  }

  public void setGetSiteListResult(SiteEntitySuper getSiteListResult) {
    GetSiteListResult = getSiteListResult;
  }
}
