/*
 * Gson target that wraps a LoginSuper under the key LoginP3Result and also maps an Error and a
 * Status of its own from the same JSON object.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the {@linkplain LoginSuper} login result
 */
public class LoginContainer {
    @SerializedName("LoginP3Result")
    private LoginSuper LoginP3Result;

    @SerializedName("Error")
    private ErrorEntity error;

    /**
     * Separate from the Status and Error inside the wrapped LoginSuper, so the two levels can hold
     * different values.
     */
    @SerializedName("Status")
    private String status;

    public ErrorEntity getError() {
        return error;
    }

    /**
     * @return the wrapped login result
     */
    public LoginSuper getLoginResult() {
        return LoginP3Result;
    }

    public String getStatus() {
        return status;
    }

    public void setError(ErrorEntity error) {
        this.error = error;
    }

    public void setLoginResult(LoginSuper loginResult) {
        this.LoginP3Result = loginResult;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
