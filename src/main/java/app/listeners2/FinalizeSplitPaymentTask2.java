/*
 * Finalizes one participant's share of an evenly split group check and routes the app by the
 * server's answer. onPreExecute shows a loading dialog on the UI thread. doInBackground posts the
 * check's GOId, the stored customer id and the fragment's orderAmount as JSON. onPostExecute
 * dismisses the dialog and acts on the result. The constructor stores the given context on the
 * shared SplitEvenlyFragment3; all three steps read that fragment's fields and onPostExecute
 * writes amounts back to it. Failures travel as sentinel strings in the result field: "-903" for
 * HTTP 401 and a network-error marker for SSL peer failures.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.content.Context;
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
import com.quarinix.android.utils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class FinalizeSplitPaymentTask2 extends AsyncTask<Void, Void, String> {
	/**
	 * Created in onPreExecute; onPostExecute calls isShowing on it without a null check, so the
	 * task must go through the normal AsyncTask order.
	 */
	public LoadingDialog progressDialog;
    /**
     * Holds the raw response JSON or a sentinel; stays "" for any status other than 200 or 401 and
     * for exceptions other than SSLPeerUnverifiedException.
     */
    public String result = "";
	public final SplitEvenlyFragment3 fragment;

	public FinalizeSplitPaymentTask2(SplitEvenlyFragment3 fragment, Context context) {
        this.fragment = fragment;
		// Overwrites the fragment's context field, which every later step of this task reads;
		// SplitClickListener passes the fragment's own activity here.
		fragment.context = context;
    }

	@Override
	public final String doInBackground(Void... params) {
        try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("GOId", fragment.checkEntity.getGOId());
			String beerClubCustomerId =
					PreferenceStore.getMemoryPrefsForBeerClub(fragment.context).getString("customerid", null);
			jsonObject.accumulate("CustomerId", beerClubCustomerId);
                // Formatting with Locale.US gives a dot decimal that parseFloat accepts in any
                // locale; for example an amount of 12.5 becomes "12.50" and is sent as the number
                // 12.5.
                jsonObject.accumulate("PayAmt", Float.parseFloat(String
                        .format(Locale.US, "%.2f",
						SplitEvenlyFragment3.roundToCents(fragment.orderAmount))));
				// PayPerc and ItemList are sent as fixed values, so only GOId, CustomerId and
				// PayAmt change between calls.
				jsonObject.accumulate("PayPerc", "0");
				jsonObject.accumulate("ItemList", "");
            String requestJson = jsonObject.toString().trim();
            BjsPOSTRequest bjsCustomerRequest = new BjsPOSTRequest();
            bjsCustomerRequest.setRequestUrl("https://services1.diner.example/api/MobilePay.svc/FinalizeParticipantSplitPayment");
            bjsCustomerRequest.setHeadersRequired(true);
            bjsCustomerRequest.setLoginOrRegToBePerformed(false);
            bjsCustomerRequest.setRequestJson(requestJson);
			BjsHttpResponse bjsCustomerHTTPResponse = BjsHTTPClient.doPost(
					fragment.getActivity(), bjsCustomerRequest);
				// Headers are saved only on 200. A 401 becomes the "-903" sentinel that
				// onPostExecute turns into session-expired handling.
				if (bjsCustomerHTTPResponse.getStatusCode() == 200) {
					AppUtilsHelper.helper.saveHeaders(fragment.getActivity(),
							bjsCustomerHTTPResponse.getHeaders());
					result = bjsCustomerHTTPResponse.getResponseJson();
				} else if (bjsCustomerHTTPResponse.getStatusCode() == 401) {
					result = "-903";
                }
		} catch (SSLPeerUnverifiedException e) {
			fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			result = "INTERNET_UNAVAILABILITY_EXCEPTION";
		} catch (Exception e) {
			fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return result;
    }

	@Override
	public final void onPostExecute(String result2) {
        super.onPostExecute(result2);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Tests the field rather than the parameter; both hold the same string because
        // doInBackground returns the field.
        if (!TextUtils.isEmpty(result)
                && result.equalsIgnoreCase("-903")) {

            AppUtilsHelper.helper.handleSessionExpired(fragment.context);
        } else if (!TextUtils
				.isEmpty(result)
				&& result
						.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
			AppUtilsHelper.helper.showNetworkError(fragment.context);
		} else {

			try {

                // After this toast, parsing the empty string below throws a JSONException. The
                // catch at the end logs it and nothing else runs.
                if (result2.equalsIgnoreCase("")) {
                    Toast p = Toast
							.makeText(
									fragment.context,
									"We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
									Toast.LENGTH_LONG);
					p.show();
				}
				JSONObject responsejson = new JSONObject(result2);

				JSONObject ResObject = responsejson
						.getJSONObject("FinalizeParticipantSplitPaymentResult");
				String Status = ResObject.getString("Status");

                // Only Status "1" carries a Data array; just its first element is read, and
                // ResultMessage is stored on the fragment for the -2 and -3 cases.
                if (Status.equalsIgnoreCase("1")) {
					JSONObject objectdata = ResObject.getJSONArray("Data")
							.getJSONObject(0);
					String ResultCode = objectdata.getString("ResultCode");
					fragment.resultMessage = objectdata.getString("ResultMessage");
					String PAmt = objectdata.getString("PAmt");
					String PTax = objectdata.getString("PTax");

                    if (Integer.parseInt(ResultCode) == 1) {
						fragment.autoSubmit = false;
						// The server's figures replace the local ones; for example PAmt "20.00"
						// and PTax "1.60" give youPay 21.6 before the pay-now screen opens.
						fragment.orderAmount = Float.parseFloat(PAmt);
						fragment.myTax = Float.parseFloat(PTax);
						fragment.youPay = fragment.orderAmount + fragment.myTax;
						SplitEvenlyFragment3.showPayNowGroupCheck(fragment);

					} else if (Integer.parseInt(ResultCode) == -1) {
						fragment.autoSubmit = false;
						if (AppUtilsHelper.helper.isNetworkAvailable(fragment.context)) {
							new InitiateSplitPaymentTask3(
									fragment)
									.execute();
						} else {
							AppUtilsHelper.helper.showNetworkError(fragment.context);
						}
					} else if (Integer.parseInt(ResultCode) == -3) {
						// requireNonNull throws if the fragment has been detached; the catch below
						// logs it and no message appears.
						FragmentActivity activity = fragment.getActivity();
						Objects.requireNonNull(activity);
						// currentActivity is set just before showMessage, which takes no context
						// argument.
						AppUtils.currentActivity = activity;
						AppUtilsHelper.helper.showMessage(fragment.resultMessage + ".");

					} else if (Integer.parseInt(ResultCode) == -2) {
						FragmentActivity activity = fragment.getActivity();
						Objects.requireNonNull(activity);
						AppUtils.currentActivity = activity;
						AppUtilsHelper.helper.showMessage(fragment.resultMessage + ".");
					} else {
						fragment.autoSubmit = false;
						PaymentTabsFragment paymentTabsFragment1 = new PaymentTabsFragment();
						FragmentManager fragmentManager1 = fragment.fragmentManager;
						FragmentTransaction fragmentTransaction1 = fragmentManager1
								.beginTransaction();
						fragmentTransaction1.replace(R.id.contentContainer,
								paymentTabsFragment1, "menuitemsfragment");

						fragmentTransaction1.addToBackStack(null);

						fragmentTransaction1.commit();
					}
				} else {
					// resultMessage is only set when Status is "1", so a general message is shown.
					FragmentActivity activity = fragment.getActivity();
					Objects.requireNonNull(activity);
					AppUtils.currentActivity = activity;
					AppUtilsHelper.helper.showMessage(
							"We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
				}
			} catch (Exception e) {
				// Covers missing keys, malformed JSON, non-numeric ResultCode, PAmt or PTax, and a
				// null activity; the dialog is already dismissed by this point.
				fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			}
		}
	}

	@Override
	public final void onPreExecute() {
			super.onPreExecute();
		// AsyncTask runs this on the UI thread before doInBackground starts, so the dialog is up
		// for the whole request.
		progressDialog = LoadingDialog.obtain(fragment.context);
		progressDialog.setMessage("Please wait...Finalizing Participant Split Payment");
		progressDialog.show();
	}


}
