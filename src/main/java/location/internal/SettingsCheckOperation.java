/*
 * Sends a location settings check to the location service and finishes later: it attaches a
 * SettingsResultForwarder bound to this operation, and when the service calls back, the forwarder
 * sets this operation's result.
 */
package location.internal;

import android.os.IInterface;
import android.os.Parcel;

import client.ServiceClient;
import client.ServiceRegistry;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationSettingsRequest;

public final class SettingsCheckOperation extends SettingsApiMethod {

    public final LocationSettingsRequest request;

    public SettingsCheckOperation(GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        super(googleApiClient);
        this.request = locationSettingsRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        LocationSettingsRequest locationSettingsRequest = this.request;
        boolean z = true;
        // A null request fails the argument check below before the client is used or any parcel is
        // built.
        if (locationSettingsRequest == null) {
            z = false;
        }
        ServiceClient serviceClient = (LocationServiceClient) anyClient;
        ServiceRegistry.checkArgument(z, "locationSettingsRequest can't be null");
        BinderProxyBase binderProxyBase = (LocationManagerProxy) serviceClient.getService();
        IInterface callback = new SettingsResultForwarder(this);
        Parcel newRequestParcel = binderProxyBase.newRequestParcel();
        ParcelUtil.writeParcelable(newRequestParcel, locationSettingsRequest);
        newRequestParcel.writeStrongBinder(callback.asBinder());
        newRequestParcel.writeString((String) null);
        // No result is set here; the pending result stays open until the forwarder receives the
        // callback.
        binderProxyBase.transact(63, newRequestParcel);
    }
}
