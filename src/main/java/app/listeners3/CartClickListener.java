/*
 * Click listener whose integer kind picks one of two actions on the owning task's fragment: kind 0
 * only finishes the selection, while any other kind first unchecks the fragment's address checkbox
 * and then finishes it.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.AddAddressFragment;
import com.quarinix.android.bjsrestaurant.AddressSelectionTask;

public final class CartClickListener implements View.OnClickListener {
    public final int kind;
    public final AddressSelectionTask owner;

    public CartClickListener(AddressSelectionTask addressSelectionTask, int kind) {
        this.kind = kind;
        this.owner = addressSelectionTask;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddAddressFragment.finishSelection(this.owner.fragment);
                return;
            default: {
                AddAddressFragment fragment = this.owner.fragment;
                // Cleared before the call below, so the box is already unchecked when
                // finishSelection runs.
                fragment.addressCheckBox.setChecked(false);
                AddAddressFragment.finishSelection(fragment);
                return;
            }
        }
    }
}
