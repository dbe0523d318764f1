/*
 * Fetches the available delivery times for a customer, site and order date and passes them to a
 * DeliveryTimeCallback. doInBackground may swap in a stored guest customer id. It then issues a
 * GET whose path carries the three values, parses the body with Gson, and fills deliveryTimes or
 * errorMessage. onPostExecute dismisses any dialog and shows a network-error screen, shows a
 * token-expired screen, or calls deliveryTimeCallback. A dialog appears only when showDialog is
 * true, and showFullDialog picks its kind.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import callbacks.DeliveryTimeCallback;
import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.GetAllDeliveryTimePojo;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DeliveryTimeListTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final boolean showFullDialog;
    public final boolean showDialog;
    /**
     * Not final because guest sessions replace it in doInBackground before the URL is built.
     */
    public String customerId;
    public final String siteId, orderDate;
    public List<DeliveryAllTimeList> deliveryTimes;
    public boolean tokenExpired;
    public boolean networkError;

    public String errorMessage;
    public LoadingDialog loadingDialog;
    public FunFactDialog fullScreenDialog;

    public DeliveryTimeCallback deliveryTimeCallback;

    public final Logger logger = Logger.getLogger(DeliveryTimeListTask.class.getName());

    public DeliveryTimeListTask(Context appContext, String strCustomerId, String strSiteId, String strOrderDate,
                                boolean showFullDialog, boolean showDialog) {
        this.context = appContext;
        this.customerId = strCustomerId;
        this.siteId = strSiteId;
        this.orderDate = strOrderDate;
        this.showFullDialog = showFullDialog;
        this.showDialog = showDialog;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean isRequestSuccessful = false;

        try {
            // For guest users the id comes from the "guestUserCustomerId" preferences under
            // "customerIdGuestUser", falling back to "0".
            if (AppUtils.Companion.isGuestLoggedIn(context)) {
                SharedPreferences preferences = context.getSharedPreferences("guestUserCustomerId",
                        Context.MODE_PRIVATE);
                this.customerId = String.valueOf(preferences.getString("customerIdGuestUser", "0"));
            }

            // Positional placeholders take customer, site and trimmed order date in that order.
            // With customer 42 and site 7 the path ends ".../42/7/<date>". A null orderDate throws
            // at trim and lands in the generic catch.
            String url = "https://services1.orders.example/API/OOS.svc/GetDeliveryTimeList/%1$s/%2$s/%3$s";

            BjsHttpResponse response =
                    BjsHTTPClient.doGet(context,
                            String.format(url, customerId, siteId, orderDate.trim()), true);

            if (response.getStatusCode() == 200) {

                AppUtils.Companion.storeHeaders(context, response.getHeaders());

                Gson jsonParser = new Gson();
                GetAllDeliveryTimePojo all = (GetAllDeliveryTimePojo) jsonParser.fromJson(response.getResponseJson(), GetAllDeliveryTimePojo.class);

                // Status "1" means the service answered. An empty or null Data list still returns
                // false, and errorMessage stays null.
                if ("1".equalsIgnoreCase(all.getGetDeliveryTimeListResult().getStatus())) {

                    deliveryTimes = all.getGetDeliveryTimeListResult().getData();

                    if (deliveryTimes == null || deliveryTimes.isEmpty()) {
                        return false;
                    }
                    // Returns directly, so isRequestSuccessful is never set on this path.
                    return true;
                } else {
                    // A missing Error object throws here, and the generic catch only logs it.
                    errorMessage = all.getGetDeliveryTimeListResult().getError().getErrorDesc();
                    isRequestSuccessful = false;
                }
            } else if (response.getStatusCode() == 401) {
                tokenExpired = true;
                isRequestSuccessful = false;
            }
        } catch (ServiceException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!",
                    e);
            networkError = true;

        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!",
                    e);
        }
        return isRequestSuccessful;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // With showDialog false, no dialog is created, and the null checks in onPostExecute skip
        // dismissal.
        if (this.showDialog) {
            if (showFullDialog) {
                this.fullScreenDialog = FunFactDialog.getInstance(this.context);
                this.fullScreenDialog.show();
            } else {
                this.loadingDialog = LoadingDialog.obtain(this.context);
                this.loadingDialog.show();
            }
        }
    }

    @Override
    public void onPostExecute(Boolean isRequestSuccessful) {
        super.onPostExecute(isRequestSuccessful);

        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
            fullScreenDialog = null;
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (this.networkError) {
            AppUtils.Companion.showNetworkError(context);
        } else if (this.tokenExpired) {
            AppUtils.helper.showTokenExpired(context);
        } else {
            // deliveryTimes can be null here on any failure path, and errorMessage is set only
            // when the service returned an Error object.
            deliveryTimeCallback.onDeliveryTimeListResult(errorMessage, isRequestSuccessful, deliveryTimes);
        }
    }

    /**
     * Empty nested class. The static block below creates and discards one instance when the class
     * loads.
     */
    public static final class Companion {
        public Companion() {
        }
    }

    static {
        new Companion();
    }
}
