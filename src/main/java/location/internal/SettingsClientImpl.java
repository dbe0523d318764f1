/*
 * Task-based settings client that can be built from an Activity or a Context; both calls run as
 * read operations against LocationApis.API with the default settings.
 */
package location.internal;

import android.app.Activity;
import android.content.Context;

import app.dispatch2.DispatchAdapter;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.zzo;
import com.google.android.gms.tasks.Task;

public final class SettingsClientImpl extends GoogleApi implements SettingsClient {

    public SettingsClientImpl(Activity activity) {
        super(activity, LocationApis.API, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        // The request travels inside a DispatchAdapter that the task call runs on the connected
        // client, and the method key tags the call.
        return doRead(TaskApiCall.builder().run(new DispatchAdapter(22, locationSettingsRequest)).setMethodKey(2426).build());
    }

    @Override
    public final Task isGoogleLocationAccuracyEnabled() {
        // setFeatures declares the service feature this call needs.
        return doRead(TaskApiCall.builder().run(CategoryFetchListener.accuracyEnabledCall).setMethodKey(2444).setFeatures(zzo.zzm).build());
    }

    public SettingsClientImpl(Context context) {
        super(context, LocationApis.API, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
    }
}
