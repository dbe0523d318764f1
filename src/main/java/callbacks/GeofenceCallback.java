package callbacks;

/** Told whether the geofence check runs on resume. */
public interface GeofenceCallback {
    void onGeofenceStatus(boolean isResume);
}
