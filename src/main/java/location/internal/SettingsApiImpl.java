/*
 * Checks location settings by queueing a SettingsCheckOperation on the client; enqueue lets the
 * call wait until the client connects instead of needing a live connection.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsApi;

public final class SettingsApiImpl implements SettingsApi {

    @Override
    public final PendingResult checkLocationSettings(GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        return googleApiClient.enqueue(new SettingsCheckOperation(googleApiClient, locationSettingsRequest));
    }
}
