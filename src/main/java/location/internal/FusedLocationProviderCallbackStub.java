/*
 * Decodes incoming fused-provider callbacks: code 1 carries a StatusResult that goes to onResult,
 * code 2 carries nothing and triggers onFinished, and any other code is reported as unhandled.
 */
package location.internal;

import android.os.Parcel;

public abstract class FusedLocationProviderCallbackStub extends BinderStub implements FusedLocationProviderCallback {

    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            // No payload is read for this code.
            onFinished();
        } else {
            StatusResult statusResult = (StatusResult) ParcelUtil.readParcelable(parcel, StatusResult.CREATOR);
            ParcelUtil.finishRead(parcel);
            onResult(statusResult);
        }
        return true;
    }
}
