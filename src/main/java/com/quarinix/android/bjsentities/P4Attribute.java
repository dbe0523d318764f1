/*
 * Holds one attribute record that Gson decodes from JSON: fifteen string properties plus an
 * optional list of P4SubAttribute objects. It is the element type of P4AttrCategory's attribute
 * list. Gson matches each private field to the exact JSON key in its @SerializedName, and the
 * plain getters and setters expose the fields with no validation or conversion. The equals,
 * hashCode and toString methods all walk the same sixteen fields. Comparing, hashing or printing
 * the sub-attribute list defers to that list's own methods and so to P4SubAttribute's.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class P4Attribute {

    /**
     * All fifteen scalar properties are Strings exactly as delivered, so values such as price,
     * calories or the yes/no-looking ones are not parsed here, and each stays null when its key is
     * absent from the JSON.
     */
    @SerializedName("AttrAllergen")
    private String attrAllergen;
    @SerializedName("AttrAvailabilityTemp")
    private String attrAvailabilityTemp;
    @SerializedName("AttrCalories")
    private String attrCalories;
    /**
     * Like the category's display order this is text, so it needs parsing before any numeric sort.
     */
    @SerializedName("AttrDispOrder")
    private String attrDispOrder;
    @SerializedName("AttrFlag")
    private String attrFlag;
    @SerializedName("AttrGlutenFree")
    private String attrGlutenFree;
    /**
     * Nothing here requires AttrId to be present or unique; equals treats it like any other field,
     * so two records with the same id but different names are unequal.
     */
    @SerializedName("AttrId")
    private String attrId;
    @SerializedName("AttrIsPreselected")
    private String attrIsPreselected;
    @SerializedName("AttrName")
    private String attrName;
    @SerializedName("AttrNutritionNotes")
    private String attrNutritionNotes;
    @SerializedName("AttrPLU")
    private String attrPLU;
    /**
     * Kept as text; callers that total or compare prices must parse it themselves and handle null
     * or malformed values.
     */
    @SerializedName("AttrPrice")
    private String attrPrice;
    @SerializedName("AttrTagList")
    private String attrTagList;
    @SerializedName("AttrVegan")
    private String attrVegan;
    /**
     * Its JSON key lacks the Attr prefix that every other scalar key here has, so the
     * SerializedName value must stay IsAttributeSelected for Gson to fill it.
     */
    @SerializedName("IsAttributeSelected")
    private String isAttributeSelected;
    /**
     * Null until Gson finds a SubAttributes key or setSubAttributes runs; an empty JSON array
     * yields an empty list instead, and a null list and an empty one compare unequal in equals.
     */
    @SerializedName("SubAttributes")
    private List<P4SubAttribute> subAttributes = null;

    public String getAttrAllergen() {
        return attrAllergen;
    }

    public String getAttrAvailabilityTemp() {
        return attrAvailabilityTemp;
    }

    public String getAttrCalories() {
        return attrCalories;
    }

    public String getAttrDispOrder() {
        return attrDispOrder;
    }

    public String getAttrFlag() {
        return attrFlag;
    }

    public String getAttrGlutenFree() {
        return attrGlutenFree;
    }

    public String getAttrId() {
        return attrId;
    }

    public String getAttrIsPreselected() {
        return attrIsPreselected;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrNutritionNotes() {
        return attrNutritionNotes;
    }

    public String getAttrPLU() {
        return attrPLU;
    }

    public String getAttrPrice() {
        return attrPrice;
    }

    public String getAttrTagList() {
        return attrTagList;
    }

    public String getAttrVegan() {
        return attrVegan;
    }

    public String getIsAttributeSelected() {
        return isAttributeSelected;
    }

    /**
     * Hands back the live list, not a copy, so edits made through it alter this record's equality
     * and hash.
     */
    public List<P4SubAttribute> getSubAttributes() {
        return subAttributes;
    }

    public void setAttrAllergen(String attrAllergen) {
        this.attrAllergen = attrAllergen;
    }

    public void setAttrAvailabilityTemp(String attrAvailabilityTemp) {
        this.attrAvailabilityTemp = attrAvailabilityTemp;
    }

    public void setAttrCalories(String attrCalories) {
        this.attrCalories = attrCalories;
    }

    public void setAttrDispOrder(String attrDispOrder) {
        this.attrDispOrder = attrDispOrder;
    }

    public void setAttrFlag(String attrFlag) {
        this.attrFlag = attrFlag;
    }

    public void setAttrGlutenFree(String attrGlutenFree) {
        this.attrGlutenFree = attrGlutenFree;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public void setAttrIsPreselected(String attrIsPreselected) {
        this.attrIsPreselected = attrIsPreselected;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrNutritionNotes(String attrNutritionNotes) {
        this.attrNutritionNotes = attrNutritionNotes;
    }

    public void setAttrPLU(String attrPLU) {
        this.attrPLU = attrPLU;
    }

    public void setAttrPrice(String attrPrice) {
        this.attrPrice = attrPrice;
    }

    public void setAttrTagList(String attrTagList) {
        this.attrTagList = attrTagList;
    }

    public void setAttrVegan(String attrVegan) {
        this.attrVegan = attrVegan;
    }

    public void setIsAttributeSelected(String isAttributeSelected) {
        this.isAttributeSelected = isAttributeSelected;
    }

    /**
     * Stores the given reference as is, so a list passed to two records is shared by both and a
     * change through either shows in the other.
     */
    public void setSubAttributes(List<P4SubAttribute> subAttributes) {
        this.subAttributes = subAttributes;
    }

    /**
     * Equality needs all sixteen fields to match, with two nulls counting as equal; the instanceof
     * test also admits subclass instances.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof P4Attribute) == false) {
            return false;
        }
        P4Attribute rhs = ((P4Attribute) other);
        // The conditions are chained with &&, so the first differing field ends the check. The
        // subAttributes lists are compared in order by List.equals, which calls
        // P4SubAttribute.equals on each pair.
        return ((this.attrIsPreselected == rhs.attrIsPreselected) || ((this.attrIsPreselected != null) && this.attrIsPreselected.equals(rhs.attrIsPreselected)))
                && ((this.attrFlag == rhs.attrFlag) || ((this.attrFlag != null) && this.attrFlag.equals(rhs.attrFlag)))
                && ((this.attrNutritionNotes == rhs.attrNutritionNotes) || ((this.attrNutritionNotes != null) && this.attrNutritionNotes.equals(rhs.attrNutritionNotes)))
                && ((this.attrDispOrder == rhs.attrDispOrder) || ((this.attrDispOrder != null) && this.attrDispOrder.equals(rhs.attrDispOrder)))
                && ((this.attrVegan == rhs.attrVegan) || ((this.attrVegan != null) && this.attrVegan.equals(rhs.attrVegan)))
                && ((this.attrGlutenFree == rhs.attrGlutenFree) || ((this.attrGlutenFree != null) && this.attrGlutenFree.equals(rhs.attrGlutenFree)))
                && ((this.isAttributeSelected == rhs.isAttributeSelected) || ((this.isAttributeSelected != null) && this.isAttributeSelected.equals(rhs.isAttributeSelected)))
                && ((this.attrCalories == rhs.attrCalories) || ((this.attrCalories != null) && this.attrCalories.equals(rhs.attrCalories)))
                && ((this.attrPLU == rhs.attrPLU) || ((this.attrPLU != null) && this.attrPLU.equals(rhs.attrPLU)))
                && ((this.subAttributes == rhs.subAttributes) || ((this.subAttributes != null) && this.subAttributes.equals(rhs.subAttributes)))
                && ((this.attrAvailabilityTemp == rhs.attrAvailabilityTemp) || ((this.attrAvailabilityTemp != null) && this.attrAvailabilityTemp.equals(rhs.attrAvailabilityTemp)))
                && ((this.attrId == rhs.attrId) || ((this.attrId != null) && this.attrId.equals(rhs.attrId)))
                && ((this.attrPrice == rhs.attrPrice) || ((this.attrPrice != null) && this.attrPrice.equals(rhs.attrPrice)))
                && ((this.attrAllergen == rhs.attrAllergen) || ((this.attrAllergen != null) && this.attrAllergen.equals(rhs.attrAllergen)))
                && ((this.attrName == rhs.attrName) || ((this.attrName != null) && this.attrName.equals(rhs.attrName)))
                && ((this.attrTagList == rhs.attrTagList) || ((this.attrTagList != null) && this.attrTagList.equals(rhs.attrTagList)));
    }

    /**
     * Folds in the same sixteen fields that equals compares. Records that are equal therefore hash
     * alike, provided the sub-attribute elements hash consistently with their equals.
     */
    @Override
    public int hashCode() {
        // Seeded with 1, so the first step is 31 plus the hash of attrIsPreselected. Each later
        // field is added after the running total is multiplied by 31, and a null field adds 0.
        // Each field ends up weighted by a different power of 31, so swapping the values of two
        // fields generally changes the hash. An all-null record hashes to 31 to the sixteenth
        // power, wrapped into int.
        return ((((((((((((((((((((((((((((((
                (((this.attrIsPreselected == null) ? 0 : this.attrIsPreselected.hashCode()) + 31)
                * 31) + ((this.attrFlag == null) ? 0 : this.attrFlag.hashCode()))
                * 31) + ((this.attrNutritionNotes == null) ? 0 : this.attrNutritionNotes.hashCode()))
                * 31) + ((this.attrDispOrder == null) ? 0 : this.attrDispOrder.hashCode()))
                * 31) + ((this.attrVegan == null) ? 0 : this.attrVegan.hashCode()))
                * 31) + ((this.attrGlutenFree == null) ? 0 : this.attrGlutenFree.hashCode()))
                * 31) + ((this.isAttributeSelected == null) ? 0 : this.isAttributeSelected.hashCode()))
                * 31) + ((this.attrCalories == null) ? 0 : this.attrCalories.hashCode()))
                * 31) + ((this.attrPLU == null) ? 0 : this.attrPLU.hashCode()))
                * 31) + ((this.subAttributes == null) ? 0 : this.subAttributes.hashCode()))
                * 31) + ((this.attrAvailabilityTemp == null) ? 0 : this.attrAvailabilityTemp.hashCode()))
                * 31) + ((this.attrId == null) ? 0 : this.attrId.hashCode()))
                * 31) + ((this.attrPrice == null) ? 0 : this.attrPrice.hashCode()))
                * 31) + ((this.attrAllergen == null) ? 0 : this.attrAllergen.hashCode()))
                * 31) + ((this.attrName == null) ? 0 : this.attrName.hashCode()))
                * 31) + ((this.attrTagList == null) ? 0 : this.attrTagList.hashCode()));
    }

    /**
     * Prints every field as a name=value pair in declaration order, writing <null> for missing
     * values.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix uses System.identityHashCode rather than hashCode, so equal records still
        // print with different ids.
        builder.append(P4Attribute.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("attrAllergen");
        builder.append('=');
        builder.append(((this.attrAllergen == null) ? "<null>" : this.attrAllergen));
        builder.append(',');
        builder.append("attrAvailabilityTemp");
        builder.append('=');
        builder.append(((this.attrAvailabilityTemp == null) ? "<null>" : this.attrAvailabilityTemp));
        builder.append(',');
        builder.append("attrCalories");
        builder.append('=');
        builder.append(((this.attrCalories == null) ? "<null>" : this.attrCalories));
        builder.append(',');
        builder.append("attrDispOrder");
        builder.append('=');
        builder.append(((this.attrDispOrder == null) ? "<null>" : this.attrDispOrder));
        builder.append(',');
        builder.append("attrFlag");
        builder.append('=');
        builder.append(((this.attrFlag == null) ? "<null>" : this.attrFlag));
        builder.append(',');
        builder.append("attrGlutenFree");
        builder.append('=');
        builder.append(((this.attrGlutenFree == null) ? "<null>" : this.attrGlutenFree));
        builder.append(',');
        builder.append("attrId");
        builder.append('=');
        builder.append(((this.attrId == null) ? "<null>" : this.attrId));
        builder.append(',');
        builder.append("attrIsPreselected");
        builder.append('=');
        builder.append(((this.attrIsPreselected == null) ? "<null>" : this.attrIsPreselected));
        builder.append(',');
        builder.append("attrName");
        builder.append('=');
        builder.append(((this.attrName == null) ? "<null>" : this.attrName));
        builder.append(',');
        builder.append("attrNutritionNotes");
        builder.append('=');
        builder.append(((this.attrNutritionNotes == null) ? "<null>" : this.attrNutritionNotes));
        builder.append(',');
        builder.append("attrPLU");
        builder.append('=');
        builder.append(((this.attrPLU == null) ? "<null>" : this.attrPLU));
        builder.append(',');
        builder.append("attrPrice");
        builder.append('=');
        builder.append(((this.attrPrice == null) ? "<null>" : this.attrPrice));
        builder.append(',');
        builder.append("attrTagList");
        builder.append('=');
        builder.append(((this.attrTagList == null) ? "<null>" : this.attrTagList));
        builder.append(',');
        builder.append("attrVegan");
        builder.append('=');
        builder.append(((this.attrVegan == null) ? "<null>" : this.attrVegan));
        builder.append(',');
        builder.append("isAttributeSelected");
        builder.append('=');
        builder.append(((this.isAttributeSelected == null) ? "<null>" : this.isAttributeSelected));
        builder.append(',');
        builder.append("subAttributes");
        builder.append('=');
        // The list prints through its own toString, which renders each P4SubAttribute element in
        // turn, so the output grows with the number of sub-attributes.
        builder.append(((this.subAttributes == null) ? "<null>" : this.subAttributes));
        builder.append(',');
        // Each of the sixteen fields ends with a comma, so this check finds the last one and
        // replaces it with the closing bracket rather than leaving ",]".
        if (builder.charAt((builder.length() - 1)) == ',') {
            builder.setCharAt((builder.length() - 1), ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
