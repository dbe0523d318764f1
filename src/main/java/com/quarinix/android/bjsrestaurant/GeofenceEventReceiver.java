/*
 * Reacts to geofence enter and exit broadcasts for the main activity, choosing the branch from a
 * boolean extra. Entering marks the application as inside the geofence and turns location updates
 * off. If the activity already has a cart title, it replaces that title with the reported location
 * name and saves site details derived from it. Exiting clears the check-in popup preference,
 * dismisses the secondary bottom sheet if it is open, and restores both flags.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public final class GeofenceEventReceiver extends BroadcastReceiver {
    /**
     * Activity whose cart title, bottom sheet and preferences this receiver reads and writes.
     */
    public final BjsMainActivity activity;

    public GeofenceEventReceiver(BjsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        // An intent without extras throws here before any state changes.
        Intrinsics.checkNotNull(extras);
        // A missing key reads as false, so such an intent takes the exit branch.
        boolean entering = extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING");
        BjsMainActivity activity = this.activity;
        if (entering) {
            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            Intrinsics.checkNotNull(application);
            application.setInsideGeofence(true);
            application = holder.getInstance2();
            Intrinsics.checkNotNull(application);
            application.setLocationUpdatesEnabled(false);
            // Site details are saved only when a cart title already exists; otherwise entering
            // changes just the two flags.
            if (activity.cartTitle != null) {
                BaseBundle locationExtras = intent.getExtras();
                Intrinsics.checkNotNull(locationExtras);
                activity.cartTitle = locationExtras.getString("GEO_FENCING_USER_LOCATION_NAME");
                if (AppUtils.loggingEnabled) {
                    Log.d("Geofence", "Geo  Event :" + entering + ", Place : " + activity.cartTitle);
                }
                String location = activity.cartTitle;
                // A missing location-name extra leaves cartTitle null and throws here, after both
                // flags were already set.
                Intrinsics.checkNotNull(location);
                // Listed names match by case-sensitive substring, except Home and Office, which
                // must match exactly, and are saved with site value 123 and the full name; for
                // example Home matches but Home 2 does not.
                if (StringsKt.contains(location, "Test Location", false) ||
                        StringsKt.contains(location, "Office1", false) ||
                        Intrinsics.areEqual(location, "Home") ||
                        Intrinsics.areEqual(location, "Office") ||
                        StringsKt.contains(location, "HDFC near Hope Form", false) ||
                        StringsKt.contains(location, "Mayura Bakery : Whitefield Bus Stop", false) ||
                        StringsKt.contains(location, "CitiBank : Forum Value Mall", false) ||
                        StringsKt.contains(location, "Staff Residence", false)) {
                    PreferenceStore.saveSiteDetails(activity, "123", location, "0");
                } else if (StringsKt.contains(location, ":", false)) {
                    // Splits on every colon with no limit; empty segments are kept until the step
                    // below.
                    List parts = StringsKt.split(location, new String[]{":"}, false, 0);
                    List trimmedParts;
                    // Drop trailing empty segments before picking the site name
                    dropTrailingEmpty:
                    {
                        if (!parts.isEmpty()) {
                            ListIterator iterator = parts.listIterator(parts.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    // After previous(), nextIndex is the found element's index, so
                                    // taking that index plus one keeps everything up to the last
                                    // non-empty segment; if every segment is empty the list
                                    // becomes empty.
                                    trimmedParts = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                                    break dropTrailingEmpty;
                                }
                            }
                        }
                        trimmedParts = CollectionsKt.emptyList();
                    }
                    String[] arrayOfString = (String[]) ((Collection) trimmedParts).toArray(new String[0]);
                    // The second segment left after trailing empties are dropped becomes the site
                    // value. With fewer than two, the whole name is, as below.
                    String siteName = arrayOfString.length > 1 ? arrayOfString[1] : location;
                    BjsApplication siteApplication = BjsApplication.Companion.getInstance2();
                    Intrinsics.checkNotNull(siteApplication);
                    // For A : B the parts are A with a trailing space and B with a leading space,
                    // so the untrimmed ' B' is the site value and becomes the device id; for A:
                    // the empty tail is dropped, one segment remains, and the full A: is saved
                    // with the device id unchanged.
                    if (arrayOfString.length > 1) {
                        siteApplication.setDeviceId(siteName);
                    }
                    PreferenceStore.saveSiteDetails(activity, siteName, location, "0");

                } else {
                    // With no colon, the whole name serves as both the site value and the
                    // location.
                    PreferenceStore.saveSiteDetails(activity, location, location, "0");
                }
            }
        } else {
            // On exit, the popup flag is reset to the string false before the sheet is closed and
            // the flags are restored.
            PreferenceStore.saveCheckinPopupShown(activity, "false");
            Dialog dialog = activity.secondaryBottomSheetDialog;
            if (dialog != null && dialog.isShowing()) {
                com.google.android.material.bottomsheet.BottomSheetDialog shownDialog = activity.secondaryBottomSheetDialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.dismiss();
            }

            BjsApplication.AppHolder holder = BjsApplication.Companion;
            BjsApplication application = holder.getInstance2();
            Intrinsics.checkNotNull(application);
            application.setInsideGeofence(false);
            application = holder.getInstance2();
            Intrinsics.checkNotNull(application);
            application.setLocationUpdatesEnabled(true);
        }
    }
}
