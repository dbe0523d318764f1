/*
 * Status callback that completes its task with a fixed Boolean when the status succeeds, or with
 * an ApiException built from the status when it fails.
 */
package location.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallback extends IStatusCallback.Stub {

    /**
     * Value the task receives on success; it comes from the constructor, not from the callback.
     */
    public final Boolean value;
    public final com.google.android.gms.tasks.TaskCompletionSource completionSource;

    public StatusCallback(Boolean bool, TaskCompletionSource taskCompletionSource) {
        this.value = bool;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, this.value, this.completionSource);
    }
}
