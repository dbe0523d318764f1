/*
 * Parcelable Result that wraps a single Status. It writes itself as a header-framed object whose
 * only field has id 1, which is the layout StatusResultCreator reads back.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.coroutines.ResultKt;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import parcelable.ParcelableBase;

public final class StatusResult extends ParcelableBase implements Result {

    public static final Parcelable.Creator<StatusResult> CREATOR;
    public final Status status;

    static {
        new StatusResult(Status.RESULT_SUCCESS);
        CREATOR = new StatusResultCreator();
    }

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ResultKt.beginObjectHeader(20293, dest);
        // Field id 1 must match the id StatusResultCreator looks for.
        ResultKt.writeParcelable(dest, 1, this.status, flags);
        ResultKt.finishObjectHeader(start, dest);
    }
}
