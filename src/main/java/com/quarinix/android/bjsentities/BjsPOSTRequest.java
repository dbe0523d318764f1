package com.quarinix.android.bjsentities;

/**
 * Plain description of one POST call. All three flags default to false, and nothing here checks
 * the URL or body.
 */
public class BjsPOSTRequest {
    /**
     * The Request url.
     */
    private String requestUrl;
    /**
     * The Request json.
     */
    private String requestJson;
    /**
     * The Is headers required.
     */
    private boolean isHeadersRequired;
    /**
     * The Is for authorization.
     */
    private boolean isForAuthorization;
    /**
     * The Is login or reg to be performed.
     */
    private boolean isLoginOrRegToBePerformed;

    /**
     * Gets request url.
     *
     * @return the request url
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Sets request url.
     *
     * @param requestUrl the request url
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Gets request json.
     *
     * @return the request json
     */
    public String getRequestJson() {
        return requestJson;
    }

    /**
     * Sets request json.
     *
     * @param requestJson the request json
     */
    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    /**
     * Is headers required boolean.
     *
     * @return the boolean
     */
    public boolean isHeadersRequired() {
        return isHeadersRequired;
    }

    /** The same flag, under the property name Kotlin callers set it by. */
    public boolean getHeadersRequired() {
        return isHeadersRequired;
    }

    /**
     * Sets headers required.
     *
     * @param headersRequired the headers required
     */
    public void setHeadersRequired(boolean headersRequired) {
        isHeadersRequired = headersRequired;
    }

    /**
     * Is for authorization boolean.
     *
     * @return the boolean
     */
    public boolean isForAuthorization() {
        return isForAuthorization;
    }

    /**
     * Sets for authorization.
     *
     * @param forAuthorization the for authorization
     */
    public void setForAuthorization(boolean forAuthorization) {
        isForAuthorization = forAuthorization;
    }

    /**
     * Is login or reg to be performed boolean.
     *
     * @return the boolean
     */
    public boolean isLoginOrRegToBePerformed() {
        return isLoginOrRegToBePerformed;
    }

    /**
     * Sets login or reg to be performed.
     *
     * @param loginOrRegToBePerformed the login or reg to be performed
     */
    public void setLoginOrRegToBePerformed(boolean loginOrRegToBePerformed) {
        isLoginOrRegToBePerformed = loginOrRegToBePerformed;
    }

    /**
     * The full request body is included in this string.
     */
    @Override
    public String toString() {
        return "BjsPOSTRequest{" +
                "requestUrl='" + requestUrl + '\'' +
                ", requestJson='" + requestJson + '\'' +
                ", isHeadersRequired=" + isHeadersRequired +
                ", isForAuthorization=" + isForAuthorization +
                ", isLoginOrRegToBePerformed=" + isLoginOrRegToBePerformed +
                '}';
    }

    /** The flags under the names Kotlin callers give them (headersRequired, ...). */
    public boolean getForAuthorization() {
        return isForAuthorization;
    }

    public boolean getLoginOrRegToBePerformed() {
        return isLoginOrRegToBePerformed;
    }
}
