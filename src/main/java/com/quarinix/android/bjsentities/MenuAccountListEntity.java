package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One menu item offered on the account screens (OOS.svc/GetMenuItemListAcct): its name, its type
 * ("Food" or "Beverages") and the site it belongs to.
 */
public class MenuAccountListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("ItemType")
    private String itemType;
    @SerializedName("SiteId")
    private String siteId;

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSiteId() {
        return siteId;
    }
}
