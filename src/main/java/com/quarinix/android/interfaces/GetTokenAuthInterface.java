/*
 * No-argument callback named for receiving an auth token.
 */
package com.quarinix.android.interfaces;

public interface GetTokenAuthInterface {

    public void onGetAuthTokenListener();
}
