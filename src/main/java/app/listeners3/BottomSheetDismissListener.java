/*
 * Dismiss handler that also cancels the same bottom sheet while the application's dialogPending
 * flag is set.
 */
package app.listeners3;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsApplication;

public final class BottomSheetDismissListener implements DialogInterface.OnDismissListener {
    public final BottomSheetDialog bottomSheetDialog;

    public BottomSheetDismissListener(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The flag is cleared after the cancel, so later dismissals with the flag still false do
        // nothing extra.
        if (BjsApplication.Companion.getInstance2().dialogPending) {
            this.bottomSheetDialog.cancel();
            BjsApplication.Companion.getInstance2().dialogPending = false;
        }
    }
}
