/*
 * Click listener that closes the gift fragment's confirmation dialog. Either variant value does
 * the same thing.
 */
package app.checkout;

import android.location.Location;
import android.view.View;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int variant;
    public final BeerGiftFragment fragment;

    public DismissClickListener(BeerGiftFragment beerGiftFragment, int variant) {
        this.variant = variant;
        this.fragment = beerGiftFragment;
    }

    @Override
    public final void onClick(View view) {
        BeerGiftFragment beerGiftFragment = this.fragment;
        // Both branches are identical, so the variant does not change behaviour.
        switch (this.variant) {
            case 0:
                Location location = BeerGiftFragment.lastLocation;
                // Throws NullPointerException if the fragment is null.
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                Dialog appDialog = beerGiftFragment.confirmDialog;
                // Throws NullPointerException if no confirmation dialog has been created yet, so
                // this listener should only be attached after `confirmDialog` is set.
                Intrinsics.checkNotNull(appDialog);
                appDialog.dismiss();
                return;
            default:
                Location location2 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                Dialog appDialog2 = beerGiftFragment.confirmDialog;
                Intrinsics.checkNotNull(appDialog2);
                appDialog2.dismiss();
                return;
        }
    }
}
