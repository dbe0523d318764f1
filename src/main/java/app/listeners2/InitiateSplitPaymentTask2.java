/*
 * Posts the check's GOId with the customer and loyalty ids read from the beer club preferences,
 * then reacts to the reply on the UI thread. doInBackground leaves either the response JSON or a
 * sentinel in the result field. onPostExecute reads that field to choose session expiry, a network
 * error, a timeout toast, or parsing of InitiateSplitPaymentResult. The task reads
 * fragment.activity, which SplitEvenlyFragment2 sets in onCreate, so it must be executed after
 * that.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.net.SocketTimeoutException;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Initiates a split payment for the fragment's open check.
 * Shows a loading dialog while the request runs.
 */
public final class InitiateSplitPaymentTask2 extends AsyncTask<Void, Void, String> {
	public final SplitEvenlyFragment2 fragment;
	/**
	 * Starts as "" and is only ever assigned non-null strings, so the equalsIgnoreCase calls in
	 * onPostExecute never meet null.
	 */
	public String result = "";
	/**
	 * Filled only when the reply has Status "1"; the ResultCode "2" and "-5" branches append a
	 * period and show it.
	 */
	public String resultMessage;
	public LoadingDialog progressDialog;

	public InitiateSplitPaymentTask2(SplitEvenlyFragment2 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final String doInBackground(Void... params) {
		try {
                // Build JSON request
                JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("GOId", fragment.checkEntity.getGOId());
				// The customer id is read from key "customerid" and the loyalty id from key
				// "loyltyid" of the same preference store.
				String beerClubCustomerId =
						PreferenceStore.getMemoryPrefsForBeerClub(fragment.activity).getString("customerid", null);
				jsonObject.accumulate("CustomerId", beerClubCustomerId);
				String groupingCustomerId =
						PreferenceStore.getMemoryPrefsForBeerClub(fragment.activity).getString("loyltyid", null);
				jsonObject.accumulate("LoyaltyId", groupingCustomerId);
                String requestJson = jsonObject.toString().trim();

                // Prepare and execute POST request
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services1.diner.example/api/MobilePay.svc/InitiateSplitPayment");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(requestJson);

				BjsHttpResponse response = BjsHTTPClient.doPost(fragment.getActivity(), request);
				// Handle successful response
                if (response.getStatusCode() == 200) {
					AppUtilsHelper.helper.saveHeaders(fragment.getActivity(), response.getHeaders());
                    if (response.getResponseJson() != null) {
                        result = response.getResponseJson();
                    }
                } else if (response.getStatusCode() == 401) {
                    result = "-903";
                }
		} catch (ConnectTimeoutException | SocketTimeoutException e) {
			fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
			result = "Connection Timeout";
		} catch (SSLPeerUnverifiedException e) {
			fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
			result = "INTERNET_UNAVAILABILITY_EXCEPTION";
			// Returning here yields the same value as falling through to the final return.
			return result;
		} catch (Exception e) {
			fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return result;
    }

	@Override
	public final void onPostExecute(String result2) {
        super.onPostExecute(result2);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The order matters: the three sentinels are checked before any JSON parsing, because none
        // of them is valid JSON.
        if (!TextUtils.isEmpty(result)
                && result.equalsIgnoreCase("-903")) {

            AppUtilsHelper.helper.handleSessionExpired(fragment.activity);
        } else if (!TextUtils
				.isEmpty(result)
				&& result
						.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
			AppUtilsHelper.helper.showNetworkError(fragment.activity);
		} else if (result.equalsIgnoreCase("Connection Timeout")) {
			Toast.makeText(fragment.activity, R.string.timeout_msg, Toast.LENGTH_LONG).show();
		} else {
			try {

                // The toast is shown first, then parsing "" throws; the catch below logs it and no
                // further step runs.
                if (result2.equalsIgnoreCase("")) {
                    Toast p = Toast
							.makeText(
									fragment.activity,
									"We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
									Toast.LENGTH_LONG);
					p.show();
				}
				JSONObject responsejson = new JSONObject(result2);

				JSONObject ResObject = responsejson
						.getJSONObject("InitiateSplitPaymentResult");
				String Status = ResObject.getString("Status");
				if (Status.equalsIgnoreCase("1")) {

					JSONObject objectdata = ResObject.getJSONArray("Data")
							.getJSONObject(0);
					String ResultCode = objectdata.getString("ResultCode");
					resultMessage = objectdata.getString("ResultMessage");
					InitiateSplitPaymentEntity initiateSplitPaymentEntity = new InitiateSplitPaymentEntity();
					initiateSplitPaymentEntity.setSplitType(objectdata
							.getString("SplitType"));

                    // The BeerClubDialog task only starts here; the session is cleared and the
                    // message shown at once, without waiting for that task.
                    if (ResultCode.equalsIgnoreCase("2")) {
                        if (AppUtilsHelper.helper.isNetworkAvailable(fragment.activity)) {
                            new BeerClubDialog(fragment,
                                    fragment.activity).execute();
                            AppUtilsHelper.helper.clearSession(fragment.activity);
							AppUtilsHelper.helper.showMessage(resultMessage + ".");
						} else {
							AppUtilsHelper.helper.showNetworkError(fragment.activity);
						}
					} else if (ResultCode.equalsIgnoreCase("-5")) {
						AppUtilsHelper.helper.clearSession(fragment.activity);
						AppUtilsHelper.helper.showMessage(resultMessage + ".");
					}
				} else {
					if (result.equalsIgnoreCase("Connection Timeout")) {
						Toast p2 = Toast.makeText(fragment.activity,
								R.string.timeout_msg, Toast.LENGTH_LONG);
						p2.show();
					} else {
						// Any Status other than "1" clears the session before the generic error
						// message is shown.
						AppUtilsHelper.helper.clearSession(fragment.activity);
						AppUtilsHelper.helper.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
					}
				}
			} catch (Exception e) {
				fragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
			}
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
        // fragment.activity is null until the fragment's onCreate has run, so executing earlier
        // hands a null context to the dialog.
        progressDialog = LoadingDialog.obtain(fragment.activity);
		progressDialog.setMessage("Please wait...Initiating Split Payment");
        progressDialog.show();
    }
}
