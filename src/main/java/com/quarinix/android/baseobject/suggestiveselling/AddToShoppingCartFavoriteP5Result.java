package com.quarinix.android.baseobject.suggestiveselling;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "AddToShoppingCartFavoriteP5Result" object of the suggested-items answer: "Status" ("1" =
 * found) and the recommendations in "Data".
 */
public class AddToShoppingCartFavoriteP5Result {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
