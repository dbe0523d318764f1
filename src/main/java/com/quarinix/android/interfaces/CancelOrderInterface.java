/*
 * Reports a success flag and a site id for an order cancellation.
 */
package com.quarinix.android.interfaces;

public interface CancelOrderInterface {
    public void onCancelOrder(boolean state,String siteId);
}
