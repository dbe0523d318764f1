/*
 * Runs one beer club pickup request as an AsyncTask, either scheduling a pickup time or
 * cancelling. onPreExecute shows a loading dialog. doInBackground builds a JSON body from the
 * stored customer, loyalty, site and cycle ids, posts it and records the outcome in fields.
 * onPostExecute then reads those fields on the main thread to log out, show an error, clear the
 * session, or pass the result text to the time-picker fragment and the result listener. Each
 * instance can run only once.
 */
package app.checkout;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class BeerClubPickupTask extends AsyncTask {

    /**
     * The outcome fields are written by doInBackground on the worker thread and read by
     * onPostExecute on the main thread; beerClubText, resultCode and resultMessage come from the
     * first Data entry of a successful response.
     */
    public String beerClubText;
    public final Logger logger;
    public boolean exceptionThrown;
    public String errorDescription;
    public boolean unauthorized;
    public LoadingDialog progressDialog;
    public String resultMessage;
    public String resultCode;
    public final Context context;
    public final String pickupDateTime;
    /**
     * 1 means schedule a pickup at pickupDateTime; any other value, including null, is handled as
     * a cancel.
     */
    public final Integer actionType;
    public final String unexpectedErrorMessage;
    /**
     * Both listeners must be assigned before the task completes, because the success path calls
     * them directly and casts resultListener to BeerClubFragment2; a null or other listener throws
     * into onPostExecute's catch, which only prints the trace.
     */
    public PickUpTimeFragment scheduleListener;
    public BeerClubListener resultListener;

    public BeerClubPickupTask(Context context, String pickupDateTime,
                              Integer actionType) {
        super();
        this.context = context;
        this.pickupDateTime = pickupDateTime;
        this.actionType = actionType;
        unexpectedErrorMessage = "Unexpected Exception in processing!";
        logger = Logger.getLogger(BeerClubPickupTask.class.getName());
        resultMessage = "";
        resultCode = "";
        beerClubText = "";
        errorDescription = "";
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Integer actionType = this.actionType;
        Context context = this.context;
        try {
            boolean result = false;
            JSONObject postBody = new JSONObject();
            // Customer id and site id are parsed as ints, so an empty or non-numeric stored value
            // throws. The site id defaults to "", so a missing one does too; either way
            // exceptionThrown is set and the user sees the unexpected-error message.
            postBody.accumulate("CustomerId", Integer.parseInt(PreferenceStore.getCustomerId(context)));
            postBody.accumulate("LoyaltyId", PreferenceStore.getLoyaltyId(context));
            postBody.accumulate("ActionType", actionType);
            Context context2 = context == null ? BjsApplication.Companion.isSessionActive() : context;
            postBody.accumulate("SiteId", Integer.parseInt(context2.getSharedPreferences("MemorySiteId", Context.MODE_PRIVATE).getString("beerClubSiteId", "")));
            String beerClubCycleId = OrderHelper.beerClubCycleId;
            // The cycle id must already be set in OrderHelper and be numeric, for the same reason.
            postBody.accumulate("BeerClubCycleId", Integer.parseInt(beerClubCycleId));
            if (actionType != null && actionType == 1) {
                // "Scheduled" case
                postBody.accumulate("PickupDateTime", pickupDateTime);
            }
            String postBodyString = postBody.toString();
            BjsPOSTRequest request = new BjsPOSTRequest();
            String url = "https://services.example/api/Account.svc/BeerClubPickup";
            int length = url.length() - 1;
            boolean startFound = false;

            // trim leading and trailing whitespace from the URL
            int startIndex;
            boolean isBlank;
            // Two-phase scan. Until a char above code 32 is found, startIndex moves past blanks;
            // after that, length moves back from the end instead. E.g. "  ab " gives startIndex 2
            // and length 3, so the subSequence below is "ab".
            for (startIndex = 0; startIndex <= length; ) {
                int index;
                if (!startFound) {
                    index = startIndex;
                } else {
                    index = length;
                }
                char it = url.charAt(index);
                if (it <= 32) {
                    isBlank = true;
                } else {
                    isBlank = false;
                }
                if (startFound) {
                    if (isBlank) {
                        --length;
                    } else {
                        break;
                    }
                } else if (isBlank) {
                    ++startIndex;
                } else {
                    startFound = true;
                }
            }

            url = url.subSequence(startIndex, length + 1).toString();
            request.setRequestUrl(url);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(postBodyString);
            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);
            // Only 200 is parsed. 401 only sets unauthorized; any other status returns false with
            // errorDescription still empty, which onPostExecute reports as a service error.
            if (response.getStatusCode() == 200) {
                JSONObject btr = new JSONObject(response.getResponseJson());
                // BeerClubPickupResult is read as a string and parsed again because it arrives as
                // encoded JSON; Data below is handled the same way.
                JSONObject bcpr = new JSONObject(btr.getString("BeerClubPickupResult"));
                // Status is compared case-insensitively; "1" is success, and anything else is read
                // as an Error object.
                if (StringsKt.equals(bcpr.getString("Status"), "1", true)) {

                    JSONArray data = new JSONArray(bcpr.getString("Data"));
                    // Only the first entry is used; an empty array throws and ends as an
                    // unexpected error.
                    JSONObject responseObj = data.getJSONObject(0);
                    if (responseObj != null) {
                        resultCode = responseObj.getString("ResultCode");
                        resultMessage = responseObj.getString("ResultMessage");
                        beerClubText = responseObj.getString("BeerClubText");
                    }
                    result = true;
                } else {
                    JSONObject errorObj = bcpr.getJSONObject("Error");
                    errorObj.getString("ErrorCode");
                    errorDescription = errorObj.getString("ErrorDesc");
                }
                return result;
            } else if (response.getStatusCode() == 401) {
                unauthorized = true;
            }
        } catch (Exception e) {
            exceptionThrown = true;
            logger.log(Level.INFO,
                    unexpectedErrorMessage, e);
        }
        return false;
    }

    @Override
    public final void onPostExecute(Object object) {
        Boolean result = (Boolean) object;
        super.onPostExecute(result);
        Context context = this.context;

        try {
            // The dialog is dismissed before any outcome is handled, so it closes on every path,
            // logout included.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The checks run in a fixed order: 401, exception, failure with a description, failure
            // without one, then a negative result code. Each returns, so only one outcome is
            // shown.
            if (unauthorized) {
                AppUtils.Companion.logout(context);
                return;
            }
            if (exceptionThrown) {
                AppUtils.Companion.showUnexpectedError(context);
                return;
            }
            // A false result with an empty description shows the generic service error.
            if (!result && !TextUtils.isEmpty(this.errorDescription)) {
                AppUtils.Companion.clearSession(context);
                AppUtils.Companion.logError(this.errorDescription);
                return;
            }
            if (!result) {
                AppUtils.Companion.showServiceError(context);
                return;
            }
            String strResultCode = this.resultCode;
            // An empty or non-numeric code throws and is only printed by the catch below. E.g.
            // "-2" clears the session and logs resultMessage, while "0" goes on to the action
            // handling.
            int resultCode = Integer.parseInt(strResultCode);
            if (resultCode < 0) {
                AppUtils.Companion.clearSession(context);
                AppUtils.Companion.logError(this.resultMessage);
                return;
            }
            Integer actionType = this.actionType;
            // Scheduling shows the time picker with beerClubText, or with resultMessage when that
            // is empty, then reports "Scheduled" with beerClubText even if it is empty.
            if (actionType != null && actionType == 1) {
                // "Scheduled" case
                if (!TextUtils.isEmpty(beerClubText)) {
                    PickUpTimeFragment pickUpTimeFragment = this.scheduleListener;
                    pickUpTimeFragment.showTimePicker(context, beerClubText);
                } else {
                    PickUpTimeFragment pickUpTimeFragment = this.scheduleListener;
                    pickUpTimeFragment.showTimePicker(context, resultMessage);
                }
                BeerClubListener beerClubListener = this.resultListener;
                ((BeerClubFragment2) beerClubListener).
                        handleCancelResult("Scheduled", beerClubText, false);
            } else {
                // "Cancel" case
                if (!TextUtils.isEmpty(beerClubText)) {
                    BeerClubListener beerClubListener = this.resultListener;
                    ((BeerClubFragment2) beerClubListener).
                            handleCancelResult("Cancel", beerClubText, true);
                } else {
                    // Without beerClubText, cancel reports resultMessage with false; with it, the
                    // text is passed with true.
                    BeerClubListener beerClubListener = this.resultListener;
                    ((BeerClubFragment2) beerClubListener).
                            handleCancelResult("Cancel", resultMessage, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; onPostExecute dismisses the dialog and
        // clears this reference.
        progressDialog = LoadingDialog.obtain(context);
        progressDialog.show();
    }
}
