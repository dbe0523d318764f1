/*
 * Logs a user in by loyalty id on a background thread, then on the main thread copies the returned
 * account into static fields, the application object and stored preferences before opening the
 * main screen. doInBackground posts a JSON body with the id and device details, keeps the first
 * result entity when the status is "1", and records 401 and network failures in flags.
 * onPostExecute reads those flags to pick between the unauthorized handler, a generic error
 * dialog, or applying the entity through the screen held in findMyAccountInterfaceObject. State is
 * shared through statics on BjsSplashScreen, OrderHelper and HomeFragment, the BjsApplication
 * instance and PreferenceStore, and later steps read statics written earlier in the same method.
 * Navigation to the main screen happens only when the returned email is non-empty.
 */
package app.loyalty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.json.JsonParser;
import app.menu2.UiUtils;
import app.network.ServiceException;
import app.ui.GroupOrderPrefs;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.LoginEntity;
import com.quarinix.android.bjsentities.LoginSuper;
import com.quarinix.android.bjsentities.LoyaltyLoginContainer;
import com.quarinix.android.bjsentities.Membership;
import com.quarinix.android.bjsentities.OrderModel;
import com.quarinix.android.bjsentities.OrderPojo;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsSplashScreen;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Runs once per instance in the AsyncTask manner: doInBackground fills errorMessage, loginEntity
 * and the two failure flags, and onPostExecute reads them on the main thread.
 */
public final class LoyaltyLoginTask extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Screen that receives the result; the caller must assign it before execution finishes,
     * because onPostExecute reads its logger as soon as neither failure flag routes elsewhere,
     * even when the login failed.
     */
    public BjsSplashScreen findMyAccountInterfaceObject;
    public final Logger logger;
    /**
     * Starts as the resource error text and is overwritten by each failure path, so a status code
     * other than 200 or 401 leaves this default in place.
     */
    public String errorMessage;
    /**
     * Assigned only when a 200 response carries status "1"; otherwise it stays null and
     * onPostExecute takes the error-dialog branch instead of reading it.
     */
    public LoginEntity loginEntity;
    /**
     * Set only by the ServiceException and IOException handlers; when true, onPostExecute shows
     * the generic dialog without touching the splash screen.
     */
    public boolean networkError;

    public final Context appContext;

    /**
     * Set only for an HTTP 401; it changes behaviour only together with registerFlow, otherwise a
     * 401 ends in the ordinary failure dialog.
     */
    public boolean unauthorized;

    public final String loyaltyId;

    /**
     * Chooses the value passed to setLoginOrRegToBePerformed and whether a 401 goes to the
     * unauthorized handler.
     */
    public final boolean registerFlow;

    public LoyaltyLoginTask(final Context appContext, String loyaltyID, boolean registerFlow) {
        this.appContext = appContext;
        this.loyaltyId = loyaltyID;
        logger = Logger.getLogger(LoyaltyLoginTask.class.getName());
        this.registerFlow = registerFlow;
        // Resolving the default text here needs a context with resources, so appContext must not
        // be null.
        errorMessage = appContext.getResources().getString(R.string.api_fail_error_desc);
    }

    @Override
    public final Boolean doInBackground(Void... arg0) {
        // Stays false unless the 200 branch sees status "1"; every other exit returns false.
        Boolean successful = false;

        BjsHttpResponse responseJson;
        try {
            BjsPOSTRequest request;
            request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.restaurant.example/api/Account.svc/LoginLoyaltyId");
            JSONObject requestJson = new JSONObject();
            requestJson.accumulate("LoyaltyId", loyaltyId);
            requestJson.accumulate("DeviceType", "phone");
            requestJson.accumulate("DeviceName", "Android");
            requestJson.accumulate("DeviceUUID", PreferenceStore.getDeviceId(appContext));
            requestJson.accumulate("DeviceOSVersion", PreferenceStore.getOsVersion(appContext));
            // getPackageInfo can throw NameNotFoundException; it is caught by the generic handler
            // below, so it sets a message but not networkError.
            requestJson.accumulate("AppVersion", appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);

            request.setRequestJson(requestJson.toString());
            request.setHeadersRequired(true);

            // Register flow sends false and normal login sends true; the flag is passed to the
            // request as is and read inside BjsHTTPClient.
            if (registerFlow) {
                request.setLoginOrRegToBePerformed(false);
            } else {

                request.setLoginOrRegToBePerformed(true);
            }
            responseJson = BjsHTTPClient.doPost(appContext, request);
            // Only 200 and 401 are handled; for example a 500 falls through with successful false
            // and the constructor's default errorMessage.
            if (responseJson.getStatusCode() == 200) {


                JsonParser parser = new JsonParser();
                // The body is mapped onto LoyaltyLoginContainer, and the login result is read from
                // its LoginLoyaltyIdResult part.
                LoyaltyLoginContainer resultContainer = (LoyaltyLoginContainer) parser.parse(LoyaltyLoginContainer.class, responseJson.getResponseJson());
                LoginSuper loginResultContainer = resultContainer.getLoginLoyaltyIdResult();
                // Status is compared with "1" ignoring case, and only the first entry of the data
                // list is kept; a different status keeps successful false with a service message.
                if ("1".equalsIgnoreCase(loginResultContainer.getStatus())) {
                    loginEntity = loginResultContainer.getData().get(0);
                    successful = true;
                } else
                    errorMessage = "Problem with the service try later.";

            } else if (responseJson.getStatusCode() == 401) {
                errorMessage = "Problem with the service try later.";
                unauthorized = true;

                successful = false;
            }
        } catch (ServiceException e1) {

            logger.log(Level.INFO, "Unexpected Exception in processing!", e1);
            errorMessage = "SocketTimeoutException" + appContext.getResources().getString(R.string.api_fail_error_desc);
            successful = false;
            networkError = true;
        } catch (IOException e1) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e1);
            errorMessage = appContext.getResources().getString(R.string.api_fail_error_desc);
            successful = false;
            networkError = true;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            errorMessage = "Problem with the service try later.";
            successful = false;
        }
        return successful;
    }


    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);


        // A 401 only triggers the unauthorized handler in the register flow; in the login flow it
        // reaches the else branch with result false and shows the splash screen's dialog.
        if (registerFlow && unauthorized) {
            AppUtils.helper.handleUnauthorized(appContext);
        } else if (networkError) {
            AppUtils.AppUtilsHelper.showErrorDialog(appContext);

        } else {


            // From here on the splash screen is dereferenced unconditionally, so this is the point
            // where findMyAccountInterfaceObject must already be set.
            BjsSplashScreen splashScreen = this.findMyAccountInterfaceObject;
            boolean success = result;
            LoginEntity loginEntity1 = loginEntity;
            Logger logger = splashScreen.logger;
            if (success) {

                // The app-rating preference and the hero-banner switch are written only when the
                // screen still has an application context; the rest of the success path runs
                // regardless.
                if (splashScreen.getApplicationContext() != null) {
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(splashScreen.getApplicationContext());
                    String appRating = loginEntity1.getAppRating();
                    SharedPreferences.Editor editor = preferenceStore.preferences.edit();
                    editor.putString("pref_server_app_rate", appRating);
                    editor.apply();

                    HomeFragment.enableHeroBanner = true;

                }
                BjsSplashScreen.newLoyaltyProgramText = loginEntity1.getNewLoyaltyProgramText();
                BjsSplashScreen.newLoyaltyProgramFlag = loginEntity1.getNewLoyaltyProgramFlag();
                BjsSplashScreen.firstName = loginEntity1.getFirstName();
                BjsSplashScreen.lastName = loginEntity1.getLastName();
                BjsSplashScreen.loyaltyId = loginEntity1.getLoyaltyId();
                BjsSplashScreen.customerId = loginEntity1.getCustomerId();
                BjsSplashScreen.allergies = loginEntity1.getAllergies();
                BjsSplashScreen.birthDate = loginEntity1.getBirthDate();
                BjsSplashScreen.email = loginEntity1.getEmail();
                BjsSplashScreen.emailOptIn = loginEntity1.getEmailOptIn();
                BjsSplashScreen.favoriteBeverage = loginEntity1.getFavoriteBeverage();
                BjsSplashScreen.favoriteFood = loginEntity1.getFavoriteFood();
                BjsSplashScreen.kidsUnder12 = loginEntity1.getKidsUnder12();
                loginEntity1.getOver18();
                loginEntity1.getPassword();
                BjsSplashScreen.phone = loginEntity1.getPhone();
                BjsSplashScreen.pointBalance = loginEntity1.getPointBalance();
                BjsSplashScreen.smsOptIn = loginEntity1.getSMSOptIn();
                BjsSplashScreen.emailLoyaltyOptIn = loginEntity1.getEmailLoyaltyOptIn();
                BjsSplashScreen.siteId = loginEntity1.getSiteId();
                BjsSplashScreen.specialRequest = loginEntity1.getSpecialRequest();
                // The splash fields userName and userEmail receive the cart item count and the
                // unread notification count; userName is later passed to saveCartItemCount and
                // userEmail to saveUserProfile.
                splashScreen.userName = loginEntity1.getSCItemCount();
                splashScreen.userEmail = loginEntity1.getUnreadNotificationCount();
                loginEntity1.getGroupOrderCartEntity();
                String birthDate = BjsSplashScreen.birthDate;
                // Birth date is reformatted in place before any profile save, so every
                // saveUserProfile call below sees the formatted value.
                BjsSplashScreen.birthDate = AppUtils.AppUtilsHelper.formatBirthDate(birthDate);
                BjsSplashScreen.newLoyaltyProgramText = loginEntity1.getNewLoyaltyProgramText();
                BjsSplashScreen.newLoyaltyProgramFlag = loginEntity1.getNewLoyaltyProgramFlag();
                loginEntity1.getOrderId();
                loginEntity1.getOrderType();
                loginEntity1.getOrderSiteId();
                loginEntity1.getWaitListId();
                loginEntity1.getWaitListSiteId();
                loginEntity1.getCheckInId();
                loginEntity1.getCheckInSiteId();
                // userToken holds the raw order-list string from the response; it is parsed
                // further down and also stored with the profile.
                splashScreen.userToken = loginEntity1.getOrderList();
                BjsSplashScreen.bcAddress1 = loginEntity1.getBCAddress1();
                BjsSplashScreen.bcAddress2 = loginEntity1.getBCAddress2();
                BjsSplashScreen.bcCity = loginEntity1.getBCCity();
                BjsSplashScreen.bcState = loginEntity1.getBCState();
                BjsSplashScreen.bcPickupLocation = loginEntity1.getBCPickupLocation();
                BjsSplashScreen.bcPaymentOption = loginEntity1.getBCPaymentOption();

                // OrderHelper.selectedSiteId is given the beer club payment option value just read
                // above.
                OrderHelper.selectedSiteId = BjsSplashScreen.bcPaymentOption;

                BjsSplashScreen.bcCardNumber = loginEntity1.getBCCCNumber();
                // Availability is written only when a card number exists and the stored flag is
                // not already true, so this code never resets it to false.
                if (!TextUtils.isEmpty(BjsSplashScreen.bcCardNumber) && !PreferenceStore.getBeerClubPreferences(splashScreen.getApplicationContext()).getBoolean("BEER_CLUB_AVAILABLE", false)) {

                    PreferenceStore.setBeerClubAvailable(splashScreen.getApplicationContext(), true);

                    OrderHelper.beerClubAvailable = true;

                }

                // Any non-empty card number sets OrderHelper.selectedTime to "1" and marks the
                // user as a beer club member in preferences.
                if (!TextUtils.isEmpty(BjsSplashScreen.bcCardNumber)) {

                    OrderHelper.selectedTime = "1";
                    PreferenceStore.setBeerClubMember(splashScreen, true);
                }
                BjsSplashScreen.bcCardExpDate = loginEntity1.getBCCCExpDate();
                BjsSplashScreen.bcCardZipCode = loginEntity1.getBCCCZipCode();
                BjsSplashScreen.bcCardCvv = loginEntity1.getBCCCCVVNumber();
                BjsSplashScreen.ccNumber = loginEntity1.getCCNumber();
                BjsSplashScreen.ccExpDate = loginEntity1.getCCExpDate();
                BjsSplashScreen.ccZipCode = loginEntity1.getCCZipCode();
                BjsSplashScreen.ccCvv = loginEntity1.getCCCVVNumber();
                BjsSplashScreen.ccMobilePayment = loginEntity1.getCCMobilePayment();
                BjsSplashScreen.bcEmailOptInMarketing = loginEntity1.getBCEmailOptInMarketing();
                BjsSplashScreen.bcEmailOptInBeerClub = loginEntity1.getBCEmailOptInBeerClub();
                loginEntity1.getZipCode();
                BjsSplashScreen.beerClubText = loginEntity1.getBeerClubText();
                BjsSplashScreen.beerClubText2 = loginEntity1.getBeerClubText2();
                BjsSplashScreen.beerClubHelp1 = loginEntity1.getBeerClubHelp1();
                BjsSplashScreen.beerClubHelp2 = loginEntity1.getBeerClubHelp2();
                loginEntity1.getSiteId();
                BjsSplashScreen.beerClubPickupTime = loginEntity1.getBeerClubPickupTime();
                BjsSplashScreen.beerClubPickupBy = loginEntity1.getBeerClubPickupBy();
                BjsSplashScreen.beerClubCycleCharge = loginEntity1.getBeerClubCycleCharge();
                BjsSplashScreen.beerClubAnnualCharge = loginEntity1.getBeerClubAnnualCharge();
                BjsSplashScreen.beerClubNextChargeOn = loginEntity1.getBeerClubNextChargeOn();
                BjsSplashScreen.beerClubExpiresOn = loginEntity1.getBeerClubExpiresOn();
                BjsSplashScreen.beerClubExpireMessage = loginEntity1.getBeerClubExpireMessage();
                OrderHelper.beerClubExpiresOn = loginEntity1.getBeerClubExpiresOn();
                ArrayList<Membership> membershipList = loginEntity1.getMembershipList();
                OrderHelper.membershipList = membershipList;
                // A null or empty membership list clears the stored membership; otherwise only the
                // first entry is checked, and it is saved only when its payment option equals "7".
                if (!(loginEntity1.getMembershipList() == null || loginEntity1.getMembershipList().size() <= 0)) {
                    if (loginEntity1.getMembershipList().get(0).getPaymentOption().equals("7")) {
                        PreferenceStore.saveMembership(loginEntity1.getMembershipList().get(0), splashScreen);
                    } else {
                        PreferenceStore.clearMembership(splashScreen);
                    }

                } else {
                    PreferenceStore.clearMembership(splashScreen);
                }
                // The loyalty tier string is copied into OrderHelper.defaultQuantity.
                String loyaltyTier = loginEntity1.getLoyaltyTier();
                OrderHelper.defaultQuantity = loyaltyTier;
                // Shorten both expiry dates to characters 0-1 and 5-9
                String bcExpiry = "";
                String ccExpiry;
                try {
                    if (!TextUtils.isEmpty(BjsSplashScreen.bcCardExpDate)) {
                        String s2 = BjsSplashScreen.bcCardExpDate;
                        // Dates of length eight or more keep the first two and then from index 5
                        // up to 10 characters; for example "12/01/2025" becomes "12" plus "/2025",
                        // which gives "12/2025", and "12/01/20" gives "12/20", while shorter or
                        // empty values give "".
                        if (s2.length() > 7) {

                            String s3 = BjsSplashScreen.bcCardExpDate;
                            String substring = s3.substring(0, 2);
                            String s4 = BjsSplashScreen.bcCardExpDate;
                            String substring2 = s4.substring(5, Math.min(s4.length(), 10));
                            bcExpiry = substring.concat(substring2);
                        } else {
                            bcExpiry = "";
                        }
                    } else {
                        bcExpiry = "";
                    }

                    if (!TextUtils.isEmpty(BjsSplashScreen.ccExpDate)) {
                        final String s5 = BjsSplashScreen.ccExpDate;
                        // Same rule as the card expiry above; the length check above 7 guarantees
                        // index 5 exists for substring.
                        if (s5.length() > 7) {
                            String s6 = BjsSplashScreen.ccExpDate;
                            String substring3 = s6.substring(0, 2);
                            String s7 = BjsSplashScreen.ccExpDate;
                            String substring4 = s7.substring(5, Math.min(s7.length(), 10));

                            ccExpiry = substring3.concat(substring4);

                        } else {
                            ccExpiry = "";
                        }

                    } else {
                        ccExpiry = "";
                    }

                } catch (Exception e) {
                    logger.log(Level.INFO, "Splash", e);
                    ccExpiry = "";
                }

                // Clearing runs before the save so that the values from this response are the last
                // written beer club details.
                PreferenceStore.clearBeerClubDetails(splashScreen.getApplicationContext());

                PreferenceStore.saveBeerClubDetails(BjsSplashScreen.bcAddress1, BjsSplashScreen.bcAddress2, BjsSplashScreen.bcCity, BjsSplashScreen.bcState, BjsSplashScreen.bcPickupLocation, BjsSplashScreen.bcPaymentOption, BjsSplashScreen.bcCardNumber, bcExpiry, BjsSplashScreen.bcCardZipCode, BjsSplashScreen.bcCardCvv, BjsSplashScreen.ccNumber, ccExpiry, BjsSplashScreen.ccZipCode, BjsSplashScreen.ccCvv, BjsSplashScreen.ccMobilePayment, BjsSplashScreen.bcEmailOptInMarketing, BjsSplashScreen.bcEmailOptInBeerClub, BjsSplashScreen.beerClubText, BjsSplashScreen.beerClubText2, BjsSplashScreen.beerClubHelp1, BjsSplashScreen.beerClubHelp2, BjsSplashScreen.beerClubPickupTime, BjsSplashScreen.beerClubPickupBy, BjsSplashScreen.beerClubCycleCharge, BjsSplashScreen.beerClubAnnualCharge, BjsSplashScreen.beerClubNextChargeOn, BjsSplashScreen.beerClubExpiresOn, splashScreen.getApplicationContext());

                // The first argument is fixed at "1", and the password comes from stored login
                // preferences rather than from the response; the zip code is read directly from
                // the entity.
                PreferenceStore.saveAccountDetails("1", BjsSplashScreen.bcPickupLocation,
                        BjsSplashScreen.firstName,
                        BjsSplashScreen.lastName,
                        BjsSplashScreen.email,
                        BjsSplashScreen.phone,
                        BjsSplashScreen.birthDate,
                        BjsSplashScreen.bcAddress1,
                        BjsSplashScreen.bcAddress2,
                        BjsSplashScreen.bcCity,
                        BjsSplashScreen.bcState,
                        loginEntity1.getZipCode(),
                        BjsSplashScreen.bcPaymentOption,
                        BjsSplashScreen.bcCardNumber,
                        bcExpiry,
                        BjsSplashScreen.bcCardCvv,
                        BjsSplashScreen.bcCardZipCode,
                        BjsSplashScreen.ccNumber,
                        ccExpiry,
                        BjsSplashScreen.ccCvv,
                        BjsSplashScreen.ccZipCode,
                        BjsSplashScreen.ccMobilePayment,
                        PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("Password", null),
                        BjsSplashScreen.beerClubExpiresOn,
                        BjsSplashScreen.beerClubExpireMessage,
                        splashScreen.getApplicationContext());

                String orderList = splashScreen.userToken;
                // A non-empty order list is parsed as OrderPojo, and the first order's type is
                // copied into the application instance's password field.
                if (orderList != null && !orderList.equalsIgnoreCase("")) {
                    JsonParser parser = new JsonParser();
                    OrderPojo orderPojoObj = (OrderPojo) parser.parse(OrderPojo.class, splashScreen.userToken);

                    OrderModel orderPojo = (OrderModel) orderPojoObj.getOrderList().get(0);
                    String orderType = orderPojo.getOrderType();

                    orderPojo.getCheckInId();

                    BjsApplication.AppHolder appHolder = BjsApplication.Companion;
                    BjsApplication application = appHolder.getInstance2();
                    application.password = orderType;
                }

                // Fall back to "90" when no value came back
                if (StringsKt.equals(BjsSplashScreen.kidsUnder12, "", true)) {
                    BjsSplashScreen.kidsUnder12 = "90";
                }
                BjsApplication.AppHolder appHolder = BjsApplication.Companion;
                BjsApplication application = appHolder.getInstance2();
                // The loyalty program flag is kept both on the application instance and in
                // preferences, and the program text only on the application instance.
                String programFlag = BjsSplashScreen.newLoyaltyProgramFlag;
                application.newLoyaltyProgramFlag = programFlag;
                PreferenceStore.saveNewLoyaltyProgramFlag(splashScreen.getApplicationContext(), programFlag);
                BjsApplication application1 = appHolder.getInstance2();
                application1.newLoyaltyProgramText = BjsSplashScreen.newLoyaltyProgramText;

                // The previously stored id is read under the key "loyltyid" and compared with the
                // id just returned, to decide how much user data to rewrite.
                String loyltyId = PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("loyltyid", null);
                String newLoyaltyId = BjsSplashScreen.loyaltyId;
                // Four outcomes: same stored id only refreshes the cart count; a different id
                // clears user data and rewrites the profile; no stored id writes the profile
                // without clearing; an empty returned id only writes the profile.
                if (newLoyaltyId != null && newLoyaltyId.length() > 0) {
                    if (loyltyId != null) {
                        if (loyltyId.equals(BjsSplashScreen.loyaltyId)) {

                            PreferenceStore.saveCartItemCount(splashScreen.getApplicationContext(), splashScreen.userName);
                        } else {

                            PreferenceStore.setSessionFlag(splashScreen.getApplicationContext(), false);

                            PreferenceStore.clearUserData(splashScreen.getApplicationContext());
                            BjsApplication application16 = appHolder.getInstance2();
                            // The saved location is read from the "Memory1" preferences with "0"
                            // as default; a null result is also treated as "0".
                            String savedLocationId = application16.getApplicationContext().getSharedPreferences("Memory1", 0).getString("ISSAVEDLOCATIONID", "0");
                            if (savedLocationId == null) {
                                savedLocationId = "0";
                            }
                            // "" and "0" both mean no saved location; any other id is written back
                            // after clearUserData so the user's chosen location survives the
                            // switch of account.
                            if (!savedLocationId.equals("") && !savedLocationId.equals("0")) {
                                BjsApplication application17 = appHolder.getInstance2();
                                String savedLocationName = application17.getApplicationContext().getSharedPreferences("Memory1", 0).getString("ISSAVEDLOCATIONNAME", "");
                                if (savedLocationName == null) {
                                    savedLocationName = "";
                                }

                                BjsApplication application18 = appHolder.getInstance2();
                                Context applicationContext5 = application18.getApplicationContext();

                                PreferenceStore.saveSelectedLocation(applicationContext5, savedLocationId, savedLocationName, "0");
                            }


                            // Group-order popup flags are reset only when the account differs from
                            // the stored one.
                            GroupOrderPrefs.resetPopupFlags(splashScreen.getApplicationContext());


                            PreferenceStore.saveUserProfile(null, BjsSplashScreen.firstName, BjsSplashScreen.lastName, BjsSplashScreen.email, BjsSplashScreen.birthDate, BjsSplashScreen.phone, PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("Password", null), BjsSplashScreen.kidsUnder12, UiUtils.toBoolean(BjsSplashScreen.emailOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.smsOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.emailLoyaltyOptIn, "valueOf(...)"), BjsSplashScreen.loyaltyId, BjsSplashScreen.customerId, BjsSplashScreen.siteId, BjsSplashScreen.favoriteFood, BjsSplashScreen.favoriteBeverage, BjsSplashScreen.allergies, BjsSplashScreen.specialRequest, splashScreen.userEmail, splashScreen.userToken, loginEntity1.getZipCode(), splashScreen.getApplicationContext());
                            PreferenceStore.savePointBalance(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                            PreferenceStore.saveRewardPoints(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                            PreferenceStore.saveCartItemCount(splashScreen.getApplicationContext(), splashScreen.userName);
                        }
                    } else {
                        PreferenceStore.setSessionFlag(splashScreen.getApplicationContext(), false);

                        PreferenceStore.saveUserProfile(null, BjsSplashScreen.firstName, BjsSplashScreen.lastName, BjsSplashScreen.email, BjsSplashScreen.birthDate, BjsSplashScreen.phone, PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("Password", null), BjsSplashScreen.kidsUnder12, UiUtils.toBoolean(BjsSplashScreen.emailOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.smsOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.emailLoyaltyOptIn, "valueOf(...)"), BjsSplashScreen.loyaltyId, BjsSplashScreen.customerId, BjsSplashScreen.siteId, BjsSplashScreen.favoriteFood, BjsSplashScreen.favoriteBeverage, BjsSplashScreen.allergies, BjsSplashScreen.specialRequest, splashScreen.userEmail, splashScreen.userToken, loginEntity1.getZipCode(), splashScreen.getApplicationContext());
                        PreferenceStore.savePointBalance(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                        PreferenceStore.saveRewardPoints(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                        PreferenceStore.saveCartItemCount(splashScreen.getApplicationContext(), splashScreen.userName);
                    }
                } else {
                    PreferenceStore.setSessionFlag(splashScreen.getApplicationContext(), false);

                    PreferenceStore.saveUserProfile(null, BjsSplashScreen.firstName, BjsSplashScreen.lastName, BjsSplashScreen.email, BjsSplashScreen.birthDate, BjsSplashScreen.phone, PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("Password", null), BjsSplashScreen.kidsUnder12, UiUtils.toBoolean(BjsSplashScreen.emailOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.smsOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.emailLoyaltyOptIn, "valueOf(...)"), BjsSplashScreen.loyaltyId, BjsSplashScreen.customerId, BjsSplashScreen.siteId, BjsSplashScreen.favoriteFood, BjsSplashScreen.favoriteBeverage, BjsSplashScreen.allergies, BjsSplashScreen.specialRequest, splashScreen.userEmail, splashScreen.userToken, loginEntity1.getZipCode(), splashScreen.getApplicationContext());
                }
                // The security token is stored on every successful login, before the email check
                // decides whether to navigate.
                PreferenceStore.saveSecurityToken(splashScreen.getApplicationContext(), loginEntity1.getSecurityToken());
                String emailid = BjsSplashScreen.email;
                boolean emailEmpty;
                // A null or empty email both count as empty; the else branch repeats the length
                // test on the same static value.
                if (emailid == null || emailid.length() == 0) emailEmpty = true;
                else {
                    String currentEmail = BjsSplashScreen.email;
                    emailEmpty = currentEmail.length() == 0;
                }
                // With no email the method only logs and returns, so no activity is started and
                // the splash screen stays on screen.
                if (!emailEmpty) {

                    // The profile is saved again here after the id-based branches, so this write,
                    // followed by the logged-in flag, is the final profile state before
                    // navigation.
                    PreferenceStore.saveUserProfile(null, BjsSplashScreen.firstName, BjsSplashScreen.lastName, BjsSplashScreen.email, BjsSplashScreen.birthDate, BjsSplashScreen.phone, PreferenceStore.getLoginPreferences(splashScreen.getApplicationContext()).getString("Password", null), BjsSplashScreen.kidsUnder12, UiUtils.toBoolean(BjsSplashScreen.emailOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.smsOptIn, "valueOf(...)"), UiUtils.toBoolean(BjsSplashScreen.emailLoyaltyOptIn, "valueOf(...)"), BjsSplashScreen.loyaltyId, BjsSplashScreen.customerId, BjsSplashScreen.siteId, BjsSplashScreen.favoriteFood, BjsSplashScreen.favoriteBeverage, BjsSplashScreen.allergies, BjsSplashScreen.specialRequest, splashScreen.userEmail, splashScreen.userToken, loginEntity1.getZipCode(), splashScreen.getApplicationContext());
                    PreferenceStore.setLoggedIn(splashScreen.getApplicationContext(), true);
                    // The loyalty id becomes the UAirship named-user id, tying push targeting to
                    // this account.
                    UAirship.shared().getNamedUser().setId(BjsSplashScreen.loyaltyId);

                    final Context context = splashScreen.getApplicationContext();
                    final Intent redirectIntent = new Intent(context, BjsMainActivity.class);

                    redirectIntent.putExtra("Link", "");


                    redirectIntent.putExtra("LinkEmail", "");

                    redirectIntent.putExtra("IS_TOKEN_TO_BE_UPDATED", true);

                    // The intent is built from the application context, so NEW_TASK is needed, and
                    // CLEAR_TASK empties the existing task so that Back from the main screen
                    // cannot return to the splash screen.
                    redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                    splashScreen.startActivity(redirectIntent);


                    // The transition call is wrapped so that a failure there only logs and does
                    // not stop the balance saves that follow.
                    try {
                        splashScreen.overridePendingTransition(0x7f01000c, 0x7f01000d);
                    } catch (Exception e1) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e1);
                    }

                    PreferenceStore.savePointBalance(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                    PreferenceStore.saveRewardPoints(splashScreen.getApplicationContext(), BjsSplashScreen.pointBalance);

                    return;
                }
                logger.log(Level.FINE, "email empty");
                return;

            } else {

                // Reached when result is false without a network error, such as a status other
                // than "1", a non-network exception, or a 401 outside the register flow; the
                // splash screen is recorded as the current activity before the dialog is shown on
                // it.
                AppUtils.currentActivity = splashScreen;
                AppUtils.AppUtilsHelper.showErrorDialog(splashScreen);

            }
        }
    }


    /**
     * Holds no fields or methods; the static block below creates one instance and keeps no
     * reference to it.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
    }

}
