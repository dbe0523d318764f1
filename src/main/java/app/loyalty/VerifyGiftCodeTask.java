/*
 * Verifies a gift code with the server in the background and applies the outcome on the main
 * thread. onPreExecute shows a loading dialog; doInBackground posts a JSON body holding the code
 * and device details and returns the raw reply text, setting a flag on a 401 reply or an SSL
 * failure; onPostExecute dismisses the dialog and then handles the unauthorized state, shows the
 * SSL error, or parses the reply. On success the code and fields of the first data entry are
 * written into static fields of OrderHelper before the listener is told; a server-reported error
 * is shown as an alert and passed to the listener with code "-2".
 */
package app.loyalty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.callbacks.GiftCodeCallback;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import java.util.logging.Logger;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VerifyGiftCodeTask extends AsyncTask<Void, Void, String> {
    public LoadingDialog progressDialog;
    /**
     * Set in doInBackground on a 401 reply; onPostExecute checks it before sslError.
     */
    public boolean unauthorized;
    public boolean sslError;
    public GiftCodeCallback listener;
    public final Activity activity;
    public final String giftCode;
    /**
     * Both start empty and are filled only by handleVerifyResponse.
     */
    public String resultMessage;
    public String resultCode;

    public static final Companion Companion = new Companion();

    public VerifyGiftCodeTask(@SuppressLint("StaticFieldLeak") Activity appContext, String giftCode) {
        super();
        this.activity = appContext;
        this.giftCode = giftCode;
        this.resultMessage = "";
        this.resultCode = "";
    }

    /**
     * getString throws when a key is missing, so the entry must carry every key read here,
     * including those whose values are discarded; a missing key ends the copy midway, leaving
     * earlier OrderHelper fields already updated and skipping the listener.
     */
    public final void handleVerifyResponse(JSONObject result) {
        try {
            this.resultMessage = result.getString("ResultMessage");
            this.resultCode = result.getString("ResultCode");
            result.getString("RecipientFName");
            result.getString("RecipientLName");
            OrderHelper.recipientEmail = result.getString("RecipientEmail");
            OrderHelper.paymentOption = result.getString("PaymentOption");
            OrderHelper.pickupLocation = result.getString("PickupLocation");
            result.getString("EndDate");
            GiftCodeCallback listener = this.listener;
            if (listener != null) {
                listener.onGiftCodeResult(this.resultMessage, this.resultCode);
            }
        } catch (Exception e) {
            Logger.getLogger(VerifyGiftCodeTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    protected String doInBackground(Void... arg0) {
        Context context = activity;
        String result = "";
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setLoginOrRegToBePerformed(false);
            request.setHeadersRequired(true);
            request.setRequestUrl("https://services1.restaurant.example/Services/Account.svc/BeerClubVerifyGiftCode"
                    .trim());
            JSONObject object = new JSONObject();
            // accumulate on a key not yet present acts like put, so the body becomes a flat object
            // such as {"GiftCode":..., "DeviceType":"phone", "DeviceName":"android", ...}.
            object.accumulate("GiftCode", giftCode);
            object.accumulate("DeviceType", "phone");
            object.accumulate("DeviceName", "android");
            object.accumulate("DeviceUUID", PreferenceStore.getDeviceUuid(context));
            object.accumulate("DeviceOSVersion", PreferenceStore.getOsVersion(context));
            try {
                object.accumulate("AppVersion",
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // the request is sent without an app version
            }
            request.setRequestJson(object.toString().trim());
            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);
            // A 200 reply saves the response headers and returns its body, or an empty string when
            // the body is null.
            if (response.getStatusCode() == 200) {
                AppUtils.Companion.saveHeaders(context, response.getHeaders());
                if (response.getResponseJson() != null) {
                    result = response.getResponseJson();
                }
                return result;
            }
            // A 401 reply returns its body but is handled in onPostExecute through the
            // unauthorized flag, so that body is never parsed; any other status returns an empty
            // string.
            if (response.getStatusCode() == 401) {
                if (response.getResponseJson() != null) {
                    result = response.getResponseJson();
                }
                unauthorized = true;
            }
            return result;
        } catch (Exception e) {
            Logger.getLogger(VerifyGiftCodeTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            // The empty result returned after an exception makes onPostExecute show the generic
            // alert unless sslError is set.
            if (e instanceof SSLPeerUnverifiedException) {
                sslError = true;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Context context = activity;
        if (unauthorized) {
            AppUtils.Companion.handleUnauthorized(context);
        } else if (sslError) {
            AppUtils.Companion.showSslError(context);
        } else {
            try {
                // An empty reply comes from an unexpected status or a failed request and produces
                // the generic alert string.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject result = new JSONObject(response).getJSONObject("BeerClubVerifyGiftCodeResult");
                    String status = result.getString("Status");
                    if ("1".equalsIgnoreCase(status)) {
                        JSONArray data = result.getJSONArray("Data");
                        // The code is stored even when Data is empty; in that case neither
                        // handleVerifyResponse nor the listener runs.
                        OrderHelper.giftCode = giftCode;
                        if (data.length() > 0) {
                            handleVerifyResponse(data.getJSONObject(0));
                        }
                    } else if ("0".equalsIgnoreCase(status)) {
                        String errorDesc = result.getJSONObject("Error").getString("ErrorDesc");
                        AppUtils.Companion.setAlertContext(context);
                        AppUtils.Companion.showAlert(errorDesc);
                        GiftCodeCallback listener = this.listener;
                        if (listener != null) {
                            // "-2" marks an error reported by the server
                            listener.onGiftCodeResult(errorDesc, "-2");
                        }
                    }
                } else {
                    AppUtils.Companion.setAlertContext(context);
                    AppUtils.Companion.showAlert(context.getString(2131886627));
                }
            } catch (Exception e) {
                Logger.getLogger(VerifyGiftCodeTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
                AppUtils.Companion.setAlertContext(context);
                AppUtils.Companion.showAlert(context.getString(2131886627));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is bound to the activity passed to the constructor.
        progressDialog = LoadingDialog.obtain(activity);
        progressDialog.show();
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }
}
