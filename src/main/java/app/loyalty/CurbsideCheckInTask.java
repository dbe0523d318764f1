/*
 * Sends a curbside check-in for one order in the background and reports the outcome to a
 * CheckInResultListener on the main thread. onPreExecute shows a loading dialog. doInBackground
 * builds a JSON body from saved guest or member ids plus the order id and comments, posts it, and
 * records either message or errorMessage. onPostExecute dismisses the dialog, then either runs the
 * shared SSL-error handler or passes both strings and the boolean result to the callback. The
 * fields are the only state carried from the background step to the main-thread steps.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.listeners.CheckInResultListener;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class CurbsideCheckInTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Sent unchanged as the OrderId value of the request.
     */
    public final String orderId;

    /**
     * Sent as Comments; the constructor rejects null, so an empty string is the only empty case
     * that reaches doInBackground.
     */
    public final String comments;

    public final Context context;

    /**
     * Must be assigned by the caller before the task finishes: when there is no SSL failure,
     * onPostExecute throws through checkNotNull if it is still null.
     */
    public CheckInResultListener callback;

    /**
     * Created in onPreExecute and cleared in onPostExecute once dismissed, so a second dismiss is
     * not attempted.
     */
    public LoadingDialog loadingDialog;

    /**
     * Holds ResultMessage only on success; it stays "" on every failure path.
     */
    public String message;

    /**
     * Starts as generic text so the listener has something to show when a failure carries no
     * server text, such as a non-200 status or a parse exception.
     */
    public String errorMessage;

    public final Logger logger;

    /**
     * Set only when SSLPeerUnverifiedException is caught; it makes onPostExecute skip the listener
     * entirely.
     */
    public boolean hasError;

    static {
        new CurbsideCheckInTaskMarker(null);
    }

    /**
     * Each of the four arguments must be non-null, or the checkNotNullParameter calls throw before
     * any field is set.
     */
    public CurbsideCheckInTask(Context context, String siteID, String orderID, String comments) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(siteID, "siteID");
        Intrinsics.checkNotNullParameter(orderID, "orderId");
        Intrinsics.checkNotNullParameter(comments, "comments");
        this.logger = Logger.getLogger(CurbsideCheckInTask.class.getName());

        this.context = context;
        this.orderId = orderID;
        this.comments = comments;

        this.message = "";
        this.errorMessage = "Problem with the service, please try again later..";
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "urls");
        try {
            JSONObject requestObject = new JSONObject();
            AppUtils.AppUtilsHelper appUtils = AppUtils.helper;
            Context context = this.context;
            appUtils.getClass();
            // Guest users read both ids from their own preference files, defaulting to "0";
            // members read them from "Memory", defaulting to "".
            boolean booleanValue = AppUtils.AppUtilsHelper.isGuestUser(context);
            if (booleanValue) {
                requestObject.accumulate("CustomerId", context.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0"));
                requestObject.accumulate("LoyaltyId", context.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0"));
            } else {
                requestObject.accumulate("CustomerId", context.getSharedPreferences("Memory", 0).getString("customerid", ""));
                requestObject.accumulate("LoyaltyId", context.getSharedPreferences("Memory", 0).getString("loyltyid", ""));
            }
            requestObject.accumulate("OrderId", this.orderId);
            // The Comments key is always present, holding either the text or "", so the body has
            // the same shape either way.
            boolean empty = TextUtils.isEmpty(this.comments);
            if (!empty) {
                requestObject.accumulate("Comments", this.comments);
            } else {
                requestObject.accumulate("Comments", "");
            }
            String requestJson = requestObject.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.ordering.example/CORE/OOS.svc/CurbsideCheckIn".subSequence(0, "https://services1.ordering.example/CORE/OOS.svc/CurbsideCheckIn".length()).toString());
            bjsPOSTRequest.setRequestJson(requestJson);
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            BjsHttpResponse response = BjsHTTPClient.doPost(context, bjsPOSTRequest);
            // Any non-200 status, 401 included, returns false without touching errorMessage, so
            // the listener receives the default text.
            if (response.getStatusCode() != 200) {
                if (response.getStatusCode() == 401) {
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
            AppUtils.AppUtilsHelper headerHelper = AppUtils.helper;
            Object headers = response.getHeaders();
            headerHelper.getClass();
            // Response headers are saved before the body is parsed, so they are kept even if
            // parsing fails further down.
            AppUtils.AppUtilsHelper.saveResponseHeaders(this.context, headers);
            // A missing key makes getJSONObject or getString throw JSONException, which the
            // generic catch turns into false.
            JSONObject curbsideResult = new JSONObject(response.getResponseJson()).getJSONObject("CurbsideCheckInResult");
            if (StringsKt.equals(curbsideResult.getString("Status"), "1", true)) {
                JSONObject data = curbsideResult.getJSONArray("Data").getJSONObject(0);
                String string = data.getString("ResultCode");
                // A non-numeric ResultCode makes Integer.valueOf throw NumberFormatException,
                // which is handled by the generic catch.
                Integer resultCodeValue = Integer.valueOf(string);
                Intrinsics.checkNotNull(resultCodeValue);
                if (resultCodeValue.intValue() >= 0) {
                    String code = data.getString("ResultCode");
                    Intrinsics.checkNotNullExpressionValue(code, "getString(...)");
                    String resultMessage = data.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(resultMessage, "getString(...)");
                    this.message = resultMessage;
                    return Boolean.TRUE;
                } else {
                    String code = data.getString("ResultCode");
                    Intrinsics.checkNotNullExpressionValue(code, "getString(...)");
                    String resultMessage = data.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(resultMessage, "getString(...)");
                    this.errorMessage = resultMessage;
                    return Boolean.FALSE;
                }
            } else {
                // When Status is not "1", the first Error entry's ErrorDesc replaces the default
                // errorMessage.
                JSONObject error = curbsideResult.getJSONArray("Error").getJSONObject(0);
                String errorDesc = error.getString("ErrorDesc");
                Intrinsics.checkNotNullExpressionValue(errorDesc, "getString(...)");
                this.errorMessage = errorDesc;
                return Boolean.FALSE;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            this.hasError = true;
            return Boolean.FALSE;
        } catch (Exception e2) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e2);
            e2.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.loadingDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.hasError) {
            AppUtils.AppUtilsHelper appUtils = AppUtils.helper;
            Context context = this.context;
            appUtils.getClass();
            AppUtils.AppUtilsHelper.handleSslError(context);
            return;
        }
        CheckInResultListener callback = this.callback;
        Intrinsics.checkNotNull(callback);
        String errorMessage = this.errorMessage;
        String message = this.message;
        Intrinsics.checkNotNull(result);
        boolean booleanValue = result.booleanValue();
        callback.onCurbsideCheckInResult(errorMessage, message, booleanValue);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.loadingDialog = LoadingDialog.obtain(this.context);
        LoadingDialog loadingDialog = this.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }

    public static final class CurbsideCheckInTaskMarker {
        public /* synthetic */ CurbsideCheckInTaskMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
