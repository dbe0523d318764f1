/*
 * Two no-argument hooks, one about the options menu and one general callback.
 */
package com.quarinix.android.interfaces;

public interface BjsMainActivityCallBackInterface {
    public void callOnCreateOptionsMenu();
    public void callbackMain();
}
