/*
 * Downloads the site list on a background thread and, when the server returns a non-empty list
 * with Status "1", replaces the stored sites in the local database with it. onPreExecute may show
 * one of two dialogs. doInBackground keeps the database open for the whole request and closes it
 * in finally. onPostExecute closes the dialog, shows an error dialog after a 401 or network
 * failure, and then always sends the local "SITE_LOADED" broadcast and calls the listener. The
 * sites list and the two flags carry results from the IO thread to the UI thread.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ServiceException;
import app.sites.SiteLoadListener;
import com.quarinix.android.bjsrestaurant.BjsSettingFragment;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.SiteEntityContainer;
import com.quarinix.android.bjsentities.SiteEntitySuper;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SiteListLoadTask extends AsyncTask<Void, Void, ArrayList> {

    public final Context context;
    public final boolean showDialog;
    public final boolean fullScreen;
    /**
     * Not set by the constructor; the caller assigns it before completion, and a null listener is
     * skipped.
     */
    public SiteLoadListener listener;
    public final BJSRestaurantDB database;

    public LoadingDialog loadingDialog;
    public FunFactDialog progressDialog;
    /**
     * Stays empty unless a non-empty list arrives, so a failed or empty reply returns an empty
     * list and leaves the database untouched.
     */
    public final ArrayList sites;
    /**
     * Used only as the log message.
     */
    public final String errorMessage;
    public boolean unauthorized;
    public boolean networkError;


    public final Logger logger = Logger.getLogger(
            BjsSettingFragment.class.getName());

    public SiteListLoadTask(final @NonNull Context appContext,
                             final boolean showDialog,
                             final boolean fullScreen) {
        this.context = appContext;
        errorMessage = "Unexpected Exception in processing!";
        this.showDialog = showDialog;
        this.fullScreen = fullScreen;
        // Created on the calling thread but opened and closed only inside doInBackground.
        database = new BJSRestaurantDB(context);
        sites = new ArrayList<>();
    }

    @Override
    public ArrayList doInBackground(final Void... arg0) {
        BjsHttpResponse response;
        // open sits outside the try, so an exception from it leaves doInBackground instead of
        // being logged, and close is not reached.
        database.open();
        try {
            response = BjsHTTPClient.doGet(context, "https://services1.restaurant.example/RestSvc/OOS.svc/GetSiteList", true);

            if (response.getStatusCode() == 200) {
                AppUtils.helper.saveResponseHeaders(context, response.getHeaders());

                if (response.getResponseJson() != null) {

                    final String responseJSON = response.getResponseJson();

                    final SiteEntitySuper siteListResult = ((SiteEntityContainer) new Gson()
                            .fromJson(responseJSON, SiteEntityContainer.class))
                            .getGetSiteListResult();
                    if (Objects.equals(siteListResult.getStatus(), "1")
                            && siteListResult.getData() != null) {

                        if (!siteListResult.getData().isEmpty()) {
                            sites.clear();
                            sites.addAll(siteListResult.getData());
                            // The old rows are deleted only once the new list is in hand, so an
                            // empty or failed reply keeps them.
                            database.delete();
                            database.insertRecordNew(sites);
                        }
                    }
                }
            } else if (response.getStatusCode() == 401) {
                unauthorized = true;
            }
        } catch (final Exception e) {
            logger.log(Level.INFO, errorMessage, e);
            // Only these two exception types set networkError; parse failures such as a Gson error
            // are just logged.
            if (e instanceof ServiceException || e instanceof IOException) {
                networkError = true;
            }
        } finally {
            database.close();
        }
        return sites;
    }


    @Override
    public void onPostExecute(ArrayList result) {
        // A failing dismiss is logged and does not stop the broadcast and listener below.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, errorMessage, e);
        }
        // Both error cases show the same dialog, and the broadcast and listener still run
        // afterwards, so receivers must check the stored data themselves.
        if (unauthorized) {
            AppUtils.helper.showErrorDialog(
                    context);
        } else if (networkError) {
            AppUtils.helper.showErrorDialog(
                    context);
        }
        try {
            // Sent on every completion, whether or not the load succeeded.
            final Intent broadcastIntent = new Intent("SITE_LOADED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            if (listener != null) {
                listener.onSitesLoaded();
            }

        } catch (Exception e) {
            logger.log(Level.INFO, errorMessage, e);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            if (fullScreen) {
                progressDialog = FunFactDialog.getInstance(context);
                progressDialog.show();
            } else {
                loadingDialog = LoadingDialog.obtain(context);
                loadingDialog.show();
            }
        }
    }
}
