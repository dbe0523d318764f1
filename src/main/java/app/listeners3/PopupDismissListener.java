/*
 * Restores the background of one of the owner's views when a popup closes. Index 0 resets the
 * kids-under-12 view; any other index resets the continue view, using the same drawable resource.
 */
package app.listeners3;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final AccountInfoFragment owner;

    public PopupDismissListener(AccountInfoFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        switch (this.index) {
            case 0:
                this.owner.kidsUnder12View.setBackgroundResource(2131231471);
                return;
            default:
                this.owner.continueView.setBackgroundResource(2131231471);
                return;
        }
    }
}
