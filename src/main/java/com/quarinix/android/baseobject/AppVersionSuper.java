/*
 * Wraps the GetAppVersionResult JSON object so that Gson can map that single top-level key into
 * one immutable field.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionSuper implements Serializable {
    /**
     * Java serialization checks this value when reading a stored instance back.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("GetAppVersionResult")
    private final GetAppVersionResult getAppVersionResult;

    public AppVersionSuper(GetAppVersionResult getAppVersionResult) {
        this.getAppVersionResult = getAppVersionResult;
    }

    public GetAppVersionResult getGetAppVersionResult() {
        return getAppVersionResult;
    }
}
