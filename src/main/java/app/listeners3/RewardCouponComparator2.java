/*
 * Sorts reward coupon items by their reward coupon, from largest to smallest. Kotlin's
 * compareValues ranks null lowest, so null coupons come last.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.RewardCouponListItem;

import java.util.Comparator;


public final class RewardCouponComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The arguments are passed in reverse order, which gives the descending order.
        return kotlin.comparisons.ComparisonsKt.compareValues(((RewardCouponListItem) obj2).getRewardCoupon(), ((RewardCouponListItem) obj).getRewardCoupon());
    }
}
