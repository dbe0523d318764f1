package app.coupons;

/** Receives the response status once rewards/coupons were applied without an error code. */
public interface RewardCouponAdapter {
  void onResponseStatus(String responseStatus);
}
