/*
 * Wraps the top-level JSON object: Gson maps its single key "GetOpenCheckQSResult" to a
 * GetOpenCheckQSResult, which this class only stores and returns.
 */
package com.quarinix.android.quickserve.responsedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * GetOpenCheckQS Response class.
 *
 */
public class GetOpenCheckQSResponse {

@SerializedName("GetOpenCheckQSResult")
@Expose
private GetOpenCheckQSResult getOpenCheckQSResult;

public GetOpenCheckQSResult getGetOpenCheckQSResult() {
return getOpenCheckQSResult;
}

public void setGetOpenCheckQSResult(GetOpenCheckQSResult getOpenCheckQSResult) {
this.getOpenCheckQSResult = getOpenCheckQSResult;
}

}
