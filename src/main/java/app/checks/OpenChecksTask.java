/*
 * Fetches the open checks for one customer, site and table on a background thread and hands them
 * to a callback. onPreExecute shows a loading dialog. doInBackground posts a JSON request and
 * records the outcome in the fields checks, unauthorized and failed. onPostExecute dismisses the
 * dialog and then acts on those fields: an unauthorized or failed request goes to an app-level
 * handler. Any other outcome saves site details and reports to the callback. The callback must be
 * assigned before the task finishes, because onPostExecute's null check on it throws otherwise.
 */
package app.checks;


import kotlin.text.StringsKt;
import app.order.OpenCheck;
import app.order.OpenCheckQSResult;
import app.order.OpenCheckResponse;
import app.ui.LoadingDialog;

import app.json.JsonParser;

import app.network.ServiceException;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;



/**
 * The Boolean result reaches onPostExecute as isSuccess and is passed on to the callback
 * unchanged.
 */
public final class OpenChecksTask extends AsyncTask<Void, Integer, Boolean> {

    static {
        new Companion(null);
    }

    public final Logger logger = Logger.getLogger(OpenChecksTask.class.getName());

    public final Context context;

    public LoadingDialog progressDialog;

    /**
     * Not final because doInBackground rewrites an empty or "-1" value to "0". That rewritten
     * value is the one saved and reported when no checks come back.
     */
    public String siteId;

    /**
     * Read only in onPostExecute. If it is still null there, the null check throws and the catch
     * only logs it, so no result is delivered.
     */
    public Cancellable callback;

    /**
     * Set only when a ServiceException is caught. onPostExecute then shows the service error and
     * skips the callback.
     */
    public boolean failed;

    /**
     * Set on HTTP 401. onPostExecute checks it before failed, so a 401 always takes the
     * unauthorized path.
     */
    public boolean unauthorized;

    public final String tableNumber;

    public final String customerId;

    public final boolean isDineIn;

    /**
     * Starts empty so that onPostExecute's size check takes the no-checks path after any failed or
     * non-"1" response.
     */
    public List<OpenCheck> checks = new ArrayList<>();

    /**
     * customerId must later parse as an int. siteId may be null or empty, because doInBackground
     * normalizes it before use.
     */
    public OpenChecksTask(Context context, String strCustomerId, String strSiteID, String tableNumber, boolean isDineIn) {
        Intrinsics.checkNotNullParameter(strCustomerId, "strCustomerId");
        Intrinsics.checkNotNullParameter(tableNumber, "tableNumber");
        this.context = context;
        this.siteId = strSiteID;
        this.tableNumber = tableNumber;
        this.customerId = strCustomerId;
        this.isDineIn = isDineIn;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        BjsPOSTRequest request;
        // Stays true for a 200 response even when its status is not "1". In that case the result
        // is success with an empty list. Only a non-200 status or an exception clears it.
        boolean z = true;

        try {
            request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.ordering.example/OSS/OOS.svc/GetOpenCheckQS");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(true);

            // Examples: null or "" becomes "0"; "-1" becomes "0"; "42" stays "42". The second
            // branch only runs for non-empty values, so isEmpty handles null first.
            if (TextUtils.isEmpty(this.siteId)) {
                this.siteId = "0";
            } else if (!TextUtils.isEmpty(this.siteId) && StringsKt.equals(this.siteId, "-1", true)) {
                this.siteId = "0";
            }

            JSONObject data = new JSONObject();
            String str = this.customerId;
            Intrinsics.checkNotNull(str);

            // A non-numeric id such as "abc" makes parseInt throw NumberFormatException. The
            // generic catch turns that into a false result with no service error shown.
            data.accumulate("CustomerId", Integer.parseInt(str));
            str = this.siteId;
            Intrinsics.checkNotNull(str);
            data.accumulate("SiteId", Integer.parseInt(str));
            data.accumulate("TableNumber", this.tableNumber);
            String json = data.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            request.setRequestJson(json);


            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            if (response.getStatusCode() == 200) {
                JsonParser parser = new JsonParser();
                OpenCheckResponse qsResponse = (OpenCheckResponse) parser.parse(OpenCheckResponse.class, response.getResponseJson());
                OpenCheckQSResult qsResult = qsResponse.getGetOpenCheckQSResult();
                // The status is compared as the string "1". Any other value keeps the empty list
                // from the field initializer.
                if (Intrinsics.areEqual(qsResult.getStatus(), "1")) {
                    List list = qsResult.getData();
                    Intrinsics.checkNotNullExpressionValue(list, "getData(...)");
                    checks = list;
                }
            } else if (response.getStatusCode() == 401) {
                unauthorized = true;
                z = false;
            } else {
                z = false;
            }
        } catch (ServiceException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            failed = true;
            z = false;
        } catch (IOException e2) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            z = false;
        } catch (Exception e3) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e3);
            z = false;
        }
        return z;
    }

    @Override
    public final void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        try {
            // The dialog is dismissed before any branch, so it closes even on the early returns
            // below.
            LoadingDialog loadingDialog = this.progressDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (this.unauthorized) {
                AppUtils.instance.handleUnauthorized(this.context);
                return;
            }

            if (this.failed) {
                AppUtils.Companion.handleServiceError(this.context);
                return;
            }

            // With no checks, the normalized request siteId is saved and reported, together with
            // an empty return code.
            int checkCount = this.checks.size();
            if (checkCount <= 0) {
                String savedSiteId = this.siteId;
                Intrinsics.checkNotNull(savedSiteId);
                PreferenceStore.saveSiteDetails(this.context, savedSiteId, "", "0");

                Cancellable cancellable = this.callback;
                Intrinsics.checkNotNull(cancellable);
                Intrinsics.checkNotNull(isSuccess);
                String siteId = this.siteId;
                Intrinsics.checkNotNull(siteId);
                String tableNumber = this.tableNumber;
                Intrinsics.checkNotNull(tableNumber);
                boolean dineIn = this.isDineIn;
                cancellable.onOpenChecksLoaded(isSuccess, "", siteId, tableNumber, dineIn, this.checks);
                return;
            }

            // With checks, the first check's site id replaces the requested siteId in both the
            // saved details and the callback. Its return code is reported too.
            String firstSiteId = this.checks.get(0).getSiteId();
            Intrinsics.checkNotNull(firstSiteId);
            PreferenceStore.saveSiteDetails(this.context, firstSiteId, "", "0");

            Cancellable callback = this.callback;
            Intrinsics.checkNotNull(callback);
            Intrinsics.checkNotNull(isSuccess);
            String returnCode = this.checks.get(0).getReturnCode();
            Intrinsics.checkNotNullExpressionValue(returnCode, "getReturnCode(...)");
            String siteId = this.checks.get(0).getSiteId();
            Intrinsics.checkNotNull(siteId);
            String tableNumber = this.tableNumber;
            Intrinsics.checkNotNull(tableNumber);
            boolean dineIn = this.isDineIn;
            callback.onOpenChecksLoaded(isSuccess, returnCode, siteId, tableNumber, dineIn, this.checks);
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            // Runs on the UI thread before doInBackground. If obtain throws, progressDialog stays
            // null and onPostExecute skips dismissal.
            this.progressDialog = LoadingDialog.obtain(this.context);
            LoadingDialog loadingDialog = this.progressDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.show();
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
