/*
 * Receives payment results and state-change events for the main activity. A success goes to a
 * checkout fragment found by one of two tags, but only if that fragment is added and visible.
 * Failure and cancellation each show a fixed message. State changes are forwarded to the
 * activity's pending fragment.
 */
package app.listeners3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.StateChangeListener;
import app.checkout.PaymentCallback;
import app.payment.PaymentCanceled;
import app.payment.PaymentResult;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AppUtils;

public final class PaymentResultHandler implements PaymentCallback, StateChangeListener {
   public final BjsMainActivity activity;

   public PaymentResultHandler(BjsMainActivity activity) {
      this.activity = activity;
   }

   public void onPaymentResult(PaymentResult result) {
      BjsMainActivity.Companion companion = BjsMainActivity.sharedState;
      FragmentActivity host = this.activity;

      if (result instanceof PaymentResult.Success) {
         PaymentResult.Success success = (PaymentResult.Success) result;
         Fragment payNow = host.getSupportFragmentManager().findFragmentByTag("PayNow");
         CheckoutFragment fallback = null;
         CheckoutFragment checkout;
         // A fragment under the "PayNow" tag that is not a CheckoutFragment is treated the same as
         // no fragment.
         if (payNow instanceof CheckoutFragment) {
            checkout = (CheckoutFragment) payNow;
         } else {
            checkout = null;
         }

         // The "PayNow" fragment wins when it is added and visible. Only otherwise is
         // "PayNowFragment" tried, and if neither qualifies the success is not delivered anywhere.
         if (checkout != null && checkout.isAdded() && checkout.isVisible()) {
            checkout.handlePaymentSuccess(success);
         } else {
            Fragment payNowFragment = host.getSupportFragmentManager().findFragmentByTag("PayNowFragment");
            if (payNowFragment instanceof CheckoutFragment) {
               fallback = (CheckoutFragment) payNowFragment;
            }

            if (fallback != null && fallback.isAdded() && fallback.isVisible()) {
               fallback.handlePaymentSuccess(success);
            }
         }
      } else if (result instanceof PaymentResult.Failure) {
         AppUtils.Companion.getClass();
         AppUtils.Companion.showMessage(host, "PayPal payment failed!");
      } else if (result instanceof PaymentCanceled) {
         AppUtils.Companion.getClass();
         AppUtils.Companion.showMessage(host, "PayPal payment was cancelled!");
      }

   }

   @Override
   public void onStateChanged(boolean state) {
      BjsMainActivity.Companion companion = BjsMainActivity.sharedState;
      BjsMainActivity host = this.activity;

      Fragment pending = host.pendingFragment;
      // With no pending fragment the event is dropped. A pending fragment must implement
      // StateChangeListener or the cast throws ClassCastException.
      if (pending != null) {
         ((StateChangeListener) pending).onStateChanged(state);
      }

   }
}
