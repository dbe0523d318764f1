/*
 * No-argument hook named for validating the time and date.
 */
package com.quarinix.android.interfaces;

public interface ReOrderHistoryInterface {
    public void onValidateTimeAndDateListener();
}
