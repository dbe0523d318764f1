package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;

/**
 * Mode 0 shows tab 0 and clears the check flags. Mode 1 shows tab 1. Any other mode resets the fab
 * state, shows tab 0 and animates the fab.
 */
public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentTabsFragment target;

    public TabClickListener(PaymentTabsFragment paymentTabsFragment, int i) {
        this.mode = i;
        this.target = paymentTabsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentTabsFragment paymentTabsFragment = this.target;
        switch (this.mode) {
            case 0:
                // These flags are cleared ahead of showTab(0, true). Mode 1 leaves them untouched.
                paymentTabsFragment.hasCheckArgs = false;
                paymentTabsFragment.fromOpenCheck = false;
                paymentTabsFragment.isFromQsr = false;
                paymentTabsFragment.showTab(0, true);
                // Modes 0 and 1 swap the two colour resources and mirror each other's visibility
                // settings, where 0 is VISIBLE and 8 is GONE.
                paymentTabsFragment.openCheckTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(2131100243));
                paymentTabsFragment.paymentHistoryIndicator.setVisibility(0);
                paymentTabsFragment.openCheckIndicator.setVisibility(8);
                paymentTabsFragment.paymentHistoryTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(2131099737));
                paymentTabsFragment.paymentHistoryHighlight.setVisibility(8);
                paymentTabsFragment.openCheckHighlight.setVisibility(0);
                return;
            case 1:
                paymentTabsFragment.showTab(1, false);
                paymentTabsFragment.openCheckTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(2131099737));
                paymentTabsFragment.openCheckIndicator.setVisibility(0);
                paymentTabsFragment.paymentHistoryIndicator.setVisibility(8);
                paymentTabsFragment.paymentHistoryTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(2131100243));
                paymentTabsFragment.paymentHistoryHighlight.setVisibility(0);
                paymentTabsFragment.openCheckHighlight.setVisibility(8);
                return;
            default:
                // fabExpanded, paymentFab and slideInAnimation are all static, so this resets
                // state that is shared across instances.
                BjsPendingCheckFragment.fabExpanded = false;
                paymentTabsFragment.showTab(0, true);
                PaymentTabsFragment.paymentFab.startAnimation(PaymentTabsFragment.slideInAnimation);
                return;
        }
    }
}
