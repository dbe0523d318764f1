/*
 * Holds the task that the inherited binder dispatch completes with the received
 * LocationAvailability.
 */
package location.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationAvailabilityCallback extends LocationAvailabilityStatusCallbackStub {

    public final TaskCompletionSource completionSource;

    public LocationAvailabilityCallback(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
