/*
 * Posts a customer lookup for an email and phone number as a JSON body, turns the outcome into a
 * string code on the background thread, and acts on that code on the main thread. onPreExecute
 * shows a loading dialog, and onPostExecute dismisses it after handling the code. The parsed
 * response is kept in lookupResponse between the two phases. onPostExecute reads it only for code
 * "1", which doInBackground returns only after storing it.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.CustomerLookupResponseP4;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import app.callbacks.LookupResultListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Looks up a customer by email and phone. onPostExecute receives one of these codes: "1" for
 * Status "1", "-1" for any other Status or an unexpected failure, "2" for a timeout,
 * "INTERNET_UNAVAILABILITY_EXCEPTION" for an SSL peer failure or other I/O error, and "0" for a
 * non-200 response.
 */
public final class CustomerLookupTask2 extends AsyncTask<Void, Void, String> {
   public static final CustomerLookupTask2.Companion Companion = new CustomerLookupTask2.Companion();
   public final String appVersion;
   public final Context context;
   public final String email;
   /**
    * Receives the lookup result. It must be set to a fragment implementing LookupResultListener
    * before execute, because onPostExecute casts it without a check when the code is "1".
    */
   public androidx.fragment.app.Fragment fragment;
   /**
    * Set only after a 200 response parses, so it stays null for every code except "1" and "-1".
    */
   public CustomerLookupResponseP4 lookupResponse;
   public final Logger logger;
   public final String loyaltyId;
   public LoadingDialog progressDialog;
   public final String phoneNumber;

   public CustomerLookupTask2(Context context, String email, String phoneno) {
      super();
      this.context = context;
      this.email = email;
      this.phoneNumber = phoneno;
      this.logger = Logger.getLogger(CustomerLookupTask2.class.getName());
      // If the package lookup fails, the error is printed and appVersion stays null.
      String versionName = null;
      try {
         versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      this.appVersion = versionName;
      // Every lookup made by this class sends LoyaltyId "0".
      this.loyaltyId = "0";
   }

   @Override
   public final String doInBackground(Void... voids) {
      try {
         BjsPOSTRequest request = new BjsPOSTRequest();
         request.setRequestUrl("https://services1.restaurant.example/api/Account.svc/CustomerLookupP4");
         request.setHeadersRequired(true);
         JSONObject postMessage = new JSONObject();
         postMessage.accumulate("Email", this.email);
         postMessage.accumulate("Phone", this.phoneNumber);
         postMessage.accumulate("LoyaltyId", this.loyaltyId);
         postMessage.accumulate("DeviceType", "Android");
         postMessage.accumulate("DeviceName", AppUtilsHelper.getDeviceName());
         postMessage.accumulate("DeviceUUID", PreferenceStore.getAndroidId(this.context));
         postMessage.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(this.context));
         postMessage.accumulate("AppVersion", this.appVersion);
         request.setRequestJson(postMessage.toString());
         BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
         if (response.getStatusCode() == 200) {
            CustomerLookupResponseP4 result = (CustomerLookupResponseP4) new Gson()
                  .fromJson(response.getResponseJson(), CustomerLookupResponseP4.class);
            this.lookupResponse = result;
            // Objects.equals tolerates a null Status, so a missing Status yields "-1" rather than
            // an exception. For example, Status "0" gives "-1" and Status "1" gives "1". A null
            // parsed result or a null CustomerLookupP4Result still throws and is caught below as
            // "-1".
            return Objects.equals(result.getCustomerLookupP4Result().getStatus(), "1") ? "1" : "-1";
         }
         response.getStatusCode();
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         // The timeout test must come before the IOException test. SocketTimeoutException is
         // itself an IOException, so reversing the order would report timeouts as lost
         // connectivity instead of "2".
         if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return "2";
         }
         if (e instanceof SSLPeerUnverifiedException) {
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
         }
         if (e instanceof IOException) {
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
         }
         // Anything that is not an I/O failure lands here, including JSON building errors and Gson
         // parse errors.
         return "-1";
      }
      // Non-200 responses end here.
      // onPostExecute treats this code as an expired session.
      return "0";
   }

   @Override
   public final void onPostExecute(String result) {
      super.onPostExecute(result);
      boolean internetUnavailable = result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION");
      Context context = this.context;
      if (internetUnavailable) {
         AppUtilsHelper.showNoInternetDialog(context);
      } else if (result.equalsIgnoreCase("0")) {
         AppUtils.helper.handleSessionExpired(context);
      } else if (result.equalsIgnoreCase("1")) {
         androidx.fragment.app.Fragment fragment = this.fragment;
         // Data must be present whenever Status is "1", because it is read here without a null
         // check. Only its result code and customer list reach the listener.
         String resultCode = this.lookupResponse.getCustomerLookupP4Result().getData().getResultCode();
         ((LookupResultListener) fragment).onLookupResult(resultCode,
               this.lookupResponse.getCustomerLookupP4Result().getData().getCustomerList());
      } else if (result.equalsIgnoreCase("2")) {
         // The timeout code and the fallback branch each show a long toast from a string resource
         // id. The fallback covers "-1" and any other unexpected code.
         Toast.makeText(context, 2131886423, Toast.LENGTH_LONG).show();
      } else {
         Toast.makeText(context, 2131886627, Toast.LENGTH_LONG).show();
      }

      // The dialog is dismissed only after the code has been handled. The field is cleared so that
      // a later pass finds null and skips the dismiss.
      Dialog dialog = this.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.progressDialog.dismiss();
         this.progressDialog = null;
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // Runs on the main thread before doInBackground, so the dialog stays up for the whole
      // request.
      LoadingDialog dialog = LoadingDialog.obtain(this.context);
      this.progressDialog = dialog;
      dialog.show();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
