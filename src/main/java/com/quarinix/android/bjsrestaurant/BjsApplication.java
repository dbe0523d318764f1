/*
 * Initializes process-wide services when the app process starts and holds the shared mutable state
 * that screens read and write through public fields and simple accessors. onCreate works in a
 * fixed order: it sets up Firebase and App Check, then opens the encrypted preferences with a
 * recovery path, and applies two remote config settings. After that it publishes the instance and
 * context statics and registers lifecycle callbacks. It then starts push, posts a runnable 500 ms
 * later on the main looper, and initializes the event logger. The static accessors in AppHolder,
 * Companion and the class itself all read the instance and context fields assigned in onCreate.
 * The location-service methods share locationServiceIntent, and the delivery timer methods share
 * uiHandler and lock.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.DeferredAction;
import app.listeners3.HiltApplicationBase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.LoyaltyPointsData;
import com.quarinix.android.bjsentities.RestaurantSearchHistory;
import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.newLocation.GeoFenceLocationService;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DataCipherUtil;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import app.tasks2.ActionRunnable;
import app.ui.AppVisibilityTracker;
import app.ui.FragmentTransactionHelper;
import app.ui.PrefsHelper;
import app.ui.RemoteConfigHelper;
import app.ui.RemoteConfigSettingsInit;
import app.telemetry.ConfigKey;
import app.telemetry.DeviceInfoHelper;
import app.telemetry.EventLogger;
import app.telemetry.TrackEvent;
import app.tracking.CartAction;
import app.tracking.ClientConfig;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.AEADBadTagException;

import org.json.JSONArray;

/**
 * Hilt builds the application-level component from this annotation; the class is final, so all
 * state and setup live here rather than in a subclass.
 */
@HiltAndroidApp
public final class BjsApplication extends HiltApplicationBase {
    /**
     * One shared Companion object whose static methods are inherited from AppHolder, so calls
     * through this field and calls through the class name reach the same statics.
     */
    public static final Companion Companion = new Companion();
    /**
     * The same object as Companion, under the name that some callers use.
     */
    public static final Companion companion = Companion;
    /**
     * The application context, set in onCreate together with instance.
     */
    public static Context context;

    /**
     * Assigned in onCreate only after the Firebase, secure preference and remote config steps;
     * every static accessor below returns or dereferences this field.
     */
    public static BjsApplication instance;
    /**
     * Holds the default instance from FirebaseRemoteConfig.getInstance();
     * RemoteConfigHelper.remoteConfig later receives that same default instance, so both settings
     * calls in onCreate go to one object.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Created lazily by startLocationService and then reused, so stopService is always given the
     * same intent that started the service; stopLocationService does nothing while this is still
     * null.
     */
    public Intent locationServiceIntent;
    public Bundle pendingExtras;
    public Bundle savedExtras;
    public boolean fromDeepLink;
    /**
     * Starts as true and changes only through setActive or a direct field write.
     */
    public boolean active = true;
    public boolean splashDone;
    public List nearbyRestaurants;
    public long lastSyncTime;
    /**
     * The delay for the delivery timer, in milliseconds: 240000 ms is 240 seconds, or four
     * minutes.
     */
    public final int timeoutMillis = 240000;
    public String cachedToken;
    public String pendingReward;
    public String couponCode;
    public String rewardId;
    public RewardCouponListItem selectedReward;
    public boolean loggedIn;
    public JSONArray rewardsArray;
    /**
     * Starts as "0" rather than null; both setDeviceId and updateDeviceId overwrite it.
     */
    public String deviceId = "0";
    public String locale = "0";
    public String apiBase;
    public String apiKey;
    public String callbackUrl;
    public Location lastLocation;
    public boolean showDialog;
    public int retryCount;
    public boolean ready;
    public boolean connected;
    public LoyaltyPointsData loyaltyPoints;
    public String phone;
    public String email;
    public String region;
    public String userId;
    public String pin;
    public String token;
    public String sessionKey;
    public String authCode;
    public String language;
    /**
     * Initialised to an empty string, so getSearchText returns non-null unless some caller writes
     * null to the public field.
     */
    public String searchText = "";
    public String searchQuery;
    public String password;
    public String storeId;
    public boolean paused;
    public boolean showSplash;
    /**
     * True until clearFirstLaunch or setFirstLaunch(false) runs; nothing in this class sets it
     * back to true except setFirstLaunch(true).
     */
    public boolean firstLaunch = true;
    public boolean orderTypeSet = true;
    public boolean refreshing;
    public String lastLocationCode = "0";
    public boolean initialized;
    public CustomerDataEntityP4[] customers;
    public boolean isSearching;
    public String lastCategory;
    public boolean isRefreshing;
    /**
     * The runnable the delivery timer posts and cancels; it must stay the same object, because
     * Handler.removeCallbacks matches by identity and a new instance would not cancel the earlier
     * pending run.
     */
    public final DeferredAction lock = new DeferredAction(0);
    /**
     * A Handler built without an explicit looper binds to the looper of the constructing thread;
     * the Application object is constructed on the main thread, so lock runs there.
     */
    public final Handler uiHandler = new Handler();
    public boolean networkFlag;
    public String lastSiteName;
    public HashMap cachedMap;
    public boolean isMapLoaded;
    public boolean isPushEnabled;
    public boolean isTablet;
    public String source;
    public String siteId;
    public String menuId;
    public String variant;
    public String campaign;
    public String referrer;
    public boolean debug;
    public boolean allowAnalytics;
    public boolean flagA;
    public Bundle extrasA;
    public boolean flagB;
    public Bundle extrasB;
    public boolean flagC;
    public Bundle extrasC;
    public RestaurantSearchHistory restaurantSearchHistory;
    public boolean isSyncing;
    public boolean isVisible;
    public boolean isBackgrounded;

    public boolean[] flags;
    public boolean firstRun;
    public boolean hasAppUpdate;
    public boolean isOffline;
    public boolean sessionActive;
    public Bundle address;
    public boolean addressFlowActive;
    public boolean addressListLoaded;
    public String addressPosition;
    public boolean addressSelected;
    public String amount;
    public String atTheTableText;
    public boolean attrDefaultEnabled;
    public int autoDiscountPresent;
    public boolean autoExpandETStatus;
    public boolean autoSelectSite;
    public boolean blink;
    /**
     * Set to true by refreshUserData after the cached customer arrays are cleared; read back
     * through isCallGetCustomerStatusAPIIfRequired.
     */
    public boolean callGetCustomerStatusAPIIfRequired;
    public boolean[] categoryStatus;
    public boolean checkInAvailable;
    public String checkInCity;
    public String checkInDateCreated = "";
    public String checkInDetail;
    public boolean checkInEnabled;
    public String checkInExtra;
    public String checkInId;
    public String checkInNote;
    public String checkInSite;
    public String checkNumber;
    public boolean checkedIn;
    public String checkinAnimationToShow;
    public boolean isChooseDifferent;
    public String city;
    public Bundle combo;
    public boolean comboAllowed;
    public Bundle comboBundle;
    public Bundle comboExtras;
    public HashMap<String,ArrayList<String>> comboGroupItems;
    public boolean comboMenuItemsLoaded;
    public boolean comboOpened;
    public boolean[] comboSelection;
    public boolean[] comboSelections;
    public boolean continueASGuestPopUpToShow;
    public boolean couponChanged;
    public Location currentLocation;
    public String currentPayNowItemIDs;
    /**
     * customerData, customerDataEntity and customerStatusData are cleared together by
     * refreshUserData, along with customerStatusTime.
     */
    public CustomerDataEntityP4[] customerData;
    public CustomerDataEntityP4[] customerDataEntity;
    public long customerDataTimestamp;
    public CustomerDataEntityP4[] customerStatusData;
    public long customerStatusTime;
    public String defaultQuantity;
    public Bundle deliveryAddress;
    public Bundle detailArguments;
    public boolean dialogMessage;
    public boolean dialogPending;
    public boolean dialogShown;
    public String dineINCreatedOutside;
    public String dineInCreatedCity;
    public String dineInOrderCreated = "";
    public String dineOrderCreated;
    public boolean dontShowOptInFromViewOffers;
    public boolean isEditAddress;
    public boolean editDetailEnabled;
    public boolean editFlag;
    public boolean editingAddress;
    public boolean enableBackkey;
    public boolean findAccountFlow;
    public boolean isFromCustomerLookup;
    public boolean fromExperienceTracker;
    public boolean fromMenuFavorites;
    public boolean fromSettings;
    public boolean fromShoppingCart;
    public boolean geoCheckPending;
    public int geoEnterCount;
    public String geoFencingLocationName;
    public boolean isGeofenceRegistered;
    /**
     * Starts as "0"; both getGeofenceSiteId and getGeofenceSiteid return this field.
     */
    public String geofenceSiteid = "0";
    public boolean globalVarValue;
    public boolean gpsEnabled;
    public RewardCouponListItem guestAppliedCoupon;
    public JSONArray guestCartJsonArray;
    public String guestMobileNumber;
    public boolean guestMode;
    public String guestName;
    public boolean hasCheckStatus;
    public boolean hideOptInPopupBackPressed;
    public boolean historyRequested;
    public boolean inGeofence;
    public boolean initialBlink;
    public boolean insideGeoFencing;
    public boolean insideGeofence;
    public boolean isEntered;
    public boolean isExited;
    public boolean isPremierRewards;
    public String iscombo;
    public boolean isfromRepeatOrder;
    public boolean isfromorderhead;
    public boolean isfromsumbitorder;
    public boolean isprimary;
    public boolean pendingHistoryAvailable;
    public String itemIds;
    public String lastCategoryId;
    public Location lastKnownLocation;
    public String lastOrderType;
    public Location location;
    public boolean locationUpdatesEnabled;
    public boolean isLoginAction;
    public boolean loginFlow;
    public boolean isLoginStarted;
    public Bundle loyalityaddress;
    public String loyaltyHtml;
    public String loyaltyMessage;
    public LoyaltyPointsData loyaltyPointsData;
    public String loyaltyProgramFlag;
    public boolean isMainActivity;
    public boolean menuFetched;
    public boolean menuFlowActive;
    public boolean mobileCheckAvailable;
    public String mobileCheckText = "";
    public boolean myAccountFlag;
    public String navigationFlow;
    public boolean isNearRestaurant;
    public String nearToGeoFeancing;
    public String nearestSiteId;
    public String newLoyaltyProgramFlag;
    public String newLoyaltyProgramText;
    public boolean isNewUser;
    public String offer;
    public String offerText;
    public boolean offersAvailable;
    public LoyaltyPointsData oldPointData;
    public boolean online;
    public boolean openCheckPaid;
    public boolean openCheckPaymentFlag;
    public String optInFlag;
    public String optInMessage;
    public String optInText;
    public String orderAheadStatus;
    public String orderDetails;
    public boolean orderHistoryChanged;
    public String orderHistoryText = "";
    public String orderId;
    public boolean orderPending;
    public String orderReference;
    public String orderStatus = "";
    public String orderTypeFlag;
    public boolean orderTypeSelected;
    public boolean orderUpdated;
    public boolean orderhistorytitle;
    public boolean outsideGeofence;
    public boolean pageNavigated;
    public String payNowTag;
    public String paymentDetail;
    public String paymentId;
    public String paymentNumber;
    public Bundle paymentdetails;
    public Bundle pendingBundle;
    public String pendingItemIds;
    public Bundle pendingNavigation;
    public boolean pendingPaymentFlag;
    public String pendingPhone;
    public Bundle pendingState;
    public boolean pointsRefreshed;
    public long previousCustomerSP4CalledTime;
    public RestaurantSearchHistory previousRestaurantSearch;
    public ArrayList<String> previousSelectedComboItems;
    public String recentCategoryId;
    public boolean recordsShown;
    public boolean refreshNeeded;
    public String restaurantFinderText;
    public RewardCouponListItem rewardCoupon;
    public String selectedCatId;
    public String selectedRestaurantSiteId;
    public String selectedSiteId;
    public String selectedSubcatId;
    public String setcategory;
    public boolean sheetCancelled;
    public Bundle shoppingcartdetails;
    public boolean showAddAddress;
    public String showOrderlistmode;
    public String showcheckInIdfromLoyality;
    public boolean siteClosureEnabled;
    public boolean siteListApiCalledOnce;
    public boolean siteSelected;
    public String subtitle;
    public boolean[] tabFlags;
    public String tabState;
    public String truncatedAmount;
    public boolean upgradePopUpShowing;
    public boolean useAltFlow;
    public boolean waitListAvailable;
    public boolean isWaitListCancelled;
    public String waitListCity;
    public String waitListId;
    public String waitListRequestId;
    public boolean isWaitListScreenVisited;
    public String waitListSelectedSiteId;
    public String waitListStatus;
    public String waitListText = "";
    public String waitListedCity;
    public String waitListedOutsideCity;
    /**
     * Initialised to an empty string, so getWaitListedStatus returns non-null until null is passed
     * to setWaitListedStatus.
     */
    public String waitListedStatus = "";
    public Bundle whatsNewDetails;
    public boolean fromMobilePay;
    public String checkDate;
    public boolean plusminusvisibility;
    public ArrayList<RewardEntity> rewardEntity;
    public boolean isFromSignUp;
    public boolean menuSpinnerClick;

    public BjsApplication() {
    }

    public final boolean isSessionActive() {
        return sessionActive;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is attached first, so MultiDex.install is given an application with a
        // working context to read from.
        super.attachBaseContext(base);
        // Multidex installation for VMs without native multidex support
        MultiDex.install(this);
    }

    public final Bundle getPendingExtras() {
        return pendingExtras;
    }

    public final boolean isActive() {
        return active;
    }

    public final CustomerDataEntityP4[] getCustomers() {
        return customers;
    }

    /**
     * Builds the token from the stored Android id, the auth key and a timestamp. These are joined
     * with '|' around a fixed version string, then encrypted and returned as Base64 text. The
     * plain text has the form androidId|4.1.5|authKey|timestamp, where the timestamp is 14 digits:
     * month, day, four-digit year, 24-hour hour, minutes, seconds.
     */
    public final String buildAuthRequestToken() {
        Log.d("GetAuthRequestCall", "Building auth request token");

        String androidId = PreferenceStore.getAndroidId(this);
        String authKey = FragmentTransactionHelper.getAuthKey();
        String timeStamp;
        try {
            Calendar now = Calendar.getInstance();
            // Formats the current time with the default locale; the pattern has no separators, so
            // the result is the digits alone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyyHHmmss", Locale.getDefault());
            timeStamp = dateFormat.format(now.getTime());
        } catch (Exception e) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
            // If formatting throws, the timestamp is empty and the plain text then ends with a
            // trailing '|', which is still encrypted and returned.
            timeStamp = "";
        }

        // device id | app version | auth key | timestamp, encrypted with the XXTEA key
        String src = androidId + "|4.1.5|" + authKey + "|" + timeStamp;

        // Both the key and the encryption come from helpers outside this class; this method
        // returns their result unchanged.
        String encryptedString = DataCipherUtil.encryptToBase64String(src, FragmentTransactionHelper.getXxteaKey());
        return encryptedString;
    }

    public final String getSearchQuery() {
        return searchQuery;
    }

    public final JSONArray getRewardsArray() {
        return rewardsArray;
    }

    public final String getSearchText() {
        return searchText;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getPassword() {
        return password;
    }

    public final String getToken() {
        return token;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns true only when the network is unavailable and networkFlag was set through
     * setNetworkFlag(true); with the flag false it returns false even when offline.
     */
    public final boolean canShowNetworkDialog() {
        Context applicationContext = getApplicationContext();
        return !AppUtils.AppUtilsHelper.isNetworkAvailable(applicationContext) && networkFlag;
    }

    public final void clearFirstLaunch() {
        firstLaunch = false;
    }

    /**
     * Startup runs on the main thread in a fixed order. Later steps depend on earlier ones:
     * PreferenceStore.getInstance uses instance, and UAirship.shared follows Autopilot takeoff.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // FirebaseApp must be initialised before FirebaseAppCheck.getInstance, which reads the
        // default app.
        FirebaseApp.initializeApp(this);
        FirebaseAppCheck appCheck = FirebaseAppCheck.getInstance();
        // Play Integrity becomes the App Check provider for the default Firebase app.
        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        SharedPreferences preferences;
        try {
            // createSecurePrefs may throw in two ways that are handled differently.
            // AEADBadTagException deletes the file and retries once. Any other exception switches
            // to a plain preferences file.
            preferences = FragmentTransactionHelper.createSecurePrefs(this);
        } catch (Exception e) {
            // An AEADBadTagException means the stored values cannot be authenticated with the
            // current key. Deleting "secure_prefs" discards all of them before the single retry.
            if (e instanceof AEADBadTagException) {
                // Stored data can no longer be decrypted: recreate the encrypted prefs
                deleteSharedPreferences("secure_prefs");
                try {
                    preferences = FragmentTransactionHelper.createSecurePrefs(this);
                } catch (Exception retry) {
                    // If the retry also fails, startup stops with a RuntimeException that wraps
                    // the second failure.
                    throw new RuntimeException(retry);
                }
            } else {
                // Any other failure is logged, and an ordinary private preferences file named
                // "secure_prefs_fallback" is used instead, so startup continues.
                Log.e("SecurePrefs", "Encrypted prefs init failed, fallback used", e);
                preferences = getSharedPreferences("secure_prefs_fallback", Context.MODE_PRIVATE);
            }
        }
        // Whichever preferences object succeeded is published here; code that reads
        // securePreferences therefore depends on onCreate having reached this line.
        FragmentTransactionHelper.securePreferences = preferences;

        // Remote config settings (3600 seconds)
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The instance is kept in the static field, and then the 3600-second minimum fetch
        // interval is applied to it.
        firebaseRemoteConfig = remoteConfig;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        FirebaseRemoteConfig config = firebaseRemoteConfig;
        // The settings are applied asynchronously; onCreate does not wait for them to apply.
        config.setConfigSettingsAsync(settings);

        // RemoteConfigHelper gets the same default instance; RemoteConfigSettingsInit fills in a
        // second builder, whose settings are then applied to it as well.
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance();
        RemoteConfigSettingsInit init = RemoteConfigSettingsInit.INSTANCE;
        FirebaseRemoteConfigSettings.Builder helperSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        init.invoke(helperSettingsBuilder);
        FirebaseRemoteConfigSettings helperSettings = helperSettingsBuilder.build();
        FirebaseRemoteConfig helperConfig = RemoteConfigHelper.remoteConfig;
        helperConfig.setConfigSettingsAsync(helperSettings);

        // Deletes ZoomTables.data once; the "fixed" flag marks it as done
        try {
            SharedPreferences bugPrefs = this.getSharedPreferences("google_bug", Context.MODE_PRIVATE);
            if (!bugPrefs.contains("fixed")) {
                File zoomTables = new File(this.getFilesDir(), "ZoomTables.data");
                // The return value of delete is not checked, so the flag below is written whether
                // or not the file existed.
                zoomTables.delete();
                // Once "fixed" is stored, later launches skip this block. If anything above throws
                // first, the flag is not written and the delete is tried again on the next launch.
                bugPrefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
        }

        // From here on, getInstance, getContext and the AppHolder methods return non-null values.
        instance = this;
        context = getApplicationContext();
        // Both callback objects receive activity lifecycle events from every activity started
        // after this point.
        this.registerActivityLifecycleCallbacks(AppVisibilityTracker.INSTANCE);
        this.registerActivityLifecycleCallbacks(AppUtils.screens);
        AppVisibilityTracker.handler = new Handler(Looper.getMainLooper());

        // The log line reads ISRESFINDER back after the save, defaulting to true if the key is
        // absent.
        PrefsHelper.saveRestaurantFinder(null, true);
        Log.d("CategoryFetcher", "PrefsHelper" + PrefsHelper.prefs().getBoolean("ISRESFINDER", true));
        BjsApplication application = instance;
        // Uses instance, which is assigned above, and resets status_api_call_time to zero on every
        // process start.
        SharedPreferences.Editor editor = PreferenceStore.getInstance(application).prefs.edit();
        editor.putLong("status_api_call_time", 0L);
        editor.apply();
        // Takes off the push library from this application; UAirship.shared() below is only used
        // after this call.
        Autopilot.automaticTakeOff(this);
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        String urbanAPID = UAirship.shared().getPushManager().getPushToken();
        // The push token can be null, for example before registration completes; the "apid" value
        // is written only when a token exists, so an earlier stored value is kept otherwise.
        if (urbanAPID != null) {
            SharedPreferences userPreferenceWithKey = getSharedPreferences("Apid_Preference", Context.MODE_PRIVATE);

            SharedPreferences.Editor userPreferenceEditor = userPreferenceWithKey.edit();
            userPreferenceEditor.putString("apid", urbanAPID);
            userPreferenceEditor.apply();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // An ActionRunnable built with this application is posted on the main looper to run 500 ms
        // after this point, when onCreate has already returned.
        handler.postDelayed(new ActionRunnable(7, this), 500L);
        // The device uid is logged and also passed to ClientConfig below.
        String uuid = DeviceInfoHelper.getDeviceUid(this);
        Log.d("Forter DeviceUID", uuid);
        try {
            ClientConfig clientConfig = new ClientConfig(
                    "YOUR_SITE_ID",
                    uuid
            );
            clientConfig.s2sToken = "";
            String ua;
            try {
                // System.getProperty returns null rather than throwing when the property is
                // missing, so userAgent becomes "UNKNOWN" only if reading the property throws.
                ua = System.getProperty("http.agent");
            } catch (Exception e) {
                ua = "UNKNOWN";
            }
            clientConfig.userAgent = ua;

            // The log level is stored as the string "0" in the config's settings map.
            clientConfig.settings.values.put(ConfigKey.LOG_LEVEL, String.valueOf(0));

            // Any exception from building or initialising the config is swallowed. Startup
            // continues, and the lines below still register the helper and submit an event.
            EventLogger.logger.init(this, clientConfig);
        } catch (Exception e) {
        }

        // Registered after init is attempted, whether or not init succeeded.
        registerActivityLifecycleCallbacks(EventLogger.sharedHelper);

        CartAction appActive = CartAction.APP_ACTIVE;
        TrackEvent userEvent = new TrackEvent(System.currentTimeMillis(), appActive);
        // Records an APP_ACTIVE event stamped with the current wall-clock time in milliseconds.
        EventLogger.logger.submitEvent(userEvent);
    }

    public final void clearShowSplash() {
        showSplash = false;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void setNetworkFlag(boolean networkFlag) {
        this.networkFlag = networkFlag;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPaused() {
        this.paused = true;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Restarts GeoFenceLocationService only when fine location permission is granted and location
     * is enabled; otherwise it does nothing. Any exception, such as a refused background service
     * start, is logged instead of propagated.
     */
    public final void startLocationService() {
        try {
            Logger log = DialogUtils.logger;
            // Zero is PackageManager.PERMISSION_GRANTED, so any denied result skips the whole
            // block.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // The intent is created once and kept, so stopLocationService can stop the same
                // service later.
                if (locationServiceIntent == null) {
                    locationServiceIntent = new Intent(this, GeoFenceLocationService.class);
                }

                // Permission alone is not enough; with location turned off, the service is neither
                // stopped nor started.
                if (AppUtils.AppUtilsHelper.isLocationEnabled(this)) {
                    // Stopping before starting makes a running service restart, rather than only
                    // receiving another start command.
                    this.stopService(locationServiceIntent);
                    this.startService(locationServiceIntent);
                }
            }
        } catch (Exception exception) {
            Log.e("BjsApplication", "Unexpected Exception in processing!", exception);
        }
    }

    // Access to the running application instance. Kotlin callers reach these through the class
    // (BjsApplication.Companion.getInstance()), Java callers through the Companion field.
    public static class AppHolder {
        AppHolder() {}

        /**
         * Every AppHolder accessor goes through this method. It is synchronized on the AppHolder
         * class and reads the instance field assigned in onCreate.
         */
        public static synchronized BjsApplication getInstance2() {
            return BjsApplication.instance;
        }

        public static BjsApplication getInstance() {
            return getInstance2();
        }

        public static BjsApplication getApplication() {
            return getInstance2();
        }

        public static BjsApplication getAPP() {
            return getInstance2();
        }

        /**
         * Dereferences the instance, so it throws NullPointerException if called while instance is
         * still null.
         */
        public static Context getAppContext() {
            Context context = getInstance2();
            Context applicationContext = context.getApplicationContext();
            return applicationContext;
        }

        public static Context getContext() {
            return getAppContext();
        }

        public static Context getApplicationContext() {
            return getAppContext();
        }

        /**
         * Returns the static context field directly, without going through the instance.
         */
        public static Context getStoredContext() {
            return BjsApplication.context;
        }

        // Callers use both as the running application (or its context).
        public static BjsApplication getPendingExtras() {
            return getInstance2();
        }

        public static BjsApplication isSessionActive() {
            return getInstance2();
        }
    }

    public static final class Companion extends AppHolder {
        /**
         * The private constructor leaves the static Companion field as the only place a Companion
         * is created.
         */
        private Companion() {}
    }

    /**
     * Plain static reads of the fields assigned in onCreate, with no synchronization and no null
     * check.
     */
    public static BjsApplication getInstance() {
        return instance;
    }

    public static BjsApplication getInstance2() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }


    /**
     * Started 500 ms after onCreate: the geofence location service.
     */
    public final void runDeferredTasks() {
        startLocationService();
    }

    /**
     * Delegates to stopLocationService with no added behaviour.
     */
    public final void stopLocationService2() {
        stopLocationService();
    }

    /**
     * The delivery charge is reset (lock) once timeoutMillis has passed since the last call.
     */
    public final void startTimerForDeliveryAPI() {
        // Removing any pending run first means at most one is queued. If the method is called at 0
        // s and again at 60 s, lock runs once, at 300 s (60 + 240).
        uiHandler.removeCallbacks(lock);
        uiHandler.postDelayed(lock, timeoutMillis);
    }

    /**
     * Cancels a pending run; if none is queued, this does nothing.
     */
    public final void stopTimerForDeliveryAPI() {
        uiHandler.removeCallbacks(lock);
    }

    public final boolean isFromMobilePay() {
        return fromMobilePay;
    }

    public final String getCheckDate() {
        return checkDate;
    }

    public final String getGeoFencingLocationName() {
        return geoFencingLocationName;
    }

    public final boolean getDialogMessage() {
        return dialogMessage;
    }

    public final void setDontShowOptInFromViewOffers(boolean dontShowOptInFromViewOffers) {
        this.dontShowOptInFromViewOffers = dontShowOptInFromViewOffers;
    }

    public final void setPlusminusvisibility(boolean plusminusvisibility) {
        this.plusminusvisibility = plusminusvisibility;
    }

    public final void setRewardEntity(ArrayList<RewardEntity> rewardEntity) {
        this.rewardEntity = rewardEntity;
    }

    public final void setNearbyFlag(boolean isNearRestaurant) {
        this.isNearRestaurant = isNearRestaurant;
    }

    public final boolean[] getTabFlags() {
        return tabFlags;
    }

    public final void setmenuSpinnerClick(boolean menuSpinnerClick) {
        this.menuSpinnerClick = menuSpinnerClick;
    }

    /**
     * Has the same effect as setDeviceId: the argument named siteId replaces deviceId.
     */
    public final void updateDeviceId(String siteId) {
        this.deviceId = siteId;
    }

    /**
     * Resetting to null makes getGuestCartJsonArray return null until setGuestCartJsonArray is
     * called.
     */
    public final void resetGuestCartInfo() {
        this.guestCartJsonArray = null;
    }

    public final void resetGuestCouponInfo() {
        this.guestAppliedCoupon = null;
    }

    /**
     * After a login the cached customer status belongs to the previous user: drop it so that the
     * next screen asks for it again.
     */
    public final void refreshUserData() {
        this.customerData = null;
        this.customerDataEntity = null;
        this.customerStatusData = null;
        // A zero time, together with the nulled arrays, leaves no cached customer status to reuse.
        this.customerStatusTime = 0L;
        // Set after the caches are cleared, so a reader that sees the flag also sees the emptied
        // fields.
        this.callGetCustomerStatusAPIIfRequired = true;
    }

    public final boolean geoEntered() {
        return isEntered;
    }

    /**
     * Returns the same field as getGeofenceSiteid.
     */
    public final String getGeofenceSiteId() {
        return geofenceSiteid;
    }

    public final boolean issPendingHistoryAvailable() {
        return pendingHistoryAvailable;
    }

    public final void setcomboName(Bundle comboBundle) {
        this.comboBundle = comboBundle;
    }

    public final void setRewardsArray(JSONArray rewardsArray) {
        this.rewardsArray = rewardsArray;
    }

    public final void setPendingExtras(Bundle pendingExtras) {
        this.pendingExtras = pendingExtras;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final void setLastLocationCode(String lastLocationCode) {
        this.lastLocationCode = lastLocationCode;
    }

    public final void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setRestaurantSearchHistory(RestaurantSearchHistory restaurantSearchHistory) {
        this.restaurantSearchHistory = restaurantSearchHistory;
    }

    public final Bundle getAddress() {
        return address;
    }

    public final void setAddress(Bundle address) {
        this.address = address;
    }

    public final String getAddressPosition() {
        return addressPosition;
    }

    public final void setAddressPosition(String addressPosition) {
        this.addressPosition = addressPosition;
    }

    public final String getAmount() {
        return amount;
    }

    public final int getAutoDiscountPresent() {
        return autoDiscountPresent;
    }

    public final void setAutoDiscountPresent(int autoDiscountPresent) {
        this.autoDiscountPresent = autoDiscountPresent;
    }

    public final void setAutoExpandETStatus(boolean autoExpandETStatus) {
        this.autoExpandETStatus = autoExpandETStatus;
    }

    public final boolean getAutoSelectSite() {
        return autoSelectSite;
    }

    public final void setAutoSelectSite(boolean autoSelectSite) {
        this.autoSelectSite = autoSelectSite;
    }

    public final void setCallGetCustomerStatusAPIIfRequired(boolean callGetCustomerStatusAPIIfRequired) {
        this.callGetCustomerStatusAPIIfRequired = callGetCustomerStatusAPIIfRequired;
    }

    public final boolean isCallGetCustomerStatusAPIIfRequired() {
        return callGetCustomerStatusAPIIfRequired;
    }

    public final boolean[] getCategoryStatus() {
        return categoryStatus;
    }

    public final void setCategoryStatus(boolean[] categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public final boolean isCheckInAvailable() {
        return checkInAvailable;
    }

    public final String getCheckInDateCreated() {
        return checkInDateCreated;
    }

    public final void setCheckInDateCreated(String checkInDateCreated) {
        this.checkInDateCreated = checkInDateCreated;
    }

    public final String getCheckNumber() {
        return checkNumber;
    }

    public final void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public final void setCheckinAnimationToShow(String checkinAnimationToShow) {
        this.checkinAnimationToShow = checkinAnimationToShow;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final Bundle getCombo() {
        return combo;
    }

    public final boolean getComboAllowed() {
        return comboAllowed;
    }

    public final Bundle getComboBundle() {
        return comboBundle;
    }

    public final boolean isComboMenuItemsLoaded() {
        return comboMenuItemsLoaded;
    }

    public final void setComboOpened(boolean comboOpened) {
        this.comboOpened = comboOpened;
    }

    public final void setContinueASGuestPopUpToShow(boolean continueASGuestPopUpToShow) {
        this.continueASGuestPopUpToShow = continueASGuestPopUpToShow;
    }

    public final String getCurrentPayNowItemIDs() {
        return currentPayNowItemIDs;
    }

    public final void setCurrentPayNowItemIDs(String currentPayNowItemIDs) {
        this.currentPayNowItemIDs = currentPayNowItemIDs;
    }

    public final CustomerDataEntityP4[] getCustomerDataEntity() {
        return customerDataEntity;
    }

    public final void setDefaultQuantity(String defaultQuantity) {
        this.defaultQuantity = defaultQuantity;
    }

    public final void setDialogMessage(boolean dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public final boolean getDialogShown() {
        return dialogShown;
    }

    public final void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public final String getDineINCreatedOutside() {
        return dineINCreatedOutside;
    }

    public final void setDineINCreatedOutside(String dineINCreatedOutside) {
        this.dineINCreatedOutside = dineINCreatedOutside;
    }

    public final String getDineInCreatedCity() {
        return dineInCreatedCity;
    }

    public final void setDineInCreatedCity(String dineInCreatedCity) {
        this.dineInCreatedCity = dineInCreatedCity;
    }

    public final void setDineInOrderCreated(String dineInOrderCreated) {
        this.dineInOrderCreated = dineInOrderCreated;
    }

    public final String getDineOrderCreated() {
        return dineOrderCreated;
    }

    public final void setDineOrderCreated(String dineOrderCreated) {
        this.dineOrderCreated = dineOrderCreated;
    }

    public final boolean getEditFlag() {
        return editFlag;
    }

    public final void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    public final void setEditingAddress(boolean editingAddress) {
        this.editingAddress = editingAddress;
    }

    public final void setEnableBackkey(boolean enableBackkey) {
        this.enableBackkey = enableBackkey;
    }

    public final boolean isFromExperienceTracker() {
        return fromExperienceTracker;
    }

    public final void setFromExperienceTracker(boolean fromExperienceTracker) {
        this.fromExperienceTracker = fromExperienceTracker;
    }

    public final boolean isFromSettings() {
        return fromSettings;
    }

    public final void setFromSettings(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }

    public final boolean isFromShoppingCart() {
        return fromShoppingCart;
    }

    public final void setGeoCheckPending(boolean geoCheckPending) {
        this.geoCheckPending = geoCheckPending;
    }

    public final void setGeoEnterCount(int geoEnterCount) {
        this.geoEnterCount = geoEnterCount;
    }

    /**
     * Identical to getGeofenceSiteId; the two differ only in capitalisation.
     */
    public final String getGeofenceSiteid() {
        return geofenceSiteid;
    }

    public final void setGeofenceSiteid(String geofenceSiteid) {
        this.geofenceSiteid = geofenceSiteid;
    }

    public final boolean getGlobalVarValue() {
        return globalVarValue;
    }

    public final void setGlobalVarValue(boolean globalVarValue) {
        this.globalVarValue = globalVarValue;
    }

    public final boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public final void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public final void setGuestAppliedCoupon(RewardCouponListItem guestAppliedCoupon) {
        this.guestAppliedCoupon = guestAppliedCoupon;
    }

    public final JSONArray getGuestCartJsonArray() {
        return guestCartJsonArray;
    }

    public final void setGuestCartJsonArray(JSONArray guestCartJsonArray) {
        this.guestCartJsonArray = guestCartJsonArray;
    }

    public final void setGuestMobileNumber(String guestMobileNumber) {
        this.guestMobileNumber = guestMobileNumber;
    }

    public final void setHideOptInPopupBackPressed(boolean hideOptInPopupBackPressed) {
        this.hideOptInPopupBackPressed = hideOptInPopupBackPressed;
    }

    public final boolean isInGeofence() {
        return inGeofence;
    }

    public final void setInitialBlink(boolean initialBlink) {
        this.initialBlink = initialBlink;
    }

    public final void setInsideGeofence(boolean insideGeofence) {
        this.insideGeofence = insideGeofence;
    }

    public final void setIsEntered(boolean isEntered) {
        this.isEntered = isEntered;
    }

    public final void setIsExited(boolean isExited) {
        this.isExited = isExited;
    }

    public final boolean isIsExited() {
        return isExited;
    }

    public final void setIsPremierRewards(boolean isPremierRewards) {
        this.isPremierRewards = isPremierRewards;
    }

    public final void setIscombo(String iscombo) {
        this.iscombo = iscombo;
    }

    public final void setIsfromRepeatOrder(boolean isfromRepeatOrder) {
        this.isfromRepeatOrder = isfromRepeatOrder;
    }

    public final boolean isIsfromRepeatOrder() {
        return isfromRepeatOrder;
    }

    public final void setIsfromorderhead(boolean isfromorderhead) {
        this.isfromorderhead = isfromorderhead;
    }

    public final boolean isIsfromorderhead() {
        return isfromorderhead;
    }

    public final boolean isIsfromsumbitorder() {
        return isfromsumbitorder;
    }

    public final boolean getIsprimary() {
        return isprimary;
    }

    public final void setIsprimary(boolean isprimary) {
        this.isprimary = isprimary;
    }

    public final Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public final void setLocationUpdatesEnabled(boolean locationUpdatesEnabled) {
        this.locationUpdatesEnabled = locationUpdatesEnabled;
    }

    public final Bundle getLoyalityaddress() {
        return loyalityaddress;
    }

    public final void setLoyalityaddress(Bundle loyalityaddress) {
        this.loyalityaddress = loyalityaddress;
    }

    public final LoyaltyPointsData getLoyaltyPointsData() {
        return loyaltyPointsData;
    }

    public final void setLoyaltyPointsData(LoyaltyPointsData loyaltyPointsData) {
        this.loyaltyPointsData = loyaltyPointsData;
    }

    public final boolean isMobileCheckAvailable() {
        return mobileCheckAvailable;
    }

    public final boolean getMyAccountFlag() {
        return myAccountFlag;
    }

    public final void setMyAccountFlag(boolean myAccountFlag) {
        this.myAccountFlag = myAccountFlag;
    }

    public final void setNearToGeoFeancing(String nearToGeoFeancing) {
        this.nearToGeoFeancing = nearToGeoFeancing;
    }

    public final String getNearestSiteId() {
        return nearestSiteId;
    }

    public final void setNewLoyaltyProgramText(String newLoyaltyProgramText) {
        this.newLoyaltyProgramText = newLoyaltyProgramText;
    }

    public final void setNewLoyaltyProgramFlag(String newLoyaltyProgramFlag) {
        this.newLoyaltyProgramFlag = newLoyaltyProgramFlag;
    }

    public final String getNewLoyaltyProgramText() {
        return newLoyaltyProgramText;
    }

    public final void setOpenCheckPaid(boolean openCheckPaid) {
        this.openCheckPaid = openCheckPaid;
    }

    public final void setOpenCheckPaymentFlag(boolean openCheckPaymentFlag) {
        this.openCheckPaymentFlag = openCheckPaymentFlag;
    }

    public final String getOptInFlag() {
        return optInFlag;
    }

    public final void setOptInFlag(String optInFlag) {
        this.optInFlag = optInFlag;
    }

    public final void setOptInMessage(String optInMessage) {
        this.optInMessage = optInMessage;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final boolean isOrderPending() {
        return orderPending;
    }

    public final boolean getOrderhistorytitle() {
        return orderhistorytitle;
    }

    public final void setOrderhistorytitle(boolean orderhistorytitle) {
        this.orderhistorytitle = orderhistorytitle;
    }

    public final void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public final String getPaymentId() {
        return paymentId;
    }

    public final void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public final void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public final void setPaymentdetails(Bundle paymentdetails) {
        this.paymentdetails = paymentdetails;
    }

    public final void setPreviousRestaurantSearch(RestaurantSearchHistory previousRestaurantSearch) {
        this.previousRestaurantSearch = previousRestaurantSearch;
    }

    public final void setPreviousSelectedComboItems(ArrayList<String> previousSelectedComboItems) {
        this.previousSelectedComboItems = previousSelectedComboItems;
    }

    public final boolean getRecordsShown() {
        return recordsShown;
    }

    public final void setRecordsShown(boolean recordsShown) {
        this.recordsShown = recordsShown;
    }

    public final void setRewardCoupon(RewardCouponListItem rewardCoupon) {
        this.rewardCoupon = rewardCoupon;
    }

    public final void setSelectedCatId(String selectedCatId) {
        this.selectedCatId = selectedCatId;
    }

    public final void setSelectedRestaurantSiteId(String selectedRestaurantSiteId) {
        this.selectedRestaurantSiteId = selectedRestaurantSiteId;
    }

    public final String getSetcategory() {
        return setcategory;
    }

    public final void setSetcategory(String setcategory) {
        this.setcategory = setcategory;
    }

    public final Bundle getShoppingcartdetails() {
        return shoppingcartdetails;
    }

    public final void setShoppingcartdetails(Bundle shoppingcartdetails) {
        this.shoppingcartdetails = shoppingcartdetails;
    }

    public final String getShowOrderlistmode() {
        return showOrderlistmode;
    }

    public final void setShowOrderlistmode(String showOrderlistmode) {
        this.showOrderlistmode = showOrderlistmode;
    }

    public final void setSiteListApiCalledOnce(boolean siteListApiCalledOnce) {
        this.siteListApiCalledOnce = siteListApiCalledOnce;
    }

    public final void setTabFlags(boolean[] tabFlags) {
        this.tabFlags = tabFlags;
    }

    public final void setUpgradePopUpShowing(boolean upgradePopUpShowing) {
        this.upgradePopUpShowing = upgradePopUpShowing;
    }

    public final boolean isUpgradePopUpShowing() {
        return upgradePopUpShowing;
    }

    public final boolean getUseAltFlow() {
        return useAltFlow;
    }

    public final boolean isWaitListAvailable() {
        return waitListAvailable;
    }

    public final void setWaitListId(String waitListId) {
        this.waitListId = waitListId;
    }

    public final void setWaitListSelectedSiteId(String waitListSelectedSiteId) {
        this.waitListSelectedSiteId = waitListSelectedSiteId;
    }

    public final String getWaitListedCity() {
        return waitListedCity;
    }

    public final void setWaitListedCity(String waitListedCity) {
        this.waitListedCity = waitListedCity;
    }

    public final String getWaitListedOutsideCity() {
        return waitListedOutsideCity;
    }

    public final String getWaitListedStatus() {
        return waitListedStatus;
    }

    public final void setWaitListedStatus(String waitListedStatus) {
        this.waitListedStatus = waitListedStatus;
    }

    public final void setWhatsNewDetails(Bundle whatsNewDetails) {
        this.whatsNewDetails = whatsNewDetails;
    }

    public final void stopLocationService() {
        Intent intent = this.locationServiceIntent;
        // Null means startLocationService never created an intent, so there is nothing to stop;
        // the intent is kept after stopping, so a later start reuses it.
        if (intent != null) {
            this.stopService(intent);
            if (AppUtils.debugEnabled) {
                Log.d("Hi", "stopLocationService()");
            }
        }
    }
}
