/*
 * Holds the cart quantity as an unparsed String.
 */
package com.quarinix.android.bjsentities;

public class ShoppingCartCount {

  private String Quantity;

  public String getQuantity() {
    return Quantity;
  }

  public void setQuantity(String quantity) {
    Quantity = quantity;
  }
}
