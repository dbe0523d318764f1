/*
 * A MenuSubCategory with one extra string, customCatId, which is read and written only through its
 * plain accessors.
 */
package com.quarinix.android.baseobject.suggestiveselling;

import app.order.MenuSubCategory;

public class SuggestedItemList extends MenuSubCategory {
    private String customCatId;

    public String getCustomCatId() {
        return customCatId;
    }

    public void setCustomCatId(String customCatId) {
        this.customCatId = customCatId;
    }
}
