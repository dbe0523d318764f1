/*
 * Switches PaymentTabsFragment between its tabs on click, chosen by mode. Mode 0 calls showTab(0,
 * true) and mode 1 calls showTab(1, false), and both swap the text colours, indicators and
 * highlights between openCheckTab and paymentHistoryTab. Any other mode clears the static
 * BjsPendingCheckFragment.fabExpanded flag, shows tab 0 and starts the slide-in animation on the
 * shared payment FAB.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;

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
                // Mode 0 also clears hasCheckArgs, fromOpenCheck and isFromQsr before it shows tab
                // 0. Mode 1 leaves these flags unchanged.
                paymentTabsFragment.hasCheckArgs = false;
                paymentTabsFragment.fromOpenCheck = false;
                paymentTabsFragment.isFromQsr = false;
                paymentTabsFragment.showTab(0, true);
                // Mode 0 gives openCheckTab the accent colour and shows openCheckHighlight, but it
                // shows paymentHistoryIndicator and hides openCheckIndicator. Mode 1 mirrors each
                // setting, so the indicators are always the opposite of the highlights.
                paymentTabsFragment.openCheckTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(R.color.theme_accent));
                paymentTabsFragment.paymentHistoryIndicator.setVisibility(View.VISIBLE);
                paymentTabsFragment.openCheckIndicator.setVisibility(View.GONE);
                paymentTabsFragment.paymentHistoryTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(R.color.tab_text_inactive));
                paymentTabsFragment.paymentHistoryHighlight.setVisibility(View.GONE);
                paymentTabsFragment.openCheckHighlight.setVisibility(View.VISIBLE);
                return;
            case 1:
                paymentTabsFragment.showTab(1, false);
                paymentTabsFragment.openCheckTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(R.color.tab_text_inactive));
                paymentTabsFragment.openCheckIndicator.setVisibility(View.VISIBLE);
                paymentTabsFragment.paymentHistoryIndicator.setVisibility(View.GONE);
                paymentTabsFragment.paymentHistoryTab.setTextColor(paymentTabsFragment.getResources().getColorStateList(R.color.theme_accent));
                paymentTabsFragment.paymentHistoryHighlight.setVisibility(View.VISIBLE);
                paymentTabsFragment.openCheckHighlight.setVisibility(View.GONE);
                return;
            default:
                // Only this branch changes static state, which all PaymentTabsFragment and
                // BjsPendingCheckFragment instances share.
                BjsPendingCheckFragment.fabExpanded = false;
                paymentTabsFragment.showTab(0, true);
                PaymentTabsFragment.paymentFab.startAnimation(PaymentTabsFragment.slideInAnimation);
                return;
        }
    }
}
