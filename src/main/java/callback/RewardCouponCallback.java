package callback;

/** Marks an adapter whose rows report clicks back to it (RewardCouponAdapter). */
public interface RewardCouponCallback {
}
