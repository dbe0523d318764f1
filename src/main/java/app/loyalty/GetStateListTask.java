/*
 * Fetches the list of state names from the service, parses it with Gson into StateNamesPojo, and
 * reports the list, a success flag and a message to a ConfigProvider. doInBackground returns true
 * only for status "1" with a non-empty list. Otherwise it sets errorMessage, unauthorized or
 * networkError for onPostExecute to act on. errorMessage starts as a string resource loaded in the
 * constructor, so the listener receives that text whenever the reply gives no error description,
 * success included.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.ConfigProvider;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.StateNamesPojo;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class GetStateListTask extends AsyncTask<Void, Void, Boolean> {
  static {
    new GetStateListTask.Companion((DefaultConstructorMarker)null);
  }

  /**
   * Set from the reply even when the list is empty; it stays null if the request never reached
   * parsing.
   */
  public List stateNames;
  public LoadingDialog progressDialog;
  public boolean networkError;
  public String errorMessage;
  public ConfigProvider stateListener;

  public boolean unauthorized;
  public final Context context;
  public final Logger logger;
  /**
   * With showProgress set, a true hideProgress creates the dialog without showing it.
   */
  public final boolean hideProgress;
  public final boolean showProgress;

  @Override
  public final Boolean doInBackground(Void... voids) {
    Intrinsics.checkNotNullParameter(voids, "voids");

    try {
      // Formatting with no arguments leaves the string as it is.
      String stUrl = String.format("https://services1.diner.example/API/Misc.svc/GetStateList", Arrays.copyOf(new Object[0], 0));
      BjsHttpResponse bjsHTTPResponse = BjsHTTPClient.doGet(this.context, stUrl, true);
      if (bjsHTTPResponse.getStatusCode() == 200) {
        AppUtilsHelper.saveHeaders(this.context, bjsHTTPResponse.getHeaders());
        StateNamesPojo stateName = (StateNamesPojo)(new Gson()).fromJson(bjsHTTPResponse.getResponseJson(), StateNamesPojo.class);
        // Status is compared case-insensitively, and any value other than "1" takes the error
        // description from the reply.
        if (StringsKt.equals(stateName.getGetStateListResult().getStatus(), "1", true)) {
          this.stateNames = stateName.getGetStateListResult().getStateNameItemList();
          List list = this.stateNames;
          Intrinsics.checkNotNull(list);
          // An empty list returns false with errorMessage unchanged.
          if (!list.isEmpty()) {
            return true;
          }
        } else {
          this.errorMessage = stateName.getGetStateListResult().getError().getErrorDesc();
        }

        return false;
      } else if (bjsHTTPResponse.getStatusCode() == 401) {
        this.unauthorized = true;
        return false;
      }
    } catch (SSLPeerUnverifiedException e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      // Falls through to the final return false; other exceptions return false with no flag set,
      // so the listener gets the default message.
      this.networkError = true;
    } catch (Exception e) {
      this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      return false;
    }

    return false;
  }

  @Override
  public final void onPostExecute(Boolean success) {
    super.onPostExecute(success);
    // The dialog is closed only when showProgress was set and the dialog is showing; an
    // IllegalArgumentException from dismiss is logged and ignored.
    if (this.showProgress) {
      try {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
          LoadingDialog dialog = this.progressDialog;
          Intrinsics.checkNotNull(dialog);
          dialog.dismiss();
          this.progressDialog = (LoadingDialog)null;
        }
      } catch (IllegalArgumentException e) {
        this.logger.log(Level.INFO,"Unexpected Exception in processing!", e);
      }
    }

    if (this.unauthorized) {
      // Without progress UI, session expiry is left to the listener through code "-903", and the
      // listener must be set here or checkNotNull throws.
      if (this.showProgress) {
        AppUtils.helper.handleSessionExpired(this.context);
      } else {
        ConfigProvider listener = this.stateListener;
        Intrinsics.checkNotNull(listener);
        listener.onStatesLoaded("-903", success, this.stateNames);
      }
    } else if (this.networkError) {
      AppUtilsHelper.showNetworkError(this.context);
    } else {
      ConfigProvider listener = this.stateListener;
      // With no listener the result is dropped.
      if (listener != null) {
        String message = this.errorMessage;
        listener.onStatesLoaded(message, success, this.stateNames);
      }
    }

  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
    if (this.showProgress) {
      this.progressDialog = LoadingDialog.obtain(this.context);
      if (!this.hideProgress) {
        LoadingDialog dialog = this.progressDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show();
      }
    }

  }

  public GetStateListTask(Context appContext, boolean showProgress, boolean hideProgress) {
    super();
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    this.context = appContext;
    this.logger = Logger.getLogger(GetStateListTask.class.getName());
    this.showProgress = showProgress;
    this.hideProgress = hideProgress;
    this.errorMessage = this.context.getResources().getString(2131886423);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
