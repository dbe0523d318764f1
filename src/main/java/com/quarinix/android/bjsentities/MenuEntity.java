/*
 * Holds one flattened menu row that Gson fills from JSON. The row carries item, attribute,
 * sub-attribute, combo, category and order-type availability values, almost all kept as Strings
 * with no parsing or validation. Three clear methods blank groups of attribute and sub-attribute
 * fields to empty strings, and the widest of them covers both narrower groups plus the
 * attribute-category fields. equals, hashCode and toString cover one shared field set, which
 * leaves out the sub-category and caption fields, the index, SCItemId, ItemPriceDisplay,
 * SubAttrBehaviour and the SubBaseCategory list. The four order-type hidden getters report "0" for
 * a null or empty value, while equals compares the raw fields.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.quarinix.android.baseobject.SubBaseCategory;

import java.util.ArrayList;
import java.util.Objects;

public class MenuEntity {
    @SerializedName("DeliveryHidden")
    private String deliveryHidden;
    @SerializedName("DineInHidden")
    private String dineInHidden;
    @SerializedName("AvailableDayTimeVisibility")
    private String availableDayTimeVisibility;
    private String AttrCatGroup;
    private String AttrCatBehaviour;
    private String AttrCatControlType;
    private String AttrAvailabilityTemp;
    @SerializedName("AttrCalories")
    private String AttrCalories;
    private String AttrCategory;
    private String AttrCatDineInOnly;
    private String AttrCatDispOrder;
    private String AttrCatIsRequired;
    private String AttrDispOrder;
    private String AttrFlag;
    private String AttrId;
    private String AttrIsPreselected;
    private String AttrName;
    private String AttrPLU;
    private String AttrPrice;
    /**
     * None of the clear methods touches the five combo fields, and all five are compared in equals
     * and hashCode.
     */
    private String ComboCatId;
    private String ComboCatIdName;
    private String ComboId;
    private String ComboItemId;
    private String ComboItemUpCharge;
    private String IsAttributeSelected;
    private String IsSubAttributeSelected;
    private String ItemAvailabilityTemp;
    @SerializedName("ItemCalories")
    private String ItemCalories;
    private String ItemDesc;
    @SerializedName("ItemDisclaimer")
    private String ItemDisclaimer;
    private String ItemDispOrder;
    private String ItemId;
    private String ItemImageURL;
    private String ItemName;
    @SerializedName("ItemNutritionNotes")
    private String ItemNutritionNotes;
    private String ItemPLU;
    private String ItemPrice;
    private String ItemPriceDisplay;
    private String ItemPriceOriginal;
    private String ItemSalesTax;
    private String ItemTaxType;
    private String SCItemId;
    private String SubAttrAvailabilityTemp;
    private String SubAttrBehaviour;
    @SerializedName("SubAttrCalories")
    private String SubAttrCalories;
    private String SubAttrDispOrder;
    private String SubAttrId;
    private String SubAttrIsPreselected;
    private String SubAttrName;
    private String SubAttrPLU;
    private String SubAttrPrice;
    @SerializedName("TakeoutHidden")
    private String takeoutHidden;
    /**
     * The only primitive among the scalar fields. Gson leaves it at 0 when the "indexValue" key is
     * absent, and equals, hashCode and toString all ignore it.
     */
    private int indexValue;
    @SerializedName("ItemCaption")
    private String itemCaption;
    @SerializedName("ItemCaptionDays")
    private String itemCaptionDays;

    @SerializedName("CurbsideHidden")
    private String curbsideHidden;

    /**
     * These four start as empty strings rather than null. Because the class has a no-argument
     * constructor, Gson runs these initialisers before reading JSON, so a missing key leaves "" in
     * place.
     */
    private String attrNote = "";
    private String attrPosition = "";
    private String attrVolume = "";
    private String attrQuantity = "";

    /**
     * The order-type and day-time fields also default to "", so their getters return "" until a
     * setter or the JSON assigns something else. All nine of them take part in equals and
     * hashCode.
     */
    private String DineInOnly = "";
    private String TakeOutOnly = "";
    private String CurbsideOnly = "";
    private String DeliveryOnly = "";
    private String OrderTypeAvailableMsg = "";
    private String OrderTypeAvailableShortMsg = "";
    private String AvailableDayTime = "";
    private String AvailableDayTimeMsg = "";
    private String AvailableDayTimeShortMsg = "";

    /**
     * None of these four category fields is compared, hashed or printed, so two rows that differ
     * only here are equal.
     */
    private String catId;
    private String subCatId;
    private String subCatName;
    private String subCatDesc;

    /**
     * Starts as an empty list, so getSubBaseCategory returns null only after null has been passed
     * to setSubBaseCategory.
     */
    private ArrayList<SubBaseCategory> subBaseCategoryLst = new ArrayList<>();

    /**
     * Blanks the five attribute-category fields plus every field that clearUnusedP4AttributeFields
     * and clearUnusedP4SubAttributeFields blank, writing "" rather than null. Item, combo and
     * order-type fields keep their values. So do AttrCatDispOrder, AttrDispOrder, AttrCalories,
     * AttrAvailabilityTemp and SubAttrBehaviour.
     */
    public void clearUnusedAllFields() {
        setAttrCatControlType("");
        setAttrCatBehaviour("");
        setAttrCatDineInOnly("");
        setAttrCatGroup("");
        setAttrCatIsRequired("");
        // setAttCatControlType writes the same AttrCatControlType field as the first call in this
        // method, so this repeats that assignment.
        setAttCatControlType("");
        setAttrCategory("");
        setAttrFlag("");
        // This blanks ItemAvailabilityTemp, the item-level field; AttrAvailabilityTemp keeps its
        // value through every clear method.
        setItemAvailabilityTemp("");
        setAttrName("");
        setAttrId("");
        setAttrPLU("");
        setAttrPrice("");
        setIsAttributeSelected("");
        setAttrIsPreselected("");
        setSubAttrPrice("");
        setSubAttrPLU("");
        setSubAttrName("");
        setSubAttrCalories("");
        setSubAttrDispOrder("");
        setIsSubAttributeSelected("");
        setSubAttrId("");
        setSubAttrIsPreselected("");
        setSubAttrAvailabilityTemp("");
    }

    /**
     * Blanks the attribute's identity, name, price, PLU, flag and selection fields, along with
     * ItemAvailabilityTemp. The attribute-category fields, AttrDispOrder, AttrCalories and all
     * sub-attribute fields keep their values.
     */
    public void clearUnusedP4AttributeFields() {
        setAttrFlag("");
        setItemAvailabilityTemp("");
        setAttrName("");
        setAttrId("");
        setAttrPLU("");
        setAttrPrice("");
        setIsAttributeSelected("");
        setAttrIsPreselected("");
    }

    /**
     * Blanks all sub-attribute fields except SubAttrBehaviour, which no clear method touches.
     * Attribute, category and item fields stay as they were.
     */
    public void clearUnusedP4SubAttributeFields() {
        setSubAttrPrice("");
        setSubAttrPLU("");
        setSubAttrName("");
        setSubAttrCalories("");
        setSubAttrDispOrder("");
        setIsSubAttributeSelected("");
        setSubAttrId("");
        setSubAttrIsPreselected("");
        setSubAttrAvailabilityTemp("");
    }

    /**
     * Prints the same fields that equals and hashCode use, each value in single quotes. A null
     * field prints as 'null' and an empty one as '', so the two can be told apart in logs.
     */
    @Override
    public String toString() {
        return "MenuEntity{" +
                "ItemImageURL='" + ItemImageURL + '\'' +
                ", AttrName='" + AttrName + '\'' +
                ", ItemDispOrder='" + ItemDispOrder + '\'' +
                ", AttrId='" + AttrId + '\'' +
                ", ItemTaxType='" + ItemTaxType + '\'' +
                ", ItemDesc='" + ItemDesc + '\'' +
                ", SubAttrDispOrder='" + SubAttrDispOrder + '\'' +
                ", AttrIsPreselected='" + AttrIsPreselected + '\'' +
                ", AttrPLU='" + AttrPLU + '\'' +
                ", AttrFlag='" + AttrFlag + '\'' +
                ", AttrCategory='" + AttrCategory + '\'' +
                ", SubAttrIsPreselected='" + SubAttrIsPreselected + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemPLU='" + ItemPLU + '\'' +
                ", IsSubAttributeSelected='" + IsSubAttributeSelected + '\'' +
                ", ItemSalesTax='" + ItemSalesTax + '\'' +
                ", SubAttrId='" + SubAttrId + '\'' +
                ", ItemId='" + ItemId + '\'' +
                ", AttrCatControlType='" + AttrCatControlType + '\'' +
                ", IsAttributeSelected='" + IsAttributeSelected + '\'' +
                ", AttrCatIsRequired='" + AttrCatIsRequired + '\'' +
                ", AttrCatBehaviour='" + AttrCatBehaviour + '\'' +
                ", AttrPrice='" + AttrPrice + '\'' +
                ", SubAttrPrice='" + SubAttrPrice + '\'' +
                ", SubAttrPLU='" + SubAttrPLU + '\'' +
                ", AttrDispOrder='" + AttrDispOrder + '\'' +
                ", AttrCatDineInOnly='" + AttrCatDineInOnly + '\'' +
                ", AttrCatDispOrder='" + AttrCatDispOrder + '\'' +
                ", SubAttrName='" + SubAttrName + '\'' +
                ", ItemPrice='" + ItemPrice + '\'' +
                ", ItemPriceOriginal='" + ItemPriceOriginal + '\'' +
                ", ItemAvailabilityTemp='" + ItemAvailabilityTemp + '\'' +
                ", AttrAvailabilityTemp='" + AttrAvailabilityTemp + '\'' +
                ", SubAttrAvailabilityTemp='" + SubAttrAvailabilityTemp + '\'' +
                ", ComboCatId='" + ComboCatId + '\'' +
                ", ComboId='" + ComboId + '\'' +
                ", ComboCatIdName='" + ComboCatIdName + '\'' +
                ", ComboItemId='" + ComboItemId + '\'' +
                ", ComboItemUpCharge='" + ComboItemUpCharge + '\'' +
                ", AttrCatGroup='" + AttrCatGroup + '\'' +
                ", attrNote='" + attrNote + '\'' +
                ", attrPosition='" + attrPosition + '\'' +
                ", attrVolume='" + attrVolume + '\'' +
                ", attrQuantity='" + attrQuantity + '\'' +
                ", DineInOnly='" + DineInOnly + '\'' +
                ", TakeOutOnly='" + TakeOutOnly + '\'' +
                ", CurbsideOnly='" + CurbsideOnly + '\'' +
                ", DeliveryOnly='" + DeliveryOnly + '\'' +
                ", OrderTypeAvailableMsg='" + OrderTypeAvailableMsg + '\'' +
                ", OrderTypeAvailableShortMsg='" + OrderTypeAvailableShortMsg + '\'' +
                ", AvailableDayTime='" + AvailableDayTime + '\'' +
                ", AvailableDayTimeMsg='" + AvailableDayTimeMsg + '\'' +
                ", AvailableDayTimeShortMsg='" + AvailableDayTimeShortMsg + '\'' +
                ", AttrCalories='" + AttrCalories + '\'' +
                ", ItemNutritionNotes='" + ItemNutritionNotes + '\'' +
                ", ItemCalories='" + ItemCalories + '\'' +
                ", SubAttrCalories='" + SubAttrCalories + '\'' +
                ", ItemDisclaimer='" + ItemDisclaimer + '\'' +
                ", curbsideHidden='" + curbsideHidden + '\'' +
                ", deliveryHidden='" + deliveryHidden + '\'' +
                ", dineInHidden='" + dineInHidden + '\'' +
                ", takeoutHidden='" + takeoutHidden + '\'' +
                ", availableDayTimeVisibility='" + availableDayTimeVisibility + '\'' +
                '}';
    }

    /**
     * Compares field by field over the fields hashCode mixes and returns false at the first
     * mismatch. Objects.equals treats two nulls as equal but null and "" as different, so a
     * blanked row differs from one whose fields were never set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means an instance of a subclass never equals a
        // plain MenuEntity, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MenuEntity that = (MenuEntity) o;
        if (!Objects.equals(ItemImageURL, that.ItemImageURL)) return false;
        if (!Objects.equals(AttrName, that.AttrName)) return false;
        if (!Objects.equals(ItemDispOrder, that.ItemDispOrder)) return false;
        if (!Objects.equals(AttrId, that.AttrId)) return false;
        if (!Objects.equals(ItemTaxType, that.ItemTaxType)) return false;
        if (!Objects.equals(ItemDesc, that.ItemDesc)) return false;
        if (!Objects.equals(SubAttrDispOrder, that.SubAttrDispOrder))
            return false;
        if (!Objects.equals(AttrIsPreselected, that.AttrIsPreselected)) return false;
        if (!Objects.equals(AttrPLU, that.AttrPLU)) return false;
        if (!Objects.equals(AttrFlag, that.AttrFlag)) return false;
        if (!Objects.equals(AttrCategory, that.AttrCategory)) return false;
        if (!Objects.equals(SubAttrIsPreselected, that.SubAttrIsPreselected))
            return false;
        if (!Objects.equals(ItemName, that.ItemName)) return false;
        if (!Objects.equals(ItemPLU, that.ItemPLU)) return false;
        if (!Objects.equals(IsSubAttributeSelected, that.IsSubAttributeSelected)) return false;
        if (!Objects.equals(ItemSalesTax, that.ItemSalesTax)) return false;
        if (!Objects.equals(SubAttrId, that.SubAttrId)) return false;
        if (!Objects.equals(ItemId, that.ItemId)) return false;
        if (!Objects.equals(AttrCatControlType, that.AttrCatControlType))
            return false;
        if (!Objects.equals(IsAttributeSelected, that.IsAttributeSelected))
            return false;
        if (!Objects.equals(AttrCatIsRequired, that.AttrCatIsRequired))
            return false;
        if (!Objects.equals(AttrCatBehaviour, that.AttrCatBehaviour)) return false;
        if (!Objects.equals(AttrPrice, that.AttrPrice)) return false;
        if (!Objects.equals(SubAttrPrice, that.SubAttrPrice)) return false;
        if (!Objects.equals(SubAttrPLU, that.SubAttrPLU)) return false;
        if (!Objects.equals(AttrDispOrder, that.AttrDispOrder)) return false;
        if (!Objects.equals(AttrCatDineInOnly, that.AttrCatDineInOnly))
            return false;
        if (!Objects.equals(AttrCatDispOrder, that.AttrCatDispOrder))
            return false;
        if (!Objects.equals(SubAttrName, that.SubAttrName)) return false;
        if (!Objects.equals(ItemPrice, that.ItemPrice)) return false;
        if (!Objects.equals(ItemPriceOriginal, that.ItemPriceOriginal))
            return false;
        if (!Objects.equals(ItemAvailabilityTemp, that.ItemAvailabilityTemp))
            return false;
        if (!Objects.equals(AttrAvailabilityTemp, that.AttrAvailabilityTemp))
            return false;
        if (!Objects.equals(SubAttrAvailabilityTemp, that.SubAttrAvailabilityTemp))
            return false;
        if (!Objects.equals(ComboCatId, that.ComboCatId)) return false;
        if (!Objects.equals(ComboId, that.ComboId)) return false;
        if (!Objects.equals(ComboCatIdName, that.ComboCatIdName)) return false;
        if (!Objects.equals(ComboItemId, that.ComboItemId)) return false;
        if (!Objects.equals(ComboItemUpCharge, that.ComboItemUpCharge))
            return false;
        if (!Objects.equals(AttrCatGroup, that.AttrCatGroup))
            return false;
        if (!Objects.equals(attrNote, that.attrNote))
            return false;
        if (!Objects.equals(attrPosition, that.attrPosition))
            return false;
        if (!Objects.equals(attrVolume, that.attrVolume))
            return false;
        if (!Objects.equals(attrQuantity, that.attrQuantity))
            return false;
        if (!Objects.equals(DineInOnly, that.DineInOnly))
            return false;
        if (!Objects.equals(TakeOutOnly, that.TakeOutOnly))
            return false;
        if (!Objects.equals(CurbsideOnly, that.CurbsideOnly))
            return false;
        if (!Objects.equals(DeliveryOnly, that.DeliveryOnly))
            return false;
        if (!Objects.equals(OrderTypeAvailableMsg, that.OrderTypeAvailableMsg))
            return false;
        if (!Objects.equals(OrderTypeAvailableShortMsg, that.OrderTypeAvailableShortMsg))
            return false;
        if (!Objects.equals(AvailableDayTime, that.AvailableDayTime))
            return false;
        if (!Objects.equals(AvailableDayTimeMsg, that.AvailableDayTimeMsg))
            return false;
        if (!Objects.equals(AvailableDayTimeShortMsg, that.AvailableDayTimeShortMsg))
            return false;
        if (!Objects.equals(AttrCalories, that.AttrCalories))
            return false;
        if (!Objects.equals(ItemNutritionNotes, that.ItemNutritionNotes))
            return false;
        if (!Objects.equals(ItemCalories, that.ItemCalories))
            return false;
        if (!Objects.equals(SubAttrCalories, that.SubAttrCalories))
            return false;
        if (!Objects.equals(ItemDisclaimer, that.ItemDisclaimer))
            return false;
        // The four hidden fields are compared raw, not through their getters. A row holding null
        // and a row holding "0" are therefore unequal even though both getters return "0".
        if (!Objects.equals(curbsideHidden, that.curbsideHidden))
            return false;
        if (!Objects.equals(deliveryHidden, that.deliveryHidden))
            return false;
        if (!Objects.equals(dineInHidden, that.dineInHidden))
            return false;
        if (!Objects.equals(takeoutHidden, that.takeoutHidden))
            return false;
        // The last field is returned directly rather than tested in another if. A field added here
        // must also be added to hashCode, or equal rows could hash differently.
        return Objects.equals(availableDayTimeVisibility, that.availableDayTimeVisibility);
    }

    /**
     * Uses the 31-multiplier scheme over exactly the fields equals compares, in the same order,
     * with a null field contributing 0. The int arithmetic wraps silently on overflow, which only
     * scrambles the hash.
     */
    @Override
    public int hashCode() {
        // Worked example: with every field null except availableDayTimeVisibility = "1", each step
        // gives 31 * 0 + 0 = 0 until the last, which gives 31 * 0 + 49 = 49, since "1".hashCode()
        // is 49. An empty string also hashes to 0, so null and "" contribute alike here even
        // though equals separates them.
        int result = ItemImageURL != null ? ItemImageURL.hashCode() : 0;
        result = 31 * result + (AttrName != null ? AttrName.hashCode() : 0);
        result = 31 * result + (ItemDispOrder != null ? ItemDispOrder.hashCode() : 0);
        result = 31 * result + (AttrId != null ? AttrId.hashCode() : 0);
        result = 31 * result + (ItemTaxType != null ? ItemTaxType.hashCode() : 0);
        result = 31 * result + (ItemDesc != null ? ItemDesc.hashCode() : 0);
        result = 31 * result + (SubAttrDispOrder != null ? SubAttrDispOrder.hashCode() : 0);
        result = 31 * result + (AttrIsPreselected != null ? AttrIsPreselected.hashCode() : 0);
        result = 31 * result + (AttrPLU != null ? AttrPLU.hashCode() : 0);
        result = 31 * result + (AttrFlag != null ? AttrFlag.hashCode() : 0);
        result = 31 * result + (AttrCategory != null ? AttrCategory.hashCode() : 0);
        result = 31 * result + (SubAttrIsPreselected != null ? SubAttrIsPreselected.hashCode() :
                0);
        result = 31 * result + (ItemName != null ? ItemName.hashCode() : 0);
        result = 31 * result + (ItemPLU != null ? ItemPLU.hashCode() : 0);
        result = 31 * result + (IsSubAttributeSelected != null ? IsSubAttributeSelected.hashCode()
                : 0);
        result = 31 * result + (ItemSalesTax != null ? ItemSalesTax.hashCode() : 0);
        result = 31 * result + (SubAttrId != null ? SubAttrId.hashCode() : 0);
        result = 31 * result + (ItemId != null ? ItemId.hashCode() : 0);
        result = 31 * result + (AttrCatControlType != null ? AttrCatControlType.hashCode() : 0);
        result = 31 * result + (IsAttributeSelected != null ? IsAttributeSelected.hashCode() : 0);
        result = 31 * result + (AttrCatIsRequired != null ? AttrCatIsRequired.hashCode() : 0);
        result = 31 * result + (AttrCatBehaviour != null ? AttrCatBehaviour.hashCode() : 0);
        result = 31 * result + (AttrPrice != null ? AttrPrice.hashCode() : 0);
        result = 31 * result + (SubAttrPrice != null ? SubAttrPrice.hashCode() : 0);
        result = 31 * result + (SubAttrPLU != null ? SubAttrPLU.hashCode() : 0);
        result = 31 * result + (AttrDispOrder != null ? AttrDispOrder.hashCode() : 0);
        result = 31 * result + (AttrCatDineInOnly != null ? AttrCatDineInOnly.hashCode() : 0);
        result = 31 * result + (AttrCatDispOrder != null ? AttrCatDispOrder.hashCode() : 0);
        result = 31 * result + (SubAttrName != null ? SubAttrName.hashCode() : 0);
        result = 31 * result + (ItemPrice != null ? ItemPrice.hashCode() : 0);
        result = 31 * result + (ItemPriceOriginal != null ? ItemPriceOriginal.hashCode() : 0);
        result = 31 * result + (ItemAvailabilityTemp != null ? ItemAvailabilityTemp.hashCode() :
                0);
        result = 31 * result + (AttrAvailabilityTemp != null ? AttrAvailabilityTemp.hashCode() : 0);
        result = 31 * result + (SubAttrAvailabilityTemp != null ?
                SubAttrAvailabilityTemp.hashCode() : 0);
        result = 31 * result + (ComboCatId != null ? ComboCatId.hashCode() : 0);
        result = 31 * result + (ComboId != null ? ComboId.hashCode() : 0);
        result = 31 * result + (ComboCatIdName != null ? ComboCatIdName.hashCode() : 0);
        result = 31 * result + (ComboItemId != null ? ComboItemId.hashCode() : 0);
        result = 31 * result + (ComboItemUpCharge != null ? ComboItemUpCharge.hashCode() : 0);
        result = 31 * result + (AttrCatGroup != null ? AttrCatGroup.hashCode() : 0);
        result = 31 * result + (attrNote != null ? attrNote.hashCode() : 0);
        result = 31 * result + (attrPosition != null ? attrPosition.hashCode() : 0);
        result = 31 * result + (attrVolume != null ? attrVolume.hashCode() : 0);
        result = 31 * result + (attrQuantity != null ? attrQuantity.hashCode() : 0);
        result = 31 * result + (DineInOnly != null ? DineInOnly.hashCode() : 0);
        result = 31 * result + (TakeOutOnly != null ? TakeOutOnly.hashCode() : 0);
        result = 31 * result + (CurbsideOnly != null ? CurbsideOnly.hashCode() : 0);
        result = 31 * result + (DeliveryOnly != null ? DeliveryOnly.hashCode() : 0);
        result = 31 * result + (OrderTypeAvailableMsg != null ? OrderTypeAvailableMsg.hashCode() :
                0);
        result = 31 * result + (OrderTypeAvailableShortMsg != null ?
                OrderTypeAvailableShortMsg.hashCode() : 0);
        result = 31 * result + (AvailableDayTime != null ? AvailableDayTime.hashCode() : 0);
        result = 31 * result + (AvailableDayTimeMsg != null ? AvailableDayTimeMsg.hashCode() : 0);
        result = 31 * result + (AvailableDayTimeShortMsg != null ?
                AvailableDayTimeShortMsg.hashCode() : 0);
        result = 31 * result + (AttrCalories != null ? AttrCalories.hashCode() : 0);
        result = 31 * result + (ItemNutritionNotes != null ? ItemNutritionNotes.hashCode() : 0);
        result = 31 * result + (ItemCalories != null ? ItemCalories.hashCode() : 0);
        result = 31 * result + (SubAttrCalories != null ? SubAttrCalories.hashCode() : 0);
        result = 31 * result + (ItemDisclaimer != null ? ItemDisclaimer.hashCode() : 0);
        result = 31 * result + (curbsideHidden != null ? curbsideHidden.hashCode() : 0);
        result = 31 * result + (deliveryHidden != null ? deliveryHidden.hashCode() : 0);
        result = 31 * result + (dineInHidden != null ? dineInHidden.hashCode() : 0);
        result = 31 * result + (takeoutHidden != null ? takeoutHidden.hashCode() : 0);
        result = 31 * result + (availableDayTimeVisibility != null ?
                availableDayTimeVisibility.hashCode() : 0);
        return result;
    }

    /**
     * Gson calls a no-argument constructor when one exists, which is why the "" initialisers above
     * apply to parsed rows as well as to rows built in code.
     */
    public MenuEntity() {
    }

    public String getItemTaxType() {
        return ItemTaxType;
    }

    public void setItemTaxType(String itemTaxType) {
        ItemTaxType = itemTaxType;
    }

    public String getComboCatId() {
        return ComboCatId;
    }

    public void setComboCatId(String comboCatId) {
        ComboCatId = comboCatId;
    }

    public String getComboId() {
        return ComboId;
    }

    public void setComboId(String comboId) {
        ComboId = comboId;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    /**
     * Reads and writes SubAttrBehaviour despite "Cat" in the method name. Its JSON key stays
     * "SubAttrBehaviour" because the key follows the field. This field is not cleared, compared,
     * hashed or printed.
     */
    public String getSubAttrCatBehaviour() {
        return SubAttrBehaviour;
    }

    public void setSubAttrCatBehaviour(String subAttrBehaviour) {
        SubAttrBehaviour = subAttrBehaviour;
    }

    public String getIsSubAttributeSelected() {
        return IsSubAttributeSelected;
    }

    public void setIsSubAttributeSelected(String isSubAttributeSelected) {
        IsSubAttributeSelected = isSubAttributeSelected;
    }

    public String getItemSalesTax() {
        return ItemSalesTax;
    }

    public void setItemSalesTax(String itemSalesTax) {
        ItemSalesTax = itemSalesTax;
    }

    public String getIsAttributeSelected() {
        return IsAttributeSelected;
    }

    public void setIsAttributeSelected(String isAttributeSelected) {
        IsAttributeSelected = isAttributeSelected;
    }

    /**
     * No clear method resets AttrAvailabilityTemp, while SubAttrAvailabilityTemp is blanked by
     * both clearUnusedAllFields and clearUnusedP4SubAttributeFields.
     */
    public String getAttrAvailabilityTemp() {
        return AttrAvailabilityTemp;
    }

    public void setAttrAvailabilityTemp(String attrAvailabilityTemp) {
        AttrAvailabilityTemp = attrAvailabilityTemp;
    }

    public String getSubAttrAvailabilityTemp() {
        return SubAttrAvailabilityTemp;
    }

    public void setSubAttrAvailabilityTemp(String subAttrAvailabilityTemp) {
        SubAttrAvailabilityTemp = subAttrAvailabilityTemp;
    }

    public void setAttrNote(String attrNote) {
        this.attrNote = attrNote;
    }

    public void setAttrPosition(String attrPosition) {
        this.attrPosition = attrPosition;
    }

    public void setAttrVolume(String attrVolume) {
        this.attrVolume = attrVolume;
    }

    public void setAttrQuantity(String attrQuantity) {
        this.attrQuantity = attrQuantity;
    }

    /**
     * Each order-type setter accepts null, which replaces the "" default. From then on the
     * matching getter returns null and equals compares against null.
     */
    public void setDineInOnly(String dineInOnly) {
        DineInOnly = dineInOnly;
    }

    public void setTakeOutOnly(String takeOutOnly) {
        TakeOutOnly = takeOutOnly;
    }

    public void setCurbsideOnly(String curbsideOnly) {
        CurbsideOnly = curbsideOnly;
    }

    public void setDeliveryOnly(String deliveryOnly) {
        DeliveryOnly = deliveryOnly;
    }

    public void setOrderTypeAvailableMsg(String possibleOrderTypeMsg) {
        OrderTypeAvailableMsg = possibleOrderTypeMsg;
    }

    public void setOrderTypeAvailableShortMsg(String possibleOrderTypeShortMsg) {
        OrderTypeAvailableShortMsg = possibleOrderTypeShortMsg;
    }

    public void setAvailableDayTime(String availableDayTime) {
        AvailableDayTime = availableDayTime;
    }

    public void setAvailableDayTimeMsg(String availableDayTimeMsg) {
        AvailableDayTimeMsg = availableDayTimeMsg;
    }

    public void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
        AvailableDayTimeShortMsg = availableDayTimeShortMsg;
    }

    public String getAttrCatGroup() {
        return AttrCatGroup;
    }

    public void setAttrCatGroup(String attrCatGroup) {
        AttrCatGroup = attrCatGroup;
    }

    public String getItemImageURL() {
        return ItemImageURL;
    }

    public void setItemImageURL(String itemImageURL) {
        ItemImageURL = itemImageURL;
    }

    public String getAttrPLU() {
        return AttrPLU;
    }

    public void setAttrPLU(String attrPLU) {
        AttrPLU = attrPLU;
    }

    public String getAttrIsPreselected() {
        return AttrIsPreselected;
    }

    public void setAttrIsPreselected(String attrIsPreselected) {
        AttrIsPreselected = attrIsPreselected;
    }

    /**
     * SCItemId is read and written only through this pair and is left out of equals, hashCode and
     * toString.
     */
    public String getSCItemId() {
        return SCItemId;
    }

    public void setSCItemId(String SCItemId) {
        this.SCItemId = SCItemId;
    }

    public String getAttrFlag() {
        return AttrFlag;
    }

    public void setAttrFlag(String attrFlag) {
        AttrFlag = attrFlag;
    }

    /**
     * ItemPriceDisplay sits beside ItemPrice and ItemPriceOriginal, but unlike those two it is not
     * compared, hashed or printed.
     */
    public String getItemPriceDisplay() {
        return ItemPriceDisplay;
    }

    public void setItemPriceDisplay(String itemPriceDisplay) {
        ItemPriceDisplay = itemPriceDisplay;
    }

    /**
     * The class has no setter for ItemPriceOriginal, so its value arrives through deserialization
     * or other reflection. It is still compared in equals and hashed.
     */
    public String getItemPriceOriginal() {
        return ItemPriceOriginal;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getComboItemId() {
        return ComboItemId;
    }

    public void setComboItemId(String comboItemId) {
        ComboItemId = comboItemId;
    }

    public String getComboItemUpCharge() {
        return ComboItemUpCharge;
    }

    public void setComboItemUpCharge(String comboItemUpCharge) {
        ComboItemUpCharge = comboItemUpCharge;
    }

    public String getComboCatIdName() {
        return ComboCatIdName;
    }

    public void setComboCatIdName(String comboCatIdName) {
        ComboCatIdName = comboCatIdName;
    }

    public String getItemDispOrder() {
        return ItemDispOrder;
    }

    public void setItemDispOrder(String itemDispOrder) {
        ItemDispOrder = itemDispOrder;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getItemNutritionNotes() {
        return ItemNutritionNotes;
    }

    public void setItemNutritionNotes(String itemNutritionNotes) {
        ItemNutritionNotes = itemNutritionNotes;
    }

    public String getItemCalories() {
        return ItemCalories;
    }

    public void setItemCalories(String itemCalories) {
        ItemCalories = itemCalories;
    }

    /**
     * No clear method resets AttrCalories, whereas SubAttrCalories is blanked. After
     * clearUnusedAllFields this getter still returns the parsed value.
     */
    public String getAttrCalories() {
        return AttrCalories;
    }

    public void setAttrCalories(String attrCalories) {
        AttrCalories = attrCalories;
    }

    public String getSubAttrCalories() {
        return SubAttrCalories;
    }

    public void setSubAttrCalories(String subAttrCalories) {
        SubAttrCalories = subAttrCalories;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from the result changes this
     * entity. The list starts empty and is null only if null was stored through the setter.
     */
    public ArrayList<SubBaseCategory> getSubBaseCategory() {
        return subBaseCategoryLst;
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * show up here. Null is accepted and then returned by the getter.
     */
    public void setSubBaseCategory(ArrayList<SubBaseCategory> subBaseCategory) {
        subBaseCategoryLst = subBaseCategory;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemPLU() {
        return ItemPLU;
    }

    public void setItemPLU(String itemPLU) {
        ItemPLU = itemPLU;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getSubAttrName() {
        return SubAttrName;
    }

    public void setSubAttrName(String subAttrName) {
        SubAttrName = subAttrName;
    }

    public String getSubAttrId() {
        return SubAttrId;
    }

    public void setSubAttrId(String subAttrId) {
        SubAttrId = subAttrId;
    }

    public String getSubAttrPrice() {
        return SubAttrPrice;
    }

    public void setSubAttrPrice(String subAttrPrice) {
        SubAttrPrice = subAttrPrice;
    }

    public String getAttrName() {
        return AttrName;
    }

    public void setAttrName(String attrName) {
        AttrName = attrName;
    }

    public String getAttrPrice() {
        return AttrPrice;
    }

    public void setAttrPrice(String attrPrice) {
        AttrPrice = attrPrice;
    }

    public String getItemDisclaimer() {
        return ItemDisclaimer;
    }

    public void setItemDisclaimer(String itemDisclaimer) {
        ItemDisclaimer = itemDisclaimer;
    }

    public String getSubAttrDispOrder() {
        return SubAttrDispOrder;
    }

    public void setSubAttrDispOrder(String subAttrDispOrder) {
        SubAttrDispOrder = subAttrDispOrder;
    }

    /**
     * AttrDispOrder is not blanked by any clear method, unlike SubAttrDispOrder, which both
     * clearUnusedAllFields and clearUnusedP4SubAttributeFields reset.
     */
    public String getAttrDispOrder() {
        return AttrDispOrder;
    }

    public void setAttrDispOrder(String attrDispOrder) {
        AttrDispOrder = attrDispOrder;
    }

    public String getAttrId() {
        return AttrId;
    }

    public void setAttrId(String attrId) {
        AttrId = attrId;
    }

    public String getSubAttrIsPreselected() {
        return SubAttrIsPreselected;
    }

    public void setSubAttrIsPreselected(String subAttrIsPreselected) {
        SubAttrIsPreselected = subAttrIsPreselected;
    }

    public String getSubAttrPLU() {
        return SubAttrPLU;
    }

    public void setSubAttrPLU(String subAttrPLU) {
        SubAttrPLU = subAttrPLU;
    }

    public String getAttrCategory() {
        return AttrCategory;
    }

    public void setAttrCategory(String attrCategory) {
        AttrCategory = attrCategory;
    }

    /**
     * AttrCatControlType has two accessor pairs. This pair and
     * getAttCatControlType/setAttCatControlType read and write the same field, so a write through
     * either is seen by both getters.
     */
    public String getAttrCatControlType() {
        return AttrCatControlType;
    }

    public void setAttrCatControlType(String attrCatControlType) {
        AttrCatControlType = attrCatControlType;
    }

    /**
     * Alias that returns the same AttrCatControlType value as getAttrCatControlType.
     */
    public String getAttCatControlType() {
        return AttrCatControlType;
    }

    public void setAttCatControlType(String attCatControlType) {
        AttrCatControlType = attCatControlType;
    }

    public String getAttrCatIsRequired() {
        return AttrCatIsRequired;
    }

    public void setAttrCatIsRequired(String attrCatIsRequired) {
        AttrCatIsRequired = attrCatIsRequired;
    }

    public String getAttrCatBehaviour() {
        return AttrCatBehaviour;
    }

    public void setAttrCatBehaviour(String attrCatBehaviour) {
        AttrCatBehaviour = attrCatBehaviour;
    }

    /**
     * AttrCatDispOrder is the one attribute-category field that clearUnusedAllFields leaves as it
     * is.
     */
    public String getAttrCatDispOrder() {
        return AttrCatDispOrder;
    }

    public void setAttrCatDispOrder(String attrCatDispOrder) {
        AttrCatDispOrder = attrCatDispOrder;
    }

    public String getAttrCatDineInOnly() {
        return AttrCatDineInOnly;
    }

    public void setAttrCatDineInOnly(String attrCatDineInOnly) {
        AttrCatDineInOnly = attrCatDineInOnly;
    }


    /**
     * Like the other accessors from here through getAvailableDayTimeShortMsg, this returns ""
     * rather than null until the JSON or a setter assigns a value.
     */
    public String getAttrNote() {
        return attrNote;
    }

    public String getAttrPosition() {
        return attrPosition;
    }

    public String getAttrVolume() {
        return attrVolume;
    }

    public String getAttrQuantity() {
        return attrQuantity;
    }

    public String getDineInOnly() {
        return DineInOnly;
    }

    public String getTakeOutOnly() {
        return TakeOutOnly;
    }

    public String getCurbsideOnly() {
        return CurbsideOnly;
    }

    public String getDeliveryOnly() {
        return DeliveryOnly;
    }

    public String getOrderTypeAvailableMsg() {
        return OrderTypeAvailableMsg;
    }

    public String getOrderTypeAvailableShortMsg() {
        return OrderTypeAvailableShortMsg;
    }

    public String getAvailableDayTime() {
        return AvailableDayTime;
    }

    public String getAvailableDayTimeMsg() {
        return AvailableDayTimeMsg;
    }

    public String getAvailableDayTimeShortMsg() {
        return AvailableDayTimeShortMsg;
    }

    /**
     * Both clearUnusedAllFields and clearUnusedP4AttributeFields blank this field, so after either
     * call it returns "".
     */
    public String getItemAvailabilityTemp() {
        return ItemAvailabilityTemp;
    }

    public void setItemAvailabilityTemp(String itemAvailabilityTemp) {
        ItemAvailabilityTemp = itemAvailabilityTemp;
    }

    /**
     * With no annotation, Gson fills the sub-category fields from keys spelled exactly "subCatId",
     * "subCatName" and "subCatDesc".
     */
    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getSubCatDesc() {
        return subCatDesc;
    }

    public void setSubCatDesc(String subCatDesc) {
        this.subCatDesc = subCatDesc;
    }

    /**
     * Returns 0 for a row whose index was never set or parsed, since int fields default to 0.
     */
    public int getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(int indexValue) {
        this.indexValue = indexValue;
    }

    /**
     * itemCaption and itemCaptionDays, read from "ItemCaption" and "ItemCaptionDays", are left out
     * of equals, hashCode and toString. Rows that differ only in captions are equal.
     */
    public String getItemCaption() {
        return itemCaption;
    }

    public void setItemCaption(String itemCaption) {
        this.itemCaption = itemCaption;
    }

    public String getItemCaptionDays() {
        return itemCaptionDays;
    }

    public void setItemCaptionDays(String itemCaptionDays) {
        this.itemCaptionDays = itemCaptionDays;
    }

    /**
     * Returns "0" when the field is null or has length zero, because TextUtils.isEmpty counts both
     * as empty; otherwise it returns the stored text unchanged. For example, null gives "0", ""
     * gives "0", "1" gives "1", and " " comes back as " ".
     */
    public String getCurbsideHidden() {
        return TextUtils.isEmpty(curbsideHidden) ? "0" : curbsideHidden;
    }

    /**
     * Stores the raw value, null included. The "0" fallback applies only on read, so equals and
     * toString see exactly what was stored here.
     */
    public void setCurbsideHidden(String curbsideHidden) {
        this.curbsideHidden = curbsideHidden;
    }

    /**
     * Applies the same fallback as getCurbsideHidden: null or "" reads as "0", and any other value
     * is returned as stored.
     */
    public String getDeliveryHidden() {
        return TextUtils.isEmpty(deliveryHidden) ? "0" : deliveryHidden;
    }

    public void setDeliveryHidden(String deliveryHidden) {
        this.deliveryHidden = deliveryHidden;
    }

    /**
     * Null or "" reads as "0" here too; the raw dineInHidden is what equals compares.
     */
    public String getDineInHidden() {
        return TextUtils.isEmpty(dineInHidden) ? "0" : dineInHidden;
    }

    public void setDineInHidden(String dineInHidden) {
        this.dineInHidden = dineInHidden;
    }

    /**
     * Applies the same null-or-empty to "0" fallback to takeoutHidden.
     */
    public String getTakeoutHidden() {
        return TextUtils.isEmpty(takeoutHidden) ? "0" : takeoutHidden;
    }

    public void setTakeoutHidden(String takeoutHidden) {
        this.takeoutHidden = takeoutHidden;
    }

    /**
     * Unlike the four hidden getters, this returns the raw field. A missing
     * "AvailableDayTimeVisibility" key therefore gives null rather than "0".
     */
    public String getAvailableDayTimeVisibility() {
        return availableDayTimeVisibility;
    }

    public void setAvailableDayTimeVisibility(String availableDayTimeVisibility) {
        this.availableDayTimeVisibility = availableDayTimeVisibility;
    }
}
