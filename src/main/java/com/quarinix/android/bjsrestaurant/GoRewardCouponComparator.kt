/*
 * Sorts reward coupon items by rewardCoupon in ascending order, with nulls first; each element is
 * cast to RewardCouponListItem.
 */
package com.quarinix.android.bjsrestaurant

import com.quarinix.android.bjsentities.RewardCouponListItem
import kotlin.comparisons.compareValues

class GoRewardCouponComparator<T> : Comparator<T> {
    override fun compare(message1: T, message2: T): Int {
        return compareValues((message1 as RewardCouponListItem).rewardCoupon, (message2 as RewardCouponListItem).rewardCoupon)
    }
}
