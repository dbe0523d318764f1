/*
 * Receives a site's coupon list from SiteCouponListTask on the main thread.
 */
package app.loyalty;

import com.quarinix.android.bjsentities.coupon.CouponData;

import java.util.List;

public interface SiteCouponListListener {
    void onCouponsLoaded(List<CouponData> list);
}
