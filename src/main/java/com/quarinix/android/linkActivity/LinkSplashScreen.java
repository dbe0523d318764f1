/*
 * Entry screen for incoming links: it shows a full-screen splash and sorts the link's URI into
 * password reset, beer club redemption, news or other deep links, storing the outcome in linkType,
 * giftCode, orderId and invalidGiftCode. Reset links open the change-password screen at once.
 * Other links wait for checkStartup, posted 3000 ms after onCreate, which either verifies a gift
 * code or runs a region lookup. Those tasks answer through onGiftCodeResult and onRegionReady, and
 * openMainActivity hands the fields to the main activity as extras and finishes. The fields are
 * shared state, so their values when the delayed check runs decide the route.
 */
package com.quarinix.android.linkActivity;

import app.loyalty.RegionLookupTask;
import app.loyalty.VerifyGiftCodeTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsNewChangePassword;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import callbacks.LinkCallback;
import listeners.CartRefreshListener;

import app.callbacks.RegionCallback;
import app.callbacks.GiftCodeCallback;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quarinix.android.bjsrestaurant.R;

public class LinkSplashScreen extends Activity
        implements CartRefreshListener, LinkCallback, GiftCodeCallback, RegionCallback {

    public static final int DEFAULT_STATE;

    public final Logger logger = Logger.getLogger(LinkSplashScreen.class.getName());
    /**
     * Empty until a link is recognised. openMainActivity adds InvalidCheck while it is still
     * empty, and parseDeepLink empties it again for a rejected pay link.
     */
    public String linkType = "";
    /**
     * Set only for guestcenter links in parseDeepLink; otherwise it reaches the main activity as
     * null.
     */
    public String orderId;
    /**
     * Set by onGiftCodeResult when verification returns a code; when non-empty it is sent instead
     * of giftCode.
     */
    public String invalidGiftCode;
    public String giftCode;
    /**
     * Set before the reset screen starts, so the delayed checkStartup does nothing once the reset
     * flow has taken over.
     */
    public boolean resetPasswordOpened;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Set layout for link activity
         */
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int contentViewLayoutResId = R.layout.activity_splash;
        setContentView(contentViewLayoutResId);
        final ProgressBar progressBar = findViewById(R.id.splash_progress);
        /*
         * currentIntent
         */
        Intent intent = getIntent();
        final Uri currentIntent = intent.getData();

        /*
         * beer club available
         */
        final SharedPreferences shared = this.getSharedPreferences("MemoryBa", 0);
        boolean value = shared.getBoolean("BEER_CLUB_AVAILABLE", false);

        /*
         * Beer club redemption link pattern: /beerclubredeem?c=(code)
         */
        try {
            /*
             * Password reset links: "Reset" path, "d" parameter with bjschangepassword or the reset-password path
             */
            if (!currentIntent.getPath().contains("Reset")
                    && (currentIntent.getQueryParameter("d") == null
                            || !currentIntent.getQueryParameter("d").contains("bjschangepassword"))
                    && !currentIntent.getPath().contains("/account/reset-password")) {

                /*
                Check for beerclubredeem resolution based on state
                 */
                if (currentIntent.getPath().contains("/beerclubredeem")
                        && currentIntent.getQueryParameter("c") != null) {
                    /*
                     * Beer club not available: the code from the link is passed on as gift code.
                     * Beer club available: the gift code stays empty.
                     * In both cases linkType is 'beerclubredeem'.
                     */
                    if (!(value)) {
                        // Worked case: for /beerclubredeem?c=ABC with the flag false, giftCode is
                        // ABC and checkStartup later runs VerifyGiftCodeTask with ABC. With the
                        // flag true, giftCode is empty and only the region lookup runs.
                        giftCode = currentIntent.getQueryParameter("c");
                        linkType = "beerclubredeem";
                    } else {
                        giftCode = "";
                        linkType = "beerclubredeem";
                    }
                    final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
                    // Redemption links and generic links mark the user as a guest; news links do
                    // not.
                    preferenceStore.saveBoolean("is_guest_user", true);
                } else if (currentIntent.getPath().contains("news")) {
                    /*
                     * News link: linkType 'news', open the main activity right away
                     */
                    linkType = "news";
                    // This finishes the activity at once; the delayed callback below then starts
                    // nothing.
                    openMainActivity(true);
                } else {
                    final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
                    preferenceStore.saveBoolean("is_guest_user", true);
                    // parseDeepLink reads the intent's full data string, not the parsed Uri, so
                    // its matching works on the whole link text.
                    parseDeepLink(this.getIntent());
                }
            } else {
                openPasswordReset(currentIntent);
            }
        } catch (final Exception e) {
            // Any exception, including the one thrown when the intent carries no data, is logged
            // here, and the delayed check is still posted below.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        final Handler handler = new Handler();
        // Posted 3000 ms after every onCreate. Once the reset form or the main screen is opened,
        // checkStartup starts no main screen over it.
        handler.postDelayed(this::checkStartup, 3000);
    }

    /**
     * Handles a link delivered to a running instance. It updates the same fields but posts no
     * check of its own, so only a check still pending from onCreate can act on the new values.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /*
         * beer club available
         */
        final SharedPreferences shared = this.getSharedPreferences("MemoryBa", 0);
        boolean value = shared.getBoolean("BEER_CLUB_AVAILABLE", false);

        final Uri data = intent.getData();
        // A new intent without data throws here, and unlike in onCreate nothing catches it.
        Objects.requireNonNull(data);
        // Reset detection is as in onCreate: the "Reset" path, a "d" parameter with
        // bjschangepassword or the reset-password path. News links are not checked here.
        if ((data.getQueryParameter("d") == null || !data.getQueryParameter("d").contains("bjschangepassword"))
                && !intent.getData().getPath().contains("Reset")
                && !intent.getData().getPath().contains("/account/reset-password")) {
            if (intent.getData().getPath().contains("/beerclubredeem")
                    && intent.getData().getQueryParameter("c") != null) {
                if (!(value)) {
                    giftCode = intent.getData().getQueryParameter("c");
                    linkType = "beerclubredeem";
                } else {
                    giftCode = "";
                    linkType = "beerclubredeem";
                }
                final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
                preferenceStore.saveBoolean("is_guest_user", true);
            } else {
                final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
                preferenceStore.saveBoolean("is_guest_user", true);
                parseDeepLink(intent);
            }
        } else {
            openPasswordReset(data);
        }
    }

    @Override
    public final void checkStartup() {
        // Returns early when the reset screen was opened or the activity is finishing, for example
        // after a news link has already opened the main activity.
        if (resetPasswordOpened || isFinishing()) {
            return;
        }
        // A null or empty giftCode skips verification and goes straight to the region lookup. A
        // non-empty one is verified first, with this activity as the task's listener.
        if (TextUtils.isEmpty(giftCode)) {
            RegionLookupTask result = new RegionLookupTask(this, "");
            result.execute(new Void[0]);
            result.activity = this;
        } else {
            final VerifyGiftCodeTask task =
                    new VerifyGiftCodeTask(this, giftCode);
            task.listener = this;
            task.execute(new Void[0]);
        }
    }

    @Override
    public final void onGiftCodeResult(final String beerClubGiftCode, final String resultMessage) {
        if (!TextUtils.isEmpty(beerClubGiftCode)) {
            linkType = "invalidBeerCode";
            invalidGiftCode = beerClubGiftCode;
        } else {
            PreferenceStore.saveBeerClubAvailable(this, true);
        }
        final RegionLookupTask result = new RegionLookupTask(this, "");
        result.execute(new Void[0]);
        result.activity = this;

    }

    @Override
    public final void onLoginResult(final java.lang.String errorCode, final boolean success,
                                    final java.util.List result) {
        if (success) {
            openMainActivity(false);
        } else {
            /*
             * Error code "-903": clear the login flag if the user was logged in, then open the main activity
             */
            if (errorCode != null && errorCode.trim().length() > 0 && errorCode.equalsIgnoreCase("-903")) {
                final SharedPreferences saveLoginDetails = this.getSharedPreferences("Memory", 0);
                boolean value = saveLoginDetails.getBoolean("loginflag", false);
                if (value) {
                    PreferenceStore.saveLoginFlag(this, false);
                }
                openMainActivity(true);
            } else {
                AppUtils.AppUtilsHelper.resetAppState(this);
            }
        }

    }

    @Override
    public final void onRegionReady() {
        // Region lookup finished: open the main screen with the IS_TOKEN_TO_BE_UPDATED extra set.
        openMainActivity(false);
    }

    /**
     * The email and token come from the email and token parameters, or from E and T when email is
     * empty. With neither present, the reset screen starts without them, and the splash then
     * finishes.
     */
    public final void openPasswordReset(final android.net.Uri uri) {
        try {
            // Set before anything can throw, so the pending checkStartup stays idle even if
            // starting the reset screen fails.
            resetPasswordOpened = true;
            Intent intent = new Intent(LinkSplashScreen.this, BjsNewChangePassword.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(uri.getQueryParameter("email"))) {
                intent.putExtra("email", uri.getQueryParameter("email"));
                intent.putExtra("resetToken", uri.getQueryParameter("token"));
            } else if (!TextUtils.isEmpty(uri.getQueryParameter("E"))) {
                intent.putExtra("email", uri.getQueryParameter("E"));
                intent.putExtra("resetToken", uri.getQueryParameter("T"));
            }
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            // the reset screen is skipped on failure
        }
    }

    public final void openMainActivity(boolean resetAppState) {

        /*
         * Move to main launch activity
         */
        Intent bjs = new Intent(LinkSplashScreen.this, BjsMainActivity.class);
        bjs.putExtra("Link", linkType);
        // An empty linkType, for example from a rejected pay link, is flagged with InvalidCheck.
        if (TextUtils.isEmpty(linkType)) {
            bjs.putExtra("InvalidCheck", true);
        }
        /*
         * passing order id on link screen to app screen
         */
        bjs.putExtra("OrderId", orderId);
        // If Beer club code is valid then GiftCode has to pass else Invalid gift code must be passed(should not pass both values).

        if (!TextUtils.isEmpty(invalidGiftCode)) {

            bjs.putExtra("invalidGiftCode", invalidGiftCode);
        } else {
            bjs.putExtra("giftCode", giftCode);
        }

        bjs.putExtra("LinkEmail", "");
        bjs.putExtra("LinkFlag", true);

        // resetAppState is true only for the news link and the -903 login path. Every other caller
        // asks the main activity to update the token.
        if (!resetAppState) {
            bjs.putExtra("IS_TOKEN_TO_BE_UPDATED", true);
        }
        startActivity(bjs);
        finish();
    }

    public final void parseDeepLink(Intent i) {
        /*
         * linkType (and the order id of guest center links) is taken from the link data
         */
        final String dataStringIntent = i.getDataString();
        Log.d("resValueTemp1", dataStringIntent);

        final String pathSpliterator = "=";
        final String[] spliter = dataStringIntent.split(pathSpliterator);
        final String[] spliterFortesting = dataStringIntent.split(pathSpliterator);
        // Any string containing bjsmobilepay, testpay or mobilepay also contains pay, so pay alone
        // decides this branch: strings without it are sorted here, and the rest go to the token
        // checks below.
        if (!dataStringIntent.contains("bjsmobilepay")
                && !dataStringIntent.contains("pay") && !dataStringIntent.contains("testpay")
                && !dataStringIntent.contains("mobilepay")
        ) {
            // Checked before "guestcenter". A link containing "eat" anywhere keeps its whole data
            // string as linkType, and so does a table's "qrcode" link (its siteid and tableno).
            if (dataStringIntent.contains("eat") || dataStringIntent.contains("qrcode")) {
                linkType = dataStringIntent;
            } else if (dataStringIntent.contains("guestcenter")) {
                // A guestcenter link with no = leaves both linkType and orderId unchanged.
                if (spliterFortesting.length > 1) {
                    linkType = "Home";
                    orderId = OrderHelper.decodeBase64(spliterFortesting[1]);
                }
            } else {
                try {
                    // split always returns at least one piece, so the length test always passes.
                    // Example: ...?type=menu splits into two pieces and gives menu; with a=b&c=d
                    // the second piece is b&c. For abc=, split drops the trailing empty piece,
                    // spliter[1] throws, and the catch keeps the whole string.
                    if (spliter.length > 0
                            && dataStringIntent.contains(pathSpliterator)
                            && !dataStringIntent.contains("beerclubredeem")) {
                        linkType = spliter[1];
                    } else {
                        linkType = dataStringIntent;
                    }
                } catch (Exception ex) {
                    linkType = dataStringIntent;
                }
            }
        } else {
            try {
                if (spliterFortesting.length > 1) {
                    String linkFinal = spliterFortesting[1]
                            .split("&")[1];
                    final String token = AppUtils.AppUtilsHelper.extractParam(linkFinal);
                    if (AppUtils.AppUtilsHelper.isInvalidCode(Objects.requireNonNull(token))) {
                        linkType = "";
                    } else if (AppUtils.AppUtilsHelper.isInvalidToken(
                            Objects.requireNonNull(AppUtils.AppUtilsHelper.extractParam(linkFinal)))) {
                        linkType = "";
                    } else {
                        linkType = dataStringIntent;
                    }
                } else {
                    linkType = dataStringIntent;
                }
            } catch (Exception ex) {
                linkType = dataStringIntent;
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                       final android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4000 leads on to the main screen; other results are ignored.
        if (requestCode == 4000) {
            openMainActivity(false);
        }
    }

}
