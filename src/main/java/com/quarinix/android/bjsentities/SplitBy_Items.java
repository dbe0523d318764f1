/*
 * Holds one item's id, price, name and ordered value, all as Strings with no parsing or checks.
 */
package com.quarinix.android.bjsentities;

public class SplitBy_Items {

  private String ItemId;
  /**
   * The price stays text, so callers must parse it before any arithmetic.
   */
  private String ItemPrice;
  private String ItemName;
  private String ItemOrdered;

  public String getItemId() {
    return ItemId;
  }

  public String getItemName() {
    return ItemName;
  }

  public String getItemOrdered() {
    return ItemOrdered;
  }

  public String getItemPrice() {
    return ItemPrice;
  }

  public void setItemId(String itemId) {
    ItemId = itemId;
  }

  public void setItemName(String itemName) {
    ItemName = itemName;
  }

  public void setItemOrdered(String itemOrdered) {
    ItemOrdered = itemOrdered;
  }

  public void setItemPrice(String itemPrice) {
    ItemPrice = itemPrice;
  }
}
