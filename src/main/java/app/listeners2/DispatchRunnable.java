/*
 * Runs one of three jobs chosen by mode, taking its inputs from the three fields the constructor
 * stores. In modes 0 and 1, when the flag is true, the host fragment's activity becomes AppUtils'
 * current activity and a message built from a resource format and the stored text is shown; any
 * failure is logged through the host's logger. Mode 2 checks that the calling uid is the app's own
 * and records a flag in shared preferences. It then sets or clears the notification delegate
 * according to the flag and always completes the task. Any other mode returns at once.
 */
package app.listeners2;

import com.quarinix.android.splitpayment.PayNowGroupCheck;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

/**
 * One Runnable serving three jobs. The mode fixes the runtime types of magicCartContext and
 * magicCartSnackbar, so a mismatched pair throws ClassCastException in run().
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Holds the constructor's message argument: the text shown in modes 0 and 1, and the
     * TaskCompletionSource in mode 2.
     */
    public final Object magicCartSnackbar;
    /**
     * The host object: a PayNowGroupCheck in mode 0, a CheckoutFragment in mode 1 and a Context in
     * mode 2.
     */
    public final Object magicCartContext;
    /**
     * Holds the constructor's boolean. In modes 0 and 1 it decides whether the message is shown,
     * and in mode 2 whether the delegate is set or cleared.
     */
    public final boolean magicCartMessage;
    public final int mode;

    public DispatchRunnable(int mode, Object ctx, Object message, boolean snackbar) {
        this.mode = mode;
        this.magicCartContext = ctx;
        this.magicCartSnackbar = message;
        this.magicCartMessage = snackbar;
    }

    @Override
    public final void run() {
        String shown;
        switch (mode) {

            // -------------------- show message on the PayNowGroupCheck's activity when the flag is set --------------------
            case 0: {
                PayNowGroupCheck host = (PayNowGroupCheck) magicCartContext;
                shown = (String) magicCartSnackbar;
                boolean success = magicCartMessage;

                // A null host throws NullPointerException here, before the flag is checked and
                // outside the try.
                host.getClass();
                if (success) {
                    try {
                        AppUtils.AppUtilsHelper utils = AppUtils.helper;
                        FragmentActivity activity = host.getActivity();
                        // A fragment with no activity returns null; requireNonNull then throws,
                        // and the catch logs it instead of showing the message.
                        Objects.requireNonNull(activity);
                        utils.getClass();
                        // A static field, so this activity stays visible to every other reader of
                        // AppUtils.currentActivity after this call.
                        AppUtils.currentActivity = activity;
                        // The resource string serves as the format pattern, with the stored text
                        // as its single argument.
                        AppUtils.AppUtilsHelper.showMessage(String.format(host.getString(2131886987), new Object[]{shown}));
                    } catch (Exception e) {
                        Level level = Level.SEVERE;
                        // Every exception in the show path is logged at SEVERE and not rethrown.
                        host.logger.log(level, "Unexpected Exception in processing!", e);
                    }
                }
                return;
            }

            // -------------------- show message on the CheckoutFragment's activity when the flag is set --------------------
            case 1: {
                CheckoutFragment shownHost = (CheckoutFragment) magicCartContext;
                shown = (String) magicCartSnackbar;
                boolean success = magicCartMessage;

                shownHost.getClass();
                if (success) {
                    try {
                        AppUtils.AppUtilsHelper utils = AppUtils.helper;
                        FragmentActivity activity = shownHost.getActivity();
                        // Same path as mode 0, with a CheckoutFragment as host.
                        Objects.requireNonNull(activity);
                        utils.getClass();
                        AppUtils.currentActivity = activity;
                        AppUtils.AppUtilsHelper.showMessage(String.format(shownHost.getString(2131886987), new Object[]{shown}));
                    } catch (Exception e) {
                        Level level = Level.SEVERE;
                        shownHost.logger.log(level, "Unexpected Exception in processing!", e);
                    }
                }
                return;
            }

            // -------------------- notification delegate setup; the task is completed in every case --------------------
            case 2: {
                Context context = (Context) magicCartContext;
                TaskCompletionSource<Void> result = (TaskCompletionSource<Void>) magicCartSnackbar;

                try {
                    // Binder.getCallingUid gives the uid of the binder caller being served, or
                    // this process's own uid when no call is in progress. Only a match with the
                    // app's uid changes anything.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        Context app = context.getApplicationContext();
                        // Falls back to the given context when it has no application context.
                        if (app == null) app = context;

                        SharedPreferences prefs =
                                app.getSharedPreferences("com.google.firebase.messaging", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        // apply writes asynchronously. The flag is recorded whether the delegate
                        // is about to be set or cleared.
                        editor.apply();

                        NotificationManager nm = context.getSystemService(NotificationManager.class);

                        boolean configure = magicCartMessage;

                        if (!configure) {
                            // The delegate is cleared only when it names exactly that package. Any
                            // other delegate is left unchanged.
                            if ("com.google.android.gms".equals(nm.getNotificationDelegate())) {
                                nm.setNotificationDelegate(null);
                            }
                        } else {
                            nm.setNotificationDelegate("com.google.android.gms");
                        }
                    }
                } finally {
                    // Runs even when a step above throws, so anything waiting on the task is
                    // released; the exception still propagates afterwards. trySetResult does
                    // nothing if the task is already complete.
                    result.trySetResult(null);
                }
                return;
            }

            default:
                // Any mode above 2 was the Airship channel library's own update hand-off, which is
                // not built here; nothing of the app runs it.
                return;
        }
    }
}
