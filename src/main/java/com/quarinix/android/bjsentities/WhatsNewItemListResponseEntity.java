/*
 * Maps a Gson response object with the keys Status, Error and Data onto a status string, an error
 * entity and a list of items. There are only getters, so values arrive through Gson's reflective
 * field filling, and any key absent from the JSON leaves its field null.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WhatsNewItemListResponseEntity  implements Serializable{
    @SerializedName(value = "Status")
    private String responseStatus;

    @SerializedName(value = "Error")
    private ErrorResponseEntity errorOccured;


    @SerializedName(value = "Data")
    private List<WhatsEntity> whatsNewItemList;

    public String getResponseStatus() {
        return responseStatus;
    }

    public ErrorResponseEntity getErrorOccured() {
        return errorOccured;
    }

    public List<WhatsEntity> getWhatsNewItemList() {
        return whatsNewItemList;
    }

}
