package com.quarinix.android.interfaces;

/**
 * Receives the answer of Misc.svc/AddCustomerCoupon.
 */
public interface AddCouponInterface {
    void onAddCouponResponseReceiver(boolean success, String message, String couponid, String couponcode,
            String coupontype, String endtime, String starttime, String minchecktotal, String validdays,
            String orderModes);
}
