/*
 * Fused-provider callback whose behaviour depends on type. With type 1, set by the Boolean
 * constructor, a result completes the task with that Boolean and the finish signal is ignored.
 * With type 0 or any other value the task gets only the status, and finishing calls finish on a
 * CompletionCallback target for 0, or onFinished on an ErrorCallback target otherwise.
 */
package location.internal;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallback2 extends FusedLocationProviderCallbackStub {

    // Selects how results and the finish signal are forwarded.
    public final int type;
    public final TaskCompletionSource completionSource;
    /**
     * Either the Boolean result value or the object notified on finish, depending on type.
     */
    public final Object target;

    public ResultCallback2(TaskCompletionSource taskCompletionSource, BinderStub binderStub, int i) {
        super();
        this.type = i;
        this.completionSource = taskCompletionSource;
        this.target = binderStub;
    }

    private void noop() {
    }

    @Override
    public final void onResult(StatusResult statusResult) {
        int i = this.type;
        Object obj = this.completionSource;
        switch (i) {
            case 0:
                // Case 0 and the default act the same here; they differ only in onFinished.
                TaskUtil.setResultOrApiException(statusResult.getStatus(), (TaskCompletionSource) obj);
                return;
            case 1:
                TaskUtil.setResultOrApiException(statusResult.getStatus(), (Boolean) this.target, (TaskCompletionSource<Boolean>) (TaskCompletionSource) obj);
                return;
            default:
                TaskUtil.setResultOrApiException(statusResult.getStatus(), (TaskCompletionSource) obj);
                return;
        }
    }

    @Override
    public final void onFinished() {
        switch (this.type) {
            case 0:
                ((CompletionCallback) this.target).finish();
                return;
            case 1:
                return;
            default:
                ((ErrorCallback) this.target).onFinished();
                return;
        }
    }

    public ResultCallback2(Boolean bool, TaskCompletionSource taskCompletionSource) {
        super();
        this.type = 1;
        this.target = bool;
        this.completionSource = taskCompletionSource;
    }
}
