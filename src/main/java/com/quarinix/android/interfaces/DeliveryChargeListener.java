/*
 * Reports a success flag, the response string, a site id and the new address.
 */
package com.quarinix.android.interfaces;

public interface DeliveryChargeListener {
    public void onGettingDeliveryCharge(boolean state,String response, String siteId, String newAddress);
}
