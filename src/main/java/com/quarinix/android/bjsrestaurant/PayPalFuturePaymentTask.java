/*
 * Charges a future-payment authorization against the check held by CheckoutFragment and routes the
 * outcome. onPreExecute shows a loading dialog, doInBackground builds a JSON request from the
 * fragment's check fields and stored preferences and posts it, and onPostExecute dismisses the
 * dialog and acts on the reply. The fragment is shared state: the task reads its check data and
 * writes guestName, responseData and the result fields back into it. A "-903" sentinel leads to
 * session-expiry handling and a network-error sentinel leads to a network error; any other value
 * is parsed as the server's reply.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayPalFuturePaymentTask extends AsyncTask<Void, Void, String> {

    /**
     * Source of the check data and the place every result is written, so the task depends on this
     * fragment and its activity for its whole run.
     */
    public final CheckoutFragment checkFragment;
    public final String authCode;
    public final String coRelId;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task
     * executes.
     */
    public LoadingDialog progressDialog;

    public PayPalFuturePaymentTask(CheckoutFragment checkoutFragment, String authCode, String coRelId) {
        this.checkFragment = checkoutFragment;
        this.authCode = authCode;
        this.coRelId = coRelId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is tied to the fragment's current activity; onPostExecute dismisses it only
        // while it is still showing.
        progressDialog = LoadingDialog.obtain(checkFragment.getActivity());
        progressDialog.show();
    }

    /**
     * Returns checkFragment.responseData rather than a local value; status codes other than 200
     * and 401 leave that field as it already was.
     */
    @Override
    public String doInBackground(Void... params) {
        try {
            // Each key is accumulated once, so accumulate here acts like put and no key turns into
            // an array.
            JSONObject paymentDetailsJson = new JSONObject();
            paymentDetailsJson.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(checkFragment.getActivity()).getString("customerid", null));
            // A non-numeric siteId or checkNumber throws NumberFormatException, which the generic
            // catch logs, and the request is never sent.
            paymentDetailsJson.accumulate("SiteId", Integer.parseInt(checkFragment.siteId));
            paymentDetailsJson.accumulate("CheckDate", checkFragment.checkDate);
            paymentDetailsJson.accumulate("CheckNumber", Integer.parseInt(checkFragment.checkNumber));
            paymentDetailsJson.accumulate("GOId", 0);
            paymentDetailsJson.accumulate("PId", 0);

            if (AppUtils.AppUtilsHelper.isLoggedIn(checkFragment.getActivity())) {
                // The assignment inside the call stores the joined name on the fragment and also
                // sends it; "Ann" and "Lee" give "Ann Lee", and missing names give a single space.
                paymentDetailsJson.accumulate("GuestName", checkFragment.guestName = PreferenceStore.getMemoryPrefsForBeerClub(checkFragment.getActivity()).getString("firstname", "") + " " + PreferenceStore.getMemoryPrefsForBeerClub(checkFragment.getActivity()).getString("lastname", ""));
                paymentDetailsJson.accumulate("LoyaltyId", PreferenceStore.getMemoryPrefsForBeerClub(checkFragment.getActivity()).getString("loyltyid", null));
            } else {
                checkFragment.guestName = PreferenceStore.getGuestUserPrefs(checkFragment.getActivity()).getString("guestuserfirstname", "") + " " + PreferenceStore.getGuestUserPrefs(checkFragment.getActivity()).getString("guestuserlastname", "");

                // A guest with no stored loyalty id is sent "0".
                String loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(checkFragment.getActivity()).getString("loyaltyIdGuestUser", "0");
                paymentDetailsJson.accumulate("GuestName", checkFragment.guestName);
                paymentDetailsJson.accumulate("LoyaltyId", loyaltyId);
            }
            paymentDetailsJson.accumulate("CheckSubTotal", checkFragment.checkSubTotal);
            // Locale.US keeps the decimal separator a period, so a parsed tip of 3.5 is sent as
            // "3.50".
            paymentDetailsJson.accumulate("TipAmt", String.format(Locale.US, "%.2f", CheckoutFragment.parseTipAmount(checkFragment.tipAmount)));
            paymentDetailsJson.accumulate("DiscAmt", checkFragment.discountAmount);
            paymentDetailsJson.accumulate("TaxAmt", checkFragment.taxAmount);
            paymentDetailsJson.accumulate("FPAuthCode", authCode);
            paymentDetailsJson.accumulate("CoRelId", coRelId);
            paymentDetailsJson.accumulate("DeviceType", "Phone");
            paymentDetailsJson.accumulate("DeviceName", "Android");
            paymentDetailsJson.accumulate("DeviceUUID", PreferenceStore.getAndroidId(checkFragment.getActivity()));
            paymentDetailsJson.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(checkFragment.getActivity()));
            paymentDetailsJson.accumulate("AppVersion", checkFragment.appVersion);
            String paymentDetails = paymentDetailsJson.toString().trim();

            BjsPOSTRequest processPayPalFuturePayment = new BjsPOSTRequest();
            processPayPalFuturePayment.setRequestUrl("https://services1.dining-api.example/Services/PayPal.svc/ProcessPaypalFuturePaymentP4");
            processPayPalFuturePayment.setHeadersRequired(true);
            processPayPalFuturePayment.setLoginOrRegToBePerformed(false);
            processPayPalFuturePayment.setRequestJson(paymentDetails);

            // Runs on the background thread; failures surface as exceptions and reach the catch
            // blocks below.
            BjsHttpResponse response = BjsHTTPClient.doPost(checkFragment.getActivity(), processPayPalFuturePayment);

            String tag = OrderHelper.TAG;

            if (response.getStatusCode() == 200) {
                // Response headers are saved only on success, before the body is stored.
                AppUtils.AppUtilsHelper.saveHeaders(checkFragment.getActivity(), response.getHeaders());
                if (response.getResponseJson() != null)
                    checkFragment.responseData = response.getResponseJson();
            } else if (response.getStatusCode() == 401) {
                // Marks an expired session for onPostExecute
                checkFragment.responseData = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            // A peer-verification failure is treated as lost connectivity and mapped to the
            // sentinel that onPostExecute turns into a network error.
            checkFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            checkFragment.responseData = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            checkFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return checkFragment.responseData;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Cleared first, so the processing flag resets on every outcome, including the error
        // branches below.
        OrderHelper.isProcessing = false;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // "-903" is the sentinel written for a 401 in doInBackground.
        if (!TextUtils.isEmpty(checkFragment.responseData) && checkFragment.responseData.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(checkFragment.getActivity());
        } else if (!TextUtils.isEmpty(checkFragment.responseData) && checkFragment.responseData.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.AppUtilsHelper.showNetworkError(checkFragment.getActivity());
        } else {

            // An empty body shows the empty-result message; parsing it then throws and is only
            // logged by the catch below.
            if (checkFragment.responseData.equalsIgnoreCase("") || checkFragment.responseData.isEmpty()) {
                AppUtils.currentActivity = checkFragment.getActivity();
                AppUtils.AppUtilsHelper.showMessage(checkFragment.getActivity().getResources().getString(R.string.empty_result));
            }
            try {

                JSONObject payFPOverNow = new JSONObject(checkFragment.responseData);
                // The payment state is reset only once the body parses as JSON, before any result
                // field is read.
                checkFragment.resetPaymentState();
                JSONObject payFPResult = payFPOverNow.getJSONObject("ProcessPayPalFuturePaymentP4Result");
                // Status "1" means the call itself succeeded; the outcome of the payment is then
                // decided by ResultCode.
                if (payFPResult.getString("Status").equalsIgnoreCase("1")) {
                    JSONArray payOverNowData = payFPResult.getJSONArray("Data");
                    // An empty Data array or a JSON null at index 0 ends handling here with
                    // nothing shown.
                    if (!payOverNowData.isNull(0)) {
                        JSONObject dataJson = payOverNowData.getJSONObject(0);
                        checkFragment.resultCode = dataJson.getString("ResultCode");
                        checkFragment.resultMessage = dataJson.getString("ResultMessage");
                        checkFragment.paymentId = dataJson.getString("PaymentId");
                        if (!TextUtils.isEmpty(checkFragment.paymentId)) {
                            // The payment id is kept on the application only when the server
                            // returned one.
                            BjsApplication.Companion.getInstance().setPaymentId(checkFragment.paymentId);
                        }
                        // Ensures a single trailing period, so "Approved" becomes "Approved."
                        // while "Approved." stays unchanged.
                        if (!checkFragment.resultMessage.endsWith(".")) {
                            checkFragment.resultMessage = checkFragment.resultMessage + ".";
                        }
                        // Any ResultCode containing a minus sign, such as "-1", counts as a failed
                        // payment and only shows the message.
                        if (checkFragment.resultCode.contains("-")) {
                            AppUtils.currentActivity = checkFragment.getActivity();
                            AppUtils.AppUtilsHelper.showErrorMessage(checkFragment.resultMessage);
                        } else {
                            // When an order still has to be submitted, SubmitOrderTask takes over
                            // and this task does no navigation.
                            if (checkFragment.needsSubmitOrder) {
                                new SubmitOrderTask(checkFragment).execute();
                            } else {
                                if (checkFragment.resultMessage.contains(":")) {
                                    // Only the second piece is stored; "Paid:1234." yields
                                    // "1234.", and text after a second colon is dropped.
                                    String[] split = checkFragment.resultMessage.split(":");
                                    BjsApplication.Companion.getInstance().setPaymentDetail(split[1]);

                                    AppUtils.currentActivity = checkFragment.getActivity();
                                    AppUtils.AppUtilsHelper.showMessage(checkFragment.resultMessage);
                                }

                                // The check number is recorded as the last location code whether
                                // or not a message was shown.
                                if (checkFragment.checkNumber != null) {
                                    BjsApplication.Companion.getInstance().setLastLocationCode(checkFragment.checkNumber);
                                }

                                // The arguments and the open-check payment flag tell the
                                // open-checks screen to show the payment-success state.
                                OpenChecksFragment openChecksFragment = new OpenChecksFragment();
                                FragmentManager fragMgr = checkFragment.hostActivity.getSupportFragmentManager();
                                Bundle bun = new Bundle();
                                bun.putString("FRAGMENT_TO_BE_OPENED", "NOTIFICATION_MOBILEPAY_OPENCHECK");
                                bun.putString("opencheck_payment_success", "opencheck_payment_success");
                                openChecksFragment.setArguments(bun);
                                BjsApplication.Companion.getInstance().setOpenCheckPaymentFlag(true);

                                FragmentTransaction fragTran = fragMgr.beginTransaction();
                                // Replaces the main content and adds the change to the back stack,
                                // so Back returns to checkout.
                                fragTran.replace(R.id.mainContent, openChecksFragment, "paymentfragment");
                                fragTran.addToBackStack(null);
                                fragTran.commit();
                            }
                        }

                    }
                } else {
                    AppUtils.currentActivity = checkFragment.getActivity();
                    // The server's reason is Error.ErrorDesc (its trailing period dropped, as one is
                    // added below); without it this shows whatever checkFragment.resultMessage holds.
                    JSONObject error = payFPResult.optJSONObject("Error");
                    // ErrorDesc is used only when present and non-empty; otherwise the earlier
                    // resultMessage is shown.
                    if (error != null && !TextUtils.isEmpty(error.optString("ErrorDesc"))) {
                        // Strips one trailing period so that adding one below never doubles it:
                        // "Card declined." becomes "Card declined" and is shown as "Card
                        // declined.".
                        checkFragment.resultMessage = error.getString("ErrorDesc").replaceAll("\\.$", "");
                    }
                    AppUtils.AppUtilsHelper.showErrorMessage(checkFragment.resultMessage + ".");
                }
            } catch (Exception e) {
                // Parse errors and missing keys are logged only; the dialog is already dismissed
                // and nothing further is shown.
                checkFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }
}
