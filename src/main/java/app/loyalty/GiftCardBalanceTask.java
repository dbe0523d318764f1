/*
 * Checks a gift card's balance in the background and passes the outcome to a ResultListener on the
 * main thread. doInBackground posts the card number and PIN and records the outcome in balance,
 * resultMessage, errorMessage and networkError. onPostExecute ignores the returned Boolean and
 * decides only from those fields. callback is not set by the constructor, so it must be assigned
 * before execute; every branch except the no-internet one throws NullPointerException when it is
 * null.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.profile.ResultListener;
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

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftCardBalanceTask extends AsyncTask {

    public final Context context;
    public final String giftCardNumber;
    public final String pinNumber;
    /**
     * Set only on a certificate failure; it takes precedence over every other field in
     * onPostExecute.
     */
    public boolean networkError;
    public String resultMessage = "";
    /**
     * Filled from GCBalanceAmt only after Status and ResultCode are both "1"; a non-empty value
     * sends the result to the callback.
     */
    public String balance = "";
    /**
     * Filled from Data[0].ResultMessage when ResultCode isn't "1", or from Error[0].ErrorDesc when
     * Status isn't "1".
     */
    public String errorMessage = "";
    public final Logger logger;
    public LoadingDialog progressDialog;
    public ResultListener callback;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion(null);
    }

    public GiftCardBalanceTask(Context context, String giftCardNamber, String pinNumber) {
        super();
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(giftCardNamber, "giftCardNamber");
        Intrinsics.checkNotNullParameter(pinNumber, "pinNumber");

        this.context = context;
        this.giftCardNumber = giftCardNamber;
        this.pinNumber = pinNumber;
        this.resultMessage = "";
        this.balance = "";
        this.errorMessage = "";
        this.logger = Logger.getLogger(GiftCardBalanceTask.class.getName());
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr2 = (Void[]) objArr;
        Intrinsics.checkNotNullParameter(voidArr2, "urls");
        Context context2 = this.context;

        try {
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            JSONObject jSONObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jSONObject.accumulate("GCNumber", this.giftCardNumber);
            jSONObject.accumulate("GCPin", this.pinNumber);
            // The server receives a one-element array, e.g. [{"GCNumber":"123","GCPin":"4"}], not
            // a bare object.
            jsonArray.put(jSONObject);
            String jSONObject2 = jsonArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            CharSequence trim = jSONObject2.toString();
            // Strip leading and trailing characters <= ' ' from the payload.
            int length = trim.length() - 1;
            // For a payload " [1] ", i moves past the leading space to 1, length steps back from 4
            // to 3, and subSequence(1, 4) gives "[1]"; an all-blank payload ends with i past
            // length and yields an empty string.
            int i = 0;
            boolean z = false;
            while (i <= length) {
                boolean z2 = Intrinsics.compare(trim.charAt(!z ? i : length), 32) <= 0;
                if (!z) {
                    if (!z2) {
                        z = true;
                    } else {
                        i++;
                    }
                } else if (!z2) {
                    break;
                } else {
                    length--;
                }
            }
            String obj = trim.subSequence(i, length + 1).toString();
            bjsPOSTRequest.setRequestUrl("https://services1.diner.example/api/MobilePay.svc/CheckGCBalance".trim());
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(obj);
            BjsHttpResponse doPost = BjsHTTPClient.doPost(context2, bjsPOSTRequest);
            if (doPost.getStatusCode() == 200) {
                AppUtils.helper.saveResponseHeaders(context2, doPost.getHeaders());
                JSONObject jSONObject3 = new JSONObject(doPost.getResponseJson());
                JSONObject jSONObject4 = jSONObject3.getJSONObject("CheckGCBalanceResult");
                // Status and ResultCode are compared ignoring case; Status "1" with ResultCode "1"
                // is the only path that returns true.
                if (StringsKt.equals(jSONObject4.getString("Status"), "1", true)) {
                    JSONObject jSONObject5 = jSONObject4.getJSONArray("Data").getJSONObject(0);
                    if (StringsKt.equals(jSONObject5.getString("ResultCode"), "1", true)) {
                        String string = jSONObject5.getString("GCBalanceAmt");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // balance is assigned before ResultMessage is read, so a reply missing
                        // ResultMessage throws with balance already set, and onPostExecute still
                        // reports that balance despite the false result.
                        this.balance = string;
                        String string2 = jSONObject5.getString("ResultMessage");
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        this.resultMessage = string2;
                        return true;
                    }
                    String string3 = jSONObject5.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    this.errorMessage = string3;
                    return false;
                }
                // A reply whose Status isn't "1" must carry an Error array; otherwise the
                // JSONException is caught below and no message is set.
                String string4 = jSONObject4.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc");
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                this.errorMessage = string4;
                return false;
            } else if (doPost.getStatusCode() == 401) {
                // A 401 returns false with no field set, so onPostExecute calls no callback method
                // and shows nothing; the same holds for any other status.
                return false;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.networkError = true;
            return false;
        } catch (Exception e2) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            // Other failures return false without setting networkError or errorMessage.
            e2.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.progressDialog = null;
        }
        // The callback gets the result when balance or resultMessage is non-empty.
        // When neither is set, only a non-empty errorMessage is shown, in the callback's
        // errorTextView.
        if (this.networkError) {
            AppUtils.helper.showNoInternetDialog(this.context);
        } else if (!TextUtils.isEmpty(this.balance)) {
            ResultListener itemAddedCallback = this.callback;
            Intrinsics.checkNotNull(itemAddedCallback);
            itemAddedCallback.onResult(this.balance, this.resultMessage);
        } else if (TextUtils.isEmpty(this.balance) && !TextUtils.isEmpty(this.resultMessage)) {
            ResultListener itemAddedCallback2 = this.callback;
            Intrinsics.checkNotNull(itemAddedCallback2);
            itemAddedCallback2.onResult(this.balance, this.resultMessage);
        } else {
            ResultListener itemAddedCallback3 = this.callback;
            Intrinsics.checkNotNull(itemAddedCallback3);
            String str = this.errorMessage;
            // An empty errorMessage, as after a 401 or a parse failure, leaves errorTextView
            // untouched, so the screen shows no result at all.
            if (!TextUtils.isEmpty(str)) {
                ((TextView) itemAddedCallback3.errorTextView).setVisibility(View.VISIBLE);
                ((TextView) itemAddedCallback3.errorTextView).setText(str);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Shown on the main thread before the request starts; obtain must not return null or
        // checkNotNull throws NullPointerException.
        this.progressDialog = LoadingDialog.obtain(this.context);
        Intrinsics.checkNotNull( progressDialog);
        this.progressDialog.show();
    }
}
