/*
 * Submits an order's item list for a site, check and table, then on success hands control to a
 * DispatchAdapter. onPreExecute shows a loading dialog. doInBackground normalizes the site id,
 * parses the numeric ids, adds device and app-version details, posts the JSON, and records either
 * orderNumber and orderStatus or an error description. onPostExecute dismisses the dialog and
 * picks one outcome in this order: unauthorized handling, SSL-error handling, an error alert, or
 * dismissAndShowFragment. The flags unauthorized and hasError carry outcomes from the background
 * thread to the main thread.
 */
package app.loyalty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.dispatch2.DispatchAdapter;
import app.network.ServiceException;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class SubmitOrderTask extends AsyncTask<Void, Void, Boolean> {
    public final String customerId;

    public final String loyaltyId;

    /**
     * Not final because doInBackground rewrites a blank value or "-1" to "0" before sending it.
     */
    public String siteId;

    public final String checkNumber;

    public final String tableNumber;

    public final String itemList;

    public final Context context;

    /**
     * Needed only on success; if it is null, checkNotNull throws inside onPostExecute's try, the
     * trace is printed, and no navigation happens.
     */
    public DispatchAdapter callback;

    public LoadingDialog loadingDialog;

    public String orderNumber;

    public String orderStatus;

    /**
     * Stays null until the server returns an error object; when it is empty, onPostExecute falls
     * back to a fixed message.
     */
    public String errorMessage;

    public final Logger logger;

    /**
     * Set only when ServiceException is caught, and it routes onPostExecute to handleSslError.
     */
    public boolean hasError;
    /**
     * Set on HTTP 401 and checked first in onPostExecute, so it takes precedence over hasError and
     * over the result.
     */
    public boolean unauthorized = false;

    static {
        new SubmitOrderTaskMarker(null);
    }

    /**
     * No null checks happen here. A null numeric id fails later through checkNotNull in
     * doInBackground, where the generic catch turns it into false.
     */
    public SubmitOrderTask(Context context, String customerId, String loyaltyID, String siteId, String checkNumber, String tableNumber, String itemListstringValues) {
        this.logger = Logger.getLogger(SubmitOrderTask.class.getName());
        this.customerId = (String) customerId;
        this.loyaltyId = (String) loyaltyID;
        this.siteId = (String) siteId;
        this.checkNumber = (String) checkNumber;
        this.tableNumber = (String) tableNumber;
        this.itemList = (String) itemListstringValues;
        this.context = (Context) context;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.ordering.example/CORE/OOS.svc/SubmitOrderQS".subSequence(0, "https://services1.ordering.example/CORE/OOS.svc/SubmitOrderQS".length()).toString());
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            PackageManager manager = this.context.getPackageManager();
            // getPackageInfo can throw NameNotFoundException, which the generic catch turns into
            // false.
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            String appVersion = info.versionName;
            // Normalizes the site id: null or "" becomes "0", "-1" becomes "0", and any other
            // value such as "1234" is kept.
            if (TextUtils.isEmpty(this.siteId)) {
                this.siteId = "0";
            } else if (!TextUtils.isEmpty(this.siteId)) {
                boolean flag = StringsKt.equals(this.siteId, "-1", true);
                if (flag) this.siteId = "0";
            }

            JSONObject json = new JSONObject();
            String customer = this.customerId;
            Intrinsics.checkNotNull(customer);
            // These ids go out as JSON numbers. Integer.parseInt throws on "" or "abc", which the
            // generic catch turns into false with no error message, so a generic alert is shown.
            json.accumulate("CustomerId", Integer.parseInt(customer));
            // LoyaltyId is sent as a string, unlike the other ids, which are parsed to numbers.
            json.accumulate("LoyaltyId", this.loyaltyId);
            String site = this.siteId;
            Intrinsics.checkNotNull(site);
            // After normalization, "-1" has become "0" and is sent as 0. A non-numeric site id
            // still throws here.
            json.accumulate("SiteId", Integer.parseInt(site));
            String check = this.checkNumber;
            Intrinsics.checkNotNull(check);
            json.accumulate("CheckNumber", Integer.parseInt(check));
            String table = this.tableNumber;
            Intrinsics.checkNotNull(table);
            json.accumulate("TableNumber", Integer.parseInt(table));
            json.accumulate("ItemList", this.itemList);
            json.accumulate("DeviceType", "phone");
            json.accumulate("DeviceName", "Android");
            json.accumulate("DeviceUUID", PreferenceStore.getAndroidId(this.context));
            json.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(this.context));
            json.accumulate("AppVersion", appVersion);
            String requestJson = json.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");

            request.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            // Only a 200 response is parsed. A 401 sets unauthorized, and every other status falls
            // through to false with no errorMessage.
            if (response.getStatusCode() == 200) {
                JSONObject objectData = new JSONObject(response.getResponseJson()).getJSONObject("SubmitOrderQSResult");
                boolean flagret = StringsKt.equals(objectData.getString("Status"), "1", true);
                if (flagret) {
                    JSONObject jSONObjectReturn = objectData.getJSONArray("Data").getJSONObject(0);
                    this.orderNumber = jSONObjectReturn.getString("OrderNumber");
                    this.orderStatus = jSONObjectReturn.getString("OrderStatus");
                    return Boolean.TRUE;
                } else {
                    // Error is read here as a single object; its ErrorDesc becomes errorMessage
                    // and the method falls through to return false.
                    JSONObject errObj = objectData.getJSONObject("Error");
                    errObj.getString("ErrorCode");
                    this.errorMessage = errObj.getString("ErrorDesc");
                }
            } else if (response.getStatusCode() == 401) {
                this.unauthorized = true;
            }
        } catch (ServiceException err) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) err);
            this.hasError = true;
        } catch (IOException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        } catch (Exception e1) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e1);
        }
        // This is the single exit for every failure path, including a non-1 Status.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            // Dismissed whether or not it is showing; a null dialog, for example after
            // onPreExecute failed, is skipped.
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
            if (this.unauthorized) {
                AppUtils.helper.handleUnauthorized(this.context);
            } else if (this.hasError) {
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context = this.context;
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.handleSslError(context);
            } else {
                Intrinsics.checkNotNull(result);
                if (!result) {
                    AppUtils.helper.getClass();
                    AppUtils.dialogContext = this.context;
                    // Sets the static AppUtils.dialogContext before the call, because
                    // showErrorAlert receives only the message text.
                    AppUtils.AppUtilsHelper.showErrorAlert(!TextUtils.isEmpty(this.errorMessage) ? errorMessage : "Unable to submit your order. Please try again.");
                } else {
                    // A null here throws NullPointerException. The catch below only prints it, so
                    // the fragment switch is silently skipped.
                    Intrinsics.checkNotNull(this.callback);
                    Intrinsics.checkNotNull(this.orderNumber);
                    Intrinsics.checkNotNull(this.orderStatus);
                    Intrinsics.checkNotNull(this.context);
                    DispatchAdapter dispatchAdapter = this.callback;
                    Context context1 = this.context;
                    dispatchAdapter.dismissAndShowFragment(context1);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            this.loadingDialog = LoadingDialog.obtain(this.context);
            Intrinsics.checkNotNull(loadingDialog);
            this.loadingDialog.show();
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        }

    }

    public static final class SubmitOrderTaskMarker {
        public /* synthetic */ SubmitOrderTaskMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
