package com.quarinix.android.bjsentities.OpencheckTablePhone;

import V4.b_2;

/**
 * Wrapper holding a single GetOpenCheckTablePhoneResult. The field is null until set.
 */
public class OpenCheckTablePhonePojo {

    @b_2("GetOpenCheckTablePhoneResult")
    private GetOpenCheckTablePhoneResult getOpenCheckTablePhoneResult;

    public GetOpenCheckTablePhoneResult getGetOpenCheckTablePhoneResult() {
        return getOpenCheckTablePhoneResult;
    }

    public void setGetOpenCheckTablePhoneResult(GetOpenCheckTablePhoneResult getOpenCheckTablePhoneResult) {
        this.getOpenCheckTablePhoneResult = getOpenCheckTablePhoneResult;
    }

}
