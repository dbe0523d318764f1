/*
 * Closes the bottom sheet held by the address list adapter's owner when clicked. Mode 0 and every
 * other mode run the same dismissal.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.AddressListAdapter;

public final class DismissClickListener2 implements View.OnClickListener {
    /**
     * Picks a branch in onClick. Both branches dismiss the same sheet.
     */
    public final int mode;
    public final AddressListAdapter owner;

    public DismissClickListener2(AddressListAdapter addressListAdapter, int i) {
        this.mode = i;
        this.owner = addressListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AddressListAdapter addressListAdapter = this.owner;
        switch (i) {
            case 0:
                addressListAdapter.owner.bottomSheet.dismiss();
                return;
            default:
                addressListAdapter.owner.bottomSheet.dismiss();
                return;
        }
    }
}
