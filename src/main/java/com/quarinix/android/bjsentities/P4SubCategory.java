/*
 * A Gson-mapped data holder for one sub-category: mostly string fields bound to capitalized JSON
 * keys, plus a list of P4SubCategoryItems, each with a plain getter and setter. equals, hashCode
 * and toString all work from the same fifteen fields: fourteen annotated strings plus items. The
 * four hidden fields and categoryId are in none of the three, so two objects that differ only
 * there are equal and print alike. Flag-like values such as subCatDineInOnly are kept as strings,
 * and nothing here parses or checks them.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class P4SubCategory {

    /**
     * Each annotated field is filled from, and written to, the JSON key named in SerializedName;
     * for example, the key SubCatDineInOnly fills subCatDineInOnly.
     */
    @SerializedName("SubCatDineInOnly")
    private String subCatDineInOnly;
    /**
     * This field and the next three have no SerializedName, so Gson matches them by their exact
     * field names, including case. They are left out of equals, hashCode and toString.
     */
    private String takeoutHidden;
    private String curbsidehidden;
    private String deliveryhidden;
    private String dineinhidden;
    @SerializedName("SubCatDesc")
    private String subCatDesc;
    @SerializedName("SubCatAvailableMsg")
    private String subCatAvailableMsg;
    @SerializedName("SubCatCaption")
    private String subCatCaption;
    @SerializedName("SubCatCaptionDays")
    private String subCatCaptionDays;
    @SerializedName("SubCatId")
    private String subCatId;
    /**
     * Like the hidden fields, this has no annotation and plays no part in equality, hashing or
     * printing.
     */
    private String categoryId;
    @SerializedName("SubCatName")
    private String subCatName;
    @SerializedName("SubCatDispOrder")
    private String subCatDispOrder;
    @SerializedName("SubCatCurbsideOnly")
    private String subCatCurbsideOnly;
    @SerializedName("SubCatTakeOutOnly")
    private String subCatTakeOutOnly;
    @SerializedName("SubCatDeliveryOnly")
    private String subCatDeliveryOnly;
    @SerializedName("SubCatAvailableShortMsg")
    private String subCatAvailableShortMsg;
    @SerializedName("SubCatType")
    private String subCatType;
    /**
     * Stays null when the JSON has no Items key; equals, hashCode and toString each handle null
     * here.
     */
    @SerializedName("Items")
    private List<P4SubCategoryItems> items;
    @SerializedName("SubCatImageURL")
    private String subCatImageURL;
    /**
     * Two instances are equal when all fifteen compared fields match, so a change to the hidden
     * fields or categoryId alone never breaks equality.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false rather than throwing. An
        // instance of a subclass passes this check.
        if ((other instanceof P4SubCategory) == false) {
            return false;
        }
        P4SubCategory rhs = ((P4SubCategory) other);
        // Each clause is true when both references are the same, which covers both being null, or
        // when the left value is non-null and equals the right. A null on only one side gives
        // false. items uses List.equals, which is element by element and order-sensitive.
        return ((((((((((((((((subCatCaption == rhs.subCatCaption) || ((subCatCaption != null) && subCatCaption.equals(rhs.subCatCaption))) && ((subCatDineInOnly == rhs.subCatDineInOnly) || ((subCatDineInOnly != null) && subCatDineInOnly.equals(rhs.subCatDineInOnly)))) && ((subCatDesc == rhs.subCatDesc) || ((subCatDesc != null) && subCatDesc.equals(rhs.subCatDesc))))&&((subCatAvailableShortMsg == rhs.subCatAvailableShortMsg) || ((subCatAvailableShortMsg != null) && subCatAvailableShortMsg.equals(rhs.subCatAvailableShortMsg))))&& ((subCatName == rhs.subCatName) || ((subCatName != null) && subCatName.equals(rhs.subCatName))))&& ((subCatId == rhs.subCatId) || ((subCatId != null) && subCatId.equals(rhs.subCatId))))&& ((subCatCurbsideOnly == rhs.subCatCurbsideOnly) || ((subCatCurbsideOnly != null) && subCatCurbsideOnly.equals(rhs.subCatCurbsideOnly))))&& ((subCatTakeOutOnly == rhs.subCatTakeOutOnly) || ((subCatTakeOutOnly != null) && subCatTakeOutOnly.equals(rhs.subCatTakeOutOnly))))&& ((subCatDeliveryOnly == rhs.subCatDeliveryOnly) || ((subCatDeliveryOnly != null) && subCatDeliveryOnly.equals(rhs.subCatDeliveryOnly))))&& ((subCatDispOrder == rhs.subCatDispOrder) || ((subCatDispOrder != null) && subCatDispOrder.equals(rhs.subCatDispOrder))))&& ((subCatCaptionDays == rhs.subCatCaptionDays) || ((subCatCaptionDays != null) && subCatCaptionDays.equals(rhs.subCatCaptionDays))))&& ((subCatAvailableMsg == rhs.subCatAvailableMsg) || ((subCatAvailableMsg != null) && subCatAvailableMsg.equals(rhs.subCatAvailableMsg))))&& ((subCatImageURL == rhs.subCatImageURL) || ((subCatImageURL != null) && subCatImageURL.equals(rhs.subCatImageURL))))&& ((subCatType == rhs.subCatType) || ((subCatType != null) && subCatType.equals(rhs.subCatType))))&& ((items == rhs.items) || ((items != null) && items.equals(rhs.items))));
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCurbsidehidden() {
        return curbsidehidden;
    }

    public String getDeliveryhidden() {
        return deliveryhidden;
    }

    public String getDineinhidden() {
        return dineinhidden;
    }

    /**
     * Returns the stored list itself, so a caller who changes it also changes this object's
     * equality and hash.
     */
    public List<P4SubCategoryItems> getItems() {
        return items;
    }

    public String getSubCatAvailableMsg() {
        return subCatAvailableMsg;
    }

    public String getSubCatAvailableShortMsg() {
        return subCatAvailableShortMsg;
    }

    public String getSubCatCaption() {
        return subCatCaption;
    }

    public String getSubCatCaptionDays() {
        return subCatCaptionDays;
    }

    public String getSubCatCurbsideOnly() {
        return subCatCurbsideOnly;
    }

    public String getSubCatDeliveryOnly() {
        return subCatDeliveryOnly;
    }

    public String getSubCatDesc() {
        return subCatDesc;
    }

    public String getSubCatDineInOnly() {
        return subCatDineInOnly;
    }

    public String getSubCatDispOrder() {
        return subCatDispOrder;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getSubCatImageURL() {
        return subCatImageURL;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public String getSubCatTakeOutOnly() {
        return subCatTakeOutOnly;
    }

    public String getSubCatType() {
        return subCatType;
    }

    /**
     * Reads takeoutHidden, the field that setakeouthidden assigns.
     */
    public String getTakeouthidden() {
        return takeoutHidden;
    }

    /**
     * Folds the same fields that equals compares, which keeps equal objects on equal hashes.
     * Adding a field to one method without the other breaks that rule.
     */
    @Override
    public int hashCode() {
        // Starts at 1, and each step multiplies by 31 and adds the field's hash, or 0 for null.
        // With every field null the result is 31 to the fifteenth power, wrapped to 32 bits,
        // because int overflow wraps silently.
        int result = 1;
        result = ((result * 31) + ((this.subCatCaption == null)? 0 :this.subCatCaption.hashCode()));
        result = ((result * 31) + ((this.subCatDineInOnly == null)? 0 :this.subCatDineInOnly.hashCode()));
        result = ((result * 31) + ((this.subCatDesc == null)? 0 :this.subCatDesc.hashCode()));
        result = ((result * 31) + ((this.subCatAvailableShortMsg == null)? 0 :this.subCatAvailableShortMsg.hashCode()));
        result = ((result * 31) + ((this.subCatName == null)? 0 :this.subCatName.hashCode()));
        result = ((result * 31) + ((this.subCatId == null)? 0 :this.subCatId.hashCode()));
        result = ((result * 31) + ((this.subCatCurbsideOnly == null)? 0 :this.subCatCurbsideOnly.hashCode()));
        result = ((result * 31) + ((this.subCatTakeOutOnly == null)? 0 :this.subCatTakeOutOnly.hashCode()));
        result = ((result * 31) + ((this.subCatDeliveryOnly == null)? 0 :this.subCatDeliveryOnly.hashCode()));
        result = ((result * 31) + ((this.subCatDispOrder == null)? 0 :this.subCatDispOrder.hashCode()));
        result = ((result * 31) + ((this.subCatCaptionDays == null)? 0 :this.subCatCaptionDays.hashCode()));
        result = ((result * 31) + ((this.subCatAvailableMsg == null)? 0 :this.subCatAvailableMsg.hashCode()));
        result = ((result * 31) + ((this.subCatImageURL == null)? 0 :this.subCatImageURL.hashCode()));
        result = ((result * 31) + ((this.subCatType == null)? 0 :this.subCatType.hashCode()));
        // List.hashCode depends on element order and on each element's own hashCode.
        result = ((result * 31) + ((this.items == null)? 0 :this.items.hashCode()));
        return result;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurbsidehidden(String curbsidehidden) {
        this.curbsidehidden = curbsidehidden;
    }

    public void setDeliveryhidden(String deliveryhidden) {
        this.deliveryhidden = deliveryhidden;
    }

    public void setDineinhidden(String dineinhidden) {
        this.dineinhidden = dineinhidden;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setItems(List<P4SubCategoryItems> items) {
        this.items = items;
    }

    public void setSubCatAvailableMsg(String subCatAvailableMsg) {
        this.subCatAvailableMsg = subCatAvailableMsg;
    }

    public void setSubCatAvailableShortMsg(String subCatAvailableShortMsg) {
        this.subCatAvailableShortMsg = subCatAvailableShortMsg;
    }

    public void setSubCatCaption(String subCatCaption) {
        this.subCatCaption = subCatCaption;
    }

    public void setSubCatCaptionDays(String subCatCaptionDays) {
        this.subCatCaptionDays = subCatCaptionDays;
    }

    public void setSubCatCurbsideOnly(String subCatCurbsideOnly) {
        this.subCatCurbsideOnly = subCatCurbsideOnly;
    }

    public void setSubCatDeliveryOnly(String subCatDeliveryOnly) {
        this.subCatDeliveryOnly = subCatDeliveryOnly;
    }

    public void setSubCatDesc(String subCatDesc) {
        this.subCatDesc = subCatDesc;
    }

    public void setSubCatDineInOnly(String subCatDineInOnly) {
        this.subCatDineInOnly = subCatDineInOnly;
    }

    public void setSubCatDispOrder(String subCatDispOrder) {
        this.subCatDispOrder = subCatDispOrder;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public void setSubCatImageURL(String subCatImageURL) {
        this.subCatImageURL = subCatImageURL;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public void setSubCatTakeOutOnly(String subCatTakeOutOnly) {
        this.subCatTakeOutOnly = subCatTakeOutOnly;
    }

    public void setSubCatType(String subCatType) {
        this.subCatType = subCatType;
    }

    /**
     * Assigns takeoutHidden, which getTakeouthidden returns.
     */
    public void setakeouthidden(String takeoutHidden) {
        this.takeoutHidden = takeoutHidden;
    }

    /**
     * Prints the class name, '@' and the identity hash in hex, then the fifteen fields in
     * alphabetical order. The prefix comes from System.identityHashCode, so two equal instances
     * still print different prefixes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(P4SubCategory.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("items");
        sb.append('=');
        // A null field prints as <null>; a non-null list prints through its own toString.
        sb.append(((this.items == null)?"<null>":this.items));
        sb.append(',');
        sb.append("subCatAvailableMsg");
        sb.append('=');
        sb.append(((this.subCatAvailableMsg == null)?"<null>":this.subCatAvailableMsg));
        sb.append(',');
        sb.append("subCatAvailableShortMsg");
        sb.append('=');
        sb.append(((this.subCatAvailableShortMsg == null)?"<null>":this.subCatAvailableShortMsg));
        sb.append(',');
        sb.append("subCatCaption");
        sb.append('=');
        sb.append(((this.subCatCaption == null)?"<null>":this.subCatCaption));
        sb.append(',');
        sb.append("subCatCaptionDays");
        sb.append('=');
        sb.append(((this.subCatCaptionDays == null)?"<null>":this.subCatCaptionDays));
        sb.append(',');
        sb.append("subCatCurbsideOnly");
        sb.append('=');
        sb.append(((this.subCatCurbsideOnly == null)?"<null>":this.subCatCurbsideOnly));
        sb.append(',');
        sb.append("subCatDeliveryOnly");
        sb.append('=');
        sb.append(((this.subCatDeliveryOnly == null)?"<null>":this.subCatDeliveryOnly));
        sb.append(',');
        sb.append("subCatDesc");
        sb.append('=');
        sb.append(((this.subCatDesc == null)?"<null>":this.subCatDesc));
        sb.append(',');
        sb.append("subCatDineInOnly");
        sb.append('=');
        sb.append(((this.subCatDineInOnly == null)?"<null>":this.subCatDineInOnly));
        sb.append(',');
        sb.append("subCatDispOrder");
        sb.append('=');
        sb.append(((this.subCatDispOrder == null)?"<null>":this.subCatDispOrder));
        sb.append(',');
        sb.append("subCatId");
        sb.append('=');
        sb.append(((this.subCatId == null)?"<null>":this.subCatId));
        sb.append(',');
        sb.append("subCatImageURL");
        sb.append('=');
        sb.append(((this.subCatImageURL == null)?"<null>":this.subCatImageURL));
        sb.append(',');
        sb.append("subCatName");
        sb.append('=');
        sb.append(((this.subCatName == null)?"<null>":this.subCatName));
        sb.append(',');
        sb.append("subCatTakeOutOnly");
        sb.append('=');
        sb.append(((this.subCatTakeOutOnly == null)?"<null>":this.subCatTakeOutOnly));
        sb.append(',');
        sb.append("subCatType");
        sb.append('=');
        sb.append(((this.subCatType == null)?"<null>":this.subCatType));
        sb.append(',');
        // Every field above ends with a comma, so the last character is swapped for ']'. For
        // example, "subCatType=Dessert," becomes "subCatType=Dessert]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
