/*
 * Top-level envelope for one JSON reply: Gson maps its single GetOpenCheckTablePhoneResult key
 * into the nested result object, which stays null when the key is absent.
 */
package com.quarinix.android.bjsentities.OpencheckTablePhone;

import com.google.gson.annotations.SerializedName;

public class OpenCheckTablePhonePojo {

    @SerializedName("GetOpenCheckTablePhoneResult")
    private GetOpenCheckTablePhoneResult getOpenCheckTablePhoneResult;

    public GetOpenCheckTablePhoneResult getGetOpenCheckTablePhoneResult() {
        return getOpenCheckTablePhoneResult;
    }

    public void setGetOpenCheckTablePhoneResult(GetOpenCheckTablePhoneResult getOpenCheckTablePhoneResult) {
        this.getOpenCheckTablePhoneResult = getOpenCheckTablePhoneResult;
    }

}
