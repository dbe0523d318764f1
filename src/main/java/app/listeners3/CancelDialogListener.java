/*
 * Cancels the dialog it is attached to, whichever dialog button was pressed.
 */
package app.listeners3;

import android.content.DialogInterface;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BjsMainActivity.Companion companion = BjsMainActivity.sharedState;
        dialog.cancel();
    }
}
