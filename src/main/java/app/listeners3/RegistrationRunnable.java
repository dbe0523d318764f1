/*
 * Finishes a BjsMainActivity.DeviceRegistrationTask by recording whether the device registered for
 * notifications. Mode 0 only reposts a mode 1 copy of itself through a new Handler. Any other mode
 * reads the task's sessionExpired, sslFailed and resultMessage fields. It then either calls an
 * error handler or stores the result in the "Memory" shared preferences under
 * DEVICE_REGISTERED_FOR_NOTIFICATIONS.
 */
package app.listeners3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.utils.AppUtils;

public final class RegistrationRunnable implements Runnable {
    public final int mode;
    public final BjsMainActivity.DeviceRegistrationTask owner;

    public RegistrationRunnable(BjsMainActivity.DeviceRegistrationTask deviceRegistrationTask, int i) {
        this.mode = i;
        this.owner = deviceRegistrationTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String errorMessage = "Error while registering device for notifications";
        String registeredKey = "DEVICE_REGISTERED_FOR_NOTIFICATIONS";
        switch (this.mode) {
            case 0:
                BjsMainActivity.DeviceRegistrationTask deviceRegistrationTask = this.owner;
                // new Handler() binds to the calling thread's looper, so mode 0 has to run on a
                // thread that has one. The mode 1 run then happens on that same thread.
                new Handler().post(new RegistrationRunnable(deviceRegistrationTask, 1));
                return;
            default:
                BjsMainActivity.DeviceRegistrationTask deviceRegistrationTask2 = this.owner;
                boolean expired = deviceRegistrationTask2.sessionExpired;
                Context context = deviceRegistrationTask2.context;
                // Session expiry is checked before SSL failure. Both return without changing the
                // stored flag.
                if (expired) {
                    AppUtils.companion.handleSessionExpired(context);
                    return;
                } else if (deviceRegistrationTask2.sslFailed) {
                    AppUtils.Companion.handleSslError(context);
                    return;
                } else if (StringsKt.contains(deviceRegistrationTask2.resultMessage, errorMessage, false)) {
                    if (context == null) {
                        context = BjsApplication.companion.getAppContext();
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Memory", 0);
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putBoolean(registeredKey, false);
                    editor2.apply();
                    return;
                } else {
                    if (context == null) {
                        context = BjsApplication.companion.getAppContext();
                    }
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("Memory", 0);
                    SharedPreferences.Editor editor3 = sharedPreferences2.edit();
                    editor3.putBoolean(registeredKey, true);
                    editor3.apply();
                    return;
                }
        }
    }
}
