/*
 * Receives a broadcast carrying a boolean extra and stores it on the application instance as
 * insideGeofence. It then asks the owning CategoryFragment to refresh its items, but only when
 * OrderHelper.skipGeoFenceRefresh is off and the fragment is neither busy nor has refresh
 * suspended. Any exception is logged at SEVERE on the fragment's logger.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;
import java.util.logging.Level;

public final class GeoFenceReceiver extends BroadcastReceiver {
    public final CategoryFragment owner;
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        CategoryFragment categoryFragment = owner;
        try {
            BaseBundle extras = intent.getExtras();
            // Throws NullPointerException when the intent has no extras, so the catch below logs
            // it and neither the flag nor the items change.
            Objects.requireNonNull(extras);
            // getBoolean returns false when the key is absent, so a bundle without it marks the
            // user as outside.
            boolean value = extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING");
            BjsApplication app = BjsApplication.Companion.getInstance2();
            app.getClass();
            app.insideGeofence = value;
            if (!OrderHelper.skipGeoFenceRefresh) {
                if (!categoryFragment.isBusy) {
                    if (!categoryFragment.refreshSuspended) {
                        categoryFragment.refreshItems();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            categoryFragment.logger.log(Level.SEVERE, "Unexpected Exception in processing!", e);
        }
    }
    
    /**
     * The fragment whose flags decide the refresh and whose logger records failures.
     */
    public GeoFenceReceiver(CategoryFragment owner) {
        super();
        this.owner = owner;
    }
}
