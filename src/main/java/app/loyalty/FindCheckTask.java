/*
 * Fetches the open check for a site, loyalty id and table number with a GET, and reports the
 * outcome to listener on the main thread. doInBackground records the outcome in four places: the
 * returned Boolean, the unauthorized and internetUnavailable flags, and the data array.
 * onPostExecute first dismisses the loading dialog shown by onPreExecute. It then lets
 * unauthorized take precedence over internetUnavailable, and calls the listener only when neither
 * is set, so listener must be assigned before execute.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.FindCheckDataEntry;
import com.quarinix.android.bjsentities.FindCheckPojo;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import app.callbacks.FindCheckListener;

import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class FindCheckTask extends AsyncTask<Void, Void, Boolean> {
   public static final FindCheckTask.Companion Companion = new FindCheckTask.Companion();
   public final Context appContext;
   public boolean internetUnavailable;
   public final String loyaltyId;
   public LoadingDialog progressDialog;
   public final Logger logger;
   public final String siteID;
   public final String tablenumber;
   public boolean unauthorized;
   public FindCheckListener listener;
   public FindCheckDataEntry[] mFindCheckDataEntry;

   public FindCheckTask(Context appContext, String siteID, String loyaltyID, String tablenumber) {
      super();
      this.appContext = appContext;
      this.siteID = siteID;
      this.loyaltyId = loyaltyID;
      this.tablenumber = tablenumber;
      this.logger = Logger.getLogger(FindCheckTask.class.getName());
   }

   @Override
   public final Boolean doInBackground(Void... urls) {
      try {
         BjsHttpResponse response = BjsHTTPClient.doGet(this.appContext,
               String.format("https://services1.restaurant.example/api/MobilePay.svc/FindCheck/%1$s/%2$s/%3$s",
                     this.siteID, this.loyaltyId, this.tablenumber), true);
         if (response.getStatusCode() == 200) {
            AppUtilsHelper.saveResponseHeaders(this.appContext, response.getHeaders());
            FindCheckPojo result = (FindCheckPojo) new Gson().fromJson(response.getResponseJson(), FindCheckPojo.class);
            // The Status match ignores case. The data array is stored only on success, so
            // onPostExecute sees null after any failure.
            if (StringsKt.equals(result.getFindCheckResult().getStatus(), "1", true)) {
               this.mFindCheckDataEntry = result.getFindCheckResult().getData();
               return true;
            }
            result.getFindCheckResult().getError().getErrorDesc();
            return false;
         }

         // Any status other than 200 or 401 falls through to return false with both flags clear,
         // and reaches the listener as a plain failure.
         if (response.getStatusCode() == 401) {
            this.unauthorized = true;
            return false;
         }
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         // Only SSL peer failures are treated as lost connectivity. Every other exception,
         // including other I/O errors, returns false and goes to the listener.
         if (e instanceof SSLPeerUnverifiedException) {
            this.internetUnavailable = true;
         } else {
            return false;
         }
      }
      return false;
   }

   @Override
   public final void onPostExecute(Boolean success) {
      super.onPostExecute(success);
      Dialog dialog = this.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.progressDialog.dismiss();
         this.progressDialog = null;
      }

      if (this.unauthorized) {
         AppUtils.helper.handleSessionExpired(this.appContext);
      } else if (this.internetUnavailable) {
         AppUtilsHelper.showNoInternetDialog(this.appContext);
      } else {
         FindCheckDataEntry[] entries = this.mFindCheckDataEntry;
         boolean hasSite = false;
         if (entries != null) {
            for (FindCheckDataEntry entry : entries) {
               // hasSite becomes true if any entry has a non-null site id. For example, two
               // entries that both have null site ids give false, and the listener then receives
               // null instead of the array. An empty or absent array also yields null.
               hasSite = hasSite || entry.getSiteId() != null;
            }
         }
         this.listener.onFindCheckResult(success, hasSite ? entries : null);
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      LoadingDialog dialog = LoadingDialog.obtain(this.appContext);
      this.progressDialog = dialog;
      dialog.show();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
