/*
 * Implements activity recognition by wrapping each request or removal in a call object and passing
 * it to the client's execute, which runs it against the connected location service and returns
 * that call's pending result.
 */
package location.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.ActivityRecognitionApi;

public final class ActivityRecognitionApiImpl implements ActivityRecognitionApi {

    @Override
    public final PendingResult removeActivityUpdates(GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        return googleApiClient.execute(new ActivityUpdatesRemoveCall(googleApiClient, pendingIntent));
    }

    @Override
    public final PendingResult requestActivityUpdates(GoogleApiClient googleApiClient, long j, PendingIntent pendingIntent) {
        // The interval is passed on unchecked here; the call object validates it when it runs.
        return googleApiClient.execute(new ActivityUpdatesRequestCall(googleApiClient, j, pendingIntent));
    }
}
