/*
 * Changes the signed-in user's password by posting the stored email with the old and new passwords
 * as JSON, then reports the outcome on screen. Following the AsyncTask order, onPreExecute shows a
 * loading dialog on the UI thread. Then doInBackground performs the request on a worker thread and
 * leaves a string in result, and onPostExecute dismisses the dialog and reads that string. The
 * string is the response body, the marker "-903" for a 401, a network-failure marker for an SSL
 * peer error, or empty when none of these applied.
 */
package app.profile;

import app.ui.LoadingDialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ChangePasswordTask extends AsyncTask<Void, Void, String> {
    public final Activity activity;
    public final String oldPassword, newPassword,
            errorMessage;
    public LoadingDialog progressDialog;
    /**
     * Starts empty, so any other status code or an exception in doInBackground returns "". That
     * fails JSON parsing in onPostExecute and shows the "try again" message.
     */
    public String result;
    public final Logger logger;

    public ChangePasswordTask(final Activity appContext, final String oldPassword,
                              final String newPassword) {
        super();
        this.logger = Logger.getLogger(ChangePasswordTask.class.getName());
        this.errorMessage = "Unexpected Exception in processing!";
        this.result = "";
        this.activity = appContext;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public String doInBackground(Void[] p0) {
        try {
            BjsPOSTRequest bjsPostRequest = new BjsPOSTRequest();
            bjsPostRequest
                    .setRequestUrl("https://services1.example/Service/Account.svc/ChangePassword");
            bjsPostRequest.setHeadersRequired(true);
            bjsPostRequest.setLoginOrRegToBePerformed(false);
            JSONObject jObject = new JSONObject();
            jObject.accumulate("UserName", (PreferenceStore.getMemoryPrefsForBeerClub(activity).getString("email", null)));
            jObject.accumulate("OldPassword", oldPassword);
            jObject.accumulate("NewPassword", newPassword);
            String requestJson = jObject.toString();
            requestJson = requestJson.trim();
            bjsPostRequest.setRequestJson(requestJson);
            BjsHttpResponse httpResponse = BjsHTTPClient.doPost(activity, bjsPostRequest);
            if (httpResponse.getStatusCode() == 200) {
                // On 200 the response headers are saved through AppUtils before the body is kept
                // as the result.
                AppUtils.Companion.saveHeaders(activity, httpResponse.getHeaders());
                result = httpResponse.getResponseJson();
            } else if (httpResponse.getStatusCode() == 401) {
                // A 401 is turned into "-903", which onPostExecute matches case-insensitively to
                // run the session-expired handling.
                result = "-903";
            }
        } catch (SSLPeerUnverifiedException ssle) {
            logger.log(Level.INFO, errorMessage, ssle);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";

        } catch (Exception e) {
            logger.log(Level.INFO, errorMessage, e);
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(this.result);
        // The reference is cleared after dismissal so a later check finds it null instead of
        // dismissing twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Both markers are checked before the JSON branch; otherwise they would reach the parser,
        // fail, and show the generic failure message instead of the session or network handling.
        if (!TextUtils.isEmpty(result) && StringsKt.equals(result, "-903", true)) {
            AppUtils.Companion.handleSessionExpired(activity);
        } else if (!TextUtils.isEmpty(result) && StringsKt.equals(result,
                "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
            AppUtils.Companion.showNetworkError(activity);
        } else {
            try {
                // Any Status other than "1" shows the failure message. A body without
                // ChangePasswordResult or Status is logged and shows a failure too.
                JSONObject mainResult = new JSONObject(result);
                final JSONObject jsonDataObject = mainResult.getJSONObject("ChangePasswordResult");
                final String status = jsonDataObject.getString("Status");
                if (StringsKt.equals(status, "1", true)) {
                    AppUtils.Companion.setContext(activity);
                    AppUtils.Companion.showMessage("Your password has been changed successfully.");
                } else {
                    AppUtils.Companion.setContext(activity);
                    AppUtils.Companion.showMessage("Password change failed! Please check the credentials.");
                }
            } catch (Exception e) {
                logger.log(Level.INFO, errorMessage, e);
                if (AppUtils.debug) {
                    Log.e("error", "failed");
                }
                AppUtils.Companion.setContext(activity);
                AppUtils.Companion.showMessage("Password change failed! Please try again.");
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        //Start Progress Dialog (Message)
        progressDialog = LoadingDialog.obtain(activity);
        assert progressDialog != null;
        progressDialog.show();
    }
}
