package com.quarinix.android.bjsentities;

/**
 * An option of a favourite item as the add-to-favourites dialog lists it: its category and name.
 */
public class AddToFavDialogEntity {
    private String attrCategory;
    private String attrName;

    public String getAttrCategory() {
        return attrCategory;
    }

    public void setAttrCategory(String attrCategory) {
        this.attrCategory = attrCategory;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }
}
