/*
 * Fetches wait-list data for a site and a user and reports it through one of two callbacks. The
 * constructor resolves the ids, substituting the stored guest ids for guest users and "0" for a
 * null userId. doInBackground performs the GET and fills waitListData, errorMessage and the flags.
 * onPostExecute dismisses the optional loading dialog and, unless the Activity is finishing,
 * either passes non-empty data to waitListListener, which must then be set, or calls
 * completionCallback, which is optional.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import callbacks.WaitListCallback;
import app.login.CompletionCallback;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.WaitListResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.network.ServiceException;
import com.google.gson.Gson;

public final class WaitTimeTask extends AsyncTask<Void, Void, Boolean> {
   public final Context context;
   public final boolean showProgress;
   public LoadingDialog progressDialog;
   public boolean exceptionOccurred;
   public boolean unauthorized;
   public final Logger logger;
   public ArrayList waitListData;
   public String errorMessage;
   public WaitListCallback waitListListener;
   public CompletionCallback completionCallback;
   public final String siteId;
   public String loyaltyId;
   public final String userId;
   public String customerId;
   public static final Companion Companion = new Companion();

   @Override
   public final Boolean doInBackground(Void[] urls) {
      WaitListResponse response = null;

      try {
         String serviceurl = "https://services1.restaurant.example/api/WaitList.svc/GetWaitTimeP4/%1$s/%2$s/%3$s/%4$s";
         // The four placeholders take customerId, siteId, loyaltyId and userId in that order;
         // String.format writes a null id as the text "null".
         String url = String.format(serviceurl, Arrays.copyOf(new Object[]{this.customerId, this.siteId, this.loyaltyId, this.userId}, 4));
         BjsHttpResponse respons = BjsHTTPClient.doGet(this.context, url, true);
         if (respons.getStatusCode() == 200) {
            AppUtils.helper.saveHeaders(this.context, respons.getHeaders());
            response = (WaitListResponse)(new Gson()).fromJson(respons.getResponseJson(), WaitListResponse.class);
            boolean success;
            // Status "1" stores the data list; any other status stores the error description and
            // leaves waitListData null.
            if (StringsKt.equals(response.getGetWaitTimeResult().getStatus(), "1", true)) {
               success = true;
               this.waitListData = response.getGetWaitTimeResult().getWaitListDataEntity();
               return success;
            } else {
               success = false;
               this.errorMessage = response.getGetWaitTimeResult().getError().getErrorDesc();
               return success;
            }
         } else if (respons.getStatusCode() == 401) {
            this.unauthorized = true;
            return false;
         }
      } catch (ServiceException e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         this.exceptionOccurred = true;
         return false;
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         return false;
      }

      return false;
   }

   @Override
   public final void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      // Dismissed before the Activity check, so the dialog is never left showing when the Activity
      // is finishing.
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      // When the context is a finishing Activity, the dialog is still dismissed but neither
      // callback fires.
      if (this.context == null || !(this.context instanceof Activity) || !((Activity)this.context).isFinishing()) {
         if (this.progressDialog != null && this.progressDialog.isShowing()) {
            LoadingDialog loadingDialog = this.progressDialog;
            loadingDialog.dismiss();
         }

         // Unauthorized, network error and empty data each end in completionCallback when it is
         // set; only a non-empty list reaches waitListListener.
         if (this.unauthorized) {
            AppUtils.helper.logoutOnUnauthorized(this.context);
            CompletionCallback callback = this.completionCallback;
            if (callback != null) {
               callback.onComplete();
            }
         } else if (this.exceptionOccurred) {
            AppUtils.helper.showNetworkError(this.context);
            CompletionCallback callback = this.completionCallback;
            if (callback != null) {
               callback.onComplete();
            }
         } else if (this.waitListData != null && this.waitListData.size() > 0) {
            WaitListCallback listener = this.waitListListener;
            // On this path result is true and errorMessage still holds the constructor default.
            listener.onWaitListResponse(result, this.errorMessage, this.waitListData);
         } else {
            CompletionCallback callback = this.completionCallback;
            if (callback != null) {
               callback.onComplete();
            }
         }

      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // Without showProgress no dialog exists, and the null checks in onPostExecute skip
      // dismissal.
      if (this.showProgress) {
         this.progressDialog = LoadingDialog.obtain(this.context);
         LoadingDialog loadingDialog = this.progressDialog;
         loadingDialog.show();
      }

   }

   public WaitTimeTask(Context context, boolean showProgress, String m_cCustomerID, String siteID, String loyalityid, String userId) {
      super();
      this.context = context;
      this.showProgress = showProgress;
      this.siteId = siteID;
      this.logger = Logger.getLogger(WaitTimeTask.class.getName());
      this.loyaltyId = loyalityid;
      // A null userId becomes "0", so the request path never carries "null" for it.
      this.userId = userId == null ? "0" : userId;
      this.customerId = m_cCustomerID;
      // guest users are identified by the ids stored for the guest session
      if (AppUtils.helper.isGuestUser(context)) {
         // Mode 0 is private mode; missing values default to "0" and replace whatever ids the
         // caller passed.
         this.customerId = context.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0");
         this.loyaltyId = context.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0");
      }

      // Default message, replaced only when a reply with a status other than "1" supplies its own
      // error description.
      this.errorMessage = "Problem with the service try later.";
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
