/*
 * Click listener that dismisses the bottom sheet of the adapter's fragment. Every variant value
 * reaches the same dismiss call, so the variant only decides which switch branch runs.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.AddressListAdapter2;

public final class DismissClickListener3 implements View.OnClickListener {
    // Selects which of the shared click actions runs; both currently dismiss the dialog.
    public final int variant;
    public final AddressListAdapter2 adapter;

    public DismissClickListener3(AddressListAdapter2 adapter, int variant) {
        this.variant = variant;
        this.adapter = adapter;
    }

    @Override
    final public void onClick(View view) {
        switch (variant) {
            case 0:
                // The sheet is reached through the adapter's fragment field, so both must be set
                // by the time the click arrives.
                adapter.fragment.bottomSheet.dismiss();
                return;
            default:
                adapter.fragment.bottomSheet.dismiss();
                return;
        }
    }
}
