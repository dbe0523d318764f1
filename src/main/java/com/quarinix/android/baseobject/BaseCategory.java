/*
 * Mutable, Serializable category model extending SubBaseCategory. Gson fills the name, captions,
 * description and URL from JSON keys, while display order, category id and the hidden flag carry
 * no SerializedName. getCategoryId and setCategoryId override the parent's versions and use this
 * class's own field.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseCategory extends SubBaseCategory implements Serializable {


    @SerializedName("Name")
    private String name;

    @SerializedName("CatCaptionDays")
    private String catCaptionDays;

    @SerializedName("CatCaption")
    private String catCaption;

    @SerializedName("CatDesc")
    private String catDesc;

    /**
     * This key is lower-case cat_url, unlike the capitalised keys beside it.
     */
    @SerializedName("cat_url")
    private String catUrl;

    /**
     * Without SerializedName, Gson matches these fields by their field names under its default
     * naming policy.
     */
    private String catDispOrder;

    private String categoryId;

    /**
     * Starts false unless it is set.
     */
    private boolean isCategoryHidden = false;

    public String getCatCaption ()
    {
        return catCaption;
    }

    public String getCatCaptionDays ()
    {
        return catCaptionDays;
    }

    public String getCatDesc ()
    {
        return catDesc;
    }

    public String getCatDispOrder() {
        return catDispOrder;
    }

    public String getCatUrl ()
    {
        return catUrl;
    }

    public boolean getCategoryHidden() {
        return isCategoryHidden;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    public String getName ()
    {
        return name ;
    }

    /**
     * Setters overwrite without validation, and null is stored as given.
     */
    public void setCatCaption (String catCaption) {
        this.catCaption = catCaption;
    }

    public void setCatCaptionDays (String catCaptionDays) {
        this.catCaptionDays = catCaptionDays;
    }

    public void setCatDesc (String catDesc) {
        this.catDesc = catDesc;
    }

    public void setcatDispOrder(String catDispOrder) {
        this.catDispOrder = catDispOrder;
    }

    public void setCatUrl (String catUrl) {
        this.catUrl = catUrl;
    }

    public void setCategoryHidden(boolean categoryHidden) {
        isCategoryHidden = categoryHidden;
    }

    @Override
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public void setName (String name) {
        this.name = name ;
    }
}
