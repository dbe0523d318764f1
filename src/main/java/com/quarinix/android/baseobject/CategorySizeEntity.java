/*
 * Mutable Gson model that links a category id, held as an int, to a size category's id and name,
 * which stay strings.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class CategorySizeEntity {

    /**
     * A missing CatId key leaves this int at 0 rather than null, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("CatId")
    private int catId;

    @SerializedName("SizeCatId")
    private String sizeCatId;

    @SerializedName("SizeCatName")
    private String sizeCatName;

    public int getCatId() {
        return catId;
    }

    public String getSizeCatId() {
        return sizeCatId;
    }

    public String getSizeCatName() {
        return sizeCatName;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setSizeCatId(String sizeCatId) {
        this.sizeCatId = sizeCatId;
    }

    public void setSizeCatName(String sizeCatName) {
        this.sizeCatName = sizeCatName;
    }
}
