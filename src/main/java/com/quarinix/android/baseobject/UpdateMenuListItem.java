package com.quarinix.android.baseobject;

/**
 * A cart row whose menu item is updated: its item id and shopping-cart item id.
 */
public class UpdateMenuListItem {
    private String itemId;
    private String scItemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getScItemId() {
        return scItemId;
    }

    public void setScItemId(String scItemId) {
        this.scItemId = scItemId;
    }
}
