package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * A menu category of OOS.svc/GetMenuItemListP4 with its sub-categories.
 */
public class P4Category {
    @SerializedName("CatId")
    private String catId;
    @SerializedName("CatName")
    private String catName;
    @SerializedName("CatDesc")
    private String catDesc;
    @SerializedName("SubCategory")
    private java.util.List<P4SubCategory> subCategories;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatDesc() {
        return catDesc;
    }

    public void setCatDesc(String catDesc) {
        this.catDesc = catDesc;
    }

    public java.util.List<P4SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(java.util.List<P4SubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
