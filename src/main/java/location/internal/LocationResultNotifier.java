/*
 * Carries one LocationResult and delivers it to a LocationCallback when the listener holder
 * invokes it; failed notifications are ignored.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ListenerHolder.Notifier {

    public final LocationResult locationResult;

    public LocationResultNotifier(LocationResult locationResult2) {
        this.locationResult = locationResult2;
    }

    /**
     * The holder's listener must be a LocationCallback, or the cast throws ClassCastException.
     */
    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationResult(this.locationResult);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
