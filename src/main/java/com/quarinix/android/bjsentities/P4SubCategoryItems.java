/*
 * Holds one item record mapped to and from JSON through Gson's @SerializedName keys: almost every
 * value is kept as a raw string, and AttrCategories is a list of P4AttrCategory objects. Gson
 * fills the fields directly through the implicit no-argument constructor, and the getters and
 * setters then let other code read or overwrite single values. categoryId and subCategoryId carry
 * no annotation, so they take the JSON keys spelled like the fields or are set by callers. equals,
 * hashCode and toString all cover the same 42 annotated fields and leave out sizeCatDispSize,
 * itemPriceDisplay, categoryId and subCategoryId. No method parses, validates or converts a value,
 * so the meaning of each flag, price or order string is decided by callers.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Only the implicit no-argument constructor exists, and Gson uses it, so the field initializers
 * run before parsing. A field with no initializer starts null and stays null when its key is
 * missing from the JSON.
 */
public class P4SubCategoryItems {
    @SerializedName("OrderTypeAvailableShortMsg")
    private String orderTypeAvailableShortMsg;
    @SerializedName("ItemPLU")
    private String itemPLU;
    @SerializedName("AvailableDayTimeShortMsg")
    private String availableDayTimeShortMsg;
    /**
     * CurbsideOnly, DineInOnly, DeliveryOnly, TakeOutOnly and the matching Hidden fields are
     * stored as the raw strings the JSON carries. Nothing here checks their values, so callers
     * decide which text counts as set.
     */
    @SerializedName("CurbsideOnly")
    private String curbsideOnly;
    @SerializedName("ItemCaptionDays")
    private String itemCaptionDays;
    @SerializedName("TakeoutHidden")
    private String takeoutHidden;
    @SerializedName("ItemAllergen")
    private String itemAllergen;
    /**
     * The display-order fields are strings, so sorting on them directly is lexicographic: "10"
     * sorts before "9". Parse them to numbers first when numeric order is wanted.
     */
    @SerializedName("SizeCatDispOrder")
    private String sizeCatDispOrder;
    @SerializedName("ItemCaption")
    private String itemCaption;
    @SerializedName("DineInOnly")
    private String dineInOnly;
    @SerializedName("ItemTagList")
    private String itemTagList;
    @SerializedName("AvailableDayTimeMsg")
    private String availableDayTimeMsg;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("SizeCatImageURL")
    private String sizeCatImageURL;
    @SerializedName("SizeCatId")
    private String sizeCatId;
    @SerializedName("AvailableDayTime")
    private String availableDayTime;
    @SerializedName("ItemSalesTax")
    private String itemSalesTax;
    @SerializedName("ItemCalories")
    private String itemCalories;
    @SerializedName("SizeCatName")
    private String sizeCatName;
    @SerializedName("SizeCatDesc")
    private String sizeCatDesc;
    @SerializedName("ItemAvailabilityTemp")
    private String itemAvailabilityTemp;
    @SerializedName("AvailableDayTimeVisibility")
    private String availableDayTimeVisibility;
    @SerializedName("DeliveryOnly")
    private String deliveryOnly;
    @SerializedName("ItemGlutenFree")
    private String itemGlutenFree;
    @SerializedName("ItemNutritionNotes")
    private String itemNutritionNotes;
    @SerializedName("DeliveryHidden")
    private String deliveryHidden;
    @SerializedName("ItemDispOrder")
    private String itemDispOrder;
    @SerializedName("ItemVegan")
    private String itemVegan;
    @SerializedName("ItemDisclaimer")
    private String itemDisclaimer;
    @SerializedName("ItemDesc")
    private String itemDesc;
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("TakeOutOnly")
    private String takeOutOnly;
    @SerializedName("OrderTypeAvailableMsg")
    private String orderTypeAvailableMsg;
    /**
     * This is the only field that is not a string. Gson builds the list from a JSON array under
     * AttrCategories, and it stays null when the key is absent, so callers must check for null
     * before iterating.
     */
    @SerializedName("AttrCategories")
    private List<P4AttrCategory> attrCategories;
    /**
     * ItemPriceOriginal, ItemPrice and ItemPriceDisplay all stay text, and no arithmetic happens
     * in this class. Any sum or comparison needs the caller to parse them first.
     */
    @SerializedName("ItemPriceOriginal")
    private String itemPriceOriginal;
    @SerializedName("ItemModifiers")
    private String itemModifiers;
    @SerializedName("ItemPrice")
    private String itemPrice;
    /**
     * MaxOrder is also kept as a string, so any numeric limit built from it comes from the
     * caller's own parsing.
     */
    @SerializedName("MaxOrder")
    private String maxOrder;
    @SerializedName("ItemTaxType")
    private String itemTaxType;
    @SerializedName("DineInHidden")
    private String dineInHidden;
    @SerializedName("CurbsideHidden")
    private String curbsideHidden;
    @SerializedName("ItemImageURL")
    private String itemImageURL;


    /**
     * This field is read from JSON like the others, but equals, hashCode and toString skip it. Two
     * items that differ only here compare equal and hash alike.
     */
    @SerializedName("SizeCatDispSize")
    private String sizeCatDispSize;
    /**
     * With no annotation, Gson uses the field name "categoryId" as the JSON key. The empty-string
     * default survives when that key is missing. This field is left out of equals, hashCode and
     * toString.
     */
    private String categoryId = "";
    /**
     * Like categoryId, this defaults to "" instead of null, is matched by its field name, and is
     * not part of equality, hashing or printing.
     */
    private String subCategoryId = "";

    /**
     * This value is mapped from ItemPriceDisplay but is not compared, hashed or printed. A change
     * to it alone leaves equals and hashCode results unchanged.
     */
    @SerializedName("ItemPriceDisplay")
    private String itemPriceDisplay;




    /**
     * Gson reads and writes the field itself, not accessors, so this getter's spelling plays no
     * part in JSON mapping.
     */
    public String getsizeCatDispSize() {
        return sizeCatDispSize;
    }
    /**
     * Overwrites the parsed value. Because this field is outside equals and hashCode, calling the
     * setter never changes the object's hash.
     */
    public void setSizeCatDispSize(String sizeCatDispSize) {
        this.sizeCatDispSize = sizeCatDispSize;
    }

    /**
     * @return The subCategoryId
     */
    public String getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * @param subCategoryId The subCategoryId
     */
    public void setSubCategoryId(String subCategoryId) {
        // Passing null replaces the "" default, so getSubCategoryId can return null after this
        // call even though it never does on a fresh object.
        this.subCategoryId = subCategoryId;
    }

    /**
     * @return The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The categoryId
     */
    public void setCategoryId(String categoryId) {
        // The same rule as subCategoryId applies: the empty-string default holds only until a
        // caller passes something else, null included.
        this.categoryId = categoryId;
    }

    /**
     * @return The itemPriceDisplay
     */
    public String getItemPriceDisplay() {
        return itemPriceDisplay;
    }

    /**
     * @param itemPriceDisplay The itemPriceDisplay
     */
    public void setItemPriceDisplay(String itemPriceDisplay) {
        // Setting the display price has no effect on the separate ItemPrice or ItemPriceOriginal
        // strings; each of the three is stored on its own.
        this.itemPriceDisplay = itemPriceDisplay;
    }

    /**
     *
     * @return
     * The orderTypeAvailableShortMsg
     */
    public String getOrderTypeAvailableShortMsg() {
        return orderTypeAvailableShortMsg;
    }

    /**
     *
     * @param orderTypeAvailableShortMsg
     * The OrderTypeAvailableShortMsg
     */
    public void setOrderTypeAvailableShortMsg(String orderTypeAvailableShortMsg) {
        this.orderTypeAvailableShortMsg = orderTypeAvailableShortMsg;
    }

    /**
     *
     * @return
     * The itemPLU
     */
    public String getItemPLU() {
        return itemPLU;
    }

    /**
     *
     * @param itemPLU
     * The ItemPLU
     */
    public void setItemPLU(String itemPLU) {
        this.itemPLU = itemPLU;
    }

    /**
     *
     * @return
     * The availableDayTimeShortMsg
     */
    public String getAvailableDayTimeShortMsg() {
        return availableDayTimeShortMsg;
    }

    /**
     *
     * @param availableDayTimeShortMsg
     * The AvailableDayTimeShortMsg
     */
    public void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
        this.availableDayTimeShortMsg = availableDayTimeShortMsg;
    }

    /**
     *
     * @return
     * The curbsideOnly
     */
    public String getCurbsideOnly() {
        return curbsideOnly;
    }

    /**
     *
     * @param curbsideOnly
     * The CurbsideOnly
     */
    public void setCurbsideOnly(String curbsideOnly) {
        this.curbsideOnly = curbsideOnly;
    }

    /**
     *
     * @return
     * The itemCaptionDays
     */
    public String getItemCaptionDays() {
        return itemCaptionDays;
    }

    /**
     *
     * @param itemCaptionDays
     * The ItemCaptionDays
     */
    public void setItemCaptionDays(String itemCaptionDays) {
        this.itemCaptionDays = itemCaptionDays;
    }

    /**
     *
     * @return
     * The takeoutHidden
     */
    public String getTakeoutHidden() {
        return takeoutHidden;
    }

    /**
     *
     * @param takeoutHidden
     * The TakeoutHidden
     */
    public void setTakeoutHidden(String takeoutHidden) {
        this.takeoutHidden = takeoutHidden;
    }

    /**
     *
     * @return
     * The itemAllergen
     */
    public String getItemAllergen() {
        return itemAllergen;
    }

    /**
     *
     * @param itemAllergen
     * The ItemAllergen
     */
    public void setItemAllergen(String itemAllergen) {
        this.itemAllergen = itemAllergen;
    }

    /**
     *
     * @return
     * The sizeCatDispOrder
     */
    public String getSizeCatDispOrder() {
        return sizeCatDispOrder;
    }

    /**
     *
     * @param sizeCatDispOrder
     * The SizeCatDispOrder
     */
    public void setSizeCatDispOrder(String sizeCatDispOrder) {
        this.sizeCatDispOrder = sizeCatDispOrder;
    }

    /**
     *
     * @return
     * The itemCaption
     */
    public String getItemCaption() {
        return itemCaption;
    }

    /**
     *
     * @param itemCaption
     * The ItemCaption
     */
    public void setItemCaption(String itemCaption) {
        this.itemCaption = itemCaption;
    }

    /**
     *
     * @return
     * The dineInOnly
     */
    public String getDineInOnly() {
        return dineInOnly;
    }

    /**
     *
     * @param dineInOnly
     * The DineInOnly
     */
    public void setDineInOnly(String dineInOnly) {
        this.dineInOnly = dineInOnly;
    }

    /**
     *
     * @return
     * The itemTagList
     */
    public String getItemTagList() {
        return itemTagList;
    }

    /**
     *
     * @param itemTagList
     * The ItemTagList
     */
    public void setItemTagList(String itemTagList) {
        this.itemTagList = itemTagList;
    }

    /**
     *
     * @return
     * The availableDayTimeMsg
     */
    public String getAvailableDayTimeMsg() {
        return availableDayTimeMsg;
    }

    /**
     *
     * @param availableDayTimeMsg
     * The AvailableDayTimeMsg
     */
    public void setAvailableDayTimeMsg(String availableDayTimeMsg) {
        this.availableDayTimeMsg = availableDayTimeMsg;
    }

    /**
     *
     * @return
     * The itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     *
     * @param itemName
     * The ItemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     *
     * @return
     * The sizeCatImageURL
     */
    public String getSizeCatImageURL() {
        return sizeCatImageURL;
    }

    /**
     *
     * @param sizeCatImageURL
     * The SizeCatImageURL
     */
    public void setSizeCatImageURL(String sizeCatImageURL) {
        this.sizeCatImageURL = sizeCatImageURL;
    }

    /**
     *
     * @return
     * The sizeCatId
     */
    public String getSizeCatId() {
        return sizeCatId;
    }

    /**
     *
     * @param sizeCatId
     * The SizeCatId
     */
    public void setSizeCatId(String sizeCatId) {
        this.sizeCatId = sizeCatId;
    }

    /**
     *
     * @return
     * The availableDayTime
     */
    public String getAvailableDayTime() {
        return availableDayTime;
    }

    /**
     *
     * @param availableDayTime
     * The AvailableDayTime
     */
    public void setAvailableDayTime(String availableDayTime) {
        this.availableDayTime = availableDayTime;
    }

    /**
     *
     * @return
     * The itemSalesTax
     */
    public String getItemSalesTax() {
        return itemSalesTax;
    }

    /**
     *
     * @param itemSalesTax
     * The ItemSalesTax
     */
    public void setItemSalesTax(String itemSalesTax) {
        this.itemSalesTax = itemSalesTax;
    }

    /**
     *
     * @return
     * The itemCalories
     */
    public String getItemCalories() {
        return itemCalories;
    }

    /**
     *
     * @param itemCalories
     * The ItemCalories
     */
    public void setItemCalories(String itemCalories) {
        this.itemCalories = itemCalories;
    }

    /**
     *
     * @return
     * The sizeCatName
     */
    public String getSizeCatName() {
        return sizeCatName;
    }

    /**
     *
     * @param sizeCatName
     * The SizeCatName
     */
    public void setSizeCatName(String sizeCatName) {
        this.sizeCatName = sizeCatName;
    }

    /**
     *
     * @return
     * The sizeCatDesc
     */
    public String getSizeCatDesc() {
        return sizeCatDesc;
    }

    /**
     *
     * @param sizeCatDesc
     * The SizeCatDesc
     */
    public void setSizeCatDesc(String sizeCatDesc) {
        this.sizeCatDesc = sizeCatDesc;
    }

    /**
     *
     * @return
     * The itemAvailabilityTemp
     */
    public String getItemAvailabilityTemp() {
        return itemAvailabilityTemp;
    }

    /**
     *
     * @param itemAvailabilityTemp
     * The ItemAvailabilityTemp
     */
    public void setItemAvailabilityTemp(String itemAvailabilityTemp) {
        this.itemAvailabilityTemp = itemAvailabilityTemp;
    }

    /**
     *
     * @return
     * The availableDayTimeVisibility
     */
    public String getAvailableDayTimeVisibility() {
        return availableDayTimeVisibility;
    }

    /**
     *
     * @param availableDayTimeVisibility
     * The AvailableDayTimeVisibility
     */
    public void setAvailableDayTimeVisibility(String availableDayTimeVisibility) {
        this.availableDayTimeVisibility = availableDayTimeVisibility;
    }

    /**
     *
     * @return
     * The deliveryOnly
     */
    public String getDeliveryOnly() {
        return deliveryOnly;
    }

    /**
     *
     * @param deliveryOnly
     * The DeliveryOnly
     */
    public void setDeliveryOnly(String deliveryOnly) {
        this.deliveryOnly = deliveryOnly;
    }

    /**
     *
     * @return
     * The itemGlutenFree
     */
    public String getItemGlutenFree() {
        return itemGlutenFree;
    }

    /**
     *
     * @param itemGlutenFree
     * The ItemGlutenFree
     */
    public void setItemGlutenFree(String itemGlutenFree) {
        this.itemGlutenFree = itemGlutenFree;
    }

    /**
     *
     * @return
     * The itemNutritionNotes
     */
    public String getItemNutritionNotes() {
        return itemNutritionNotes;
    }

    /**
     *
     * @param itemNutritionNotes
     * The ItemNutritionNotes
     */
    public void setItemNutritionNotes(String itemNutritionNotes) {
        this.itemNutritionNotes = itemNutritionNotes;
    }

    /**
     *
     * @return
     * The deliveryHidden
     */
    public String getDeliveryHidden() {
        return deliveryHidden;
    }

    /**
     *
     * @param deliveryHidden
     * The DeliveryHidden
     */
    public void setDeliveryHidden(String deliveryHidden) {
        this.deliveryHidden = deliveryHidden;
    }

    /**
     *
     * @return
     * The itemDispOrder
     */
    public String getItemDispOrder() {
        return itemDispOrder;
    }

    /**
     *
     * @param itemDispOrder
     * The ItemDispOrder
     */
    public void setItemDispOrder(String itemDispOrder) {
        this.itemDispOrder = itemDispOrder;
    }

    /**
     *
     * @return
     * The itemVegan
     */
    public String getItemVegan() {
        return itemVegan;
    }

    /**
     *
     * @param itemVegan
     * The ItemVegan
     */
    public void setItemVegan(String itemVegan) {
        this.itemVegan = itemVegan;
    }

    /**
     *
     * @return
     * The itemDisclaimer
     */
    public String getItemDisclaimer() {
        return itemDisclaimer;
    }

    /**
     *
     * @param itemDisclaimer
     * The ItemDisclaimer
     */
    public void setItemDisclaimer(String itemDisclaimer) {
        this.itemDisclaimer = itemDisclaimer;
    }

    /**
     *
     * @return
     * The itemDesc
     */
    public String getItemDesc() {
        return itemDesc;
    }

    /**
     *
     * @param itemDesc
     * The ItemDesc
     */
    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     *
     * @return
     * The itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     *
     * @param itemId
     * The ItemId
     */
    public void setItemId(String itemId) {
        // itemId takes part in hashCode, as do the other 41 compared fields. Changing it while the
        // object sits in a HashSet or is a HashMap key changes its hash and leaves it in the wrong
        // bucket.
        this.itemId = itemId;
    }

    /**
     *
     * @return
     * The takeOutOnly
     */
    public String getTakeOutOnly() {
        return takeOutOnly;
    }

    /**
     *
     * @param takeOutOnly
     * The TakeOutOnly
     */
    public void setTakeOutOnly(String takeOutOnly) {
        this.takeOutOnly = takeOutOnly;
    }

    /**
     *
     * @return
     * The orderTypeAvailableMsg
     */
    public String getOrderTypeAvailableMsg() {
        return orderTypeAvailableMsg;
    }

    /**
     *
     * @param orderTypeAvailableMsg
     * The OrderTypeAvailableMsg
     */
    public void setOrderTypeAvailableMsg(String orderTypeAvailableMsg) {
        this.orderTypeAvailableMsg = orderTypeAvailableMsg;
    }

    /**
     *
     * @return
     * The attrCategories
     */
    public List<P4AttrCategory> getAttrCategories() {
        // Returns the stored list itself, not a copy. Adding to or removing from it changes this
        // object's equals and hashCode results.
        return attrCategories;
    }

    /**
     *
     * @param attrCategories
     * The AttrCategories
     */
    public void setAttrCategories(List<P4AttrCategory> attrCategories) {
        // Keeps the caller's list reference as given. Later changes the caller makes to that list
        // show up in this object, and null is accepted.
        this.attrCategories = attrCategories;
    }

    /**
     *
     * @return
     * The itemPriceOriginal
     */
    public String getItemPriceOriginal() {
        return itemPriceOriginal;
    }

    /**
     *
     * @param itemPriceOriginal
     * The ItemPriceOriginal
     */
    public void setItemPriceOriginal(String itemPriceOriginal) {
        this.itemPriceOriginal = itemPriceOriginal;
    }

    /**
     *
     * @return
     * The itemModifiers
     */
    public String getItemModifiers() {
        return itemModifiers;
    }

    /**
     *
     * @param itemModifiers
     * The ItemModifiers
     */
    public void setItemModifiers(String itemModifiers) {
        this.itemModifiers = itemModifiers;
    }

    /**
     *
     * @return
     * The itemPrice
     */
    public String getItemPrice() {
        return itemPrice;
    }

    /**
     *
     * @param itemPrice
     * The ItemPrice
     */
    public void setItemPrice(String itemPrice) {
        // Like every setter here, this stores the string unchanged. "12.50" and "12.5" are kept,
        // compared and hashed as different values.
        this.itemPrice = itemPrice;
    }

    /**
     *
     * @return
     * The maxOrder
     */
    public String getMaxOrder() {
        return maxOrder;
    }

    /**
     *
     * @param maxOrder
     * The MaxOrder
     */
    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    /**
     *
     * @return
     * The itemTaxType
     */
    public String getItemTaxType() {
        return itemTaxType;
    }

    /**
     *
     * @param itemTaxType
     * The ItemTaxType
     */
    public void setItemTaxType(String itemTaxType) {
        this.itemTaxType = itemTaxType;
    }

    /**
     *
     * @return
     * The dineInHidden
     */
    public String getDineInHidden() {
        return dineInHidden;
    }

    /**
     *
     * @param dineInHidden
     * The DineInHidden
     */
    public void setDineInHidden(String dineInHidden) {
        this.dineInHidden = dineInHidden;
    }

    /**
     *
     * @return
     * The curbsideHidden
     */
    public String getCurbsideHidden() {
        return curbsideHidden;
    }

    /**
     *
     * @param curbsideHidden
     * The CurbsideHidden
     */
    public void setCurbsideHidden(String curbsideHidden) {
        this.curbsideHidden = curbsideHidden;
    }

    /**
     *
     * @return
     * The itemImageURL
     */
    public String getItemImageURL() {
        return itemImageURL;
    }

    /**
     *
     * @param itemImageURL
     * The ItemImageURL
     */
    public void setItemImageURL(String itemImageURL) {
        this.itemImageURL = itemImageURL;
    }

    /**
     * Output is the class name, "@", the identity hash in hex, then the fields in alphabetical
     * order in brackets. An example is
     * "com.quarinix.android.bjsentities.P4SubCategoryItems@1b6d3586[attrCategories=<null>,availableDayTime=...]".
     * The identity hash differs between objects even when equals is true, so two equal items never
     * print identically.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The class literal is used, so an instance of a subclass still prints under this class's
        // name.
        builder.append(P4SubCategoryItems.class.getName());
        builder.append('@');
        // The identity hash depends on the object, not its fields, so the text after '@' can
        // differ between two items that are equal.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append("[attrCategories=");
        // StringBuilder.append of the list prints it through List.toString, as "[a, b]", with each
        // element printed by its own toString. A field whose text is literally "<null>" prints the
        // same as a null field.
        builder.append(attrCategories == null ? "<null>" : attrCategories);
        builder.append(",availableDayTime=");
        builder.append(availableDayTime == null ? "<null>" : availableDayTime);
        builder.append(",availableDayTimeMsg=");
        builder.append(availableDayTimeMsg == null ? "<null>" : availableDayTimeMsg);
        builder.append(",availableDayTimeShortMsg=");
        builder.append(availableDayTimeShortMsg == null ? "<null>" : availableDayTimeShortMsg);
        builder.append(",availableDayTimeVisibility=");
        builder.append(availableDayTimeVisibility == null ? "<null>" : availableDayTimeVisibility);
        builder.append(",curbsideHidden=");
        builder.append(curbsideHidden == null ? "<null>" : curbsideHidden);
        builder.append(",curbsideOnly=");
        builder.append(curbsideOnly == null ? "<null>" : curbsideOnly);
        builder.append(",deliveryHidden=");
        builder.append(deliveryHidden == null ? "<null>" : deliveryHidden);
        builder.append(",deliveryOnly=");
        builder.append(deliveryOnly == null ? "<null>" : deliveryOnly);
        builder.append(",dineInHidden=");
        builder.append(dineInHidden == null ? "<null>" : dineInHidden);
        builder.append(",dineInOnly=");
        builder.append(dineInOnly == null ? "<null>" : dineInOnly);
        builder.append(",itemAllergen=");
        builder.append(itemAllergen == null ? "<null>" : itemAllergen);
        builder.append(",itemAvailabilityTemp=");
        builder.append(itemAvailabilityTemp == null ? "<null>" : itemAvailabilityTemp);
        builder.append(",itemCalories=");
        builder.append(itemCalories == null ? "<null>" : itemCalories);
        builder.append(",itemCaption=");
        builder.append(itemCaption == null ? "<null>" : itemCaption);
        builder.append(",itemCaptionDays=");
        builder.append(itemCaptionDays == null ? "<null>" : itemCaptionDays);
        builder.append(",itemDesc=");
        builder.append(itemDesc == null ? "<null>" : itemDesc);
        builder.append(",itemDisclaimer=");
        builder.append(itemDisclaimer == null ? "<null>" : itemDisclaimer);
        builder.append(",itemDispOrder=");
        builder.append(itemDispOrder == null ? "<null>" : itemDispOrder);
        builder.append(",itemGlutenFree=");
        builder.append(itemGlutenFree == null ? "<null>" : itemGlutenFree);
        builder.append(",itemId=");
        builder.append(itemId == null ? "<null>" : itemId);
        builder.append(",itemImageURL=");
        builder.append(itemImageURL == null ? "<null>" : itemImageURL);
        builder.append(",itemModifiers=");
        builder.append(itemModifiers == null ? "<null>" : itemModifiers);
        builder.append(",itemName=");
        builder.append(itemName == null ? "<null>" : itemName);
        builder.append(",itemNutritionNotes=");
        builder.append(itemNutritionNotes == null ? "<null>" : itemNutritionNotes);
        builder.append(",itemPLU=");
        builder.append(itemPLU == null ? "<null>" : itemPLU);
        builder.append(",itemPrice=");
        builder.append(itemPrice == null ? "<null>" : itemPrice);
        builder.append(",itemPriceOriginal=");
        builder.append(itemPriceOriginal == null ? "<null>" : itemPriceOriginal);
        builder.append(",itemSalesTax=");
        builder.append(itemSalesTax == null ? "<null>" : itemSalesTax);
        builder.append(",itemTagList=");
        builder.append(itemTagList == null ? "<null>" : itemTagList);
        builder.append(",itemTaxType=");
        builder.append(itemTaxType == null ? "<null>" : itemTaxType);
        builder.append(",itemVegan=");
        builder.append(itemVegan == null ? "<null>" : itemVegan);
        builder.append(",maxOrder=");
        builder.append(maxOrder == null ? "<null>" : maxOrder);
        builder.append(",orderTypeAvailableMsg=");
        builder.append(orderTypeAvailableMsg == null ? "<null>" : orderTypeAvailableMsg);
        builder.append(",orderTypeAvailableShortMsg=");
        builder.append(orderTypeAvailableShortMsg == null ? "<null>" : orderTypeAvailableShortMsg);
        builder.append(",sizeCatDesc=");
        builder.append(sizeCatDesc == null ? "<null>" : sizeCatDesc);
        builder.append(",sizeCatDispOrder=");
        builder.append(sizeCatDispOrder == null ? "<null>" : sizeCatDispOrder);
        builder.append(",sizeCatId=");
        builder.append(sizeCatId == null ? "<null>" : sizeCatId);
        builder.append(",sizeCatImageURL=");
        builder.append(sizeCatImageURL == null ? "<null>" : sizeCatImageURL);
        builder.append(",sizeCatName=");
        builder.append(sizeCatName == null ? "<null>" : sizeCatName);
        builder.append(",takeOutOnly=");
        builder.append(takeOutOnly == null ? "<null>" : takeOutOnly);
        // takeOutOnly comes before takeoutHidden because uppercase 'O' sorts before lowercase 'o'
        // in character order.
        builder.append(",takeoutHidden=");
        builder.append(takeoutHidden == null ? "<null>" : takeoutHidden);
        // Example: when every field is null, the builder ends in "takeoutHidden=<null>,", and the
        // replacement below turns it into "takeoutHidden=<null>]".
        builder.append(',');
        // the trailing separator becomes the closing bracket
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the 42 values into an array and folds them as 31 * result + element
        // hash, starting from 1, with null counting as 0. It lists the same fields as equals, so
        // equal items always get equal hashes. A field added to equals must also be added here to
        // keep that rule.
        return Objects.hash(
                orderTypeAvailableShortMsg,
                itemPLU,
                availableDayTimeShortMsg,
                curbsideOnly,
                itemCaptionDays,
                takeoutHidden,
                itemAllergen,
                sizeCatDispOrder,
                itemCaption,
                dineInOnly,
                itemTagList,
                availableDayTimeMsg,
                itemName,
                sizeCatImageURL,
                sizeCatId,
                availableDayTime,
                itemSalesTax,
                itemCalories,
                sizeCatName,
                sizeCatDesc,
                itemAvailabilityTemp,
                availableDayTimeVisibility,
                deliveryOnly,
                itemGlutenFree,
                itemNutritionNotes,
                deliveryHidden,
                itemDispOrder,
                itemVegan,
                itemDisclaimer,
                itemDesc,
                itemId,
                takeOutOnly,
                orderTypeAvailableMsg,
                attrCategories,
                itemPriceOriginal,
                itemModifiers,
                itemPrice,
                maxOrder,
                itemTaxType,
                dineInHidden,
                curbsideHidden,
                itemImageURL);
    }

    @Override
    public boolean equals(Object other) {
        // The same-reference check returns at once and skips the 42 field comparisons below.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. A subclass instance passes
        // this check and is then compared on these fields alone.
        if ((other instanceof P4SubCategoryItems) == false) {
            return false;
        }
        // The cast cannot fail after the instanceof check, and rhs's private fields are readable
        // because the code is inside the same class.
        P4SubCategoryItems rhs = ((P4SubCategoryItems) other);
        // Objects.equals treats two nulls as equal and one null as unequal. Strings match only
        // with the same case, so "Y" and "y" differ. The list matches only with equal elements in
        // the same order. The && chain stops at the first field that differs.
        return Objects.equals(orderTypeAvailableShortMsg, rhs.orderTypeAvailableShortMsg)
                && Objects.equals(itemPLU, rhs.itemPLU)
                && Objects.equals(availableDayTimeShortMsg, rhs.availableDayTimeShortMsg)
                && Objects.equals(curbsideOnly, rhs.curbsideOnly)
                && Objects.equals(itemCaptionDays, rhs.itemCaptionDays)
                && Objects.equals(takeoutHidden, rhs.takeoutHidden)
                && Objects.equals(itemAllergen, rhs.itemAllergen)
                && Objects.equals(sizeCatDispOrder, rhs.sizeCatDispOrder)
                && Objects.equals(itemCaption, rhs.itemCaption)
                && Objects.equals(dineInOnly, rhs.dineInOnly)
                && Objects.equals(itemTagList, rhs.itemTagList)
                && Objects.equals(availableDayTimeMsg, rhs.availableDayTimeMsg)
                && Objects.equals(itemName, rhs.itemName)
                && Objects.equals(sizeCatImageURL, rhs.sizeCatImageURL)
                && Objects.equals(sizeCatId, rhs.sizeCatId)
                && Objects.equals(availableDayTime, rhs.availableDayTime)
                && Objects.equals(itemSalesTax, rhs.itemSalesTax)
                && Objects.equals(itemCalories, rhs.itemCalories)
                && Objects.equals(sizeCatName, rhs.sizeCatName)
                && Objects.equals(sizeCatDesc, rhs.sizeCatDesc)
                && Objects.equals(itemAvailabilityTemp, rhs.itemAvailabilityTemp)
                && Objects.equals(availableDayTimeVisibility, rhs.availableDayTimeVisibility)
                && Objects.equals(deliveryOnly, rhs.deliveryOnly)
                && Objects.equals(itemGlutenFree, rhs.itemGlutenFree)
                && Objects.equals(itemNutritionNotes, rhs.itemNutritionNotes)
                && Objects.equals(deliveryHidden, rhs.deliveryHidden)
                && Objects.equals(itemDispOrder, rhs.itemDispOrder)
                && Objects.equals(itemVegan, rhs.itemVegan)
                && Objects.equals(itemDisclaimer, rhs.itemDisclaimer)
                && Objects.equals(itemDesc, rhs.itemDesc)
                && Objects.equals(itemId, rhs.itemId)
                && Objects.equals(takeOutOnly, rhs.takeOutOnly)
                && Objects.equals(orderTypeAvailableMsg, rhs.orderTypeAvailableMsg)
                && Objects.equals(attrCategories, rhs.attrCategories)
                && Objects.equals(itemPriceOriginal, rhs.itemPriceOriginal)
                && Objects.equals(itemModifiers, rhs.itemModifiers)
                && Objects.equals(itemPrice, rhs.itemPrice)
                && Objects.equals(maxOrder, rhs.maxOrder)
                && Objects.equals(itemTaxType, rhs.itemTaxType)
                && Objects.equals(dineInHidden, rhs.dineInHidden)
                && Objects.equals(curbsideHidden, rhs.curbsideHidden)
                && Objects.equals(itemImageURL, rhs.itemImageURL);
    }


}
