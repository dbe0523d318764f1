/*
 * Delivers a success flag, a message, a reward data list and a coupon list, plus key and name
 * strings, all in one callback.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.CouponRewardListData;

import java.util.List;

public interface AllRewardCouponListInterface {
    public void onAllRewardCouponListReceiver(boolean state, String message,List<CouponRewardListData> data,List<CouponList> couponLists, String key,String name);
}
