/*
 * Makes a single TextView visible when run. Every branch ends by setting the view to VISIBLE, so
 * the integer type given at construction only decides which branch runs, not the result.
 */
package app.listeners;

import android.location.Location;
import android.widget.TextView;

import app.checkout.BeerClubRedeemFragment;
import app.checkout.BeerGiftFragment;
import app.checkout.CheckoutFormFragment;
import app.checkout.PaymentCardFragment;
import app.listeners3.ForgotPasswordFragment2;
import com.quarinix.android.login.BjsLoginScreenFragment;

import com.quarinix.android.bjsrestaurant.CustomerLookupFragment;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int type;
    /**
     * The view is captured at construction; run throws NullPointerException when it is run with a
     * null view.
     */
    public final TextView view;

    public VisibilityRunnable(TextView textView, int type) {
        this.type = type;
        this.view = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.view;
        // visibility 0 is View.VISIBLE
        switch (this.type) {
            // Types 0 through 10 and the default branch all make the same checkNotNull and
            // setVisibility calls on the captured view.
            case 0:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 1:
                int redeemDefault = BeerClubRedeemFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 2:
                Location lastLocation = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 3:
                int requestNone = CheckoutFormFragment.REQUEST_NONE;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 4:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 5:
                int zeroValue = CustomerLookupFragment.ZERO_VALUE;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 6:
                int noArgValue = ForgotPasswordFragment2.NO_ARG_VALUE;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 7:
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 8:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 9:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            case 10:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
            // Any type above 10 also shows the view.
            default:
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
