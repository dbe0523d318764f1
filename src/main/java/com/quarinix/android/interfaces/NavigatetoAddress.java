/*
 * Single callback carrying a message string for moving to the address list.
 */
package com.quarinix.android.interfaces;

public interface NavigatetoAddress {
    public void navigatetoAddressList(String msg);
}
