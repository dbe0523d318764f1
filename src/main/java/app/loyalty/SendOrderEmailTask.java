/*
 * Asks the server to email an order to an address and reports the outcome. The LoadingDialog is
 * shown in the constructor, so the task must be constructed on the UI thread. doInBackground POSTs
 * the OrderId and Email and returns resultMessage, which onPostExecute treats as the status. It
 * holds the server's ResultMessage on success, "-903" on HTTP 401, a network marker on an SSL peer
 * failure, or stays empty on any other failure.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class SendOrderEmailTask extends AsyncTask<Void, Integer, String> {

    static {
        new Companion(null);
    }

    public final Context context;

    public final String email;

    public final String orderId;

    /**
     * Starts empty and serves as both the returned message and the status that onPostExecute
     * branches on.
     */
    public String resultMessage;

    public LoadingDialog progressDialog;

    public final Logger logger;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public SendOrderEmailTask(String orderId, String emailString, Context ctx) {
        this.orderId = orderId;
        this.email = emailString;
        this.context = ctx;
        this.resultMessage = "";
        this.logger = Logger.getLogger(SendOrderEmailTask.class.getName());
        LoadingDialog loadingDialog = LoadingDialog.obtain(ctx);
        this.progressDialog = loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }

    @Override
    public String doInBackground(Void... params) {
        publishProgress(5);
        try {
            // lets the catch below name this checked exception
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.orderhub.example/API/OOS.svc/SendOrderEmail");
            JSONObject requestBody = new JSONObject();
            requestBody.accumulate("OrderId", this.orderId);
            requestBody.accumulate("Email", this.email);
            request.setRequestJson(requestBody.toString());
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            if (response.getStatusCode() == 200) {
                AppUtils.helper.storeHeaders(this.context, response.getHeaders());
                JSONObject responseJson = new JSONObject(response.getResponseJson());
                // Each nested value is read with getString and parsed again, and only the first
                // Data entry is used.
                JSONObject result = new JSONObject(responseJson.getString("SendOrderEmailResult"));
                JSONObject data = new JSONArray(result.getString("Data")).getJSONObject(0);
                if (data != null) {
                    result.getString("Status");
                    this.resultMessage = data.getString("ResultMessage");
                }
            } else if (response.getStatusCode() == 401) {
                // The 401 case stores "-903" as the message, which onPostExecute turns into the
                // session-expired prompt.
                this.resultMessage = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            // Other failures leave resultMessage empty, and onPostExecute then shows the network
            // error.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            if (AppUtils.debugLogging) {
                Log.e("error", "failed");
            }
        }
        return this.resultMessage;
    }

    @Override
    public void onPostExecute(String message) {
        super.onPostExecute(message);
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.progressDialog = null;
        }
        if (message != null) {
            boolean sessionExpired = false;
            // For example, "Email sent" becomes "Email sent.", while text already ending in a
            // period is left as is.
            if (!StringsKt.endsWith(message, ".", false)) {
                message = message.concat(".");
            }
            // The code is checked on resultMessage, not on message, because message may now carry the
            // appended period.
            if (!TextUtils.isEmpty(this.resultMessage) && StringsKt.equals(this.resultMessage, "-903", true)) {
                sessionExpired = true;
            }
            // With "-903" the session prompt is shown. Non-empty text other than the network
            // marker marks the email as sent and shows the message. Empty text or the marker shows
            // the network error.
            if (sessionExpired) {
                AppUtils.helper.showSessionExpired(this.context);
            } else if (!TextUtils.isEmpty(this.resultMessage) && !StringsKt.equals(this.resultMessage, "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                AppUtils.helper.markEmailSent(this.context);
                AppUtils.helper.showResultMessage(message);
            } else {
                AppUtils.helper.showNetworkError(this.context);
            }
        }
    }
}
