/*
 * Re-adds the items of a past order to the shopping cart with a POST request on a background
 * thread, then updates the cart state on the main thread. doInBackground leaves its outcome in the
 * shared fields resultMessage and itemCount. onPostExecute branches on the returned message and
 * reads itemCount directly. The markers "-903" and "INTERNET_UNAVAILABILITY_EXCEPTION" lead to the
 * unauthorized and connection-error handlers. Any other result notifies the listener and, when a
 * non-zero count came back, adds it to the stored cart count.
 */
package app.loyalty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.callbacks.CartItemCallback;
import app.menu2.OrderHistoryAdapter;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReorderTask extends AsyncTask<Void, Void, String> {

    public String customerId;
    public final Context context;
    public final Logger logger;
    public final String orderId;
    public final String itemList;
    /**
     * Doubles as the return value. It starts empty, so a response other than 200 or 401 returns ""
     * and reaches the else branch in onPostExecute.
     */
    public String resultMessage;
    public JSONArray itemsArray;
    /**
     * Holds the count text from the last Data element. It stays empty unless Status is "1" and
     * Data is non-empty, and an empty value skips the cart-count update.
     */
    public String itemCount;
    /**
     * Optional and set by the caller before execute; when null, no cart message is sent.
     */
    public CartItemCallback listener;

    public ReorderTask(String orderId, Context justAppContext, String itemList) {

        super();

        this.context = justAppContext;

        this.orderId = orderId;

        this.itemList = itemList;

        resultMessage = "";

        itemCount = "";

        logger = Logger.getLogger(ReorderTask.class.getName());
    }

    @Override
    public String doInBackground(Void... params) {

        JSONObject jsonObject;

        BjsHttpResponse response;

        try {

            if (AppUtilsHelper.isGuestUser(context)) {
                // Guests and signed-in users keep their customer id in different preference files;
                // when the key is absent the id sent is "0".
                customerId = context.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0");
            } else {
                customerId = context.getSharedPreferences("Memory", 0).getString("customerid", "0");
            }

            BjsPOSTRequest request = new BjsPOSTRequest();

            request.setRequestUrl("https://services1.restaurant.example/Services/OOS.svc/AddReOrderToShoppingCart".trim());

            jsonObject = new JSONObject();

            jsonObject.accumulate("CustomerId", customerId);

            jsonObject.accumulate("OrderId", orderId);

            jsonObject.accumulate("ItemList", itemList);

            // The body is one JSON object with three string fields, and ItemList is sent exactly
            // as the caller passed it.
            String requestBody = jsonObject.toString();

            request.setRequestJson(requestBody);

            request.setHeadersRequired(true);

            request.setLoginOrRegToBePerformed(false);

            response = BjsHTTPClient.doPost(context, request);

            // Only 200 and 401 are handled here; any other status leaves resultMessage as "".
            if (response.getStatusCode() == 200) {

                // Headers are saved before the body is parsed, so they are kept even if parsing
                // then throws.
                AppUtilsHelper.saveHeaders(context, response.getHeaders());

                jsonObject = new JSONObject(response.getResponseJson());

                JSONObject callResult = jsonObject.getJSONObject("AddReOrderToShoppingCartResult");

                String status = callResult.getString("Status");

                if (Intrinsics.areEqual(status, "1")) {

                    itemsArray = callResult.getJSONArray("Data");

                    if (itemsArray.length() > 0) {

                        // Each element overwrites both fields, so the last one wins: with counts
                        // "1" then "3", itemCount ends as "3".
                        for (int i = 0; i < itemsArray.length(); i++) {

                            JSONObject jsonObj = itemsArray.getJSONObject(i);

                            String message = jsonObj.getString("ResultMessage");

                            resultMessage = message;

                            String count = jsonObj.getString("ItemCount");

                            itemCount = count;
                        }
                    }
                }

            } else if (response.getStatusCode() == 401) {
                resultMessage = "-903";
            }

        } catch (SSLPeerUnverifiedException sslException) {

            logger.log(Level.INFO, "Unexpected Exception in processing!", sslException);

            // This catch must come before the general Exception catch, or it would be unreachable.
            // An SSL peer failure is reported to the user as missing connectivity.
            resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";

        } catch (Exception exception) {

            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);

            // This text is not one of the markers, so onPostExecute treats it through the else
            // branch.
            resultMessage = "Problem with the service try later.";
        }

        return resultMessage;
    }

    @Override
    public void onPostExecute(String pResultMessage) {

        super.onPostExecute(pResultMessage);

        // Cleared whatever the outcome, so the selected order is never reused after a reorder
        // attempt.
        if (OrderHistoryAdapter.selectedOrder != null)
            OrderHistoryAdapter.selectedOrder = null;

        // "-903" and "INTERNET_UNAVAILABILITY_EXCEPTION" are markers set by doInBackground
        if (!TextUtils.isEmpty(pResultMessage) && StringsKt.equals(pResultMessage, "-903", true)) {

            AppUtils.helper.handleUnauthorized(context);

        } else if (!TextUtils.isEmpty(pResultMessage) && StringsKt.equals(pResultMessage, "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {

            AppUtilsHelper.showConnectionError(context);

        } else {

            if (listener != null) {
                // Sent before the count is checked, so it fires for every result other than the
                // two markers.
                listener.onCartMessage("IndividualItemIsOnCart");
            }

            int countInt = 0;

            if (itemCount.trim().length() > 0) {
                try {
                    // A non-numeric count is logged and leaves countInt at 0, which skips the
                    // update below.
                    countInt = Integer.parseInt(itemCount);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                if (countInt != 0) {

                    SharedPreferences memoryPreferences = PreferenceStore.getMemoryPrefsForContext(context);

                    String string = memoryPreferences.getString("SCItemCount", null);

                    int existingCount = 0;

                    // A missing or empty stored count counts as 0, and so does unparseable text.
                    if (string != null && !string.equalsIgnoreCase("")) {
                        try {
                            existingCount = Integer.parseInt(string);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                    }

                    // With a stored "3" and a returned "2", updatedCount is 5 and the message
                    // reads "2 items are added to Shopping cart successfully."
                    int updatedCount = existingCount + countInt;

                    String item = "";

                    // The casts below require context to be a BjsMainActivity; any other context
                    // throws ClassCastException here.
                    if (updatedCount > 0) {
                        // The singular or plural wording depends on the count just added, not on
                        // the new total.
                        if(countInt > 1) {
                            item = " items are";
                        } else {
                            item = " item is";
                        }

                        AppUtilsHelper.resetCartCount(context);

                        AppUtilsHelper.setCartMessage(countInt + item + " added to Shopping cart successfully.");

                        ((BjsMainActivity) context).checkCustomerStatus(true);

                        ((BjsMainActivity) context).updateSearchViews(String.valueOf(updatedCount), false, true);

                    }
                }

            }
        }
    }
}
