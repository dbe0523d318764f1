/*
 * Submits a beer club gift purchase on a background thread and reports the outcome on the UI
 * thread. The constructor stores the sender, recipient, delivery and card details. onPreExecute
 * shows a loading dialog. doInBackground reads the stored customer and loyalty ids, builds a JSON
 * body with device and app details and posts it. onPostExecute dismisses the dialog and interprets
 * the reply. doInBackground passes its outcome to onPostExecute through the returned body string
 * and the unauthorized and sslErrorOccurred flags. The caller must set callback before execute,
 * because a successful purchase is reported only through it.
 */
package app.loyalty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import java.util.logging.Logger;

import app.callbacks.GiftCodeCallback;
import app.ui.LoadingDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BeerClubPurchaseTask extends AsyncTask<Void, Void, String> {

    // Kotlin companion object, created once when the class is loaded
    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public final Activity activity;
    public final String senderName;
    public final String senderEmail;
    public final String senderDob;
    public final String giftMessage;
    public final String recipientFirstName;
    public final String recipientLastName;
    public final String recipientEmail;
    public final String recipientLocation;
    public final String sendDate;
    public final String pickupLocation;
    public final String paymentOption;
    public final String creditCardZipCode;
    /**
     * Not final because doInBackground strips dashes from it before sending.
     */
    public String creditCardNo;
    public final String creditCardExpDate;
    public final String creditCardCvvNo;
    /**
     * Filled from the rewards preferences in doInBackground, not by the constructor.
     */
    public String senderCustomerId;
    public String senderLoyaltyId;
    /**
     * Must be assigned before execute; only a ResultCode of "1" reaches it, with the server's
     * ResultMessage and the code.
     */
    public GiftCodeCallback callback;
    public LoadingDialog progressDialog;
    /**
     * Starts as a generic service message and is replaced by the server's ResultMessage once a
     * Data entry is read. If parsing fails, the catch in onPostExecute shows whichever value it
     * holds at that moment.
     */
    public String errorMessage;
    /**
     * Set by doInBackground on HTTP 401 and checked first in onPostExecute, ahead of the SSL flag.
     */
    public boolean unauthorized;
    /**
     * Set when peer verification fails; the returned body stays empty in that case.
     */
    public boolean sslErrorOccurred;

    /**
     * Every argument except PickupLocation is checked below, and the constructor throws on a null;
     * PickupLocation is stored without a check.
     */
    public BeerClubPurchaseTask(@SuppressLint("StaticFieldLeak") Activity appContext,
                                String sName,
                                String sEmail,
                                String sDOB,
                                String giftMessage,
                                String rFirstName,
                                String rLastName,
                                String rEmail,
                                String rLocation,
                                String sendDate,
                                String PickupLocation,
                                String bcPaymentOption,
                                String bcCreditCardNo,
                                String bcCCExpDate,
                                String bcCCZipCode,
                                String bcCCCvvNo) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(sName, "sName");
        Intrinsics.checkNotNullParameter(sEmail, "sEmail");
        Intrinsics.checkNotNullParameter(sDOB, "sDOB");
        Intrinsics.checkNotNullParameter(giftMessage, "giftMessage");
        Intrinsics.checkNotNullParameter(rFirstName, "rFirstName");
        Intrinsics.checkNotNullParameter(rLastName, "rLastName");
        Intrinsics.checkNotNullParameter(rEmail, "rEmail");
        Intrinsics.checkNotNullParameter(rLocation, "rLocation");
        Intrinsics.checkNotNullParameter(sendDate, "sendDate");
        Intrinsics.checkNotNullParameter(bcPaymentOption, "bcPaymentOption");
        Intrinsics.checkNotNullParameter(bcCreditCardNo, "bcCreditCardNo");
        Intrinsics.checkNotNullParameter(bcCCExpDate, "bcCCExpDate");
        Intrinsics.checkNotNullParameter(bcCCZipCode, "bcCCZipCode");
        Intrinsics.checkNotNullParameter(bcCCCvvNo, "bcCCCvvNo");
        this.activity = appContext;
        this.senderName = sName;
        this.senderEmail = sEmail;
        this.senderDob = sDOB;
        this.giftMessage = giftMessage;
        this.recipientFirstName = rFirstName;
        this.recipientLastName = rLastName;
        this.recipientEmail = rEmail;
        this.recipientLocation = rLocation;
        this.sendDate = sendDate;
        this.pickupLocation = PickupLocation;
        this.paymentOption = bcPaymentOption;
        this.creditCardNo = bcCreditCardNo;
        this.creditCardExpDate = bcCCExpDate;
        this.creditCardZipCode = bcCCZipCode;
        this.creditCardCvvNo = bcCCCvvNo;
        this.errorMessage = "Problem With Service, Try Again Later";
    }

    @Override
    public String doInBackground(Void[] params) {
        Intrinsics.checkNotNullParameter(params, "arg0");
        String result = "";
        try {
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append("https://services1.restaurant.example/api/Account.svc/BeerClubPurchase");
            bjsPOSTRequest.setRequestUrl(requestUrl.toString().trim());
            JSONObject jsonObject = new JSONObject();
            // The ids are read at send time; a missing customer id is sent as "0" and a missing
            // loyalty id as an empty string.
            senderCustomerId = PreferenceStore.getMemoryPrefsForRewards(activity).getString("customerid", "0");
            senderLoyaltyId = PreferenceStore.getMemoryPrefsForRewards(activity).getString("loyltyid", "");
            jsonObject.accumulate("SenderCustomerId", senderCustomerId);
            jsonObject.accumulate("SenderLoyaltyId", senderLoyaltyId);
            jsonObject.accumulate("SenderName", senderName);
            jsonObject.accumulate("SenderEmail", senderEmail);
            jsonObject.accumulate("SenderDOB", senderDob);
            jsonObject.accumulate("PaymentOption", paymentOption);
            jsonObject.accumulate("GiftMessage", giftMessage);
            jsonObject.accumulate("RecipientFName", recipientFirstName);
            jsonObject.accumulate("RecipientLName", recipientLastName);
            jsonObject.accumulate("RecipientEmail", recipientEmail);
            jsonObject.accumulate("RecipientLocation", recipientLocation);
            jsonObject.accumulate("SendDate", sendDate);
            jsonObject.accumulate("PickupLocation", pickupLocation);
            jsonObject.accumulate("DeviceType", "phone");
            jsonObject.accumulate("DeviceName", "android");
            jsonObject.accumulate("DeviceUUID", PreferenceStore.getAndroidId(activity));

            jsonObject.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(activity));
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                jsonObject.accumulate("AppVersion", pInfo.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
                // the request is sent without an app version
            }
            // An empty or null card number sends all four card fields as empty strings. Otherwise
            // dashes are removed, so "4111-1111-1111-1111" becomes "4111111111111111". The value
            // "-1", in any case, is sent unchanged. The expiry is passed through
            // OrderHelper.formatCardExpiry.
            if (!TextUtils.isEmpty(creditCardNo)) {
                if (!StringsKt.equals(creditCardNo, "-1", true)) {

                    if (StringsKt.contains(creditCardNo, "-", false)) {
                        creditCardNo = StringsKt.replace(creditCardNo, "-", "", false);
                    }

                }
                jsonObject.accumulate("CCNumber", creditCardNo);
                jsonObject.accumulate("CCExpDate", OrderHelper.INSTANCE.formatCardExpiry(creditCardExpDate));
                jsonObject.accumulate("CCZipCode", creditCardZipCode);
                jsonObject.accumulate("CCCVVNumber", creditCardCvvNo);
            } else {
                jsonObject.accumulate("CCNumber", "");
                jsonObject.accumulate("CCExpDate", "");
                jsonObject.accumulate("CCZipCode", "");
                jsonObject.accumulate("CCCVVNumber", "");
            }

            bjsPOSTRequest.setRequestJson(jsonObject.toString().trim());
            // A 200 reply stores the returned session headers before the body is taken; a null
            // body leaves result empty.
            BjsHttpResponse bjsResponse = BjsHTTPClient.doPost(activity, bjsPOSTRequest);
            if (bjsResponse.getStatusCode() == 200) {
                AppUtils.helper.saveSessionHeaders(activity, bjsResponse.getHeaders());

                if (bjsResponse.getResponseJson() != null) {
                    result = bjsResponse.getResponseJson();
                    Intrinsics.checkNotNullExpressionValue(result, "getResponseJson(...)");
                }
            } else {
                // Other non-200 statuses only leave result empty, which onPostExecute reports as
                // no response.
                if (bjsResponse.getStatusCode() == 401) {
                    unauthorized = true;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            // A failed peer verification is flagged so onPostExecute sends it to the SSL handler
            // instead of showing the no-response message.
            Logger.getLogger(BeerClubPurchaseTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            sslErrorOccurred = true;

        } catch (Exception e) {
            // Other failures are only logged. Because result is assigned last in the try, it stays
            // empty, and onPostExecute shows the no-response message.
            Logger.getLogger(BeerClubPurchaseTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        progressDialog = LoadingDialog.obtain(activity);
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.show();
    }

    @Override
    public void onPostExecute(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            Intrinsics.checkNotNull(progressDialog);
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Session state is cleared on every outcome, before any handler or callback runs.
        AppUtils.helper.clearSessionState(activity);
        if (unauthorized) {
            AppUtils.helper.handleUnauthorized(activity);
        } else if (sslErrorOccurred) {
            AppUtils.helper.handleSslError(activity);

        } else {
            try {
                String response;
                JSONArray infoarray;
                JSONObject jsonObj1;
                // An empty body means a non-200 reply or a failure in doInBackground, and the
                // noresponse_error string is shown.
                if (!TextUtils.isEmpty(result)) {

                    JSONObject APIResult = (new JSONObject(result)).getJSONObject("BeerClubPurchaseResult");
                    String status = APIResult.getString("Status");

                    // Status "1" reads the first Data entry and "0" shows the ErrorDesc of the
                    // Error object. Any other status shows nothing.
                    if (StringsKt.equals(status, "1", true)) {


                        infoarray = APIResult.getJSONArray("Data");

                        // An empty Data array ends here with nothing shown and no callback.
                        if (infoarray.length() > 0) {
                            jsonObj1 = infoarray.getJSONObject(0);
                            String ResultCode = jsonObj1.getString("ResultCode");

                            String ResultMessage = jsonObj1.getString("ResultMessage");
                            Intrinsics.checkNotNullExpressionValue(ResultMessage, "getString(...)");
                            errorMessage = ResultMessage;
                            // Only ResultCode "1" goes to the callback; any other code shows the
                            // server message if it is non-empty. For example, Data
                            // [{"ResultCode":"2","ResultMessage":"Card declined"}] shows "Card
                            // declined".
                            if (ResultCode.equals("1")) {
                                Intrinsics.checkNotNull(callback);
                                callback.onGiftCodeResult(errorMessage, ResultCode);

                            } else {
                                if (!TextUtils.isEmpty(jsonObj1.getString("ResultMessage"))) {
                                    AppUtils.helper.showErrorMessage(errorMessage);
                                }
                            }


                        }
                    } else if (StringsKt.equals(status, "0", true)) {
                        // Here Error is read as a single object, not as an array.
                        JSONObject errorArray = APIResult.getJSONObject("Error");
                        AppUtils.helper.showErrorMessage(errorArray.getString("ErrorDesc"));
                    }

                } else {
                    response = this.activity.getString(R.string.noresponse_error);
                    AppUtils.helper.showErrorMessage(response);

                    return;
                }
            } catch (Exception e) {

                // A malformed body, a missing key or an unset callback lands here. errorMessage is
                // either the default text or the server's ResultMessage, if that was already read.
                if (!TextUtils.isEmpty(errorMessage)) {
                    AppUtils.helper.showErrorMessage(errorMessage);
                }
                Logger.getLogger(BeerClubPurchaseTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }


    }

    /**
     * Empty holder created by the static block; it has no members.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
