/*
 * Reacts to geofence broadcasts by recording the user's site and setting the application's inside
 * and outside flags. On enter, the location name in the intent extras decides the device id and
 * site name stored through PreferenceStore.saveSiteDetails. A fixed set of names maps to "123", a
 * name with a colon uses its second colon-separated part, and any other name is used as is. On
 * exit only the two flags change. The fragment passed at construction supplies the activity used
 * for saving, so it must still be attached when an enter broadcast arrives.
 */
package app.order2;



import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.PreferenceStore;


import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

public final class GeoFenceReceiver extends BroadcastReceiver {

    public final Fragment fragment;

    public GeoFenceReceiver(Fragment tableEntryFragment) {
        this.fragment = tableEntryFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // A missing extras bundle throws. getBoolean returns false when the key is absent, so a
        // broadcast without the flag is handled as an exit.
        Bundle extras = intent.getExtras();
        Intrinsics.checkNotNull(extras);
        boolean isEnter = extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING");

        Bundle extras2 = intent.getExtras();
        Intrinsics.checkNotNull(extras2);
        String locationName = extras2.getString("GEO_FENCING_USER_LOCATION_NAME");

        if (isEnter) {
            int defaultState = TableEntryFragment.DEFAULT_STATE;
            fragment.getClass();

            // On enter, a null location name throws here before anything is saved.
            Intrinsics.checkNotNull(locationName);

            // The contains checks are case-sensitive and match anywhere in the name, while the two
            // equality checks need the whole name to match exactly.
            boolean isValidLocation = StringsKt.contains(locationName, "Test Location", false) ||
                    StringsKt.contains(locationName, "Office1", false) ||
                    Intrinsics.areEqual(locationName, "Home") ||
                    Intrinsics.areEqual(locationName, "Office") ||
                    StringsKt.contains(locationName, "HDFC near Hope Form", false) ||
                    StringsKt.contains(locationName, "Mayura Bakery : Whitefield Bus Stop", false) ||
                    StringsKt.contains(locationName, "CitiBank : Forum Value Mall", false) ||
                    StringsKt.contains(locationName, "Dana Home", false);

            if (isValidLocation) {
                // Every matched name shares id "123". This branch writes the field directly, while
                // the colon branch goes through setDeviceId.
                BjsApplication.Companion.getInstance2().deviceId = "123";

                FragmentActivity activityRef = fragment.getActivity();
                Intrinsics.checkNotNull(activityRef);
                PreferenceStore.saveSiteDetails(activityRef, "123", locationName, "0");
            } else if (StringsKt.contains(locationName, ":", false)) {
                // Splits on every colon with no limit, so "Site:42" gives ["Site", "42"].
                List locationParts = StringsKt.split(locationName, new String[]{":"}, false, 0);
                List filteredParts;
                // drop trailing empty parts
                trimmed:
                {
                    // Scans backwards for the last non-empty part and keeps everything up to it.
                    // For example, "A:B:" splits into ["A", "B", ""] and becomes ["A", "B"]. If
                    // every part is empty, as for ":" alone, the result is the empty list.
                    if (!locationParts.isEmpty()) {
                        ListIterator iterator = locationParts.listIterator(locationParts.size());
                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                filteredParts = CollectionsKt.take((Iterable) locationParts, iterator.nextIndex() + 1);
                                break trimmed;
                            }
                        }
                    }
                    filteredParts = EmptyList.INSTANCE;
                }

                String[] idParts = (String[]) ((Collection) filteredParts).toArray(new String[0]);
                // With two or more parts the second is the id, so "A:B:C" gives "B". With fewer,
                // the full name is used: "A:" trims to ["A"] and stores "A:" as the id.
                String device_d = idParts.length > 1 ? idParts[1] : locationName;

                // The application's device id changes only when a second part exists. Otherwise it
                // keeps its earlier value while preferences still get the full name.
                if (idParts.length > 1) {
                    BjsApplication.Companion.getInstance2().setDeviceId(device_d);
                }

                FragmentActivity activityRef = fragment.getActivity();
                Intrinsics.checkNotNull(activityRef);
                PreferenceStore.saveSiteDetails(activityRef, device_d, locationName, "0");
            } else {
                FragmentActivity activityRef = fragment.getActivity();
                Intrinsics.checkNotNull(activityRef);
                // A name with no colon and no match is stored as both the id and the site name.
                PreferenceStore.saveSiteDetails(activityRef, locationName, locationName, "0");
            }

            // Both branches set the two flags to opposite values, so after a handled broadcast
            // exactly one of them is true.
            BjsApplication.Companion.getInstance2().inGeofence = true;
            BjsApplication.Companion.getInstance2().outsideGeofence = false;
        } else {
            int defaultState = TableEntryFragment.DEFAULT_STATE;
            fragment.getClass();

            BjsApplication.Companion.getInstance2().inGeofence = false;
            BjsApplication.Companion.getInstance2().outsideGeofence = true;
        }
    }

}
