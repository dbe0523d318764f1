/*
 * Callback that takes a data string plus a boolean flag named type.
 */
package com.quarinix.android.interfaces;

public interface ApplyRewardCouponOrderSubmitInterface {
    public void applyCouponRewardDataInSubmit(String Data,boolean type);
}
