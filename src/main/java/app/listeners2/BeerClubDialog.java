/*
 * Sends the current participant's split payment amount to the FinalizeParticipantSplitPayment
 * service and routes the app according to the reply. onPreExecute shows a loading dialog, and
 * doInBackground builds the JSON body from the fragment and stores the raw reply or a sentinel in
 * responseText. onPostExecute then dismisses the dialog and acts on that value. The amount sent is
 * fragment.yourPercentage, which AmountLayoutListener or PayButtonClickListener set beforehand.
 * Result code 1 updates the fragment's amounts and opens the pay-now group check, while other
 * codes start a new split, reset state or open the payment tabs.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.net.HttpURLConnection;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The raw AsyncTask type is used, so the Object returned by doInBackground is cast back to String
 * in onPostExecute.
 */
public final class BeerClubDialog extends AsyncTask {
    public final SplitEvenlyFragment2 fragment;
    /**
     * This starts empty and stays empty when a non-SSL exception is thrown or the status is
     * neither 200 nor 401.
     */
    public String responseText = "";
    /**
     * The dialog is created in onPreExecute, and onPostExecute relies on it being set.
     */
    public LoadingDialog progressDialog;
    public final FragmentActivity activity;
    public String resultMessage;

    public BeerClubDialog(SplitEvenlyFragment2 fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(activity);
        progressDialog.setMessage("Please wait..." + "Checking for Finalize Participant Split Payment");
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("GOId", fragment.checkEntity.getGOId());
            jsonObject.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(activity).getString("customerid", null));
            // The amount is sent as a number taken from yourPercentage, while PayPerc and ItemList
            // are fixed strings.
            jsonObject.accumulate("PayAmt", fragment.yourPercentage);
            jsonObject.accumulate("PayPerc", "0");
            jsonObject.accumulate("ItemList", "");
            final String strJsonObject = jsonObject.toString().trim();

            final BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.restaurant.example/Services/MobilePay.svc/FinalizeParticipantSplitPayment");
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(strJsonObject);
            final BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(activity, bjsPOSTRequest);
            // Response headers are saved only on HTTP 200, and a null body leaves responseText
            // empty.
            if (bjsHttpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                AppUtils.Helper.saveHeaders(activity, bjsHttpResponse.getHeaders());
                if (bjsHttpResponse.getResponseJson() != null)
                    responseText = bjsHttpResponse.getResponseJson();
            } else {
                if (bjsHttpResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // HTTP 401 is mapped to the "-903" sentinel, which onPostExecute handles as an
                    // expired session.
                    responseText = "-903";
                }
            }
        } catch (final javax.net.ssl.SSLPeerUnverifiedException e) {
            // An SSL peer verification failure is reported to the user as no internet.
            responseText = "INTERNET_UNAVAILABILITY_EXCEPTION";
            fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
        } catch (Exception e) { // Handle other exceptions
            fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return responseText;
    }


    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((String) o);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // The sentinels are checked first, so they never reach the JSON parsing below.
        if (!TextUtils.isEmpty(responseText) && responseText.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(activity);
        } else if (!TextUtils.isEmpty(responseText) && responseText.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Helper.showNoInternet(activity);
        } else {
            try {
                // An empty reply shows the toast, and the JSONObject constructor below then throws
                // on the empty string, which the catch logs.
                if (((String) o).equalsIgnoreCase("")) {
                    Toast.makeText(activity, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
                }
                final JSONObject baseJson = new JSONObject((String) o);
                // Only the first entry of the Data array inside
                // FinalizeParticipantSplitPaymentResult is read, and only when Status is "1".
                final JSONObject pGroupsRedemptionResponseJson = baseJson.getJSONObject("FinalizeParticipantSplitPaymentResult");
                final String status = pGroupsRedemptionResponseJson.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    final JSONArray dataArray = pGroupsRedemptionResponseJson.getJSONArray("Data");
                    final JSONObject dataObject = dataArray.getJSONObject(0);
                    final String resultCode = dataObject.getString("ResultCode");
                    resultMessage = dataObject.getString("ResultMessage");
                    String paidAmount = dataObject.getString("PAmt");
                    String paidTax = dataObject.getString("PTax");
                    // ResultCode is parsed as an int in each branch, and a non-numeric code throws
                    // and is logged.
                    if (Integer.parseInt(resultCode) == 1) {
                        fragment.shouldSubmitOnStop = false;
                        fragment.orderAmount = Float.parseFloat(paidAmount);
                        fragment.tax = Float.parseFloat(paidTax);
                        // enteredAmount becomes the paid amount plus tax; for example, PAmt
                        // "20.00" and PTax "1.60" give 21.6.
                        fragment.enteredAmount = fragment.orderAmount + fragment.tax;
                        SplitEvenlyFragment2.showPayNowGroupCheck(fragment);
                    } else if (Integer.parseInt(resultCode) == -1) {
                        fragment.shouldSubmitOnStop = false;
                        // Code -1 starts a new split payment only with a valid session and
                        // otherwise shows the no-internet message.
                        if (AppUtils.Helper.hasValidSession(activity)) {
                            InitiateSplitPaymentTask2 initiateSplitPaymentTask = new InitiateSplitPaymentTask2(fragment);
                            initiateSplitPaymentTask.execute(new Void[0]);
                        } else {
                            AppUtils.Helper.showNoInternet(activity);
                        }
                    } else if (Integer.parseInt(resultCode) == -3) {
                        // Code -3 is the only result branch that leaves shouldSubmitOnStop
                        // unchanged.
                        AppUtils.Helper.resetState(activity);
                        AppUtils.Helper.showMessage(resultMessage + '.');
                    } else {
                        fragment.shouldSubmitOnStop = false;
                        // Any other code replaces the main container with the payment tabs and
                        // adds that change to the back stack.
                        PaymentTabsFragment menuFragment = new PaymentTabsFragment();
                        FragmentManager fragmentManager = fragment.fm;
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_fragment_container, menuFragment, "menuitemsfragment");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                } else {
                    // A Status other than "1" resets the app state and shows the generic server
                    // error.
                    AppUtils.Helper.resetState(activity);
                    AppUtils.Helper.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                }
            } catch (Exception e) { // Handle other exceptions
                fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

}
