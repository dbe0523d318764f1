/*
 * Passes the chosen quantity as a string.
 */
package com.quarinix.android.interfaces;

public interface QuantitySelectedInterface {
    public void quantityButtonSelectedListener(String quantityNeedToPass);
}
