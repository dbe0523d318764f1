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

import com.google.android.gms.tasks.Tasks;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.LoyaltyPointsData;
import com.quarinix.android.bjsentities.RestaurantSearchHistory;
import com.quarinix.android.bjsentities.RewardCouponListItem;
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
 * Session, search and reward state lives in public mutable fields with no synchronization. Only
 * Companion.getInstance2 is synchronized.
 */
@HiltAndroidApp
public final class BjsApplication extends HiltApplicationBase {
    public static final Companion Companion = new Companion();

    /**
     * Assigned only in onCreate, so it is null until then. Companion.getAppContext throws a
     * NullPointerException if it is called earlier.
     */
    public static BjsApplication instance;
    public static K4.f_2 firebaseRemoteConfig;
    public Intent locationServiceIntent;
    public Bundle pendingExtras;
    public Bundle savedExtras;
    public boolean fromDeepLink;
    public boolean active = true;
    public boolean splashDone;
    public List nearbyRestaurants;
    public long lastSyncTime;
    /**
     * 240000 ms is 4 minutes.
     */
    public final int timeoutMillis = 240000;
    public String cachedToken;
    public String pendingReward;
    public String couponCode;
    public String rewardId;
    public RewardCouponListItem selectedReward;
    public boolean loggedIn;
    public JSONArray rewardsArray;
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
    public String searchText = "";
    public String searchQuery;
    public String password;
    public String storeId;
    public boolean paused;
    public boolean showSplash;
    public boolean firstLaunch = true;
    public boolean orderTypeSet = true;
    public boolean refreshing;
    public String lastLocationCode = "0";
    public boolean initialized;
    public CustomerDataEntityP4[] customers;
    public boolean isSearching;
    public String lastCategory;
    public boolean isRefreshing;
    public final DeferredAction lock = new DeferredAction(0);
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

    public BjsApplication() {
    }

    public final boolean isSessionActive() {
        return sessionActive;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // This runs before onCreate, so instance is still null here.
        super.attachBaseContext(base);
        // Multidex installation for VMs without native multidex support
        Log.i("MultiDex", "Installing application");
        if (A0.a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // Without ApplicationInfo (a RuntimeException or null) the method returns quietly,
                // and "install done" is not logged.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                A0.a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any other failure is rethrown unchecked, so process start aborts. Only the
                // message of the cause is kept, not the exception itself.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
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
     * The timestamp is 14 digits in local time: month, day, four-digit year, then 24-hour hours,
     * minutes and seconds. If formatting fails the timestamp is "", so the plain text ends with a
     * bare "|".
     */
    public final String buildAuthRequestToken() {
        Log.d("GetAuthRequestCall", "Building auth request token");

        String androidId = PreferenceStore.getAndroidId(this);
        String authKey = FragmentTransactionHelper.getAuthKey();
        String timeStamp;
        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyyHHmmss", Locale.getDefault());
            timeStamp = dateFormat.format(now.getTime());
        } catch (Exception e) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
            timeStamp = "";
        }

        // device id | app version | auth key | timestamp, encrypted with the XXTEA key
        String src = androidId + "|4.1.5|" + authKey + "|" + timeStamp;

        // The returned value is the Base64 text of the encrypted string, not the plain text.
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
     * True only when the network is unavailable and networkFlag is set. Clearing the flag
     * suppresses the dialog even when offline.
     */
    public final boolean canShowNetworkDialog() {
        Context applicationContext = getApplicationContext();
        return !AppUtils.AppUtilsHelper.isNetworkAvailable(applicationContext) && networkFlag;
    }

    public final void clearFirstLaunch() {
        firstLaunch = false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Q3.g_2.g(this);
        X3.b_2 appCheck = (X3.b_2) Q3.g_2.d().b(X3.b_2.class);
        appCheck.a(b4.a_2.a);

        SharedPreferences preferences;
        try {
            preferences = FragmentTransactionHelper.createSecurePrefs(this);
        } catch (Exception e) {
            // A second failure in the retry below is not caught and propagates out of onCreate.
            if (e instanceof AEADBadTagException) {
                // Stored data can no longer be decrypted: recreate the encrypted prefs
                deleteSharedPreferences("secure_prefs");
                preferences = FragmentTransactionHelper.createSecurePrefs(this);
            } else {
                Log.e("SecurePrefs", "Encrypted prefs init failed, fallback used", e);
                // Values written after this fallback go to a different file than the encrypted
                // prefs. They are not seen once the encrypted prefs open again.
                preferences = getSharedPreferences("secure_prefs_fallback", 0);
            }
        }
        FragmentTransactionHelper.securePreferences = preferences;

        // Remote config settings (3600 seconds)
        K4.f_2 remoteConfig = K4.f_2.c();
        firebaseRemoteConfig = remoteConfig;
        K4.l_2 settingsBuilder = new K4.l_2();
        settingsBuilder.a(3600L);
        K4.m_2 settings = new K4.m_2(settingsBuilder);
        K4.f_2 config = firebaseRemoteConfig;
        K4.d_2 settingsCall = new K4.d_2(0, config, settings);
        // Tasks.call submits the settings asynchronously; onCreate does not wait for them to
        // apply.
        Tasks.call(config.b, settingsCall);

        RemoteConfigHelper.remoteConfig = K4.f_2.c();
        RemoteConfigSettingsInit init = RemoteConfigSettingsInit.INSTANCE;
        K4.l_2 helperSettingsBuilder = new K4.l_2();
        // This config takes its settings from RemoteConfigSettingsInit, not from the 3600 value
        // above.
        init.invoke(helperSettingsBuilder);
        K4.m_2 helperSettings = new K4.m_2(helperSettingsBuilder);
        K4.f_2 helperConfig = RemoteConfigHelper.remoteConfig;
        K4.d_2 helperSettingsCall = new K4.d_2(0, helperConfig, helperSettings);
        Tasks.call(helperConfig.b, helperSettingsCall);

        // Deletes ZoomTables.data once; the "fixed" flag marks it as done
        try {
            SharedPreferences bugPrefs = this.getSharedPreferences("google_bug", 0);
            if (!bugPrefs.contains("fixed")) {
                File zoomTables = new File(this.getFilesDir(), "ZoomTables.data");
                // delete() reports failure by returning false, not by throwing. The flag is still
                // written, so the deletion is never retried.
                zoomTables.delete();
                bugPrefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
        }

        // Set only after prefs and config setup. Code above this line must not rely on
        // Companion.getInstance2.
        instance = this;
        this.registerActivityLifecycleCallbacks(AppVisibilityTracker.INSTANCE);
        AppVisibilityTracker.handler = new Handler(Looper.getMainLooper());

        PrefsHelper.saveRestaurantFinder(null, true);
        Log.d("CategoryFetcher", "PrefsHelper" + PrefsHelper.prefs().getBoolean("ISRESFINDER", true));
        BjsApplication application = instance;
        SharedPreferences.Editor editor = PreferenceStore.getInstance(application).prefs.edit();
        // Reset on every process start, so a stored call time never survives a restart.
        editor.putLong("status_api_call_time", 0L);
        editor.apply();
        // Take-off must be started before UAirship.shared() is used on the next line.
        Autopilot.automaticTakeOff(this);
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        String urbanAPID = UAirship.shared().getPushManager().getPushToken();
        // The push token can still be null at this point. Then nothing is written, and any apid
        // saved earlier stays.
        if (urbanAPID != null) {
            SharedPreferences userPreferenceWithKey = getSharedPreferences("Apid_Preference", 0);

            SharedPreferences.Editor userPreferenceEditor = userPreferenceWithKey.edit();
            userPreferenceEditor.putString("apid", urbanAPID);
            userPreferenceEditor.apply();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so it runs at least 500 ms after onCreate returns.
        handler.postDelayed(new ActionRunnable(7, this), 500L);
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
                ua = System.getProperty("http.agent");
            } catch (Exception e) {
                // This fallback applies only when an exception is thrown. A null property is
                // passed on as a null userAgent.
                ua = "UNKNOWN";
            }
            clientConfig.userAgent = ua;

            clientConfig.options.entries.put(ConfigKey.LOG_LEVEL, String.valueOf(0));

            EventLogger.logger.init(this, clientConfig);
        } catch (Exception e) {
        }

        registerActivityLifecycleCallbacks(EventLogger.sharedHelper);

        CartAction appActive = CartAction.APP_ACTIVE;
        // Tracked once per process start, stamped with wall-clock milliseconds.
        TrackEvent userEvent = new TrackEvent(System.currentTimeMillis(), appActive);
        EventLogger.logger.trackEvent(userEvent);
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

    public final void startLocationService() {
        try {
            Logger log = DialogUtils.logger;
            if (J.g_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // The intent is created once and reused, so stopLocationService can stop the same
                // service.
                if (locationServiceIntent == null) {
                    locationServiceIntent = new Intent(this, GeoFenceLocationService.class);
                }

                // Nothing starts while location is disabled, even with the permission check
                // passed.
                if (AppUtils.AppUtilsHelper.isLocationEnabled(this)) {
                    // Stopping before starting makes an unbound running service be destroyed and
                    // created afresh, rather than only receiving another start command.
                    this.stopService(locationServiceIntent);
                    this.startService(locationServiceIntent);
                }
            }
        } catch (Exception exception) {
            // All failures are logged and swallowed; callers get no signal.
            Log.e("BjsApplication", "Unexpected Exception in processing!", exception);
        }
    }

    // Access to the running application instance
    public static final class Companion {
        private Companion() {}

        public final synchronized BjsApplication getInstance2() {
            return BjsApplication.instance;
        }

        public final Context getAppContext() {
            // Throws a NullPointerException if called before onCreate has set instance.
            Context context = this.getInstance2();
            Context applicationContext = context.getApplicationContext();
            return applicationContext;
        }
    }

    public final void stopLocationService() {
        Intent intent = this.locationServiceIntent;
        // This is a no-op unless startLocationService has created the intent at least once.
        if (intent != null) {
            this.stopService(intent);
            if (AppUtils.debugEnabled) {
                Log.d("Hi", "stopLocationService()");
            }
        }
    }
}
