/*
 * Validates a delivery address with a remote service, showing a progress dialog meanwhile, and
 * reports the verdict to an AddressValidationListener. doInBackground first rejects an invalid
 * phone locally, then posts the address and ids as JSON and keeps the service's message.
 * onPostExecute dismisses the dialog and handles logout or a network error. Otherwise, on success,
 * it saves a guest's address and places the selected address in a Bundle on the application
 * instance, then notifies the listener, which must be set before completion.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.listeners.AddressValidationListener;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;
import app.ui.PhoneNumberNormalizer;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ValidateAddressTask extends AsyncTask<Void, Void, Boolean> {
   public final Context context;
   public final String customerId;
   public final String loyaltyId;
   public final String siteId;
   public final String address1;
   public final String address2;
   public final String city;
   public final String state;
   public final String zipcode;
   public final String phone;
   public final boolean useFullDialog;
   public FunFactDialog fullProgressDialog;
   public final String zipcodeKey;
   public final String addressKey;
   public final String cityKey;
   public final String stateKey;
   public boolean unauthorized;
   public boolean exceptionOccurred;
   public String message;
   public LoadingDialog progressDialog;
   public final Logger logger;
   public final PhoneNumberNormalizer phoneNormalizer;
   public static final Companion Companion = new Companion();
   public AddressValidationListener validateAddressListener;

   @Override
   public final Boolean doInBackground(Void[] params) {
      Boolean success;
      try {
         // an invalid phone number fails the validation before any request is made
         if (this.phone != null) {
            String phone = this.phone;
            // normalizePhone signals rejection with the text "notvalid", compared
            // case-insensitively; a rejected phone returns false without touching message, so
            // onPostExecute repeats the check to choose its phone-specific text.
            String result = this.phoneNormalizer.normalizePhone(phone);
            if (StringsKt.equals(result, "notvalid", true)) {
               return false;
            }
         }

         // The keys written here, including the lower-case siteId, form the request body sent to
         // the service, so they must match the names the service expects.
         JSONObject requestParams = new JSONObject();
         requestParams.accumulate("Address1", this.address1);
         requestParams.accumulate("Address2", this.address2);
         requestParams.accumulate("City", this.city);
         requestParams.accumulate("State", this.state);
         requestParams.accumulate("Zip", this.zipcode);
         requestParams.accumulate("CustomerId", this.customerId);
         requestParams.accumulate("LoyaltyId", this.loyaltyId);
         requestParams.accumulate("siteId", this.siteId);
         String postData = requestParams.toString();
         String url = "https://services1.restaurant.example/api/OOS.svc/ValidateDeliveryAddress";
         BjsPOSTRequest req = new BjsPOSTRequest();
         String requestUrl = url.trim();
         req.setRequestUrl(requestUrl);
         req.setHeadersRequired(true);
         req.setLoginOrRegToBePerformed(false);
         req.setRequestJson(postData);
         BjsHttpResponse respons = BjsHTTPClient.doPost(this.context, req);
         if (respons.getStatusCode() == 200) {
            AppUtils.helper.saveHeaders(this.context, respons.getHeaders());
            JSONObject response = new JSONObject(respons.getResponseJson());
            // getJSONObject, getString and getJSONArray throw on a missing key, which lands in the
            // generic catch and is reported as a network error rather than as an invalid address.
            JSONObject optResult = response.getJSONObject("ValidateDeliveryAddressResult");
            String status = optResult.getString("Status");
            if (StringsKt.equals(status, "1", true)) {
               JSONArray data = optResult.getJSONArray("Data");
               // Only the first Data entry is read; an empty array throws and is likewise treated
               // as an exception.
               JSONObject address = data.getJSONObject(0);
               String resultCode = address.getString("ResultCode");
               // ResultCode "1" means the address is accepted; in both branches its ResultMessage
               // replaces the default message shown to the user.
               if (StringsKt.equals(resultCode, "1", true)) {
                  this.message = address.getString("ResultMessage");
                  return true;
               }

               this.message = address.getString("ResultMessage");
               return false;
            }

            // Any status other than "1" takes the description from the Error object and returns
            // false.
            this.message = optResult.getJSONObject("Error").getString("ErrorDesc");
            success = false;
         } else {
            // Non-200 codes other than 401 return false without setting a flag, so the listener is
            // called with a false result and the default message.
            if (respons.getStatusCode() != 401) {
               return false;
            }

            this.unauthorized = true;
            success = false;
         }
      } catch (SSLPeerUnverifiedException e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         this.exceptionOccurred = true;
         return false;
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         e.printStackTrace();
         this.exceptionOccurred = true;
         return false;
      }

      return success;
   }

   @Override
   public final void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      // Only one dialog exists, chosen by useFullDialog in onPreExecute; the reference is cleared
      // after dismissal.
      if (this.fullProgressDialog != null) {
         FunFactDialog loadingDialog = this.fullProgressDialog;
         loadingDialog.dismiss();
         this.fullProgressDialog = null;
      } else if (this.progressDialog != null) {
         LoadingDialog loaderDialog = this.progressDialog;
         loaderDialog.dismiss();
         this.progressDialog = null;
      }

      if (this.unauthorized) {
         AppUtils.helper.logoutOnUnauthorized(context);
      } else if (this.exceptionOccurred) {
         AppUtils.helper.showNetworkError(context);
      } else {
         boolean isValid = result;
         String phone = this.phone;
         if (isValid) {
            // Guest users also keep the validated address and phone in preferences.
            if (AppUtils.helper.isGuestUser(this.context)) {
               PreferenceStore.saveGuestAddress(this.context, this.address1, this.address2, this.city, this.state, this.zipcode, phone);
            }

            // The accepted address is passed on through pendingExtras on the application instance,
            // under the constructor's key fields plus the fixed keys "addressTwo" and
            // "selectedphone"; any code reading pendingExtras must use the same keys.
            Bundle selectedAddress = new Bundle();
            selectedAddress.putString(this.addressKey, this.address1);
            selectedAddress.putString("addressTwo", this.address2);
            selectedAddress.putString(this.cityKey, this.city);
            selectedAddress.putString(this.stateKey, this.state);
            selectedAddress.putString(this.zipcodeKey, this.zipcode);
            selectedAddress.putString("selectedphone", phone);
            BjsApplication participant_id_hack = BjsApplication.Companion.getInstance();
            participant_id_hack.pendingExtras = selectedAddress;
         } else if (phone != null) {
            String normalized = this.phoneNormalizer.normalizePhone(this.phone);
            if (StringsKt.equals(normalized, "notvalid", true)) {
               AddressValidationListener listener = this.validateAddressListener;
               listener.onAddressValidated("Not a valid phone number.", result);
               return;
            }
         }

         // Reached on success and on every failure not caused by the phone, including server
         // rejections with their ResultMessage.
         AddressValidationListener listener = this.validateAddressListener;
         listener.onAddressValidated(this.message, result);
      }

   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // The dialog type is fixed per task by useFullDialog; onPostExecute dismisses whichever one
      // was created.
      if (this.useFullDialog) {
         this.fullProgressDialog = FunFactDialog.getInstance(this.context);
         FunFactDialog fullDialog = this.fullProgressDialog;
         fullDialog.show();
      } else {
         this.progressDialog = LoadingDialog.obtain(this.context);
         LoadingDialog loadingDialog = this.progressDialog;
         loadingDialog.show();
      }

   }

   /**
    * phone may be null, which skips both phone checks. message starts as "Invalid address " and
    * reaches the listener whenever no response message was read and no exception occurred.
    */
   public ValidateAddressTask(Context mContext, String mCustomerId, String mLoyalityId, String mSiteID, String mAddress1, String mAddress2, String mCity, String mState, String mZipcode, String phone, boolean useFullDialog) {
      super();
      this.context = mContext;
      this.customerId = mCustomerId;
      this.loyaltyId = mLoyalityId;
      this.siteId = mSiteID;
      this.address1 = mAddress1;
      this.address2 = mAddress2;
      this.city = mCity;
      this.state = mState;
      this.zipcode = mZipcode;
      this.phone = phone;
      this.useFullDialog = useFullDialog;
      // These keys are used for the Bundle built in onPostExecute; any change must be matched
      // wherever pendingExtras is read.
      this.zipcodeKey = "zipcode";
      this.addressKey = "SelctedAddress";
      this.cityKey = "SelectedCity";
      this.stateKey = "SelectedState";
      this.message = "Invalid address ";
      this.logger = Logger.getLogger(ValidateAddressTask.class.getName());
      this.phoneNormalizer = new PhoneNumberNormalizer();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
