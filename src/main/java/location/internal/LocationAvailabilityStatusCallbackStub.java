/*
 * Handles the location availability callback: code 1 carries a Status followed by a
 * LocationAvailability, and the owning LocationAvailabilityCallback's task gets the availability
 * when the status succeeds, otherwise an ApiException; other codes return false.
 */
package location.internal;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.LocationAvailability;

public abstract class LocationAvailabilityStatusCallbackStub extends BinderStub implements IInterface {

    public LocationAvailabilityStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationAvailabilityStatusCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
        // Reads must follow the parcel layout, status before availability; swapping them would
        // misread both.
        LocationAvailability locationAvailability = (LocationAvailability) ParcelUtil.readParcelable(parcel, LocationAvailability.CREATOR);
        ParcelUtil.finishRead(parcel);
        TaskUtil.setResultOrApiException(status, locationAvailability, ((LocationAvailabilityCallback) this).completionSource);
        return true;
    }
}
