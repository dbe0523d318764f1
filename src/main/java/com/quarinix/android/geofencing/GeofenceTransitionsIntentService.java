package com.quarinix.android.geofencing;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.List;

/**
 * Receives the site geofence transitions that GeofenceRegistrationTask registers, and passes
 * them on as the "GEO_EVENT" local broadcast the screens listen to: entering or dwelling marks
 * the user inside (geoEntered) and names the site (the geofence's request id, geofenceSiteid),
 * leaving clears it.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = intent == null ? null : GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            return;
        }
        int transition = event.getGeofenceTransition();
        Intent geoIntent = new Intent("GEO_EVENT");
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            List<Geofence> geofences = event.getTriggeringGeofences();
            if (geofences == null || geofences.isEmpty()) {
                return;
            }
            BjsApplication.Companion.getInstance().insideGeoFencing = true;
            BjsApplication.Companion.getInstance().setIsEntered(true);
            BjsApplication.Companion.getInstance().setGeofenceSiteid(geofences.get(0).getRequestId());
            geoIntent.putExtra("USER_ENTER_EXIT_GEO_FENCING", true);
            geoIntent.putExtra("GEO_FENCING_USER_LOCATION_NAME", "Sample Grill :" + geofences.get(0).getRequestId());
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            BjsApplication.Companion.getInstance().insideGeoFencing = false;
            BjsApplication.Companion.getInstance().setIsEntered(false);
            geoIntent.putExtra("USER_ENTER_EXIT_GEO_FENCING", false);
        } else {
            return;
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(geoIntent);
    }
}
