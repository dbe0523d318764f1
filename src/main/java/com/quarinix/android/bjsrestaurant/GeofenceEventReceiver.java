package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import k7.j_2;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * Handles geofence broadcasts for the activity passed in at construction. The extras are read with
 * no fallback.
 */
public final class GeofenceEventReceiver extends BroadcastReceiver {
    public final BjsMainActivity activity;

    public GeofenceEventReceiver(BjsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        j_2.f(context, "context");
        j_2.f(intent, "intent");
        BaseBundle extras = intent.getExtras();
        j_2.c(extras);
        // A missing flag reads as false, so the broadcast is handled as an exit.
        boolean entering = extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING");
        BjsMainActivity activity = this.activity;
        // Entering marks the app inside the fence and turns location updates off. Exiting reverses
        // both.
        if (entering) {
            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            j_2.c(application);
            application.setInsideGeofence(true);
            application = holder.getInstance2();
            j_2.c(application);
            application.setLocationUpdatesEnabled(false);
            // Site details are saved only when cartTitle is already non-null. In that case
            // cartTitle is replaced by the location name from the intent.
            if (activity.cartTitle != null) {
                BaseBundle locationExtras = intent.getExtras();
                j_2.c(locationExtras);
                activity.cartTitle = locationExtras.getString("GEO_FENCING_USER_LOCATION_NAME");
                if (AppUtils.loggingEnabled) {
                    Log.d("Geofence", "Geo  Event :" + entering + ", Place : " + activity.cartTitle);
                }
                String location = activity.cartTitle;
                j_2.c(location);
                // If any of these fixed names passes the check, "123" is stored in the site
                // position.
                if (r7.y_2.q(location, "Test Location", false) ||
                        r7.y_2.q(location, "Office1", false) ||
                        r7.y_2.q(location, "Home", false) ||
                        r7.y_2.q(location, "Office", false) ||
                        r7.y_2.q(location, "HDFC near Hope Form", false) ||
                        r7.y_2.q(location, "Mayura Bakery : Whitefield Bus Stop", false) ||
                        r7.y_2.q(location, "CitiBank : Forum Value Mall", false) ||
                        r7.y_2.q(location, "Staff Residence", false)) {
                    PreferenceStore.saveSiteDetails(activity, "123", location, "0");
                } else if (r7.y_2.q(location, ":", false)) {
                    List parts = com.urbanairship.job.b_2.t(":", location);
                    List trimmedParts;
                    // Drop trailing empty segments before picking the site name
                    dropTrailingEmpty:
                    {
                        if (!parts.isEmpty()) {
                            ListIterator iterator = parts.listIterator(parts.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    trimmedParts = com.urbanairship.job.b_2.u(iterator, 1, (Iterable) parts);
                                    break dropTrailingEmpty;
                                }
                            }
                        }
                        trimmedParts = X6.C_2.i;
                    }
                    String[] arrayOfString = (String[]) ((Collection) trimmedParts).toArray(new String[0]);
                    // Needs at least two segments left after trailing empties are dropped. The
                    // second one becomes the site value.
                    String siteName = arrayOfString[1];
                    BjsApplication siteApplication = BjsApplication.Companion.getInstance2();
                    j_2.c(siteApplication);
                    // The same site value is also stored as the device id.
                    siteApplication.setDeviceId(siteName);
                    PreferenceStore.saveSiteDetails(activity, siteName, location, "0");

                } else {
                    // Any other name is saved in both the site and location positions.
                    PreferenceStore.saveSiteDetails(activity, location, location, "0");
                }
            }
        } else {
            // The popup flag is stored as the string "false", not a boolean.
            PreferenceStore.saveCheckinPopupShown(activity, "false");
            Dialog dialog = activity.secondaryBottomSheetDialog;
            // The secondary sheet may never have been created, so it is checked before dismissal.
            if (dialog != null && dialog.isShowing()) {
                app.dispatch2.B_2 shownDialog = activity.secondaryBottomSheetDialog;
                j_2.c(shownDialog);
                shownDialog.dismiss();
            }

            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            j_2.c(application);
            application.setInsideGeofence(false);
            application = holder.getInstance2();
            j_2.c(application);
            application.setLocationUpdatesEnabled(true);
        }
    }
}
