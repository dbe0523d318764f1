/*
 * Registers for activity updates delivered to a PendingIntent at a given detection interval;
 * execution checks both values, writes them into a request parcel and sends it to the location
 * service before reporting success.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;

import client.ServiceClient;
import client.ServiceRegistry;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class ActivityUpdatesRequestCall extends ActivityRecognitionMethod {

    /**
     * Detection interval in milliseconds; zero is accepted and negatives are rejected at
     * execution.
     */
    public final long intervalMillis;
    public final PendingIntent pendingIntent;

    public ActivityUpdatesRequestCall(GoogleApiClient googleApiClient, long j, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.intervalMillis = j;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ServiceClient serviceClient = (LocationClient) anyClient;
        PendingIntent pendingIntent = this.pendingIntent;
        ServiceRegistry.checkNotNull(pendingIntent);
        long j = this.intervalMillis;
        // Example: an interval of 0 passes, while -1 fails this check with the given message
        // before any parcel is obtained.
        ServiceRegistry.checkArgument(j >= 0, "detectionIntervalMillis must be >= 0");
        BinderProxyBase binderProxyBase = (LocationManagerProxy) serviceClient.getService();
        Parcel newRequestParcel = binderProxyBase.newRequestParcel();
        // Fields go out in a fixed order: the interval, then the int 1, then the intent.
        newRequestParcel.writeLong(j);
        int i = ParcelUtil.FLAGS;
        newRequestParcel.writeInt(1);
        ParcelUtil.writeParcelable(newRequestParcel, pendingIntent);
        binderProxyBase.transact(5, newRequestParcel);
        setResult(Status.RESULT_SUCCESS);
    }
}
