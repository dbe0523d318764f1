/*
 * Sends a changed quantity for one cart item to the ordering service in the background.
 * changeItemQuantity reads the customer id from shared preferences and the item's attribute XML
 * from the local ShoppingCart database. It then starts an AddItemToCart task, passing six strings
 * in a fixed order. The task posts them as a one-element JSON array and turns the HTTP status into
 * a code: 0 on 200, 903 on 401, 1 otherwise. onPostExecute sends the user to the login screen on
 * 903, or shows the network dialog after an SSL peer verification failure.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToCartModify {

    private Context Context;
    private String itemid;
    private String itemQuantity;
    private String scItemId;
    private String CustomerID;
    private String xmldataString;
    private String mSiteId;


    public AddToCartModify(Context context) {

        this.Context = context;

    }

    /**
     * The fields are set before the task starts and are passed to the task as parameters, so a
     * second call before an earlier task has run does not change the values that task will send.
     */
    public void changeItemQuantity(String item_id, String item_type, String sc_item_id, String Item_Quantity, String siteId) {

        itemid = item_id;
        itemQuantity = Item_Quantity;
        scItemId = sc_item_id;
        mSiteId = siteId;
        ShoppingCart shoppingCart = new ShoppingCart(Context);
        shoppingCart.open();

        // If no customer id is stored this is null, and Integer.parseInt(null) in doInBackground
        // then throws NumberFormatException, which the generic catch turns into result 1.
        CustomerID = SharedPreferenceData.getCustomerDetails(Context).getString("customerid", null);

        // The rows are matched on item id, item type and cart item id, and are read before the
        // database is closed.
        ArrayList<ShoppingCartList> arrItem = shoppingCart.getAttributeXmlData(itemid, item_type, scItemId);
        shoppingCart.close();

        // Only the last row's attribute XML is kept. With no rows, xmldataString is null.
        xmldataString = null;
        if (!arrItem.isEmpty()) {

            for (int i = 0; i < arrItem.size(); i++) {

                xmldataString = arrItem.get(i).getAttributeXml();
            }
        }

        AddItemToCart addItemToCart = new AddItemToCart(Context);
        // The argument order must match the params indexes read in doInBackground: 0 customer, 1
        // item, 2 cart item, 3 quantity, 4 attribute XML, 5 site.
        addItemToCart.execute(CustomerID, itemid, scItemId, itemQuantity, xmldataString, mSiteId);

    }

    private class AddItemToCart extends AsyncTask<String, String, Integer> {

        private Context context;

        public static final String MESSAGE = "Unexpected Exception in processing!";

        Logger logger = Logger.getLogger(AddToCartModify.class.getName());
        /**
         * A new task is built for each call, so this starts at 0 and keeps that value if no branch
         * assigns it.
         */
        private int callvalue;
        boolean isNetworkAccessibilityExceptionOccurred = false;

        AddItemToCart(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (BjsUtility.Companion.getDEBUG()) {
                Log.d("perf", "https://services1.restaurant-orders.example/OrderSvc/OOS.svc/AddToShoppingCartFavoriteP5Service Call got Called");
            }
        }

        @Override
        protected void onPostExecute(Integer responsecode_value) {
            // 903 is checked first, so the network flag is only consulted when the service did not
            // answer 401.
            if (responsecode_value == 903) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            }
        }

        @Override
        protected Integer doInBackground(String... params) {

            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                BjsPOSTRequest bjsPostRequest = new BjsPOSTRequest();
                bjsPostRequest.setRequestUrl("https://services1.restaurant-orders.example/OrderSvc/OOS.svc/AddToShoppingCartFavoriteP5");
                bjsPostRequest.setHeadersRequired(true);
                bjsPostRequest.setLoginOrRegToBePerformed(false);

                // The ids and the quantity must be numeric strings; for example, quantity "2" is
                // sent as 2, while "two" throws NumberFormatException and gives result 1.
                jsonObject.put("CustomerId", Integer.parseInt(params[0]));
                jsonObject.put("ItemId", Integer.parseInt(params[1]));
                jsonObject.put("SCItemId", Integer.parseInt(params[2]));
                jsonObject.put("FavId", Integer.parseInt("0"));
                jsonObject.put("ItemQty", Integer.parseInt(params[3]));
                // On Android's JSONObject, putting a null value removes the key, so with no
                // attribute rows AttrXml is left out of the body.
                jsonObject.put("AttrXml", params[4]);
                jsonObject.put("FavoriteName", "");
                // SiteId is sent as the string it arrived as, unlike the other ids, which are
                // parsed to ints.
                jsonObject.put("SiteId", params[5]);
                jsonObject.put("ComboItemId", 0);

                jsonArray.put(jsonObject);

                bjsPostRequest.setRequestJson(jsonArray.toString());

                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(this.context, bjsPostRequest);
                // For a status other than 200 or 401, callvalue is 1, the failure result.
                if (httpResponse.getStatusCode() == 200) {
                    // On success the security token in the response headers is saved before the
                    // task reports 0.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(this.context, httpResponse.getHeaders());
                    callvalue = 0;

                } else if (httpResponse.getStatusCode() == 401) {
                    // 401 is mapped to 903, the value onPostExecute treats as a session that needs
                    // a new login.
                    callvalue = 903;
                } else {
                    callvalue = 1;
                }
            } catch (SSLPeerUnverifiedException holderException) {
                logger.log(Level.INFO, AddItemToCart.MESSAGE, holderException);
                // callvalue is not assigned here, so the task returns 0 and onPostExecute reaches
                // the network-dialog branch through this flag.
                isNetworkAccessibilityExceptionOccurred=true;
            } catch (Exception exception) {
                logger.log(Level.INFO, AddItemToCart.MESSAGE, exception);
                callvalue = 1;
            }
            return callvalue;
        }
    }
}
