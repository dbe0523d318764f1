/*
 * Holds one category record that Gson decodes from JSON. It carries seven string properties and a
 * nested list of P4Attribute objects. Gson fills each private field from the exact JSON key named
 * in its @SerializedName, and the getters and setters pass values through without checks or
 * conversion. The equals, hashCode and toString methods each cover all eight fields. For the
 * attribute list they defer to the list's own methods, and through them to P4Attribute's.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class P4AttrCategory {

    /**
     * Every property, including ones named like flags, groups or orders, is kept as a raw String;
     * any numeric or yes/no reading is left to the caller.
     */
    @SerializedName("AttrCatBehaviour")
    private String attrCatBehaviour;
    @SerializedName("AttrCatControlType")
    private String attrCatControlType;
    @SerializedName("AttrCatDineInOnly")
    private String attrCatDineInOnly;
    /**
     * Display order arrives as text, so sorting on it without parsing compares strings, where "10"
     * sorts before "9".
     */
    @SerializedName("AttrCatDispOrder")
    private String attrCatDispOrder;
    @SerializedName("AttrCatGroup")
    private String attrCatGroup;
    @SerializedName("AttrCatIsRequired")
    private String attrCatIsRequired;
    /**
     * The JSON key is AttrCategory rather than an AttrCat-prefixed name, and toString prints that
     * key as the label instead of the Java field name.
     */
    @SerializedName("AttrCategory")
    private String attrCatName;
    /**
     * Stays null unless the JSON carries an Attributes key or the setter is called, so callers
     * must check for null before iterating.
     */
    @SerializedName("Attributes")
    private List<P4Attribute> attributes = null;

    public String getAttrCatBehaviour() {
        return attrCatBehaviour;
    }

    public String getAttrCatControlType() {
        return attrCatControlType;
    }

    public String getAttrCatDineInOnly() {
        return attrCatDineInOnly;
    }

    public String getAttrCatDispOrder() {
        return attrCatDispOrder;
    }

    public String getAttrCatGroup() {
        return attrCatGroup;
    }

    public String getAttrCatIsRequired() {
        return attrCatIsRequired;
    }

    public String getAttrCatName() {
        return attrCatName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it also change
     * this object's equality and hash.
     */
    public List<P4Attribute> getAttributes() {
        return attributes;
    }

    public void setAttrCatBehaviour(String attrCatBehaviour) {
        this.attrCatBehaviour = attrCatBehaviour;
    }

    public void setAttrCatControlType(String attrCatControlType) {
        this.attrCatControlType = attrCatControlType;
    }

    public void setAttrCatDineInOnly(String attrCatDineInOnly) {
        this.attrCatDineInOnly = attrCatDineInOnly;
    }

    public void setAttrCatDispOrder(String attrCatDispOrder) {
        this.attrCatDispOrder = attrCatDispOrder;
    }

    public void setAttrCatGroup(String attrCatGroup) {
        this.attrCatGroup = attrCatGroup;
    }

    public void setAttrCatIsRequired(String attrCatIsRequired) {
        this.attrCatIsRequired = attrCatIsRequired;
    }

    public void setAttrCatName(String attrCatName) {
        this.attrCatName = attrCatName;
    }

    public void setAttributes(List<P4Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Two instances are equal when all eight fields match, with two nulls counting as a match; the
     * instanceof test lets subclass instances compare equal too.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof P4AttrCategory) == false) {
            return false;
        }
        P4AttrCategory rhs = ((P4AttrCategory) other);
        // The attributes lists compare element by element and in order through List.equals, which
        // calls P4Attribute.equals on each pair, so a difference deep in one attribute makes the
        // categories unequal.
        return (((((((((this.attrCatDineInOnly == rhs.attrCatDineInOnly) || ((this.attrCatDineInOnly != null) && this.attrCatDineInOnly.equals(rhs.attrCatDineInOnly))) && ((this.attrCatIsRequired == rhs.attrCatIsRequired) || ((this.attrCatIsRequired != null) && this.attrCatIsRequired.equals(rhs.attrCatIsRequired)))) && ((this.attrCatGroup == rhs.attrCatGroup) || ((this.attrCatGroup != null) && this.attrCatGroup.equals(rhs.attrCatGroup)))) && ((this.attrCatName == rhs.attrCatName) || ((this.attrCatName != null) && this.attrCatName.equals(rhs.attrCatName)))) && ((this.attrCatBehaviour == rhs.attrCatBehaviour) || ((this.attrCatBehaviour != null) && this.attrCatBehaviour.equals(rhs.attrCatBehaviour)))) && ((this.attrCatControlType == rhs.attrCatControlType) || ((this.attrCatControlType != null) && this.attrCatControlType.equals(rhs.attrCatControlType)))) && ((this.attributes == rhs.attributes) || ((this.attributes != null) && this.attributes.equals(rhs.attributes)))) && ((this.attrCatDispOrder == rhs.attrCatDispOrder) || ((this.attrCatDispOrder != null) && this.attrCatDispOrder.equals(rhs.attrCatDispOrder))));
    }

    @Override
    public int hashCode() {
        // Seeded with 1, so the first term is 31 plus the first field's hash; the running total is
        // then multiplied by 31 before each next field is added, with null adding 0. An all-null
        // instance hashes to 31 to the eighth power wrapped into int, -1807454463. Mutating any
        // field changes this value, so an instance should not be altered while it is a key in a
        // hash-based collection.
        return (((((((((((((((((this.attrCatDineInOnly == null) ? 0 : this.attrCatDineInOnly.hashCode()) + 31) * 31) + ((this.attrCatIsRequired == null) ? 0 : this.attrCatIsRequired.hashCode())) * 31) + ((this.attrCatGroup == null) ? 0 : this.attrCatGroup.hashCode())) * 31) + ((this.attrCatName == null) ? 0 : this.attrCatName.hashCode())) * 31) + ((this.attrCatBehaviour == null) ? 0 : this.attrCatBehaviour.hashCode())) * 31) + ((this.attrCatControlType == null) ? 0 : this.attrCatControlType.hashCode())) * 31) + ((this.attributes == null) ? 0 : this.attributes.hashCode())) * 31) + ((this.attrCatDispOrder == null) ? 0 : this.attrCatDispOrder.hashCode()));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix uses the identity hash, not hashCode, so two equal instances still print with
        // different ids.
        builder.append(P4AttrCategory.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("attrCatBehaviour");
        builder.append('=');
        builder.append(((this.attrCatBehaviour == null) ? "<null>" : this.attrCatBehaviour));
        builder.append(',');
        builder.append("attrCatControlType");
        builder.append('=');
        builder.append(((this.attrCatControlType == null) ? "<null>" : this.attrCatControlType));
        builder.append(',');
        builder.append("attrCatDineInOnly");
        builder.append('=');
        builder.append(((this.attrCatDineInOnly == null) ? "<null>" : this.attrCatDineInOnly));
        builder.append(',');
        builder.append("attrCatDispOrder");
        builder.append('=');
        builder.append(((this.attrCatDispOrder == null) ? "<null>" : this.attrCatDispOrder));
        builder.append(',');
        builder.append("attrCatGroup");
        builder.append('=');
        builder.append(((this.attrCatGroup == null) ? "<null>" : this.attrCatGroup));
        builder.append(',');
        builder.append("attrCatIsRequired");
        builder.append('=');
        builder.append(((this.attrCatIsRequired == null) ? "<null>" : this.attrCatIsRequired));
        builder.append(',');
        builder.append("AttrCategory");
        builder.append('=');
        builder.append(((this.attrCatName == null) ? "<null>" : this.attrCatName));
        builder.append(',');
        builder.append("attributes");
        builder.append('=');
        builder.append(((this.attributes == null) ? "<null>" : this.attributes));
        builder.append(',');
        // Every field appends a trailing comma, so this check finds one and turns it into the
        // closing bracket; the else branch covers output that does not end in a comma.
        if (builder.charAt((builder.length() - 1)) == ',') {
            builder.setCharAt((builder.length() - 1), ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
