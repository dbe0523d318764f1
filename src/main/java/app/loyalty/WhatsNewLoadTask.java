/*
 * Fetches the "what's new" list with a GET request, parses it with Gson, and passes the result to
 * a listener. A loading dialog is shown in onPreExecute when showProgress is set and dismissed in
 * onPostExecute. doInBackground records the kind of failure in the unauthorized and errorOccurred
 * flags and in message. onPostExecute picks its reaction from those: for 401, unauthorized
 * handling plus a listener call with "-903"; for network or service errors, a connection-error
 * dialog with no listener call; otherwise a plain listener call.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import com.quarinix.android.interfaces.BjsOnGetWhatsNewItemListListener;
import com.google.gson.Gson;
import app.network.ServiceException;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.WhatsEntity;
import com.quarinix.android.bjsentities.WhatsNewListResponse;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads the "what's new" list off the main thread and reports the outcome on the main thread. The
 * listener must implement BjsOnGetWhatsNewItemListListener, because it is cast to that type.
 */
public final class WhatsNewLoadTask extends AsyncTask<Void, Boolean, Boolean> {
    /**
     * Passed to the listener in place of message after a 401 response.
     */
    private static final String unauthorizedReturnValue = "-903";

    public final Context appContext;
    /**
     * Set by the caller before execute; when null, no callback is made.
     */
    public Object listener;
    public final Logger logger;
    public final boolean showProgress;
    public LoadingDialog progressDialog;
    public boolean errorOccurred;
    public boolean unauthorized;
    /**
     * Starts as the generic error string and is replaced only by a server error description, so a
     * successful call still passes this default text.
     */
    public String message;
    public List<WhatsEntity> whatsNewItems;


    public WhatsNewLoadTask(Context appContext, boolean showProgress) {
        this.appContext = appContext;
        logger = Logger.getLogger(WhatsNewLoadTask.class.getName());
        this.showProgress = showProgress;
        message = appContext.getResources().getString(R.string.common_fata_error);
    }

    @Override
    public Boolean doInBackground(Void... arg0) {
        String urlWhatsNew = "https://services1.restaurant.example/Services/Misc.svc/GetWhatsNew";
        try {
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(appContext, urlWhatsNew, true);
            if (bjsHttpResponse.getStatusCode() == 200) {
                AppUtilsHelper.saveHeaders(appContext, bjsHttpResponse.getHeaders());

                Gson parser = new Gson();
                WhatsNewListResponse whatsNewListResponse =
                        parser.fromJson(bjsHttpResponse.getResponseJson(), WhatsNewListResponse.class);
                if (StringsKt.equals(whatsNewListResponse.getWhatsNewResponseEntity().getResponseStatus(), "1", true)) {
                    whatsNewItems = whatsNewListResponse.getWhatsNewResponseEntity().getWhatsNewItemList();
                    // An empty list falls through to return false with the default message and
                    // both flags clear.
                    if (!whatsNewItems.isEmpty())
                        return true;
                } else {
                    // The server's own error description replaces the default text for the
                    // listener.
                    message = whatsNewListResponse.getWhatsNewResponseEntity().getErrorOccured().getErrorDescription();
                    return false;
                }
            } else if (bjsHttpResponse.getStatusCode() == 401) {
                unauthorized = true;
                return false;
            }
        } catch (ServiceException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Service and IO failures set errorOccurred, so onPostExecute shows a connection error
            // instead of calling the listener.
            errorOccurred = true;
        } catch (IOException e1) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e1);
            errorOccurred = true;
        } catch (Exception e) {
            // Any other exception leaves both flags clear, so the listener still receives false
            // and the default message.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean gotLatestResult) {
        super.onPostExecute(gotLatestResult);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Unauthorized is checked before errorOccurred, and whatsNewItems can still be null when
        // the listener is called.
        if (unauthorized) {
            AppUtils.helper.handleUnauthorized(appContext);
            if (listener != null) {
                ((BjsOnGetWhatsNewItemListListener) listener).onGetWhatsNewItemList(gotLatestResult, unauthorizedReturnValue, whatsNewItems);
            }
        } else if (errorOccurred) {
            AppUtilsHelper.showConnectionError(appContext);
        } else if (listener != null) {
            ((BjsOnGetWhatsNewItemListListener) listener).onGetWhatsNewItemList(gotLatestResult, message, whatsNewItems);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            if (progressDialog != null) {
                progressDialog = null;
            }
            // A fresh dialog is obtained on each run and kept so onPostExecute can dismiss it.
            progressDialog = LoadingDialog.obtain(appContext);
            progressDialog.show();
        }
    }
}
