/*
 * Deletes one shopping cart item on the server in the background. On success it tells a
 * DeselectItemListener so the UI can drop the item; otherwise it shows a failure toast. The
 * LoadingDialog is obtained in the constructor, shown in onPreExecute and dismissed in
 * onPostExecute. Success depends only on an HTTP 200 status; the response body is not read.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.io.IOException;
import org.apache.http.ParseException;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveCartItemTask extends AsyncTask<Void, Void, Boolean> {
    public final Context appContext;
    /**
     * Must be assigned before a successful run finishes; onPostExecute throws when it is null on
     * the true path.
     */
    public DeselectItemListener deSelectItemInterface;
    public final LoadingDialog loadingDialog;
    public final String scItemId;

    public RemoveCartItemTask(Context appContext, String scItemId) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(scItemId, "scItemId");
        this.appContext = appContext;
        this.scItemId = scItemId;
        LoadingDialog dialog = LoadingDialog.obtain(appContext);
        Intrinsics.checkNotNullExpressionValue(dialog, "getInstance(...)");
        this.loadingDialog = dialog;
    }

    @Override // android.os.AsyncTask
    public Boolean doInBackground(Void... voids) {
        Intrinsics.checkNotNullParameter(voids, "p0");
        // scItemId must parse as a decimal int. The parse sits outside both try blocks, so a
        // non-numeric id throws out of doInBackground rather than returning false.
        int itemId = Integer.parseInt(this.scItemId);
        JSONObject removeItemJson = new JSONObject();
        try {
            // Sent as a JSON number, e.g. "42" becomes {"SCItemId":42}.
            removeItemJson.put("SCItemId", itemId);
        } catch (JSONException e) {
        }
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://api.orders.example/Services/OOS.svc/RemoveShoppingCartItem");
            String requestJson = removeItemJson.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            request.setRequestJson(requestJson.trim());
            request.setLoginOrRegToBePerformed(false);
            request.setHeadersRequired(true);
            Intrinsics.checkNotNull(this.appContext);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.appContext, request);
            // Any status other than 200 maps to false.
            if (response.getStatusCode() == 200) {
                AppUtils.Companion companion = AppUtils.Companion;
                Context context = this.appContext;
                Object headers = response.getHeaders();
                companion.getClass();
                // Headers from a 200 response are saved before true is returned.
                AppUtils.Companion.saveHeaders(context, headers);
            } else {
                return Boolean.FALSE;
            }
        } catch (ParseException | IOException e) {
            return Boolean.FALSE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        LoadingDialog loadingDialog = this.loadingDialog;
        // The dialog is dismissed before either outcome is reported.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // areEqual treats a null result as not TRUE, so only an explicit TRUE reaches the
        // listener; everything else shows the toast.
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            DeselectItemListener deselectItemListener = this.deSelectItemInterface;
            if (deselectItemListener != null) {
                deselectItemListener.onDeselect();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("deSelectItemInterface");
                throw null;
            }
        }
        Toast.makeText(this.appContext, "Sorry, unable to process. Try again later", Toast.LENGTH_LONG).show();
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
}
