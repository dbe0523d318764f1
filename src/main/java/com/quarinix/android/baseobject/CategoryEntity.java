/*
 * Carries one category record as read by Gson, spanning category, size-category and subcategory
 * values plus several Hidden and Only flags, with every value kept as a string. Getters return the
 * raw values, and only part of the fields have a setter in this class. equals, hashCode and
 * toString all use the same 26 of the 31 fields and leave out catCaption, catCaptionDays,
 * sizeCatDispSize, subCatCaption and subCatCaptionDays, so two objects that differ only in those
 * still compare equal. A field added to equals has to be added to hashCode as well to keep their
 * contract.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Has only the implicit no-argument constructor, so fields stay null until a JSON key or a setter
 * fills them.
 */
public class CategoryEntity {
    /**
     * This field is not part of equals, hashCode or toString, and like catCaptionDays it has a
     * getter but no setter.
     */
    @SerializedName("CatCaption")
    private String catCaption;

    @SerializedName("CatCaptionDays")
    private String catCaptionDays;

    @SerializedName("CatDesc")
    private String catDesc;

    /**
     * The display order is kept as a string, so a plain string comparison would put '10' before
     * '9'.
     */
    @SerializedName("CatDispOrder")
    private String catDispOrder;

    /**
     * This is text here, while CategorySizeEntity reads the same CatId key into an int.
     */
    @SerializedName("CatId")
    private String catId;

    @SerializedName("CatImageURL")
    private String catImageURL;

    @SerializedName("CatName")
    private String catName;

    /**
     * The Hidden flags are strings, and equals compares them by exact text, so values that differ
     * only in case or spacing are unequal.
     */
    @SerializedName("CurbsideHidden")
    private String curbsideHidden;

    @SerializedName("DeliveryHidden")
    private String deliveryHidden;

    @SerializedName("DineInHidden")
    private String dineInHidden;

    /**
     * The size-category fields from here through SizeCatName all take part in equals and hashCode.
     */
    @SerializedName("SizeCatDesc")
    private String sizeCatDesc;

    @SerializedName("SizeCatDispOrder")
    private String sizeCatDispOrder;

    @SerializedName("SizeCatId")
    private String sizeCatId;

    /**
     * Image URLs are stored as given, without being checked or resolved.
     */
    @SerializedName("SizeCatImageURL")
    private String sizeCatImageURL;

    @SerializedName("SizeCatName")
    private String sizeCatName;

    /**
     * Both availability messages have getters only and take part in equals.
     */
    @SerializedName("SubCatAvailableMsg")
    private String subCatAvailableMsg;

    @SerializedName("SubCatAvailableShortMsg")
    private String subCatAvailableShortMsg;

    /**
     * Like the Hidden flags, the Only flags are plain strings, and none of them has a setter here.
     */
    @SerializedName("SubCatCurbsideOnly")
    private String subCatCurbsideOnly;

    @SerializedName("SubCatDeliveryOnly")
    private String subCatDeliveryOnly;

    @SerializedName("SubCatDesc")
    private String subCatDesc;

    @SerializedName("SubCatDineInOnly")
    private String subCatDineInOnly;

    @SerializedName("SubCatDispOrder")
    private String subCatDispOrder;

    @SerializedName("SubCatId")
    private String subCatId;

    @SerializedName("SubCatImageURL")
    private String subCatImageURL;

    @SerializedName("SubCatName")
    private String subCatName;

    @SerializedName("SubCatTakeOutOnly")
    private String subCatTakeOutOnly;

    @SerializedName("SubCatType")
    private String subCatType;

    /**
     * takeoutHidden is the last field compared in equals and hashed in hashCode.
     */
    @SerializedName("TakeoutHidden")
    private String takeoutHidden;

    /**
     * This field and the two SubCatCaption fields below are left out of equals, hashCode and
     * toString, though each of them has a setter.
     */
    @SerializedName("SizeCatDispSize")
    private String sizeCatDispSize;

    @SerializedName("SubCatCaption")
    private String subCatCaption;

    @SerializedName("SubCatCaptionDays")
    private String subCatCaptionDays;

    /**
     * Getters return the stored string unchanged, or null when the key was absent and no setter
     * ran.
     */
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

    public String getCatDispOrder ()
    {
        return catDispOrder;
    }

    public String getCatId ()
    {
        return catId;
    }

    public String getCatImageURL ()
    {
        return catImageURL;
    }

    public String getCatName ()
    {
        return catName;
    }

    public String getCurbsideHidden ()
    {
        return curbsideHidden;
    }

    public String getDeliveryHidden ()
    {
        return deliveryHidden;
    }

    public String getDineInHidden ()
    {
        return dineInHidden;
    }

    public String getSizeCatDesc ()
    {
        return sizeCatDesc;
    }

    public String getSizeCatDispOrder ()
    {
        return sizeCatDispOrder;
    }

    public String getSizeCatDispSize ()
    {
        return sizeCatDispSize;
    }

    public String getSizeCatId ()
    {
        return sizeCatId;
    }

    public String getSizeCatImageURL ()
    {
        return sizeCatImageURL;
    }

    public String getSizeCatName ()
    {
        return sizeCatName;
    }

    public String getSubCatAvailableMsg ()
    {
        return subCatAvailableMsg;
    }

    public String getSubCatAvailableShortMsg ()
    {
        return subCatAvailableShortMsg;
    }

    public String getSubCatCaption ()
    {
        return subCatCaption;
    }

    public String getSubCatCaptionDays ()
    {
        return subCatCaptionDays;
    }

    public String getSubCatCurbsideOnly ()
    {
        return subCatCurbsideOnly;
    }

    public String getSubCatDeliveryOnly ()
    {
        return subCatDeliveryOnly;
    }

    public String getSubCatDesc ()
    {
        return subCatDesc;
    }

    public String getSubCatDineInOnly ()
    {
        return subCatDineInOnly;
    }

    public String getSubCatDispOrder ()
    {
        return subCatDispOrder;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getSubCatImageURL ()
    {
        return subCatImageURL;
    }

    public String getSubCatName ()
    {
        return subCatName;
    }

    public String getSubCatTakeOutOnly ()
    {
        return subCatTakeOutOnly;
    }

    public String getSubCatType ()
    {
        return subCatType;
    }

    public String getTakeoutHidden ()
    {
        return takeoutHidden;
    }

    /**
     * Setters store the value as given, with no null check. Changing a compared field such as
     * catId changes equals and hashCode, so an instance should not be mutated while it sits in a
     * HashSet or serves as a HashMap key.
     */
    public void setCatDesc (String catDesc) {
        this.catDesc = catDesc;
    }

    public void setCatId (String catId) {
        this.catId = catId;
    }

    public void setCatImageURL (String catImageURL) {
        this.catImageURL = catImageURL;
    }

    public void setCatName (String catName) {
        this.catName = catName;
    }

    public void setCurbsideHidden (String curbsideHidden) {
        this.curbsideHidden = curbsideHidden;
    }

    public void setDeliveryHidden (String deliveryHidden) {
        this.deliveryHidden = deliveryHidden;
    }

    public void setDineInHidden (String dineInHidden) {
        this.dineInHidden = dineInHidden;
    }

    /**
     * sizeCatDispSize can change without affecting equals or hashCode, because neither of them
     * reads it.
     */
    public void setSizeCatDispSize (String sizeCatDispSize) {
        this.sizeCatDispSize = sizeCatDispSize;
    }

    public void setSizeCatId (String sizeCatId) {
        this.sizeCatId = sizeCatId;
    }

    public void setSizeCatName (String sizeCatName) {
        this.sizeCatName = sizeCatName;
    }

    /**
     * The same holds for subCatCaption and subCatCaptionDays: setting them leaves equality and the
     * hash unchanged.
     */
    public void setSubCatCaption (String subCatCaption) {
        this.subCatCaption = subCatCaption;
    }

    public void setSubCatCaptionDays (String subCatCaptionDays) {
        this.subCatCaptionDays = subCatCaptionDays;
    }

    public void setSubCatDispOrder (String subCatDispOrder) {
        this.subCatDispOrder = subCatDispOrder;
    }

    public void setSubCatId(String subCatId) { this.subCatId = subCatId; }

    public void setTakeoutHidden (String takeoutHidden) {
        this.takeoutHidden = takeoutHidden;
    }

    /**
     * Compares the fields one by one and stops at the first difference.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without any field check.
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // CategoryEntity, even with the same values, and null gives false.
        if (o == null || getClass() != o.getClass()) return false;
        // The class check above guarantees that this cast succeeds.
        CategoryEntity that = (CategoryEntity) o;

        // Objects.equals treats two nulls as equal and a null against a value as different, so a
        // key missing on both sides still matches.
        if (!Objects.equals(catDesc, that.catDesc)) return false;
        if (!Objects.equals(catDispOrder, that.catDispOrder)) return false;
        if (!Objects.equals(catId, that.catId)) return false;
        if (!Objects.equals(catImageURL, that.catImageURL)) return false;
        if (!Objects.equals(catName, that.catName)) return false;
        if (!Objects.equals(curbsideHidden, that.curbsideHidden)) return false;
        if (!Objects.equals(deliveryHidden, that.deliveryHidden)) return false;
        if (!Objects.equals(dineInHidden, that.dineInHidden)) return false;
        if (!Objects.equals(sizeCatDesc, that.sizeCatDesc)) return false;
        if (!Objects.equals(sizeCatDispOrder, that.sizeCatDispOrder)) return false;
        if (!Objects.equals(sizeCatId, that.sizeCatId)) return false;
        if (!Objects.equals(sizeCatImageURL, that.sizeCatImageURL)) return false;
        if (!Objects.equals(sizeCatName, that.sizeCatName)) return false;
        if (!Objects.equals(subCatAvailableMsg, that.subCatAvailableMsg)) return false;
        if (!Objects.equals(subCatAvailableShortMsg, that.subCatAvailableShortMsg)) return false;
        if (!Objects.equals(subCatCurbsideOnly, that.subCatCurbsideOnly)) return false;
        if (!Objects.equals(subCatDeliveryOnly, that.subCatDeliveryOnly)) return false;
        if (!Objects.equals(subCatDesc, that.subCatDesc)) return false;
        if (!Objects.equals(subCatDineInOnly, that.subCatDineInOnly)) return false;
        if (!Objects.equals(subCatDispOrder, that.subCatDispOrder)) return false;
        if (!Objects.equals(subCatId, that.subCatId)) return false;
        if (!Objects.equals(subCatImageURL, that.subCatImageURL)) return false;
        if (!Objects.equals(subCatName, that.subCatName)) return false;
        if (!Objects.equals(subCatTakeOutOnly, that.subCatTakeOutOnly)) return false;
        if (!Objects.equals(subCatType, that.subCatType)) return false;
        // Reaching this line means all 25 earlier fields matched.
        return Objects.equals(takeoutHidden, that.takeoutHidden);
    }

    /**
     * Folds the same 26 fields in the same order as equals, so equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        // Starts from catDesc's hash, with 0 standing for null.
        int result = catDesc != null ? catDesc.hashCode() : 0;
        // Example: with catDesc null and catDispOrder "1", result goes from 0 to 31 * 0 + 49 = 49,
        // since "1".hashCode() is 49.
        result = 31 * result + (catDispOrder != null ? catDispOrder.hashCode() : 0);
        result = 31 * result + (catId != null ? catId.hashCode() : 0);
        result = 31 * result + (catImageURL != null ? catImageURL.hashCode() : 0);
        result = 31 * result + (catName != null ? catName.hashCode() : 0);
        result = 31 * result + (curbsideHidden != null ? curbsideHidden.hashCode() : 0);
        result = 31 * result + (deliveryHidden != null ? deliveryHidden.hashCode() : 0);
        result = 31 * result + (dineInHidden != null ? dineInHidden.hashCode() : 0);
        result = 31 * result + (sizeCatDesc != null ? sizeCatDesc.hashCode() : 0);
        result = 31 * result + (sizeCatDispOrder != null ? sizeCatDispOrder.hashCode() : 0);
        result = 31 * result + (sizeCatId != null ? sizeCatId.hashCode() : 0);
        result = 31 * result + (sizeCatImageURL != null ? sizeCatImageURL.hashCode() : 0);
        result = 31 * result + (sizeCatName != null ? sizeCatName.hashCode() : 0);
        result = 31 * result + (subCatAvailableMsg != null ? subCatAvailableMsg.hashCode() : 0);
        result = 31 * result + (subCatAvailableShortMsg != null ? subCatAvailableShortMsg.hashCode() : 0);
        result = 31 * result + (subCatCurbsideOnly != null ? subCatCurbsideOnly.hashCode() : 0);
        result = 31 * result + (subCatDeliveryOnly != null ? subCatDeliveryOnly.hashCode() : 0);
        result = 31 * result + (subCatDesc != null ? subCatDesc.hashCode() : 0);
        result = 31 * result + (subCatDineInOnly != null ? subCatDineInOnly.hashCode() : 0);
        result = 31 * result + (subCatDispOrder != null ? subCatDispOrder.hashCode() : 0);
        result = 31 * result + (subCatId != null ? subCatId.hashCode() : 0);
        result = 31 * result + (subCatImageURL != null ? subCatImageURL.hashCode() : 0);
        result = 31 * result + (subCatName != null ? subCatName.hashCode() : 0);
        result = 31 * result + (subCatTakeOutOnly != null ? subCatTakeOutOnly.hashCode() : 0);
        result = 31 * result + (subCatType != null ? subCatType.hashCode() : 0);
        result = 31 * result + (takeoutHidden != null ? takeoutHidden.hashCode() : 0);
        // int overflow from the repeated multiply wraps silently, so the result may be negative,
        // which hash tables accept.
        return result;
    }

    /**
     * Lists the 26 compared fields and prints null as the word null; the five caption and
     * display-size fields do not appear.
     */
    @Override
    public String toString() {
        return "CategoryEntity{" +
                "catDesc='" + catDesc + '\'' +
                ", catDispOrder='" + catDispOrder + '\'' +
                ", catId='" + catId + '\'' +
                ", catImageURL='" + catImageURL + '\'' +
                ", catName='" + catName + '\'' +
                ", curbsideHidden='" + curbsideHidden + '\'' +
                ", deliveryHidden='" + deliveryHidden + '\'' +
                ", dineInHidden='" + dineInHidden + '\'' +
                ", sizeCatDesc='" + sizeCatDesc + '\'' +
                ", sizeCatDispOrder='" + sizeCatDispOrder + '\'' +
                ", sizeCatId='" + sizeCatId + '\'' +
                ", sizeCatImageURL='" + sizeCatImageURL + '\'' +
                ", sizeCatName='" + sizeCatName + '\'' +
                ", subCatAvailableMsg='" + subCatAvailableMsg + '\'' +
                ", subCatAvailableShortMsg='" + subCatAvailableShortMsg + '\'' +
                ", subCatCurbsideOnly='" + subCatCurbsideOnly + '\'' +
                ", subCatDeliveryOnly='" + subCatDeliveryOnly + '\'' +
                ", subCatDesc='" + subCatDesc + '\'' +
                ", subCatDineInOnly='" + subCatDineInOnly + '\'' +
                ", subCatDispOrder='" + subCatDispOrder + '\'' +
                ", subCatId='" + subCatId + '\'' +
                ", subCatImageURL='" + subCatImageURL + '\'' +
                ", subCatName='" + subCatName + '\'' +
                ", subCatTakeOutOnly='" + subCatTakeOutOnly + '\'' +
                ", subCatType='" + subCatType + '\'' +
                ", takeoutHidden='" + takeoutHidden + '\'' +
                '}';
    }
}
