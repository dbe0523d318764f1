/*
 * Single callback that receives one payment data string.
 */
package com.quarinix.android.interfaces;

public interface ApplyRewardCouponPaymentInterface {
    public void applyCouponRewardPaymentData(String Data);
}
