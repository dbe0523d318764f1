package com.quarinix.android.baseobject;

/**
 * A group-order cart row's price and quantity, for the order total.
 */
public class CalculatePrice {
    private String itemPrice;
    private String quantity;

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
