/*
 * Sorts reward coupon items by rewardCoupon in descending order. The arguments are swapped, so
 * null values sort last.
 */
package com.quarinix.android.bjsrestaurant

import com.quarinix.android.bjsentities.RewardCouponListItem
import kotlin.comparisons.compareValues

class RewardCouponDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (b as RewardCouponListItem).rewardCoupon,
            (a as RewardCouponListItem).rewardCoupon
        )
    }
}
