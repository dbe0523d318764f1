package com.quarinix.android.bjsentities;

/**
 * Outer wrapper for the site list reply, which sits under the key GetSiteListResult.
 */
public class SiteEntityContainer {

  @SerializedNames.JsonKey("GetSiteListResult")
  private SiteEntitySuper GetSiteListResult;

  public SiteEntitySuper getGetSiteListResult() {
    return GetSiteListResult;
  }

  public void setGetSiteListResult(SiteEntitySuper getSiteListResult) {
    GetSiteListResult = getSiteListResult;
  }
}
