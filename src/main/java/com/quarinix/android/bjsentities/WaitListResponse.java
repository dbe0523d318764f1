package com.quarinix.android.bjsentities;

/**
 * This Entity of response for "wait list response"
 */
public class WaitListResponse {

    /**
     * The field is named GetWaitTimeP4Result, while its getter and setter use the name
     * GetWaitTimeResult.
     */
    private GetWaitTimeResult GetWaitTimeP4Result;

    
    public GetWaitTimeResult getGetWaitTimeResult() {
        return GetWaitTimeP4Result;
    }

    
    public void setGetWaitTimeResult(GetWaitTimeResult getWaitTimeResult) {
        GetWaitTimeP4Result = getWaitTimeResult;
    }

}
