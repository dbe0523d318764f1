/*
 * Passes payment callbacks on to a PriceFormatter host. A failed authorization goes to the host's
 * error handler, and a ready one is launched from the host's activity. A launch that starts has
 * its pending request text saved in shared preferences, and a launch that fails goes to the error
 * handler. Collected data is stored on the host, while a collection failure only has its stack
 * trace printed.
 */
package app.listeners2;

import collector.CollectorCallback;
import collector.CollectorResult;
import payments.AuthRequest;
import payments.AuthRequestCallback;
import payments.LaunchResult;
import prefs.PendingRequestStore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

public final class PaymentResultListener implements CollectorCallback, AuthRequestCallback {

    public final PriceFormatter host;

    public PaymentResultListener(PriceFormatter host) {
        this.host = host;
    }

    @Override
    public void onAuthRequest(AuthRequest result) {
        PriceFormatter host = this.host;
        // A null host throws NullPointerException here, before the result is examined.
        host.getClass();

        if (result instanceof AuthRequest.Failure) {
            host.handlePaymentError(((AuthRequest.Failure) result).error);

        } else if (result instanceof AuthRequest.Ready) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // nothing is launched.
            FragmentActivity activity = host.requireActivity();
            AuthRequest.Ready bResult = (AuthRequest.Ready) result;

            LaunchResult outcome = host.paymentLauncher.launch(activity, bResult);

            // Outcomes other than Started and Failure are ignored.
            if (outcome instanceof LaunchResult.Started) {
                LaunchResult.Started pending = (LaunchResult.Started) outcome;

                PendingRequestStore helper = PendingRequestStore.INSTANCE;
                Context ctx = host.requireContext();
                helper.getClass();

                Context app = ctx.getApplicationContext();
                SharedPreferences sp = app.getSharedPreferences("PENDING_REQUEST_SHARED_PREFERENCES", 0);

                // apply saves asynchronously, and each started launch overwrites the same key.
                sp.edit()
                        .putString("PAYPAL_PENDING_REQUEST", pending.pendingRequest)
                        .apply();

            } else if (outcome instanceof LaunchResult.Failure) {
                host.handlePaymentError(((LaunchResult.Failure) outcome).error);
            }
        }
    }

    @Override
    public void onCollected(CollectorResult event) {
        PriceFormatter host = this.host;
        host.getClass();

        if (event instanceof CollectorResult.Success) {
            // Replaces any earlier collected data; event types other than Success and Failure are
            // ignored.
            host.collectedData = ((CollectorResult.Success) event).data;

        } else if (event instanceof CollectorResult.Failure) {
            ((CollectorResult.Failure) event).error.printStackTrace();
        }
    }
}
