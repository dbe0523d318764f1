/*
 * Posts a customer, loyalty id, order id and phone number to the SMS phone-update service and
 * shows the outcome on the confirm-order screen. doInBackground fills resultMessage and the
 * unauthorized and internetUnavailable flags alongside the returned Boolean. onPostExecute checks
 * them in order: session expiry wins over lost connectivity, which wins over the screen update.
 * onPreExecute must run first, because onPostExecute dismisses progressDialog without a null
 * check.
 */
package app.loyalty;

import app.listeners3.ActionClickListener3;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.ConfirmOrderFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;


import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.StringsKt;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

/**
 * Sends the order's phone number to the UpdatePhoneDeliverySMS service and updates the
 * confirm-order screen. callback must be set to the ConfirmOrderFragment before
 * execute, because onPostExecute updates it without a check.
 */
public final class UpdatePhoneSmsTask extends AsyncTask<Void, Void, Boolean> {
   public static final UpdatePhoneSmsTask.Companion Companion = new UpdatePhoneSmsTask.Companion();
   public final Context context;
   public final String contactNo;
   public final String customerId;
   public boolean internetUnavailable;
   public LoadingDialog progressDialog;
   public String resultMessage;
   public ConfirmOrderFragment callback;
   public final Logger logger;
   public final String loyaltyId;
   public final String orderId;
   public boolean unauthorized;

   public UpdatePhoneSmsTask(Context context, String customerId, String loyaltyId, String orderId, String contactNo) {
      super();
      this.context = context;
      this.customerId = customerId;
      this.loyaltyId = loyaltyId;
      this.orderId = orderId;
      this.contactNo = contactNo;
      // Starts empty, so a failure without a server message, such as a non-200 response, shows an
      // empty message rather than null.
      this.resultMessage = "";
      this.logger = Logger.getLogger(UpdatePhoneSmsTask.class.getName());
   }

   @Override
   public final Boolean doInBackground(Void... voids) {
      try {
         JSONObject postMessage = new JSONObject();
         postMessage.accumulate("CustomerId", this.customerId);
         postMessage.accumulate("LoyaltyId", this.loyaltyId);
         postMessage.accumulate("OrderId", this.orderId);
         postMessage.accumulate("PhoneNumber", this.contactNo);
         String requestJson = postMessage.toString();
         BjsPOSTRequest request = new BjsPOSTRequest();
         request.setRequestUrl("https://services1.restaurant.example/api/OOS.svc/UpdatePhoneDeliverySMS".trim());
         request.setHeadersRequired(true);
         request.setLoginOrRegToBePerformed(false);
         request.setRequestJson(requestJson);
         BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
         if (response.getStatusCode() == 200) {
            AppUtilsHelper.saveResponseHeaders(this.context, response.getHeaders());
            JSONObject result = new JSONObject(response.getResponseJson())
                  .getJSONObject("UpdatePhoneDeliverySMSResult");
            // Success needs both Status "1" and ResultCode "1" in the first Data entry, compared
            // ignoring case. For example, Status "1" with ResultCode "0" returns false but still
            // passes the server's ResultMessage on to the user.
            if (StringsKt.equals(result.getString("Status"), "1", true)) {
               JSONObject data = result.getJSONArray("Data").getJSONObject(0);
               if (StringsKt.equals(data.getString("ResultCode"), "1", true)) {
                  this.resultMessage = data.getString("ResultMessage");
                  return true;
               }
               this.resultMessage = data.getString("ResultMessage");
               return false;
            }
            // When Status fails, the message comes from Error.ErrorDesc instead of Data.
            this.resultMessage = result.getJSONObject("Error").getString("ErrorDesc");
            return false;
         }
         // A 401 sets unauthorized. Any other non-200 status returns false with both flags clear.
         if (response.getStatusCode() == 401) {
            this.unauthorized = true;
            return false;
         }
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         // SSL peer failures only set the flag and fall through to the final return. Every other
         // exception, including JSON errors from missing fields, returns false with whatever
         // resultMessage already held.
         if (e instanceof SSLPeerUnverifiedException) {
            this.internetUnavailable = true;
         } else {
            e.printStackTrace();
            return false;
         }
      }
      return false;
   }

   @Override
   public final void onPostExecute(Boolean success) {
      super.onPostExecute(success);
      this.progressDialog.dismiss();
      if (this.unauthorized) {
         AppUtils.helper.handleSessionExpired(this.context);
      } else if (this.internetUnavailable) {
         AppUtilsHelper.showNoInternetDialog(this.context);
      } else if (!TextUtils.isEmpty(this.contactNo)) {
         ConfirmOrderFragment fragment = this.callback;
         if (success) {
            fragment.smsStatusView.setVisibility(View.VISIBLE);
            fragment.setPhoneEditing(false);
            fragment.smsStatusView.setOnClickListener(new ActionClickListener3(fragment, 2));
         } else {
            FragmentActivity activity = fragment.getActivity();
            // requireNonNull throws if the fragment is detached from its activity, before
            // AppUtils.currentActivity is replaced and the message is shown.
            Objects.requireNonNull(activity);
            AppUtils.currentActivity = activity;
            AppUtilsHelper.showMessage(this.resultMessage);
         }
      } else {
         ConfirmOrderFragment fragment = this.callback;
         if (success) {
            fragment.phoneEntryLayout.setVisibility(View.GONE);
            fragment.phoneUpdatedLayout.setVisibility(View.VISIBLE);
         } else {
            FragmentActivity activity = fragment.getActivity();
            Objects.requireNonNull(activity);
            AppUtils.currentActivity = activity;
            AppUtilsHelper.showMessage(this.resultMessage);
         }
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      LoadingDialog dialog = LoadingDialog.obtain(this.context);
      this.progressDialog = dialog;
      dialog.show();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
