/*
 * Sends a missing-points claim for one receipt to the account service and reports the server's
 * per-item results to the calling screen. The work follows AsyncTask order. onPreExecute shows a
 * loading dialog. doInBackground builds a JSON body from the stored customer and loyalty IDs,
 * device details and the receipt data in pointsData, then posts it. onPostExecute dismisses the
 * dialog and parses the reply. The progressDialog field is the state shared between the first and
 * last steps, and messages reach the user only through the listener, cast to DefaultTabFragment.
 */
package app.loyalty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import app.listeners3.MissingPointsCallback;
import com.quarinix.android.bjsrestaurant.DefaultTabFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import org.json.JSONArray;

public final class AddMissingPointsTask  extends AsyncTask<Void, Void, BjsHttpResponse> {

    public final Context context;
    public final MissingPointsCallback listener;
    public final AddMissingPointsVO pointsData;
    /**
     * Holds the Data array of the last parsed reply; it stays null until onPostExecute reads a
     * status of "1".
     */
    public JSONArray dataArray;
    public LoadingDialog progressDialog;
    public final Logger logger;


    public AddMissingPointsTask(Context context, MissingPointsCallback addMissingPointsApiListener, AddMissingPointsVO addMissingPointsVO) {
        this.context = context;
        this.listener = addMissingPointsApiListener;
        this.pointsData = addMissingPointsVO;

        logger = Logger.getLogger(AddMissingPointsTask.class.getSimpleName());
    }

    @Override
    public final BjsHttpResponse doInBackground(Void... params) {
        try {
            SharedPreferences memPrefs = PreferenceStore.getMemoryPrefsForRewards(context);
            // Falls back to "0" when no customer ID is stored, so the body always carries a
            // CustomerId.
            String customerId = memPrefs.getString("customerid", "0");

            SharedPreferences memberPrefs = PreferenceStore.getMemoryPrefsForBeerClub(context);
            // May be null; org.json's put removes a key whose value is null, so LoyaltyId is then
            // left out of the body.
            String loyaltyId = memberPrefs.getString("loyltyid", null);

            String androidId = PreferenceStore.getAndroidId(context);
            String OSVersion = PreferenceStore.getDeviceRelease(context);
            // Looks up this app's own package to send its version name; a lookup failure lands in
            // the NameNotFoundException handler and the task returns null.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            JSONObject rewardsJson = new JSONObject();

            rewardsJson.put("CustomerId", customerId);
            rewardsJson.put("LoyaltyId", loyaltyId);
            rewardsJson.put("SiteId", pointsData.getSiteId());
            rewardsJson.put("CheckDate", pointsData.getDateOfReceipt());
            // An empty or null check number is sent as "0" instead.
            if (TextUtils.isEmpty(pointsData.getCheckNumber()))
                rewardsJson.put("CheckNumber", "0");
            else
                rewardsJson.put("CheckNumber", pointsData.getCheckNumber());
            rewardsJson.put("CheckTotal", pointsData.getBillSubTotal());
            rewardsJson.put("DeviceType", "phone");
            rewardsJson.put("DeviceName", "Android");
            rewardsJson.put("DeviceUUID", androidId);
            rewardsJson.put("DeviceOSVersion", OSVersion);
            rewardsJson.put("AppVersion", versionName);

            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();

            bjsPOSTRequest.setRequestUrl("https://services1.diner.example/API/Account.svc/AddMissingPoints");
            // Headers are attached, but no login or registration is performed for this call.
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(rewardsJson.toString());
            return BjsHTTPClient.doPost(context, bjsPOSTRequest);


        } catch (JSONException e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        } catch (IOException e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        } catch (Exception e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        }
        // Reached only after an exception, so onPostExecute then receives null.
        return null;
    }

    @Override
    public final void onPostExecute(BjsHttpResponse result) {
        super.onPostExecute(result);
        // A null result from a failed request makes result.getStatusCode throw
        // NullPointerException, which is caught and logged below; replies with any code other than
        // 200 are ignored once the dialog closes.
        try {

            // The dialog is dismissed before any parsing, so it closes even when the reply cannot
            // be read.
            if (progressDialog != null)
                progressDialog.dismiss();

            // success
            if (result.getStatusCode() == 200) {
                // Expects an AddMissingPointsResult object holding Status plus either a Data array
                // or an Error object.
                JSONObject jObj = new JSONObject(result.getResponseJson());
                JSONObject dataObject = jObj.getJSONObject("AddMissingPointsResult");
                String status = dataObject.getString("Status");

                //status =0,1
                if (StringsKt.equals(status, "1", true)) {
                    // parse Data[]
                    dataArray = dataObject.getJSONArray("Data");

                    // Each Data entry produces its own showPointsMessage call, in array order; an
                    // empty array shows nothing, and so does a status other than "1" or "0".
                    int length = dataArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jItemObj = dataArray.getJSONObject(i);
                        String resultCode = jItemObj.getString("ResultCode");
                        String resultMessage = jItemObj.getString("ResultMessage");
                        ((DefaultTabFragment) listener).showPointsMessage(resultCode, resultMessage);
                    }

                    //errors
                } else if (StringsKt.equals(status, "0", true)) {
                    // On status "0" the error code and description go through the same listener
                    // method used for successful results.
                    JSONObject errObj = dataObject.getJSONObject("Error");
                    String errCode = errObj.getString("ErrorCode");
                    String errDesc = errObj.getString("ErrorDesc");
                    ((DefaultTabFragment) listener).showPointsMessage(errCode, errDesc);
                }
            }
        } catch (NullPointerException e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        } catch (Exception e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread and kept in progressDialog so onPostExecute can close it.
        progressDialog = LoadingDialog.obtain(context);
        progressDialog.show();
    }



}
