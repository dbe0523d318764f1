/*
 * No-argument callback named for getting an IP address.
 */
package com.quarinix.android.interfaces;

public interface IPLookUPInterface {
    public void onGetIpAddressListener();
}
