/*
 * Creates a LocationClient from the context, looper, settings and connection callbacks it is
 * given.
 */
package location.internal;

import android.content.Context;
import android.os.Looper;

import client.ConnectionSettings;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class LocationClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ConnectionSettings settings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options must be NoOptions; any other options type throws ClassCastException here.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) obj;
        return new LocationClient(context, looper, settings, connectionCallbacks, onConnectionFailedListener);
    }
}
