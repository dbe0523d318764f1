/*
 * Delivers a success flag and the raw response string.
 */
package com.quarinix.android.interfaces;

public interface GetMenuAccountListInterface {
    public void onGetMenuAccountList(boolean state,String response);
}
