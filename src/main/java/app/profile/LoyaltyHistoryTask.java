/*
 * Fetches the user's loyalty transaction history between two dates and hands it to a
 * TransactionTabsFragment. onPreExecute shows a loading dialog. doInBackground posts the stored
 * loyalty id and date range, fills entries from the response's Data array, and records a 401 or
 * SSL failure in flags. onPostExecute dismisses the dialog and picks one outcome from those flags
 * and the list. The listener field must be set before the task runs, since onPostExecute calls it
 * whenever neither flag is set.
 */
package app.profile;

import app.ui.LoadingDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.TransactionHistoryEntity;
import com.quarinix.android.bjsrestaurant.TransactionTabsFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoyaltyHistoryTask extends AsyncTask<Void, Void, ArrayList<?>> {
    public final Context context;
    public LoadingDialog progressDialog;
    /**
     * Set only on the worker thread and read afterwards in onPostExecute, where unauthorized is
     * checked first.
     */
    public boolean unauthorized, sslFailed;
    public final String startDate;
    public final String endDate;
    /**
     * Reused for each Data element; after the loop it holds the last parsed entry.
     */
    public TransactionHistoryEntity currentEntity;
    public TransactionTabsFragment listener;
    public final String errorMessage;
    public String loyaltyId;
    public final Logger logger;
    public final ArrayList<TransactionHistoryEntity> entries;
    /**
     * Filled only when Status is "0"; it replaces the default no-entries message in onPostExecute.
     */
    private String serverErrorDesc;

    public LoyaltyHistoryTask(final Context context, final String startDate,
                       final String endDate) {
        super();
        this.errorMessage = "Unexpected Exception in processing!";
        this.logger = Logger.getLogger(LoyaltyHistoryTask.class.getName());
        this.entries = new ArrayList<>();
        this.loyaltyId = "";
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public ArrayList<?> doInBackground(Void[] p0) {
        try {
            SharedPreferences rewardPrefs = PreferenceStore.getMemoryPrefsForRewards(context);
            loyaltyId = rewardPrefs.getString("loyltyid", null);
            JSONObject jObject = new JSONObject();
            jObject.accumulate("LoyaltyId", loyaltyId);
            jObject.accumulate("StartDate", startDate);
            jObject.accumulate("EndDate", endDate);
            final String requestJson = jObject.toString();
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.example/Service/Account.svc/GetLoyaltyAccountHistory".trim());
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            postRequest.setRequestJson(requestJson);
            BjsHttpResponse httpResponse = BjsHTTPClient.doPost(context, postRequest);
            // Any status besides 200 and 401 leaves entries empty and both flags false, so
            // onPostExecute takes the empty-list path.
            if (httpResponse.getStatusCode() == 200) {
                if (httpResponse.getResponseJson() != null) {
                    final JSONObject mainResult = new JSONObject(
                            httpResponse.getResponseJson());
                    JSONObject subResult = mainResult.getJSONObject("GetLoyaltyAccountHistoryResult");
                    final String status = subResult.getString("Status");
                    if (StringsKt.equals(status, "1", true)) {
                        // Success
                        //data part
                        final JSONArray dataArrayObj = subResult
                                .getJSONArray("Data");
                        // Each field is read with getString, so an element missing one throws.
                        // Entries added before it stay in the list, and the catch below logs the
                        // error.
                        final int size = dataArrayObj.length();
                        for (int index = 0; index < size; index++) {
                            currentEntity = new TransactionHistoryEntity();
                            final JSONObject dataObj = dataArrayObj
                                    .getJSONObject(index);
                            currentEntity.setCheckDate(dataObj.getString("CheckDate"));
                            currentEntity.setProgramName(dataObj.getString("ProgramName"));
                            currentEntity.setCheckNo(dataObj.getString("CheckNumber"));
                            currentEntity.setCheckSubTotal(dataObj.getString("CheckSubTotal"));
                            currentEntity.setLoyaltyPoints(dataObj.getString("LoyaltyPoints"));
                            currentEntity.setPointType(dataObj.getString("PointType"));
                            currentEntity.setSiteId(dataObj.getString("SiteId"));
                            currentEntity.setSiteName(dataObj.getString("SiteName"));
                            entries.add(currentEntity);
                        }
                    } else if (StringsKt.equals(status, "0", true)) {
                        // Failure
                        JSONObject errorObj = subResult.getJSONObject("Error");
                        serverErrorDesc = errorObj.getString("ErrorDesc");
                    }
                }
            } else if (httpResponse.getStatusCode() == 401) {
                unauthorized = true;
            }

        } catch (SSLPeerUnverifiedException ssle) {
            logger.log(Level.INFO, errorMessage, ssle);
            sslFailed = true;
        } catch (Exception e) {
            logger.log(Level.INFO, errorMessage, e);
        }
        // Returns the entries field itself, never null, even after an exception.
        return this.entries;
    }

    @Override
    public void onPostExecute(ArrayList<?> result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (this.unauthorized) {
            // Session expiry is handled without calling the listener, so the transaction view is
            // not updated.
            AppUtils.Companion.handleSessionExpired(context);
        } else if (this.sslFailed) {
            AppUtils.Companion.showNetworkError(context);
        } else {
            try {
                // With Status "1" and two Data elements, they are shown with true. With Status "0"
                // and ErrorDesc "Invalid dates", an empty list is passed with false and that text
                // is shown. With an empty Data array, the default text is shown.
                if (result != null && result.size() > 0) {
                    assert listener != null;
                    // A null listener makes this call throw, which the catch below only logs, so
                    // nothing is shown.
                    listener.showTransactions(context,
                            true, (ArrayList) result);
                } else {
                    assert listener != null;
                    listener.showTransactions(context,
                            false, (ArrayList) result);
                    AppUtils.currentContext = context;
                    AppUtils.Companion.showMessage(serverErrorDesc != null ? serverErrorDesc
                            : "Sorry, no transaction entries are found.");
                }
            } catch (final Exception e) {
                logger.log(Level.INFO, errorMessage, e);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        //Start Progress Dialog (Message)
        progressDialog = LoadingDialog.obtain(context);
        assert progressDialog != null;
        progressDialog.show();
    }
}
