/*
 * Forwards device orientation updates to the listener holder, which delivers each one through a
 * DeviceOrientationNotifier.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.zzs;

public final class DeviceOrientationDispatcher extends zzs {

    public ListenerHolder listenerHolder;

    @Override
    public final void zzd(DeviceOrientation deviceOrientation) {
        ListenerHolder listenerHolder2;
        synchronized (this) {
            // Only the read is locked, so listener code never runs while this object's lock is
            // held; the holder must be set before updates arrive.
            listenerHolder2 = this.listenerHolder;
        }
        listenerHolder2.notifyListener(new DeviceOrientationNotifier(deviceOrientation));
    }
}
