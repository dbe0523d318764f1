/*
 * Removes a saved address on the server in the background and reports the outcome to a
 * RemoveAddressListener on the UI thread. onPreExecute shows a LoadingDialog. doInBackground posts
 * the address, customer and loyalty ids, then sets resultMessage and the unauthorized or
 * unexpectedError flags. onPostExecute dismisses the dialog and uses those flags to pick one
 * outcome. The caller must assign removeAddressListener before the task finishes, because
 * onPostExecute throws when it is null on the normal path.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import app.address.RemoveAddressListener;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class RemoveAddressTask extends AsyncTask<Void, Void, Boolean> {

    public final String addressId;
    public final Context appContext;
    public final String customerId;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; onPostExecute throws if it is still
     * null.
     */
    public LoadingDialog loadingDialog;
    public final String loyaltyId;
    public final Logger logger;
    /**
     * Assigned by the caller; read only on the path where neither flag is set.
     */
    public RemoveAddressListener removeAddressListener;
    public String resultMessage;
    /**
     * Set only on an HTTP 401 status; it sends onPostExecute to the session-expired notice instead
     * of the listener.
     */
    public boolean unauthorized;
    /**
     * Set only when the TLS peer cannot be verified; other exceptions leave it false, so the
     * listener is still called with false.
     */
    public boolean unexpectedError;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public RemoveAddressTask(Context appContext, String addressId, String customerId, String loyalityId) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(addressId, "addressId");
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(loyalityId, "loyalityId");
        this.appContext = appContext;
        this.addressId = addressId;
        this.customerId = customerId;
        this.loyaltyId = loyalityId;
        // Error texts are appended to this, so it starts out empty
        this.resultMessage = "";
        this.logger = Logger.getLogger(RemoveAddressTask.class.getName());
    }

    @Override // android.os.AsyncTask
    public Boolean doInBackground(Void... voids) {
        Intrinsics.checkNotNullParameter(voids, "voids");
        try {
            // The request body holds the three ids under AddId, CustomerId and LoyaltyId.
            JSONObject addressJson = new JSONObject();
            addressJson.accumulate("AddId", this.addressId);
            addressJson.accumulate("CustomerId", this.customerId);
            addressJson.accumulate("LoyaltyId", this.loyaltyId);
            String requestJson = addressJson.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://api.orders.example/Services/Account.svc/RemoveAddress".trim());
            request.setRequestJson(requestJson);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.appContext, request);
            // Response headers are saved before the body is parsed, so they are stored even if
            // parsing later throws and the generic catch returns false.
            if (response.getStatusCode() == 200) {
                AppUtils.Companion companion = AppUtils.Companion;
                Context context = this.appContext;
                Object headers = response.getHeaders();
                companion.getClass();
                AppUtils.Companion.saveHeaders(context, headers);
                JSONObject result = new JSONObject(response.getResponseJson()).getJSONObject("RemoveAddressResult");
                // Status is compared ignoring case. For a Status of "1" the first Data entry
                // decides; otherwise the first Error entry's ErrorDesc becomes the message.
                if (StringsKt.equals(result.getString("Status"), "1", true)) {
                    JSONObject data = result.getJSONArray("Data").getJSONObject(0);
                    // ResultCode "0" is the only success: resultMessage is replaced with the
                    // server text and true is returned.
                    if (StringsKt.equals(data.getString("ResultCode"), "0", true)) {
                        String message = data.getString("ResultMessage");
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        this.resultMessage = message;
                        return Boolean.TRUE;
                    }
                    // Any other ResultCode appends the server text to resultMessage, which starts
                    // empty, so the listener gets just that text with false.
                    StringBuilder sb = new StringBuilder();
                    String previousMessage = this.resultMessage;
                    if (previousMessage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultMessage");
                        throw null;
                    }
                    sb.append(previousMessage);
                    sb.append(data.getString("ResultMessage"));
                    String message = sb.toString();
                    Intrinsics.checkNotNullParameter(message, "<set-?>");
                    this.resultMessage = message;
                    return Boolean.FALSE;
                }
                StringBuilder sb2 = new StringBuilder();
                String previousMessage = this.resultMessage;
                if (previousMessage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultMessage");
                    throw null;
                }
                sb2.append(previousMessage);
                sb2.append(result.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc"));
                String message = sb2.toString();
                Intrinsics.checkNotNullParameter(message, "<set-?>");
                this.resultMessage = message;
                return Boolean.FALSE;
            }
            // A 401 only flags the session; any other status returns false with resultMessage
            // still empty.
            if (response.getStatusCode() == 401) {
                this.unauthorized = true;
                return Boolean.FALSE;
            }
            return Boolean.FALSE;
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.unexpectedError = true;
            return Boolean.FALSE;
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        LoadingDialog loadingDialog = this.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.dismiss();
        // Flags are checked in order: session expiry, then the network dialog, then the listener;
        // each early return skips the listener.
        if (this.unauthorized) {
            AppUtils.Companion.showSessionExpired(this.appContext);
            return;
        }
        if (this.unexpectedError) {
            AppUtils.Companion companion = AppUtils.Companion;
            Context context = this.appContext;
            companion.getClass();
            AppUtils.Companion.showNoInternetDialog(context);
            return;
        }
        RemoveAddressListener removeAddressListener = this.removeAddressListener;
        if (removeAddressListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("removeAddressListener");
            throw null;
        }
        // bool is not null here, because every doInBackground path returns TRUE or FALSE.
        Intrinsics.checkNotNull(bool);
        boolean removed = bool.booleanValue();
        String message = this.resultMessage;
        if (message != null) {
            removeAddressListener.onAddressRemoved(message, removed);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultMessage");
            throw null;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        LoadingDialog dialog = LoadingDialog.obtain(this.appContext);
        this.loadingDialog = dialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show();
    }
}
