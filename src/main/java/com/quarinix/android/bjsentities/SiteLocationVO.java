package com.quarinix.android.bjsentities;

/**
 * A restaurant as the site search lists it: its display text (name and address) and its site id.
 */
public class SiteLocationVO {
    private final String siteLocationName;
    private final String siteId;

    public SiteLocationVO(String siteLocationName, String siteId) {
        this.siteLocationName = siteLocationName;
        this.siteId = siteId;
    }

    public String getSiteLocationName() {
        return siteLocationName;
    }

    public String getSiteId() {
        return siteId;
    }

    @Override
    public String toString() {
        return siteLocationName;
    }
}
