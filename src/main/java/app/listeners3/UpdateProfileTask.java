/*
 * Posts the edited profile to the account update endpoint and shows the outcome, as an AsyncTask
 * owned by an AccountInfoFragment. onPreExecute shows a loading dialog on the UI thread.
 * doInBackground builds a JSON body from the owner's fields and stored preferences, posts it, and
 * leaves the raw reply in owner.responseJson along with two flags. onPostExecute dismisses the
 * dialog and acts on those flags or on the reply's status.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.BjsSettingFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import notifications.NotificationAccountsFragment;

import org.json.JSONObject;
import com.quarinix.android.bjsrestaurant.R;

public final class UpdateProfileTask extends AsyncTask<Void, Void, String> {
   /**
    * Set in onPreExecute and read in onPostExecute; AsyncTask runs these in that order on the UI
    * thread, so it is non-null when read.
    */
   public LoadingDialog progressDialog;
   /**
    * Destination chosen after a successful update; it stays null when none of the owner's origin
    * flags is set.
    */
   public Fragment fragment;
   public String fragmentTag;
   public final AccountInfoFragment owner;
   public boolean sessionExpired = false;
   /**
    * Set only when the SSL peer cannot be verified; other failures clear owner.responseJson
    * instead.
    */
   public boolean networkError = false;

   public UpdateProfileTask(AccountInfoFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final String doInBackground(Void... params) {
      AccountInfoFragment owner = this.owner;

      try {
         BjsPOSTRequest request = new BjsPOSTRequest();
         request.setRequestUrl("https://services1.bjsrestaurants.com/BJSS/Account.svc/UpdateProfile");
         request.setHeadersRequired(true);
         request.setLoginOrRegToBePerformed(false);
         JSONObject body = new JSONObject();
         // The loyalty id and password are read from the stored login preferences rather than the
         // form. A missing key yields null, and accumulate with a null value leaves that key out
         // of the body.
         body.accumulate("LoyaltyId", PreferenceStore.getLoginPrefs(owner.getActivity()).getString("loyltyid", null));
         body.accumulate("Password", PreferenceStore.getLoginPrefs(owner.getActivity()).getString("Password", null));
         body.accumulate("FirstName", owner.firstName);
         body.accumulate("LastName", owner.lastName);
         body.accumulate("BirthDate", owner.birthDate);
         body.accumulate("Email", owner.email);
         body.accumulate("Phone", owner.phone);
         // Integer.parseInt throws on a null or non-numeric location id; the general catch then
         // clears owner.responseJson, and the user sees the generic failure toast.
         body.accumulate("SiteId", Integer.parseInt(owner.mostVisitedLocationId));
         body.accumulate("Over18", "Y");
         body.accumulate("Allergies", owner.allergies);
         body.accumulate("FavoriteFood", owner.favoriteFood);
         body.accumulate("FavoriteBeverage", owner.favoriteBeverage);
         body.accumulate("KidsUnder12", owner.kidsUnder12);
         body.accumulate("PointBalance", Integer.parseInt("0"));
         // Each opt-in boolean becomes "true" or "false" through String.valueOf and then maps to
         // one of two string resources. The SMS flag comes from the SMS preferences, and the two
         // email flags come from the "Memory" preferences, opened with mode 0 (MODE_PRIVATE).
         String optIn = String.valueOf(PreferenceStore.getSmsPrefs(owner.getActivity()).getBoolean("text_toggleButton", false));
         if (optIn.equalsIgnoreCase("true")) {
            optIn = owner.getString(R.string.opt_in_true);
         } else {
            optIn = owner.getString(R.string.opt_in_false);
         }

         body.accumulate("SMSOptIn", optIn);
         // Only the email lookups fall back to the application context when the fragment is
         // detached; the SMS lookup above uses getActivity() directly.
         Context context = owner.getActivity();
         if (context == null) {
            context = BjsApplication.Companion.getAppContext();
         }

         optIn = String.valueOf(context.getSharedPreferences("Memory", 0).getBoolean("email_toggleButton", false));
         if (optIn.equalsIgnoreCase("true")) {
            optIn = owner.getString(R.string.opt_in_true);
         } else {
            optIn = owner.getString(R.string.opt_in_false);
         }

         body.accumulate("EmailOptIn", optIn);
         context = owner.getActivity();
         if (context == null) {
            context = BjsApplication.Companion.getAppContext();
         }

         optIn = String.valueOf(context.getSharedPreferences("Memory", 0).getBoolean("text_offeremail", false));
         if (optIn.equalsIgnoreCase("true")) {
            optIn = owner.getString(R.string.opt_in_true);
         } else {
            optIn = owner.getString(R.string.opt_in_false);
         }

         body.accumulate("EmailLoyaltyOptIn", optIn);
         body.accumulate("SpecialRequest", owner.specialRequest);
         request.setRequestJson(body.toString().trim());
         BjsHttpResponse response = BjsHTTPClient.doPost(owner.getActivity(), request);
         int statusCode = response.getStatusCode();
         // A 200 reply with a null body leaves owner.responseJson at its earlier value rather than
         // clearing it.
         if (statusCode == 200) {
            AppUtils.Companion.saveResponseHeaders(owner.getActivity(), response.getHeaders());
            if (response.getResponseJson() != null) {
               owner.responseJson = response.getResponseJson();
            }
         } else if (statusCode == 401) {
            // A 401 leaves owner.responseJson untouched; onPostExecute never parses it, because
            // sessionExpired is checked first.
            this.sessionExpired = true;
         } else {
            owner.responseJson = null;
         }
      } catch (SSLPeerUnverifiedException e) {
         owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         this.networkError = true;
      } catch (Exception e) {
         owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         owner.responseJson = null;
      }

      return owner.responseJson;
   }

   @Override
   public final void onPostExecute(String result) {
      super.onPostExecute(result);
      LoadingDialog dialog = this.progressDialog;
      if (dialog.isShowing()) {
         dialog.dismiss();
      }

      AccountInfoFragment owner = this.owner;
      // Precedence is session expiry first, then SSL failure, then the status in the reply.
      if (this.sessionExpired) {
         AppUtils.Companion.handleSessionExpired(owner.getActivity());
      } else if (this.networkError) {
         AppUtils.Companion.handleSslError(owner.getActivity());
      } else {
         String status = null;
         try {
            // A null responseJson makes this constructor throw, so status stays null and the
            // generic failure toast is shown.
            JSONObject updateResult = (new JSONObject(owner.responseJson)).getJSONObject("UpdateProfileResult");
            status = updateResult.getString("Status");
            // Status "1" means success: show the service's message, save the form values into the
            // stored profile, then leave the screen.
            if (status.equalsIgnoreCase("1")) {
               String resultMessage = updateResult.getJSONArray("Data").getJSONObject(0).getString("ResultMessage");
               FragmentActivity activity = owner.getActivity();
               Objects.requireNonNull(activity);
               AppUtils.currentActivity = activity;
               AppUtils.Companion.showResultMessage(resultMessage);
               String firstName = owner.firstName;
               String lastName = owner.lastName;
               String email = owner.email;
               String birthDate = owner.birthDate;
               String phone = owner.phone;
               String password = PreferenceStore.getLoginPrefs(owner.getActivity()).getString("Password", null);
               String kidsUnder12 = owner.kidsUnder12;
               boolean optInSms = owner.textOptIn;
               boolean optInEmail = owner.emailOptIn;
               boolean optInEmailLoyalty = owner.offerEmailOptIn;
               String loyaltyId = PreferenceStore.getLoginPrefs(owner.getActivity()).getString("loyltyid", null);
               SharedPreferences preferences = PreferenceStore.getLoginPrefs(owner.getActivity());

               // The stored password, loyalty id, customer id, zip code and unread-notification
               // count are read back from storage and passed along with the form values.
               PreferenceStore.saveProfile(status, firstName, lastName, email, birthDate, phone, password, kidsUnder12,
                     optInSms, optInEmail, optInEmailLoyalty, loyaltyId, preferences.getString("customerid", null),
                     owner.mostVisitedLocationId, owner.favoriteFood, owner.favoriteBeverage, owner.allergies, owner.specialRequest,
                     PreferenceStore.getUnreadNotificationCount(owner.getActivity()), "",
                     PreferenceStore.getLoginPrefs(owner.getActivity()).getString("zipcode", null), owner.getActivity());
               owner.dbHelper.close();
               // The first true flag wins, in this order: notification click, account screen,
               // notification list. With none set, this.fragment is still null when it is passed
               // to replace.
               if (owner.fromNotificationClick) {
                  this.fragment = new HomeFragment();
                  this.fragmentTag = "home";
               } else if (owner.openedFromAccount) {
                  this.fragment = new BjsSettingFragment();
                  this.fragmentTag = "settingsfragment";
               } else if (owner.fromNotificationFragment) {
                  this.fragment = new NotificationAccountsFragment();
                  this.fragmentTag = "notification_fragment";
               }

               FragmentManager fragmentManager = owner.getFragmentManager();
               androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
               transaction.replace(R.id.frame_container, this.fragment, this.fragmentTag);
               // commit() throws if the activity has already saved its state, and that exception
               // lands in the catch below.
               transaction.commit();
               return;
            }

            // Status "0" shows the service's error description and sets owner.errorStatus to 2;
            // any other status leaves the screen as it is.
            if (status.equalsIgnoreCase("0")) {
               String errorDesc = updateResult.getJSONObject("Error").getString("ErrorDesc");
               Toast.makeText(owner.getActivity(), errorDesc, Toast.LENGTH_LONG).show();
               owner.errorStatus = 2;
            }
            return;
         } catch (Exception e) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Not after a saved update: a failure in the navigation that follows it is only logged.
            if (!"1".equalsIgnoreCase(status)) {
               Toast.makeText(owner.getActivity(), "Unable to update profile. Please try again.", Toast.LENGTH_LONG).show();
            }
         }
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = LoadingDialog.obtain(this.owner.getActivity());
      this.progressDialog.show();
   }
}
