/*
 * Gson fills the one field from the AddToShoppingCartFavoriteP5Result key, and the getter returns
 * that nested result, or null when the key was absent.
 */
package com.quarinix.android.baseobject.suggestiveselling;

import com.google.gson.annotations.SerializedName;

public class FavouriteP5Response {
    @SerializedName("AddToShoppingCartFavoriteP5Result")
    private AddToShoppingCartFavoriteP5Result addToShoppingCartFavoriteP5Result;

    public AddToShoppingCartFavoriteP5Result getAddToShoppingCartFavoriteP5Result(){
        return addToShoppingCartFavoriteP5Result;
    }


}
