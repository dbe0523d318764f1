package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.y_2;

import com.quarinix.android.utils.AppUtils;

import d6.CheckInFragment;

import java.util.logging.Level;

import k7.j_2;

/**
 * Acts only while the activity has an active fragment. That fragment is cast to CheckInFragment,
 * so it must be one.
 */
public final class LocationStateReceiver extends BroadcastReceiver {
    public final BjsMainActivity activity;

    public LocationStateReceiver(BjsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        j_2.f(context, "context");
        j_2.f(intent, "intent");
        BjsMainActivity activity = this.activity;
        if (activity.activeFragment != null) {
            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            j_2.c(application);
            // Set before the opt-in check, so this flag stays set even if the block below throws.
            application.setGeoCheckPending(true);

            try {
                // The opt-in result sets both the application flag and the fragment to the same
                // value.
                if (AppUtils.AppUtilsHelper.isOptedIn(activity)) {
                    application = holder.getInstance2();
                    j_2.c(application);
                    application.setCheckedIn(true);
                    y_2 fragment = activity.activeFragment;
                    j_2.c(fragment);
                    ((CheckInFragment) fragment).updateCheckInState(true);
                } else {
                    application = holder.getInstance2();
                    j_2.c(application);
                    application.setCheckedIn(false);
                    y_2 fragment = activity.activeFragment;
                    j_2.c(fragment);
                    ((CheckInFragment) fragment).updateCheckInState(false);
                }
            } catch (Exception e) {
                // Exceptions, including a failed cast, are logged at INFO and dropped. By then
                // setCheckedIn has already run.
                activity.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }
}
