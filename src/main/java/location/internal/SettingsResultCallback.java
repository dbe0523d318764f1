/*
 * Turns a settings callback into task completion: the task gets a LocationSettingsResponse
 * wrapping the full result when its status succeeds, otherwise an ApiException built from that
 * status.
 */
package location.internal;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsResultCallback extends SettingsCallbacksStub {

    public final com.google.android.gms.tasks.TaskCompletionSource completionSource;

    public SettingsResultCallback(com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        // The response wraps the whole result, so its settings states stay available to a
        // successful caller.
        TaskUtil.setResultOrApiException(locationSettingsResult.getStatus(), new LocationSettingsResponse(locationSettingsResult), this.completionSource);
    }
}
