/*
 * Gson target for a reply whose only mapped key is LoginLoyaltyIdResult, which holds a LoginSuper;
 * unlike LoginContainer, it has no top-level Error or Status.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * Holder class to hold the Loyalty login entity
 */
public class LoyaltyLoginContainer {
    @SerializedName("LoginLoyaltyIdResult")
    private LoginSuper LoginLoyaltyIdResult;

    public LoginSuper getLoginLoyaltyIdResult() {
        return LoginLoyaltyIdResult;
    }

    public void setLoginLoyaltyIdResult(LoginSuper loginLoyaltyIdResult) {
        this.LoginLoyaltyIdResult = loginLoyaltyIdResult;
    }
}
