/*
 * Rebuilds a StatusResult from a parcel by walking the object's fields up to its end position,
 * keeping field 1 as the Status and skipping any other id.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import forms.FormStateHolder;

public final class StatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = FormStateHolder.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            if ((65535 & readInt) != 1) {
                FormStateHolder.skipUnknownField(readInt, parcel);
            } else {
                // If field 1 appears twice, the later value wins; if it never appears, the
                // StatusResult holds a null status.
                status = (Status) FormStateHolder.createParcelable(parcel, readInt, Status.CREATOR);
            }
        }
        FormStateHolder.ensureAtEnd(end, parcel);
        return new StatusResult(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusResult[i];
    }
}
