/*
 * Posts a remove-loyalty-account request in the background for the loyalty ID stored in
 * preferences, then reports the server's result code and message to a listener. onPreExecute shows
 * a loading dialog on the UI thread. doInBackground builds a JSON body with customer and device
 * details and returns the response JSON or an empty string. onPostExecute dismisses the dialog and
 * acts on the outcome. The unauthorized and sslFailed flags carry failure kinds from the
 * background step to onPostExecute, which checks them before parsing.
 */
package app.profile;

import app.ui.LoadingDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import java.util.logging.Logger;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoveLoyaltyTask extends AsyncTask {

    /**
     * Used in the background step for preferences, package info and the HTTP call, and afterwards
     * for dialogs and messages. It is held for the task's whole life.
     */
    public final Activity appContext;
    /**
     * Message shown when result handling fails. It starts as a generic default and is replaced by
     * the server's ResultMessage once that has been read.
     */
    public String errorMessage;
    /**
     * Must be assigned before a result with a non-empty Data array arrives. It is null-checked
     * only at that point.
     */
    public RemoveLoyaltyListener listener;
    /**
     * Created in onPreExecute and set to null after dismissal, so it is dismissed at most once.
     */
    public LoadingDialog progressDialog;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask makes the background write
     * visible there.
     */
    public boolean sslFailed;
    /**
     * Set only for HTTP 401. It is checked before sslFailed in onPostExecute.
     */
    public boolean unauthorized;

    public RemoveLoyaltyTask(@SuppressLint("StaticFieldLeak") Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "appContext");
        this.appContext = activity;
        this.errorMessage = "Problem With Service, Try Again Later";
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        Activity activity = this.appContext;
        Intrinsics.checkNotNullParameter(voidArr, "arg0");
        // The empty string is returned on every path except a 200 with a body. onPostExecute
        // reports it as a bad request only when neither flag is set.
        String result = "";
        try {
            // doPost may throw this checked exception without declaring it
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            String requestUrl = "https://services1.restaurant.example/Services/Account.svc/RemoveLoyaltyAccount".trim();
            bjsPOSTRequest.setRequestUrl(requestUrl);
            // A missing loyalty ID is sent as an empty string rather than left out.
            String loyaltyId = PreferenceStore.getMemoryPrefsForRewards(activity).getString("loyltyid", "");
            JSONObject requestBody = new JSONObject();
            // On a fresh object each key is added once, so accumulate behaves like put.
            requestBody.accumulate("LoyaltyId", loyaltyId);
            requestBody.accumulate("CustomerId", PreferenceStore.getCustomerId(activity));
            requestBody.accumulate("DeviceType", "phone");
            requestBody.accumulate("DeviceName", "android");
            requestBody.accumulate("DeviceUUID", PreferenceStore.getAndroidId(activity));
            requestBody.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(activity));
            // If the package lookup fails, AppVersion is left out of the body and the request is
            // still sent.
            try {
                requestBody.accumulate("AppVersion", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }
            String json = requestBody.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            String requestJson = json.trim();
            bjsPOSTRequest.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(activity, bjsPOSTRequest);
            // Only a 200 saves the response headers. A 200 with no body returns the empty string.
            if (response.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.saveHeaders(activity, response.getHeaders());
                return response.getResponseJson() != null ? response.getResponseJson() : result;
            } else if (response.getStatusCode() != 401) {
                return result;
            } else {
                this.unauthorized = true;
                return result;
            }
        } catch (SSLPeerUnverifiedException e) {
            Logger.getLogger(RemoveLoyaltyTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            this.sslFailed = true;
            return "";
        } catch (Exception e2) {
            Logger.getLogger(RemoveLoyaltyTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e2);
            return result;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        String result = (String) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        // Dismissed before any branching, so the dialog closes on every outcome.
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog loadingDialog2 = this.progressDialog;
            Intrinsics.checkNotNull(loadingDialog2);
            loadingDialog2.dismiss();
            this.progressDialog = null;
        }
        AppUtils.Companion appUtilsHelper = AppUtils.helper;
        appUtilsHelper.getClass();
        Activity activity = this.appContext;
        // Called on every outcome, before the result is examined.
        AppUtils.AppUtilsHelper.onRequestFinished(activity);
        // A 401 or SSL failure is handled without reading result, which is empty in both cases.
        if (this.unauthorized) {
            appUtilsHelper.handleUnauthorized(activity);
        } else if (this.sslFailed) {
            AppUtils.AppUtilsHelper.handleSslFailure(activity);
        } else {
            try {
                if (!TextUtils.isEmpty(result)) {
                    // Expected shape: a RemoveLoyaltyAccountResult object holding Status and a
                    // Data array whose first object carries ResultCode and ResultMessage. A
                    // missing key or malformed JSON throws into the catch below.
                    JSONObject jSONObject = new JSONObject(result).getJSONObject("RemoveLoyaltyAccountResult");
                    jSONObject.getString("Status");
                    JSONArray jSONArray = jSONObject.getJSONArray("Data");
                    // Only the first Data entry is used. An empty array ends the task with no
                    // callback and no message.
                    if (jSONArray.length() > 0) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(0);
                        String resultCode = jSONObject2.getString("ResultCode");
                        String resultMessage = jSONObject2.getString("ResultMessage");
                        Intrinsics.checkNotNullExpressionValue(resultMessage, "getString(...)");
                        // Stored before the listener call, so if that call throws, the catch shows
                        // this server message instead of the default.
                        this.errorMessage = resultMessage;
                        RemoveLoyaltyListener removeLoyaltyListener = this.listener;
                        Intrinsics.checkNotNull(removeLoyaltyListener);
                        String message = this.errorMessage;
                        Intrinsics.checkNotNull(resultCode);
                        removeLoyaltyListener.onRemoveLoyaltyResult(message, resultCode);
                    }
                } else {
                    AppUtils.AppUtilsHelper.showMessage(activity.getString(R.string.err_bad_request));
                }
            } catch (Exception e) {
                // Shows errorMessage, which is the constructor default unless a server message was
                // read before the failure.
                if (!TextUtils.isEmpty(this.errorMessage)) {
                    AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                    String message = this.errorMessage;
                    appUtilsHelper2.getClass();
                    AppUtils.AppUtilsHelper.showMessage(message);
                }
                Logger.getLogger(RemoveLoyaltyTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Activity activity = this.appContext;
        // Runs on the UI thread before doInBackground. The dialog shown here is closed in
        // onPostExecute.
        LoadingDialog obtain = LoadingDialog.obtain(activity);
        this.progressDialog = obtain;
        Intrinsics.checkNotNull(obtain);
        obtain.show();
    }

    static {
        Companion companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
