/*
 * Handles taps on a wait-list dialog button and closes either the fragment's bottom sheet or its
 * dialog, depending on the action code given at construction.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.WaitListFragment;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final int action;
    public final WaitListFragment holder;

    public DialogButtonClickListener2(WaitListFragment waitListFragment, int i) {
        this.action = i;
        this.holder = waitListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 both dismiss the bottom sheet, and any other code cancels the dialog,
        // which also runs its cancel listener.
        switch (this.action) {
            case 0:
                this.holder.bottomSheetDialog.dismiss();
                return;
            case 1:
                this.holder.bottomSheetDialog.dismiss();
                return;
            default:
                this.holder.dialog.cancel();
                return;
        }
    }
}
