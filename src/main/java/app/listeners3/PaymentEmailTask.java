/*
 * Asks a server to email a payment record, then reports the outcome to the user. onPreExecute
 * shows a loading dialog. doInBackground posts the payment id and an email address and leaves its
 * result in the CategoryFragment's paymentEmailResult field. onPostExecute dismisses the dialog
 * and turns that field into an alert, a session-expired flow or a network error. That fragment
 * field is the only channel between the background step and the UI step. Whenever no branch writes
 * it, the outcome depends on what it held before this task ran.
 */
package app.listeners3;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.CategoryFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentEmailTask extends AsyncTask<Void, Void, Void> {

    public final FragmentActivity activity;
    public final CategoryFragment fragment;
    public final String paymentId;

    /**
     * Created in onPreExecute and set back to null once dismissed.
     */
    public LoadingDialog progressDialog;

    public PaymentEmailTask(CategoryFragment fragment, FragmentActivity activity, String paymentId) {
        this.fragment = fragment;
        this.activity = activity;
        this.paymentId = paymentId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(activity);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... voids) {

        try {
            String url = "https://services1.restaurant.example/MobilePay.svc/SendPaymentEmail";
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl(url);
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            JSONObject jobj1 = new JSONObject();
            jobj1.accumulate("PaymentId", paymentId);
            boolean isLoggedIn = AppUtils.AppUtilsHelper.isLoggedIn(fragment.getActivity());
            // Logged-in users send the fragment's userEmail. Other users send the "email" entry of
            // the rewards memory preferences, which is null if that key is absent.
            if (isLoggedIn) {
                jobj1.accumulate("Email", fragment.userEmail);
            } else {
                SharedPreferences prefs = PreferenceStore.getMemoryPrefsForRewards(activity);
                String email = prefs.getString("email", null);
                jobj1.accumulate("Email", email);
            }
            postRequest.setRequestJson(jobj1.toString().trim());
            BjsHttpResponse response = BjsHTTPClient.doPost(activity, postRequest);
            int statusCode = response.getStatusCode();
            // Only statuses 200 and 401 write the result. Any other status leaves
            // paymentEmailResult as it was.
            if (statusCode == 200) {
                AppUtils.AppUtilsHelper.saveResponseHeaders(activity, response.getHeaders());
                if (response.getResponseJson() != null) {
                    fragment.paymentEmailResult = response.getResponseJson();
                }
            } else if (statusCode == 401) {
                // "-903" is the marker that onPostExecute reads as an expired session.
                fragment.paymentEmailResult = "-903";
            }
        } catch (SSLPeerUnverifiedException spe) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", spe);
            // An unverified SSL peer is reported as a network outage. Other exceptions are only
            // logged and leave the result untouched.
            fragment.paymentEmailResult = "INTERNET_UNAVAILABILITY_EXCEPTION";

        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            if (AppUtils.isDebug) {
                Log.e("error", "failed");
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is dismissed before any alert is raised below, so the loading dialog is gone
        // by the time a message appears.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (!TextUtils.isEmpty(fragment.paymentEmailResult) && fragment.paymentEmailResult
                .equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(activity);
        } else if (!TextUtils.isEmpty(fragment.paymentEmailResult) && fragment.paymentEmailResult
                .equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.AppUtilsHelper.showNetworkError(activity);
        } else {

            if (fragment.paymentEmailResult.equalsIgnoreCase("")) {
                AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                AppUtils.AppUtilsHelper.showAlert("We're sorry." + "We encountered an error contacting our server to process your payment."
                        + "Please try again.");
            }
            try {
                // Expected shape:
                // {"SendPaymentEmailResult":{"Status":"1","Data":[{"ResultMessage":...}]}}. A
                // missing key or non-JSON text throws, and that exception is only logged.
                JSONObject jObject = new JSONObject(fragment.paymentEmailResult);
                JSONObject paymentEmailRes = jObject.getJSONObject("SendPaymentEmailResult");
                String status = paymentEmailRes.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    JSONArray orderJsonArray = paymentEmailRes.getJSONArray("Data");
                    JSONObject dataJobj = orderJsonArray.getJSONObject(0);

                    String resultMsg = dataJobj.getString("ResultMessage");
                    // Adds a closing period when one is missing, so "Email sent" becomes "Email
                    // sent.". An empty message stays empty and produces no alert.
                    if (!resultMsg.isEmpty() && !resultMsg.endsWith(".")) {
                        resultMsg += ".";
                    }
                    if (!TextUtils.isEmpty(resultMsg)) {
                        AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.AppUtilsHelper.showAlert(resultMsg);

                    }
                } else {
                    AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                    AppUtils.AppUtilsHelper.showAlert("");
                }
            } catch (Exception e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                if (AppUtils.isDebug) {
                    Log.e("error", "failed");
                }
            }
        }
    }
}
