/*
 * Holds the task that the inherited binder dispatch completes with the geofencing status.
 */
package location.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GeofencerCallback extends GeofencerCallbackStub {

    public final TaskCompletionSource completionSource;

    public GeofencerCallback(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
