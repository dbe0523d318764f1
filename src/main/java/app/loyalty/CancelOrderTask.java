/*
 * Cancels an order on the server in the background and then, on the main thread, reacts to the
 * outcome. onPreExecute shows a loading dialog. doInBackground posts the order, customer, site,
 * loyalty, wait-list and phone values and reduces the reply to one string in resultMessage.
 * onPostExecute dismisses the dialog and branches on that string to the unauthorized handler, a
 * no-internet dialog, the listener, or a non-cancelable confirmation sheet. The sheet's two
 * controls are wired to OrderCancelClickListener, which calls the same listener back through this
 * task.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.OnSlotSelectedListener;
import app.ui.LoadingDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CancelOrderTask extends AsyncTask {
    public static final int STABILITY = 0;

    public final Context context;
    public final Logger logger;
    public final String orderId;
    public final boolean removeWaitList;
    /**
     * Carries the outcome from doInBackground to onPostExecute: the server's ResultMessage when
     * Status is "1", the sentinel "-903" after HTTP 401, "INTERNET_UNAVAILABILITY_EXCEPTION" after
     * a certificate failure, and empty in every other case.
     */
    public String resultMessage = "";

    /**
     * Called from onPostExecute when errorCode is DEFAULT_CODE, otherwise from either control of
     * the confirmation sheet through OrderCancelClickListener.
     */
    public final OnSlotSelectedListener notifyChangeInterface;
    /**
     * Set in onPreExecute and cleared in onPostExecute once dismissed.
     */
    public LoadingDialog progressDialog;
    /**
     * errorCode is not sent to the server. It only picks the final branch in onPostExecute:
     * DEFAULT_CODE (-999) calls the listener, and any other value shows the confirmation sheet
     * when the result is not empty.
     */
    public final int errorCode;

    private static final int DEFAULT_CODE = -999;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion(null);
    }

    /**
     * context, OrderId and notifyChangeInterface must be non-null, otherwise Intrinsics throws.
     */
    public CancelOrderTask(Context context, String OrderId,int errorCode, boolean removeWaitList,OnSlotSelectedListener notifyChangeInterface) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(OrderId, "OrderId");
        Intrinsics.checkNotNullParameter(notifyChangeInterface, "notifyChangeInterface");

        this.context = context;
        this.orderId = OrderId;
        this.removeWaitList = removeWaitList;
        this.resultMessage = "";
        logger = Logger.getLogger(CancelOrderTask.class.getName());
        this.notifyChangeInterface = notifyChangeInterface;
        this.errorCode = errorCode;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // The raw AsyncTask signature hands the arguments over as Object[]; the cast needs the
        // caller to pass an actual Void[] array, or it throws ClassCastException.
        Void[] voidArr = (Void[]) objArr;
        Intrinsics.checkNotNullParameter(voidArr, "params");
        Context context = this.context;
        try {
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.diner.example/api/OOS.svc/RemoveOrder".trim());
            JSONObject jSONObject = new JSONObject();
            // accumulate acts like put here because each key is added once; a repeated key would
            // turn its value into a JSON array.
            jSONObject.accumulate("OrderId", this.orderId);
            jSONObject.accumulate("CustomerId", PreferenceStore.getCustomerId(context));
            Context prefsContext = context == null ? BjsApplication.companion.getAppContext() : context;
            jSONObject.accumulate("SiteId", prefsContext.getSharedPreferences("Memory", 0).getString("siteid", "customerIDNotFound"));
            jSONObject.accumulate("LoyaltyId", PreferenceStore.getLoyaltyId(context));
            jSONObject.accumulate("RemoveWaitList", this.removeWaitList ? "0" : "1");
            // Without a stored Phone the default null is passed to accumulate, which on Android's
            // JSONObject removes the key, so PhoneNumber is then left out of the body.
            jSONObject.accumulate("PhoneNumber", PreferenceStore.getMemoryPrefsForTable(context).getString("Phone", (String) null));
            String requestJson = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            bjsPOSTRequest.setRequestJson(requestJson);
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            BjsHttpResponse doPost = BjsHTTPClient.doPost(context, bjsPOSTRequest);
            if (doPost.getStatusCode() == 200) {
                // Response headers are stored only for a 200 reply and before the body is parsed,
                // so they are kept even when parsing fails below.
                AppUtils.helper.saveResponseHeaders(context, doPost.getHeaders());
                JSONObject responseJson = new JSONObject(doPost.getResponseJson());
                // RemoveOrderResult and Data are read as text and parsed again, which works
                // whether the server nests them as JSON strings or as objects. Only the first Data
                // element is used, and an empty Data array throws JSONException into the catch
                // below. E.g. Status "1" with Data [{"ResultMessage":"Removed"}] yields "Removed".
                JSONObject removeOrderResult = new JSONObject(responseJson.getString("RemoveOrderResult"));
                JSONObject dataObject = new JSONArray(removeOrderResult.getString("Data")).getJSONObject(0);
                if (dataObject != null) {
                    // If the Status key is missing this throws, and ResultMessage is then never
                    // taken. A Status other than "1" leaves resultMessage empty.
                    String string = removeOrderResult.getString("Status");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String resultMessage = dataObject.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(resultMessage, "getString(...)");
                    this.resultMessage = string.equals("1") ? resultMessage : "";
                }
            } else if (doPost.getStatusCode() == 401) {
                // A sentinel that onPostExecute matches, ignoring case, to call
                // handleUnauthorized; any other non-200 status leaves resultMessage empty.
                this.resultMessage = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // A certificate failure is reported to the user as missing internet through this
            // sentinel.
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e2) {
            // Any other failure, JSON errors included, leaves resultMessage empty, because it is
            // assigned only as the last step of a parsed reply.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            if (AppUtils.isDebugMode) {
                Log.e("error", "failed");
            }
        }
        return this.resultMessage;
    }

    @Override
    public final void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            boolean showing = false;
            // The dialog is dismissed only while it is showing, and only then is the reference
            // dropped; a dialog that is no longer showing stays referenced.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                showing = true;
            }
            if (showing) {
                LoadingDialog loadingDialog2 = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog2);
                loadingDialog2.dismiss();
                this.progressDialog = null;
            }
        }
        // result is the value returned by doInBackground, which is never null, so this block
        // always runs; the branches read the field resultMessage, which holds the same string.
        if (result != null) {
            // The 401 and certificate codes take precedence. Any other result, including an empty
            // one, falls through to the errorCode check; an empty one never shows the sheet.
            if (!TextUtils.isEmpty(this.resultMessage) && StringsKt.equals(this.resultMessage, "-903", true)) {
                AppUtils.helper.handleUnauthorized(this.context);
            } else if (!TextUtils.isEmpty(this.resultMessage) && StringsKt.equals(this.resultMessage, "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                AppUtils.helper.showNoInternetDialog(this.context);
            }else if(errorCode == DEFAULT_CODE){
                OnSlotSelectedListener notifyChangeInterface2 = this.notifyChangeInterface;
                if (notifyChangeInterface2 != null) {
                    notifyChangeInterface2.onSlotSelected();
                }
            } else if (!TextUtils.isEmpty(this.resultMessage)) {
                // Reached only with a server ResultMessage from a Status "1" reply, unless that
                // text happens to equal one of the two sentinels. The stored password is cleared
                // here, and userId, orderReference and orderDetails are emptied below, before the
                // sheet's controls are wired.
                BjsApplication.companion.getInstance().password = null;
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.wide_dialog);
                // FEATURE_NO_TITLE must be requested before setContentView, or the
                // call throws.
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = bottomSheetDialog.getWindow();
                Intrinsics.checkNotNull(window);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                bottomSheetDialog.setContentView(R.layout.promotional_dialog);
                // Not cancelable, so back presses and outside taps leave it open; only the button
                // and the close image, both handled by OrderCancelClickListener, close it.
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.show();

                final TextView textView = (TextView) bottomSheetDialog.findViewById(R.id.promotional_dialog_txt_info);
                TextView titleView = (TextView) bottomSheetDialog.findViewById(R.id.promotional_dialog_txt_title);
                Intrinsics.checkNotNull(titleView);
                TextView messageView = (TextView) bottomSheetDialog.findViewById(R.id.promotional_dialog_txt_message);
                TextView subMessageView = (TextView) bottomSheetDialog.findViewById(R.id.promotional_dialog_txt_subMessage);
                final ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.promotional_dialog_img_close);
                Intrinsics.checkNotNull(imageView);
                // Only the close image, the info text and the button stay visible; the message and
                // sub-message views are hidden.
                imageView.setVisibility(View.VISIBLE);
                Intrinsics.checkNotNull(subMessageView);
                subMessageView.setVisibility(View.GONE);
                Intrinsics.checkNotNull(messageView);
                messageView.setVisibility(View.GONE);
                Intrinsics.checkNotNull(textView);
                textView.setText(Html.fromHtml("<font color='#000000'>Your Order has been \n cancelled successfully.</font>"));
                final Button button = (Button) bottomSheetDialog.findViewById(R.id.promotional_dialog_buttonLaterNotNow);
                BjsApplication.companion.getInstance().userId = "";
                BjsApplication.companion.getInstance().orderReference = "";
                BjsApplication.companion.getInstance().orderDetails = "";
                Intrinsics.checkNotNull(button);

                final CancelOrderTask cancelOrderTask = this;

                // Mode 0 serves the button and mode 1 the close image; both call the task's
                // listener and then dismiss the sheet.
                button.setOnClickListener(new OrderCancelClickListener(cancelOrderTask, bottomSheetDialog, 0));
                imageView.setOnClickListener(new OrderCancelClickListener(cancelOrderTask, bottomSheetDialog, 1));
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; if obtain returns null, checkNotNull
        // throws NullPointerException before anything is sent.
        this.progressDialog = LoadingDialog.obtain(this.context);
        Intrinsics.checkNotNull( progressDialog);
        this.progressDialog.show();
    }
}
