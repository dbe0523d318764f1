/*
 * Adds items from a past group order back to the shopping cart through the group-order service,
 * then updates the cart badge and the stored cart count. doInBackground posts the party ID, order
 * ID and selected item list. It records the outcome in resultCode, resultMessage and itemCount. It
 * returns resultCode, but onPostExecute reads the fields directly. The codes "-903" (HTTP 401) and
 * "INTERNET_UNAVAILABILITY_EXCEPTION" route to session-expiry and network-error handling. The
 * dialog created in onPreExecute is dismissed in onPostExecute, so the task has to be started
 * through execute for the dialog to exist.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.menu2.OrderHistoryAdapter;
import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddReorderToCartTask extends AsyncTask<Void, Void, String> {
  static {
    new AddReorderToCartTask.Companion((DefaultConstructorMarker)null);
  }

  public final Context context;
  /**
   * Kept as the string from the reply; onPostExecute parses it as an int and subtracts
   * excludedCount from it.
   */
  public String itemCount;
  public final String itemList;
  public final Logger logger;
  public final String orderId;
  public final String partyId;
  /**
   * Starts empty, and onPostExecute treats an empty code as the failure branch.
   */
  public String resultCode;
  public String resultMessage;
  public JSONArray items;
  /**
   * Compared with the returned item count to decide whether the success message adds a note that a
   * combo item was not added.
   */
  public final int comboCount;
  /**
   * Subtracted from the returned item count before it is reported and added to the stored cart
   * count.
   */
  public final int excludedCount;
  public LoadingDialog progressDialog;
  /**
   * Optional; when set, it is told the group items are on the cart whenever a non-empty,
   * non-special result code comes back.
   */
  public OrderHistoryAdapter listener;

  public AddReorderToCartTask(String m_cOrderId, String pId, Context appContext, String sendSelectedItemListForGroup, int comboCount, int excludedCount) {
    super();
    Intrinsics.checkNotNullParameter(m_cOrderId, "m_cOrderId");
    Intrinsics.checkNotNullParameter(pId, "pId");
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(sendSelectedItemListForGroup, "sendSelectedItemListForGroup");
    this.orderId = m_cOrderId;
    this.partyId = pId;
    this.context = appContext;
    this.itemList = sendSelectedItemListForGroup;
    this.itemCount = "";
    this.resultCode = "";
    this.logger = Logger.getLogger(AddReorderToCartTask.class.getName());
    this.comboCount = comboCount;
    this.excludedCount = excludedCount;
  }

  @Override
  public final String doInBackground(Void... params) {
    Intrinsics.checkNotNullParameter(params, "params");

    try {
      BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
      bjsPOSTRequest.setRequestUrl("https://services1.diner.example/API/GroupOrder.svc/GOAddReOrderToShoppingCart".trim());
      JSONObject order = new JSONObject();
      order.accumulate("PId", this.partyId);
      order.accumulate("OrderId", this.orderId);
      order.accumulate("ItemList", this.itemList);


      bjsPOSTRequest.setRequestJson(order.toString());
      bjsPOSTRequest.setHeadersRequired(true);
      bjsPOSTRequest.setLoginOrRegToBePerformed(false);

      BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(this.context, bjsPOSTRequest);

      if (bjsHttpResponse.getStatusCode() == 200) {
        // Response headers are stored only for a 200 reply.
        AppUtilsHelper.saveHeaders(this.context, bjsHttpResponse.getHeaders());
        JSONObject jobect = new JSONObject(bjsHttpResponse.getResponseJson());
        JSONObject jObj = jobect.getJSONObject("GOAddReOrderToShoppingCartResult");
        String status = jObj.getString("Status");

        if (Intrinsics.areEqual(status, "1")) {
          this.items = jObj.getJSONArray("Data");
          if (this.items != null && this.items.length() > 0) {
            int length = this.items.length();

            // Each entry overwrites the three fields, so with several entries only the last one's
            // values remain.
            for (int i = 0; i < length; ++i) {

              JSONObject jItemObj = this.items.getJSONObject(i);
              String value = jItemObj.getString("ResultMessage");
              Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
              this.resultMessage = value;
              value = jItemObj.getString("ResultCode");
              Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
              this.resultCode = value;
              value = jItemObj.getString("ItemCount");
              Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
              this.itemCount = value;

            }
          }
        }
      } else if (bjsHttpResponse.getStatusCode() == 401) {
        // A sentinel code that onPostExecute maps to session expiry.
        this.resultCode = "-903";
      }
    } catch (SSLPeerUnverifiedException e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      // Marks a TLS peer verification failure so onPostExecute shows the network error.
      this.resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION";
    } catch (Exception e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      // resultCode is not changed here; if it is still empty, onPostExecute shows this text
      // through its empty-code branch.
      this.resultMessage = "Problem with the service try later.";
    }

    return this.resultCode;
  }

  @Override
  public final void onPostExecute(String result) {
    Intrinsics.checkNotNullParameter(result, "result");

    super.onPostExecute(result);
    LoadingDialog dialog = this.progressDialog;
    // Throws if onPreExecute did not create the dialog.
    Intrinsics.checkNotNull(dialog);
    dialog.dismiss();
    // The branches are checked in this order: session expiry, network error, empty code, then any
    // other code, which counts as a successful add.
    if (!TextUtils.isEmpty((CharSequence)this.resultCode) && StringsKt.equals(this.resultCode, "-903", true)) {
      AppUtils.helper.handleSessionExpired(this.context);
    } else if (!TextUtils.isEmpty((CharSequence)this.resultCode) && StringsKt.equals(this.resultCode, "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
      AppUtilsHelper.showNetworkError(this.context);
    } else if (TextUtils.isEmpty((CharSequence)this.resultCode)) {
      AppUtilsHelper.markSuccess(this.context);
      String message = this.resultMessage;
      // Nothing sets resultMessage on a 200 with an empty Data array, and then the service message is shown.
      if (message == null) {
        message = "Problem with the service try later.";
      }
      AppUtilsHelper.showMessage(message);
    } else {
      OrderHistoryAdapter adapter = this.listener;
      if (adapter != null) {
        adapter.handleCartState("GroupItemIsOnCart");
      }

      // An empty or non-positive item count means nothing was added, and that is reported as a
      // combo item not being added.
      if (!TextUtils.isEmpty((CharSequence)this.itemCount) && Integer.parseInt(this.itemCount) > 0) {
        int itemCountInt = 0;
        int newCount = 0;

        try {
          // Example: ItemCount "3" with excludedCount 1 gives itemCountInt 2; with excludedCount 0
          // it stays 3.
          if(excludedCount==0){
            itemCountInt = Integer.parseInt(this.itemCount);
          } else {
            newCount = Integer.parseInt(this.itemCount);
            itemCountInt = newCount - excludedCount;
          }

        } catch (Exception e) {
          this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
        }

        // A count of 0 after subtraction ends the method without a message or a cart update.
        if (itemCountInt != 0) {
          String currentCount = GroupOrderPrefs.getShoppingCartCount(this.context);

          int currentCountInt = 0;
          // A missing or unparsable stored count is treated as 0. Example: stored "4" plus
          // itemCountInt 2 gives newCount 6.
          if (currentCount != null && !currentCount.equalsIgnoreCase("")) {
            try {
              currentCountInt = Integer.parseInt(currentCount);
            } catch (Exception e) {
              this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
              currentCountInt = 0;
            }
          }

          newCount = currentCountInt + itemCountInt;
          // If excluded items bring the sum to zero or below, nothing is shown and the stored
          // count is left unchanged.
          if (newCount > 0) {
            String msg = "";
            if (itemCountInt > 1) {
              msg = " items are";
            } else {
              msg = " item is";
            }

            AppUtils.currentContext = this.context;
            int iCount = Integer.parseInt(this.itemCount);
            // The combo note is added only when the raw ItemCount differs from comboCount; for
            // ItemCount 3 and comboCount 3 the plain success text is shown. The context must be a
            // BjsMainActivity for the badge update that follows.
            if(comboCount==iCount){
              AppUtilsHelper.showMessage(itemCountInt + msg + " added to Shopping cart successfully.");
            }else{
              AppUtilsHelper.showMessage(itemCountInt + msg + " added to Shopping cart successfully. Combo Item was not added to the cart.");
            }
            ((BjsMainActivity)this.context).updateSearchViews(String.valueOf(newCount), false, true);
            // Saves the same total that was just pushed to the search views, so later adds build
            // on it.
            GroupOrderPrefs.saveShoppingCartCount(this.context, String.valueOf(newCount));
            return;
          }
        }
      }else{
        AppUtilsHelper.showMessage("Combo Item was not added to the cart.");
      }
    }

  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
    // Stored so onPostExecute can dismiss it.
    this.progressDialog = LoadingDialog.obtain(this.context);
    LoadingDialog dialog = this.progressDialog;
    Intrinsics.checkNotNull(dialog);
    dialog.show();
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
