/*
 * Logs a member in on a background thread, then on the main thread copies the returned profile
 * into app state and preferences and opens the main screen. onPreExecute shows a loading dialog,
 * doInBackground posts the credentials and device details as JSON and reduces the outcome to a
 * short status string, and onPostExecute branches on that string and dismisses the dialog after
 * whichever branch ran. The constructor also connects a Google API client for location;
 * onConnected and the success path both request the last known location, and the success path
 * matches any stored location against nearby sites to pick a current site before starting the main
 * activity. The public fields carry the parsed login data from one step to the next.
 */
package app.loyalty;

import app.listeners3.GroupOrderFragment;
import app.listeners.DispatchingListener;
import app.listeners3.DispatchCallbacks;
import app.geofence.NearbySiteFinder;
import com.google.gson.Gson;
import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.LoginContainer;
import com.quarinix.android.bjsentities.LoginEntity;
import com.quarinix.android.bjsentities.LoginSuper;
import com.quarinix.android.bjsentities.Membership;
import com.quarinix.android.bjsentities.OrderModel;
import com.quarinix.android.bjsentities.OrderPojo;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.UserLoginInfo;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * As an AsyncTask, each instance can be executed only once, so a new LoginTask is needed for every
 * login attempt; it also serves as its own connection and failure listener for the location client
 * built in the constructor.
 */
public final class LoginTask extends AsyncTask<Void, Void, String> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int DEFAULT_STATUS = 0;


    /**
     * username and password are sent in the request, and onPostExecute later stores them as well:
     * the name in loginInfo and the password in the saved profile.
     */
    public final String username;
    public final String password;
    /**
     * Read once in the constructor, so it holds the loyalty ID stored before this login and lets
     * onPostExecute tell whether the same member or a different one has just logged in.
     */
    public final String savedLoyaltyId;
    public final Logger logger;
    public final Context context;
    /**
     * Stays null if the package lookup fails; it is sent as AppVersion and saved as the check
     * version after a successful login.
     */
    public String appVersion;

    /**
     * Assigned only in doInBackground after an HTTP 200 reply; onPostExecute reads it only when
     * the result is "1", which is set right after this assignment.
     */
    public LoginSuper loginResult;
    public LoadingDialog progressDialog;

    public String firstName;
   public String smsOptIn;
   public String emailOptIn;
   public String emailLoyaltyOptIn;
   public String loyaltyId;
   public String allergies;
   public String customerId;
    public String email;
    public String phone;
    public String kidsUnder12;
    public String favoriteFood;
    public String specialRequest;
    public String unreadNotificationCount;
    public String scItemCount;
    public String favoriteBeverage;
    public String newLoyaltyProgramText;
    public String newLoyaltyProgramFlag;
    public String birthDate;

    public String orderList;
    public UserLoginInfo loginInfo;
    /**
     * Read in onPostExecute; while it is null the nearby-site matching is skipped and the main
     * activity gets an empty location name.
     */
    public Location location;
    public String siteId;
    /**
     * Created lazily by onConnected or by onPostExecute, whichever first needs it, and reused by
     * the other.
     */
    public FusedLocationProviderClient locationClient;
    public String lastName;
    public String pointBalance;

    /**
     * The constructor does no network work itself: it reads the app version and the saved loyalty
     * ID, then starts the asynchronous location connection.
     */
    public LoginTask(Context context, String username, String password) {
        this.username = username;
        this.password = password;
        this.context = context;
        this.logger = Logger.getLogger(LoginTask.class.getName());
        try {
            // versionName of this app's own package; on NameNotFoundException the error is only
            // logged and appVersion is left null.
            this.appVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
        }
        // Reads the "Memory" preferences with the key spelled as it stands; null when nothing is
        // stored.
        this.savedLoyaltyId = context.getSharedPreferences("Memory", 0).getString("loyltyid", (String) null);
        // connect() returns at once; the client later calls onConnected or onConnectionFailed on
        // this object, so a location may or may not be known by the time onPostExecute runs.
        new com.google.android.gms.common.api.GoogleApiClient.Builder(this.context)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build().connect();
    }


    /**
     * Makes the given site current in four places: the application instance through setDeviceId,
     * plus three preference writes of the same ID, so readers of any one of them see the same
     * site.
     */
    public final void selectSite(String siteId, String siteName) {
        BjsApplication.Companion.getInstance2().setDeviceId(siteId);
        PreferenceStore.saveSiteDetails(context, siteId, siteName, "0");
        PreferenceStore.saveCurrentSiteId(context, siteId);
        PreferenceStore.saveSiteIdAlt(context, siteId);
    }

    @Override
    public final String doInBackground(Void[] arg0) {
        String str = "0";
        try {
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.dining.example/Api/Account.svc/LoginP3");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(true);
            org.json.JSONObject jSONObject = new JSONObject();
            // Each key is new in this object, so accumulate behaves like put here and stores a
            // single value rather than an array.
            jSONObject.accumulate("UserName", this.username);
            jSONObject.accumulate("Password", this.password);
            jSONObject.accumulate("DeviceType", "phone");
            jSONObject.accumulate("DeviceName", "Android");
            jSONObject.accumulate("DeviceUUID", PreferenceStore.getAndroidId(context));
            jSONObject.accumulate("DeviceOSVersion", PreferenceStore.getDeviceRelease(context));
            jSONObject.accumulate("AppVersion", this.appVersion);
            jSONObject.accumulate("OtherInfo", "");
            String requestJson = jSONObject.toString();
            postRequest.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, postRequest);
            // Any status other than 200 leaves str at "0", which onPostExecute reports as a
            // service problem.
            if (response.getStatusCode() == 200) {
                // If Gson fails to parse the body, the generic catch below handles it and the
                // result stays "0", because str is set to "1" only after the parse succeeds.
                loginResult = ((LoginContainer) new Gson().fromJson(response.getResponseJson(), LoginContainer.class)).getLoginResult();
                str = "1";
            } else {
                response.getStatusCode();
            }
            return str;
        } catch (java.net.SocketTimeoutException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            str = "2";
        } catch (ConnectTimeoutException e2) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            str = "2";
        } catch (SSLPeerUnverifiedException e3) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e3);
            str = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e4) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e4);
        }
        return str;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // 0 equals PackageManager.PERMISSION_GRANTED; without fine-location permission no location
        // is requested here at all.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(context);
            }
            // getLastLocation is asynchronous, so the success listener runs later and separately
            // from the login flow; onPostExecute makes a similar request with different listener
            // arguments.
            locationClient.getLastLocation().addOnSuccessListener(new DispatchingListener(8, new LoyaltyAction(this, 1))).addOnFailureListener(new DispatchCallbacks(15));
        }
    }



    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }


    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);

        // The database is opened and closed at once when the helper reports setup is needed, so
        // whatever open() does runs before the login result is handled, whatever that result is.
        if (AppUtilsHelper.needsDbSetup(context)) {
            BJSRestaurantDB bJSRestaurantDB = new BJSRestaurantDB(context);
            bJSRestaurantDB.open();
            bJSRestaurantDB.close();
        }
        // The result strings from doInBackground are matched case-insensitively; "0" and any
        // unknown value end up with the same service-problem toast.
        if (result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION"))
            AppUtilsHelper.handleNoInternet(context);
        else if (result.equalsIgnoreCase("0"))
            Toast.makeText(context, "Problem with the service try later.", Toast.LENGTH_LONG).show();
        else if (result.equalsIgnoreCase("1")) {
            LoginSuper loginResult3 = loginResult;
            // Server status "1" means success; any other status is handled in the else branch
            // further down.
            if (Intrinsics.areEqual(loginResult3.getStatus(), "1")) {
                PreferenceStore.saveCheckVersion(context, appVersion);
                LoginSuper loginResult4 = loginResult;
                // Only the first element of the data list is used as the logged-in member.
                Object obj = loginResult4.getData().get(0);
                LoginEntity loginEntity = (LoginEntity) obj;
                firstName = loginEntity.getFirstName();
                lastName = loginEntity.getLastName();
                loyaltyId = loginEntity.getLoyaltyId();
                customerId = loginEntity.getCustomerId();
                allergies = loginEntity.getAllergies();

                birthDate = loginEntity.getBirthDate();

                this.email = loginEntity.getEmail();
                this.emailOptIn = loginEntity.getEmailOptIn();
                this.favoriteBeverage = loginEntity.getFavoriteBeverage();
                this.favoriteFood = loginEntity.getFavoriteFood();
                this.kidsUnder12 = loginEntity.getKidsUnder12();
                loginEntity.getOver18();
                loginEntity.getPassword();
                this.phone = loginEntity.getPhone();
                this.pointBalance = loginEntity.getPointBalance();
                this.smsOptIn = loginEntity.getSMSOptIn();
                emailLoyaltyOptIn = loginEntity.getEmailLoyaltyOptIn();
                this.siteId = loginEntity.getSiteId();
                this.specialRequest = loginEntity.getSpecialRequest();
                this.scItemCount = loginEntity.getSCItemCount();
                loginEntity.getGroupOrderCartEntity();
                this.unreadNotificationCount = loginEntity.getUnreadNotificationCount();
                String str = this.birthDate;
                // birthDate is first copied raw from the entity and then replaced by its formatted
                // form, so the profile saved below gets the formatted value.
                this.birthDate = AppUtilsHelper.formatBirthDate(str);
                loginEntity.getOrderId();
                loginEntity.getOrderType();
                loginEntity.getOrderSiteId();
                loginEntity.getWaitListId();
                loginEntity.getWaitListSiteId();
                loginEntity.getCheckInId();
                loginEntity.getCheckInSiteId();
                this.orderList = loginEntity.getOrderList();
                String orderList1 = loginEntity.getOrderList();
                boolean hasOrderList;
                // TextUtils.isEmpty is true for both null and "", so either one skips the order
                // parsing.
                if (TextUtils.isEmpty(orderList1)) {
                    hasOrderList = false;
                } else {
                    hasOrderList = true;
                }
                if (hasOrderList) {
                    // The order list arrives as a JSON string nested inside the login reply; the
                    // type of its first order is passed to setPassword on the application
                    // instance, as the code does.
                    String orderType = ((OrderModel) ((OrderPojo) new Gson().fromJson(orderList1, OrderPojo.class)).getOrderList().get(0)).getOrderType();
                    BjsApplication.AppHolder companion = BjsApplication.Companion;
                    BjsApplication instance2 = companion.getInstance2();
                    instance2.setPassword(orderType);
                }
                newLoyaltyProgramText = loginEntity.getNewLoyaltyProgramText();
                newLoyaltyProgramFlag = loginEntity.getNewLoyaltyProgramFlag();
                BjsApplication.AppHolder companion2 = BjsApplication.Companion;
                BjsApplication instance22 = companion2.getInstance2();
                instance22.setNewLoyaltyProgramText(newLoyaltyProgramText);
                BjsApplication instance23 = companion2.getInstance2();
                instance23.setNewLoyaltyProgramFlag(newLoyaltyProgramFlag);
                // A non-empty membership list stores its first entry; a null or empty list clears
                // those preferences, so a previous member's pass does not linger.
                if (loginEntity.getMembershipList() != null && loginEntity.getMembershipList().size() > 0) {
                    PreferenceStore.savePizookiePass((Membership) loginEntity.getMembershipList().get(0), context);
                } else
                    PreferenceStore.clearPpPrefs(context);
                OrderHelper.defaultQuantity = loginEntity.getLoyaltyTier();
                loginInfo = new UserLoginInfo();
                loginInfo.setUserLoginName(username);
                PreferenceStore.saveLoginDetails(context, firstName, loyaltyId, customerId);
                PreferenceStore.saveOptInStatus(context, newLoyaltyProgramFlag);
                // Case-insensitive match against the empty string: a member returned with
                // kidsUnder12 = "" is saved with "90", while null or any other value is saved
                // unchanged.
                if (StringsKt.equals(kidsUnder12, "", true)) {
                    kidsUnder12 = "90";
                }
                // Three cases: the same member as before keeps existing data and refreshes the
                // profile; a different member first clears stored data; with no saved ID or no
                // returned ID, the profile is simply saved.
                if (savedLoyaltyId != null && savedLoyaltyId.length() > 0 && loyaltyId != null && loyaltyId.length() > 0) {
                    if (savedLoyaltyId.equals(loyaltyId)) {
                        PreferenceStore.saveLoyaltyCheck(context, true);
                        PreferenceStore.saveScItemCount(context, this.scItemCount);
                        PreferenceStore.saveProfile((String) null, firstName, lastName, email, this.birthDate, this.phone, this.password, this.kidsUnder12, Boolean.valueOf(this.emailOptIn), Boolean.valueOf(this.smsOptIn), Boolean.valueOf(this.emailLoyaltyOptIn), loyaltyId, customerId, siteId, this.favoriteFood, this.favoriteBeverage, this.allergies, this.specialRequest, this.unreadNotificationCount, orderList, loginEntity.getZipCode(), this.context);
                    } else {
                        // A different member logged in: drop the previous member's stored data
                        GroupOrderFragment.organizerTabSelected = true;
                        // The clearing runs before saveProfile and saveScItemCount, so the new
                        // member's values are written after the old data is dropped.
                        PreferenceStore.clearMemoryPrefs(context);
                        GroupOrderPrefs.resetPopupFlags(context);
                        PreferenceStore.saveLoyaltyCheck(context, true);
                        PreferenceStore.saveProfile((String) null, firstName, lastName, email, this.birthDate, this.phone, this.password, this.kidsUnder12, Boolean.valueOf(this.emailOptIn), Boolean.valueOf(this.smsOptIn), Boolean.valueOf(this.emailLoyaltyOptIn), loyaltyId, customerId, siteId, this.favoriteFood, this.favoriteBeverage, this.allergies, this.specialRequest, this.unreadNotificationCount, orderList, loginEntity.getZipCode(), this.context);
                        PreferenceStore.saveScItemCount(context, this.scItemCount);
                    }
                } else {
                    PreferenceStore.saveLoyaltyCheck(context, true);
                    PreferenceStore.saveProfile((String) null, firstName, lastName, email, this.birthDate, this.phone, this.password, this.kidsUnder12, Boolean.valueOf(this.emailOptIn), Boolean.valueOf(this.smsOptIn), Boolean.valueOf(this.emailLoyaltyOptIn), loyaltyId, customerId, siteId, this.favoriteFood, this.favoriteBeverage, this.allergies, this.specialRequest, this.unreadNotificationCount, orderList, loginEntity.getZipCode(), this.context);
                    PreferenceStore.saveScItemCount(context, this.scItemCount);
                }
                PreferenceStore.saveToggleStatus(context, "true");
                // The toggle status saved just above is read back here; both branches save the
                // same point balance and hide contentLayout, and only the else branch also blanks
                // the name and password held in loginInfo.
                SharedPreferences sharedPreferences = context.getSharedPreferences("Memoryversion", 0);
                if (sharedPreferences.getString("togglestatus", (String) null).equalsIgnoreCase("true")) {
                    PreferenceStore.savePoints(context, this.pointBalance);
                    PreferenceStore.saveCurrentPoints(context, this.pointBalance);

                    View findViewById = BjsMainActivity.contentLayout;
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                    }
                } else {
                    View findViewById2 = BjsMainActivity.contentLayout;
                    if (findViewById2 != null) {
                        findViewById2.setVisibility(View.GONE);
                    }
                    loginInfo.setUserLoginName("");
                    loginInfo.setUserPassword("");

                    PreferenceStore.savePoints(context, this.pointBalance);
                    PreferenceStore.saveCurrentPoints(context, this.pointBalance);
                }
                // The security token from the reply is stored before refreshSession runs, so the
                // refreshed session can use it.
                PreferenceStore.saveSecurityToken(context, loginEntity.getSecurityToken());
                AppUtilsHelper.refreshSession(context);
                AppUtilsHelper.showSuccessMessage(context, "You have been successfully logged into your account. Please enjoy the Grillhouse app.");
                // The main activity is started only after every preference above has been written,
                // so it reads the new member's data.
                Intent intent = new Intent(context, BjsMainActivity.class);
                PreferenceStore.saveLoginFlag(context, true);
                intent.putExtra("Link", (String) null);
                intent.putExtra("LinkEmail", (String) null);
                // IS_TOKEN_TO_BE_UPDATED is set to true on every successful login.
                intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true);
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    if (locationClient == null) {
                        locationClient = LocationServices.getFusedLocationProviderClient(context);
                    }
                    // This request also completes asynchronously; because onPostExecute runs on
                    // the main thread, its success listener cannot run before the location check
                    // just below, which therefore sees only a location that was already stored.
                    locationClient.getLastLocation().addOnSuccessListener(new DispatchingListener(9, new LoyaltyAction(this, 0)))
                            .addOnFailureListener(new DispatchCallbacks(16));
                }
                String userLocationName = "";
                if (this.location != null) {
                    // Candidate sites come from NearbySiteFinder for the stored location, and the
                    // loop below measures each one's distance itself.
                    ArrayList<SiteEntity> arrayList = (ArrayList<SiteEntity>) new NearbySiteFinder().findNearbySites(context, location);

                    // The first site within 200 m is taken as the user's current restaurant
                    for (SiteEntity siteEntity : arrayList) {
                        try {
                            Location location = new Location(userLocationName);
                            if (this.location != null) {
                                location.setLatitude(Double.parseDouble(siteEntity.getLatitude()));
                                location.setLongitude(Double.parseDouble(siteEntity.getLongitude()));
                                // distanceTo returns metres; for example, a site 150 m away passes
                                // the 200 m test below, while one 250 m away is skipped and the
                                // loop moves on.
                                float distanceTo = this.location.distanceTo(location);
                                if (AppUtils.debugEnabled) {
                                    String TAG = "Hi";
                                    Log.d(TAG, "Distance :" + distanceTo);
                                }
                                if (distanceTo <= 200.0f) {
                                    BjsApplication.AppHolder companion3 = BjsApplication.Companion;
                                    companion3.getInstance2().setNearbyFlag(true);
                                    if (AppUtils.debugEnabled) {
                                        String TAG2 = "Hi";
                                        Log.d(TAG2, "make it blink");
                                    }
                                    // Set only when a site lies within range, alongside the nearby
                                    // flag on the application instance.
                                    BjsMainActivity.savedCustomerId = "1";
                                    String siteName = siteEntity.getSiteName();
                                    // Test geofences select the placeholder site "123"
                                    if (StringsKt.contains(siteName, "Test Location", false) || StringsKt.contains(siteName, "Office1", false) || StringsKt.equals(siteName, "Home", false) || StringsKt.equals(siteName, "Office", false) || StringsKt.contains(siteName, "HDFC near Hope Form", false) || StringsKt.contains(siteName, "Mayura Bakery : Whitefield Bus Stop", false) || StringsKt.contains(siteName, "CitiBank : Forum Value Mall", false) || StringsKt.contains(siteName, "Tester Home", false)) {
                                        selectSite("123", siteName);
                                        userLocationName = siteName;
                                        break;
                                    } else {
                                        CharSequence charSequence = siteName;
                                        if (StringsKt.contains(charSequence, ":", false)) {

                                            // Kotlin's Regex.split with limit 0 keeps trailing
                                            // empty strings, so the block below trims them by
                                            // hand; for example, "A:B:" gives ["A", "B", ""],
                                            // which is trimmed to ["A", "B"].
                                            List<String> parts = new Regex(":").split(siteName, 0);
                                            // Drop trailing empty parts before taking the text after the first ':'
                                            List<String> trimmedParts;
                                            trimParts: {
                                                if (!parts.isEmpty()) {
                                                    ListIterator<String> iterator = parts.listIterator(parts.size());
                                                    while (iterator.hasPrevious()) {
                                                        if (iterator.previous().length() != 0) {
                                                            // nextIndex() + 1 is the count of parts up to and
                                                            // including the last non-empty one, so take keeps
                                                            // every part before that point and drops only the
                                                            // trailing empties.
                                                            trimmedParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                                                            break trimParts;
                                                        }
                                                    }
                                                }
                                                trimmedParts = CollectionsKt.emptyList();
                                            }
                                            // The second part, including any leading space,
                                            // becomes the display name: "Mall : Downtown" gives "
                                            // Downtown". With fewer than two parts the access
                                            // throws, and the catch below logs it and moves on to
                                            // the next site.
                                            String locationName = trimmedParts.toArray(new String[0])[1];
                                            String siteId = siteEntity.getSiteId();
                                            selectSite(siteId, siteName);
                                            userLocationName = locationName;
                                            // Every matching branch breaks out of the loop, so
                                            // only the first site within 200 m is ever selected.
                                            break;
                                        } else {
                                            String siteId2 = siteEntity.getSiteId();
                                            selectSite(siteId2, siteName);
                                            userLocationName = siteName;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e5) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e5);
                        }
                    }
                }
                // Stays empty when there is no location, no site within range, or every candidate
                // failed.
                intent.putExtra("GEO_FENCING_USER_LOCATION_NAME", userLocationName);
                // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK
                // removes the existing back stack, so the main screen becomes the task's only
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                BjsApplication instance24 = BjsApplication.Companion.getInstance2();
                // The location service is stopped only on this success path, after the main
                // activity has been started.
                instance24.stopLocationService2();
            } else {
                LoginSuper loginResult5 = loginResult;
                // For status "0", only error codes -1, -2 and -3 show the server's error
                // description; any other code, or a null code, shows nothing.
                if (Intrinsics.areEqual(loginResult5.getStatus(), "0")) {
                    LoginSuper loginResult6 = loginResult;
                    String errorCode = loginResult6.getError().getErrorCode();
                    if (errorCode != null && errorCode.equalsIgnoreCase("-3")) {
                        LoginSuper loginResult9 = loginResult;
                        Toast.makeText(context, loginResult9.getError().getErrorDesc().toString(), Toast.LENGTH_LONG).show();
                    }
                    if (errorCode != null && errorCode.equalsIgnoreCase("-2")) {
                        LoginSuper loginResult8 = loginResult;
                        Toast.makeText(context, loginResult8.getError().getErrorDesc().toString(), Toast.LENGTH_LONG).show();
                    }
                    if (errorCode != null && errorCode.equalsIgnoreCase("-1")) {
                        LoginSuper loginResult7 = loginResult;
                        Toast.makeText(context, loginResult7.getError().getErrorDesc().toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any status other than "1" or "0" falls back to this generic credentials
                    // message.
                    Toast.makeText(context, "Login failed, please check your credentials", Toast.LENGTH_LONG).show();
                }
            }
        } else if (result.equalsIgnoreCase("2")) {
            // A timeout shows a message from a string resource looked up by its numeric ID, not by
            // an inline text.
            Toast.makeText(context, 2131886423, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Problem with the service try later.", Toast.LENGTH_LONG).show();
        }
        // This runs after every branch, so the dialog from onPreExecute is dismissed whatever the
        // outcome, and the field is cleared so it is not dismissed twice.
        Dialog dialog2 = progressDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            LoadingDialog loadingDialog = progressDialog;
            loadingDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(context);
        progressDialog.show();
    }

    public static final class Companion {

    }



}
