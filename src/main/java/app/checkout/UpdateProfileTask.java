/*
 * Sends the signed-in member's profile, stored card and club-payment details to the UpdateProfile
 * service on a background thread, then applies the reply to shared app state. onPreExecute shows a
 * LoadingDialog. doInBackground builds a JSON body from the constructor fields, the
 * rewards-preference loyalty id and static OrderHelper state, posts it, and returns the response
 * body, or "" on a non-200 status or an exception. onPostExecute dismisses the dialog and branches
 * first on the unauthorized and failed flags set during the background step. On Status "1" it
 * copies the returned card and club values into this task's fields, OrderHelper statics and
 * PreferenceStore, then notifies profileCallback or messageCallback depending on fragmentName.
 */
package app.checkout;

import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.listeners.MessageCallback;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BeerClubShareInfoList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.Membership;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import java.util.logging.Logger;

import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String result is either the raw response JSON or "" for every failure path, so onPostExecute
 * can only tell failures apart through the failed and unauthorized fields set on the worker
 * thread.
 */
public final class UpdateProfileTask extends AsyncTask<Void, Void, String> {
    private static final Companion Companion = new Companion(null);
    /**
     * Serves as the Context for preferences, string resources, the HTTP client, the loading dialog
     * and the toasts for the whole life of the task.
     */
    public final Activity appContext;
    public final String bcAddress1;
    public final String bcAddress2;
    /**
     * The club card fields are not final because onPostExecute overwrites them with the server's
     * values before passing them to PreferenceStore.saveBeerClubMember.
     */
    public String bcCCCvvNo;
    public String bcCCExpDate;
    public String bcCCZipCode;
    public String bcCreditCardNo;
    public final String bcCity;
    public String bcPaymentOption;
    public final String bcState;
    public final String bcZipCode;
    /**
     * Starts as "" in the constructor and is replaced in onPostExecute with the value stored under
     * "beerClubExpiresMessage" in the "MemoryBC" preferences, not with anything from the response.
     */
    public String beerClubExpiresMessage;
    public final String birthDate;
    public final String ccMobilePayment;
    public final String email;
    public final boolean emailOptIn;
    public final String emailOptInBeerClub;
    public final String emailOptInMarketing;
    public final String fragmentName;
    public final String phone;
    public final String pickupLocation;
    /**
     * The saved-card fields hold the card on file: doInBackground strips dashes from
     * savedCreditCardNo in place, and onPostExecute replaces all four with the server's values.
     */
    public String savedCCCvvNo;
    public String savedCCExpDate;
    public String savedCCZipCode;
    public String savedCreditCardNo;
    public final String siteId;
    public final boolean smsOptIn;
    public final String firstName;
    public final String lastName;
    public final String password;
    /**
     * Created and shown in onPreExecute, and set back to null once onPostExecute has dismissed it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Optional; when null, onPostExecute skips both showError and showMessage.
     */
    public MessageCallback profileCallback;
    public BeerClubExpiredHandler messageCallback;
    /**
     * Set only when doInBackground catches SSLPeerUnverifiedException; onPostExecute then shows
     * the unexpected-error message instead of parsing the result.
     */
    public boolean failed;
    /**
     * Read from the rewards preferences in doInBackground and later passed to
     * profileCallback.showMessage, which requires it to be non-null.
     */
    public String loyaltyId;
    public String profileToken;
    /**
     * Filled from Data[0].ResultMessage; if parsing fails after that point, the catch block in
     * onPostExecute still shows it as a toast.
     */
    public String resultMessage;
    /**
     * Set on an HTTP 401 and checked before failed in onPostExecute, so an unauthorized reply is
     * always handled as such.
     */
    public boolean unauthorized;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Stores the arguments in fields without sending anything. Every reference parameter except
     * pickupLocation goes through Intrinsics.checkNotNullParameter, so a null value throws here,
     * before the task can run.
     */
    public UpdateProfileTask(@SuppressLint("StaticFieldLeak") Activity appContext, String fragmentName, String siteID, String firstName, String lastName, String email, String phone, String birthDateValue,
                             String pw, boolean smsOptIn, boolean emailOptIn, boolean ignoredFlag, String bcAddress1,
                             String bcAddress2, String bcCity, String bcState, String bcZipCode,
                             String bcPaymentOption, String bcCreditCardNo, String bcCCExpDate,
                             String bcCCZipCode, String bcCCCvvNo, String savedCreditCardNo,
                             String savedCCExpDate, String savedCCCvvNo, String savedCCZipCode,
                             String pickupLocation, String ccMobilePayment, String bcEmailOptInMarketing,
                             String bcEmailOptInBeerClub, String preferredLocation) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        Intrinsics.checkNotNullParameter(siteID, "siteID");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(birthDateValue, "birthDateValue");
        Intrinsics.checkNotNullParameter(pw, "pw");
        Intrinsics.checkNotNullParameter(bcAddress1, "bcAddress1");
        Intrinsics.checkNotNullParameter(bcAddress2, "bcAddress2");
        Intrinsics.checkNotNullParameter(bcCity, "bcCity");
        Intrinsics.checkNotNullParameter(bcState, "bcState");
        Intrinsics.checkNotNullParameter(bcZipCode, "bcZipCode");
        Intrinsics.checkNotNullParameter(bcPaymentOption, "bcPaymentOption");
        Intrinsics.checkNotNullParameter(bcCreditCardNo, "bcCreditCardNo");
        Intrinsics.checkNotNullParameter(bcCCExpDate, "bcCCExpDate");
        Intrinsics.checkNotNullParameter(bcCCZipCode, "bcCCZipCode");
        Intrinsics.checkNotNullParameter(bcCCCvvNo, "bcCCCvvNo");
        Intrinsics.checkNotNullParameter(savedCreditCardNo, "savedCreditCardNo");
        Intrinsics.checkNotNullParameter(savedCCExpDate, "savedCCExpDate");
        Intrinsics.checkNotNullParameter(savedCCCvvNo, "savedCCCvvNo");
        Intrinsics.checkNotNullParameter(savedCCZipCode, "savedCCZipCode");
        Intrinsics.checkNotNullParameter(ccMobilePayment, "ccMobilePayment");
        Intrinsics.checkNotNullParameter(bcEmailOptInMarketing, "bcEmailOptInMarketing");
        Intrinsics.checkNotNullParameter(bcEmailOptInBeerClub, "bcEmailOptInBeerClub");
        Intrinsics.checkNotNullParameter(preferredLocation, "preferredLocation");

        this.appContext = appContext;
        this.fragmentName = fragmentName;
        this.siteId = siteID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.birthDate = birthDateValue;
        this.password = pw;
        this.smsOptIn = smsOptIn;
        this.emailOptIn = emailOptIn;
        this.bcAddress1 = bcAddress1;
        this.bcAddress2 = bcAddress2;
        this.bcCity = bcCity;
        this.bcState = bcState;
        this.bcZipCode = bcZipCode;
        this.bcPaymentOption = bcPaymentOption;
        this.bcCreditCardNo = bcCreditCardNo;
        this.bcCCExpDate = bcCCExpDate;
        this.bcCCZipCode = bcCCZipCode;
        this.bcCCCvvNo = bcCCCvvNo;
        this.savedCreditCardNo = savedCreditCardNo;
        this.savedCCExpDate = savedCCExpDate;
        this.savedCCCvvNo = savedCCCvvNo;
        this.savedCCZipCode = savedCCZipCode;
        this.pickupLocation = pickupLocation;
        this.ccMobilePayment = ccMobilePayment;
        this.emailOptInMarketing = bcEmailOptInMarketing;

        this.emailOptInBeerClub = bcEmailOptInBeerClub;
        // Kept non-null until onPostExecute reads the stored message.
        this.beerClubExpiresMessage = "";
    }

    /**
     * Runs on the worker thread and must not touch views. A 200 reply returns its body, a 401
     * returns "" and sets unauthorized, and any other status returns "". Every exception also
     * returns "", with SSL peer failures additionally setting failed.
     */
    @Override
    public final String doInBackground(Void[] arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        try {
            SharedPreferences memory = PreferenceStore.getMemoryPrefsForRewards(appContext);
            // The rewards preferences are read with the key "loyltyid", spelled as here.
            // onPostExecute reads the same key again, but from the "Memory" preferences.
            loyaltyId = memory.getString("loyltyid", null);
            String apiResponse;
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            // trim surrounding whitespace from the request URL
            int i = 0;
            // Trims characters at or below code 32 from both ends. i moves forward past leading
            // blanks, length moves back past trailing ones, and subSequence(i, length + 1) keeps
            // the middle. For example, "  ab " gives i=2 and length 3, so the result is "ab".
            int length = "https://services1.restaurant.example/Services/Account.svc/UpdateProfile".length() - 1;
            boolean urlStartFound = false;
            while (i <= length) {
                boolean urlCharBlank = Intrinsics.compare((int) "https://services1.restaurant.example/Services/Account.svc/UpdateProfile".charAt(!urlStartFound ? i : length), 32) <= 0;
                if (!urlStartFound) {
                    if (!urlCharBlank) {
                        urlStartFound = true;
                    } else {
                        i++;
                    }
                } else if (!urlCharBlank) {
                    break;
                } else {
                    length--;
                }
            }
            bjsPOSTRequest.setRequestUrl("https://services1.restaurant.example/Services/Account.svc/UpdateProfile".subSequence(i, length + 1).toString());
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            // accumulate stores a value the first time a key is used but turns the value into a
            // JSONArray if the key is added again. Each branch below therefore adds each BC key at
            // most once, and the later BCState override uses put so the value is replaced instead.
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("LoyaltyId", loyaltyId);
            jSONObject.accumulate("Password", password);
            jSONObject.accumulate("FirstName", firstName);
            jSONObject.accumulate("LastName", lastName);
            jSONObject.accumulate("BirthDate", birthDate);
            jSONObject.accumulate("Email", email);
            jSONObject.accumulate("Phone", phone);
            // TextUtils.isEmpty covers both null and "". An empty siteId is sent as the number 0,
            // while a value such as "12" is sent as the string "12".
            if (TextUtils.isEmpty(siteId) || Intrinsics.areEqual(siteId, "")) {
                jSONObject.accumulate("SiteId", Integer.parseInt("0"));
            } else {
                jSONObject.accumulate("SiteId", siteId);
            }
            // These profile fields are always sent as fixed values: Over18 is always "Y" and the
            // rest are empty strings.
            jSONObject.accumulate("Over18", "Y");
            jSONObject.accumulate("Allergies", "");
            jSONObject.accumulate("FavoriteFood", "");
            jSONObject.accumulate("FavoriteBeverage", "");
            jSONObject.accumulate("KidsUnder12", "");
            jSONObject.accumulate("PointBalance", "");
            // Preference reads go through context, which falls back to the application context
            // from BjsApplication when appContext is null.
            Context context = appContext;
            if (context == null) {
                context = BjsApplication.Companion.getAppContext();
            }
            // EmailOptIn comes from the "email_toggleButton" flag in the "Memory" preferences, not
            // from the emailOptIn field. EmailLoyaltyOptIn likewise comes from "text_offeremail".
            // Both are sent as the localized msg_yes or msg_no strings.
            boolean isSaveBCDetails = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("email_toggleButton", false);
            // String.valueOf on a boolean yields "true" or "false", so this compare simply maps
            // true to "True" and false to "False".
            jSONObject.accumulate("SMSOptIn", StringsKt.equals(String.valueOf(smsOptIn), "true", true) ? "True" : "False");
            jSONObject.accumulate("EmailOptIn", StringsKt.equals(String.valueOf(isSaveBCDetails), "true", true) ? appContext.getString(R.string.msg_yes) : appContext.getString(R.string.msg_no));
            boolean savePerksDetails = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("text_offeremail", false);
            jSONObject.accumulate("EmailLoyaltyOptIn", StringsKt.equals(String.valueOf(savePerksDetails), "true", true) ? appContext.getString(R.string.msg_yes) : appContext.getString(R.string.msg_no));
            jSONObject.accumulate("SpecialRequest", "");
            jSONObject.accumulate("ZipCode", bcZipCode);
            jSONObject.accumulate("BeerDrinker", "");
            jSONObject.accumulate("HaveKidsUnder12", "");
            jSONObject.accumulate("MilitaryServiceStatus", "");
            jSONObject.accumulate("PrefOccasionsToVisitBJs", "");
            // With a saved card, dashes are removed unless the number is exactly "-1", so
            // "4111-1111-1111-1111" becomes "4111111111111111" while "-1" is sent unchanged. The
            // field itself is reassigned, so the stripped value persists. Without a saved card,
            // all four card keys are sent as "".
            if (!TextUtils.isEmpty(savedCreditCardNo)) {
                if (!StringsKt.equals(savedCreditCardNo, "-1", true) && StringsKt.contains(savedCreditCardNo, "-", false)) {
                    savedCreditCardNo = StringsKt.replace(savedCreditCardNo, "-", "", false);
                }
                jSONObject.accumulate("CCNumber", savedCreditCardNo);
                jSONObject.accumulate("CCExpDate", OrderHelper.formatCardExpiry(savedCCExpDate));
                jSONObject.accumulate("CCCVVNumber", savedCCCvvNo);
                jSONObject.accumulate("CCZipCode", savedCCZipCode);
            } else {
                jSONObject.accumulate("CCNumber", "");
                jSONObject.accumulate("CCExpDate", "");
                jSONObject.accumulate("CCCVVNumber", "");
                jSONObject.accumulate("CCZipCode", "");
            }
            // For payment option "7" with a club card, the full card, pickup and address keys are
            // sent, with a blank CVV sent as "XXX" and a blank zip as "XXXXX". Without a card, the
            // card keys are blank and only the option and pickup location go with them, with no
            // address keys.
            if (bcPaymentOption.equals("7")) {
                if (!TextUtils.isEmpty(bcCreditCardNo)) {
                    jSONObject.accumulate("BCCCNumber", bcCreditCardNo);
                    jSONObject.accumulate("BCCCExpDate", OrderHelper.formatCardExpiry(bcCCExpDate));
                    jSONObject.accumulate("BCPickupLocation", pickupLocation);
                    jSONObject.accumulate("BCPaymentOption", bcPaymentOption);
                    if (TextUtils.isEmpty(bcCCCvvNo)) {
                        jSONObject.accumulate("BCCCCVVNumber", "XXX");
                    } else {
                        jSONObject.accumulate("BCCCCVVNumber", bcCCCvvNo);
                    }
                    if (TextUtils.isEmpty(bcCCZipCode)) {
                        jSONObject.accumulate("BCCCZipCode", "XXXXX");
                    } else {
                        jSONObject.accumulate("BCCCZipCode", bcCCZipCode);
                    }
                    jSONObject.accumulate("BCAddress1", bcAddress1);
                    jSONObject.accumulate("BCAddress2", bcAddress2);
                    jSONObject.accumulate("BCCity", bcCity);
                    jSONObject.accumulate("BCState", bcState);
                } else {
                    jSONObject.accumulate("BCCCNumber", "");
                    jSONObject.accumulate("BCCCZipCode", "");
                    jSONObject.accumulate("BCCCExpDate", "");
                    jSONObject.accumulate("BCCCCVVNumber", "");
                    jSONObject.accumulate("BCPaymentOption", bcPaymentOption);
                    jSONObject.accumulate("BCPickupLocation", pickupLocation);
                }
            } else if (!TextUtils.isEmpty(bcCreditCardNo)) {
                jSONObject.accumulate("BCCCNumber", bcCreditCardNo);
                if (TextUtils.isEmpty(bcCCCvvNo)) {
                    jSONObject.accumulate("BCCCCVVNumber", "XXX");
                } else {
                    jSONObject.accumulate("BCCCCVVNumber", bcCCCvvNo);
                }
                if (TextUtils.isEmpty(bcCCZipCode)) {
                    jSONObject.accumulate("BCCCZipCode", "XXXXX");
                } else {
                    jSONObject.accumulate("BCCCZipCode", bcCCZipCode);
                }
                jSONObject.accumulate("BCCCExpDate", OrderHelper.formatCardExpiry(bcCCExpDate));
                if (!TextUtils.isEmpty(bcCreditCardNo)) {
                    jSONObject.accumulate("BCPickupLocation", pickupLocation);
                    jSONObject.accumulate("BCPaymentOption", bcPaymentOption);
                }
                jSONObject.accumulate("BCAddress1", bcAddress1);
                jSONObject.accumulate("BCAddress2", bcAddress2);
                jSONObject.accumulate("BCCity", bcCity);
                jSONObject.accumulate("BCState", bcState);
            } else {
                jSONObject.accumulate("BCCCNumber", "");
                jSONObject.accumulate("BCCCZipCode", "");
                jSONObject.accumulate("BCCCExpDate", "");
                jSONObject.accumulate("BCCCCVVNumber", "");
                if (!TextUtils.isEmpty(OrderHelper.pendingPaymentOption)) {
                    // The pending option is also copied into selectedSiteId and marks the club
                    // available in both preferences and OrderHelper. It is cleared here, before
                    // the post, so it is consumed whatever the outcome of the request.
                    OrderHelper.selectedSiteId = OrderHelper.pendingPaymentOption;
                    PreferenceStore.saveBeerClubAvailable(appContext, true);
                    OrderHelper.beerClubAvailable = true;
                    jSONObject.accumulate("BCPaymentOption", OrderHelper.pendingPaymentOption);
                    OrderHelper.pendingPaymentOption = "";
                    jSONObject.accumulate("BCPickupLocation", pickupLocation);
                } else if (!TextUtils.isEmpty(OrderHelper.beerClubPaymentOption) && Integer.parseInt(OrderHelper.beerClubPaymentOption) > 1) {
                    jSONObject.accumulate("BCPaymentOption", OrderHelper.beerClubPaymentOption);
                    jSONObject.accumulate("BCAddress1", bcAddress1);
                    jSONObject.accumulate("BCAddress2", bcAddress2);
                    jSONObject.accumulate("BCCity", bcCity);
                    jSONObject.accumulate("BCState", bcState);
                    jSONObject.accumulate("BCPickupLocation", pickupLocation);
                } else {
                    jSONObject.accumulate("BCPaymentOption", 0);
                    jSONObject.accumulate("BCAddress1", bcAddress1);
                    jSONObject.accumulate("BCAddress2", bcAddress2);
                    jSONObject.accumulate("BCCity", bcCity);
                    jSONObject.accumulate("BCState", bcState);
                    jSONObject.accumulate("BCPickupLocation", "");
                }
            }
            jSONObject.accumulate("CCMobilePayment", ccMobilePayment);
            jSONObject.accumulate("BCEmailOptInMarketing", emailOptInMarketing);
            jSONObject.accumulate("BCEmailOptInBeerClub", emailOptInBeerClub);
            // BCGiftCode is added only when OrderHelper.giftCode is set; otherwise the key is
            // absent.
            if (!TextUtils.isEmpty(OrderHelper.giftCode)) {
                jSONObject.accumulate("BCGiftCode", OrderHelper.giftCode);
            }
            // Any state value containing the lowercase text "state" is blanked. Because put adds
            // the key as well as replacing it, BCState is then present as "" even in branches that
            // sent no address.
            if (!TextUtils.isEmpty(bcState) && StringsKt.contains(bcState, "state", false)) {
                jSONObject.put("BCState", "");
            }
            String requestJson = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            // trim surrounding whitespace from the request body
            int length2 = requestJson.length() - 1;
            int i2 = 0;
            boolean jsonStartFound = false;
            while (i2 <= length2) {
                boolean jsonCharBlank = Intrinsics.compare((int) requestJson.charAt(!jsonStartFound ? i2 : length2), 32) <= 0;
                if (!jsonStartFound) {
                    if (!jsonCharBlank) {
                        jsonStartFound = true;
                    } else {
                        i2++;
                    }
                } else if (!jsonCharBlank) {
                    break;
                } else {
                    length2--;
                }
            }
            bjsPOSTRequest.setRequestJson(requestJson.subSequence(i2, length2 + 1).toString());
            // On 200, the response headers are stored through AppUtils.storeHeaders before the
            // body is returned, and a null body becomes "".
            BjsHttpResponse bjsHTTPData = BjsHTTPClient.doPost(appContext, bjsPOSTRequest);
            if (bjsHTTPData.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context mContext = appContext;
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.storeHeaders(mContext, bjsHTTPData.getHeaders());
                apiResponse = bjsHTTPData.getResponseJson() != null ? bjsHTTPData.getResponseJson() : "";
                Intrinsics.checkNotNullExpressionValue(apiResponse, "getResponseJson(...)");
                return apiResponse;
            }
            // Only 401 is singled out; every other non-200 status returns "", which onPostExecute
            // reports as a service problem.
            if (bjsHTTPData.getStatusCode() == 401) {
                unauthorized = true;
            }
            return "";
        } catch (SSLPeerUnverifiedException e) {
            Logger.getLogger(UpdateProfileTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            failed = true;
        } catch (Exception e) {
            Logger.getLogger(UpdateProfileTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return "";
    }

    @Override
    public final void onPostExecute(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        // The dialog is dismissed and the field nulled only when it is still showing; otherwise
        // the field is left unchanged.
        if (loadingDialog != null) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog.isShowing()) {
                LoadingDialog loadingDialog2 = loadingDialog;
                Intrinsics.checkNotNull(loadingDialog2);
                loadingDialog2.dismiss();
                this.loadingDialog = null;
            }
        }
        AppUtils.Companion appUtilsHelper = AppUtils.helper;
        Context mContext = appContext;
        appUtilsHelper.getClass();
        // hideProgress runs on every path, before any branching on the result.
        AppUtils.AppUtilsHelper.hideProgress(mContext);

        if (unauthorized) {
            appUtilsHelper.handleUnauthorized(mContext);
        } else if (failed) {
            AppUtils.AppUtilsHelper.showUnexpectedError(mContext);
        } else {
            try {
                // An empty result covers any non-200 status other than 401 and any exception other
                // than an SSL peer failure.
                if (TextUtils.isEmpty(result)) {
                    AppUtils.currentContext = mContext;
                    AppUtils.AppUtilsHelper.showErrorToast("Problem with service, try later");
                    return;
                }
                // Expects an object of the form
                // {"UpdateProfileResult":{"Status":..,"Data":[{..}],"Error":{..}}}. Status is
                // compared case-insensitively with "1" and "0", and any other value does nothing
                // further.
                JSONObject resultJson = new JSONObject(result).getJSONObject("UpdateProfileResult");
                String status = resultJson.getString("Status");
                if (StringsKt.equals(status, "1", true)) {
                    // Only the first Data element is read. A missing key anywhere below throws
                    // JSONException, which goes to the catch block.
                    JSONArray dataArray = resultJson.getJSONArray("Data");
                    Intrinsics.checkNotNull(dataArray);
                    JSONObject data = dataArray.getJSONObject(0);
                    resultMessage = data.getString("ResultMessage");
                    OrderHelper.selectedCity = "";
                    String beerClubText = data.getString("BeerClubText");
                    String beerClubText2 = data.getString("BeerClubText2");
                    String beerClubHelp1 = data.getString("BeerClubHelp1");
                    String beerClubHelp2 = data.getString("BeerClubHelp2");
                    String beerClubPickupLocation = data.getString("BeerClubPickupLocation");
                    String beerClubPickupTime = data.getString("BeerClubPickupTime");
                    String beerClubPickupBy = data.getString("BeerClubPickupBy");
                    String beerClubCycleCharge = data.getString("BeerClubCycleCharge");
                    String beerClubAnnualCharge = data.getString("BeerClubAnnualCharge");
                    String beerClubNextChargeOn = data.getString("BeerClubNextChargeOn");
                    String beerClubExpiresOn = data.getString("BeerClubExpiresOn");
                    SharedPreferences beerClubExpiredPreferences = mContext.getSharedPreferences("MemoryBC", Context.MODE_PRIVATE);
                    beerClubExpiresMessage = String.valueOf(beerClubExpiredPreferences.getString("beerClubExpiresMessage", ""));
                    String beerClubShareInfo = data.getString("BeerClubShareInfo");
                    // The server's card and club values replace the ones this task was built with,
                    // and it is these values that saveBeerClubMember stores below.
                    String memCCTabValue = data.getString("CCNumber");
                    Intrinsics.checkNotNullExpressionValue(memCCTabValue, "getString(...)");
                    savedCreditCardNo = memCCTabValue;
                    String memCvvValue = data.getString("CCCVVNumber");
                    Intrinsics.checkNotNullExpressionValue(memCvvValue, "getString(...)");
                    savedCCCvvNo = memCvvValue;
                    String savedExpCCValue = data.getString("CCExpDate");
                    Intrinsics.checkNotNullExpressionValue(savedExpCCValue, "getString(...)");
                    savedCCExpDate = savedExpCCValue;
                    String memZipCodeValue = data.getString("CCZipCode");
                    Intrinsics.checkNotNullExpressionValue(memZipCodeValue, "getString(...)");
                    savedCCZipCode = memZipCodeValue;
                    String memBCCreditValue = data.getString("BeerClubCCNumber");
                    Intrinsics.checkNotNullExpressionValue(memBCCreditValue, "getString(...)");
                    bcCreditCardNo = memBCCreditValue;
                    String memBCCCCvvValue = data.getString("BeerClubCCCVVNumber");
                    Intrinsics.checkNotNullExpressionValue(memBCCCCvvValue, "getString(...)");
                    bcCCCvvNo = memBCCCCvvValue;
                    String bcExpCCValue = data.getString("BeerClubCCExpDate");
                    Intrinsics.checkNotNullExpressionValue(bcExpCCValue, "getString(...)");
                    bcCCExpDate = bcExpCCValue;
                    String memBCCZipCodeValue = data.getString("BeerClubCCZipCode");
                    Intrinsics.checkNotNullExpressionValue(memBCCZipCodeValue, "getString(...)");
                    bcCCZipCode = memBCCZipCodeValue;
                    String beerClubPaymentOption = data.getString("BeerClubPaymentOption");
                    Intrinsics.checkNotNullExpressionValue(beerClubPaymentOption, "getString(...)");
                    bcPaymentOption = beerClubPaymentOption;
                    // Each OrderHelper club static is blanked and then reassigned. selectedTime
                    // stays "" unless the condition below sets it.
                    OrderHelper.beerClubText = "";
                    OrderHelper.beerClubText2 = "";
                    OrderHelper.beerClubPickupBy = "";
                    OrderHelper.beerClubHelp1 = "";
                    OrderHelper.beerClubHelp2 = "";
                    OrderHelper.beerClubCycleCharge = "";
                    OrderHelper.beerClubAnnualCharge = "";
                    OrderHelper.selectedTime = "";
                    OrderHelper.beerClubPickupTime = "";
                    OrderHelper.beerClubPickupLocation = "";
                    OrderHelper.beerClubNextChargeOn = "";
                    OrderHelper.beerClubText = beerClubText;
                    OrderHelper.beerClubText2 = beerClubText2;
                    OrderHelper.beerClubPickupBy = beerClubPickupBy;
                    OrderHelper.beerClubHelp1 = beerClubHelp1;
                    OrderHelper.beerClubHelp2 = beerClubHelp2;
                    OrderHelper.beerClubCycleCharge = beerClubCycleCharge;
                    OrderHelper.beerClubAnnualCharge = beerClubAnnualCharge;
                    OrderHelper.beerClubPickupTime = beerClubPickupTime;
                    OrderHelper.beerClubPickupLocation = beerClubPickupLocation;
                    OrderHelper.beerClubNextChargeOn = beerClubNextChargeOn;
                    OrderHelper.beerClubExpiresOn = beerClubExpiresOn;
                    // For example, with a club card and option "3", selectedTime becomes "1" and
                    // the member flag is saved. With option "7", neither happens.
                    if (!TextUtils.isEmpty(bcCreditCardNo) && !bcPaymentOption.equals("7")) {
                        OrderHelper.selectedTime = "1";
                        PreferenceStore.saveBeerClubMemberFlag(appContext, true);
                    }
                    // BeerClubShareInfo arrives as JSON array text, which Gson parses into a
                    // BeerClubShareInfoList array.
                    OrderHelper.beerClubShareInfo = new Gson().fromJson(beerClubShareInfo, BeerClubShareInfoList[].class);
                    // This overwrites any selectedSiteId that doInBackground set from a pending
                    // option, replacing it with the option the server returned.
                    OrderHelper.selectedSiteId = bcPaymentOption;
                    // The club preferences are cleared first, so values that are absent from this
                    // reply do not survive alongside the fresh save.
                    PreferenceStore.clearBeerClubPrefs(appContext);
                    PreferenceStore.saveBeerClubMember(status,
                            pickupLocation,
                            firstName,
                            lastName,
                            email,
                            phone,
                            birthDate,
                            bcAddress1,
                            bcAddress2,
                            bcCity,
                            bcState,
                            bcZipCode,
                            bcPaymentOption,
                            bcCreditCardNo,
                            bcCCExpDate,
                            bcCCCvvNo, bcCCZipCode, savedCreditCardNo, savedCCExpDate, savedCCCvvNo, savedCCZipCode, ccMobilePayment, password, beerClubExpiresOn, beerClubExpiresMessage, appContext);
                    // MembershipList is optional. Only entries whose PaymentOption is "7" become
                    // Membership objects, and each one is passed to PreferenceStore in turn.
                    if (data.has("MembershipList")) {
                        JSONArray memberships = data.getJSONArray("MembershipList");
                        Intrinsics.checkNotNullExpressionValue(memberships, "getJSONArray(...)");
                        int length3 = memberships.length();
                        for (int i3 = 0; i3 < length3; i3++) {
                            JSONObject membershipJson = memberships.getJSONObject(i3);
                            if (membershipJson.getString("PaymentOption").equals("7")) {
                                Membership membership = new Membership();
                                membership.setCCNumber(membershipJson.getString("CCNumber"));
                                membership.setExpireMessage(membershipJson.getString("ExpireMessage"));
                                membership.setMembershipDesc(membershipJson.getString("MembershipDesc"));
                                membership.setMembershipName(membershipJson.getString("MembershipName"));
                                membership.setMembershipSiteId(membershipJson.getString("MembershipSiteId"));
                                membership.setNextChargeOn(membershipJson.getString("NextChargeOn"));
                                membership.setPaymentOption(membershipJson.getString("PaymentOption"));
                                PreferenceStore.savePizookiePass(membership, appContext);
                            }
                        }
                    }
                    // The LoyaltyTier value is stored in OrderHelper.defaultQuantity.
                    String defQuantity = data.getString("LoyaltyTier");
                    Intrinsics.checkNotNullExpressionValue(defQuantity, "getString(...)");
                    OrderHelper.defaultQuantity = defQuantity;
                    // The "myprofile" path re-saves the profile using the stored "Password",
                    // "loyltyid" and "customerid" values from the "Memory" preferences, then
                    // toasts resultMessage. If profileCallback is set, profileToken must be
                    // non-null; otherwise checkNotNull throws and the catch block toasts
                    // resultMessage a second time.
                    if (Intrinsics.areEqual(fragmentName, "myprofile")) {
                        SharedPreferences memory = appContext.getSharedPreferences("Memory", Context.MODE_PRIVATE);
                        String crmToken = memory.getString("Password", null);
                        PreferenceStore.saveProfile(status, firstName, lastName, email, birthDate, phone, crmToken, "", emailOptIn, smsOptIn,
                                false, memory.getString("loyltyid", null), appContext.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("customerid", null),
                                siteId,
                                "", "", "", "", PreferenceStore.getUnreadNotificationCount(appContext), "", bcZipCode, appContext);
                        AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                        String msg = resultMessage;
                        appUtilsHelper2.getClass();
                        AppUtils.AppUtilsHelper.showErrorToast(msg);
                        MessageCallback messageCallback = profileCallback;
                        if (messageCallback != null) {
                            String token = profileToken;
                            Intrinsics.checkNotNull(token);
                            messageCallback.showError(token);
                        }
                    } else {
                        // Other fragments get showMessage with the loyalty id and
                        // showBeerClubExpired with resultMessage. Both require non-null values
                        // when their callback is set.
                        MessageCallback messageCallback2 = profileCallback;
                        if (messageCallback2 != null) {
                            String currentLoyaltyId = loyaltyId;
                            Intrinsics.checkNotNull(currentLoyaltyId);
                            messageCallback2.showMessage(appContext, currentLoyaltyId);
                        }
                        BeerClubExpiredHandler beerClubExpired = messageCallback;
                        if (beerClubExpired != null) {
                            String msg = resultMessage;
                            Intrinsics.checkNotNull(msg);
                            beerClubExpired.showBeerClubExpired(msg);
                        }
                    }
                } else if (StringsKt.equals(status, "0", true)) {
                    String errorDesc = resultJson.getJSONObject("Error").getString("ErrorDesc");
                    AppUtils.currentContext = mContext;
                    AppUtils.AppUtilsHelper.showErrorToast(errorDesc);
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(resultMessage)) {
                    appUtilsHelper.getClass();
                    AppUtils.currentContext = mContext;
                AppUtils.AppUtilsHelper appUtilsHelper3 = AppUtils.helper;
                String msg2 = resultMessage;
                appUtilsHelper3.getClass();
                AppUtils.AppUtilsHelper.showErrorToast(msg2);
                }
                Logger.getLogger(UpdateProfileTask.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog loadingDialog = LoadingDialog.obtain(appContext);
        this.loadingDialog = loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }
}
