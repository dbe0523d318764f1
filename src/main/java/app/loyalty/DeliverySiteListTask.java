/*
 * Looks up the delivery sites that can serve an address and gives the list and a message to a host
 * fragment. onPreExecute shows a full-screen or small loading dialog. doInBackground posts the
 * address and slot as JSON, parses the reply with Gson and stores siteList and message.
 * onPostExecute dismisses the dialog, replaces a null list with an empty one, and then shows a
 * network-error screen, shows a token-expired screen, or casts hostFragment to
 * DeliverySiteCallback. On that last path hostFragment must be set and implement that interface,
 * or the cast fails.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.delivery.DeliverySiteCallback;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.DeliverySiteEntity;
import com.quarinix.android.bjsentities.DeliverySiteEntityContainer;
import com.quarinix.android.bjsentities.DeliverySiteEntitySuper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class DeliverySiteListTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final boolean showFullDialog;
    public String message;
    public boolean tokenExpired;
    public boolean networkError;

    public LoadingDialog loadingDialog;
    public FunFactDialog fullScreenDialog;
    /**
     * lookupAddress holds the same value as address1 and serves only as the null guard in
     * doInBackground.
     */
    public final String address1, address2, city, state, zipCode, deliveryDate, deliveryTime, lookupAddress;
    public androidx.fragment.app.Fragment hostFragment;
    /**
     * Stays null unless a non-empty list arrives. onPostExecute turns null into an empty list
     * before calling back.
     */
    public List<DeliverySiteEntity> siteList;

    public DeliverySiteListTask(Context appContext, String strAddress1, String strAddress2, String strCity, String strState,
                                String strZipCode, String strDeliveryDate, String strDeliveryTime, boolean showDialog, boolean showFullDialog) {
        this.context = appContext;
        this.address1 = strAddress1;
        this.address2 = strAddress2;
        this.city = strCity;
        this.state = strState;
        this.zipCode = strZipCode;
        this.deliveryDate = strDeliveryDate;
        this.deliveryTime = strDeliveryTime;
        this.showFullDialog = showFullDialog;
        lookupAddress = strAddress1;
    }

    @Override
    public Boolean doInBackground(Void... voids) {

        boolean isRequestSuccessful = false;

        try {
            // A null first address line returns false without a request. The callback then gets a
            // null message and an empty list.
            if (lookupAddress == null) {
                return false;
            }

            String requestString;
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.orders.example/API/OOS.svc/GetDeliverySiteList".trim());
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("Address1", this.address1);
            jsonObj.accumulate("Address2", this.address2);
            jsonObj.accumulate("City", this.city);
            // The state is sent whole here, with no two-character cut.
            jsonObj.accumulate("State", this.state);
            jsonObj.accumulate("ZipCode", this.zipCode);
            jsonObj.accumulate("DeliveryDate", this.deliveryDate);
            jsonObj.accumulate("DeliveryTime", this.deliveryTime);

            requestString = jsonObj.toString();

            request.setRequestJson(requestString);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);

            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);

            if (response.getStatusCode() == 200) { //OK
                AppUtils.Companion.storeHeaders(context, response.getHeaders());

                // Need to be checked null
                String strResponse = response.getResponseJson();
                // A null body on 200 sets nothing, so the callback gets a null message and an
                // empty list.
                if (strResponse != null) {
                    if (strResponse.equalsIgnoreCase("")) {
                        message = "We're sorry.We encountered an error contacting our server to process your payment.Please try again.";
                        return false;
                    } else {

                        Gson jsonParser = new Gson();
                        // A missing GetSiteListResult leaves success null, and the next line then
                        // throws into the generic catch, which sets "Please try again later".
                        DeliverySiteEntityContainer all = (DeliverySiteEntityContainer) jsonParser.fromJson(response.getResponseJson(), DeliverySiteEntityContainer.class);

                        DeliverySiteEntitySuper success = all.getGetSiteListResult();

                        // Status "1" with null Data goes to the else branch and reads the Error
                        // object.
                        if ("1".equals(success.getStatus()) && success.getData() != null) {

                            // Only an empty list can reach this test, since the outer condition
                            // excludes null. A missing Error object here throws into the generic
                            // catch.
                            if (success.getData() == null || success.getData().isEmpty()) {
                                this.message = success.getError().getErrorDesc();
                                return false;
                            }

                            siteList = success.getData();

                            if (siteList == null || siteList.isEmpty()) {
                                this.message = success.getError().getErrorDesc();
                                return false;
                            }

                            // An empty message tells the callback the list is valid.
                            message = "";

                            isRequestSuccessful = true;
                        } else {
                            // Failure text comes from the Error object. If that object is absent,
                            // the exception lands in the generic catch.
                            this.message = success.getError().getErrorDesc();

                            isRequestSuccessful = false;
                        }
                    }
                }
            } else if (response.getStatusCode() == 401) {
                // 401 raises the token flag, so onPostExecute shows the token-expired screen and
                // this marker never reaches the callback.
                tokenExpired = true;
                message = "isSecurityTokenExceptionOccured";
            } else if (response.getStatusCode() == 400) {
                // 400 sets the same marker string without the flag, so the fragment receives it as
                // the message.
                message = "isSecurityTokenExceptionOccured";
                isRequestSuccessful = false;
            } else {
                message = "Please try again later";
                isRequestSuccessful = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            // An unverified TLS peer is treated as a network failure. The callback is skipped.
            networkError = true;
            message = "isSecurityTokenExceptionOccured";
            Log.d("GetDeliveryCharge", "" + e);
        } catch (Exception e) {
            // Any other failure, including JSON or null-pointer errors from parsing, is reported
            // as a generic retry message.
            message = "Please try again later";
            Log.d("GetDeliveryCharge", "" + e);
        }

        return isRequestSuccessful;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (showFullDialog) {
            this.fullScreenDialog = FunFactDialog.getInstance(this.context);
            this.fullScreenDialog.show();
        } else {
            this.loadingDialog = LoadingDialog.obtain(this.context);
            this.loadingDialog.show();
        }
    }

    @Override
    public void onPostExecute(Boolean isRequestSuccessful) {
        super.onPostExecute(isRequestSuccessful);

        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
            fullScreenDialog = null;
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Guarantees the callback never receives a null list.
        if (this.siteList == null) {
            this.siteList = Collections.emptyList();
        }

        if (this.networkError) {
            AppUtils.Companion.showNetworkError(context);
        } else if (this.tokenExpired) {
            AppUtils.helper.showTokenExpired(context);
        } else {
            ((DeliverySiteCallback) this.hostFragment).onDeliverySiteListResult(message, this.siteList);
        }
    }
}
