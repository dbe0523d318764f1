/*
 * Value holder for one menu entry: a name, a sub-name and an int image resource id, fixed at
 * construction because the class has no setters.
 */
package com.quarinix.android.bjsentities;

/**
 * This entity class represents a main menu item.
 *
 */
public class MainMenuItemEntity {
    private String itemName;
    private String itemSubName;
    private int imgResID;

    public MainMenuItemEntity(String itemName, String itemSubName, int imgResID) {
        this.itemName = itemName;
        this.itemSubName = itemSubName;
        // imgResID is stored without any check.
        this.imgResID = imgResID;
    }

    public int getImgResID() {
        return imgResID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSubName() {
        return itemSubName;
    }

}
