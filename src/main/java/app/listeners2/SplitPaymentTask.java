/*
 * Starts a split payment for the owner fragment's check on a background thread and reacts to the
 * answer on the UI thread. onPreExecute shows a loading dialog. doInBackground posts the check's
 * GOId with the stored customer and loyalty ids and leaves the response JSON or a marker string in
 * result. onPostExecute dismisses the dialog and branches on that marker or on the parsed Status
 * and ResultCode. A ResultCode of "2" also starts the owner's FinalizeSplitPaymentTask when a
 * network is available. All three callbacks read the owner for its context, logger, check and
 * activity.
 */
package app.listeners2;

import app.ui.LoadingDialog;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;

import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SplitPaymentTask extends AsyncTask {
    public final SplitPaymentFragment owner;
    /**
     * Starts empty and stays empty when the status is neither 200 nor 401, or when an exception
     * other than the caught network ones occurs.
     */
    public String result = "";
    public String statusMessage;
    public LoadingDialog progressDialog;

    public SplitPaymentTask(SplitPaymentFragment fragment) {
        owner = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Object doInBackground(Object[] input) {
        // Asks the server to start a split payment for the current check
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("GOId", owner.checkEntity.getGOId());
            // The customer and loyalty ids are read from the beer-club memory preferences under
            // "customerid" and "loyltyid".
            jsonObject.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(owner.context).getString("customerid", null));

            jsonObject.accumulate("LoyaltyId", PreferenceStore.getMemoryPrefsForBeerClub(owner.context).getString("loyltyid", null));

            String requestJSONString = jsonObject.toString();
            requestJSONString = requestJSONString.trim();
            BjsPOSTRequest request = new BjsPOSTRequest();
            String offerURL = "https://services1.restaurant.example/api/MobilePay.svc/InitiateSplitPayment";
            request.setRequestUrl(offerURL);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(requestJSONString);
            BjsHttpResponse offersResponseHTTP = BjsHTTPClient.doPost(owner.context, request);
            // A 200 response stores its headers before its body is kept. A 401 becomes the marker
            // "-903", which onPostExecute turns into session-expired handling.
            if (offersResponseHTTP.getStatusCode() == 200) {
                AppUtils.helper.storeHeaders(owner.context, offersResponseHTTP.getHeaders());
                result = offersResponseHTTP.getResponseJson();
            } else if (offersResponseHTTP.getStatusCode() == 401) {
                result = "-903";
            }
        } catch (SSLPeerUnverifiedException ignored) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ignored);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            return result;
        } catch (SocketTimeoutException | ConnectTimeoutException ignored) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ignored);
            result = "Connection Timeout";
        } catch (Exception ignored) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ignored);
        }
        return result;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread here; onPostExecute relies on it being set before it checks
        // isShowing.
        progressDialog = LoadingDialog.obtain(owner.context);
        progressDialog.setMessage("Please wait...Initiating Split Payment");
        progressDialog.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onPostExecute(Object input) {
        // This local shadows the field. The marker checks below read this.result, while JSON
        // parsing reads the local, and both hold the string doInBackground returned.
        String result = (String) input;
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Markers are checked in order: "-903" means the session expired, then the no-internet
        // marker, then the timeout. Anything else is parsed as response JSON.
        if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(owner.context);
        } else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoInternet(owner.context);
        } else if (this.result.equalsIgnoreCase("Connection Timeout")) {
            Toast.makeText(owner.context, 2131886423, Toast.LENGTH_LONG).show();
        } else {
            try {
                // An empty response shows the error toast, after which new JSONObject("") throws
                // and the catch only logs it.
                if (result.equalsIgnoreCase("")) {
                    Toast.makeText(owner.context, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
                }
                JSONObject responseObject = new JSONObject(result);
                JSONObject jsonObject = responseObject.getJSONObject("InitiateSplitPaymentResult");
                String status = jsonObject.getString("Status");
                // Data is parsed only when Status is "1", and only the first Data entry's
                // ResultCode and ResultMessage are used. Codes "1", "-1", "-2", "-4" and "-6" do
                // nothing more, while "-3" and "-5" show the message with a trailing period.
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jArray = jsonObject.getJSONArray("Data");
                    JSONObject jObject = jArray.getJSONObject(0);
                    String resultCode = jObject.getString("ResultCode");
                    statusMessage = jObject.getString("ResultMessage");

                    if (resultCode.equalsIgnoreCase("1")) {
                        // No further action for this result code
                    } else if (resultCode.equalsIgnoreCase("-1")) {
                        // No further action for this result code
                    } else if (resultCode.equalsIgnoreCase("-2")) {
                        // No further action for this result code
                    } else if (resultCode.equalsIgnoreCase("-4")) {
                        // No further action for this result code
                    } else if (resultCode.equalsIgnoreCase("-6")) {
                        // No further action for this result code
                    } else if (resultCode.equalsIgnoreCase("-3")) {
                        // currentActivity is set before showStatusMessage, which takes no context.
                        // requireNonNull throws when the fragment has no activity, and the catch
                        // logs that.
                        AppUtils.currentActivity = Objects.requireNonNull(owner.getActivity());
                        AppUtils.helper.showStatusMessage(statusMessage + ".");
                    } else if (resultCode.equalsIgnoreCase("2")) {
                        // The finalize task starts only when a network is available. Otherwise only
                        // the no-internet notice appears.
                        if (AppUtils.helper.isNetworkAvailable(owner.context)) {
                            // FinalizeSplitPaymentTask is an inner class of the owner, so it is
                            // created through the owner instance. The message shows right away,
                            // without waiting for that task.
                            owner.new FinalizeSplitPaymentTask(owner.context).execute(new Void[0]);
                            AppUtils.currentActivity = Objects.requireNonNull(owner.getActivity());
                            AppUtils.helper.showStatusMessage(statusMessage + ".");
                        } else {
                            AppUtils.helper.showNoInternet(owner.context);
                        }
                    } else if (resultCode.equalsIgnoreCase("-5")) {
                        AppUtils.currentActivity = Objects.requireNonNull(owner.getActivity());
                        AppUtils.helper.showStatusMessage(statusMessage + ".");
                    }
                } else {
                    // A Status other than "1" shows a generic error instead of a server message.
                    AppUtils.currentActivity = Objects.requireNonNull(owner.getActivity());
                    AppUtils.helper.showStatusMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                }
            } catch (Exception e) {
                owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }
}
