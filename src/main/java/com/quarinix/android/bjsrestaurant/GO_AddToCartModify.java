/*
 * Sends a changed quantity for an item in a group order cart to the server. ChangeGOItemQuantity
 * stores its arguments in fields, reads the item's attribute XML from the local cart database and
 * starts an AsyncTask. The task builds a JSON request from those fields, posts it and turns the
 * HTTP outcome into a result code. On the UI thread that code picks a network dialog, a move to
 * the login screen or an error toast. JsonResponseHandle reads the result code from a 200 reply.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GO_AddToCartModify {
    /**
     * Sent as AttrXml. If the cart lookup finds no row it keeps its previous value, which is null
     * on a fresh instance.
     */
    private String xmldataString;
    private String _itemid;
    private Context Context;
    /**
     * Kept across calls: a reply that sets no ResultCode returns whatever an earlier reply left
     * here, or null if none did.
     */
    private String ReturnCode;
    private String _itemquantity,_scitemid,_pID;
    private Logger logger = Logger.getLogger(GO_AddToCartModify.class.getName());
    private static final String MESSAGE = "Unexpected Exception in processing!";
    public GO_AddToCartModify(Context context) {
        Context = context;
    }
    /**
     * Stores the ids and quantity in fields, then starts the upload. The task reads those fields
     * when doInBackground runs, so another call on this instance before then changes what is sent.
     * subPrdID is used only for the local attribute lookup.
     */
    public void ChangeGOItemQuantity(String strItemID,String subPrdID, String scItemID,String strItemQuantity,String menuID)
    {
        _itemid=strItemID;
        _itemquantity=strItemQuantity;
        _scitemid=scItemID;
        _pID=menuID;
        ShoppingCart sc = new ShoppingCart(Context);
        sc.open();
        final ArrayList<ShoppingCartList> scl = sc.getAttributeXmlData(_itemid, subPrdID,_scitemid);
        sc.close();
        if(!scl.isEmpty())
        {
            for(int i=0;i<scl.size();i++)
            {
                // With several matching rows, only the last row's XML is kept.
                xmldataString=scl.get(i).getAttributeXml();
            }
        }

        new AddItemToCart(Context).execute();
    }
    /**
     * Returns the ResultCode of the last element of Data when Status is "1". For example
     * {"UpdateGOAddToCartResult":{"Status":"1","Data":[{"ResultCode":"5"}]}} returns "5".
     * Malformed JSON or missing keys are logged and return the stored field unchanged.
     */
    public String JsonResponseHandle(String strResponse){
        try{
            final JSONObject jsonObject = new JSONObject(strResponse);
            final JSONObject json1 = jsonObject.getJSONObject("UpdateGOAddToCartResult");
            String status1 = json1.getString("Status");

            if (status1.equals("1")) {
                final JSONArray serverdata = json1.getJSONArray("Data");
                if (serverdata.length() > 0) {
                    for (int i = 0; i < serverdata.length(); i++) {
                        final JSONObject json_data = serverdata.getJSONObject(i);
                        ReturnCode  = json_data.getString("ResultCode");
                    }
                }
            }
        }catch (JSONException ignored){
            logger.log(Level.INFO, MESSAGE,ignored);

        }
        return ReturnCode;
    }
    /**
     * Result codes are 0 for success, 903 for HTTP 401, and 1 for any other status, an answer whose
     * Status is not "1", or any exception other than SSLPeerUnverifiedException; 1 shows the
     * service problem, as the change did not reach the cart.
     */
    private class AddItemToCart extends AsyncTask<String, String, Integer>{
        /**
         * Set only on SSLPeerUnverifiedException, and checked before the result code once the task
         * finishes.
         */
        boolean isNetworkAccessibilityExceptionOccurred = false;
        private int callvalue =0;

        private Context Context;
        AddItemToCart(Context ctx){
            Context=ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected  void onPostExecute(Integer result){
            super.onPostExecute(result);
            // A peer-verification failure wins over any result code; a result of 0 shows nothing.
            if(isNetworkAccessibilityExceptionOccurred){
                BjsUtility.Companion.displayNetworkAccessibleDialog(Context);
            }else if (result == 903){
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(Context);
            }else if (result == 1){
                Toast.makeText(Context, "Problem with the service try later.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Integer doInBackground(String... aurl) {
            try {
                JSONObject requestObject  = new JSONObject();;
                // The ids and quantity must be decimal integer strings; a NumberFormatException
                // falls into the general catch and yields 1.
                requestObject.put("PId",Integer.parseInt(_pID));
                requestObject.put("ItemId",Integer.parseInt(_itemid));
                requestObject.put("SCItemId", Integer.parseInt(_scitemid));
                requestObject.put("FavId", Integer.parseInt("0"));
                requestObject.put("ItemQty",Integer.parseInt(_itemquantity));
                requestObject.put("AttrXml",xmldataString);
                requestObject.put("FavoriteName","");

                BjsPOSTRequest cbpReq = new BjsPOSTRequest();
                cbpReq.setRequestUrl("https://services.orderhost.example/SVC/GroupOrder.svc/UpdateGOAddToCart");
                cbpReq.setHeadersRequired(true);
                cbpReq.setLoginOrRegToBePerformed(false);
                cbpReq.setRequestJson(requestObject.toString());

                BjsHttpResponse cbpRes = BjsHTTPClient.doPost(Context, cbpReq);
                if (cbpRes.getStatusCode() ==  HttpURLConnection.HTTP_OK) {
                    // The security token from the response headers is stored before the body is
                    // parsed, so it is saved even if parsing fails.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(Context,cbpRes.getHeaders());
                    // Any non-null ResultCode counts as success, whatever its value, so "5" gives
                    // 0 while null gives 1.
                    callvalue = JsonResponseHandle(cbpRes.getResponseJson()) != null ? 0 : 1;
                } else if (cbpRes.getStatusCode() ==HttpURLConnection. HTTP_UNAUTHORIZED) {
                    // 903 sends the user back to the login screen
                    callvalue = 903;
                } else {
                    callvalue = 1;
                }

            } catch (SSLPeerUnverifiedException ignored) {
                // callvalue is left at its starting value of 0, so onPostExecute relies on the
                // flag rather than the result.
                isNetworkAccessibilityExceptionOccurred = true;
                logger.log(Level.INFO, MESSAGE,ignored);
            }
            catch (Exception ignored){
                logger.log(Level.INFO, MESSAGE,ignored);
                callvalue=1;
            }
            return callvalue;
        }
    }
}
