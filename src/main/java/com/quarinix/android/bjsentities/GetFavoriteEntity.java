/*
 * Extends MenuSubCategory with fields mapped from JSON keys such as FavoriteName, FavId, ItemImage
 * and AttributeXml. Its own subCatId and catId fields back the overridden category accessors, so
 * code written against MenuSubCategory reads and writes these fields on this object. The favorite
 * name is stored as received and capitalised only when read.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import app.order.MenuSubCategory;

import kotlin.text.StringsKt;

public class GetFavoriteEntity extends MenuSubCategory {

    @SerializedName("FavoriteName")
    private String favoriteName;

    @SerializedName("SizeCatId")
    private String sizeCatId;

    @SerializedName("SubCatId")
    private String subCatId;

    @SerializedName("ItemImage")
    private String itemImage;

    @SerializedName("AttributeXml")
    private String attributeXml;

    @SerializedName("FavId")
    private String favId;

    @SerializedName("CatId")
    private String catId;

    @SerializedName("ItemAvailability")
    private String itemAvailability;

    @SerializedName("DateCreated")
    private String dateCreated;


    public String getFavoriteName() {
        // Returns the stored name with its first character capitalised, so pizza becomes Pizza.
        // The stored value itself is not changed, and an empty name comes back empty.
        return StringsKt.capitalize(this.favoriteName);
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public String getSizeCatId() {
        return sizeCatId;
    }

    public void setSizeCatId(String sizeCatId) {
        this.sizeCatId = sizeCatId;
    }

    /**
     * Overrides the superclass accessor, so calls through a MenuSubCategory reference return this
     * field, which is filled from the SubCatId key.
     */
    @Override
    public String getSubCatId() {
        return subCatId;
    }

    @Override
    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getAttributeXml() {
        return attributeXml;
    }

    public void setAttributeXml(String attributeXml) {
        this.attributeXml = attributeXml;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    /**
     * Overridden in the same way as getSubCatId: calls through MenuSubCategory read this field,
     * which is filled from the CatId key.
     */
    @Override
    public String getCatId() {
        return catId;
    }

    @Override
    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getItemAvailability() {
        return itemAvailability;
    }

    public void setItemAvailability(String itemAvailability) {
        this.itemAvailability = itemAvailability;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }


}
