/*
 * Sends an email, phone, passcode and device id to the server to verify a one-time passcode, and
 * reports the verdict to an OtpVerifyDialog. doInBackground reduces the response to a result code
 * string and stores the server text in resultMessage. onPostExecute switches on that code to show
 * the no-internet dialog, the session-expired notice or a toast, or to call onVerifyResult with
 * true or false. It dismisses the LoadingDialog last. The context is not null-checked at
 * construction but must be non-null, because onPreExecute and doInBackground throw otherwise.
 */
package app.loyalty;

import app.listeners3.OtpVerifyDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.ui.LoadingDialog;

import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class VerifyOtpTask extends AsyncTask<Void, Void, String> {

    public final Context appContext;
    public final String email;
    public LoadingDialog loadingDialog;
    public final Logger logger;
    /**
     * Optional; when it is null, the verdict for codes "1" and "0" is not delivered anywhere.
     */
    public OtpVerifyDialog otpVerifyDialog;
    public final String passcode;
    public final String phoneNo;
    /**
     * Stays null unless a response body is parsed far enough to read ResultMessage; only codes "1"
     * and "0" pass it on.
     */
    public String resultMessage;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public VerifyOtpTask(Context context, String email, String phoneno, String passcode) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phoneno, "phoneno");
        Intrinsics.checkNotNullParameter(passcode, "passcode");
        this.appContext = context;
        this.email = email;
        this.phoneNo = phoneno;
        this.passcode = passcode;
        this.logger = Logger.getLogger(VerifyOtpTask.class.getName());
    }

    @Override // android.os.AsyncTask
    public String doInBackground(Void... voids) {
        Intrinsics.checkNotNullParameter(voids, "arg0");
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://api.orders.example/Services/Account.svc/VerifyOTP");
            request.setHeadersRequired(true);
            JSONObject verifyJson = new JSONObject();
            verifyJson.accumulate("Email", this.email);
            verifyJson.accumulate("Phone", this.phoneNo);
            verifyJson.accumulate("Passcode", this.passcode);
            Context context = this.appContext;
            Intrinsics.checkNotNull(context);
            // DeviceUUID comes from the stored Android id for this context.
            verifyJson.accumulate("DeviceUUID", PreferenceStore.getAndroidId(context));
            String requestJson = verifyJson.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            request.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.appContext, request);
            // Every non-200 status maps to "-1", the same code as a failed verdict, which
            // onPostExecute shows as an expired session.
            if (response.getStatusCode() != 200) {
                response.getStatusCode();
                return "-1";
            }
            new Gson();
            JSONObject responseJson = new JSONObject(response.getResponseJson());
            JSONObject result = responseJson.getJSONObject("VerifyOTPResult");
            JSONObject data = result.getJSONObject("Data");
            // Missing keys in VerifyOTPResult or its Data object throw JSONException, which the
            // generic handler turns into "-1".
            String resultCode = data.getString("ResultCode");
            String status = result.getString("Status");
            this.resultMessage = data.getString("ResultMessage");
            // Status "1" with ResultCode "1" gives "1", Status "1" with ResultCode "0" gives "0",
            // and any other pair gives "-1"; e.g. Status "1" with ResultCode "2" yields "-1".
            // These comparisons are exact, unlike the case-insensitive checks in onPostExecute.
            return (Intrinsics.areEqual(status, "1") && Intrinsics.areEqual(resultCode, "1")) ? "1" : (!Intrinsics.areEqual(status, "1") || !Intrinsics.areEqual(resultCode, "0")) ? "-1" : "0";
        } catch (SocketTimeoutException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // "2" marks a timeout
            return "2";
        } catch (ConnectTimeoutException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return "2";
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return "-1";
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        // The branches are exclusive, so exactly one outcome is shown before the dialog is
        // dismissed.
        if (result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Companion companion = AppUtils.Companion;
            Context context = this.appContext;
            Intrinsics.checkNotNull(context);
            companion.getClass();
            AppUtils.Companion.showNoInternetDialog(context);
        } else if (result.equalsIgnoreCase("-1")) {
            AppUtils.Companion.showSessionExpired(this.appContext);
        } else if (result.equalsIgnoreCase("1")) {
            OtpVerifyDialog otpVerifyDialog = this.otpVerifyDialog;
            if (otpVerifyDialog != null) {
                otpVerifyDialog.onVerifyResult(this.resultMessage, true);
            }
        } else if (result.equalsIgnoreCase("0")) {
            OtpVerifyDialog otpVerifyDialog = this.otpVerifyDialog;
            if (otpVerifyDialog != null) {
                otpVerifyDialog.onVerifyResult(this.resultMessage, false);
            }
        } else if (result.equalsIgnoreCase("2")) {
            Context context = this.appContext;
            Intrinsics.checkNotNull(context);
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
        } else {
            Context context = this.appContext;
            Intrinsics.checkNotNull(context);
            Toast.makeText(context, R.string.FAILED_OTP, Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed only after the outcome is dispatched and only if it is still
        // showing; the field is then cleared.
        Dialog dialog = this.loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.dismiss();
        this.loadingDialog = null;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        Context context = this.appContext;
        Intrinsics.checkNotNull(context);
        // Obtained here and dismissed at the end of onPostExecute.
        LoadingDialog dialog = LoadingDialog.obtain(context);
        this.loadingDialog = dialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show();
    }
}
