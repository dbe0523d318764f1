/*
 * Cancels the user's beer club membership by posting the stored customer and loyalty ids, with the
 * chosen reason, comments and payment option, to the account service, then reports the outcome on
 * the UI thread. onPreExecute shows a loading dialog. doInBackground sends the request and records
 * 401 and SSL-peer failures in flags instead of throwing. onPostExecute dismisses the dialog and
 * then chooses between the unauthorized handler, the generic error, or parsing the JSON reply.
 * When the reply is parsed, cancelListener is cast to CheckoutFragment, so it must be one for the
 * success and error-status branches to reach the screen.
 */
package app.loyalty;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.profile.CheckoutFragment;
import app.ui.LoadingDialog;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class BeerClubCancelTask extends AsyncTask<Void, Void, String> {
    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public final Activity context;
    public final String cancelReason;
    public final String comments;
    public final String paymentOption;
    public final ErrorHandler cancelListener;
    public final Logger logger;
    /**
     * Read from the rewards preferences in doInBackground; each is null when its key is absent.
     */
    public String customerId;
    public String loyaltyId;
    public LoadingDialog progressDialog;
    public JSONArray dataArray;
    public String resultMessage;
    /**
     * Set in doInBackground and read in onPostExecute, where unauthorized is checked first, so a
     * 401 wins over an SSL failure or an empty reply.
     */
    public boolean unauthorized;
    public boolean sslError;

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    /**
     * The reason, comments and payment option are stored as given and sent unchanged in the
     * request body.
     */
    public BeerClubCancelTask(Activity context, String reasonSpinnerValue, String commentsValue, String paymentOption, ErrorHandler beerClubCancel) {
        this.logger = Logger.getLogger(BeerClubCancelTask.class.getName());
        this.resultMessage = "";

        this.context = context;
        this.cancelReason = reasonSpinnerValue;
        this.comments = commentsValue;
        this.paymentOption = paymentOption;
        this.cancelListener = beerClubCancel;
    }


    @Override
    public final String doInBackground(Void... p0) {
        // Returns the raw response JSON only for HTTP 200 with a non-null body; every other
        // outcome reaches the final return of "".
        try {
            customerId = PreferenceStore.getMemoryPrefsForRewards(this.context).getString("customerid", (String) null);
            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(this.context).getString("loyltyid", (String) null);

            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.restaurant.example/Services/Account.svc/BeerClubCancel".trim());
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);

            JSONObject postData = new JSONObject();
            // The JSON keys must match the names the service reads, so renaming a field here
            // changes the request contract.
            postData.accumulate("CustomerId", customerId);
            postData.accumulate("LoyaltyId", loyaltyId);
            postData.accumulate("CancelReason", cancelReason);
            postData.accumulate("Comments", comments);
            postData.accumulate("PaymentOption", paymentOption);

            request.setRequestJson(postData.toString().trim());

            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);

            // A 200 with a null body and any status other than 200 or 401 set no flag, so they
            // also end in the generic error.
            if (response.getStatusCode() == 200) {
                if (response.getResponseJson() != null) {
                    String result = response.getResponseJson();
                    return result;
                }
            } else if (response.getStatusCode() == 401) {
                this.unauthorized = true;
            }

        } catch (SSLPeerUnverifiedException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.sslError = true;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // onPostExecute treats "" as a failure and shows the generic error.
        return "";
    }

    @Override
    public final void onPostExecute(String p0) {
        super.onPostExecute(p0);

        // The dialog is dismissed before any branch runs, so it is gone whichever outcome follows.
        if (progressDialog != null && progressDialog.isShowing()) {
            LoadingDialog dialog = progressDialog;
            dialog.dismiss();
            progressDialog = null;
        }

        if (unauthorized) {
            AppUtils.helper.handleUnauthorized(context);
        } else if (sslError || TextUtils.isEmpty(p0)) {
            AppUtils.helper.showGenericError(context);
        } else {
            try {
                // Expected shape: BeerClubCancelResult with Status "1" and a Data array, or Status
                // "0" with Error.ErrorDesc. A missing key throws a JSONException, which the catch
                // below logs without showing a message.
                JSONObject obj = new JSONObject(p0).getJSONObject("BeerClubCancelResult");
                String status = obj.getString("Status");
                // Status is compared ignoring case; any value other than "1" or "0" shows nothing.
                if (StringsKt.equals(status, "1", true)) {
                    dataArray = obj.getJSONArray("Data");
                    if (dataArray != null && dataArray.length() > 0) {
                        JSONObject resultObject = dataArray.getJSONObject(0);
                        // Only the first Data element is read, and a ResultCode other than "1"
                        // leaves the screen unchanged.
                        if (resultObject.getString("ResultCode").equals("1")) {
                            resultMessage = resultObject.getString("ResultMessage");
                            String beerClubText = resultObject.getString("BeerClubText");

                            // A non-empty BeerClubText goes to the fragment. Otherwise the
                            // fragment gets "" and the server's ResultMessage is shown as an
                            // error.
                            if (!TextUtils.isEmpty(beerClubText)) {
                                ((CheckoutFragment) cancelListener).showResponseAndSubmit(beerClubText);
                            } else {
                                ((CheckoutFragment) cancelListener).showResponseAndSubmit("");
                                AppUtils.helper.prepareError(context);
                                AppUtils.helper.showMessage(resultMessage);
                            }
                        }
                    } else {
                        AppUtils.helper.prepareError(context);
                        AppUtils.helper.showMessage("Data is empty");
                    }
                } else if (StringsKt.equals(status, "0", true)) {
                    JSONObject errorObj = obj.getJSONObject("Error");
                    String errorDesc = errorObj.getString("ErrorDesc");
                    CheckoutFragment fragment = (CheckoutFragment) cancelListener;
                    // The error message is shown against the fragment's current activity rather
                    // than through prepareError(context).
                    AppUtils.currentActivity = fragment.getActivity();
                    AppUtils.helper.showMessage(errorDesc);
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // Created on the UI thread before the background work starts, so onPostExecute can dismiss
        // it.
        progressDialog = LoadingDialog.obtain(context);
        progressDialog.show();
    }
}
