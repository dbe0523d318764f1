/*
 * Single callback, applyCouponRewardData, that takes one data string.
 */
package com.quarinix.android.interfaces;

public interface ApplyRewardCouponOrderInterface {
    public void applyCouponRewardData(String Data);
}
