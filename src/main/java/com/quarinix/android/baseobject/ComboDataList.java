/*
 * Carries one combo-and-category record read by Gson from JSON, with each field bound by
 * @SerializedName to a capitalised JSON key such as ComboCatId. Every value, including prices,
 * sort orders and quantities, is held as text and passed unchanged through getter and setter
 * pairs. Equality and hashing are left to Object, so two records with identical contents remain
 * distinct keys, unlike ComboDataCategoryList. toString prints every field for logging.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike ComboDataCategoryList, so writing an instance with ObjectOutputStream
 * throws NotSerializableException.
 */
public class ComboDataList {
    @SerializedName("AvailableDayTime")
    private String availableDayTime;
    @SerializedName("AvailableDayTimeMsg")
    private String availableDayTimeMsg;
    @SerializedName("AvailableDayTimeShortMsg")
    private String availableDayTimeShortMsg;
    @SerializedName("ComboCatDesc")
    private String comboCatDesc;
    @SerializedName("ComboCatId")
    private String comboCatId;

    @SerializedName("ComboCatName")
    private String comboCatName;

    @SerializedName("ComboCatPick")
    private String comboCatPick;

    /**
     * This field keeps the capital C of its JSON key, unlike its neighbours; its accessors are
     * still named getComboCatQty and setComboCatQty.
     */
    @SerializedName("ComboCatQty")
    private String ComboCatQty;

    @SerializedName("ComboDesc")
    private String comboDesc;

    @SerializedName("ComboId")
    private String comboId;

    @SerializedName("ComboImageURL")
    private String comboImageURL;

    @SerializedName("ComboName")
    private String comboName;

    /**
     * Price held as text, so totals need parsing; Double.parseDouble throws on null or "".
     */
    @SerializedName("ComboPrice")
    private String comboPrice;

    @SerializedName("ComboPriceType")
    private String comboPriceType;
    @SerializedName("CurbsideHidden")
    private String curbsideHidden;
    @SerializedName("CurbsideOnly")
    private String curbsideOnly;
    @SerializedName("DeliveryHidden")
    private String deliveryHidden;
    @SerializedName("DeliveryOnly")
    private String deliveryOnly;
    @SerializedName("DineInHidden")
    private String dineInHidden;
    @SerializedName("DineInOnly")
    private String dineInOnly;
    @SerializedName("OrderPrepTime")
    private String orderPrepTime;
    @SerializedName("OrderTypeAvailableMsg")
    private String orderTypeAvailableMsg;
    @SerializedName("OrderTypeAvailableShortMsg")
    private String orderTypeAvailableShortMsg;
    @SerializedName("QtyPerOrder")
    private String qtyPerOrder;
    @SerializedName("TakeOutOnly")
    private String takeOutOnly;
    @SerializedName("TakeoutHidden")
    private String takeoutHidden;
    /**
     * Sort orders are strings, so sorting on them directly is lexical: "10" comes before "2";
     * parse to int to get 2 before 10.
     */
    @SerializedName("ComboSortOrder")
    private String comboSortOrder;

    @SerializedName("ComboCatSortOrder")
    private String comboCatSortOrder;

    public  String getAvailableDayTime() {
        return availableDayTime;
    }

    public  void setAvailableDayTime(String availableDayTime) {
        this.availableDayTime = availableDayTime;
    }

    public  String getAvailableDayTimeMsg() {
        return availableDayTimeMsg;
    }

    public  void setAvailableDayTimeMsg(String availableDayTimeMsg) {
        this.availableDayTimeMsg = availableDayTimeMsg;
    }

    public  String getAvailableDayTimeShortMsg() {
        return availableDayTimeShortMsg;
    }

    public  void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
        this.availableDayTimeShortMsg = availableDayTimeShortMsg;
    }

    /**
     * Defers to Object.equals, which compares references: two records parsed from the same JSON
     * are unequal, and a HashSet keeps both.
     */
    public  boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * Only calls Object.finalize, which does nothing, so no cleanup happens when an instance is
     * collected.
     */
    public  void finalize() throws Throwable {
        super.finalize();
    }

    public  String getComboCatDesc() {
        return comboCatDesc;
    }

    public  void setComboCatDesc(String comboCatDesc) {
        this.comboCatDesc = comboCatDesc;
    }

    public  String getComboCatId() {
        return comboCatId;
    }

    /**
     * Changing the id does not affect equals or hashCode, which ignore all fields, so a stored
     * record stays findable in hash collections.
     */
    public  void setComboCatId(String comboCatId) {
        this.comboCatId = comboCatId;
    }

    public  String getComboCatName() {
        return comboCatName;
    }

    public  void setComboCatName(String comboCatName) {
        this.comboCatName = comboCatName;
    }

    public  String getComboCatPick() {
        return comboCatPick;
    }

    public  void setComboCatPick(String comboCatPick) {
        this.comboCatPick = comboCatPick;
    }

    public  String getComboCatQty() {
        return ComboCatQty;
    }

    public  void setComboCatQty(String comboCatQty) {
        ComboCatQty = comboCatQty;
    }

    public  String getComboCatSortOrder() {
        return comboCatSortOrder;
    }

    public  void setComboCatSortOrder(String comboCatSortOrder) {
        this.comboCatSortOrder = comboCatSortOrder;
    }

    public  String getComboDesc() {
        return comboDesc;
    }

    public  void setComboDesc(String comboDesc) {
        this.comboDesc = comboDesc;
    }

    public  String getComboId() {
        return comboId;
    }

    public  void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public  String getComboImageURL() {
        return comboImageURL;
    }

    public  void setComboImageURL(String comboImageURL) {
        this.comboImageURL = comboImageURL;
    }

    public  String getComboName() {
        return comboName;
    }

    public  void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public  String getComboPrice() {
        return comboPrice;
    }

    /**
     * Stores the text as given, so "5" and "5.00" remain different values.
     */
    public  void setComboPrice(String comboPrice) {
        this.comboPrice = comboPrice;
    }

    public  String getComboPriceType() {
        return comboPriceType;
    }

    public  void setComboPriceType(String comboPriceType) {
        this.comboPriceType = comboPriceType;
    }

    public  String getComboSortOrder() {
        return comboSortOrder;
    }

    public  void setComboSortOrder(String comboSortOrder) {
        this.comboSortOrder = comboSortOrder;
    }

    public  String getCurbsideHidden() {
        return curbsideHidden;
    }

    public  void setCurbsideHidden(String curbsideHidden) {
        this.curbsideHidden = curbsideHidden;
    }

    public  String getCurbsideOnly() {
        return curbsideOnly;
    }

    public  void setCurbsideOnly(String curbsideOnly) {
        this.curbsideOnly = curbsideOnly;
    }

    public  String getDeliveryHidden() {
        return deliveryHidden;
    }

    public  void setDeliveryHidden(String deliveryHidden) {
        this.deliveryHidden = deliveryHidden;
    }

    public  String getDeliveryOnly() {
        return deliveryOnly;
    }

    public  void setDeliveryOnly(String deliveryOnly) {
        this.deliveryOnly = deliveryOnly;
    }

    public  String getDineInHidden() {
        return dineInHidden;
    }

    public  void setDineInHidden(String dineInHidden) {
        this.dineInHidden = dineInHidden;
    }

    public  String getDineInOnly() {
        return dineInOnly;
    }

    public  void setDineInOnly(String dineInOnly) {
        this.dineInOnly = dineInOnly;
    }

    public  String getOrderPrepTime() {
        return orderPrepTime;
    }

    public  void setOrderPrepTime(String orderPrepTime) {
        this.orderPrepTime = orderPrepTime;
    }

    public  String getOrderTypeAvailableMsg() {
        return orderTypeAvailableMsg;
    }

    public  void setOrderTypeAvailableMsg(String orderTypeAvailableMsg) {
        this.orderTypeAvailableMsg = orderTypeAvailableMsg;
    }

    public  String getOrderTypeAvailableShortMsg() {
        return orderTypeAvailableShortMsg;
    }

    public  void setOrderTypeAvailableShortMsg(String orderTypeAvailableShortMsg) {
        this.orderTypeAvailableShortMsg = orderTypeAvailableShortMsg;
    }

    /**
     * Quantity as text; null when the JSON had no QtyPerOrder key, since no field in this class
     * has a default.
     */
    public  String getQtyPerOrder() {
        return qtyPerOrder;
    }

    public  void setQtyPerOrder(String qtyPerOrder) {
        this.qtyPerOrder = qtyPerOrder;
    }

    public  String getTakeOutOnly() {
        return takeOutOnly;
    }

    public  void setTakeOutOnly(String takeOutOnly) {
        this.takeOutOnly = takeOutOnly;
    }

    public  String getTakeoutHidden() {
        return takeoutHidden;
    }

    public  void setTakeoutHidden(String takeoutHidden) {
        this.takeoutHidden = takeoutHidden;
    }

    /**
     * Identity hash from Object, consistent with the identity equals above, so it stays the same
     * when fields are set.
     */
    public  int hashCode() {
        return super.hashCode();
    }

    /**
     * Joins every field as name='value'; a null field prints as 'null', so a null comboId and the
     * text "null" look alike. With comboId "12" and all else null, the output starts
     * ComboDataList{availableDayTime='null' and contains comboId='12'.
     */
    public  String toString() {
        return "ComboDataList{" +
                "availableDayTime='" + availableDayTime + '\'' +
                ", availableDayTimeMsg='" + availableDayTimeMsg + '\'' +
                ", availableDayTimeShortMsg='" + availableDayTimeShortMsg + '\'' +
                ", comboCatDesc='" + comboCatDesc + '\'' +
                ", comboCatId='" + comboCatId + '\'' +
                ", comboCatName='" + comboCatName + '\'' +
                ", comboCatPick='" + comboCatPick + '\'' +
                ", ComboCatQty='" + ComboCatQty + '\'' +
                ", comboDesc='" + comboDesc + '\'' +
                ", comboId='" + comboId + '\'' +
                ", comboImageURL='" + comboImageURL + '\'' +
                ", comboName='" + comboName + '\'' +
                ", comboPrice='" + comboPrice + '\'' +
                ", comboPriceType='" + comboPriceType + '\'' +
                ", curbsideHidden='" + curbsideHidden + '\'' +
                ", curbsideOnly='" + curbsideOnly + '\'' +
                ", deliveryHidden='" + deliveryHidden + '\'' +
                ", deliveryOnly='" + deliveryOnly + '\'' +
                ", dineInHidden='" + dineInHidden + '\'' +
                ", dineInOnly='" + dineInOnly + '\'' +
                ", orderPrepTime='" + orderPrepTime + '\'' +
                ", orderTypeAvailableMsg='" + orderTypeAvailableMsg + '\'' +
                ", orderTypeAvailableShortMsg='" + orderTypeAvailableShortMsg + '\'' +
                ", qtyPerOrder='" + qtyPerOrder + '\'' +
                ", takeOutOnly='" + takeOutOnly + '\'' +
                ", takeoutHidden='" + takeoutHidden + '\'' +
                ", comboSortOrder='" + comboSortOrder + '\'' +
                ", comboCatSortOrder='" + comboCatSortOrder + '\'' +
                '}';
    }
}
