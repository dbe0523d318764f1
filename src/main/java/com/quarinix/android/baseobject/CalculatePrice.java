package com.quarinix.android.baseobject;

/**
 * A group-order cart row's price, quantity and tax type, for the order total and its tax.
 */
public class CalculatePrice {
    private String itemPrice;
    private String quantity;
    private String itemTaxType;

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

    public String getItemTaxType() {
        return itemTaxType;
    }

    public void setItemTaxType(String itemTaxType) {
        this.itemTaxType = itemTaxType;
    }
}
