/*
 * Posts an initiate-split-payment request for the fragment's group check off the main thread, then
 * acts on the reply on the main thread. onPreExecute shows a loading dialog. doInBackground builds
 * a JSON body from the check's GOId and two stored customer preferences and posts it through
 * BjsHTTPClient. It leaves its outcome in responseText: either the reply body or one of the marker
 * strings "-903", "INTERNET_UNAVAILABILITY_EXCEPTION" or "Connection Timeout", or the empty
 * string. onPostExecute dismisses the dialog and branches first on those markers, then on Status
 * and ResultCode inside the JSON. A ResultCode of "2" with a valid order time goes on to run
 * FinalizeSplitPaymentTask2.
 */
package app.listeners2;

import com.quarinix.android.bjsrestaurant.R;
import app.ui.LoadingDialog;

import android.content.Context;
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

import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public  final class InitiateSplitPaymentTask3 extends AsyncTask<Void, Void, String> {
    /**
     * Stays empty when the status code is neither 200 nor 401, or when an exception other than
     * those caught by name is thrown. onPostExecute then shows the error toast, and parsing the
     * empty string fails and is logged.
     */
    public String responseText = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute. The task therefore has to be started
     * with execute() so that both callbacks run.
     */
    public LoadingDialog progressDialog;
    public final SplitEvenlyFragment3 fragment;

    public InitiateSplitPaymentTask3(SplitEvenlyFragment3 fragment) {
        this.fragment = fragment;
    }

    // Sends the initiate-split-payment request for the current group check
    @Override
    public final String doInBackground(Void... params) {
        String URL = "https://api.restaurant.example/PayService/MobilePay.svc/InitiateSplitPayment";
        try {

            JSONObject parentJson = new JSONObject();

            parentJson.accumulate("GOId", fragment.checkEntity.getGOId());
            Context context = fragment.context;
            // Both IDs come from the beer-club memory preferences; null is the default when a key
            // has no stored value.
            parentJson.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", null));
            parentJson.accumulate("LoyaltyId", PreferenceStore.getMemoryPrefsForBeerClub(context).getString("loyltyid", null));
            String jsonObject = parentJson.toString();


            final String jsonStr = jsonObject.trim();

            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl(URL);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(jsonStr);
            // Blocking call; it runs on the task's worker thread, so it does not stall the UI.
            BjsHttpResponse bjsResponse= BjsHTTPClient.doPost(fragment.getActivity(), request);
            int responseCode = bjsResponse.getStatusCode();
            // On 200, the response headers are saved for later requests and the body becomes the
            // result. On 401, "-903" is stored, which onPostExecute turns into a cleared session.
            if(responseCode == HttpStatus.SC_OK){
                AppUtils.helper.saveHeaders(fragment.getActivity(), bjsResponse.getHeaders());
                responseText = bjsResponse.getResponseJson();
            }else if(responseCode == HttpStatus.SC_UNAUTHORIZED){
                responseText = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            responseText = "INTERNET_UNAVAILABILITY_EXCEPTION";
            return responseText;
        } catch (final SocketTimeoutException | ConnectTimeoutException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            responseText = "Connection Timeout";
        } catch (Exception exception) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);

        }
        // Every path returns responseText, so onPostExecute sees the same string as both result
        // and responseText.
        return responseText;
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The two marker strings are handled before any JSON parsing, because neither one is valid
        // JSON.
        if (!TextUtils.isEmpty(responseText) && responseText.equalsIgnoreCase("-903")) {
            AppUtils.helper.clearSession(fragment.context);
        }else if (!TextUtils.isEmpty(responseText) && responseText.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoInternetError(fragment.context);
        } else {

            try {
                // An empty result shows the toast but does not return. new JSONObject("") then
                // throws, and the exception is logged by the catch below.
                if (result.equalsIgnoreCase("")) {
                    Toast.makeText(fragment.context, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();

                }


                if (result.equalsIgnoreCase("Connection Timeout")) {
                    Toast.makeText(fragment.context, R.string.no_internet_title, Toast.LENGTH_LONG).show();
                    return;
                }
                // A missing InitiateSplitPaymentResult, Status, Data, ResultCode or ResultMessage
                // throws JSONException, which is logged by the final catch without any message to
                // the user.
                JSONObject JSON = new JSONObject(result);
                JSONObject jsonObject = JSON.getJSONObject("InitiateSplitPaymentResult");
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // Only the first Data entry is read. ResultMessage is stored on the fragment
                    // whatever the result code is.
                    JSONObject objectDetail = jsonArray.getJSONObject(0);
                    String ResultCode = objectDetail.getString("ResultCode");
                    fragment.resultMessage = objectDetail.getString("ResultMessage");
                    // Codes "-3" and "-5" only show the server's message. Code "2" may also
                    // finalize the payment. Any other code shows nothing.
                    if (ResultCode.equalsIgnoreCase("-3")) {
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity. The exception is caught below, so the message is then not
                        // shown.
                        AppUtils.lastActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.helper.showMessage(fragment.resultMessage+".");
                    } else if (ResultCode.equalsIgnoreCase("2")) {
                        if(AppUtils.helper.isOrderTimeValid(fragment.context))
                        {
                            // The finalize task is started and the message is shown right away,
                            // without waiting for that task to finish.
                            FinalizeSplitPaymentTask2 finalizeSplitPaymentTask= new FinalizeSplitPaymentTask2(fragment,fragment.context);
                            finalizeSplitPaymentTask.execute();

                            AppUtils.lastActivity = Objects.requireNonNull(fragment.getActivity());
                            AppUtils.helper.showMessage(fragment.resultMessage+".");
                        }else
                        {
                            // A failed order-time check is reported with the same no-internet
                            // error used for SSL failures.
                            AppUtils.helper.showNoInternetError(fragment.context);
                        }

                    } else if (ResultCode.equalsIgnoreCase("-5")) {
                        AppUtils.lastActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.helper.showMessage(fragment.resultMessage+".");
                    }
                } else {
                    if (responseText.equalsIgnoreCase("Connection Timeout")) {
                        Toast.makeText(fragment.context, R.string.no_internet_title, Toast.LENGTH_LONG).show();
                    } else {
                        AppUtils.lastActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.helper.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                    }
                }
            } catch (Exception exception) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
            }

        }
    }

    @Override
    public final void onPreExecute(){
        super.onPreExecute();
        // The dialog is tied to the fragment's stored context, which must be non-null when the
        // task starts.
        progressDialog = LoadingDialog.obtain(fragment.context);
        progressDialog.setMessage("Please wait...Initiating Split Payment");
        progressDialog.show();
    }


}
