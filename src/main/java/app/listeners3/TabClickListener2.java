/*
 * Switches between the open-checks and payment-history tabs of an OpenChecksFragment. There is one
 * listener per control, and the constructor's int chooses the action. Modes 0 and 1 restyle the
 * tab titles, indicators and sections, then call showPage with 0 or 1. Any other value turns off
 * order selection, returns to page 0 and slides the floating button in.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment;
import com.quarinix.android.bjsrestaurant.OpenChecksFragment;
import com.quarinix.android.bjsrestaurant.R;

public final class TabClickListener2 implements View.OnClickListener {

    public final int mode;
    public final OpenChecksFragment fragment;

    public TabClickListener2(OpenChecksFragment baseFragment2, int id) {
        this.mode = id;
        this.fragment = baseFragment2;
    }

    @Override
    public void onClick(View v) {
        // Always 0. Mode 1 passes fromWhat + 1, which is page 1.
        int fromWhat = 0;
        switch (mode) {
            case 0:
                // Mode 0 shows openChecksSection, colours openChecksTitle with the highlight
                // colour, and makes paymentHistoryIndicator visible. Mode 1 mirrors each of these
                // settings.
                fragment.openChecksTitle.setTextColor(fragment.getResources().getColorStateList(R.color.bjs_blue));
                fragment.paymentHistoryIndicator.setVisibility(View.VISIBLE);
                fragment.openChecksIndicator.setVisibility(View.GONE);
                fragment.paymentHistoryTitle.setTextColor(fragment.getResources().getColorStateList(R.color.pipe_grey_subtitle));
                fragment.paymentHistorySection.setVisibility(View.GONE);
                fragment.openChecksSection.setVisibility(View.VISIBLE);
                fragment.showPage(fromWhat);
                break;
            case 1:
                fragment.openChecksTitle.setTextColor(fragment.getResources().getColorStateList(R.color.pipe_grey_subtitle));
                fragment.openChecksIndicator.setVisibility(View.VISIBLE);
                fragment.paymentHistoryIndicator.setVisibility(View.GONE);
                fragment.paymentHistoryTitle.setTextColor(fragment.getResources().getColorStateList(R.color.bjs_blue));
                fragment.paymentHistorySection.setVisibility(View.VISIBLE);
                fragment.openChecksSection.setVisibility(View.GONE);
                fragment.showPage(fromWhat + 1);
                break;
            default:
                // A static flag on BjsPendingCheckFragment, so this changes the selection state
                // seen by every instance.
                BjsPendingCheckFragment.selectOrdersEnabled = false;
                fragment.showPage(0);
                OpenChecksFragment.fabButton.startAnimation(fragment.slideInAnimation);

                break;
        }
    }
}
