/*
 * Holds one item line of a Gson-read JSON reply, with each field bound to the JSON key named in
 * its annotation.
 */
package com.quarinix.android.bjsentities.OpencheckTablePhone;

import com.google.gson.annotations.SerializedName;

public class ItemList {

    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("ItemName")
    private String itemName;
    /**
     * ItemPaid, ItemPriceDisc and PItem are typed Object, so Gson keeps whatever JSON shape
     * arrives: strings, numbers as Double, booleans, maps or lists.
     */
    @SerializedName("ItemPaid")
    private Object itemPaid;
    /**
     * The price stays the text the JSON held; nothing here parses it into a number.
     */
    @SerializedName("ItemPrice")
    private String itemPrice;
    @SerializedName("ItemPriceDisc")
    private Object itemPriceDisc;
    @SerializedName("PItem")
    private Object pItem;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void getItemPaid() {
    }

    public void setItemPaid(Object itemPaid) {
        this.itemPaid = itemPaid;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void getItemPriceDisc() {
    }

    public void setItemPriceDisc(Object itemPriceDisc) {
        this.itemPriceDisc = itemPriceDisc;
    }

    public void getPItem() {
    }

    public void setPItem(Object pItem) {
        this.pItem = pItem;
    }

}
