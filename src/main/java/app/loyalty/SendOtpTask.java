/*
 * Requests a one-time passcode in the background. The constructor reads the app version name and
 * onPreExecute shows a LoadingDialog. doInBackground posts email, phone and delivery type as JSON
 * and reduces the outcome to a short string code. onPostExecute maps that code to a network
 * dialog, an error dialog, a toast or the OtpSentListener callback, then dismisses the dialog.
 * resultCode and resultMessage carry the server's Data values from the background thread to the
 * callback.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.ui.LoadingDialog;
import app.callbacks.OtpSentListener;

import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Result codes: "1" for Status 1, "-1" for any other Status, "2" for a timeout,
 * "INTERNET_UNAVAILABILITY_EXCEPTION" for an unverified SSL peer, and "0" for everything else.
 */
public final class SendOtpTask extends AsyncTask<Void, Void, String> {
    public String appVersion;
    public final Context context;
    public final String email;
    public final Logger logger;
    public final String phoneNumber;
    public LoadingDialog progressDialog;
    /**
     * Compared case-sensitively to "1" in onPostExecute; a null value never matches.
     */
    public String resultCode;
    /**
     * Starts empty and is replaced from Data.ResultMessage on a 200 reply.
     */
    public String resultMessage;
    /**
     * Must be set before the task finishes, or a successful send is not reported to anyone.
     */
    public OtpSentListener listener;
    public final String verificationType;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * context may be passed as null, but every later use runs checkNotNull on it and throws. If
     * the package lookup fails, appVersion stays null.
     */
    public SendOtpTask(Context context, String email, String phoneno, String verificationType) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phoneno, "phoneno");
        Intrinsics.checkNotNullParameter(verificationType, "verificationType");
        this.context = context;
        this.email = email;
        this.phoneNumber = phoneno;
        this.verificationType = verificationType;
        this.resultMessage = "";
        this.logger = Logger.getLogger(SendOtpTask.class.getName());
        try {
            Intrinsics.checkNotNull(context);
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        LoadingDialog loadingDialog = LoadingDialog.obtain(context);
        this.progressDialog = loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }

    @Override // android.os.AsyncTask
    public final String doInBackground(Void ... arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        try {
            // Lets the checked exception handlers below compile
            if (false) {
                throw (SocketTimeoutException) null;
            }
            if (false) {
                throw (ConnectTimeoutException) null;
            }
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.rewards-app.example/Rewards/Account.svc/SendOTP");
            bjsPOSTRequest.setHeadersRequired(true);
            JSONObject requestJson = new JSONObject();
            // TypeId is always "1". The device fields come from AppUtils and PreferenceStore, not
            // from the caller.
            requestJson.accumulate("TypeId", "1");
            requestJson.accumulate("Email", this.email);
            requestJson.accumulate("Phone", this.phoneNumber);
            requestJson.accumulate("SendOTPBy", this.verificationType);
            requestJson.accumulate("DeviceType", "Android");
            AppUtils.Companion companion = AppUtils.helper;
            requestJson.accumulate("DeviceName", companion.getDeviceName());
            Intrinsics.checkNotNull(this.context);
            requestJson.accumulate("DeviceUUID", PreferenceStore.getAndroidId(this.context));
            requestJson.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(this.context));
            requestJson.accumulate("AppVersion", this.appVersion);
            String jsonStr = requestJson.toString();
            Intrinsics.checkNotNullExpressionValue(jsonStr, "toString(...)");
            bjsPOSTRequest.setRequestJson(jsonStr);
            BjsHttpResponse jsonResponse = BjsHTTPClient.doPost(this.context, bjsPOSTRequest);
            // Only a 200 reply is parsed. Any other status, or a JSONException from a missing key,
            // ends as "0".
            if (jsonResponse.getStatusCode() == 200) {
                new Gson();
                JSONObject jSONObject = new JSONObject(jsonResponse.getResponseJson()).getJSONObject("SendOTPResult");
                JSONObject data = jSONObject.getJSONObject("Data");
                this.resultCode = data.getString("ResultCode");
                this.resultMessage = data.getString("ResultMessage");
                // Status decides the returned code, while Data.ResultCode is kept for
                // onPostExecute to choose the success flag passed to the listener.
                return Intrinsics.areEqual(jSONObject.getString("Status"), "1") ? "1" : "-1";
            }
            jsonResponse.getStatusCode();
        } catch (SocketTimeoutException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e);
            return "2";
        } catch (ConnectTimeoutException e2) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e2);
            return "2";
        } catch (SSLPeerUnverifiedException e3) {
            // An unverified SSL peer is reported as a network problem and triggers the network
            // dialog.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e3);
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e4) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e4);
        }
        return "0";
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        // Codes are matched ignoring case, in the order network, error, success, then the
        // remaining toast cases.
        if (result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Companion companion = AppUtils.helper;
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            companion.showNetworkDialog(context);
        } else if (result.equalsIgnoreCase("0")) {
            AppUtils.helper.showErrorDialog(this.context);
        } else if (result.equalsIgnoreCase("1")) {
            try {
                if (this.listener != null) {
                    // resultCode "1" reports success to the listener; any other value reports
                    // failure with the same message.
                    if (StringsKt.equals(this.resultCode, "1", false)) {
                        OtpSentListener verificationCallback = this.listener;
                        Intrinsics.checkNotNull(verificationCallback);
                        verificationCallback.onOtpSent(this.resultMessage, true);
                    } else {
                        OtpSentListener verificationCallback2 = this.listener;
                        Intrinsics.checkNotNull(verificationCallback2);
                        verificationCallback2.onOtpSent(this.resultMessage, false);
                    }
                }
            } catch (Exception e) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e);
            }
        } else if (!result.equalsIgnoreCase("-1")) {
            // "2" uses one string resource for timeouts; any unrecognized code uses another.
            if (result.equalsIgnoreCase("2")) {
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                Toast.makeText(context, 2131886423, Toast.LENGTH_LONG).show();
            } else {
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                Toast.makeText(context, 2131886627, Toast.LENGTH_LONG).show();
            }
        }
        // Dismissed last, after any callback, and only while it is still showing.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.progressDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
