package com.quarinix.android.bjsentities;

/**
 * Holds one result object, which stays null until set or populated.
 */
public class GOShoppingcartEditMenuEntityContainer {
  @V4.b_2("GetGOShoppingCartItemResult") private GOShoppingEditMenuEntitySuper GetGOShoppingCartItemResult;

  public GOShoppingEditMenuEntitySuper getGetGOShoppingCartItemResult() {
    return GetGOShoppingCartItemResult;
  }

  public void setGetGOShoppingCartItemResult(
      GOShoppingEditMenuEntitySuper getGOShoppingCartItemResult) {
    GetGOShoppingCartItemResult = getGOShoppingCartItemResult;
  }
}
