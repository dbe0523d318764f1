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
    @SerializedName("CatImageURL")
    private String catImageURL;
    @SerializedName("CatDispOrder")
    private String catDispOrder;
    @SerializedName("CatCaption")
    private String catCaption;
    @SerializedName("CatCaptionDays")
    private String catCaptionDays;
    @SerializedName("DineInHidden")
    private String dineInHidden;
    @SerializedName("TakeoutHidden")
    private String takeoutHidden;
    @SerializedName("CurbsideHidden")
    private String curbsideHidden;
    @SerializedName("DeliveryHidden")
    private String deliveryHidden;
    /** Items of a category that has no sub-categories. */
    @SerializedName("Items")
    private java.util.List<P4SubCategoryItems> items;
    @SerializedName("UpsellItemList")
    private java.util.List<P4UpsellItem> upsellItemList = new java.util.ArrayList<>();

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

    public String getCatImageURL() {
        return catImageURL;
    }

    public String getCatDispOrder() {
        return catDispOrder;
    }

    public String getCatCaption() {
        return catCaption;
    }

    public String getCatCaptionDays() {
        return catCaptionDays;
    }

    public String getDineInHidden() {
        return dineInHidden;
    }

    public String getTakeoutHidden() {
        return takeoutHidden;
    }

    public String getCurbsideHidden() {
        return curbsideHidden;
    }

    public String getDeliveryHidden() {
        return deliveryHidden;
    }

    public java.util.List<P4SubCategoryItems> getItems() {
        return items;
    }

    public java.util.List<P4UpsellItem> getUpsellItemList() {
        return upsellItemList;
    }
}
