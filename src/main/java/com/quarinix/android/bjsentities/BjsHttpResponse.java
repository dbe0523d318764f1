package com.quarinix.android.bjsentities;

import okhttp3.Headers;

/**
 * One HTTP reply as BjsHTTPClient hands it on: the body text, the status code and the headers,
 * kept in the form the client read them in (OkHttp {@link Headers} or an Apache Header array).
 */
public class BjsHttpResponse {
    private String responseJson;
    private int statusCode;
    private Object headers;

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Object getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setHeaders(org.apache.http.Header[] headers) {
        this.headers = headers;
    }
}
