/*
 * Fetches the loyalty point balance for one loyalty id with a synchronous GET inside run and
 * caches the result. The balance is kept in points and is written to preferences only when it
 * differs from the stored value. Nothing is returned or signalled to the caller, and any exception
 * is logged and swallowed.
 */
package app.loyalty;

import android.content.Context;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoyaltyPointsFetcher implements Runnable {
   public static final LoyaltyPointsFetcher.Companion Companion = new LoyaltyPointsFetcher.Companion();
   public final Context appContext;
   public final Logger logger;
   public final String loyaltyId;
   public String points;

   public LoyaltyPointsFetcher(Context appContext, String loyaltyID) {
      this.appContext = appContext;
      this.loyaltyId = loyaltyID;
      this.logger = Logger.getLogger(LoyaltyPointsFetcher.class.getName());
   }

   @Override
   public final void run() {
      try {
         BjsHttpResponse response = BjsHTTPClient.doGet(this.appContext,
               String.format("https://services1.restaurant.example/api/Account.svc/GetLoyaltyPoints/%s", this.loyaltyId), true);
         if (response.getStatusCode() == 200) {
            AppUtilsHelper.saveResponseHeaders(this.appContext, response.getHeaders());
            // Each level is read with getString and then parsed again. This means the nested
            // result and Data can arrive either as JSON objects or as JSON-encoded strings.
            JSONObject responseObject = new JSONObject(response.getResponseJson());
            JSONObject result = new JSONObject(responseObject.getString("GetLoyaltyPointsResult"));
            JSONArray data = new JSONArray(result.getString("Data"));
            String status = result.getString("Status");
            // Only the first Data entry is used. An empty Data array makes getJSONObject throw,
            // which ends in the catch block with nothing saved.
            if (data.getJSONObject(0) != null && StringsKt.equals(status, "1", true)) {
               this.points = data.getJSONObject(0).getString("PointBalance");
               String savedPoints = PreferenceStore.getMemoryPreferences(this.appContext).getString("points", null);
               // An absent or empty stored value counts as "0", and an empty balance is normalised
               // to "0" as well. For example, stored "" and balance "" compare equal and nothing
               // is written, while stored "120" and balance "150" trigger both saves.
               if (savedPoints == null || savedPoints.length() == 0) {
                  savedPoints = "0";
               }

               String points = this.points;
               if (points == null || points.length() == 0) {
                  this.points = "0";
               }

               if (!savedPoints.equals(this.points)) {
                  PreferenceStore.savePoints(this.appContext, this.points);
                  PreferenceStore.saveCurrentPoints(this.appContext, this.points);
               }
            }
         } else {
            response.getStatusCode();
         }
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         if (!(e instanceof SSLPeerUnverifiedException)) {
            e.printStackTrace();
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
