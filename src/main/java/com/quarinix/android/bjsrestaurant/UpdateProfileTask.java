/*
 * Sends the user's edited profile to the account service in the background, then acts on the reply
 * on the UI thread. onPreExecute shows a loading dialog. doInBackground builds a JSON body from
 * the AccountInfoFragment's fields and stored preferences and posts it; it returns the response
 * text, or records a 401 or an SSL peer failure in two flags. onPostExecute closes the dialog,
 * hands either flag to a shared handler, and otherwise parses the reply. Status "1" shows the
 * server message, saves the profile, closes the fragment's database and navigates by the
 * fragment's flags; status "0" shows the server's error.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.AccountInfoFragment;
import app.ui.LoadingDialog;
import notifications.NotificationAccountsFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateProfileTask extends AsyncTask {
	/**
	 * This flag and hasSslError are set on the background thread and read in onPostExecute. An SSL
	 * failure jumps to its catch before any status is read, so at most one of the two flags is
	 * ever set.
	 */
	public boolean isUnauthorized = false;
	public boolean hasSslError = false;
	public final AccountInfoFragment profileFragment;
	/**
	 * Created in onPreExecute and set back to null once it is dismissed.
	 */
	public LoadingDialog progressDialog;

	/**
	 * The fragment supplies every profile field, plus the Activity used for preferences, the HTTP
	 * call and navigation.
	 */
	public UpdateProfileTask(AccountInfoFragment fragment) {
		this.profileFragment = fragment;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		Void[] voids = (Void[]) params;
		AccountInfoFragment fragment = this.profileFragment;
		String responseText = null;

		try {
			BjsPOSTRequest postRequest = new BjsPOSTRequest();
			postRequest.setRequestUrl("https://services1.diner.example/Svc/Account.svc/UpdateProfile");
			postRequest.setHeadersRequired(true);
			postRequest.setLoginOrRegToBePerformed(false);
			JSONObject request = new JSONObject();
			// The loyalty id and password come from the rewards preference store. Every key in
			// this body is added once, so accumulate acts like put.
			String requestParams = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("loyltyid", (String) null);
			request.accumulate("LoyaltyId", requestParams);
			requestParams = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("Password",  null);
			request.accumulate("Password", requestParams);
			request.accumulate("FirstName", fragment.firstName);
			request.accumulate("LastName", fragment.lastName);
			request.accumulate("BirthDate", fragment.birthDate);
			request.accumulate("Email", fragment.email);
			request.accumulate("Phone", fragment.phone);
			// A null or non-numeric location id throws here. The generic catch takes it, so
			// nothing is sent and null is returned.
			request.accumulate("SiteId", Integer.parseInt(fragment.mostVisitedLocationId));
			// Over18 and PointBalance are fixed values, not taken from the fragment.
			request.accumulate("Over18", "Y");
			request.accumulate("Allergies", fragment.allergies);
			request.accumulate("FavoriteFood", fragment.favoriteFood);
			request.accumulate("FavoriteBeverage", fragment.favoriteBeverage);
			request.accumulate("KidsUnder12", fragment.kidsUnder12);
			request.accumulate("PointBalance", Integer.parseInt("0"));

			// getBoolean yields only true or false, so the string test is a plain boolean test; an
			// absent key counts as opted out.
			String booleanStr = String.valueOf(PreferenceStore.getMemoryPrefsForFragmentAlt(
					fragment.getActivity()).getBoolean("text_toggleButton", false));

			if (booleanStr.equalsIgnoreCase("true")) {
				request.accumulate("SMSOptIn",  "True");
			} else {
				request.accumulate("SMSOptIn", "False");
			}
			// When the fragment is detached, getActivity is null and the application context reads
			// the same "Memory" preferences instead.
			Context context = fragment.getActivity();
			booleanStr = String.valueOf((context == null ? BjsApplication.Companion.getAppContext() : context)
					.getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("email_toggleButton", false));
			if (booleanStr.equalsIgnoreCase("true")) {
				request.accumulate("EmailOptIn",  "True");
			} else {
				request.accumulate("EmailOptIn", "False");
			}
			context = fragment.getActivity();
			booleanStr = String.valueOf((context == null ? BjsApplication.Companion.getAppContext() : context)
					.getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("text_offeremail", false));
			if (booleanStr.equalsIgnoreCase("true")) {
				request.accumulate("EmailLoyaltyOptIn", "True");
			} else {
				request.accumulate("EmailLoyaltyOptIn", "False");
			}

			request.accumulate("SpecialRequest", fragment.specialRequest);
			postRequest.setRequestJson(request.toString().trim());
			// An SSL peer failure thrown by this call sets hasSslError in the first catch; any
			// other exception is only logged, and the result stays null.
			BjsHttpResponse response = BjsHTTPClient.doPost(fragment.getActivity(), postRequest);
			// Headers are stored only on 200. Any status other than 200 or 401 sets no flag, and
			// the result stays null.
			if (response.getStatusCode() == 200) {
				// The body is also copied to the fragment's defaultText before it is returned.
				AppUtilsHelper.storeHeaders(fragment.getActivity(), response.getHeaders());
				String responseJson = response.getResponseJson();
				if (responseJson != null) {
					fragment.defaultText = response.getResponseJson();
					responseText = fragment.defaultText;
				}
			} else if (response.getStatusCode() == 401) {
				this.isUnauthorized = true;
			}
		} catch (SSLPeerUnverifiedException sslException) {
			fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", sslException);
			this.hasSslError = true;
		} catch (Exception ex) {
			fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
		}

		// Only a 200 response with a body returns text. Every other path returns null, and
		// onPostExecute parses this result.
		return responseText;
	}

	@Override
	public final void onPostExecute(Object result) {
		String result1 = (String) result;
		super.onPostExecute(result1);
		// The dialog is dismissed first, on every path, including the failures handled below.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}

		AccountInfoFragment fragment = this.profileFragment;
		// A 401 is handled before an SSL error, and neither flagged path goes on to parse the
		// reply.
		if (this.isUnauthorized) {
			AppUtils.helper.handleUnauthorized(fragment.getActivity());
		} else if (this.hasSslError) {
			AppUtilsHelper.handleSslError(fragment.getActivity());
		} else {
			String status = null;
			try {
				// Example: a null result with no flag set makes this constructor throw. status is
				// still null, so the catch shows the generic failure toast.
				JSONObject responseObject = new JSONObject(result1);
				JSONObject jobj = responseObject.getJSONObject("UpdateProfileResult");
				status = jobj.getString("Status");
				// Status is compared as text; a value other than "1" or "0" leads to nothing
				// further.
				if (status.equalsIgnoreCase("1")) {
					JSONArray dataArray = jobj.getJSONArray("Data");
					// Only the ResultMessage of the first Data entry is shown.
					JSONObject dataObj = dataArray.getJSONObject(0);
					String resultMsg = dataObj.getString("ResultMessage");
					FragmentActivity activity = fragment.getActivity();
					// A detached fragment throws here. status is already "1", so the catch only
					// logs it, and the profile is neither saved nor navigated away from.
					Objects.requireNonNull(activity);
					AppUtils.currentActivity = activity;
					AppUtilsHelper.showResultMessage(resultMsg);
					String firstName = fragment.firstName;
					String lastName = fragment.lastName;
					String email = fragment.email;
					String birthDate = fragment.birthDate;
					String phone = fragment.phone;
					// The saved values are the fragment's edited fields plus the password, ids,
					// zip code and unread count re-read from preferences; tierStatus is saved
					// empty.
					String password = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("Password", null);
					String kidsUnder12 = fragment.kidsUnder12;
					boolean emailOptIn = fragment.emailOptIn;
					boolean textOptIn = fragment.textOptIn;
					boolean offerEmailOptIn = fragment.offerEmailOptIn;
					String loyaltyId = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("loyltyid", null);
					String customerId = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("customerid", null);
					String mostVisitedLocationId = fragment.mostVisitedLocationId;
					String favoriteFood = fragment.favoriteFood;
					String favoriteBeverage = fragment.favoriteBeverage;
					String allergies = fragment.allergies;
					String specialRequests = fragment.specialRequest;
					String unreadNotificationCount = PreferenceStore.getUnreadNotificationCount(fragment.getActivity());
					String zipcode = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("zipcode", null);
					String tierStatus = "";
					FragmentActivity tempActivity = fragment.getActivity();
					PreferenceStore.saveProfile(
							status,
							firstName,
							lastName,
							email,
							birthDate,
							phone,
							password,
							kidsUnder12,
							emailOptIn,
							textOptIn,
							offerEmailOptIn,
							loyaltyId,
							customerId,
							mostVisitedLocationId,
							favoriteFood,
							favoriteBeverage,
							allergies,
							specialRequests,
							unreadNotificationCount,
							zipcode,
							tierStatus,
							tempActivity
					);
					// Closed only after the profile has been saved, and before this screen is
					// replaced.
					fragment.menuAccountDb.close();
					Fragment nextFragment;
					String tag;
					// The first matching flag wins: a notification click goes home, then
					// opened-from-account goes to settings, then the notification list; otherwise
					// the account tabs open.
					if (fragment.fromNotificationClick) {
						nextFragment = new HomeFragment();
						tag = "home";
					} else if (fragment.openedFromAccount) {
						nextFragment = new BjsSettingFragment();
						tag = "settingsfragment";
					} else if (fragment.fromNotificationFragment) {
						nextFragment = new NotificationAccountsFragment();
						tag = "notification_fragment";
					} else {
						nextFragment = new AccountTabsFragment();
						Bundle args = new Bundle();
						// Both branches pass IsFRomReward false. The action-drawer check only
						// decides which source flag is true and whether notFromSettingNavigation
						// is 1 or 2.
						if (BjsPremierRewardsFragment.Companion.isFromActionDrawer()) {
							args.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
							args.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", false);
							args.putInt("notFromSettingNavigation", 1);
							args.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT", true);
							args.putBoolean("IsFRomReward", false);
						} else {
							args.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", false);
							args.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", true);
							args.putBoolean("IsFRomReward", false);
							args.putInt("notFromSettingNavigation", 2);
							args.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT", false);
						}

						nextFragment.setArguments(args);
						tag = "loyalityfragment";
					}

					// This is the manager that holds the profile fragment, so the replace in
					// frame_container takes that screen's place.
					FragmentManager fm = fragment.getFragmentManager();
					FragmentTransaction fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.frame_container, nextFragment, tag);
					fragmentTransaction.commit();
				}
				else if (status.equalsIgnoreCase("0")) {
					jobj = jobj.getJSONObject("Error");
					String errorDesc = jobj.getString("ErrorDesc");
					Toast.makeText(fragment.getActivity(), errorDesc, Toast.LENGTH_LONG).show();
					// No navigation happens on this path; the fragment stays on screen with its
					// step set to 2.
					fragment.currentStep = 2;
				}

			} catch (Exception ex) {
				fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
				// Not after a saved update: a failure in the navigation that follows it is only logged.
				if (!"1".equalsIgnoreCase(status)) {
					Toast.makeText(fragment.getActivity(), "Unable to update profile. Please try again.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		FragmentActivity activity = this.profileFragment.getActivity();
		// Runs on the UI thread before doInBackground starts, so the dialog is up while the
		// request is made.
		this.progressDialog = LoadingDialog.obtain(activity);
		this.progressDialog.show();
	}
}
