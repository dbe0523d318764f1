/*
 * Gson fills the list from the JSON key RecommItemList; the field stays null when that key is
 * absent.
 */
package com.quarinix.android.baseobject.suggestiveselling;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {
    @SerializedName("RecommItemList")
    private List<SuggestedItemList> suggestedItemList = null;

    public List<SuggestedItemList> getSuggestedItemList() {
        return suggestedItemList;
    }


}
