package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * The body of OOS.svc/GetMenuItemListP4.
 */
public class P4MenuItemResponse {
    @SerializedName("GetMenuItemListP4Result")
    private P4MenuItemListResult getMenuItemListP4Result;

    public P4MenuItemListResult getGetMenuItemListP4Result() {
        return getMenuItemListP4Result;
    }

    public void setGetMenuItemListP4Result(P4MenuItemListResult getMenuItemListP4Result) {
        this.getMenuItemListP4Result = getMenuItemListP4Result;
    }
}
