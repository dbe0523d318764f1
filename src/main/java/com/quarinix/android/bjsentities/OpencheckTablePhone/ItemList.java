package com.quarinix.android.bjsentities.OpencheckTablePhone;

import V4.b_2;

/**
 * The paid, discount and PItem values are untyped Object, so this class fixes no shape for them.
 * Id, name and price are held as strings.
 */
public class ItemList {

    @b_2("ItemId")
    private String itemId;
    @b_2("ItemName")
    private String itemName;
    @b_2("ItemPaid")
    private Object itemPaid;
    /**
     * The price stays as text; parse it wherever arithmetic is needed.
     */
    @b_2("ItemPrice")
    private String itemPrice;
    @b_2("ItemPriceDisc")
    private Object itemPriceDisc;
    @b_2("PItem")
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
