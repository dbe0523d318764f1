/*
 * Sends one check's payment to the backend on a worker thread and reports the outcome to a
 * PaymentResultListener on the main thread. onPreExecute optionally shows one of two progress
 * dialogs. doInBackground builds a JSON request from the constructor values and stored
 * preferences, posts it, and parses the reply into resultCode, resultMessage and paymentId.
 * onPostExecute dismisses the dialog and passes those fields plus the success flag to the
 * listener, so resultListener must be assigned before the task finishes or onPostExecute throws.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.telemetry.DeviceInfoHelper;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;
import payment.PaymentResultListener;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Makes an API call to the backend server for sending the payment details of a check:
 * customer card details, selected tip, customer signature, checked items and the
 * final total amount to be paid.
 */

public final class ProcessPaymentTask extends AsyncTask<Void, Void, Boolean> {
    public final String checkDate;
    public final Context context;
    public final int checkNumber;
    /**
     * When false, no dialog is shown or dismissed, and useSpinner has no effect.
     */
    public final boolean showProgress;
    public final float discountAmount;
    public final float taxAmount;
    public final String creditCardZipCode;
    public final String creditCardExpiryDate;
    public final int guestOrderId;
    public final float checkSubTotal;
    public final String saveCreditCardDetails;
    public final int partyId;
    public final JSONArray giftCardList;
    public final String customerName;
    public final String customerSignature;
    public final float ccAmount;
    public final String cvvNumber;
    public final String tipAmount;
    public final int siteId;
    /**
     * Chooses the FunFactDialog when true and the LoadingDialog when false, but only if
     * showProgress is set.
     */
    public final boolean useSpinner;
    public final JSONArray itemList;
    public final Logger logger = Logger.getLogger(ProcessPaymentTask.class.getName());
    /**
     * Not final because doInBackground strips dashes from it in place, so the card details saved
     * after success use the stripped number.
     */
    public String creditCardNumber;
    /**
     * Stays empty unless the server's Data or Error block supplies a code, a 401 or 400 status is
     * seen, or the peer certificate is unverified.
     */
    public String resultCode = "";
    public String paymentId = "";
    public String guestEmail = "";
    public String guestPhone = "";
    /**
     * The constructor sets it to the network_connection_latest string, which is what the listener
     * receives when no later step overwrites it, for example on a 401 or a generic exception.
     */
    public String resultMessage;

    /**
     * Assigned from outside after construction; onPostExecute requires it to be non-null.
     */
    public PaymentResultListener resultListener;
    /**
     * At most one of this and loadingDialog is set by onPreExecute, and the one that is set is
     * cleared in onPostExecute.
     */
    public LoadingDialog progressDialog;
    public FunFactDialog loadingDialog;

    /**
     * Every reference argument is null-checked, so a null throws before any field is assigned;
     * numeric values are stored unchanged.
     */
    public ProcessPaymentTask(Context appContext, String checkDate, String customerName, String creditCardNumber, String creditCardExpiryDate, String cvvNumber, String tipToBePaid, String creditCardZipCode, String saveCreditCardDetails, String customerSignature, int siteId, int checkNumber, int guestOrderId, int partyId, float taxAmountToBePaid, float checkSubTotal, float discountAmountToBePaid, JSONArray gcJsonArray, boolean progress, boolean spinner, float ccAmount, JSONArray itemJsonArray) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(checkDate, "checkDate");
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        Intrinsics.checkNotNullParameter(creditCardNumber, "creditCardNumber");
        Intrinsics.checkNotNullParameter(creditCardExpiryDate, "creditCardExpiryDate");
        Intrinsics.checkNotNullParameter(cvvNumber, "cvvNumber");
        Intrinsics.checkNotNullParameter(tipToBePaid, "tipToBePaid");
        Intrinsics.checkNotNullParameter(creditCardZipCode, "creditCardZipCode");
        Intrinsics.checkNotNullParameter(saveCreditCardDetails, "saveCreditCardDetails");
        Intrinsics.checkNotNullParameter(customerSignature, "customerSignature");
        Intrinsics.checkNotNullParameter(gcJsonArray, "gcJsonArray");
        Intrinsics.checkNotNullParameter(itemJsonArray, "itemJsonArray");
        this.context = appContext;
        this.checkDate = checkDate;
        this.customerName = customerName;
        this.creditCardNumber = creditCardNumber;
        this.creditCardExpiryDate = creditCardExpiryDate;
        this.cvvNumber = cvvNumber;
        this.tipAmount = tipToBePaid;
        this.creditCardZipCode = creditCardZipCode;
        this.saveCreditCardDetails = saveCreditCardDetails;
        this.customerSignature = customerSignature;
        this.siteId = siteId;
        this.checkNumber = checkNumber;
        this.guestOrderId = guestOrderId;
        this.partyId = partyId;
        this.taxAmount = taxAmountToBePaid;
        this.checkSubTotal = checkSubTotal;
        this.discountAmount = discountAmountToBePaid;
        this.giftCardList = gcJsonArray;
        this.showProgress = progress;
        this.useSpinner = spinner;
        this.ccAmount = ccAmount;
        this.itemList = itemJsonArray;
        // The fallback message is read here, on the constructing thread, before doInBackground
        // runs.
        resultMessage = appContext.getResources().getString(R.string.network_connection_latest);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            JSONObject jObj = new JSONObject();
            jObj.accumulate("SiteId", Integer.valueOf(this.siteId));
            jObj.accumulate("CheckDate", this.checkDate);
            jObj.accumulate("CheckNumber", Integer.valueOf(this.checkNumber));
            jObj.accumulate("GOId", Integer.valueOf(this.guestOrderId));
            jObj.accumulate("PId", Integer.valueOf(this.partyId));
            // GuestName falls back to the stored guest customer id only for a guest whose stored
            // loyalty id is missing or 0. For example, a guest with loyalty id 0 sends the
            // customer id, while a guest with loyalty id 42 sends customerName.
            if (AppUtilsHelper.isGuestUser(this.context) && StringsKt.equals(PreferenceStore.getGuestLoyaltyPrefs(this.context).getString("loyaltyIdGuestUser", "0"), "0", true)) {
                jObj.accumulate("GuestName", PreferenceStore.getGuestCustomerPrefs(this.context).getString("customerIdGuestUser", "0"));
            } else {
                jObj.accumulate("GuestName", this.customerName);
            }
            // A guest sends the guest loyalty id, which defaults to 0; a signed-in user sends the
            // stored loyltyid value, which is null when unset.
            if (AppUtilsHelper.isGuestUser(this.context)) {
                jObj.accumulate("LoyaltyId", PreferenceStore.getGuestLoyaltyPrefs(this.context).getString("loyaltyIdGuestUser", "0"));
            } else {
                jObj.accumulate("LoyaltyId", PreferenceStore.getLoyaltyPrefs(this.context).getString("loyltyid", null));
            }
            // Dashes are removed and written back to the field, so 1234-5678 is sent as 12345678;
            // the later card save reads this stripped value.
            if (StringsKt.contains(this.creditCardNumber, "-", false)) {
                this.creditCardNumber = StringsKt.replace(this.creditCardNumber, "-", "", false);
                jObj.accumulate("CCNumber", this.creditCardNumber);
            } else {
                jObj.accumulate("CCNumber", this.creditCardNumber);
            }
            jObj.accumulate("CCExpDate", this.creditCardExpiryDate);
            jObj.accumulate("CCZipCode", this.creditCardZipCode);
            jObj.accumulate("CCCVVNumber", this.cvvNumber);
            jObj.accumulate("CheckSubTotal", Float.valueOf(this.checkSubTotal));
            jObj.accumulate("TipAmt", this.tipAmount);
            jObj.accumulate("DiscAmt", Float.valueOf(this.discountAmount));
            jObj.accumulate("TaxAmt", Float.valueOf(this.taxAmount));
            jObj.accumulate("SaveCC", this.saveCreditCardDetails);
            jObj.accumulate("DeviceType", "Phone");
            jObj.accumulate("DeviceName", "Android");
            jObj.accumulate("DeviceUUID", PreferenceStore.getDeviceUuid(this.context));
            jObj.accumulate("DeviceOSVersion", PreferenceStore.getDeviceOsVersion(this.context));
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            jObj.accumulate("AppVersion", packageInfo.versionName);
            jObj.accumulate("CCSig", this.customerSignature);
            jObj.accumulate("CCAmt", Float.valueOf(this.ccAmount));
            // GCList is added only when the array has at least one entry, so an empty gift card
            // list leaves the key out.
            if (this.giftCardList.length() > 0) {
                jObj.accumulate("GCList", this.giftCardList);
            }
            if (AppUtilsHelper.isGuestUser(this.context)) {
                // The phone number has no default, so a missing stored value makes checkNotNull
                // throw; the generic catch then returns false with the default message.
                String string = PreferenceStore.getGuestUserPrefs(this.context).getString("phonenumber", null);
                Intrinsics.checkNotNull(string);
                this.guestPhone = string;
            } else {
                String string2 = PreferenceStore.getUserProfilePrefs(this.context).getString("Phone", null);
                Intrinsics.checkNotNull(string2);
                this.guestPhone = string2;
            }
            if (AppUtilsHelper.isGuestUser(this.context)) {
                // Email defaults to empty, so a missing stored email sends an empty GuestEmail
                // instead of failing.
                String string3 = PreferenceStore.getGuestUserPrefs(this.context).getString("guestuseremail", "");
                Intrinsics.checkNotNull(string3);
                this.guestEmail = string3;
            } else {
                String string4 = PreferenceStore.getUserProfilePrefs(this.context).getString("email", "");
                Intrinsics.checkNotNull(string4);
                this.guestEmail = string4;
            }
            jObj.accumulate("GuestEmail", this.guestEmail);
            jObj.accumulate("GuestPhone", this.guestPhone);
            // The wlan0 and eth0 interfaces are looked up before the guest IP address is read
            AppUtilsHelper appUtilsHelper = AppUtils.helper;
            appUtilsHelper.getClass();
            AppUtils.getInterfaceAddress("wlan0");
            appUtilsHelper.getClass();
            AppUtils.getInterfaceAddress("eth0");
            appUtilsHelper.getClass();
            jObj.accumulate("GuestIP", AppUtils.getIpAddress());
            jObj.accumulate("ForterTokenId", DeviceInfoHelper.getForterTokenId(this.context));
            jObj.accumulate("UserAgent", PreferenceStore.getDeviceOsVersion(this.context) + "," + packageInfo.versionName);
            jObj.accumulate("ItemList", this.itemList);
            // This trimmed string is the body that is posted; the logged copy below is built
            // separately.
            String jSONParser = jObj.toString().trim();
            if (AppUtilsHelper.isDebugMode()) {
                // Card data is left out of the log
                JSONObject logObj = new JSONObject(jObj.toString());
                logObj.remove("CCNumber");
                logObj.remove("CCExpDate");
                logObj.remove("CCCVVNumber");
                logObj.remove("CCSig");
                Log.i("ProcessPaymentP3Request", logObj.toString());
            }
            BjsPOSTRequest bjsRequest = new BjsPOSTRequest();
            bjsRequest.setRequestUrl("https://services1.dining.example/Api/MobilePay.svc/ProcessPaymentP3".trim());
            bjsRequest.setRequestJson(jSONParser);
            bjsRequest.setHeadersRequired(true);
            bjsRequest.setLoginOrRegToBePerformed(false);
            // The response is returned directly, so this call blocks the worker thread until the
            // reply arrives.
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, bjsRequest);
            if (AppUtilsHelper.isDebugMode()) {
                Log.i("ProcessPaymentP3Request", String.valueOf(response));
            }
            if (response.getStatusCode() == 200) {
                // Response headers are stored only on a 200 answer, and before the body is
                // checked.
                AppUtilsHelper.saveHeaders(this.context, response.getHeaders());
                // A missing or empty body on a 200 gives false with a fixed message and leaves
                // resultCode empty.
                if (response.getResponseJson() == null || StringsKt.equals(response.getResponseJson(), "", true)) {
                    this.resultMessage = "We're sorry. We encountered an error contacting our server to process your payment. Please try again.";
                    return false;
                }
                // The reply must hold ProcessPaymentP3Result with a Status, plus Data when Status
                // is 1 or Error when it is 0; a missing key throws JSONException, which the
                // generic catch turns into false.
                JSONObject rootObj = new JSONObject(response.getResponseJson()).getJSONObject("ProcessPaymentP3Result");
                String status = rootObj.getString("Status");
                if (StringsKt.equals(status, "1", true)) {
                    JSONArray resultData = rootObj.getJSONArray("Data");
                    // Only the first Data entry is read; an empty Data array throws and ends in
                    // the generic catch.
                    JSONObject dataObj = resultData.getJSONObject(0);
                    String string5 = dataObj.getString("ResultCode");
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    this.resultCode = string5;
                    String string6 = dataObj.getString("PaymentId");
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                    this.paymentId = string6;
                    // A non-empty PaymentId is also stored on the application instance, even when
                    // ResultCode is not 1.
                    if (!TextUtils.isEmpty(string6)) {
                        BjsApplication b = BjsApplication.Companion.getInstance();
                        Intrinsics.checkNotNull(b);
                        b.paymentId = this.paymentId;
                    }
                    this.resultMessage = dataObj.getString("ResultMessage");
                    // The card is saved only when ResultCode is 1 and the caller passed an
                    // uppercase Y; a lowercase y does not save it.
                    if (this.resultCode.equals("1") && this.saveCreditCardDetails.equals("Y")) {
                        AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                        appUtilsHelper2.getClass();
                        PreferenceStore.saveCreditCardDetails(this.context, AppUtils.encodeCardNumber(this.creditCardNumber), this.creditCardExpiryDate, this.creditCardZipCode, this.cvvNumber);
                    }
                    return Boolean.valueOf(StringsKt.equals(this.resultCode, "1", true));
                }
                // Any Status other than 1 or 0 gives the payment_unsuccessful message and leaves
                // resultCode empty.
                if (!StringsKt.equals(status, "0", true)) {
                    this.resultMessage = this.context.getResources().getString(R.string.payment_unsuccessful);
                    return false;
                }
                // Status 0 carries the failure in Error, whose ErrorCode and ErrorDesc replace
                // resultCode and resultMessage.
                JSONObject errorObj = rootObj.getJSONObject("Error");
                String string7 = errorObj.getString("ErrorCode");
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                this.resultCode = string7;
                this.resultMessage = errorObj.getString("ErrorDesc");
                return false;
            } else if (response.getStatusCode() == 401) {
                // A 401 reports this fixed code and keeps the default message.
                this.resultCode = "-903";
                return false;
            } else if (response.getStatusCode() == 400) {
                // A 400 reports 400 as the code and keeps the default message.
                this.resultCode = "400";
                return false;
            } else {
                // Any other status passes the raw response body to the listener as the message,
                // and that body may be null.
                this.resultMessage = response.getResponseJson();
                return false;
            }
        } catch (SSLPeerUnverifiedException sslPeerUnverifiedException) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) sslPeerUnverifiedException);
            // An unverified server certificate is reported with this fixed code. Other exceptions
            // keep whatever code and message were set before the throw.
            this.resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION";
            return false;
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            return false;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (this.showProgress) {
          FunFactDialog funFactDialog = this.loadingDialog;
          if (funFactDialog != null) {
              funFactDialog.dismiss();
              this.loadingDialog = null;
          } else {
              LoadingDialog loadingDialog2 = this.progressDialog;
              if (loadingDialog2 != null) {
                  loadingDialog2.dismiss();
                  this.progressDialog = null;
              }
          }
        }
        PaymentResultListener paymentResultListener = this.resultListener;
        Intrinsics.checkNotNull(paymentResultListener);
        String resultCode = this.resultCode;
        String resultMessage = this.resultMessage;
        String paymentId = this.paymentId;
        Intrinsics.checkNotNull(aBoolean);
        boolean booleanValue = aBoolean.booleanValue();
        paymentResultListener.onPaymentResult(resultCode, resultMessage, paymentId, booleanValue);
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        if (AppUtils.loggingEnabled) {
            String tag = "perf";
            Log.d(tag, ProcessPaymentTask.class.toString() + "Service Call got Called");
        }
        if (this.showProgress) {
            if (this.useSpinner) {
              this.loadingDialog = FunFactDialog.getInstance(this.context);
              FunFactDialog funFactDialog = this.loadingDialog;
              Intrinsics.checkNotNull(funFactDialog);
              funFactDialog.show();
            } else {
              this.progressDialog = LoadingDialog.obtain(this.context);
              LoadingDialog loadingDialog2 = this.progressDialog;
              Intrinsics.checkNotNull(loadingDialog2);
              loadingDialog2.show();
            }
        }
    }

    /**
     * Holds no members; the static block creates one instance and keeps no reference to it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        new Companion(null);
    }
}
