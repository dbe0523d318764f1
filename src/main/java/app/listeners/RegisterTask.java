/*
 * Registers a new account with the remote account service on a background thread and applies the
 * result on the UI thread. The constructor captures the form values; onPreExecute shows a loading
 * dialog, doInBackground builds the JSON body, posts it and returns either the response body or
 * the INTERNET_UNAVAILABILITY_EXCEPTION marker, and onPostExecute parses that string. On status
 * "1" it writes the returned profile, card and beer club details into stored preferences and into
 * static fields of OrderHelper and BjsApplication, then hands the loyalty id to loyaltyListener;
 * on status "0" with matches it lists candidate accounts through matchListener.
 * OrderHelper.selectedCity is read while building the request and cleared after a successful
 * registration, so it shapes both phases.
 */
package app.listeners;

import kotlin.text.StringsKt;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BeerClubShareInfoList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.CommonUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An AsyncTask instance executes once; the three lifecycle methods share the fields below, with
 * progressDialog and networkError written in one phase and read in a later one.
 */
public final class RegisterTask extends AsyncTask<Void, Void, String> {


    /**
     * Beer club mailing address; a non-empty bcAddress1 decides whether all four address parts or
     * empty strings are sent.
     */
    public final String bcAddress1;
    public final String bcAddress2;
    public final String bcCity;
    public final String bcState;
    public final String bcZipCode;

    /**
     * Card and beer club values are sent as given, except that ccExpDate is reformatted and a
     * ccZipCode or ccCvvNo of exactly "0" is sent as empty.
     */
    public final String bcPaymentOption;
    public final String ccNumber;
    public final String ccExpDate;
    public final String ccZipCode;
    public final String ccCvvNo;
    public final String ccMobilePayment;
    public final String bcEmailOptInMarketing;
    public final String bcEmailOptInBeerClub;
    public final Logger logger;
    /**
     * JSON key names, fixed in the constructor and used both to build the request and to read the
     * response and its MatchingAccounts entries.
     */
    public final String keyFirstName;
    public final String keyLastName;
    public final String keyEmail;
    public final String keyPhone;
    /**
     * Toast text shown when doInBackground returns the unavailability marker without an SSL
     * failure.
     */
    public final String errorMessage;
    public final String keyLoyaltyId;
    public final String keyCustomerId;
    /**
     * keyRegisterResult names the top-level response object, which holds keyStatus, keyData, Error
     * and MatchingAccounts.
     */
    public final String keyRegisterResult;
    public final String keyStatus;
    public final String keyData;

    /**
     * Form values from the constructor; activity is also the context for the dialog, the HTTP call
     * and every preference write.
     */
    public final Activity activity;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String password;
    public final String email;
    public final String birthDate;
    public final String siteId;
    public final boolean emailLoyaltyOptIn;
    public final boolean pickupRequested;
    public final String versionName;
    public final boolean smsOptIn;
    public final boolean emailOptIn;
    /**
     * Created in onPreExecute and set back to null once dismissed, so the isShowing checks in
     * onPostExecute dismiss it at most once.
     */
    public LoadingDialog progressDialog;
    /**
     * Reset to empty on success and passed on unchanged to saveBeerClubMember.
     */
    public String beerClubNote = "";
    // set when the server certificate could not be verified
    public boolean networkError;


    /**
     * Both listeners are public and are expected to be assigned before the task runs:
     * loyaltyListener is called on status "1", matchListener is handed to the account list dialog
     * on status "0" with matches. A null loyaltyListener throws inside the try and ends in the
     * generic service error.
     */
    public MessageCallback loyaltyListener;
    public LocationPickerCallback matchListener;
    /**
     * Rebuilt on every parsed response, so it holds only the last result's matches.
     */
    public ArrayList matchingAccounts;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog stays up for the whole request and is closed only in onPostExecute.
        this.progressDialog = LoadingDialog.obtain(this.activity);
        LoadingDialog progressDialog = this.progressDialog;
        progressDialog.show();
    }

    @Override
    public final String doInBackground(Void[] voidArr) {
        String responseString = "";
        try {
            BjsPOSTRequest bjserPostRequest = new BjsPOSTRequest();
            String webServiceRegister = "https://services1.restaurant.example/Services/Account.svc/RegisterP3".trim();
            bjserPostRequest.setRequestUrl(webServiceRegister);
            // Flags read by BjsHTTPClient.doPost when it sends this request.
            bjserPostRequest.setHeadersRequired(true);
            bjserPostRequest.setLoginOrRegToBePerformed(true);
            // accumulate turns a repeated key into an array, so each key below is written once per
            // path; BCPickupLocation and BCPaymentOption are written either inside the address
            // branches or in the selectedCity block further down, never both.
            JSONObject jObj = new JSONObject();
            jObj.accumulate("LoyaltyId", "");
            jObj.accumulate("Password", password);
            jObj.accumulate(keyFirstName, firstName);
            jObj.accumulate(keyLastName, lastName);
            // Surrounding whitespace is stripped from the birth date before sending.
            jObj.accumulate("BirthDate", StringsKt.trim((CharSequence) birthDate).toString());
            jObj.accumulate(keyEmail, email);
            jObj.accumulate(keyPhone, phone);
            // SiteId goes as a number, for example "12" becomes 12; a non-numeric or empty siteId
            // throws here and the method returns the marker.
            jObj.accumulate("SiteId", Integer.parseInt(siteId));
            jObj.accumulate("Over18", "Y");
            jObj.accumulate("Allergies", "");
            jObj.accumulate("FavoriteFood", "");
            jObj.accumulate("FavoriteBeverage", "");
            jObj.accumulate("KidsUnder12", Integer.parseInt("0"));
            jObj.accumulate("PointBalance", 0);
            // String.valueOf gives "true" or "false", so each flag is sent as "True" or "False".
            jObj.accumulate("SMSOptIn", StringsKt.equals(String.valueOf(smsOptIn), "true", true) ? "True" : "False");
            jObj.accumulate("EmailOptIn", StringsKt.equals(String.valueOf(emailOptIn), "true", true) ? "True" : "False");
            jObj.accumulate("EmailLoyaltyOptIn", StringsKt.equals(String.valueOf(emailLoyaltyOptIn), "true", true) ? "True" : "False");
            jObj.accumulate("SpecialRequest", "");
            // ZipCode comes from bcZipCode even when no beer club address is given.
            jObj.accumulate("ZipCode", bcZipCode);
            // The four address keys carry real values only when bcAddress1 is non-empty; otherwise
            // they are sent as empty strings.
            if (!TextUtils.isEmpty(bcAddress1)) {
                jObj.accumulate("BCAddress1", bcAddress1);
                jObj.accumulate("BCAddress2", bcAddress2);
                jObj.accumulate("BCCity", bcCity);
                jObj.accumulate("BCState", bcState);
                // With no gift code in OrderHelper.selectedCity, pickup location is the site id
                // when pickupRequested and empty otherwise.
                if (TextUtils.isEmpty(OrderHelper.selectedCity)) {
                    if (pickupRequested) {
                        jObj.accumulate("BCPickupLocation", siteId);
                    } else {
                        jObj.accumulate("BCPickupLocation", "");
                    }
                }
                // In this branch the chosen bcPaymentOption is sent; in the empty-address branch
                // it is sent as empty.
                if (TextUtils.isEmpty(OrderHelper.selectedCity)) {
                    jObj.accumulate("BCPaymentOption", bcPaymentOption);
                }
            } else {
                jObj.accumulate("BCAddress1", "");
                jObj.accumulate("BCAddress2", "");
                jObj.accumulate("BCCity", "");
                jObj.accumulate("BCState", "");
                if (TextUtils.isEmpty(OrderHelper.selectedCity)) {
                    if (pickupRequested) {
                        jObj.accumulate("BCPickupLocation", siteId);
                    } else {
                        jObj.accumulate("BCPickupLocation", "");
                    }
                    jObj.accumulate("BCPaymentOption", "");
                }
            }
            jObj.accumulate("CCNumber", ccNumber);
            // substring throws for a value shorter than 7 characters; this inner catch logs it and
            // leaves CCExpDate out of the body while the request still goes ahead.
            try {
                if (!TextUtils.isEmpty(ccExpDate)) {
                    // month and year are sent as MM/01/yyyy
                    String subOne = ccExpDate.substring(0, 2);
                    // Characters 0 to 1 are the month and 3 to 6 the year; the character at index
                    // 2 and anything past index 6 are ignored.
                    String subTwo = ccExpDate.substring(3, 7);
                    jObj.accumulate("CCExpDate", subOne + "/01/" + subTwo);
                } else {
                    // Null or empty passes through unchanged.
                    jObj.accumulate("CCExpDate", ccExpDate);
                }

            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            // "0" counts as no value, so "0", "" and null all send an empty CCZipCode.
            if (!TextUtils.isEmpty(ccZipCode) && Intrinsics.areEqual(ccZipCode, "0")) {
                jObj.accumulate("CCZipCode", "");
            } else if (!TextUtils.isEmpty(ccZipCode)) {
                jObj.accumulate("CCZipCode", ccZipCode);
            } else {
                jObj.accumulate("CCZipCode", "");
            }
            // Same rule as CCZipCode: "0", "" and null all send an empty CVV.
            if (!TextUtils.isEmpty(ccCvvNo) && Intrinsics.areEqual(ccCvvNo, "0")) {
                jObj.accumulate("CCCVVNumber", "");
            } else if (!TextUtils.isEmpty(ccCvvNo)) {
                jObj.accumulate("CCCVVNumber", ccCvvNo);
            } else {
                jObj.accumulate("CCCVVNumber", "");
            }
            jObj.accumulate("BCEmailOptInMarketing", bcEmailOptInMarketing);
            jObj.accumulate("BCEmailOptInBeerClub", bcEmailOptInBeerClub);
            jObj.accumulate("DeviceType", "phone");
            jObj.accumulate("DeviceName", "Android");
            // Device identity values come from AppUtils for the given activity.
            jObj.accumulate("DeviceUUID", AppUtils.getAndroidId(activity));
            jObj.accumulate("DeviceOSVersion", AppUtils.getDeviceRelease(activity));
            jObj.accumulate("AppVersion", versionName);
            // A non-empty selectedCity is sent as BCGiftCode with siteId as pickup and
            // OrderHelper.paymentOption as payment; either way OrderHelper.selectedSiteId is set
            // to whichever payment option applies.
            if (!TextUtils.isEmpty(OrderHelper.selectedCity)) {
                jObj.accumulate("BCPickupLocation", siteId);
                jObj.accumulate("BCGiftCode", OrderHelper.selectedCity);
                jObj.accumulate("BCPaymentOption", OrderHelper.paymentOption);
                OrderHelper.selectedSiteId = OrderHelper.paymentOption;

            } else {
                OrderHelper.selectedSiteId = bcPaymentOption;
            }
            jObj.accumulate("CCMobilePayment", ccMobilePayment);

            String jsonOBjStr = jObj.toString();
            bjserPostRequest.setRequestJson(jsonOBjStr);

            // doPost runs synchronously on this background thread.
            BjsHttpResponse response = BjsHTTPClient.doPost(activity, bjserPostRequest);

            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                // Response headers are stored only on HTTP 200, before the body is returned.
                CommonUtils.Companion.saveHeaders(activity, response.getHeaders());

                responseString = response.getResponseJson();

            } else if (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 is reported with the same marker as a network failure, so onPostExecute
                // shows errorMessage for it.
                return "INTERNET_UNAVAILABILITY_EXCEPTION";
            }

        } catch (Exception exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
            // Only an unverified SSL peer sets networkError; other exceptions rely on the marker
            // alone.
            if (exception instanceof SSLPeerUnverifiedException) {
                networkError = true;
            }
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
        }

        // Statuses other than 200 and 401 return the initial empty string, which onPostExecute
        // fails to parse and reports as a service problem.
        return responseString;
    }

    @Override
    public final void onPostExecute(String resultValue) {
        super.onPostExecute((String) resultValue);

        // A finishing activity gets no dialogs, toasts or preference writes; only the progress
        // dialog is dismissed.
        if (activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            return;
        }

        // networkError is checked first, so an SSL failure shows the network error even though the
        // marker was also returned.
        if (networkError) {
            CommonUtils.Companion.showNetworkError(activity);
        } else if (resultValue.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            try {

                // Any missing key read here, including Error, ErrorCode or ErrorDesc, throws into
                // the catch and shows the generic service error, even when Status is "1".
                JSONObject mainContainer = new JSONObject(resultValue);
                JSONObject registerContainer = mainContainer.getJSONObject(keyRegisterResult);
                String status = registerContainer.getString(keyStatus);
                // Replaced before parsing, so entries from an earlier run are dropped.
                matchingAccounts = new ArrayList();
                JSONObject jsonObjectBeerClubError = registerContainer.getJSONObject("Error");

                String errorCode = jsonObjectBeerClubError.getString("ErrorCode");

                Log.d("errorCode", "::::" + errorCode);

                String errorDesc = jsonObjectBeerClubError.getString("ErrorDesc");

                Log.d("errorDesc", "::::" + errorDesc);
                // isNull is true for an absent key as well as a JSON null.
                if (!registerContainer.isNull("MatchingAccounts")) {
                    JSONArray jsonArraySubCategoryMenu = registerContainer.getJSONArray("MatchingAccounts");
                    if (jsonArraySubCategoryMenu.length() > 0) {
                        int array = 0;
                        // i trails array by one step: the body reads index i, array is then
                        // incremented and copied into i, so indexes 0 to length-1 are each visited
                        // once.
                        for (int i = 0, j = jsonArraySubCategoryMenu.length(); array < j; i = array) {

                            // Each entry must carry all six name, email and phone keys; a missing
                            // one throws and no account list is shown.
                            CustomerLookUpEntity customerListEntity = new CustomerLookUpEntity();
                            String firstName = jsonArraySubCategoryMenu.getJSONObject(i).getString(this.keyFirstName);
                            String lastName = jsonArraySubCategoryMenu.getJSONObject(i).getString(this.keyLastName);
                            String email = jsonArraySubCategoryMenu.getJSONObject(i).getString(this.keyEmail);
                            String email1 = jsonArraySubCategoryMenu.getJSONObject(i).getString("Email1");
                            String phone = jsonArraySubCategoryMenu.getJSONObject(i).getString(this.keyPhone);
                            String phone1 = jsonArraySubCategoryMenu.getJSONObject(i).getString("Phone1");

                            customerListEntity.setFirstName(firstName);
                            customerListEntity.setLastName(lastName);
                            customerListEntity.setEmail(email);
                            customerListEntity.setEmail1(email1);
                            customerListEntity.setPhone(phone);
                            customerListEntity.setPhone1(phone1);
                            ArrayList arrayList = matchingAccounts;
                            arrayList.add(customerListEntity);
                            array++;

                        }
                    }
                }

                // "1": registered, "0": possibly matching existing accounts
                if (StringsKt.equals(status, "1", true)) {
                    // Saved car, address and memory values are cleared before the new account's
                    // data is stored.
                    AppUtils.saveCarModel(activity, "");
                    AppUtils.savePrimaryAddressState(activity, "");
                    AppUtils.savePrimaryAddress(activity, "");
                    AppUtils.savePrimaryAddressCity(activity, "");
                    AppUtils.savePrimaryAddressZip(activity, "");
                    AppUtils.savePrimaryAddressPhone(activity, "");
                    AppUtils.clearMemoryPrefs(activity);
                    GroupOrderPrefs.resetPopupFlags(activity);
                    // Only the first element of the Data array is read; an empty array throws.
                    JSONArray jsonArray = registerContainer.getJSONArray(keyData);
                    JSONObject data = jsonArray.getJSONObject(0);

                    CommonUtils.Companion.resetAccountState(activity);

                    // Every key read from data is required; a missing one throws before any later
                    // save, leaving the clears above already applied.
                    String userFName = data.getString(this.keyFirstName);
                    String userLName = data.getString(this.keyLastName);
                    String userEmail = data.getString(this.keyEmail);
                    String birthDate = data.getString("BirthDate");
                    String phone = data.getString(this.keyPhone);
                    String loyaltyId = data.getString(this.keyLoyaltyId);
                    String customerId = data.getString(this.keyCustomerId);

                    String emailOptIn = data.getString("EmailOptIn");
                    String smsOptIn = data.getString("SMSOptIn");

                    String infoOptIn = data.getString("EmailLoyaltyOptIn");
                    String siteId = data.getString("SiteId");
                    String kidsUnder12 = data.getString("KidsUnder12");
                    String favoriteFood = data.getString("FavoriteFood");
                    String favoriteBeverage = data.getString("FavoriteBeverage");
                    String specialRequest = data.getString("SpecialRequest");
                    String allergies = data.getString("Allergies");

                    String securityToken = data.getString("SecurityToken");
                    String newLoyaltyFlag = data.getString("NewLoyaltyProgramFlag");

                    String beerClubText = data.getString("BeerClubText");
                    String beerClubText2 = data.getString("BeerClubText2");
                    String beerClubHelp1 = data.getString("BeerClubHelp1");
                    String beerClubHelp2 = data.getString("BeerClubHelp2");

                    String beerClubPickUpLocation = data.getString("BeerClubPickupLocation");
                    String beerClubPickUpTime = data.getString("BeerClubPickupTime");
                    String beerClubPickUpBy = data.getString("BeerClubPickupBy");

                    String beerClubCycleCharge = data.getString("BeerClubCycleCharge");
                    String beerClubAnnualCharge = data.getString("BeerClubAnnualCharge");

                    String beerClubNextChargeOn = data.getString("BeerClubNextChargeOn");
                    String beerClubExpireOn = data.getString("BeerClubExpiresOn");

                    beerClubNote = "";
                    String beerClubShareInfo = data.getString("BeerClubShareInfo");

                    String dbCCNumer = data.getString("CCNumber");
                    String dbCCNumerCVV = data.getString("CCCVVNumber");
                    String dbCCNumerDate = data.getString("CCExpDate");
                    String dbCCNumerZip = data.getString("CCZipCode");

                    String dbBCCCNumer = data.getString("BeerClubCCNumber");
                    String dbBCCCNumerCVV = data.getString("BeerClubCCCVVNumber");
                    String dbBCCCNumerDate = data.getString("BeerClubCCExpDate");
                    String dbBCCCNumerZip = data.getString("BeerClubCCZipCode");

                    OrderHelper.defaultQuantity = data.getString("LoyaltyTier");
                    // A gift code sent with the request marks beer club as available and the code
                    // as applied; clearing selectedCity afterwards makes a later request built
                    // here take the no-gift-code path.
                    if (!TextUtils.isEmpty(OrderHelper.selectedCity)) {
                        OrderHelper.paymentOption = "";
                        AppUtils.saveBeerClubAvailable(activity, true);
                        OrderHelper.giftCodeApplied = true;
                    }
                    OrderHelper.selectedCity = "";


                    OrderHelper.beerClubText = beerClubText;
                    OrderHelper.beerClubText2 = beerClubText2;
                    OrderHelper.beerClubHelp1 = beerClubHelp1;
                    OrderHelper.beerClubHelp2 = beerClubHelp2;
                    OrderHelper.beerClubPickupLocation = beerClubPickUpLocation;
                    OrderHelper.beerClubPickupTime = beerClubPickUpTime;
                    OrderHelper.beerClubPickupBy = beerClubPickUpBy;
                    OrderHelper.beerClubCycleCharge = beerClubCycleCharge;
                    OrderHelper.beerClubAnnualCharge = beerClubAnnualCharge;
                    OrderHelper.beerClubExpiresOn = beerClubExpireOn;
                    OrderHelper.beerClubNextChargeOn = beerClubNextChargeOn;

                    // A returned beer club card number marks the user as a beer club member and
                    // sets OrderHelper.selectedTime to "1".
                    if (!TextUtils.isEmpty(dbBCCCNumer)) {
                        OrderHelper.selectedTime = "1";
                        AppUtils.saveBeerClubMemberFlag(activity, true);
                    }

                    // BeerClubShareInfo arrives as a JSON string and Gson parses it into an array.
                    BeerClubShareInfoList[] beerClubShareInfoList = (BeerClubShareInfoList[]) new com.google.gson.Gson().fromJson(beerClubShareInfo, BeerClubShareInfoList[].class);

                    OrderHelper.beerClubShareInfo = beerClubShareInfoList;

                    BjsApplication application = BjsApplication.Companion.getInstance();
                    application.navigationFlow = newLoyaltyFlag;
                    AppUtils.saveSecurityToken(activity, securityToken);
                    // The returned birth date is converted to the display format before going into
                    // the profile.
                    String birthDateDisplay = CommonUtils.Companion.convertToClientFormat(birthDate);
                    AppUtils.saveLoyaltyCheck(activity, true);
                    AppUtils.clearBeerClubPrefs(activity);
                    // The profile uses the server's returned values, while saveBeerClubMember
                    // below uses the values the user entered; this.phone and this.birthDate are
                    // qualified because locals of the same name hold the returned ones.
                    // Boolean.valueOf ignores case, so "True" reads as true and any other text as
                    // false.
                    AppUtils.saveProfile(status, userFName, userLName, userEmail, birthDateDisplay, phone, password,
                            kidsUnder12, Boolean.valueOf(emailOptIn),
                            Boolean.valueOf(smsOptIn), Boolean.valueOf(infoOptIn),
                            loyaltyId, customerId, siteId, favoriteFood, favoriteBeverage,
                            allergies, specialRequest, "0", "", data.getString("ZipCode"), activity);
                    AppUtils.saveBeerClubMember(status, siteId, firstName, lastName, email,
                            this.phone, this.birthDate, bcAddress1,
                            bcAddress2, bcCity, bcState, bcZipCode, bcPaymentOption,
                            dbBCCCNumer, dbBCCCNumerDate, dbBCCCNumerCVV,
                            dbBCCCNumerZip,
                            dbCCNumer, dbCCNumerDate, dbCCNumerCVV,
                            dbCCNumerZip,
                            ccMobilePayment, password,
                            beerClubExpireOn, beerClubNote, activity);
                    AppUtils.saveCheckVersion(activity, versionName);
                    CommonUtils.Companion.setRegistered(activity, true);

                    if (!BjsApplication.Companion.getInstance().isNewUser) {
                        AppUtils.saveAppUsageStatus(activity, 3);
                    } else {
                        AppUtils.saveAppUsageStatus(activity, 1);

                    }
                    // The loyalty id is handed on only after every save above has succeeded.
                    loyaltyListener.showMessage(activity, loyaltyId);
                } else if (StringsKt.equals(status, "0", true)) {

                    // Status "0" with at least one parsed match opens the account picker; with
                    // none, ErrorDesc is shown.
                    if (matchingAccounts != null && matchingAccounts.size() > 0) {
                        OrderHelper.INSTANCE.showAccountListDialog(activity, matchingAccounts, matchListener);
                    } else {
                        CommonUtils.currentActivity = activity;
                        CommonUtils.Companion.showError(errorDesc);
                    }
                } else {
                    // Any status other than "1" or "0" shows the server's ErrorDesc.
                    CommonUtils.currentActivity = activity;
                    CommonUtils.Companion.showError(errorDesc);
                }

            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                CommonUtils.Companion.showError("Problem with service, please try again later");
            }

        }

        // Reached on every path except the finishing-activity return, including after a caught
        // parse error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Parameters are stored as given without checks; the pickup location actually sent is derived
     * from siteID and pickupRequested in doInBackground.
     */
    public RegisterTask(Activity context, String siteID, String version, String firstName, String lastName, String email,
                        String phone, String birthDate, String pw,
                        boolean smsOptIn, boolean emailOptIn, boolean emailLoyaltyOptIn,
                        boolean pickupRequested, String bcAddress1, String bcAddress2, String bcCity,
                        String bcState, String bcZipCode, String bcPickUpLocation,
                        String bcPaymentOption,
                        String ccNumber, String ccExpDate, String ccZipCode
            , String ccCvvNo,
                        String ccMobilePayment,
                        String bcEmailOptInMarketing,
                        String bcEmailOptInBeerClub) {
        this.activity = context;
        this.siteId = siteID;
        this.versionName = version;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.birthDate = birthDate;
        this.password = pw;
        this.smsOptIn = smsOptIn;
        this.emailOptIn = emailOptIn;
        this.emailLoyaltyOptIn = emailLoyaltyOptIn;
        this.pickupRequested = pickupRequested;
        this.bcAddress1 = bcAddress1;
        this.bcAddress2 = bcAddress2;
        this.bcCity = bcCity;
        this.bcState = bcState;
        this.bcZipCode = bcZipCode;
        this.bcPaymentOption = bcPaymentOption;
        this.ccNumber = ccNumber;
        this.ccExpDate = ccExpDate;
        this.ccZipCode = ccZipCode;
        this.ccCvvNo = ccCvvNo;
        this.ccMobilePayment = ccMobilePayment;
        this.bcEmailOptInMarketing = bcEmailOptInMarketing;
        this.bcEmailOptInBeerClub = bcEmailOptInBeerClub;
        // The logger is named after this class.
        logger = Logger.getLogger(RegisterTask.class.getName());
        keyFirstName = "FirstName";
        keyLastName = "LastName";
        keyEmail = "Email";
        keyPhone = "Phone";
        errorMessage = "Problem with service, please try again later.";
        keyLoyaltyId = "LoyaltyId";
        keyCustomerId = "CustomerId";
        keyRegisterResult = "RegisterP3Result";
        keyStatus = "Status";
        keyData = "Data";
    }

    /**
     * Companion has no members; the static block builds one instance at class load and keeps no
     * reference to it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker descricao) {
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
    }
}
