/*
 * Requests the list of app versions for a version name and delivers the result to the main
 * activity, with an optional progress UI. onPreExecute shows a FunFactDialog or a LoadingDialog
 * only when showProgress is true. doInBackground performs the GET and fills appVersions,
 * errorMessage and the unauthorized and exceptionOccurred flags. onPostExecute dismisses whichever
 * dialog exists and routes to logout, a network error, or appVersionListener. appVersionListener
 * is a field separate from activity and must be set before the task completes.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.os.AsyncTask;

import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.baseobject.AppVersionEntity;
import com.quarinix.android.baseobject.AppVersionSuper;
import com.quarinix.android.baseobject.GetAppVersionResult;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.network.ServiceException;
import com.google.gson.Gson;

public final class AppVersionTask extends AsyncTask<Void, Void, Boolean> {
   public final BjsMainActivity activity;
   public final boolean showProgress;
   public final String versionName;
   public final boolean useFullDialog;
   public FunFactDialog fullProgressDialog;
   public boolean unauthorized;
   public boolean exceptionOccurred;
   public LoadingDialog progressDialog;
   public List<AppVersionEntity> appVersions;
   public String errorMessage;
   public BjsMainActivity appVersionListener;
   public final Logger logger;
   public static final Companion Companion = new Companion();

   @Override
   public final Boolean doInBackground(Void[] args) {
      Boolean success;
      try {
         String serviceurl = "https://services1.restaurant.example/api/Misc.svc/GetAppVersion/%1$s/%2$s";
         // The version name fills the first placeholder and "Android" the second, so name 5.2
         // yields the path segments 5.2/Android.
         String url = String.format(serviceurl, Arrays.copyOf(new Object[]{this.versionName, "Android"}, 2));
         BjsHttpResponse respons = BjsHTTPClient.doGet(this.activity, url, true);
         if (respons.getStatusCode() == 200) {
            // Headers are saved for every 200 reply, before parsing, so they persist even if the
            // body reports failure or cannot be parsed.
            AppUtils.helper.saveHeaders(this.activity, respons.getHeaders());
            AppVersionSuper response = (AppVersionSuper)(new Gson()).fromJson(respons.getResponseJson(), AppVersionSuper.class);
            GetAppVersionResult versionResult = response.getGetAppVersionResult();
            String status = versionResult.getStatus();
            // Status "1", compared case-insensitively, is success; anything else falls through to
            // read the Error description.
            if (StringsKt.equals(status, "1", true)) {
               boolean hasVersions = false;
               versionResult = response.getGetAppVersionResult();
               List<AppVersionEntity> versions = versionResult.getAppversionentity();
               this.appVersions = versions;
               // An empty list under status "1" still returns false, replacing the constructor's
               // default message with one from a string resource.
               if (versions.isEmpty()) {
                  this.errorMessage = this.activity.getResources().getString(2131887077);
                  return hasVersions;
               }

               hasVersions = true;
               return hasVersions;
            }

            versionResult = response.getGetAppVersionResult();
            com.quarinix.android.baseobject.Error error = versionResult.getError();
            this.errorMessage = error.getErrorDesc();
            success = false;
         } else {
            // For status codes other than 200 and 401, errorMessage keeps the constructor default,
            // which the listener then receives together with a false result.
            if (respons.getStatusCode() != 401) {
               return false;
            }

            this.unauthorized = true;
            success = false;
         }
      } catch (ServiceException e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         this.exceptionOccurred = true;
         return false;
      } catch (IOException e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         this.exceptionOccurred = true;
         return false;
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         e.printStackTrace();
         return false;
      }

      return success;
   }

   @Override
   public final void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      // Dismissing a dialog whose window is no longer attached can throw IllegalArgumentException;
      // it is only logged so that the result is still routed below.
      try {
         // At most one of the two dialogs exists, because onPreExecute creates one or the other
         // based on useFullDialog.
         if (this.fullProgressDialog != null) {
            FunFactDialog fullDialog = this.fullProgressDialog;
            fullDialog.dismiss();
            this.fullProgressDialog = null;
         } else if (this.progressDialog != null) {
            LoadingDialog loadingDialog = this.progressDialog;
            loadingDialog.dismiss();
            this.progressDialog = null;
         }
      } catch (IllegalArgumentException e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
      }

      if (this.unauthorized) {
         AppUtils.helper.logoutOnUnauthorized(this.activity);
      } else if (this.exceptionOccurred) {
         AppUtils.helper.showNetworkError(this.activity);
      } else {
         BjsMainActivity listener = this.appVersionListener;
         listener.onAppGetVersion(result, this.errorMessage, this.appVersions);
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // With showProgress false neither dialog is created, so onPostExecute skips dismissal
      // entirely.
      if (this.showProgress) {
         if (this.useFullDialog) {
            this.fullProgressDialog = FunFactDialog.getInstance(this.activity);
            FunFactDialog fullDialog = this.fullProgressDialog;
            fullDialog.show();
         } else {
            this.progressDialog = LoadingDialog.obtain(this.activity);
            LoadingDialog loadingDialog = this.progressDialog;
            loadingDialog.show();
         }
      }

   }

   public AppVersionTask(BjsMainActivity activity, boolean showProgress, String versionname, boolean useFullDialog) {
      super();
      this.activity = activity;
      this.showProgress = showProgress;
      this.versionName = versionname;
      this.useFullDialog = useFullDialog;
      this.logger = Logger.getLogger(AppVersionTask.class.getName());
      // This default reaches the listener whenever a reply sets no message of its own.
      this.errorMessage = "Problem with the service try later.";
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
