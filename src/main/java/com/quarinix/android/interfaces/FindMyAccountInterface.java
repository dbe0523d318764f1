/*
 * Delivers a success flag, a message and a LoginEntity for the account.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.LoginEntity;

public interface FindMyAccountInterface {
    public void onFindMyAccountResponse(boolean state,String message, LoginEntity loginEntity);
}
