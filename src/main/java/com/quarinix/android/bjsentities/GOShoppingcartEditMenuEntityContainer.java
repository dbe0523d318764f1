/*
 * Envelope with one field that holds a GOShoppingEditMenuEntitySuper, read from the JSON key
 * "GetGOShoppingCartItemResult".
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class GOShoppingcartEditMenuEntityContainer {
  @SerializedName("GetGOShoppingCartItemResult") private GOShoppingEditMenuEntitySuper GetGOShoppingCartItemResult;

  public GOShoppingEditMenuEntitySuper getGetGOShoppingCartItemResult() {
    return GetGOShoppingCartItemResult;
  }

  public void setGetGOShoppingCartItemResult(
      GOShoppingEditMenuEntitySuper getGOShoppingCartItemResult) {
    GetGOShoppingCartItemResult = getGOShoppingCartItemResult;
  }
}
