/*
 * One-shot location callback: the first LocationResult completes the task with its last location,
 * and the callback then asks the client to remove its own updates.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationResultCallback extends LocationCallback {

    public final TaskCompletionSource completionSource;
    public final LocationServiceClient client;

    public LocationResultCallback(LocationServiceClient locationServiceClient, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
        this.client = locationServiceClient;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // trySetResult leaves an already completed task unchanged, so a later result is ignored
        // rather than throwing.
        this.completionSource.trySetResult(locationResult.getLastLocation());
        // Only one result is needed, so the updates are removed right away.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The listener key is built from this instance and the tag; the outcome of the removal
            // does not affect the already completed task, and a RemoteException is swallowed.
            this.client.removeLocationUpdates(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource());
        } catch (RemoteException unused) {
        }
    }
}
