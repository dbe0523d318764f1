/*
 * Client proxy for the location manager service; each method builds a parcel carrying the
 * interface token, writes its arguments in a fixed order and sends a blocking call under its own
 * transaction code.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

public final class LocationManagerProxy extends BinderProxyBase {

    public LocationManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    public final void getLastLocation(ServiceCallback serviceCallback) {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtil.writeParcelable(newRequestParcel, serviceCallback);
        transact(59, newRequestParcel);
    }

    public final void requestLocationUpdates(LocationUpdatesCallback locationUpdatesCallback, LocationRequest locationRequest, StatusCallback statusCallback) {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtil.writeParcelable(newRequestParcel, locationUpdatesCallback);
        ParcelUtil.writeParcelable(newRequestParcel, locationRequest);
        // The status callback is sent as a raw binder so the service can call back into it; a null
        // statusCallback throws NullPointerException here.
        newRequestParcel.writeStrongBinder(statusCallback.asBinder());
        transact(88, newRequestParcel);
    }
}
