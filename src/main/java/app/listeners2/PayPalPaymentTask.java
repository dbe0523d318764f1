/*
 * Submits a PayPal future payment for the check held by the host PriceFormatter and shows the
 * server's result. doInBackground builds the request from the host's check, tip, discount and tax
 * fields plus stored customer and device details. It posts the request and writes the raw reply or
 * a sentinel into host.result. onPostExecute clears OrderHelper.requestInProgress, dismisses the
 * dialog, handles the sentinels and then parses the reply. The host's result, resultCode,
 * resultMessage and guestName fields are written here as shared state.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PrefUtils;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayPalPaymentTask extends AsyncTask {
    public final PriceFormatter fragment;
    /**
     * The constructor always sets this to the empty string, and it is sent as FPAuthCode.
     */
    public final String fpAuthCode;
    public final String coRelId;
    /**
     * The dialog is created in onPreExecute, and onPostExecute relies on it being set.
     */
    public LoadingDialog progressDialog;

    public PayPalPaymentTask(PriceFormatter fragment, String coRelId) {
        this.fragment = fragment;
        this.fpAuthCode = "";
        this.coRelId = coRelId;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(fragment.getActivity());
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("CustomerId", PrefUtils.getMemoryPrefsForBeerClub(fragment.getActivity()).getString("customerid", null));
            // siteId and checkNumber are sent as integers, so a non-numeric value throws
            // NumberFormatException, which the general catch logs without setting result.
            jsonObject.accumulate("SiteId", Integer.parseInt(fragment.siteId));
            jsonObject.accumulate("CheckDate", fragment.checkDate);
            jsonObject.accumulate("CheckNumber", Integer.parseInt(fragment.checkNumber));
            jsonObject.accumulate("GOId", fragment.goId);
            jsonObject.accumulate("PId", fragment.pId);
            // The guest name joins first and last name with a space and is also stored on the
            // host; with neither stored, it is a single space.
            fragment.guestName = PrefUtils.getMemoryPrefsForBeerClub(fragment.getActivity()).getString("firstname", "") + " " + PrefUtils.getMemoryPrefsForBeerClub(fragment.getActivity()).getString("lastname", "");
            jsonObject.accumulate("GuestName", fragment.guestName);
            jsonObject.accumulate("LoyaltyId", PrefUtils.getMemoryPrefsForBeerClub(fragment.getActivity()).getString("loyltyid", null));
            jsonObject.accumulate("CheckSubTotal", fragment.checkSubTotal);
            // The tip is formatted with a dot as the decimal mark, e.g. 3.5 becomes "3.50", whatever
            // the device locale.
            jsonObject.accumulate("TipAmt", String.format(Locale.US, "%.2f", PriceFormatter.formatPrice(fragment.tipAmount)));
            jsonObject.accumulate("DiscAmt", fragment.discountAmount);
            jsonObject.accumulate("TaxAmt", fragment.taxAmount);
            jsonObject.accumulate("FPAuthCode", fpAuthCode);
            jsonObject.accumulate("CoRelId", coRelId);
            jsonObject.accumulate("DeviceType", "Phone");
            jsonObject.accumulate("DeviceName", "Android");
            jsonObject.accumulate("DeviceUUID", PrefUtils.getAndroidId(fragment.getActivity()));
            jsonObject.accumulate("DeviceOSVersion", PrefUtils.getDeviceRelease(fragment.getActivity()));
            jsonObject.accumulate("AppVersion", fragment.appVersion);
            String strJsonObject = jsonObject.toString().trim();

            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.restaurant.example/Services/PayPal.svc/ProcessPaypalFuturePaymentP4");
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(strJsonObject);
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(fragment.getActivity(), bjsPOSTRequest);
            String orderKey = OrderHelper.orderKey;
            // Only HTTP 200 saves headers and stores the body; any other status except 401 leaves
            // host.result as it was before this run.
            if (bjsHttpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                AppUtils.Helper.saveHeaders(fragment.getActivity(), bjsHttpResponse.getHeaders());
                fragment.result = bjsHttpResponse.getResponseJson();
            } else {
                if (bjsHttpResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    fragment.result = "-903";
                }
            }
        } catch (final javax.net.ssl.SSLPeerUnverifiedException e) {
            // An SSL peer verification failure becomes the no-internet sentinel.
            fragment.result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        } catch (Exception e) { // Handle other exceptions
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return fragment.result;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((String) o);
        // The flag is cleared before anything else, so it resets whatever the outcome.
        OrderHelper.requestInProgress = false;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // check for session expiry and intimate the user to start again
        if (!TextUtils.isEmpty(fragment.result) && fragment.result.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(fragment.getActivity());
        } else if (!TextUtils.isEmpty(fragment.result) && fragment.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Helper.showNoInternet(fragment.getActivity());
        } else {
            // An empty reply shows the toast, and parsing the empty string below then throws and
            // is logged.
            if (fragment.result.equalsIgnoreCase("")) {
                Toast.makeText(fragment.getActivity(), "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
            }
            try {
                final JSONObject baseJson = new JSONObject(fragment.result);
                // The reply is expected to hold a ProcessPayPalFuturePaymentP4Result object with
                // Status and a Data array whose first entry carries ResultCode and ResultMessage.
                final JSONObject processPayPalMobileRedemptionResponse = baseJson.getJSONObject("ProcessPayPalFuturePaymentP4Result");
                final String status = processPayPalMobileRedemptionResponse.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    final JSONArray dataArray = processPayPalMobileRedemptionResponse.getJSONArray("Data");
                    // A null first Data entry skips both the navigation and the message.
                    if (!dataArray.isNull(0)) {
                        final JSONObject dataJson = dataArray.getJSONObject(0);
                        fragment.resultCode = dataJson.getString("ResultCode");
                        fragment.resultMessage = dataJson.getString("ResultMessage");
                        final PaymentTabsFragment paymentTabsFragment = new PaymentTabsFragment();
                        // Codes without a minus sign, such as "1" or "0", replace the main
                        // container with the payment tabs, and this change is not added to the
                        // back stack.
                        if (!fragment.resultCode.contains("-")) {
                            FragmentManager fragmentManager = fragment.getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.main_fragment_container, paymentTabsFragment, "paymentfragment");
                            fragmentTransaction.commit();
                        }
                        // The result message is shown for every code, negative ones included.
                        FragmentActivity activity = fragment.getActivity();
                        Objects.requireNonNull(activity);
                        AppUtils.currentActivity = activity;
                        AppUtils.Helper.showMessage(fragment.resultMessage);
                    }
                } else {
                    // When Status is not "1", the message shown is host.resultMessage as an
                    // earlier reply left it, because this reply did not set it.
                    FragmentActivity activity = fragment.getActivity();
                    Objects.requireNonNull(activity);
                    AppUtils.currentActivity = activity;
                    AppUtils.Helper.showMessage(fragment.resultMessage);
                }
            } catch (Exception e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }
}
