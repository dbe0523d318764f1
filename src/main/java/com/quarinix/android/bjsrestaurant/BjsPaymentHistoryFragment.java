/*
 * Loads the user's payment history from a web service on a background thread and lists it.
 * onCreateView works out a loyalty id from shared preferences. A member uses the stored id; a
 * guest uses the guest loyalty id and falls back to the guest customer id. When the id is "0" it
 * shows a sign-in panel with HTML content, and otherwise it starts GetOpenChecks if the network is
 * up. The task parses the response into paymentHistoryList on a worker thread. onPostExecute then
 * goes to login, shows a network dialog, binds the list, or reports no history. listView and
 * adapter are static so the parent payment fragment can rebind them.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinix.android.adapter.PaymentHistoryCustomAdapter;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.PaymentHistoryEntity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>BjsPaymentHistoryFragment</h1>
 * This is the screen which will get displayed when 'Payment History' button is
 * touched in BjsPaymentFragment.java screen. This fragment will get all the
 * payment history from the server and will list all of these
 */
public class BjsPaymentHistoryFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These are keys of the JSON response; the outer result object wraps Status and the Data
	 * array.
	 */
	private static final String GET_PAYMENT_HISTORY_RESULT = "GetPaymentHistoryResult";
	private static final String TAG_STATUS = "Status";
	private static final String TAG_DATA = "Data";
	private static final String TAG_PAYMENT_ID = "PaymentId";
	private static final String TAG_CHECK_NUMBER = "CheckNumber";
	private static final String TAG_CHECK_AMT = "CheckAmt";
	private static final String TAG_DATE_PROCESSED = "DateProcessed";
	private static final String TAG_PAYMENT_TYPE = "PaymentType";
	private static final String TAG_GUEST_NAME = "GuestName";
	private static final String TAG_SITE_ADDRESS = "SiteAddress";
	private static final String TAG_SITE_CITY = "SiteCity";
	private static final String TAG_SITE_STATE = "SiteState";
	private static final String TAG_SITE_ZIP = "SiteZip";
	private static final String TAG_SITE_NAME = "SiteName";
	public static final String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Static, so every instance shares the last resolved id. The background task reads it when it
	 * builds the request.
	 */
	private static String strLoyalityId;
	/**
	 * Filled on the worker thread in doInBackground and read on the main thread in onPostExecute.
	 */
	private LinkedList<PaymentHistoryEntity> paymentHistoryList;
	static ListView listView;
	static PaymentHistoryCustomAdapter adapter;
	private WebView continueAsGuest;
	private TextView guestUsersAlertText;
	private final Logger logger = Logger
			.getLogger(BjsPaymentHistoryFragment.class.getName());
	/**
	 * True means the load came from a swipe refresh, so no progress dialog is shown or dismissed.
	 * onCreateView resets it to false.
	 */
	private boolean onRefresh = false;
	private SwipeRefreshLayout swipeView;
	private TextView paymentNotAvailableTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.bjs_paymentlist, container,
				false);

		swipeView = rootView.findViewById(R.id.swipe_view);

		swipeView.setColorSchemeColors(Color.GRAY, Color.RED);

		// With the layout disabled and a trigger distance this large, the pull gesture does not
		// start onRefresh.
		int distanceToTriggerSync = 9999999;
		swipeView.setDistanceToTriggerSync(distanceToTriggerSync);
		swipeView.setEnabled(false);
		swipeView.setSize(SwipeRefreshLayout.DEFAULT);

		// A member's id is null when the key is missing. A guest gets "0" by default, and a "0"
		// loyalty id falls back to the customer id, which also defaults to "0".
		if (!BjsUtility.Companion.isGuestUser(getActivity())) {
			SharedPreferences customerDetails = SharedPreferenceData.getCustomerDetails(getActivity());
			strLoyalityId = customerDetails.getString("loyltyid", null);
		} else {
			strLoyalityId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0");
			if (!TextUtils.isEmpty(strLoyalityId) && strLoyalityId.equalsIgnoreCase("0")) {
				strLoyalityId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
			}
		}

		paymentHistoryList = new LinkedList<PaymentHistoryEntity>();

		listView = (ListView) rootView.findViewById(R.id.paymentlist);
		guestUsersAlertText = (TextView) rootView
				.findViewById(R.id.guest_payment_tv);
		LinearLayout noUserDetailsLayout = (LinearLayout) rootView
				.findViewById(R.id.no_user_details_layout);
		paymentNotAvailableTxt = (TextView) rootView
				.findViewById(R.id.payment_not_available);

		// Only a guest with neither id stored reaches "0". A member's null id does not match, so
		// no sign-in panel is shown.
		if ("0".equalsIgnoreCase(strLoyalityId)) {
			// For guest User
			noUserDetailsLayout.setVisibility(View.VISIBLE);

			showGuestSignUpPage(rootView, getActivity());
		}

		// A guest whose id is empty or "0" starts no request, so no progress dialog and no
		// no-history alert appear.
		if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
			onRefresh = false;
			// Executor Thread
			if (!BjsUtility.Companion.isGuestUser(getActivity())) {
				new GetOpenChecks().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else if (!TextUtils.isEmpty(strLoyalityId) && !strLoyalityId.equalsIgnoreCase("0")) {
				new GetOpenChecks().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else
			BjsUtility.Companion
					.displayNetworkAccessibleDialog(getActivity());

		return rootView;
	}

	/**
	 * This method will get called from onCreateView() inorder to display sign
	 * up page for new users
	 *
	 * @param rootView The inflated layout of this fragment
	 * @param context  The context used to load the fonts
	 */
	private void showGuestSignUpPage(View rootView, Context context) {
		// Any failure while building the panel is logged at info level, which can leave it partly
		// set up.
		try {
			continueAsGuest = (WebView) rootView.findViewById(R.id.guest_web_view);

			guestUsersAlertText.setTypeface(Typeface.createFromAsset(
					context.getAssets(), "Gotham-Bold.ttf"));
			guestUsersAlertText
					.setText(Html
									.fromHtml("<font color='#b02c30'>To Use All The Features Of The Diner App, Log In With Your Premier Rewards <i>PLUS </i>  Account.</font>"),
							TextView.BufferType.SPANNABLE);
			Button signIn = (Button) rootView.findViewById(R.id.signin_btn);
			signIn.setTypeface(Typeface.createFromAsset(context.getAssets(),
					"Gotham-Bold.ttf"));
			// Signing in replaces the main frame_container with the welcome screen, tagged with
			// the newlogintag string.
			signIn.setOnClickListener(v -> {
				Fragment fragment1 = new BjsWelcomeScreenFragment();
				FragmentManager fragmentManager1 = getFragmentManager();
				fragmentManager1
						.beginTransaction()
						.replace(R.id.frame_container, fragment1,
								getActivity()
										.getResources()
										.getString(R.string.newlogintag))
						.commit();
			});

			signIn.setVisibility(View.VISIBLE);

			// The continue-as-guest HTML wins over the loyalty program text. If both are empty,
			// the web view stays blank.
			if (!TextUtils.isEmpty(Utility.INSTANCE.getContinueAsGuestContent())) {
				continueAsGuest.loadDataWithBaseURL("", Utility.INSTANCE.getContinueAsGuestContent(), "text/html; charset=utf-8", "utf-8", "");
			} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getNewLoyaltyProgramText())) {
				continueAsGuest.loadDataWithBaseURL("", BjsApplication.Companion.getInstance().getNewLoyaltyProgramText(), "text/html; charset=utf-8", "utf-8", "");
			}
		} catch (Exception e) {
			Log.i("BjsPaymentHistory", String.valueOf(e.getMessage()));
		}

	}

	@Override
	public void onDestroy() {
		// The web view is only created for guests, so it is null-checked before each lifecycle
		// call.
		if (continueAsGuest != null) {
			continueAsGuest.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (continueAsGuest != null) {
			continueAsGuest.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (continueAsGuest != null) {
			continueAsGuest.onPause();
		}
	}

	@Override
	public void onRefresh() {
		// It waits 1000 ms before the spinner starts. It marks the load as a refresh so no dialog
		// is shown, and stops the spinner at once when offline or when a guest has no usable id.
		swipeView.postDelayed(() -> {
			swipeView.setRefreshing(true);
			onRefresh = true;
			if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
				if (!BjsUtility.Companion.isGuestUser(getActivity())) {
					new GetOpenChecks().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (!TextUtils.isEmpty(strLoyalityId) && !strLoyalityId.equalsIgnoreCase("0")) {
					new GetOpenChecks().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					swipeView.setRefreshing(false);
				}
			} else {
				swipeView.setRefreshing(false);
				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());
			}
		}, 1000);
	}

	/**
	 * This inner class will handle logic involved in getting payment history details in the form
	 * .json or exception
	 */
	private class GetOpenChecks extends AsyncTask<Void, Void, String> {

		/**
		 * Created only for a non-refresh load, so it stays null on refresh.
		 */
		private ProgressDialog pDialog;
		/**
		 * null means success, an empty result or a failure handled by logging. "-903" marks a 401
		 * and "INTERNET_UNAVAILABILITY_EXCEPTION" marks an unverified SSL peer or an I/O error.
		 */
		String result = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			if (!onRefresh) {
				pDialog = PizzaProgressDialog
						.getInstance(getActivity());
				pDialog.show();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {

				// The trimmed loyalty id is the last path segment of the request.
				BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(), String.format("https://services1.dining.example/SVC/MobilePay.svc/GetPaymentHistory/%s", strLoyalityId.trim()), true);

				// On a 200 the security token is saved from the headers before the body is parsed.
				if (response.getStatusCode() == 200) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), response.getHeaders());
					JSONObject jsonObj = new JSONObject(response.getResponseJson());
					try {
						jsonObj = jsonObj
								.getJSONObject(GET_PAYMENT_HISTORY_RESULT);
						// A Status other than "1" leaves the list as it was, so a first load then
						// ends in the no-history branch.
						if (jsonObj.getString(TAG_STATUS).equalsIgnoreCase(
								"1")) {
							JSONArray data = jsonObj
									.getJSONArray(TAG_DATA);
							// Clearing before filling makes a reload replace the entries instead
							// of appending to them.
							if (!paymentHistoryList.isEmpty())
								paymentHistoryList.clear();
							for (int i = 0; i < data.length(); i++) {
								PaymentHistoryEntity payHis = new PaymentHistoryEntity();

								JSONObject obj = data.getJSONObject(i);
								// getString throws when a key is missing. The catch below keeps
								// the entries already added: if the third item lacks CheckAmt, two
								// entries are shown.
								payHis.setPaymentId(obj
										.getString(TAG_PAYMENT_ID));
								payHis.setCheckNumber(obj
										.getString(TAG_CHECK_NUMBER));
								payHis.setCheckAmt(obj
										.getString(TAG_CHECK_AMT));
								payHis.setDateProcessed(obj
										.getString(TAG_DATE_PROCESSED));
								payHis.setPaymentType(obj
										.getString(TAG_PAYMENT_TYPE));
								payHis.setGuestName(obj
										.getString(TAG_GUEST_NAME));
								payHis.setSiteAddress(obj
										.getString(TAG_SITE_ADDRESS));
								payHis.setSiteCity(obj
										.getString(TAG_SITE_CITY));
								payHis.setSiteName(obj
										.getString(TAG_SITE_NAME));
								payHis.setSiteState(obj
										.getString(TAG_SITE_STATE));
								payHis.setSiteZip(obj
										.getString(TAG_SITE_ZIP));
								payHis.setPaymentType(obj
										.getString(TAG_PAYMENT_TYPE));
								// Joins the site address and city with the platform line
								// separator, then adds a comma and the state.
								payHis.setAddressWithState(payHis
										.getSiteAddress()
										+ System.getProperty("line.separator")
										+ payHis.getSiteCity()
										+ ","
										+ payHis.getSiteState());

								// Adding the entry to the history list
								paymentHistoryList.add(payHis);
							}
						}
					} catch (JSONException e) {
						logger.log(Level.INFO, MESSAGE, e);
					}
				} else if (response.getStatusCode() == 401) {
					// A 401 becomes the "-903" marker. Any other status is only logged in debug
					// mode and leaves result null.
					result = "-903";
				} else {
					if (BjsUtility.Companion.getDEBUG()) {
						Log.e("ServiceHandler", "Couldn't get any data from the url");
					}
				}
			} catch (SSLPeerUnverifiedException sslex) {
				logger.log(Level.INFO, MESSAGE, sslex);
				result = "INTERNET_UNAVAILABILITY_EXCEPTION";
			} catch (IOException ioex) {
				logger.log(Level.INFO, MESSAGE, ioex);
				result = "INTERNET_UNAVAILABILITY_EXCEPTION";
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog

			if (!onRefresh) {
				// Dismissed only when this task showed it.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
					pDialog = null;
				}
			}
			// Stops the refresh spinner in every case, including when no swipe started it.
			swipeView.setRefreshing(false);
			// The order is: 401 goes to login, an SSL or I/O failure shows the network dialog, a
			// non-empty list is shown, and anything else is reported as no history.
			if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("-903")) {
				BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
			} else if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());
			} else if (paymentHistoryList != null
					&& !paymentHistoryList.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				// Each successful load gets a new adapter, kept in the static field for the
				// parent's welcome tap.
				adapter = new PaymentHistoryCustomAdapter(
						getActivity(), paymentHistoryList);
				listView.setAdapter(adapter);
			} else {
				// The current context is set before the alert because the alert helper is static.
				BjsUtility.Companion
						.setCurrentContext(getActivity());
				BjsUtility.Companion
						.showAlertWithNoJustifiedText("Sorry, no history payments were found.");
				paymentNotAvailableTxt.setVisibility(View.VISIBLE);
				paymentNotAvailableTxt
						.setText("No Payment History Available!");
			}
		}
	}
}
