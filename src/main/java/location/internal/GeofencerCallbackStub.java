/*
 * Receives geofencing results over binder and completes the owning GeofencerCallback's task. Codes
 * 1 and 2 carry a status code and a string array, and code 3 a status code and a PendingIntent;
 * each converts the code through GeofenceStatusCodes.zza into a Status that decides between
 * success and ApiException. Other codes return false.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.GeofenceStatusCodes;

public abstract class GeofencerCallbackStub extends BinderStub implements IInterface {

    public GeofencerCallbackStub() {
        super("com.google.android.gms.location.internal.IGeofencerCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            if (i == 2) {
                int readInt = parcel.readInt();
                // The array is read only so the parcel is consumed in order; just the status code
                // reaches the task.
                parcel.createStringArray();
                ParcelUtil.finishRead(parcel);
                // The cast requires every subclass of this stub to be a GeofencerCallback.
                TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(readInt)), ((GeofencerCallback) this).completionSource);
            } else if (i != 3) {
                return false;
            } else {
                int readInt2 = parcel.readInt();
                PendingIntent pendingIntent = (PendingIntent) ParcelUtil.readParcelable(parcel, PendingIntent.CREATOR);
                ParcelUtil.finishRead(parcel);
                TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(readInt2)), ((GeofencerCallback) this).completionSource);
            }
        } else {
            int readInt3 = parcel.readInt();
            parcel.createStringArray();
            ParcelUtil.finishRead(parcel);
            TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(readInt3)), ((GeofencerCallback) this).completionSource);
        }
        return true;
    }
}
