/*
 * Receives a boolean status callback over binder: for code 1 it reads a Status and a flag and
 * completes the owning BooleanStatusCallback's task, or fails it with an ApiException on a bad
 * status; other codes return false.
 */
package location.internal;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public abstract class BooleanStatusCallbackStub extends BinderStub implements IInterface {

    public BooleanStatusCallbackStub() {
        super("com.google.android.gms.location.internal.IBooleanStatusCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        boolean z = false;
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
        // Any nonzero int reads as true, so 2 gives true and 0 gives false.
        if (parcel.readInt() != 0) {
            z = true;
        }
        ParcelUtil.finishRead(parcel);
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(z), ((BooleanStatusCallback) this).completionSource);
        return true;
    }
}
