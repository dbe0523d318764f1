/*
 * Holds the task that the inherited binder dispatch completes with the status and boolean it
 * reads.
 */
package location.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends BooleanStatusCallbackStub {

    public final TaskCompletionSource completionSource;

    public BooleanStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
