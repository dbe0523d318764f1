/*
 * A mutable holder of four string ids. ItemId, CatId and SubCatId are bound to their JSON keys
 * through Gson's SerializedName, while upSellCatId has no annotation and so matches its own field
 * name.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public final class P4UpsellItem {
    @SerializedName("ItemId")
    private String itemId;

    @SerializedName("CatId")
    private String catId;

    @SerializedName("SubCatId")
    private String subCatId;

    private String upSellCatId;

    public final String getCatId() {
        return catId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getSubCatId() {
        return subCatId;
    }

    public final String getUpSellCatId() {
        return upSellCatId;
    }

    /**
     * Reads the same upSellCatId field as getUpSellCatId, so the two getters always agree.
     */
    public final String getUpSellCatId$Bjs_Restaurants_release() {
        return upSellCatId;
    }

    public final void setCatId(String str) {
        catId = str;
    }

    public final void setItemId(String str) {
        itemId = str;
    }

    public final void setSubCatId(String str) {
        subCatId = str;
    }

    public final void setUpSellCatId(String str) {
        upSellCatId = str;
    }

    /**
     * Writes the same field as setUpSellCatId; a call to either setter is seen by both getters.
     */
    public final void setUpSellCatId$Bjs_Restaurants_release(String str) {
        upSellCatId = str;
    }

}
