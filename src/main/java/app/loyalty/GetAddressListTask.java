/*
 * Loads the customer's saved addresses from the account service and hands the parsed list to a
 * PrimaryAddressCallback. doInBackground fetches the list by customer and loyalty ID and records
 * the outcome only in fields: addresses, unauthorized and hasError. Its Boolean result is always
 * false, and onPostExecute does not read it. onPostExecute closes the optional loading dialog,
 * then takes one path: session expiry, network error, or delivery of the address list.
 * primaryAddressCallback must be assigned before a run that ends with neither flag set.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.listener.PrimaryAddressCallback;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetAddressListTask extends AsyncTask<Void, Void, Boolean> {
  static {
    new GetAddressListTask.Companion((DefaultConstructorMarker)null);
  }

  public final Context context;
  public final boolean showProgress;
  /**
   * Raw Data array from the last reply with status "1".
   */
  public JSONArray addressesArray;
  public boolean hasError;
  public boolean unauthorized;
  public Object primaryAddressCallback;
  /**
   * Starts as an empty list, so the callback receives an empty list whenever nothing was parsed.
   */
  public ArrayList addresses;
  public final String customerId;
  public final Logger logger;
  public LoadingDialog progressDialog;
  public final String loyaltyId;

  @Override
  public final Boolean doInBackground(Void... params) {
    Intrinsics.checkNotNullParameter(params, "params");

    try {
      // customerId and loyaltyId fill the two path placeholders, in that order.
      BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(this.context, String.format("https://services1.diner.example/API/Account.svc/GetAddressList/%1$s/%2$s", Arrays.copyOf(new Object[]{this.customerId, this.loyaltyId}, 2)), true);
      if (bjsHttpResponse.getStatusCode() == 200) {
        AppUtilsHelper.saveHeaders(this.context, bjsHttpResponse.getHeaders());
        JSONObject jObj = new JSONObject(bjsHttpResponse.getResponseJson()).getJSONObject("GetAddressListResult");
        // Only status "1" with a non-empty Data array replaces the empty list; other statuses, and
        // codes other than 200 or 401, leave it empty without setting any flag.
        if (Intrinsics.areEqual(jObj.getString("Status"), "1")) {
          JSONArray data = jObj.getJSONArray("Data");
          Intrinsics.checkNotNullExpressionValue(data, "getJSONArray(...)");
          this.addressesArray = data;
          if (data.length() > 0) {
            this.addresses = GsonMenuItemList.GetAddressListParsing(this.addressesArray, this.context);
          }
        }
      } else if (bjsHttpResponse.getStatusCode() == 401) {
        // Checked first in onPostExecute, where it leads to session-expiry handling.
        this.unauthorized = true;
      }
    } catch (SSLPeerUnverifiedException e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      this.hasError = true;
    } catch (IOException e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      this.hasError = true;
    } catch (Exception e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      // Every failure, including a parse error, ends up shown as a network error.
      this.hasError = true;
    }

    return false;
  }

  @Override
  public final void onPostExecute(Boolean result) {
    super.onPostExecute(result);
    if (this.progressDialog != null) {
      Dialog dialog = this.progressDialog;
      Intrinsics.checkNotNull(dialog);
      // Dismissed only while showing, and the field is cleared afterwards.
      if (dialog.isShowing()) {
        LoadingDialog loadingDialog = this.progressDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.dismiss();
        this.progressDialog = (LoadingDialog)null;
      }
    }

    if (this.unauthorized) {
      AppUtils.helper.handleSessionExpired(this.context);
    } else if (this.hasError) {
      AppUtilsHelper.showNetworkError(this.context);
    } else {
      Object callback = this.primaryAddressCallback;
      if (callback == null) {
        // Throws UninitializedPropertyAccessException if no callback was assigned.
        Intrinsics.throwUninitializedPropertyAccessException("primaryAddressInterface");
      }
      ((PrimaryAddressCallback)callback).onAddressesLoaded(this.addresses);
    }
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();

    try {
      // Without showProgress no dialog is created, and onPostExecute skips dismissal because the
      // field stays null.
      if (this.showProgress) {
        this.progressDialog = LoadingDialog.obtain(this.context);
        LoadingDialog dialog = this.progressDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show();
      }
    } catch (Exception e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
    }

  }

  public GetAddressListTask(Context context, String customerId, String loyaltyId, boolean showProgress) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(customerId, "customerId");
    Intrinsics.checkNotNullParameter(loyaltyId, "loyaltyId");
    this.context = context;
    this.customerId = customerId;
    this.loyaltyId = loyaltyId;
    this.showProgress = showProgress;
    this.addresses = new ArrayList();
    this.logger = Logger.getLogger(GetAddressListTask.class.getName());
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
