/*
 * Declares an empty LocationCallback subclass that overrides none of its callbacks.
 */
package app.geofence;

import com.google.android.gms.location.LocationCallback;

public final class GeofenceLocationCallback extends LocationCallback {
}
