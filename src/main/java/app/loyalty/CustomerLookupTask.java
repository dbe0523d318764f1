/*
 * Runs a customer search off the main thread: onPreExecute shows a loading dialog, doInBackground
 * sends the search text in a GET request and parses a 200 reply with Gson, and onPostExecute
 * dismisses the dialog and reports to the listener. The found customers are kept in a field that
 * the worker thread writes and the main thread reads after the background step ends. A
 * certificate-verification failure is recorded in a flag, so the main-thread step shows the SSL
 * error instead of calling the listener.
 */
package app.loyalty;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import callbacks.CustomerLookupCallback;
import com.google.gson.Gson;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsentities.CustomerLookupContainer;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CustomerLookupTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Optional; when null, onPostExecute reports nothing.
     */
    public CustomerLookupCallback listener;
    public LoadingDialog progressDialog;
    public List<CustomerLookUpEntity> customers;
    /**
     * Set only when the request throws SSLPeerUnverifiedException; when set, the listener is not
     * called.
     */
    public boolean sslError;
    public final Context appContext;
    public final String search_text;
    public final Logger logger;
    public final String loadingMessage;

    public static final Companion Companion = new Companion();

    public CustomerLookupTask(Context appContext, String search_text, boolean ignoredFlag) {
        super();
        this.appContext = appContext;
        this.search_text = search_text;
        this.logger = Logger.getLogger(CustomerLookupTask.class.getName());
        // Resolved once at construction and passed as the first argument to the listener.
        this.loadingMessage = appContext.getString(2131886423);
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        Context context = appContext;
        try {
            // Uri.encode percent-escapes the search text so that spaces or slashes stay inside one
            // path segment; for example "a b" becomes "a%20b".
            BjsHttpResponse response = BjsHTTPClient.doGet(context,
                    String.format("https://services1.restaurant.example/Services/Account.svc/CustomerLookup/%1$s",
                    Uri.encode(search_text)), true);
            if (response.getStatusCode() == 200) {
                AppUtils.Companion.saveHeaders(context, response.getHeaders());
                CustomerLookupContainer container = (CustomerLookupContainer) new Gson()
                        .fromJson(response.getResponseJson(), CustomerLookupContainer.class);
                // Status "1" means success; any other status, and any reply code other than 200,
                // falls through to the final false.
                if ("1".equalsIgnoreCase(container.getCustomerLookupResult().getStatus())) {
                    List<CustomerLookUpEntity> data = container.getCustomerLookupResult().getData();
                    // customers is assigned before the emptiness check, so an empty list still
                    // reaches the listener together with false.
                    customers = data;
                    if (!data.isEmpty()) {
                        return true;
                    }
                    container.getCustomerLookupResult().getError().getErrorDesc();
                    return false;
                }
            } else if (response.getStatusCode() == 401) {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            if (e instanceof SSLPeerUnverifiedException) {
                sslError = true;
            }
            // Any failure, including a JSON parse error or a missing result object, ends as false.
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The catch below only logs, so an exception thrown by the listener does not reach the
        // main thread's caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (sslError) {
                AppUtils.Companion.showSslError(appContext);
            } else {
                CustomerLookupCallback listener = this.listener;
                if (listener != null) {
                    boolean found = result;
                    listener.onCustomerLookupResult(loadingMessage, found, customers);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the main thread before doInBackground starts; onPostExecute dismisses it and
        // clears the field.
        progressDialog = LoadingDialog.obtain(appContext);
        progressDialog.show();
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }
}
