package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * The result of OOS.svc/GetMenuItemListP4: status, categories, error and the menu's expiration date.
 */
public class P4MenuItemListResult {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private java.util.List<P4Category> data;
    @SerializedName("Error")
    private ErrorEntity error;
    @SerializedName("MenuExpirationDate")
    private String menuExpirationDate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public java.util.List<P4Category> getData() {
        return data;
    }

    public void setData(java.util.List<P4Category> data) {
        this.data = data;
    }

    public ErrorEntity getError() {
        return error;
    }

    public void setError(ErrorEntity error) {
        this.error = error;
    }

    public String getMenuExpirationDate() {
        return menuExpirationDate;
    }

    public void setMenuExpirationDate(String menuExpirationDate) {
        this.menuExpirationDate = menuExpirationDate;
    }
}
