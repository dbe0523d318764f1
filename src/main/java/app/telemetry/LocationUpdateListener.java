package app.telemetry;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Turns each location fix into an "app/location" event. A null fix (no last known location) is
 * skipped.
 */
public class LocationUpdateListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("latitude", String.valueOf(location.getLatitude()));
            data.put("longitude", String.valueOf(location.getLongitude()));
            data.put("locationAccuracy", String.valueOf(location.getAccuracy()));
            data.put("isMocked", String.valueOf(location.isFromMockProvider()));
            Tracker.instance.submitEvent(new LocationEvent(System.currentTimeMillis(), data));
        } catch (Exception e) {
            Tracker.instance.trackEvent("Failed generating event app/location", e.toString());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
