/*
 * Wrapper that Gson fills from a response whose GetShoppingCartItemWValidationResult key holds a
 * ShoppingEditMenuEntitySuper, a type that adds nothing to MenuEntitySuper.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class ShoppingcartEditMenuEntityContainer {

  @SerializedName("GetShoppingCartItemWValidationResult")
  private ShoppingEditMenuEntitySuper GetShoppingCartItemWValidationResult;

  /**
   * Returns null when the key is absent from the JSON.
   */
  public ShoppingEditMenuEntitySuper getGetShoppingCartItemWValidationResult() {
    return GetShoppingCartItemWValidationResult;
  }

  public void setGetShoppingCartItemWValidationResult(
      ShoppingEditMenuEntitySuper getShoppingCartItemWValidationResult) {
    GetShoppingCartItemWValidationResult = getShoppingCartItemWValidationResult;
  }
}
