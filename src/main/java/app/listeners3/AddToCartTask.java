/*
 * Posts one cart entry to a group-order add-to-cart web service off the main thread, then reacts
 * on the main thread to SSL or session failures. doInBackground builds a JSON body from the fields
 * an AddToCart filled in, sends it, and sets resultCode and sslFailed. onPostExecute reads the
 * returned code and the sslFailed flag to choose an error handler.
 */
package app.listeners3;

import android.content.Context;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class AddToCartTask extends AsyncTask<String, String, Integer> {
    public final AddToCart addToCart;
    public boolean sslFailed = false;
    public int resultCode = 0;
    public final Context context;

    public AddToCartTask(AddToCart addToCart, Context context) {
        super();
        this.addToCart = addToCart;
        this.context = context;
    }

    @Override // android.os.AsyncTask
    public final Integer doInBackground(String[] params) {
        BjsPOSTRequest postRequest;
        Context context = this.context;
        AddToCart addToCart = this.addToCart;
        try {
            JSONObject jsonObject = new JSONObject();
            // Integer.parseInt throws NumberFormatException on a null or non-numeric id or
            // quantity. The generic catch then returns code 1 and no request is sent.
            jsonObject.put("PId", Integer.parseInt(addToCart.restaurantId));
            jsonObject.put("ItemId", Integer.parseInt(addToCart.itemId));
            jsonObject.put("SCItemId", Integer.parseInt(addToCart.subCategoryItemId));
            jsonObject.put("FavId", Integer.parseInt("0"));
            jsonObject.put("ItemQty", Integer.parseInt(addToCart.quantity));
            jsonObject.put("AttrXml", addToCart.attributeXml);
            jsonObject.put("FavoriteName", "");
            postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services.restaurant.example/Service/GroupOrder.svc/UpdateGOAddToCart");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            postRequest.setRequestJson(jsonObject.toString());
            BjsHttpResponse response = BjsHTTPClient.doPost(context, postRequest);
            // On 200 the response headers are saved through AppUtils. A status other than 200 or
            // 401 leaves resultCode at its current value, 0 on a first run, the same value as
            // success.
            if (response.getStatusCode() == 200) {
                AppUtils.Companion.saveHeaders(context, response.getHeaders());
                resultCode = 0;
            } else if (response.getStatusCode() == 401) {
                // 903 marks an unauthorized response for onPostExecute
                resultCode = 903;
            }
        } catch (SSLPeerUnverifiedException e) {
            // An SSL peer failure sets only the flag and leaves resultCode unchanged.
            // onPostExecute checks the flag before it checks the code.
            this.sslFailed = true;
            addToCart.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        } catch (Exception e) {
            addToCart.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            resultCode = 1;
        }
        return resultCode;
    }


    @Override // android.os.AsyncTask
    public final void onPostExecute(Integer num) {
        super.onPostExecute(num);
        Context context = this.context;
        // The SSL flag is checked first, so it takes priority over a 903 code. Code 1 from other
        // exceptions calls no handler.
        if (this.sslFailed) {
            AppUtils.Companion.handleSslError(context);
        } else if (num.intValue() == 903) {
            AppUtils.companion.handleSessionExpired(context);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
