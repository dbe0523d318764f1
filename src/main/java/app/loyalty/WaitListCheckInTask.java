/*
 * Checks a customer in to a site's wait list and passes the resulting check-in id, position and
 * wait time to a CheckInListener. onPreExecute shows a loading dialog. doInBackground posts guest
 * or member ids, the site, the saved phone number, the wait-list order id and device details. On
 * success it copies five values from the reply and stores the check-in id and position through
 * PreferenceStore. onPostExecute dismisses the dialog, then either runs the SSL-error handler or
 * calls the listener. On success errorMessage still holds its default text, so the listener has to
 * judge the outcome from the other values, such as resultCode "0" against "".
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.listeners.CheckInListener;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class WaitListCheckInTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Sent as LoyaltyId only for members; guest users send the saved guest loyalty id instead.
     */
    public final String loyaltyId;

    public final Context appContext;

    /**
     * Keeps its generic default unless the server supplies an ErrorDesc. It is passed to the
     * listener on success as well as on failure.
     */
    public String errorMessage;

    /**
     * Must be set before the task finishes, or onPostExecute's checkNotNull throws on the non-SSL
     * path.
     */
    public CheckInListener callback;
    public final String siteId;
    public final String waitListId;

    public LoadingDialog loadingDialog;
    public final Logger logger;

    /**
     * This and the four fields below start as "" and are filled only when ResultCode is "0", so on
     * failure the listener receives empty strings.
     */
    public String checkInId;

    public String resultCode;
    public String resultMessage;
    public String waitListPosition;

    /**
     * Set only when SSLPeerUnverifiedException is caught; it makes onPostExecute call
     * handleSslError instead of the listener.
     */
    public boolean sslFailed;
    public String waitTime;

    /**
     * context, siteID, loyaltyID, dineInOrderId and WaitListId must be non-null, or the checks
     * throw before any field is assigned.
     */
    public WaitListCheckInTask(Context context, String siteID, String loyaltyID, String customerId, String dineInOrderId, String WaitListId) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(siteID, "siteID");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        Intrinsics.checkNotNullParameter(dineInOrderId, "dineInOrderId");
        Intrinsics.checkNotNullParameter(WaitListId, "WaitListId");
        this.appContext = context;
        this.siteId = siteID;
        this.loyaltyId = loyaltyID;
        this.waitListId = WaitListId;
        this.checkInId = "";
        this.resultCode = "";
        this.resultMessage = "";
        this.waitListPosition = "";
        this.waitTime = "";

        this.logger = Logger.getLogger(WaitListCheckInTask.class.getName());

        this.errorMessage = "Problem with the service, please try again later..";
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "urls");
        try {
            JSONObject requestObject = new JSONObject();
            AppUtils.AppUtilsHelper appUtils = AppUtils.helper;
            Context context = this.appContext;
            appUtils.getClass();
            // Guests read both ids from their own preference files, defaulting to "0"; members
            // read the customer id from "Memory" and use the constructor's loyalty id.
            if (AppUtils.AppUtilsHelper.isGuestUser(context)) {
                requestObject.accumulate("CustomerId", context.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0"));
                requestObject.accumulate("LoyaltyId", context.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0"));
            } else {
                requestObject.accumulate("CustomerId", context.getSharedPreferences("Memory", 0).getString("customerid", ""));
                requestObject.accumulate("LoyaltyId", this.loyaltyId);
            }
            requestObject.accumulate("SiteId", this.siteId);
            // The phone number is read from the "Memory" preferences for guests and members alike,
            // and is "" when none is saved.
            requestObject.accumulate("PhoneNumber", context.getSharedPreferences("Memory", 0).getString("Phone", ""));
            requestObject.accumulate("WaitListOrderId", this.waitListId);
            requestObject.accumulate("DeviceType", "phone");
            requestObject.accumulate("DeviceName", "android");
            requestObject.accumulate("DeviceUUID", PreferenceStore.getAndroidId(context));
            requestObject.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(context));
            requestObject.accumulate("AppVersion", "4.1.5");
            String requestJson = requestObject.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.ordering.example/CORE/WaitList.svc/CheckIn".subSequence(0, "https://services1.ordering.example/CORE/WaitList.svc/CheckIn".length()).toString());
            bjsPOSTRequest.setRequestJson(requestJson);
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            BjsHttpResponse response = BjsHTTPClient.doPost(context, bjsPOSTRequest);
            // Any non-200 status, 401 included, returns false with the default errorMessage and
            // the result fields still "".
            if (response.getStatusCode() != 200) {
                if (response.getStatusCode() == 401) {
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
            AppUtils.AppUtilsHelper headerHelper = AppUtils.helper;
            Object headers = response.getHeaders();
            headerHelper.getClass();
            // Headers are saved before the body is parsed, so they are kept even if later parsing
            // throws.
            AppUtils.AppUtilsHelper.saveResponseHeaders(this.appContext, headers);
            JSONObject checkInResult = new JSONObject(response.getResponseJson()).getJSONObject("CheckInResult");
            if (StringsKt.equals(checkInResult.getString("Status"), "1", true)) {
                JSONObject data = checkInResult.getJSONArray("Data").getJSONObject(0);
                // Success needs ResultCode to be exactly "0". For example, "1" with Status "1"
                // goes to the error branch and reads the Error array.
                if (StringsKt.equals(data.getString("ResultCode"), "0", true)) {
                    String string = data.getString("CheckInId");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    this.checkInId = string;
                    String code = data.getString("ResultCode");
                    Intrinsics.checkNotNullExpressionValue(code, "getString(...)");
                    this.resultCode = code;
                    String message = data.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    this.resultMessage = message;
                    String position = data.getString("WaitListPosition");
                    Intrinsics.checkNotNullExpressionValue(position, "getString(...)");
                    this.waitListPosition = position;
                    String time = data.getString("WaitTime");
                    Intrinsics.checkNotNullExpressionValue(time, "getString(...)");
                    this.waitTime = time;
                    Context storeContext = this.appContext;
                    String savedCheckInId = this.checkInId;
                    // The check-in id and wait-list position are also stored through
                    // PreferenceStore. This happens on the background thread before returning, so
                    // the writes are complete by the time the listener runs.
                    PreferenceStore.saveCheckinBlink(storeContext, savedCheckInId);
                    Context positionContext = this.appContext;
                    String savedPosition = this.waitListPosition;
                    PreferenceStore.saveWaitListPosition(positionContext, savedPosition);
                    return Boolean.TRUE;
                } else {
                    // If the Error array is missing here, getJSONArray throws JSONException, and
                    // the generic catch returns false with the default message.
                    JSONObject error = checkInResult.getJSONArray("Error").getJSONObject(0);
                    String errorDesc = error.getString("ErrorDesc");
                    Intrinsics.checkNotNullExpressionValue(errorDesc, "getString(...)");
                    this.errorMessage = errorDesc;
                    return Boolean.FALSE;
                }
            } else {
                JSONObject error = checkInResult.getJSONArray("Error").getJSONObject(0);
                String errorDesc = error.getString("ErrorDesc");
                Intrinsics.checkNotNullExpressionValue(errorDesc, "getString(...)");
                this.errorMessage = errorDesc;
                return Boolean.FALSE;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            this.sslFailed = true;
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
            LoadingDialog loadingDialog2 = this.loadingDialog;
            Intrinsics.checkNotNull(loadingDialog2);
            loadingDialog2.dismiss();
            this.loadingDialog = null;
        }
        if (this.sslFailed) {
            AppUtils.AppUtilsHelper appUtils = AppUtils.helper;
            Context context = this.appContext;
            appUtils.getClass();
            AppUtils.AppUtilsHelper.handleSslError(context);
            return;
        }
        CheckInListener checkInListener = this.callback;
        Intrinsics.checkNotNull(checkInListener);
        String message = this.errorMessage;
        String id = this.checkInId;
        Intrinsics.checkNotNull(result);
        checkInListener.onWaitListCheckInResult(message, id, this.resultCode, this.resultMessage, this.waitListPosition, this.waitTime);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; checkNotNull throws if obtain returned
        // null, and the dialog is then not shown.
        this.loadingDialog = LoadingDialog.obtain(this.appContext);
        LoadingDialog loadingDialog2 = this.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog2);
        loadingDialog2.show();
    }

    public static final class CheckInTaskMarker {
        public /* synthetic */ CheckInTaskMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    static {
        new CheckInTaskMarker(null);
    }
}
