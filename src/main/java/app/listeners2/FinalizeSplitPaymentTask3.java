/*
 * Sends a split payment to the server in the background for the fragment's check, then updates the
 * split fragment according to the reply. onPreExecute shows a loading dialog. doInBackground
 * builds a JSON body from the fragment's state and the stored customer id, posts it, and keeps the
 * outcome in result. onPostExecute dismisses the dialog and then clears the session, reports no
 * connectivity, or parses the reply and acts on its result code. The task writes the fragment's
 * fields directly, so it must finish while that fragment is still attached.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FinalizeSplitPaymentTask3 extends AsyncTask
{
    /**
     * Holds the raw response body or a marker ("-903" for 401, the internet marker for certificate
     * failures). It stays empty for any other status and for any other exception.
     */
    public String result;
    public final Context context;
    /**
     * Assigned in onPreExecute and read in onPostExecute, so the task has to be started through
     * execute.
     */
    public LoadingDialog progressDialog;
    public String resultMessage;
    public final SplitEvenlyFragment fragment;

    /**
     * The fragment supplies the check, amount and items, and receives the amounts from the reply.
     * The context is used for preferences, the dialog and toasts.
     */
    public FinalizeSplitPaymentTask3(SplitEvenlyFragment groupAuthFragment1, Context context1)
    {
        super();
        result = "";
        fragment = groupAuthFragment1;
        context = context1;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        SplitEvenlyFragment splitEvenlyFragment;
        splitEvenlyFragment = fragment;

        try
        {
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("GOId", splitEvenlyFragment.checkEntity.getGOId());
            jsonObj.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", null));
            jsonObj.accumulate("PayAmt", splitEvenlyFragment.amountPaying);
            // PayPerc is always sent as "0". ItemList is sent as the string form of the list, not
            // as a nested JSON array.
            jsonObj.accumulate("PayPerc","0");
            jsonObj.accumulate("ItemList",splitEvenlyFragment.itemList.toString());
            String requestString = jsonObj.toString().trim();
            BjsPOSTRequest bjsPostRequest=new BjsPOSTRequest();
            bjsPostRequest.setRequestUrl("https://services1.restaurant.example/Services/MobilePay.svc/FinalizeParticipantSplitPayment");
            bjsPostRequest.setHeadersRequired(true);
            bjsPostRequest.setLoginOrRegToBePerformed(false);
            bjsPostRequest.setRequestJson(requestString);
            BjsHttpResponse bjsHttpResponse= BjsHTTPClient.doPost(this.fragment.getActivity(),bjsPostRequest);
            // Only 200 and 401 change result. Any other status leaves it empty, which
            // onPostExecute handles as an error.
            if(bjsHttpResponse.getStatusCode() == 200)
            {
                AppUtils.helper.saveHeaders(this.fragment.getActivity(),bjsHttpResponse.getHeaders());
                result=bjsHttpResponse.getResponseJson();
            }
            else if(bjsHttpResponse.getStatusCode()==401)
            {
                // unauthorised; handled in onPostExecute
                result = "-903";
            }
        }catch (SSLPeerUnverifiedException sslException) {
            // A failed peer verification is shown to the user as lost connectivity.
            splitEvenlyFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", sslException);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            splitEvenlyFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return result;
    }

    @Override
    public final void onPostExecute(Object obj) {
        String s;
        s = (String) obj;

        super.onPostExecute(s);
        // The dialog is dismissed before branching, so every outcome, including the early returns,
        // clears it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
            AppUtils.helper.clearSession(context);
        } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoInternet(fragment.getActivity());
        } else {

            try {
                // An empty body shows a toast. Parsing the empty string below then throws and ends
                // in the catch, so no other UI runs.
                if (s.equalsIgnoreCase("")) {
                    Toast.makeText(context, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();

                }

                // The expected shape is
                // {"FinalizeParticipantSplitPaymentResult":{"Status":..,"Data":[{ResultCode,ResultMessage,PAmt,PTax}]}}.
                // A missing key throws a JSONException, which is caught below.
                JSONObject rootjsonObj = new JSONObject(s);
                JSONObject jsonObj = rootjsonObj.getJSONObject("FinalizeParticipantSplitPaymentResult");

                if (jsonObj.getString("Status").equalsIgnoreCase("1")) {
                    JSONArray jsonArr = jsonObj.getJSONArray("Data");
                    // Only the first Data entry is read.
                    JSONObject jSONObject = jsonArr.getJSONObject(0);
                    String resultCode = jSONObject.getString("ResultCode");
                    resultMessage = jSONObject.getString("ResultMessage");
                    String PAmt = jSONObject.getString("PAmt");
                    String PTax = jSONObject.getString("PTax");

                    // On code 1 the server's amounts replace the local ones. For example, PAmt
                    // "12.50" and PTax "1.00" give youPay 13.5 before navigating.
                    if (Integer.parseInt(resultCode) == 1) {
                            fragment.reloadOnStop=false;
                            fragment.orderAmount = Float.parseFloat(PAmt);
                            fragment.myTax = Float.parseFloat(PTax);
                            fragment.youPay = fragment.orderAmount + fragment.myTax;
                            SplitEvenlyFragment.navigateToPayNowGroupCheck(fragment);
                        }
                        else if (Integer.parseInt(resultCode) == -1) {
                            // On code -1 a new initiation task is started when the order time is
                            // still valid. Otherwise the no-internet notice is shown.
                            fragment.reloadOnStop=false;
                            if (AppUtils.helper.isOrderTimeValid(context))
                                new InitiateSplitPaymentTask(fragment).execute(new Void[0]);
                            else
                                AppUtils.helper.showNoInternet(context);

                        }
                    else if(Integer.parseInt(resultCode)==-3){
                        // requireNonNull throws if the fragment is detached, and that exception is
                        // logged by the catch below.
                        AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                        AppUtils.helper.showErrorMessage(resultMessage+".");
                        // -3 leaves reloadOnStop unchanged, unlike the other result codes.
                        return;
                    }else{
                        // Any other code swaps the payment options container for a new tabs
                        // fragment. The change is added to the back stack, so Back returns to this
                        // screen.
                        fragment.reloadOnStop=false;
                        PaymentTabsFragment paymentTabsFragment = new PaymentTabsFragment();

                        FragmentTransaction fragTransaction = fragment.fragmentManager.beginTransaction();
                        fragTransaction.replace(R.id.payment_options_fragment, paymentTabsFragment, "menuitemsfragment");
                        fragTransaction.addToBackStack(null);

                        // Commit the transaction
                        fragTransaction.commit();
                        }

                } else {
                    // Any Status other than "1" shows this generic message in place of the
                    // server's text.
                    resultMessage = "We're sorry.We encountered an error contacting our server to process your payment.Please try again";
                    AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
                    AppUtils.helper.showErrorMessage(resultMessage+".");
                    return;
                }
            } catch (Exception e) {
                // Bad JSON, non-numeric codes or amounts, and a detached fragment all end here.
                // They are only logged, and the user sees no message.
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is created and shown on the UI thread before the background work starts.
        progressDialog=LoadingDialog.obtain(context);
        progressDialog.setMessage("Please wait...Checking for Finalize Participant Split Payment");
        progressDialog.show();
    }
}
