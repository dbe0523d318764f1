/*
 * Sends one add-to-cart request off the main thread and turns its HTTP status into a code that
 * onPostExecute acts on. doInBackground builds a JSON array holding a single object from the
 * CartSaver fields, posts it, and records 0 on 200 or 903 on 401. Any exception records 1, except
 * an SSLPeerUnverifiedException, which sets networkError instead. onPostExecute checks 903 first
 * and sends the user to the session-expired flow; otherwise it shows the no-network dialog when
 * networkError is set.
 */
package app.listeners3;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

final public class AddToCartTask2 extends AsyncTask<String, Integer, Integer>
{
    public final CartSaver request;
    public final Context context;
    /**
     * Starts at 0 and is overwritten only on 200, on 401 or on an exception other than
     * SSLPeerUnverifiedException. Any other status, or an SSL failure, returns 0.
     */
    public int resultCode;
    /**
     * Set only by the SSL catch. It is read in onPostExecute, which AsyncTask runs on the main
     * thread after doInBackground returns.
     */
    public boolean networkError = false;
    public final Logger logger;

    public AddToCartTask2(CartSaver request, Context context) {
        // The logger is named after CartSaver, not after this task.
        this.logger = Logger.getLogger(CartSaver.class.getName());
        this.request = request;
        this.context = context;
    }
    @Override
    public final Integer doInBackground(String[] params)
    {
        Logger logger = this.logger;
        Context context = this.context;
        CartSaver cartSaver = this.request;
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.ordering-api.example/api/OOS.svc/AddToShoppingCartFavoriteP5");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            // Integer.parseInt throws NumberFormatException on a null or non-numeric id. That
            // lands in the generic catch and makes the result 1 before any request is sent.
            jsonObject.put("CustomerId", Integer.parseInt(cartSaver.customerId));
            jsonObject.put("ItemId", Integer.parseInt(cartSaver.itemId));
            jsonObject.put("SCItemId", Integer.parseInt(cartSaver.menuId));
            jsonObject.put("FavId", Integer.parseInt("0"));
            jsonObject.put("ItemQty", Integer.parseInt(cartSaver.sizeId));
            jsonObject.put("AttrXml", cartSaver.attributeXml);
            jsonObject.put("FavoriteName", "");
            jsonObject.put("SiteId", cartSaver.comments);
            jsonObject.put("ComboItemId", 0);
            jsonArray.put(jsonObject);
            postRequest.setRequestJson(jsonArray.toString());
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(context, postRequest);
            switch (bjsHttpResponse.getStatusCode()) {
                case 200:
                    // Response headers are saved only on success; a 401 leaves the stored ones as
                    // they were.
                    AppUtils.Companion.saveHeaders(context, bjsHttpResponse.getHeaders());
                    this.resultCode = 0;
                    break;
                case 401:
                    this.resultCode = 903;
                    break;
            }
        }catch (SSLPeerUnverifiedException e2) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            this.networkError = true;
        }catch (Exception e3) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e3);
            this.resultCode = 1;
        }
        return this.resultCode;

    }

    @Override
    public final void onPostExecute(Integer num) {
        int intValue = num;
        Context context = this.context;
        if (intValue == 903) {
            AppUtils.instance.handleSessionExpired(context);
        } else if (this.networkError) {
            AppUtils.Companion companion = AppUtils.instance;
            companion.getClass();
            AppUtils.Companion.showNoNetworkDialog(context);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        AppUtils.Companion companion = AppUtils.instance;
        companion.getClass();
        // The perf log line is written only when AppUtils.debugEnabled is set.
        if (AppUtils.debugEnabled) {
            Log.d("perf", "https://services1.ordering-api.example/api/OOS.svc/AddToShoppingCartFavoriteP5Service Call got Called");
        }
    }
}
