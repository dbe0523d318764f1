/*
 * Sends the group check's id and the customer and loyalty ids from stored preferences as one JSON
 * POST, then on the main thread turns the answer into a message, an error screen or the next
 * payment step. onPreExecute opens the loading dialog that onPostExecute closes, so the task must
 * be started with execute so that both run. doInBackground reports through the result field, which
 * holds either the response body or a sentinel string such as "-903". onPostExecute checks the
 * sentinels first and parses JSON only otherwise. A result code of "2" on a valid order starts
 * FinalizeSplitPaymentTask3 for the same fragment.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

// Starts a split payment for the fragment's group check and handles the server's answer.
public final class InitiateSplitPaymentTask extends AsyncTask<Void, Void, String> {
    /**
     * Keeps the ResultMessage from the last parsed answer. It is set only when Status is "1", so
     * the final else branch shows a general message instead.
     */
    public final SplitEvenlyFragment fragment;
    public String resultMessage;
    /**
     * Created in onPreExecute; onPostExecute assumes it is already set.
     */
    public LoadingDialog progressDialog;

    public InitiateSplitPaymentTask(SplitEvenlyFragment parentFragment) {
        // Starts empty; onPostExecute branches on this field, so an answer doInBackground does not
        // map stays empty and reaches the parse branch.
        this.result = "";
        this.fragment = parentFragment;
    }

    @Override
    public final String doInBackground(Void... voidArr) {
        SplitEvenlyFragment fragment = this.fragment;
        try {
            String creatJson;
            JSONObject finalObj = new JSONObject();
            finalObj.accumulate("GOId", fragment.checkEntity.getGOId());
            finalObj.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(fragment.context).getString("customerid", null));
            finalObj.accumulate("LoyaltyId", PreferenceStore.getMemoryPrefsForBeerClub(fragment.context).getString("loyltyid", null));
            creatJson = finalObj.toString().trim();
            BjsPOSTRequest serviceReq = new BjsPOSTRequest();
            serviceReq.setRequestUrl("https://services1.payments.example/PAY/MobilePay.svc/InitiateSplitPayment");
            serviceReq.setHeadersRequired(true);
            serviceReq.setLoginOrRegToBePerformed(false);
            serviceReq.setRequestJson(creatJson);


            BjsHttpResponse serviceRes = BjsHTTPClient.doPost(fragment.context, serviceReq);
            // Only 200 and 401 change the result; any other status keeps the empty string.
            if (serviceRes.getStatusCode() == 200) {
                // Response headers are stored only from a successful answer.
                AppUtils.Helper.saveHeaders(fragment.context, serviceRes.getHeaders());
                result = serviceRes.getResponseJson();
            } else if (serviceRes.getStatusCode() == 401) {
                // A 401 becomes "-903", which onPostExecute hands to the invalid-token handler.
                result = "-903";
            }

        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Each caught failure maps to the sentinel string that its branch in onPostExecute
            // matches.
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            return result;
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "Connection Timeout";
        } catch (Exception e) {
            // Other exceptions are only logged, and result keeps its earlier value, usually empty.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return result;
    }

    @Override
    public final void onPostExecute(String paramString) {
        super.onPostExecute(paramString);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        SplitEvenlyFragment fragment = this.fragment;
        // Sentinels are matched ignoring case, in this order: invalid token, network error,
        // timeout.
        if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleInvalidToken(fragment.context);

        }
        else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Helper.showNetworkError(fragment.context);
        }
        else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("Connection Timeout")) {
            Toast.makeText(fragment.context, 2131886423, Toast.LENGTH_LONG).show();
        }
        else {
            try {
            	// An empty answer shows this toast; the JSONObject call below then throws on it
            	// and the catch logs it.
            	if (paramString.equalsIgnoreCase("")) {
                    Toast.makeText(fragment.context, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
                }
                JSONObject str = new JSONObject(paramString);
                // Expected shape: InitiateSplitPaymentResult with a Status and, when Status is
                // "1", a Data array whose first entry holds ResultCode and ResultMessage.
                JSONObject paymentResult = str.getJSONObject("InitiateSplitPaymentResult");
                String Status = paymentResult.getString("Status");
                if (Status.equalsIgnoreCase("1")) {
                    JSONObject detailsObj = paymentResult.getJSONArray("Data").getJSONObject(0);
                    String resultCode = detailsObj.getString("ResultCode");
                    resultMessage = detailsObj.getString("ResultMessage");
                    // ResultCode "-3" only shows the server's message; codes other than "-3" and
                    // "2" show nothing.
                    if (resultCode.equalsIgnoreCase("-3")) {
                        // requireNonNull throws when the fragment has no activity; the catch below
                        // logs it and nothing is shown. The activity is stored before each
                        // showMessage call, which takes no context of its own.
                        AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.Helper.showMessage(resultMessage + ".");
                    } else if (resultCode.equalsIgnoreCase("2")) {
                        if (AppUtils.Helper.isOrderValid(fragment.context)) {
                            // The finalize task starts first and the message is shown after; an
                            // invalid order gets the network error instead.
                            new FinalizeSplitPaymentTask3(fragment, fragment.context).execute(new Void[0]);
                            AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                            AppUtils.Helper.showMessage(resultMessage + ".");
                        } else {
                            AppUtils.Helper.showNetworkError(fragment.context);

                        }
                    }
                } else if (result.equalsIgnoreCase("Connection Timeout")) {
                    Toast.makeText(fragment.context, 2131886423, Toast.LENGTH_LONG).show();
                } else {
                    AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                    AppUtils.Helper.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                }

            } catch (Exception e) {
                // Missing JSON keys or a detached fragment end here and are only logged.
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.obtain(fragment.getActivity());
        this.progressDialog.show();
    }

    /**
     * Written by doInBackground and checked against the sentinels by onPostExecute.
     */
    public String result;
}
