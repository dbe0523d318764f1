/*
 * Passes the results of two asynchronous PayPal steps back to the checkout fragment. A correlation
 * result stores the correlation_id from its JSON data on the fragment, or logs the failure. A
 * PayPal request result either forwards its error to the fragment, or launches the ready request.
 * When the launch has started, the pending request string is saved to shared preferences under a
 * fixed key. A failed launch is forwarded to the fragment as an error.
 */
package app.listeners3;

import android.content.Context;
import android.util.Log;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;

import correlation.CorrelationCallback;
import correlation.CorrelationResult;
import paypal.LaunchResult;
import paypal.PayPalRequest;
import paypal.PayPalRequestCallback;
import requests.PendingRequestStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayPalResultListener implements CorrelationCallback, PayPalRequestCallback {
  public final int label;
  public final CheckoutFragment owner;

  public PayPalResultListener(CheckoutFragment checkoutFragment, int index) {
    this.label = index;
    this.owner = checkoutFragment;
  }

  @Override
  public void onCorrelationResult(CorrelationResult result) {
    CheckoutFragment checkoutFragment = this.owner;
    if (result instanceof CorrelationResult.Success) {
      try {
        // optString with a null fallback leaves correlationId null when the key is absent, and a
        // parse failure leaves the earlier value unchanged.
        checkoutFragment.correlationId = new JSONObject(((CorrelationResult.Success) result).data).optString("correlation_id", null);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Prefixing with "" lets a null id be logged as the text "null".
      Log.d("CoRelationId", "" + checkoutFragment.correlationId);
    } else if (result instanceof CorrelationResult.Failure) {
      ((CorrelationResult.Failure) result).error.printStackTrace();
      Log.d("CoRelationId", "" + ((CorrelationResult.Failure) result).error.getMessage());
    }
  }

  @Override
  public void onPayPalRequest(PayPalRequest request) {
    CheckoutFragment checkoutFragment = this.owner;
    if (request instanceof PayPalRequest.Failure) {
      checkoutFragment.onPayPalError(((PayPalRequest.Failure) request).error);
      return;
    }
    if (request instanceof PayPalRequest.Ready) {
      // requireActivity throws if the fragment is no longer attached when the request becomes
      // ready.
      LaunchResult launchResult = checkoutFragment.payPalLauncher.launch(checkoutFragment.requireActivity(), (PayPalRequest.Ready) request);
      if (launchResult instanceof LaunchResult.Started) {
        PendingRequestStore store = PendingRequestStore.INSTANCE;
        Context context = checkoutFragment.requireContext();
        store.getClass();
        String pendingRequest = ((LaunchResult.Started) launchResult).pendingRequest;
        // Written through the application context to a private preferences file. apply() saves
        // asynchronously, so the call does not block the UI thread.
        context.getApplicationContext().getSharedPreferences("PENDING_REQUEST_SHARED_PREFERENCES", 0).edit().putString("PAYPAL_PENDING_REQUEST", pendingRequest).apply();
      } else if (launchResult instanceof LaunchResult.Failure) {
        checkoutFragment.onPayPalError(((LaunchResult.Failure) launchResult).error);
      }
    }
  }
}
