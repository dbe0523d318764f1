package app.coupons;

/** Told when rewards/coupons have been applied to the order. */
public interface CartUpdateListener {
  /** error is the last failure message ("" when none); failed is true if any coupon failed. */
  void onCouponsApplied(String error, boolean failed);
}
