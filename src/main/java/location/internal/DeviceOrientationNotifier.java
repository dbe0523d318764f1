/*
 * Carries one DeviceOrientation sample and hands it to a DeviceOrientationListener when the
 * listener holder invokes it; a failed notification is ignored.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.DeviceOrientationListener;

public final class DeviceOrientationNotifier implements ListenerHolder.Notifier {

    public final DeviceOrientation deviceOrientation;

    public DeviceOrientationNotifier(DeviceOrientation deviceOrientation2) {
        this.deviceOrientation = deviceOrientation2;
    }

    /**
     * Throws ClassCastException if the holder wraps something other than a
     * DeviceOrientationListener.
     */
    @Override
    public final void notifyListener(Object obj) {
        ((DeviceOrientationListener) obj).onDeviceOrientationChanged(this.deviceOrientation);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
