package com.quarinix.android.bjsentities;

import java.io.Serializable;
import java.util.List;

/**
 * Fields map to the keys Status, Error and Data named in the annotations. No setters exist, and
 * the list getter returns the stored list itself.
 */
public class WhatsNewItemListResponseEntity  implements Serializable{
    @SerializedNames.SerializedName(value = "Status")
    private String responseStatus;

    @SerializedNames.SerializedName(value = "Error")
    private ErrorResponseEntity errorOccured;


    @SerializedNames.SerializedName(value = "Data")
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
