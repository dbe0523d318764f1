/*
 * Shows or hides the wait-list entry controls of a WaitListFragment2 on geofence enter/exit
 * broadcasts, and records the result in BjsMainActivity.savedCustomerId as "1" or "0". The
 * controls count as entered only when the USER_ENTER_EXIT_GEO_FENCING extra is true and location
 * is enabled on the device. Every other case, including entering with location off, falls through
 * to the hide path. Both paths end by calling updatePartySizeVisibility on the fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LocationStateReceiver2 extends BroadcastReceiver {
    public final WaitListFragment2 fragment;

    public LocationStateReceiver2(WaitListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        Intrinsics.checkNotNull(extras);
        WaitListFragment2 fragment = this.fragment;
        if (extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
            AppUtils.AppUtilsHelper helper = AppUtils.helper;
            FragmentActivity fragmentActivity = fragment.getActivity();
            Intrinsics.checkNotNull(fragmentActivity);
            helper.getClass();
            // Inside the geofence: show the wait list entry only when it is available
            if (AppUtils.AppUtilsHelper.isLocationEnabled(fragmentActivity)) {
                if (!TextUtils.isEmpty(fragment.getFindWaitListEntryAvailable())) {

                    // Only "1", ignoring case, shows the controls; any other value leaves them as
                    // they were rather than hiding them.
                    if (fragment.getFindWaitListEntryAvailable().equalsIgnoreCase("1")) {
                        View view = fragment.getWaitButton();
                        Intrinsics.checkNotNull(view);
                        view.setVisibility(View.VISIBLE);
                        TextView control = fragment.txtWaitListEntry;
                        control.setVisibility(View.VISIBLE);
                    }
                }
                if (BjsMainActivity.sharedState == null)
                    throw null;

                BjsMainActivity.savedCustomerId = "1";

                WaitListFragment2.Companion minuteRoundingCompanion = WaitListFragment2.Companion;
                fragment.updatePartySizeVisibility();
                // Returning keeps the hide code below from undoing this path.
                return;
            }
        }
        // Reached on exit, or on entry while location is disabled.
        View view = fragment.getWaitButton();
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        TextView control = fragment.txtWaitListEntry;
        control.setVisibility(View.GONE);
        if (BjsMainActivity.sharedState == null)
            throw null;

        BjsMainActivity.savedCustomerId = "0";

        WaitListFragment2.Companion minuteRoundingCompanion = WaitListFragment2.Companion;
        fragment.updatePartySizeVisibility();
    }
}
