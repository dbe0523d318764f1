/*
 * Delivers a success flag, a site id and the fetched coupon list.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.CouponList;

import java.util.List;

public interface AllCouponListInterface {
    public void onAllCouponListReceiver(boolean state, String siteId, List<CouponList> couponLists);
}
