/*
 * Removes activity updates tied to a PendingIntent: when executed, it writes the intent into a
 * request parcel for the location service, sends it, and then reports success.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;

import client.ServiceClient;
import client.ServiceRegistry;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class ActivityUpdatesRemoveCall extends ActivityRecognitionMethod {

    public final PendingIntent pendingIntent;

    public ActivityUpdatesRemoveCall(GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ServiceClient serviceClient = (LocationClient) anyClient;
        // Throws NullPointerException here if no client was supplied, before any parcel is built.
        serviceClient.getClass();
        PendingIntent pendingIntent = this.pendingIntent;
        ServiceRegistry.checkNotNull(pendingIntent);
        BinderProxyBase binderProxyBase = (LocationManagerProxy) serviceClient.getService();
        Parcel newRequestParcel = binderProxyBase.newRequestParcel();
        ParcelUtil.writeParcelable(newRequestParcel, pendingIntent);
        // Sends the parcel with a blocking call and recycles it; a remote failure propagates from
        // here, so success is set only after the service has taken the request.
        binderProxyBase.transact(6, newRequestParcel);
        setResult(Status.RESULT_SUCCESS);
    }
}
