/*
 * Decodes the settings callback: code 1 carries a LocationSettingsResult that is passed to the
 * subclass's onSettingsResult, and other codes return false.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbacksStub extends BinderStub implements SettingsCallbacks {

    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) ParcelUtil.readParcelable(parcel, LocationSettingsResult.CREATOR);
        ParcelUtil.finishRead(parcel);
        // The subclass handler runs only after the parcel has been fully read.
        onSettingsResult(locationSettingsResult);
        return true;
    }
}
