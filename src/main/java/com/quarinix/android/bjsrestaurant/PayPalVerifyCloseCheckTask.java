/*
 * Sends a PayPal verify-and-close-check request for the open check held by CheckoutFragment and
 * routes the reply. onPreExecute shows a loading dialog. doInBackground builds the JSON body from
 * the fragment's check, tip, discount, tax and guest fields plus device data, then posts it. It
 * leaves the outcome in the fragment's shared result field, with "-903" and
 * "INTERNET_UNAVAILABILITY_EXCEPTION" as sentinels. onPostExecute clears the submitting flag and
 * handles the sentinels. It then parses the reply and, on success, starts SubmitOrderTask or opens
 * OpenChecksFragment; on failure it shows the server error.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayPalVerifyCloseCheckTask extends AsyncTask {
    /**
     * Fragment that supplies every request field and receives result, resultCode, resultMessage,
     * paymentId and guestName.
     */
    public final CheckoutFragment checkout;

    /**
     * Set to 1 by the constructor and sent as RemovePayPalSavedLogin.
     */
    public final int removeSavedLogin;

    public LoadingDialog loadingDialog;


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Created on the main thread before the request; onPostExecute dismisses it if it is still
        // showing.
        loadingDialog = LoadingDialog.obtain(checkout.getActivity());
        loadingDialog.show();
    }

    @Override
    public final Object doInBackground(Object[] paramsArray) {
        CheckoutFragment owner = checkout;
        try {
            JSONObject payPalVerifyCheckObj = new JSONObject();
            // A non-numeric siteId throws here, which skips the request and leaves owner.result as
            // it was.
            payPalVerifyCheckObj.accumulate("SiteId", Integer.parseInt(owner.siteId));
            payPalVerifyCheckObj.accumulate("CheckDate", owner.checkDate);
            payPalVerifyCheckObj.accumulate("CheckNumber", owner.checkNumber);
            payPalVerifyCheckObj.accumulate("GOId", 0);
            payPalVerifyCheckObj.accumulate("PId", 0);
            // Signed-in users send the name and loyalty id from the beer-club prefs, with null as
            // the loyalty id when none is stored. Guests use the guest prefs, where a missing
            // loyalty id becomes "0".
            if (AppUtils.helper.isLoggedIn(owner.getActivity())) {
                owner.guestName = PreferenceStore.getMemoryPrefsForBeerClub(owner.getActivity()).getString("firstname", "") + " " + PreferenceStore.getMemoryPrefsForBeerClub(owner.getActivity()).getString("lastname", "");
                String loyaltyIdGuestUser = PreferenceStore.getMemoryPrefsForBeerClub(owner.getActivity()).getString("loyltyid", null);
                payPalVerifyCheckObj.accumulate("GuestName", owner.guestName);
                payPalVerifyCheckObj.accumulate("LoyaltyId", loyaltyIdGuestUser);
            } else {
                String firstName = PreferenceStore.getGuestUserPrefs(owner.getActivity()).getString("guestuserfirstname", "");
                String lastName = PreferenceStore.getGuestUserPrefs(owner.getActivity()).getString("guestuserlastname", "");
                owner.guestName = firstName + " " + lastName;
                String loyaltyID = PreferenceStore.getGuestLoyaltyPrefs(owner.getActivity()).getString("loyaltyIdGuestUser", "0");
                payPalVerifyCheckObj.accumulate("GuestName", owner.guestName);
                payPalVerifyCheckObj.accumulate("LoyaltyId", loyaltyID);
            }
            payPalVerifyCheckObj.accumulate("PayPalPayId", owner.payPalPayId);
            payPalVerifyCheckObj.accumulate("CheckSubTotal", owner.checkSubTotal);
            // Always two decimals with a period separator, so a parsed tip of 5.5 is sent as
            // "5.50" whatever the device locale.
            payPalVerifyCheckObj.accumulate("TipAmt", String.format(Locale.US, "%.2f", CheckoutFragment.parseAmount(owner.tip)));
            payPalVerifyCheckObj.accumulate("DiscAmt", owner.discountAmount);
            payPalVerifyCheckObj.accumulate("TaxAmt", owner.taxAmount);
            payPalVerifyCheckObj.accumulate("RemovePayPalSavedLogin", removeSavedLogin);
            payPalVerifyCheckObj.accumulate("DeviceType", "Phone");
            payPalVerifyCheckObj.accumulate("DeviceName", "Android");
            payPalVerifyCheckObj.accumulate("DeviceUUID", PreferenceStore.getAndroidId(owner.getActivity()));
            payPalVerifyCheckObj.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(owner.getActivity()));
            payPalVerifyCheckObj.accumulate("AppVersion", owner.appVersion);
            String requestJson = payPalVerifyCheckObj.toString().trim();
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.ordering.example/Service/PayPal.svc/PaypalVerifyCloseCheckP4");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            postRequest.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(owner.getActivity(), postRequest);
            // Only 200 replaces result with the reply body and stores its headers; 401 becomes the
            // "-903" sentinel, and any other status leaves result unchanged.
            if (response.getStatusCode() == 200) {
                AppUtils.helper.storeHeaders(owner.getActivity(), response.getHeaders());
                owner.result = response.getResponseJson();
            } else if (response.getStatusCode() == 401) {
                owner.result = "-903";
            }
        } catch (Exception e) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // a failed peer verification is reported as missing connectivity
            if (e instanceof SSLPeerUnverifiedException) {
                owner.result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            }
        }
        // Returns the shared field; onPostExecute reads owner.result directly, so both see the
        // same value.
        return owner.result;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        // Cleared first, on every path, including the failure ones below.
        OrderHelper.submitting = false;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        CheckoutFragment owner = checkout;
        if (!TextUtils.isEmpty(owner.result) && owner.result.equalsIgnoreCase("-903")) {
            AppUtils.helper.showSessionExpired(owner.getActivity());
        } else if (!TextUtils.isEmpty(owner.result) && owner.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoInternetDialog(owner.getActivity());
        } else {
            // An empty reply shows the generic error, then still falls into the parse below, where
            // the JSON constructor throws and the exception is only logged.
            if (owner.result.equalsIgnoreCase("")) {
                AppUtils.helper.setCurrentActivity(Objects.requireNonNull(owner.getActivity()));
                AppUtils.helper.showMessage(owner.getActivity().getResources().getString(R.string.errmsg));
            }
            try {
                JSONObject regobj = new JSONObject(owner.result);
                JSONObject innerObj = regobj.getJSONObject("PayPalVerifyCloseCheckP4Result");
                String status = innerObj.getString("Status");
                // Status "1" is success and "0" carries an error object; any other value shows
                // whatever resultMessage the fragment already holds.
                if (status.equalsIgnoreCase("1")) {
                    JSONArray dataArray = innerObj.getJSONArray("Data");
                    // Only the first Data entry is read; an empty array does nothing further.
                    if (!dataArray.isNull(0)) {
                        JSONObject responseData = dataArray.getJSONObject(0);
                        owner.resultCode = responseData.getString("ResultCode");
                        owner.resultMessage = responseData.getString("ResultMessage");
                        owner.paymentId = responseData.getString("PaymentId");
                        // Ensures a trailing period, e.g. "Payment posted" becomes "Payment
                        // posted.".
                        if (!owner.resultMessage.endsWith(".")) {
                            owner.resultMessage = owner.resultMessage + ".";
                        }
                        // updateUi runs with the new code, message and payment id before either
                        // follow-up path.
                        owner.updateUi();
                        if (owner.useSubmitOrder) {
                            new SubmitOrderTask(owner).execute();
                        } else {
                            // The payment number is the text between the first and second colon,
                            // taken after the period was added. For example, "Paid:4711" is now
                            // "Paid:4711." and stores "4711.".
                            if (!TextUtils.isEmpty(owner.resultMessage) && owner.resultMessage.contains(":")) {
                                String[] msgParts = owner.resultMessage.split(":");
                                String paymentNumber = msgParts[1];
                                BjsApplication.Companion.getInstance().setPaymentNumber(paymentNumber);
                                AppUtils.helper.setCurrentActivity(Objects.requireNonNull(owner.getActivity()));
                                AppUtils.helper.showMessage(owner.resultMessage);
                            }
                            String checkNumber = owner.checkNumber;
                            if (checkNumber != null) {
                                BjsApplication.Companion.getInstance().setLastLocationCode(checkNumber);
                            }
                            Fragment fragment = new OpenChecksFragment();
                            FragmentManager fragmentManager = owner.hostActivity.getSupportFragmentManager();
                            Bundle b = new Bundle();
                            b.putString("FRAGMENT_TO_BE_OPENED", "NOTIFICATION_MOBILEPAY_OPENCHECK");
                            b.putString("opencheck_payment_success", "opencheck_payment_success");
                            fragment.setArguments(b);
                            BjsApplication.Companion.getInstance().setOpenCheckPaid(true);
                            FragmentManager childFragmentManager = fragmentManager;
                            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
                            // Replaces the menu list container under the tag "paymentfragment";
                            // the unnamed back-stack entry lets back return to the replaced
                            // fragment.
                            beginTransaction.replace(R.id.menuitemlist_layout, fragment, "paymentfragment");
                            beginTransaction.addToBackStack(null);
                            beginTransaction.commit();
                        }
                    }
                } else if (status.equalsIgnoreCase("0")) {
                    // The server error text is shown with a trailing period added if it is
                    // missing.
                    JSONObject err = innerObj.getJSONObject("Error");
                    String errMsg = err.getString("ErrorDesc");
                    if (!errMsg.endsWith(".")) {
                        errMsg = errMsg + ".";
                    }
                    AppUtils.helper.setCurrentActivity(Objects.requireNonNull(owner.getActivity()));
                    AppUtils.helper.showMessage(errMsg);
                } else {

                    AppUtils.helper.setCurrentActivity(Objects.requireNonNull(owner.getActivity()));
                    AppUtils.helper.showMessage(owner.resultMessage);
                }
            } catch (Exception e) {
                // Missing keys or malformed JSON are logged only, and the user gets no further
                // message.
                Level level = Level.INFO;
                owner.logger.log(level, "Unexpected Exception in processing!", e);
            }
        }
    }

    public PayPalVerifyCloseCheckTask(CheckoutFragment checkout) {
        super();
        this.checkout = checkout;
        this.removeSavedLogin = 1;
    }
}
