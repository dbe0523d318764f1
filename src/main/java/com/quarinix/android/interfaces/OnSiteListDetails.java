/*
 * Delivers an ArrayList of SiteEntity without any status flag.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.SiteEntity;

import java.util.ArrayList;

public interface OnSiteListDetails {
    public void onSiteListDetailsResponse(ArrayList<SiteEntity> siteEntityList);
}
