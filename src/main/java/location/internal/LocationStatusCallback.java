/*
 * Holds the task that the inherited binder dispatch completes with the received Location.
 */
package location.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusCallback extends LocationStatusCallbackStub {

    public final TaskCompletionSource completionSource;

    public LocationStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
