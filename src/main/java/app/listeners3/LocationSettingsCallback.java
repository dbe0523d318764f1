/*
 * Handles the answer to a location-settings check for one of two screens, chosen by the mode given
 * at construction. Mode 0 casts the target to HomeFragment, and any other mode casts it to
 * BjsSplashScreen. Each branch reads the result's status code and logs it, and code 6 starts the
 * resolution dialog through the status. The splash branch moves on with proceedAfterVersionCheck
 * only for codes 0 and 8502, so a pending dialog or an unlisted code leaves the splash waiting.
 */
package app.listeners3;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.quarinix.android.bjsrestaurant.BjsSplashScreen;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;

public final class LocationSettingsCallback implements ResultCallback {

    public final int mode;
    public final Object target;

    public LocationSettingsCallback(int i, Object target) {
        this.mode = i;

        this.target = target;
    }

    @Override
    public final void onResult(Result result) {
        // The casts at the top of each branch sit outside the try. A target or result of the wrong
        // type therefore throws out of onResult instead of being logged.
        switch(this.mode) {
            case 0: {
            HomeFragment fragment = (HomeFragment)this.target;

            LocationSettingsResult t = (LocationSettingsResult)result;

            Intrinsics.checkNotNullParameter(t, "t");

            try {
                Status status = t.getStatus();
                Intrinsics.checkNotNullExpressionValue(status, "getStatus(...)");

                // 0, 6 and 8502 are the Play services codes for success, resolution required and
                // settings change unavailable. Any other code falls through with nothing logged
                // and nothing started.
                switch(status.getStatusCode()) {
                    case 0:
                    fragment.logger2.log(Level.INFO, "All location settings are satisfied.");
                    return;
                    case 6:
                    fragment.logger2.log(Level.INFO, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                    try {
                        // The dialog's outcome goes to the host activity under maxResults as its
                        // request code, not to this fragment. requireActivity throws if the
                        // fragment is detached, and the outer catch logs that.
                        status.startResolutionForResult(fragment.requireActivity(), fragment.maxResults);
                    } catch (IntentSender.SendIntentException e) {
                        fragment.logger2.log(Level.INFO, "PendingIntent unable to execute request.");
                    }
                    break;
                    case 8502:
                    fragment.logger2.log(Level.INFO, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                }
            } catch (Exception e) {
                fragment.logger2.log(Level.INFO, "Unexpected Exception in processing!", e);
                return;
            }
            return;
            }

            default: {
            BjsSplashScreen splash = (BjsSplashScreen)this.target;

            LocationSettingsResult settingsResult = (LocationSettingsResult)result;

            Intrinsics.checkNotNullParameter(settingsResult, "result");

            try {
                Status status = settingsResult.getStatus();
                Intrinsics.checkNotNullExpressionValue(status, "getStatus(...)");

                switch(status.getStatusCode()) {
                    case 0:
                    splash.logger.log(Level.INFO, "All location settings are satisfied.");
                    splash.proceedAfterVersionCheck();
                    return;
                    case 6:
                    splash.logger.log(Level.INFO, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                    try {
                        // The splash screen is itself the activity, so its own result handler
                        // receives requestCode once the user answers the dialog; only after that
                        // can it move on.
                        status.startResolutionForResult(splash, splash.requestCode);
                    } catch (IntentSender.SendIntentException e) {
                        splash.logger.log(Level.INFO, "PendingIntent unable to execute request.");
                    }
                    break;
                    case 8502:
                    splash.logger.log(Level.INFO, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    splash.proceedAfterVersionCheck();
                }
            } catch (Exception e) {
                splash.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            return;
            }
        }
    }
}
