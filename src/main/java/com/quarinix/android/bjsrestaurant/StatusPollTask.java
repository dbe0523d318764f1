/*
 * Polls the customer status through the home fragment's handler, one run per post. Each run
 * refreshes the status for the fragment's site, records the call time and posts itself again after
 * pollDelay. Polling stops once the panel is expanded, a table lookup starts, the handler is null
 * or any step throws.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.SheetState;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.quarinix.android.utils.PreferenceStore;

public final class StatusPollTask implements Runnable {
    public final HomeFragment fragment;

    public StatusPollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = fragment;
        try {
            SlidingUpPanelLayout slidingUpPanelLayout = homeFragment.slidingPanel;
            // A null panel throws here; the catch logs it, and the task is not posted again.
            Intrinsics.checkNotNull(slidingUpPanelLayout);

            // Refresh the status and reschedule only while the panel is not expanded and no table lookup has started.
            if ((slidingUpPanelLayout.getPanelState() != SheetState.EXPANDED) && !homeFragment.tableLookupStarted) {
                homeFragment.fetchCustomerStatus(homeFragment.getSiteId2());
                BjsApplication bjsApplication = BjsApplication.Companion.getInstance();
                Intrinsics.checkNotNull(bjsApplication);
                PreferenceStore preferenceStore = PreferenceStore.getInstance(bjsApplication);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = preferenceStore.preferences.edit();
                // Stores when status was last requested, in milliseconds since the epoch.
                editor.putLong("status_api_call_time", currentTimeMillis);
                editor.apply();

                Handler handler = homeFragment.handler;
                if (handler != null) {
                    // Posting this same instance again keeps a single poll chain, and removing its
                    // callbacks from the handler ends it.
                    handler.postDelayed(this, homeFragment.pollDelay);
                }
            }
        } catch (Exception e) {
            Log.e("MainMenuCStatus", "Unexpected Exception in processing!", e);
        }
    }
}
