/*
 * Base for activity recognition calls, bound to ActivityRecognition.API so the client routes them
 * over that API's connection.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.ActivityRecognition;

public abstract class ActivityRecognitionMethod extends BaseImplementation.ApiMethodImpl {

    public ActivityRecognitionMethod(GoogleApiClient googleApiClient) {
        super(ActivityRecognition.API, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status itself implements Result, so a failed call reports just its status.
        return status;
    }

    @Override
    public final void setResult(Object obj) {
        // Bridges the untyped setter to the typed one; a non-Result argument throws
        // ClassCastException.
        setResult((Result) obj);
    }
}
