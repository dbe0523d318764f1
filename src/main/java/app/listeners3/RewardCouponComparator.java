/*
 * Orders RewardCouponListItem objects by their reward coupon using compareValues, which puts a
 * null coupon before any non-null one.
 */
package app.listeners3;


import com.quarinix.android.bjsentities.RewardCouponListItem;

import java.util.Comparator;

public final class RewardCouponComparator implements Comparator {
    @Override
    public final int compare(Object thisRef, Object that) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((RewardCouponListItem) thisRef).getRewardCoupon(),
                ((RewardCouponListItem) that).getRewardCoupon());
    }
}
