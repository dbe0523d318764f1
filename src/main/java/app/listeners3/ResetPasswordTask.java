/*
 * Sends a password reset for a BjsNewChangePassword screen and reports the outcome. onPreExecute
 * shows a loading dialog. doInBackground posts the user name, reset token and new password as JSON
 * and leaves the result text in the screen's pendingText, using "-903" for an HTTP 401 and
 * "INTERNET_UNAVAILABILITY_EXCEPTION" for an SSL peer failure. onPostExecute closes the dialog and
 * branches on that text: session expired, network error, or parsing the JSON result to show
 * success and save the credentials, or a failure message.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsNewChangePassword;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class ResetPasswordTask extends AsyncTask<Void, Void, String> {
    public final BjsNewChangePassword activity;
    /**
     * Set in onPreExecute and cleared in onPostExecute once dismissed.
     */
    public LoadingDialog progressDialog;

    public ResetPasswordTask(BjsNewChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public final String doInBackground(Void[] voidArr) {
        // The result goes through the screen's pendingText, so when a response changes nothing,
        // such as a status other than 200 or 401, whatever pendingText already held is returned.
        BjsNewChangePassword bjsNewChangePassword = this.activity;
        try {
            JSONObject jsonobject = new JSONObject();
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.diner.example/DS/Account.svc/ResetChangePassword");
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            jsonobject.accumulate("UserName", bjsNewChangePassword.email);
            jsonobject.accumulate("ResetToken", bjsNewChangePassword.resetToken);
            jsonobject.accumulate("NewPassword", bjsNewChangePassword.newPassword);
            bjsPOSTRequest.setRequestJson(jsonobject.toString().trim());
            BjsHttpResponse response = BjsHTTPClient.doPost(bjsNewChangePassword.activity, bjsPOSTRequest);
            // Response headers are stored only on a 200, and pendingText is replaced only when
            // that response has a body.
            if (response.getStatusCode() == 200) {
                AppUtils.helper.getClass();
                AppUtilsHelper.storeHeaders(bjsNewChangePassword.activity, response.getHeaders());
                if (response.getResponseJson() != null) {
                    bjsNewChangePassword.pendingText = response.getResponseJson();
                }
            } else if (response.getStatusCode() == 401) {
                // "-903" marks a 401 so that onPostExecute can route it to session-expired
                // handling.
                bjsNewChangePassword.pendingText = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            bjsNewChangePassword.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            // An SSL peer failure is reported as lost connectivity; any other exception is only
            // logged and leaves pendingText as it was.
            bjsNewChangePassword.pendingText = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e2) {
            bjsNewChangePassword.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e2);
        }
        return bjsNewChangePassword.pendingText;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog ObtainDialog = LoadingDialog.obtain(this.activity.activity);
        this.progressDialog = ObtainDialog;
        ObtainDialog.show();
    }

    @Override
    public final void onPostExecute(String str) {
        super.onPostExecute(str);
        Dialog dialog = this.progressDialog;
        // The dialog is dismissed and nulled only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // Checks run in order: the 401 marker, then the connectivity marker, ignoring case; any
        // other text, empty text included, goes on to the JSON parse.
        if (TextUtils.isEmpty(str) || !str.equalsIgnoreCase("-903")) {
            if (TextUtils.isEmpty(str) || !str.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                // Null or non-JSON text ends up in this catch, which logs and shows a failure
                // message.
                try {
                    // Expected shape: a ResetChangePasswordResult object with a Status string;
                    // only "1" counts as success, and its message is read from the first element
                    // of the Data array.
                    JSONObject jsonobject = new JSONObject(str).getJSONObject("ResetChangePasswordResult");
                    String statusCode = jsonobject.getString("Status");
                    if (statusCode.equalsIgnoreCase("1")) {
                        String message = jsonobject.getJSONArray("Data").getJSONObject(0).getString("ResultMessage");
                        // Credentials are saved only after the message is read, so a success reply
                        // lacking Data[0].ResultMessage throws into the catch and saves nothing.
                        PreferenceStore.saveForgotCredentials(this.activity.activity, this.activity.email, this.activity.newPassword);
                        AppUtils.helper.getClass();
                        AppUtilsHelper.showResult(this.activity.activity, 0, message);
                    } else {
                        AppUtils.helper.getClass();
                        // Any other status, for example "0", is reported as a bad or expired
                        // token, with the same result type 2 as the failure path below.
                        AppUtilsHelper.showResult(this.activity.activity, 2, "Token doesn't match or expired, please try again.");
                    }
                } catch (Exception e) {
                    this.activity.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    AppUtils.helper.getClass();
                    if (AppUtils.debugMode) {
                        Log.e("error", "failed");
                    }
                    AppUtilsHelper.showResult(this.activity.activity, 2, "Unable to reset password, please try again.");
                }
            } else {
                AppUtilsHelper appUtilsHelper = AppUtils.helper;
                BjsNewChangePassword bjsNewChangePassword = this.activity;
                appUtilsHelper.getClass();
                AppUtilsHelper.showNetworkError(bjsNewChangePassword.activity);
            }
        } else {
            AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
            BjsNewChangePassword bjsNewChangePassword2 = this.activity;
            AppUtilsHelper.handleSessionExpired(bjsNewChangePassword2.activity);
        }
    }
}
