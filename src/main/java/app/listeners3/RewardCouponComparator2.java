package app.listeners3;

import com.quarinix.android.bjsentities.RewardCouponListItem;

import java.util.Comparator;

import comparisons.ComparisonUtils;

public final class RewardCouponComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The second item is passed first, so coupons sort in reverse (descending) order.
        return ComparisonUtils.compareValues(((RewardCouponListItem) obj2).getRewardCoupon(), ((RewardCouponListItem) obj).getRewardCoupon());
    }
}
