/*
 * Wraps a Gson reply that may carry GetWhatsNewResult or GetWhatsNewTestResult, each parsed into
 * the same item-list type. Whichever key is missing stays null, so callers must check both
 * getters.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhatsNewListResponse  implements Serializable{

    @SerializedName(value = "GetWhatsNewResult")
    private WhatsNewItemListResponseEntity whatsNewResponseEntity;

    
    @SerializedName(value = "GetWhatsNewTestResult")
    private WhatsNewItemListResponseEntity whatsNewTestResponseEntity;

    public WhatsNewItemListResponseEntity getWhatsNewResponseEntity() {
        return whatsNewResponseEntity;
    }

    public WhatsNewItemListResponseEntity getWhatsNewTestResponseEntity() {
        return whatsNewTestResponseEntity;
    }
}
