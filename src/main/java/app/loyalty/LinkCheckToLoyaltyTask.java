/*
 * Links a restaurant check, identified by site, date, check number and table number, to a loyalty
 * account through a background POST, then hands the outcome to a callback. onPreExecute shows a
 * loading dialog. doInBackground builds the JSON body, posts it and turns the reply into a Boolean
 * plus the resultCode and resultMessage fields. onPostExecute dismisses the dialog and either runs
 * the SSL error handler or calls the callback. The caller must set callback before execute.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.callbacks.LinkCheckCallback;
import app.ui.LoadingDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkCheckToLoyaltyTask extends AsyncTask<Void, Void, Boolean> {
    // Kotlin companion object, created once when the class is loaded
    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public final Context context;
    /**
     * Starts as a generic message. A status other than "1" appends the server's ErrorDesc
     * directly, so the default text is followed by the description with no separator.
     */
    public String errorMessage;
    public final String loyaltyId;
    public final String checkNumber;
    public final String tableNumber;
    public final String siteId;
    public final Logger logger;
    public LoadingDialog progressDialog;
    public final String customerId;
    public final String checkDate;
    public LinkCheckCallback callback;
    /**
     * Set when peer verification fails; it makes onPostExecute skip the callback.
     */
    public boolean sslErrorOccurred;
    /**
     * Filled only when the first Data entry has ResultCode "0", "-1" or "-2"; otherwise both stay
     * null when the callback runs.
     */
    public String resultMessage;
    public String resultCode;

    public LinkCheckToLoyaltyTask(Context appContext, String siteID, String CheckDate, String CheckNumber, String TableNumber, String loyaltyID, String customerId) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(siteID, "siteID");
        Intrinsics.checkNotNullParameter(CheckDate, "CheckDate");
        Intrinsics.checkNotNullParameter(CheckNumber, "CheckNumber");
        Intrinsics.checkNotNullParameter(TableNumber, "TableNumber");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        this.context = appContext;
        this.siteId = siteID;
        this.checkDate = CheckDate;
        this.checkNumber = CheckNumber;
        this.tableNumber = TableNumber;
        this.loyaltyId = loyaltyID;
        this.customerId = customerId;
        this.logger = Logger.getLogger(LinkCheckToLoyaltyTask.class.getName());
        this.errorMessage = "Problem with the service try later.";
    }

    @Override
    public Boolean doInBackground(Void... urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("SiteId", this.siteId);
            jsonObject.accumulate("CheckDate", this.checkDate);
            jsonObject.accumulate("CheckNumber", this.checkNumber);
            jsonObject.accumulate("TableNumber", this.tableNumber);
            jsonObject.accumulate("LoyaltyId", this.loyaltyId);
            jsonObject.accumulate("CustomerId", this.customerId);
            jsonObject.accumulate("DeviceType", "phone");
            jsonObject.accumulate("DeviceName", "android");
            jsonObject.accumulate("DeviceUUID", PreferenceStore.getAndroidId(this.context));
            jsonObject.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(this.context));
            // The app version is a fixed string here, not read from the package info.
            jsonObject.accumulate("AppVersion", "4.1.5");
            StringBuilder requestJson = new StringBuilder();
            requestJson.append(jsonObject.toString());
            BjsPOSTRequest bjsPostRequest = new BjsPOSTRequest();
            bjsPostRequest.setRequestUrl("https://services1.restaurant.example/api/MobilePay.svc/LinkCheckToLoyalty".trim());
            bjsPostRequest.setRequestJson(requestJson.toString());
            bjsPostRequest.setHeadersRequired(true);
            bjsPostRequest.setLoginOrRegToBePerformed(false);
            BjsHttpResponse bjsResponse = BjsHTTPClient.doPost(this.context, bjsPostRequest);
            if (bjsResponse.getStatusCode() == 200) {
                AppUtils.helper.saveSessionHeaders(this.context, bjsResponse.getHeaders());
                // The body is parsed only on 200; a null or malformed body throws and is caught
                // below, returning false.
                JSONObject APIResult = new JSONObject(bjsResponse.getResponseJson()).getJSONObject("LinkCheckToLoyaltyResult");

                if (StringsKt.equals(APIResult.getString("Status"), "1", true)) {

                    JSONArray DataResult = APIResult.getJSONArray("Data");

                    // An empty Data array throws here and ends in the generic catch with false.
                    JSONObject jsonObj1 = DataResult.getJSONObject(0);

                    // Codes are compared ignoring case, and "0" is the only success. For "-1" or
                    // "-2" the code and message are kept for the callback.
                    if (StringsKt.equals(jsonObj1.getString("ResultCode"), "0", true)) {
                        resultCode = jsonObj1.getString("ResultCode");
                        resultMessage = jsonObj1.getString("ResultMessage");
                        return true;
                    } else if (StringsKt.equals(jsonObj1.getString("ResultCode"), "-1", true)) {
                        resultCode = jsonObj1.getString("ResultCode");
                        resultMessage = jsonObj1.getString("ResultMessage");
                        return false;
                    } else if (StringsKt.equals(jsonObj1.getString("ResultCode"), "-2", true)) {
                        resultCode = jsonObj1.getString("ResultCode");
                        resultMessage = jsonObj1.getString("ResultMessage");
                        return false;
                    }

                    // Any other ResultCode reads ResultMessage from the outer result object, not
                    // from the Data entry, and leaves resultCode null.
                    errorMessage = APIResult.getString("ResultMessage");
                    return false;
                } else {
                    // Here Error is read as an array, and only its first entry is used.
                    JSONArray erroraArray = APIResult.getJSONArray("Error");
                    JSONObject jsonObj1 = erroraArray.getJSONObject(0);
                    errorMessage += jsonObj1.getString("ErrorDesc");
                    return false;
                }
            } else {
                // 401 and every other non-200 status return false; no unauthorized handler runs in
                // this task.
                if (bjsResponse.getStatusCode() == 401) {
                    return false;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // The flag is set and the method falls through to the final return false.
            sslErrorOccurred = true;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(context);
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The dialog created in onPreExecute is dismissed without first checking whether it is
        // showing.
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.dismiss();
        if (sslErrorOccurred) {
            AppUtils.helper.handleSslError(context);
        } else {
            // callback must have been set by the caller. It receives resultCode, resultMessage and
            // the Boolean, and both strings are null unless one of the three known ResultCodes
            // came back.
            Intrinsics.checkNotNull(callback);
            callback.onLinkResult(resultCode, resultMessage, result);
        }
    }

    /**
     * Empty holder created by the static block; it has no members.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
