/*
 * Asks the server for the delivery charge on one address and hands the outcome to a listener on
 * the main thread. The constructor captures every request field. onPreExecute shows one of two
 * dialogs. doInBackground posts the fields as JSON and fills resultCode, message, deliveryCharge
 * and the tokenExpired and networkError flags. onPostExecute dismisses the dialog and reads those
 * fields to show a network-error screen, show a token-expired screen or call
 * deliveryChargeCallback, which must be set before execute for that last path.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.delivery.CartDataListener;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;
import app.ui.PhoneNumberNormalizer;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.text.DecimalFormat;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the delivery address to the service and reads back the delivery charge.
 */
public final class DeliveryChargeTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final boolean showFullDialog;
    /**
     * Starts as "" so the contentEquals call in onPostExecute never meets null when no branch
     * assigns a code, such as an empty 200 body, a null body or a parse exception.
     */
    public String resultCode;
    public String message;
    public String deliveryCharge;
    /**
     * Set only on HTTP 401. onPostExecute checks it after networkError and before resultCode, so
     * the callback is skipped.
     */
    public boolean tokenExpired;
    /**
     * Set only when the request throws SSLPeerUnverifiedException. It is checked first in
     * onPostExecute.
     */
    public boolean networkError;

    /**
     * At most one of these two dialogs is created per run, chosen by showFullDialog in
     * onPreExecute.
     */
    public LoadingDialog loadingDialog;
    public FunFactDialog fullScreenDialog;
    public final String customerId, loyaltyId, siteId, address1, address2, city, state, zipCode, deliveryDate, deliveryTime;
    public final String phoneNumber;
    public final PhoneNumberNormalizer phoneFormatter;

    /**
     * Assigned by the caller after construction and used without a null check in onPostExecute.
     */
    public CartDataListener deliveryChargeCallback;

    public DeliveryChargeTask(Context appContext, String strCustomerId, String strLoyaltyId, String strSiteId,
                              String strAddress1, String strAddress2, String strCity, String strState, String strZipCode,
                              String strDeliveryDate, String strDeliveryTime, String strDeliveryPhone, boolean showDialog,
                              boolean showFullDialog) {
        this.context = appContext;
        this.customerId = strCustomerId;
        this.loyaltyId = strLoyaltyId;
        this.siteId = strSiteId;
        this.address1 = strAddress1;
        this.address2 = strAddress2;
        this.city = strCity;
        this.state = strState;
        this.zipCode = strZipCode;
        this.deliveryDate = strDeliveryDate;
        this.deliveryTime = strDeliveryTime;
        this.showFullDialog = showFullDialog;
        this.resultCode = "";
        this.phoneNumber = strDeliveryPhone;
        phoneFormatter = new PhoneNumberNormalizer();
    }

    @Override
    public Boolean doInBackground(Void... voids) {

        boolean isRequestSuccessful = false;

        try {
            // The normalized value is used only to validate. A "notvalid" result stops the task
            // before any request, with resultCode still "". onPostExecute repeats the check so it
            // can report "-10".
            String formattedPhone = phoneFormatter.normalizePhone(phoneNumber);
            if ("notvalid".equalsIgnoreCase(formattedPhone)) {
                return false;
            }
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.orders.example/API/OOS.svc/GetDeliveryCharge".trim());
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("CustomerId", this.customerId);
            jsonObj.accumulate("LoyaltyId", this.loyaltyId);
            jsonObj.accumulate("SiteId", this.siteId);
            jsonObj.accumulate("Address1", this.address1);
            jsonObj.accumulate("Address2", this.address2);
            jsonObj.accumulate("City", this.city);
            // Sends only the first two characters, so "CA" stays "CA" and "CALIFORNIA" becomes
            // "CA". A null state or one shorter than two characters throws, the generic catch logs
            // it, and the task returns false.
            String s = this.state.substring(0, 2);
            jsonObj.accumulate("State", s);
            jsonObj.accumulate("ZipCode", this.zipCode);
            jsonObj.accumulate("DeliveryDate", this.deliveryDate);
            jsonObj.accumulate("DeliveryTime", this.deliveryTime);
            jsonObj.accumulate("DeliveryPhone", phoneNumber);
            String requestString = jsonObj.toString();
            request.setRequestJson(requestString);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);

            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);

            if (response.getStatusCode() == 200) {
                // Response headers are persisted only on a 200 response.
                AppUtils.Companion.storeHeaders(context, response.getHeaders());
                String strResponse = response.getResponseJson();
                // A null body on 200 leaves message, deliveryCharge and resultCode untouched, so
                // the callback gets "" and false.
                if (strResponse != null) {
                    if (strResponse.equalsIgnoreCase("")) {
                        message = "We're sorry.We encountered an error contacting our server to process your payment.Please try again.";
                    } else {
                        JSONObject jsonObject = new JSONObject(strResponse);

                        // Expects an object under GetDeliveryChargeResult holding Status plus
                        // either a Data array or an Error object. Any missing key throws
                        // JSONException, which the generic catch only logs.
                        JSONObject result = jsonObject.getJSONObject("GetDeliveryChargeResult");
                        String status = result.getString("Status");

                        if ("1".equalsIgnoreCase(status)) {
                            JSONArray array = result.getJSONArray("Data");
                            // Only the first Data entry is read, and an empty array throws.
                            JSONObject response_object = array.getJSONObject(0);

                            resultCode = response_object.getString("ResultCode");

                            deliveryCharge = response_object.getString("DeliveryCharge");

                            // Normalizes the charge to two decimals: "5" becomes "5.00" and
                            // "3.456" becomes "3.46". A non-numeric value throws after resultCode
                            // and the raw deliveryCharge were already assigned, so those raw
                            // values reach the callback with false.
                            DecimalFormat formatter = new DecimalFormat("0.00");
                            deliveryCharge = String.valueOf(formatter.format(Double.valueOf(deliveryCharge)));
                            message = response_object.getString("ResultMessage");

                            // Success needs HTTP 200, Status "1" and ResultCode "1". On a "0"
                            // ResultCode the charge and message are still filled for the caller.
                            isRequestSuccessful = "1".equalsIgnoreCase(resultCode);
                        } else {
                            // When Status is not "1", the code and description come from the Error
                            // object and the charge is blanked.
                            JSONObject Error = result.getJSONObject("Error");
                            resultCode = Error.getString("ErrorCode");
                            deliveryCharge = "";
                            message = Error.getString("ErrorDesc");
                        }
                    }
                }
            } else if (response.getStatusCode() == 401) {
                // "-903" marks the expired token. onPostExecute shows the token-expired screen
                // instead of calling back.
                resultCode = "-903";
                tokenExpired = true;
            } else if (response.getStatusCode() == 400) {
                // Only the code is set here, so the callback receives a null message and a null
                // charge.
                resultCode = "400";
                isRequestSuccessful = false;
            } else {
                message = "Please try again later";
                isRequestSuccessful = false;
                resultCode = "-1";
            }
        } catch (SSLPeerUnverifiedException e) {
            // An unverified TLS peer is reported as lost connectivity through networkError.
            this.resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION";
            networkError = true;
            Log.d("GetDeliveryCharge", "" + e);
        } catch (Exception e) {
            // Fields keep whatever values they held when the exception struck.
            Log.d("GetDeliveryCharge", "" + e);
        }

        return isRequestSuccessful;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (showFullDialog) {
            this.fullScreenDialog = FunFactDialog.getInstance(this.context);
            this.fullScreenDialog.show();
        } else {
            this.loadingDialog = LoadingDialog.obtain(this.context);
            this.loadingDialog.show();
        }
    }

    @Override
    public void onPostExecute(Boolean isRequestSuccessful) {
        super.onPostExecute(isRequestSuccessful);

        // Only one dialog exists per run, so dismissing the first one found is enough.
        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
            fullScreenDialog = null;
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Runs before the flag checks, so an invalid phone always reports "-10" with an empty
        // charge, whatever happened in the background.
        String formattedPhone = phoneFormatter.normalizePhone(phoneNumber);
        if ("notvalid".equalsIgnoreCase(formattedPhone)) {
            deliveryChargeCallback.onDeliveryChargeResult("-10", "Not a valid phone number.", "", isRequestSuccessful);
            return;
        }

        if (this.networkError) {
            AppUtils.Companion.showNetworkError(context);
        } else if (this.tokenExpired) {
            AppUtils.helper.showTokenExpired(context);
        }else if (resultCode.contentEquals("-1")) {
            deliveryChargeCallback.onDeliveryChargeResult(resultCode, message, deliveryCharge, isRequestSuccessful);

        }else {
            deliveryChargeCallback.onDeliveryChargeResult(resultCode, message, deliveryCharge, isRequestSuccessful);
        }

    }
}
