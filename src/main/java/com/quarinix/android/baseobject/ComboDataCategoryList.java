/*
 * Holds one mutable record of combo, category, item, attribute and sub-attribute values as plain
 * fields, filled by Gson from JSON or through its setters and read back through matching getters.
 * Nearly every value, including prices, quantities and display orders, is kept as text, so callers
 * parse numbers themselves. Hash-based collections treat records as duplicates by ComboCatId
 * alone, because equals and hashCode both read it through getComboCatId. Implementing Serializable
 * lets whole records pass through Java object serialization.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one; Gson can build instances
 * through it, which is how the field initializers below take effect when JSON is parsed.
 */
public class ComboDataCategoryList implements Serializable {
    /**
     * Fields without an initializer stay null until JSON or a setter supplies a value, so their
     * getters can return null.
     */
    private  String AttrAvailabilityTemp;
    /**
     * The annotation fixes the JSON key as AttrCalories even if the Gson instance applies a field
     * naming policy; the same holds for the other annotated fields whose key matches the field
     * name.
     */
    private  @SerializedName("AttrCalories")
    String AttrCalories;
    private  String AttrCatBehaviour;
    private  String AttrCatControlType;
    private  String AttrCatDineInOnly;
    private  String AttrCatDispOrder;
    private  String AttrCatGroup;
    private  String AttrCatIsRequired;
    private  String AttrCategory;
    private  String AttrDefaultValue;
    private  String AttrDispOrder;
    private  String AttrFlag;
    private  String AttrId;
    private  String AttrIsPreselected;
    private  String AttrName;
    /**
     * Starts as an empty string, so a record whose JSON lacks this key returns "" rather than null
     * from its getter; a setter can still store null over it.
     */
    private  String attrNote="";
    private  String AttrPLU;
    private  String attrPosition="";
    private  String AttrPrice;
    private  String attrQuantity="";
    private  String attrVolume="";
    private  String CatId;
    private  String ComboCatId;
    private  String ComboCatIdName;
    private   String ComboCatQty;
    private  String ComboId;
    private  String ComboItemId;
    private  String ComboItemUpCharge;
    /**
     * Six fields share one declaration and each starts as "", so an order-type check on a freshly
     * built record sees empty text, not null.
     */
    private  String DineInOnly="", TakeOutOnly="", CurbsideOnly="", DeliveryOnly="", OrderTypeAvailableMsg="", OrderTypeAvailableShortMsg="";
    private  String AvailableDayTime="";
    private  String AvailableDayTimeMsg="";
    private  String AvailableDayTimeShortMsg="";
    /**
     * Here the annotation does real renaming: the capitalised JSON key AvailableDayTimeVisibility
     * fills this lower-case field.
     */
    private @SerializedName("AvailableDayTimeVisibility")
    String availableDayTimeVisibility;
    private  String IsAttributeSelected;
    private  String IsSubAttributeSelected;
    private  String ItemAvailabilityTemp;
    private  @SerializedName("ItemCalories")
    String ItemCalories;
    private  String ItemCatName;
    private  String ItemDefaultQty;
    private  String ItemDesc;
    private  @SerializedName("ItemDisclaimer")
    String ItemDisclaimer;
    private  String ItemDispOrder;
    private  String ItemId;
    private  String ItemImageURL;
    private  String ItemName;
    private  @SerializedName("ItemNutritionNotes")
    String ItemNutritionNotes;
    private  String ItemPLU;
    private  String ItemPrice;
    private  String ItemSalesTax;
    private  String ItemTaxType;
    private  String SCItemId;
    private  String SubAttrAvailabilityTemp;
    private  @SerializedName("SubAttrCalories")
    String SubAttrCalories;
    private  String SubAttrDefaultValue;
    private  String SubAttrDispOrder;
    private  String SubAttrId;
    private  String SubAttrIsPreselected;
    private  String SubAttrName;
    private  String SubAttrPLU;
    private  String SubAttrPrice;
    /**
     * A primitive, so it reads 0 when never set or missing from JSON and can never be null.
     */
    private  int automaticallyInserted;
    private  String comboCatPickType;
    /**
     * transient keeps this value out of Java serialization and, under Gson's default exclusion of
     * transient fields, out of JSON too, so it reads null after a record is deserialized until it
     * is set again.
     */
    private  transient String generatedHtmlDescription;
    /**
     * Defaults to false; under default Gson naming the JSON key is isSelected, matching the field
     * rather than the setSelected setter.
     */
    private  boolean isSelected;
    private  String parsedSpecialInstruction;
    private  String selectedParentItem;
    private  String specialInstruction;
    private  String writexml;

    /**
     * Determines if this object is equal to the given object
     */

    public  boolean equals(Object object) {
        // Only ComboCatId is compared, so two rows differing in every other field are equal. A
        // subclass instance can equal a base instance because instanceof accepts subclasses. Two
        // null ComboCatIds are equal, and a null ComboCatId on only one side gives false.
        if (object instanceof ComboDataCategoryList)
            return (this.getComboCatId() == null ? ((ComboDataCategoryList) object).getComboCatId() == null
                    : this.getComboCatId().equals(((ComboDataCategoryList) object).getComboCatId()));
        else return false;
    }

    public  String getAttrAvailabilityTemp() {
        return AttrAvailabilityTemp;
    }

    /**
     * Returns the calorie text exactly as received; null or "" must be handled before treating it
     * as a number.
     */
    public  String getAttrCalories() {
        return AttrCalories;
    }

    public  String getAttrCatBehaviour() {
        return AttrCatBehaviour;
    }

    public  String getAttrCatControlType() {
        return AttrCatControlType;
    }

    public  String getAttrCatDineInOnly() {
        return AttrCatDineInOnly;
    }

    public  String getAttrCatDispOrder() {
        return AttrCatDispOrder;
    }

    public  String getAttrCatGroup() {
        return AttrCatGroup;
    }

    public  String getAttrCatIsRequired() {
        return AttrCatIsRequired;
    }

    public  String getAttrCategory() {
        return AttrCategory;
    }

    public  String getAttrDefaultValue() {
        return AttrDefaultValue;
    }

    public  String getAttrDispOrder() {
        return AttrDispOrder;
    }

    public  String getAttrFlag() {
        return AttrFlag;
    }

    public  String getAttrId() {
        return AttrId;
    }

    public  String getAttrIsPreselected() {
        return AttrIsPreselected;
    }

    public  String getAttrName() {
        return AttrName;
    }

    /**
     * Returns "" when no note was ever set, thanks to the field initializer, whereas most getters
     * here return null in that case.
     */
    public  String getAttrNote() {
        return attrNote;
    }

    public  String getAttrPLU() {
        return AttrPLU;
    }

    public  String getAttrPosition() {
        return attrPosition;
    }

    /**
     * Prices come back as text; Double.parseDouble throws NumberFormatException on "" and
     * NullPointerException on null, so guard before parsing.
     */
    public  String getAttrPrice() {
        return AttrPrice;
    }

    public  String getAttrQuantity() {
        return attrQuantity;
    }

    public  String getAttrVolume() {
        return attrVolume;
    }

    /**
     * Returns the raw int; an unset record also reports 0, so 0 cannot tell "never set" apart from
     * an explicit 0.
     */
    public  int getAutomaticallyInserted() {
        return automaticallyInserted;
    }

    public  String getAvailableDayTime() {
        return AvailableDayTime;
    }

    public  String getAvailableDayTimeMsg() {
        return AvailableDayTimeMsg;
    }

    public  String getAvailableDayTimeShortMsg() {
        return AvailableDayTimeShortMsg;
    }

    public  String getAvailableDayTimeVisibility() {
        return availableDayTimeVisibility;
    }

    public  String getCatId() {
        return CatId;
    }

    /**
     * The only value equals and hashCode look at, so it alone decides whether two records collide
     * in a HashSet or HashMap.
     */
    public  String getComboCatId() {
        return ComboCatId;
    }

    public  String getComboCatIdName() {
        return ComboCatIdName;
    }

    public  String getComboCatPickType() {
        return comboCatPickType;
    }

    /**
     * Quantity as text; comparing two such strings is lexical, so "10" sorts before "9" unless
     * parsed first.
     */
    public  String getComboCatQty() {
        return ComboCatQty;
    }

    public  String getComboId() {
        return ComboId;
    }

    public  String getComboItemId() {
        return ComboItemId;
    }

    public  String getComboItemUpCharge() {
        return ComboItemUpCharge;
    }

    public  String getCurbsideOnly() {
        return CurbsideOnly;
    }

    public  String getDeliveryOnly() {
        return DeliveryOnly;
    }

    public  String getDineInOnly() {
        return DineInOnly;
    }

    /**
     * Null after Java deserialization, and after Gson deserialization with default settings,
     * because the backing field is transient.
     */
    public  String getGeneratedHtmlDescription() {
        return generatedHtmlDescription;
    }

    /**
     * The flag is a String, not a boolean, so checks compare text rather than test true or false.
     */
    public  String getIsSubAttributeSelected() {
        return IsSubAttributeSelected;
    }

    public  String getItemAvailabilityTemp() {
        return ItemAvailabilityTemp;
    }

    public  String getItemCalories() {
        return ItemCalories;
    }

    public  String getItemCatName() {
        return ItemCatName;
    }

    public  String getItemDefaultQty() {
        return ItemDefaultQty;
    }

    public  String getItemDesc() {
        return ItemDesc;
    }

    public  String getItemDisclaimer() {
        return ItemDisclaimer;
    }

    public  String getItemDispOrder() {
        return ItemDispOrder;
    }

    public  String getItemId() {
        return ItemId;
    }

    public  String getItemImageURL() {
        return ItemImageURL;
    }

    public  String getItemName() {
        return ItemName;
    }

    public  String getItemNutritionNotes() {
        return ItemNutritionNotes;
    }

    public  String getItemPLU() {
        return ItemPLU;
    }

    public  String getItemPrice() {
        return ItemPrice;
    }

    public  String getItemSalesTax() {
        return ItemSalesTax;
    }

    public  String getItemTaxType() {
        return ItemTaxType;
    }

    /**
     * Returns "" rather than null when never set, like the other fields sharing its declaration.
     */
    public  String getOrderTypeAvailableMsg() {
        return OrderTypeAvailableMsg;
    }

    public  String getOrderTypeAvailableShortMsg() {
        return OrderTypeAvailableShortMsg;
    }

    public  String getParsedSpecialInstruction() {
        return parsedSpecialInstruction;
    }
    public  String getSCItemId() {
        return SCItemId;
    }

    public  String getSelectedParentItem() {
        return selectedParentItem;
    }

    public  String getSpecialInstruction() {
        return specialInstruction;
    }

    public  String getSubAttrAvailabilityTemp() {
        return SubAttrAvailabilityTemp;
    }

    public  String getSubAttrCalories() {
        return SubAttrCalories;
    }

    public  String getSubAttrDefaultValue() {
        return SubAttrDefaultValue;
    }

    public  String getSubAttrDispOrder() {
        return SubAttrDispOrder;
    }

    public  String getSubAttrId() {
        return SubAttrId;
    }

    public  String getSubAttrIsPreselected() {
        return SubAttrIsPreselected;
    }

    public  String getSubAttrName() {
        return SubAttrName;
    }

    public  String getSubAttrPLU() {
        return SubAttrPLU;
    }

    public  String getSubAttrPrice() {
        return SubAttrPrice;
    }

    public  String getTakeOutOnly() {
        return TakeOutOnly;
    }

    public  String getWritexml() {
        return writexml;
    }

    /**
     * Returns the hash code for this object
     */

    public  int hashCode() {
        // The hash uses only ComboCatId, matching equals, so equal objects hash alike. A null
        // ComboCatId counts as hash 0 in both steps. The same value is mixed in twice: for a
        // ComboCatId hash h the result is 31 * (31 *
        // 7 + h) + h = 6727 + 32h, so h = 10 gives 7047. int arithmetic wraps on overflow.
        int result = 7;
        result = 31 * result + (this.getComboCatId() == null ? 0 : this.getComboCatId().hashCode());
        result = 31 * result + (this.getComboCatId() == null ? 0 : this.getComboCatId().hashCode());
        return result;
    }

    /**
     * Reads the boolean field; false until setSelected(true) runs or JSON supplies true.
     */
    public  boolean isSelected() {
        return isSelected;
    }

    /**
     * Like every setter in the class, this stores the argument as given, with no trimming,
     * validation or null check.
     */
    public  void setAttrAvailabilityTemp(String attrAvailabilityTemp) {
        AttrAvailabilityTemp = attrAvailabilityTemp;
    }

    public  void setAttrCalories(String attrCalories) {
        AttrCalories = attrCalories;
    }

    public  void setAttrCatBehaviour(String attrCatBehaviour) {
        AttrCatBehaviour = attrCatBehaviour;
    }

    public  void setAttrCatControlType(String attrCatControlType) {
        AttrCatControlType = attrCatControlType;
    }

    public  void setAttrCatDineInOnly(String attrCatDineInOnly) {
        AttrCatDineInOnly = attrCatDineInOnly;
    }

    public  void setAttrCatDispOrder(String attrCatDispOrder) {
        AttrCatDispOrder = attrCatDispOrder;
    }

    public  void setAttrCatGroup(String attrCatGroup) {
        AttrCatGroup = attrCatGroup;
    }

    public  void setAttrCatIsRequired(String attrCatIsRequired) {
        AttrCatIsRequired = attrCatIsRequired;
    }

    public  void setAttrCategory(String attrCategory) {
        AttrCategory = attrCategory;
    }

    public  void setAttrDefaultValue(String attrDefaultValue) {
        AttrDefaultValue = attrDefaultValue;
    }

    public  void setAttrDispOrder(String attrDispOrder) {
        AttrDispOrder = attrDispOrder;
    }

    public  void setAttrFlag(String attrFlag) {
        AttrFlag = attrFlag;
    }

    public  void setAttrId(String attrId) {
        AttrId = attrId;
    }

    public  void setAttrIsPreselected(String attrIsPreselected) {
        AttrIsPreselected = attrIsPreselected;
    }

    public  void setAttrName(String attrName) {
        AttrName = attrName;
    }

    /**
     * Passing null here replaces the "" default, after which getAttrNote returns null.
     */
    public  void setAttrNote(String attrNote) {
        this.attrNote = attrNote;
    }

    public  void setAttrPLU(String attrPLU) {
        AttrPLU = attrPLU;
    }

    public  void setAttrPosition(String attrPosition) {
        this.attrPosition = attrPosition;
    }

    public  void setAttrPrice(String attrPrice) {
        AttrPrice = attrPrice;
    }

    public  void setAttrQuantity(String attrQuantity) {
        this.attrQuantity = attrQuantity;
    }

    public  void setAttrVolume(String attrVolume) {
        this.attrVolume = attrVolume;
    }

    /**
     * Any int is accepted, negatives included; nothing here limits the range.
     */
    public  void setAutomaticallyInserted(int automaticallyInserted) {
        this.automaticallyInserted = automaticallyInserted;
    }

    public  void setAvailableDayTime(String availableDayTime) {
        AvailableDayTime = availableDayTime;
    }

    public  void setAvailableDayTimeMsg(String availableDayTimeMsg) {
        AvailableDayTimeMsg = availableDayTimeMsg;
    }

    public  void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
        AvailableDayTimeShortMsg = availableDayTimeShortMsg;
    }

    public  void setAvailableDayTimeVisibility(String availableDayTimeVisibility) {
        this.availableDayTimeVisibility = availableDayTimeVisibility;
    }

    public  void setCatId(String catId) {
        CatId = catId;
    }

    /**
     * Changing the id changes equals and hashCode, so a record already held in a HashSet or as a
     * HashMap key can no longer be found there; remove it first, set the id, then add it back.
     */
    public  void setComboCatId(String comboCatId) {
        ComboCatId = comboCatId;
    }

    public  void setComboCatIdName(String comboCatIdName) {
        ComboCatIdName = comboCatIdName;
    }

    public  void setComboCatPickType(String comboCatPickType) {
        this.comboCatPickType = comboCatPickType;
    }

    public  void setComboCatQty(String comboCatQty) {
        ComboCatQty = comboCatQty;
    }

    public  void setComboId(String comboId) {
        ComboId = comboId;
    }

    public  void setComboItemId(String comboItemId) {
        ComboItemId = comboItemId;
    }

    public  void setComboItemUpCharge(String comboItemUpCharge) {
        ComboItemUpCharge = comboItemUpCharge;
    }

    public  void setCurbsideOnly(String curbsideOnly) {
        CurbsideOnly = curbsideOnly;
    }

    public  void setDeliveryOnly(String deliveryOnly) {
        DeliveryOnly = deliveryOnly;
    }

    public  void setDineInOnly(String dineInOnly) {
        DineInOnly = dineInOnly;
    }

    /**
     * The value lives only in memory: because the field is transient it is dropped when the record
     * goes through Java serialization.
     */
    public  void setGeneratedHtmlDescription(String generatedHtmlDescription) {
        this.generatedHtmlDescription = generatedHtmlDescription;
    }

    public  void setIsSubAttributeSelected(String isSubAttributeSelected) {
        IsSubAttributeSelected = isSubAttributeSelected;
    }

    public  void setItemAvailabilityTemp(String itemAvailabilityTemp) {
        ItemAvailabilityTemp = itemAvailabilityTemp;
    }

    public  void setItemCalories(String itemCalories) {
        ItemCalories = itemCalories;
    }

    public  void setItemCatName(String itemCatName) {
        ItemCatName = itemCatName;
    }

    public  void setItemDefaultQty(String itemDefaultQty) {
        ItemDefaultQty = itemDefaultQty;
    }

    public  void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public  void setItemDisclaimer(String itemDisclaimer) {
        ItemDisclaimer = itemDisclaimer;
    }

    public  void setItemDispOrder(String itemDispOrder) {
        ItemDispOrder = itemDispOrder;
    }

    public  void setItemId(String itemId) {
        ItemId = itemId;
    }

    public  void setItemImageURL(String itemImageURL) {
        ItemImageURL = itemImageURL;
    }

    public  void setItemName(String itemName) {
        ItemName = itemName;
    }

    public  void setItemNutritionNotes(String itemNutritionNotes) {
        ItemNutritionNotes = itemNutritionNotes;
    }

    public  void setItemPLU(String itemPLU) {
        ItemPLU = itemPLU;
    }

    public  void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public  void setItemSalesTax(String itemSalesTax) {
        ItemSalesTax = itemSalesTax;
    }

    public  void setItemTaxType(String itemTaxType) {
        ItemTaxType = itemTaxType;
    }

    public  void setOrderTypeAvailableMsg(String orderTypeAvailableMsg) {
        OrderTypeAvailableMsg = orderTypeAvailableMsg;
    }

    public  void setOrderTypeAvailableShortMsg(String orderTypeAvailableShortMsg) {
        OrderTypeAvailableShortMsg = orderTypeAvailableShortMsg;
    }

    public  void setParsedSpecialInstruction(String parsedSpecialInstruction) {
        this.parsedSpecialInstruction = parsedSpecialInstruction;
    }
    public  void setSCItemId(String SCItemId) {
        this.SCItemId = SCItemId;
    }

    /**
     * Writes only the boolean field; the text flags such as IsSubAttributeSelected are left as
     * they were.
     */
    public  void setSelected(boolean selected) {
        isSelected = selected;
    }

    public  void setSelectedParentItem(String selectedParentItem) {
        this.selectedParentItem = selectedParentItem;
    }

    public  void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public  void setSubAttrAvailabilityTemp(String subAttrAvailabilityTemp) {
        SubAttrAvailabilityTemp = subAttrAvailabilityTemp;
    }

    public  void setSubAttrCalories(String subAttrCalories) {
        SubAttrCalories = subAttrCalories;
    }

    public  void setSubAttrDefaultValue(String subAttrDefaultValue) {
        SubAttrDefaultValue = subAttrDefaultValue;
    }

    public  void setSubAttrDispOrder(String subAttrDispOrder) {
        SubAttrDispOrder = subAttrDispOrder;
    }

    public  void setSubAttrId(String subAttrId) {
        SubAttrId = subAttrId;
    }

    public  void setSubAttrIsPreselected(String subAttrIsPreselected) {
        SubAttrIsPreselected = subAttrIsPreselected;
    }

    public  void setSubAttrName(String subAttrName) {
        SubAttrName = subAttrName;
    }

    public  void setSubAttrPLU(String subAttrPLU) {
        SubAttrPLU = subAttrPLU;
    }

    /**
     * Stores the price text unchanged, so "1.50" and "1.5" stay distinct and compare unequal as
     * strings.
     */
    public  void setSubAttrPrice(String subAttrPrice) {
        SubAttrPrice = subAttrPrice;
    }

    /**
     * Can overwrite the "" default with null, after which getTakeOutOnly returns null.
     */
    public  void setTakeOutOnly(String takeOutOnly) {
        TakeOutOnly = takeOutOnly;
    }

    public  void setWritexml(String writexml) {
        this.writexml = writexml;
    }
}
