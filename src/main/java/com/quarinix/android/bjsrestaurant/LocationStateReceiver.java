/*
 * Updates check-in state when a location broadcast arrives, without reading the intent's contents.
 * It acts only while the main activity has an active fragment: it marks a geo check as pending,
 * sets the application's checked-in flag from the opt-in setting, and passes the same value to
 * that fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quarinix.android.utils.AppUtils;


import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

public final class LocationStateReceiver extends BroadcastReceiver {
    public final BjsMainActivity activity;

    public LocationStateReceiver(BjsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BjsMainActivity activity = this.activity;
        if (activity.activeFragment != null) {
            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            Intrinsics.checkNotNull(application);
            // Set before the opt-in lookup, so it stays true even if the steps below throw.
            application.setGeoCheckPending(true);

            try {
                // The checked-in flag is written before the cast, so if the active fragment is not
                // a CheckInFragment the cast throws, the flag keeps its new value, and the
                // exception is only logged at INFO.
                if (AppUtils.AppUtilsHelper.isOptedIn(activity)) {
                    application = holder.getInstance2();
                    Intrinsics.checkNotNull(application);
                    application.setCheckedIn(true);
                    Fragment fragment = activity.activeFragment;
                    Intrinsics.checkNotNull(fragment);
                    ((CheckInFragment) fragment).updateCheckInState(true);
                } else {
                    application = holder.getInstance2();
                    Intrinsics.checkNotNull(application);
                    application.setCheckedIn(false);
                    Fragment fragment = activity.activeFragment;
                    Intrinsics.checkNotNull(fragment);
                    ((CheckInFragment) fragment).updateCheckInState(false);
                }
            } catch (Exception e) {
                activity.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }
}
