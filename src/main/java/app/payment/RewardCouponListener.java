package app.payment;

/** Told by ApplyRewardCouponTask2 when every reward or coupon was applied to the order. */
public interface RewardCouponListener {
    void onRewardCouponsApplied();
}
