/*
 * Dismisses the given LoyaltyCardFragment when the view is clicked.
 */
package app.checkout;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int index;
    public final LoyaltyCardFragment fragment;
    public DismissClickListener2(LoyaltyCardFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // index only selects a branch; both branches dismiss, so 0 and 1 behave alike.
        switch (this.index) {
            case 0:
                fragment.dismiss();
                break;
            default:
                fragment.dismiss();
                break;
        }
    }
}
