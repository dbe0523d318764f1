/*
 * Pairs a display name with an int image id, both set at construction and changeable later through
 * setters; it has no JSON mapping or parceling.
 */
package com.quarinix.android.bjsentities;

public class DrawerItem {
    private String ItemName;
    private int imgResID;

    public DrawerItem(String itemName, int imgResID) {
        this.ItemName = itemName;
        this.imgResID = imgResID;
    }


    public int getImgResID() {
        return imgResID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
