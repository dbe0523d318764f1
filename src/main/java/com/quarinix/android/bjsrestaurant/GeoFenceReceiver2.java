package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

/**
 * Receives geofence enter/exit broadcasts.
 */
public final class GeoFenceReceiver2 extends BroadcastReceiver {
    /**
     * Holds the fragment to notify after each geofence broadcast.
     */
    public final AddressFormFragment2 geoFenceOwner;

    public GeoFenceReceiver2(AddressFormFragment2 owner) {
        super();

        geoFenceOwner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        // A broadcast without extras throws here instead of being ignored. A missing flag reads as
        // false, meaning outside the geofence.
        Objects.requireNonNull(bundle);

        // get the geofence exit/enter event result
        boolean is_in_geofence = bundle.getBoolean("USER_ENTER_EXIT_GEO_FENCING");

        // update the result to global state
        BjsApplication.Companion.getInstance2().inGeofence = is_in_geofence;

        // request the UI to update
        geoFenceOwner.onGeofenceChanged();
    }
}
