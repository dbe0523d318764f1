/*
 * Holds one item's id, name, price and quantity, all as Strings with no parsing or checks, and
 * prints them through toString. It is a separate class from the ItemList that ItemDetails extends.
 */
package com.quarinix.android.bjsentities;

public class ItemLists {
    private String ItemId;
    private String ItemName;
    private String ItemPrice;

    public String getItemId() {
        return ItemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
    }

    /**
     * Declared after the accessors, but field order has no effect on the getters, setters or
     * toString output.
     */
    private String ItemQty;

    @Override
    public String toString() {
        return "ClassPojo [ItemId = " + ItemId + ", ItemName = " + ItemName + ", ItemPrice = " + ItemPrice + ", ItemQty = " + ItemQty + "]";
    }
}
