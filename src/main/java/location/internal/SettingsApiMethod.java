/*
 * Base for settings calls bound to LocationApis.API whose results are LocationSettingsResult
 * values.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsApiMethod extends BaseImplementation.ApiMethodImpl {

    public SettingsApiMethod(GoogleApiClient googleApiClient) {
        super(LocationApis.API, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result carries the status with null settings states, so callers must
        // check the status before reading the states.
        return new LocationSettingsResult(status, null);
    }

    @Override
    public final void setResult(Object obj) {
        setResult((Result) obj);
    }
}
