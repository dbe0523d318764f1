/*
 * Drives app launch: it shows a progress bar, tags the push channel with the app version, marks
 * the user as not a guest, then picks one of two paths based on a stored version string. If that
 * string equals "4.1.5", an AuthTokenTask runs with this activity as its listener. Otherwise the
 * Firebase installation and Remote Config are cleared and an auth key is fetched in a
 * lifecycle-bound coroutine. Later callbacks chain onward: onRefresh checks location settings or
 * calls proceedAfterVersionCheck, which calls checkLoginStatus. That either opens the main screen
 * or starts a LoyaltyLoginTask whose response triggers a RegionLookupTask. Login state is shared
 * through the "Memory" preferences keys "loginflag" and "loyltyid".
 */
package com.quarinix.android.bjsrestaurant;

import app.dispatch2.BaseActivity;
import app.listeners3.AuthKeyFetcher;
import app.listeners3.LocationSettingsCallback;
import app.callbacks.RegionCallback;
import app.cart.CartRefreshListener;
import app.loyalty.AuthTokenTask;
import app.loyalty.LoyaltyLoginTask;
import app.loyalty.RegionLookupTask;
import app.ui.FragmentTransactionHelper;
import app.ui.MenuPrefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;
import com.urbanairship.channel.TagEditor;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BjsSplashScreen extends BaseActivity implements CartRefreshListener, OnGetCustomerStatusP4Response, RegionCallback {
    public static final Companion Companion = new Companion();
    
    public String userToken;
    /**
     * These static fields are shared across the whole process, and this class never writes any of
     * them.
     */
    public static String newLoyaltyProgramText;
    public static String newLoyaltyProgramFlag;
    public static String firstName;
    public static String lastName;
    public static String loyaltyId;
    public static String customerId;
    public static String allergies;
    public static String birthDate;
    public static String email;
    public static String emailOptIn;
    public static String favoriteBeverage;
    public static String favoriteFood;
    public static String kidsUnder12;
    public static String phone;
    public static String pointBalance;
    public static String smsOptIn;
    public static String emailLoyaltyOptIn;
    public static String siteId;
    public static String specialRequest;
    public static String bcAddress1;
    public static String bcAddress2;
    public static String bcCity;
    public static String bcState;
    public static String bcPickupLocation;
    public static String bcPaymentOption;
    public static String bcCardNumber;
    public static String bcCardExpDate;
    public static String bcCardZipCode;
    public static String bcCardCvv;
    public static String ccNumber;
    public static String ccExpDate;
    public static String ccZipCode;
    public static String ccCvv;
    public static String ccMobilePayment;
    public String userName;
    public String userEmail;
    public static String bcEmailOptInMarketing;
    public static String bcEmailOptInBeerClub;
    public static String beerClubText;
    public static String beerClubText2;
    public static String beerClubHelp1;
    public static String beerClubHelp2;
    public static String beerClubPickupTime;
    public static String beerClubPickupBy;
    public static String beerClubCycleCharge;
    public static String beerClubAnnualCharge;
    public static String beerClubNextChargeOn;
    public static String beerClubExpiresOn;
    public static String beerClubExpireMessage;
    public ProgressBar progressBar;
    public final Logger logger = Logger.getLogger(BjsSplashScreen.class.getName());
    /**
     * Set to 112 in the constructor; onActivityResult accepts this code as well as 4000.
     */
    public final int requestCode;

    public BjsSplashScreen() {
        super();
        this.requestCode = 112;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag is passed as both value and mask, so only that
        // bit changes.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_splash);

        // Any failure while tagging the push channel is caught here, so launch still continues.
        try {
            String appVersion = AppUtils.AppUtilsHelper.getAppVersion();

            TagEditor tagEditor = UAirship.shared().getChannel().editTags();

            // The tag is the app_version_tag string with the version appended directly, with no
            // separator.
            tagEditor.addTag(this.getResources().getString(R.string.app_version_tag) + appVersion);
            tagEditor.apply();

            UAirship.shared().getChannel().getId();
        } catch (Exception ex) {
        }

        this.progressBar = this.findViewById(R.id.splash_progress);
        // Throws NullPointerException if the splash layout lacks the progress view, before any
        // task starts.
        Objects.requireNonNull(this.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);

        // Each launch resets the guest flag to false.
        PreferenceStore.getInstance(this).saveBoolean("is_guest_user", false);

        try {
            Context context = this.getApplicationContext();
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            ex.printStackTrace();
        }

        // Returns null when nothing is stored under this key, which sends control to the else
        // branch below.
        String storedVersion = FragmentTransactionHelper.prefs.getString("XXTEAVER", null);
        Log.d("GetAuthRequestCall", "From Version match XXTEA Key: " + FragmentTransactionHelper.prefs.getString("XXTEAVER", null) + "4.1.5");

        // The match ignores case, so "4.1.5" stored in any case reuses the existing setup and only
        // runs AuthTokenTask on the thread pool.
        if (storedVersion != null && storedVersion.equalsIgnoreCase("4.1.5")) {
            Log.d("GetAuthRequestCall", "From Version match XXTEA Key");
            AuthTokenTask task = new AuthTokenTask(this, false, this, false);
            task.listener = this;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // Without a matching version, the Firebase installation is deleted and Remote Config
            // is reset before a new auth key is fetched.
            FirebaseInstallations component = FirebaseInstallations.getInstance();
            component.delete();
            FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
            instance.reset();
            // The coroutine is launched in the activity's lifecycleScope, so it is cancelled when
            // the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new AuthKeyFetcher(this).fetchAuthKey(continuation));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 4000 || requestCode == this.requestCode) {
                this.proceedAfterVersionCheck();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public final void onRegionReady() {
        this.checkLoginStatus();
    }

    @Override
    public final void onRefresh() {
        View progressView = this.progressBar;
        Objects.requireNonNull(progressView);
        progressView.setVisibility(View.GONE);

        boolean loginFlag = this.getSharedPreferences("Memory", Context.MODE_PRIVATE).getBoolean("loginflag", false);
        Log.d("GetAuthRequestCall", "Response " + loginFlag);

        Context applicationContext = this.getApplicationContext();
        // Falls back to BjsApplication's context when getApplicationContext returns null. A
        // missing "togglestatus" reads as "", which does not equal "false" and so leads to the
        // location check.
        String toggleStatus = (applicationContext == null ? BjsApplication.Companion.getAppContext() : applicationContext)
                .getSharedPreferences("Memoryversion", Context.MODE_PRIVATE).getString("togglestatus", "");
        Objects.requireNonNull(toggleStatus);

        // Only "false", in any case, skips the location check; the login flag is stored as false
        // before control moves on.
        if (toggleStatus.equalsIgnoreCase("false")) {
            PreferenceStore.saveLoginFlag(this, false);
            this.proceedAfterVersionCheck();
            Log.d("GetAuthRequestCall", "Response navigateToMainScreen");
        } else {
            try {
                // Either value of loginFlag leads to requestLocationSettings; any exception is
                // logged.
                if (loginFlag) {
                    this.requestLocationSettings();
                } else {
                    String dialogName = OrderHelper.dialogName;
                    this.requestLocationSettings();
                }

                Log.d("GetAuthRequestCall", "Response " + loginFlag);
            } catch (Exception ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        }

    }

    /**
     * When the first branch is not taken, a region lookup is started if there is a network, or a
     * network error is shown otherwise, and then the login check runs.
     */
    public final void proceedAfterVersionCheck() {
        if (Integer.valueOf(OrderHelper.statusCode).equals("0")) {
            this.navigateToMainScreen();
        } else {
            BjsApplication.Companion companion = BjsApplication.Companion;
            Context context = companion.getAppContext();
            if (AppUtils.AppUtilsHelper.isNetworkAvailable(context)) {
                try {
                    // Runs on the thread pool with this activity set as its target.
                    RegionLookupTask task = new RegionLookupTask(companion.getAppContext(), "1");
                    task.activity = this;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception ex) {
                }
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(companion.getAppContext());
            }

            // Runs at once, without waiting for the region task started above.
            this.checkLoginStatus();
            SharedPreferences preferences = MenuPrefs.prefs();
            SharedPreferences.Editor editor = preferences.edit();
            // Clears DBSITEID to an empty string after the login check has been started.
            editor.putString("DBSITEID", "");
            editor.apply();
        }

    }

    /**
     * Opens BjsMainActivity with empty link extras, LinkFlag false and IS_TOKEN_TO_BE_UPDATED
     * true.
     */
    public final void navigateToMainScreen() {
        Intent intent = new Intent(this, BjsMainActivity.class);
        intent.putExtra("Link", "");
        intent.putExtra("LinkEmail", "");
        intent.putExtra("LinkFlag", false);
        intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true);
        this.startActivity(intent);

        try {
            // Sets the enter and exit animations; a failure is only logged.
            this.overridePendingTransition(2130771980, 2130771981);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }

        // Finishing removes the splash screen, so Back from the main screen does not return to it.
        this.finish();
    }

    /**
     * Asks Play services whether the current location settings meet a request, then hands the
     * result to LocationSettingsCallback.
     */
    public final void requestLocationSettings() {
        try {

            final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();

            final LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // This later setPriority call replaces the earlier one, so the request uses balanced
            // power accuracy.
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Update interval is 10000 ms (10 s); the fastest accepted interval is 5000 ms (5 s).
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // Requests that the settings dialog always be shown when settings need changing.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build());

            final LocationSettingsCallback callback = new LocationSettingsCallback(1, this);
            result.setResultCallback(settingsResult -> {
                callback.onResult(settingsResult);
                // Disconnects once the result has been handled, so each client serves a single
                // check.
                googleApiClient.disconnect();
            });
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }

    }

    /**
     * A logged-out user goes straight to the main screen. A logged-in user with a network gets a
     * LoyaltyLoginTask for the stored loyalty id. Without a network, an error is shown and
     * navigation stops here.
     */
    public final void checkLoginStatus() {
        SharedPreferences loginPref = this.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        boolean loginstat = loginPref.getBoolean("loginflag", false);
        if (loginstat) {
            String loyaltyId = this.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("loyltyid", null);
            if (AppUtils.AppUtilsHelper.isNetworkAvailable(this)) {
                // Throws NullPointerException if "loginflag" is true but no "loyltyid" is stored.
                Objects.requireNonNull(loyaltyId);
                LoyaltyLoginTask task = new LoyaltyLoginTask(this, loyaltyId, false);
                // This activity receives the task's customer-status response in
                // onGettingCustomerStatusP4Response.
                task.findMyAccountInterfaceObject = this;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(this);
            }
        } else {
            this.navigateToMainScreen();
        }

    }

    @Override
    public final void onGettingCustomerStatusP4Response(boolean success, String message, CustomerDataEntityP4[] customers) {
        RegionLookupTask task = new RegionLookupTask(BjsApplication.Companion.getAppContext(), "");
        task.activity = this;
        // Plain execute uses AsyncTask's default serial executor, unlike the thread-pool launches
        // elsewhere in this class.
        task.execute(new Void[0]);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
