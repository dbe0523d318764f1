/*
 * Handles the location status callback: code 1 carries a Status and then a Location, read in that
 * order, and the owning LocationStatusCallback's task gets the location, or an ApiException when
 * the status fails; other codes return false.
 */
package location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public abstract class LocationStatusCallbackStub extends BinderStub implements IInterface {

    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
        Location location = (Location) ParcelUtil.readParcelable(parcel, Location.CREATOR);
        ParcelUtil.finishRead(parcel);
        TaskUtil.setResultOrApiException(status, location, ((LocationStatusCallback) this).completionSource);
        return true;
    }
}
