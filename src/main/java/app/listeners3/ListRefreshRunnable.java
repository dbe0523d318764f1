/*
 * Asks a CheckoutFragment2 to refresh its reward coupons when the static
 * ShoppingCartFragment.rewardCoupons list exists and holds at least one entry. Modes 0, 1 and any
 * other value all run the same check, so the mode does not change the result. A null or empty list
 * does nothing.
 */
package app.listeners3;

import java.util.ArrayList;

import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

public final class ListRefreshRunnable implements Runnable {
    public final int mode;
    public final CheckoutFragment2 owner;

    public ListRefreshRunnable(CheckoutFragment2 checkoutFragment2, int i) {
        this.mode = i;
        this.owner = checkoutFragment2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CheckoutFragment2 checkoutFragment2 = this.owner;
        switch (this.mode) {
            case 0:
                ArrayList arrayList = ShoppingCartFragment.rewardCoupons;
                // The null check comes first, so an unset shared list never reaches size().
                if (arrayList != null && arrayList.size() > 0) {
                    checkoutFragment2.refreshRewardCoupons();
                }
                return;
            case 1:
                ArrayList arrayList2 = ShoppingCartFragment.rewardCoupons;
                if (arrayList2 != null && arrayList2.size() > 0) {
                    checkoutFragment2.refreshRewardCoupons();
                }
                return;
            default:
                ArrayList arrayList3 = ShoppingCartFragment.rewardCoupons;
                if (arrayList3 != null && arrayList3.size() > 0) {
                    checkoutFragment2.refreshRewardCoupons();
                }
                return;
        }
    }
}
