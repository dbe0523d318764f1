/*
 * The response is nested: GetLoyaltyPointsResult arrives as JSON text whose Data field is itself
 * JSON array text, so each level is parsed again before element 0 is read. Even a successful pass
 * ends at the final return false, because the outcome travels in fields rather than in the result.
 * The callback has to be a HomeFragment: onPostExecute casts it and posts a ResultMessage with
 * code 8, the fragment and loyaltyPoints to the fragment's recyclerView, so delivery happens on a
 * later turn of the UI thread.
 */
package app.loyalty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.assets.ResultMessage;
import com.google.gson.Gson;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.LoyaltyPointsData;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the point balance for loyaltyId, stores it in preferences when it has changed, and posts
 * the parsed data to the callback. onPostExecute reads loyaltyPoints, sessionExpired and
 * hasNetworkError, not the Boolean result.
 */
public final class LoyaltyPointsTask extends AsyncTask<Void, Boolean, Boolean> {
	private final Context appContext;
	private final String loyaltyId;
	/**
	 * Set only by IOException, making onPostExecute show the error dialog instead of posting to
	 * the callback.
	 */
	boolean hasNetworkError;
	private boolean sessionExpired;
	private String pointBalance;
	/**
	 * Stays null on every failure path, and that null is what the callback then receives.
	 */
	LoyaltyPointsData loyaltyPoints;
	private LoadingDialog progressDialog;
	LoyaltyPointsCallback loyaltyPointsCallback;
	private final boolean showProgress;
	private static final Logger logger = Logger.getLogger(LoyaltyPointsTask.class.getName());
	/**
	 * The %s is filled with loyaltyId.
	 */
	private static final String LOYALTY_URL = "https://services1.diner.example/api/Account.svc/GetLoyaltyPoints/%s";

	public LoyaltyPointsTask(final Context appContext, final boolean showProgress, final String loyaltyId, final LoyaltyPointsCallback loyaltyPointsCallback) {
		this.appContext = appContext;
		this.showProgress = showProgress;
		this.loyaltyId = loyaltyId;
		this.loyaltyPointsCallback = loyaltyPointsCallback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog exists only when showProgress is true, and onPostExecute uses the same flag
		// to decide whether to dismiss it.
		if (showProgress) {
			progressDialog = LoadingDialog.obtain(appContext);
			progressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(final Void... urls) {

		try {
			String loyaltyUrl = String.format(LOYALTY_URL, loyaltyId);

			final BjsHttpResponse mResponse = BjsHTTPClient.doGet(appContext,
					loyaltyUrl, true);
			int statuscode = mResponse.getStatusCode();
			if ((statuscode == 200)) {

				AppUtils.helper.saveSessionHeaders(appContext, mResponse.getHeaders());

				JSONObject jsnResponse = new JSONObject(
						mResponse.getResponseJson());
				// getString returns the nested result as text, so it is parsed again; Data is
				// handled the same way.
				String strLoyaltyPoint = jsnResponse.getString("GetLoyaltyPointsResult");

				JSONObject jsnGetLoyaltyPointsResult = new JSONObject(strLoyaltyPoint);
				JSONArray jsnData = new JSONArray(jsnGetLoyaltyPointsResult.getString("Data"));

				String status = jsnGetLoyaltyPointsResult.getString("Status");

					// getJSONObject(0) throws rather than returning null when Data is empty, which
					// ends in the generic catch with false.
					JSONObject jsnPayInfo = jsnData.getJSONObject(0);

					// A status other than "1" returns false with no flag, so the callback is still
					// posted with loyaltyPoints null.
					if (jsnPayInfo != null && "1".equalsIgnoreCase(status)) {

						jsnPayInfo = jsnData.getJSONObject(0);

						pointBalance = jsnPayInfo.getString("PointBalance");
						// Neither value is used; getString still throws when the field is missing.
						jsnPayInfo.getString("NewLoyaltyProgramFlag");
						jsnPayInfo.getString("NewLoyaltyProgramText");

						SharedPreferences preferences = PreferenceStore
								.getMemoryPreferences(appContext);

						String Savedpoint = preferences.getString("points", null);

						// Missing or empty values count as "0" so parseInt does not fail on them.
						// A stored "" against a balance of "150" compares 0 with 150 and saves
						// "150"; non-numeric text throws and ends in the generic catch.
						if(Savedpoint == null || Savedpoint.length()==0)
						{
							Savedpoint = "0";
						}
						if(pointBalance == null || pointBalance.length()==0)
						{
							pointBalance = "0";
						}
						// Values are compared as numbers, so "0150" and "150" count as equal and
						// nothing is written.
						if (Integer.parseInt(Savedpoint) != Integer.parseInt(pointBalance)) {
							PreferenceStore.savePoints(appContext, pointBalance);
							PreferenceStore.saveCurrentPoints(appContext, pointBalance);
						}

					try {
							// A Gson failure is only logged. Either way execution continues to the
							// final return false.
							loyaltyPoints = (LoyaltyPointsData) (new Gson()).fromJson(jsnPayInfo.toString(), LoyaltyPointsData.class);
						} catch (Exception ex) {
							logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
						}
					} else {
						return false;
					}

				}else if( (statuscode == 401)){
				// On 401 the session-expired handling runs instead of the callback.
				sessionExpired = true;
				return false;
		}else {
				return false;

			}
		}
		catch(SSLPeerUnverifiedException exception){
			logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
			// SSLPeerUnverifiedException is a subclass of IOException, so it has to be caught
			// first. It returns false without hasNetworkError, so the callback is still posted.
			return false;
		}catch (IOException e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			hasNetworkError = true;
			return false;
		} catch (Exception e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			e.printStackTrace();
			return false;
		}

		return false;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		super.onPostExecute(result);

		if (showProgress) {
			progressDialog.dismiss();
		}

		// A 401 leads to the session-expired handling and an IOException to the error dialog.
		// Every other outcome posts to the callback.
		if (sessionExpired) {
			AppUtils.helper.showSessionExpired(appContext);
		} else if (hasNetworkError) {
			AppUtils.helper.showError(appContext);
		} else {
			try {
				if (loyaltyPointsCallback != null) {

					// The cast assumes the callback is a HomeFragment. A ClassCastException from a
					// different implementation is caught and logged below.
					HomeFragment homeFragment = (HomeFragment) loyaltyPointsCallback;
					// The message is queued on the view rather than run directly, and it carries
					// loyaltyPoints, which may be null.
					homeFragment.recyclerView.post(new ResultMessage(8, homeFragment, loyaltyPoints));
				}
			} catch (Exception e) {
				logger.log(Level.INFO, "Unexpected Exception in processing!", e);
			}
		}
	}

}
