/*
 * Runs one of two deferred UI updates, chosen by the kind given at construction. Kind 0 switches
 * the current order screen into delivery mode when its order type is delivery. Kind 1 locks and
 * closes the main activity's navigation drawer, and any other kind does nothing. Both read static
 * fields on other classes rather than state of their own.
 */
package app.listeners3;

import android.view.Gravity;
import android.text.Html;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DeferredAction implements Runnable {
    // Selects which deferred task this instance runs
    public final int kind;

    public DeferredAction(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BjsApplication.AppHolder appHolder = BjsApplication.Companion;
                OrderFragment orderFragment = OrderFragment.instance;
                // The delivery charge is reset to "0.00" for every order type, before the type
                // check, also when no order screen is shown (instance is null).
                PreferenceStore.saveDeliveryCharge(orderFragment != null ? orderFragment.getActivity() : null, "0.00");
                // The type check ignores case. For any other order type, or when there is no order
                // screen, only the charge reset above takes effect and deliveryMode is left as it
                // was.
                if (orderFragment != null && orderFragment.orderType.equalsIgnoreCase("Delivery")) {
                    OrderFragment.deliveryMode = true;
                    orderFragment.orderTimeLayout.setVisibility(View.GONE);
                    orderFragment.orderTimeNote.setVisibility(View.GONE);
                    TextView textView = orderFragment.deliveryMessageText;
                    AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    // The delivery limit comes from the first site in sites, so sites must hold at
                    // least one entry on this path.
                    String deliveryMaxOrderTotal = ((SiteEntity) orderFragment.sites.get(0)).getDeliveryMaxOrderTotal();
                    appUtilsHelper.getClass();
                    // The formatted limit is placed in a fixed message and passed through
                    // Html.fromHtml, so any markup in the formatted amount would be rendered
                    // rather than shown as text.
                    textView.setText(Html.fromHtml("Delivery available for orders up to $" + AppUtilsHelper.formatAmount(deliveryMaxOrderTotal) + "."));
                    orderFragment.deliveryMessageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    orderFragment.deliveryMessageText.setLineSpacing(0.0f, 1.5f);
                    String str = orderFragment.pickupStatus;
                    // A pickupStatus of exactly "0" picks the first hint string; null or any other
                    // value picks the second.
                    if (str != null && str.contentEquals("0")) {
                        orderFragment.orderTypeHintText.setText(2131886275);
                        return;
                    } else {
                        orderFragment.orderTypeHintText.setText(2131886276);
                        return;
                    }
                }
                return;
            case 1:
                DrawerLayout drawerLayout = BjsMainActivity.drawerLayout;
                Intrinsics.checkNotNull(drawerLayout);
                // Lock mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the drawer stays shut,
                // and closeDrawers then closes any drawer that is open.
                drawerLayout.setDrawerLockMode(1);
                DrawerLayout drawerLayout2 = BjsMainActivity.drawerLayout;
                Intrinsics.checkNotNull(drawerLayout2);
                drawerLayout2.closeDrawers();
                return;
            default:
                return;
        }
    }
}
