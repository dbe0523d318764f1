/*
 * Callback that takes a data string and a string named type.
 */
package com.quarinix.android.interfaces;

public interface ApplyRewardCouponOrderYourOrderInterface {
    public void applyCouponRewardData(String Data,String type);
}
