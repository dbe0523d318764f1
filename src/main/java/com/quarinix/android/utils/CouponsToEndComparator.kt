package com.quarinix.android.utils

import android.text.TextUtils
import com.quarinix.android.bjsentities.RewardCouponListItem
import java.util.Comparator

/**
 * Class: CouponsToEndComparator
 * Summary: Compare the reward coupon type Id, returns '0' if either one is empty otherwise returns descending order
 */
internal object CouponsToEndComparator : Comparator<RewardCouponListItem> {
    /**
     * Compare the reward coupon type ids
     * @param item1 the first object to be compared.
     * @param item2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * second type id is less than, equal to, or greater than the
     * first.
     */
    override fun compare(item1: RewardCouponListItem?, item2: RewardCouponListItem?): Int {
        // An empty id on either side compares equal to anything; otherwise both ids must parse as integers,
        // and larger ids sort first, e.g. 5 before 2.
        return if (!TextUtils.isEmpty(item1!!.rcTypeId) && !TextUtils.isEmpty(item2!!.rcTypeId)) {
            Integer.valueOf(item2!!.rcTypeId).compareTo(Integer.valueOf(item1.rcTypeId))
        } else {
            0
        }
    }
}
