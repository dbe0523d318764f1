/*
 * Dialog callback whose skip choice opens a system settings screen. For action types 0 and 1 it
 * opens this app's details page with request code 10. For any other type it opens location
 * settings with request code 4000. The later and confirm choices do nothing.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.utils.DialogUtils;

import java.util.logging.Level;

public final class PermissionSettingsAction implements ActionCallback {

    /**
     * Selects the screen that onSkip opens; only 0 and 1 get the app-details page.
     */
    public final int actionType;
    public final FragmentActivity activity;

    public PermissionSettingsAction(FragmentActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onLater() {
        // no action
    }

    @Override
    public final void onSkip() {
        Intent intent;
        switch (actionType) {
            case 0:
                FragmentActivity activity = this.activity;
                try {
                    // The package URI targets the details screen of this app's own package.
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, 10);
                } catch (Exception e2) {
                    DialogUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
                }
                return;
            case 1:
                FragmentActivity activity2 = this.activity;
                try {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity2.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity2.startActivityForResult(intent, 10);
                } catch (Exception e22) {
                    DialogUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e22);
                }
                return;
            default:
                // This call is outside any try, so a failure to start the activity reaches the
                // caller, unlike the two cases above.
                intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                this.activity.startActivityForResult(intent, 4000);
        }
    }

    @Override
    public final void onConfirm() {
        // no action
    }
}
