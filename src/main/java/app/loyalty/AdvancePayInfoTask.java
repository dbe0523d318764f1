/*
 * Fetches advance-pay entities for one site and order slot by posting a JSON body with customer
 * id, loyalty id, site id, order type id and party date-time, then hands the outcome to a checkout
 * fragment. The constructor swaps in stored ids for guest users. onPreExecute shows one of two
 * progress dialogs. doInBackground builds the party date-time from memory preferences, posts the
 * request and records the outcome in the unauthorized, failed and networkError flags.
 * onPostExecute dismisses the dialog and either handles one flag or calls the listener, so
 * setListener has to run before the task finishes.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.interfaces.GetAdvancePayInfoResultListResponse;
import com.quarinix.android.bjsentities.GetAdvancePayEntity;
import com.quarinix.android.bjsentities.GetAdvancePayInfoResultPojo;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public final class AdvancePayInfoTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final String siteId;
    private Fragment listener;
    private LoadingDialog progressDialog;
    private FunFactDialog progressDialogLarge;
    /**
     * Set only on HTTP 401. It is tested first in onPostExecute, so it takes precedence over
     * failed and networkError.
     */
    private boolean unauthorized;
    private boolean failed;
    /**
     * Set on an IOException, and also when a 200 answer carries a status other than "1". In that
     * second case errorMessage holds the service's own description.
     */
    private boolean networkError;
    private String errorMessage;
    private String customerId;
    private String loyaltyId;
    private String partyDateTime;
    private GetAdvancePayEntity[] payEntities;
    private final boolean showLargeDialog;
    private static final Logger logger = Logger.getLogger(AdvancePayInfoTask.class
            .getName());

    public AdvancePayInfoTask(final Context appContext, final String customerId, final String loyaltyId, final String siteID,
                              final boolean showLargeDialog) {
        context = appContext;
        this.siteId = siteID;
        this.showLargeDialog = showLargeDialog;
        this.loyaltyId = loyaltyId;
        this.customerId = customerId;

        // For a guest user the ids passed in are replaced by ones kept in two separate preference
        // files, each defaulting to "0" when absent.
        if (AppUtils.helper.isGuestUser(context)) {
            SharedPreferences pref = context.getSharedPreferences("guestUserCustomerId", 0);
            this.customerId = pref.getString("customerIdGuestUser", "0");
            pref = context.getSharedPreferences("guestUserloyaltyId", 0);
            this.loyaltyId = pref.getString("loyaltyIdGuestUser", "0");
        }


        // Stays the default text unless the service returns an error description. It reaches the
        // listener on the normal path as well.
        errorMessage = "Problem with the service try later.";
    }

    /**
     * Compares the label ignoring case: "Take Out" gives "1", "DineIn" or "Dine In" gives "2",
     * "Delivery" gives "7", "Curbside" gives "8", and any other label keeps "-1". The labels are
     * distinct, so at most one branch assigns.
     */
    public static String orderTypeId(String orderType) {
        String orderTypeId = "-1";
        if (orderType.equalsIgnoreCase("Take Out")) {
            orderTypeId = "1";

        }
        if (orderType.equalsIgnoreCase("DineIn") || orderType.equalsIgnoreCase("Dine In")) {
            //dine in
            orderTypeId = "2";

        }
        if (orderType.equalsIgnoreCase("Curbside")) {
            //curbside
            orderTypeId = "8";

        }
        if (orderType.equalsIgnoreCase("Delivery")) {
            //Delivery
            orderTypeId = "7";
        }

        return orderTypeId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Exactly one dialog is created here, and onPostExecute dismisses whichever is non-null
        // and showing.
        if (showLargeDialog) {
            progressDialogLarge = FunFactDialog.getInstance(context);
            progressDialogLarge.show();
        } else {
            progressDialog = LoadingDialog.obtain(context);
            progressDialog.show();
        }

    }

    @Override
    protected Boolean doInBackground(final Void... urls) {

        try {
            SharedPreferences memoryPrefs = PreferenceStore
                    .getMemoryPrefs(context);
            String orderDate = memoryPrefs.getString("orderdate", null);
            String orderTime = memoryPrefs.getString("ordertime", null);

            SharedPreferences pref = PreferenceStore.getOrderPreferences(context);
            // A missing order type falls back to "DineIn", which maps to "2" below.
            String orderType = pref.getString("OrderType", "DineIn");


            orderType = orderTypeId(orderType);

            // Drops the last six characters, the length of "(ASAP)", so "7:00 PM(ASAP)" becomes
            // "7:00 PM".
            if (orderTime.contains("(ASAP)")) {
                orderTime = orderTime.substring(0, orderTime.length() - 6);
            }
            // A time range such as "6:45 PM-7:05 PM" keeps only its start.
            if (orderTime.contains("-")) {
                if (!TextUtils.isEmpty(orderTime)) {
                    // With limit -1 trailing empty parts are kept, but only part 0 is used. "6:45
                    // PM-7:05 PM" becomes the order date, a space, then "6:45 PM".
                    String[] split = orderTime.split("-", -1);
                    orderTime = orderDate + " " + split[0];
                }
            } else {
                orderTime = orderDate + " " + orderTime;
            }
            partyDateTime = orderTime;

            if(TextUtils.isEmpty(partyDateTime)){
                Toast.makeText(context, "Please select Order date and Time", Toast.LENGTH_SHORT).show();
                return false;
            }

            final BjsPOSTRequest mData = new BjsPOSTRequest();
            mData.setRequestUrl("https://services1.diner.example/api/MobilePay.svc/GetAdvancePayInfoP5");
            // Session headers are sent and no login or registration step runs. On a 200 answer the
            // returned headers are saved back at once.
            mData.setHeadersRequired(true);
            mData.setLoginOrRegToBePerformed(false);

            JSONObject postData = new JSONObject();
            // Each key is new, so accumulate acts like put, giving one flat object with six string
            // fields.
            postData.accumulate("CustomerId", customerId);
            postData.accumulate("LoyaltyId", loyaltyId);
            postData.accumulate("SiteId", siteId);
            postData.accumulate("OrderTypeId", orderType);
            postData.accumulate("PartyDateTime", partyDateTime);
            postData.accumulate("DeviceType", "phone");

            mData.setRequestJson(postData.toString());

            // This is a blocking call on the background thread, and its status code alone picks
            // the branch.
            final BjsHttpResponse mResponse = BjsHTTPClient.doPost(context, mData);

            int statuscode = mResponse.getStatusCode();

            if ((statuscode == 200)) {

                AppUtils.helper.saveSessionHeaders(context, mResponse.getHeaders());

                GetAdvancePayInfoResultPojo advancePayInfoResultEntity = (GetAdvancePayInfoResultPojo) (new Gson())
                        .fromJson(mResponse.getResponseJson(), GetAdvancePayInfoResultPojo.class);

                // Status "1" means success: the Data array becomes payEntities and the method
                // returns true with no flag set.
                if ("1".equalsIgnoreCase(advancePayInfoResultEntity.getAdvancePayInfoAccountResult().getStatus())) {

                    payEntities = advancePayInfoResultEntity.getAdvancePayInfoAccountResult().getData();
                    return true;
                } else {

                    errorMessage = advancePayInfoResultEntity.getAdvancePayInfoAccountResult().getError().getErrorDesc();
                    networkError = true;
                    return false;
                }

            } else if ((statuscode == 401)) {
                // Any status other than 200 or 401 skips both branches and reaches the final
                // return false with no flag, so the listener gets false and the default message.
                unauthorized = true;
                return false;
            }
        } catch (ServiceException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // A ServiceException leads to the generic error dialog instead of the listener.
            failed = true;
        } catch (IOException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            networkError = true;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Other exceptions, such as a JSON or parse failure, set no flag, so the listener is
            // still called with false.
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(final Boolean status) {
        super.onPostExecute(status);

        // Because of the else-if, at most one dialog is dismissed, matching onPreExecute creating
        // only one.
        if (null != progressDialogLarge && progressDialogLarge.isShowing()) {
            progressDialogLarge.dismiss();
            progressDialogLarge = null;
        } else if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The flags are tested in order, unauthorized, failed, then networkError. Only when none
        // is set does the listener get status, errorMessage and payEntities, which stays null on
        // failure.
        if (unauthorized) {
            AppUtils.helper.handleUnauthorized(context);
        } else if (failed) {
            AppUtils.helper.showError(context);
        } else if (networkError) {
            AppUtils.helper.showNetworkError(context);
            // Both the network error and errorMessage are shown. The message is the service
            // description after a non-"1" status, otherwise the default text.
            AppUtils.helper.showErrorMessage(errorMessage);
        } else {
            ((GetAdvancePayInfoResultListResponse) listener).onGetAdvancePayInfoListResponse(status, errorMessage, payEntities);
        }
    }

    /**
     * onPostExecute casts this fragment to GetAdvancePayInfoResultListResponse, so the fragment
     * must implement that interface.
     */
    public void setListener(CheckoutFragment2 listener) {
        this.listener = listener;
    }
}
