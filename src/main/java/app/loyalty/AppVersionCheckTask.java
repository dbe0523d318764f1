/*
 * Fetches the list of app versions for a given version string in the background while a loading
 * dialog is shown, then reports the outcome on the UI thread. onPreExecute shows the dialog.
 * doInBackground performs the GET and records its results in fields: appVersions, errorMessage and
 * the unauthorized and exceptionOccurred flags. onPostExecute reads those fields to choose exactly
 * one outcome: logout, a network error, or a call to appVersionListener, which must be assigned
 * before the task finishes.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.content.Context;
import android.os.AsyncTask;

import app.ui.LoadingDialog;

import com.quarinix.android.baseobject.AppVersionEntity;
import com.quarinix.android.baseobject.AppVersionSuper;
import com.quarinix.android.baseobject.GetAppVersionResult;
import com.quarinix.android.bjsentities.Appversion;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.google.gson.Gson;

public final class AppVersionCheckTask extends AsyncTask<Void, Void, Boolean> {
   public Appversion appVersionListener;
   public final Context context;
   public boolean exceptionOccurred;
   public boolean unauthorized;
   public LoadingDialog progressDialog;
   public String errorMessage;
   public List<AppVersionEntity> appVersions;
   public final String version;
   public final Logger logger;
   public static final Companion Companion = new Companion();

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = LoadingDialog.obtain(this.context);
      LoadingDialog loadingDialog = this.progressDialog;
      loadingDialog.show();
   }

   @Override
   public final Boolean doInBackground(Void[] arg0) {
      Boolean success;
      try {
         String requestUrl = "https://services1.restaurant.example/api/Misc.svc/GetAppVersion/%1$s/%2$s";
         // The first placeholder takes the constructor's version and the second the platform text
         // "Android", so version 5.2 gives the path segments 5.2/Android.
         String url = String.format(requestUrl, Arrays.copyOf(new Object[]{this.version, "Android"}, 2));
         BjsHttpResponse respons = BjsHTTPClient.doGet(this.context, url, true);
         if (respons.getStatusCode() == 200) {
            // Headers are saved on every 200 reply before the body is parsed, so they are kept
            // even when the status field reports failure or parsing throws.
            AppUtils.helper.saveHeaders(this.context, respons.getHeaders());
            AppVersionSuper response = (AppVersionSuper)(new Gson()).fromJson(respons.getResponseJson(), AppVersionSuper.class);
            GetAppVersionResult versionResult = response.getGetAppVersionResult();
            String status = versionResult.getStatus();
            // Status "1", compared case-insensitively, means success; any other status takes its
            // message from the result's Error object and returns false.
            if (StringsKt.equals(status, "1", true)) {
               boolean hasVersions = false;
               versionResult = response.getGetAppVersionResult();
               List<AppVersionEntity> versions = versionResult.getAppversionentity();
               this.appVersions = versions;
               // A successful reply with an empty list still returns false with a message from a
               // string resource, and appVersions stays set to that empty list.
               if (versions.isEmpty()) {
                  this.errorMessage = this.context.getResources().getString(2131887077);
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
            // Status codes other than 200 and 401 return false without setting errorMessage, so
            // the listener receives a null message.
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
         return false;
      }

      return success;
   }

   @Override
   public final void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      // Dismissed only while showing, and the field is cleared so a second dismissal cannot occur.
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         LoadingDialog loadingDialog = this.progressDialog;
         loadingDialog.dismiss();
         this.progressDialog = null;
      }

      // Unauthorized takes precedence over a network error; the listener is reached in every other
      // case, including empty lists and non-401 errors.
      if (this.unauthorized) {
         AppUtils.helper.logoutOnUnauthorized(this.context);
      } else if (this.exceptionOccurred) {
         AppUtils.helper.showNetworkError(this.context);
      } else {
         Appversion appVersionListener = this.appVersionListener;
         appVersionListener.onAppGetVersion(result, this.errorMessage, this.appVersions);
      }
   }

   public AppVersionCheckTask(Context ctx, String Version) {
      super();
      this.context = ctx;
      this.version = Version;
      this.logger = Logger.getLogger(AppVersionCheckTask.class.getName());
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
