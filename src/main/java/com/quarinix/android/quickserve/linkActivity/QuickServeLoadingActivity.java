/*
 * Shows a full-screen loading screen for an opened link and decides where the user goes next.
 * onCreate binds the views and registers the geo-event receiver; onResume loads the customer and
 * loyalty ids from shared preferences, opens the database, resets the views and reads the table id
 * from the link. checkStartup, which onNewIntent posts 100 ms later, either loads the site list or
 * starts a CustomerStatusTask whose reply arrives in onGettingCustomerStatusP4Response. That reply
 * fills the dine-in, geo-fence and open-check fields, then either starts an open-check lookup or
 * calls routeByOrderStatus, which launches the main activity with at most one flag extra. The
 * string fields use "-1" and "0" as no-value markers and are shared by all these steps.
 */
package com.quarinix.android.quickserve.linkActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.ChecksCallback;
import callbacks.ClickListener;
import callbacks.GeoEventReceiver;
import callbacks.SiteLoadListener;

import app.checks.OpenChecksTask;

import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;

import app.json.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.CartRefreshListener;
import app.callbacks.ContentHost;

import app.loyalty.CustomerStatusTask;
import app.loyalty.SiteListLoadTask;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Full-screen loading activity opened from a quick-serve link.
 * Handles geo-fence events, GetCustomerStatus (P4) calls, table lookup (OpenChecks),
 * and routes the user to the correct destination.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class QuickServeLoadingActivity extends FragmentActivity
        implements CartRefreshListener, ContentHost, OnGetCustomerStatusP4Response {

    public static final int NO_STATE = 0;

    // --- Views ---
    public ImageView statusIcon;
    /**
     * Each view field is null until onCreate binds it, and every use goes through checkNotNull, so
     * calling setupViews or showErrorState before setContentView throws.
     */
    public LinearLayout retryLayout;
    public Button retryButton;
    public LinearLayout tableLayout;
    public LinearLayout checkInLayout;
    public TextView linkText;
    public LinearLayout backgroundLayout;
    public TextView messageText;

    // --- State ---
    public boolean showDialogForTableNotAvailable;
    /**
     * Kept so lookupOpenCheckTable can skip a new request while this one is still RUNNING.
     */
    public OpenChecksTask tableLookupTask;
    /**
     * Table id from the link's "tid" parameter, or "" when the link has none; routing may replace
     * it with the dine-in table number before a lookup.
     */
    public String table;
    public CustomerStatusTask customerStatusTask;
    /**
     * Sites read from the local database in checkStartup; when empty, a SiteListLoadTask is
     * started instead of the status request.
     */
    public ArrayList<SiteEntity> siteList;
    public BJSRestaurantDB database;
    public SiteListLoadTask siteLoadTask;
    /**
     * Orders parsed from a customer's order-list JSON; replaced only when the parsed list has at
     * least one entry, otherwise the previous value stays.
     */
    public List<OrderList> openChecks;
    public MenuList menuList;
    /**
     * "-1" means no site; lookupOpenCheckTable rewrites "-1" or "" to "0" in this field before
     * sending, and the rewritten value stays for later routing.
     */
    public String siteId = "-1";
    /**
     * The three dine-in fields come from the status response; routing treats "0" or empty as no
     * dine-in booking.
     */
    public String dineInSiteId = "-1";
    public String dineInTableNumber = "-1";
    public String qSQRGeoFence = "-1";
    /**
     * "0" marks a guest; onResume uses that value to set the is_guest_user preference before
     * reloading the ids.
     */
    public String custId = "0";
    public String strCustLoyalty = "0";
    /**
     * True until onNewIntent runs. getIntent still returns the first intent after onNewIntent, so
     * onResume parses it only on a fresh start, or the old link would overwrite the new table.
     */
    public boolean isFreshStart = true;
    /**
     * Defaults to 1; a 0 read from the database makes routing launch with the
     * feature-not-available extra while online.
     */
    public int isQsTableAvailable = 1;

    // --- Geo-fence events ---
    public final GeoEventReceiver geoEventReceiver = new GeoEventReceiver(this);

    @Override
    public final void checkStartup() {
        // The database is created in onResume only when connected, so reaching this with no
        // connection on the first resume makes checkNotNull throw.
        BJSRestaurantDB database = this.database;
        Intrinsics.checkNotNull(database);
        ArrayList<SiteEntity> allDetails = database.getAllDetails();
        this.siteList = allDetails;
        Intrinsics.checkNotNull(allDetails);
        ArrayList<SiteEntity> siteList = this.siteList;
        // With cached sites and a network, the customer status request starts; offline shows the
        // error state without a retry button.
        if (siteList != null && siteList.size() > 0) {
            Intrinsics.checkNotNull(this.siteList);
            if (AppUtils.Companion.isConnected(this)) {
                Intrinsics.checkNotNull(BjsApplication.Companion.getInstance());
                Intrinsics.checkNotNull(BjsApplication.Companion.getInstance());
                getCustomerStatus();
            } else {
                AppUtils.Companion.showConnectionError(this);
                showErrorState(true);
            }
        } else {
            // With no cached sites, a new site-list load starts only if none is RUNNING, so
            // repeated calls do not stack loads.
            SiteListLoadTask loadTask = this.siteLoadTask;
            if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                (this.siteLoadTask = new SiteListLoadTask(this, true, false)).execute(new Void[0]);
                SiteListLoadTask runningTask = this.siteLoadTask;
                Intrinsics.checkNotNull(runningTask);
                runningTask.listener = new SiteLoadListener(this);
            }
        }
    }

    @Override
    public final void continueToServe(String src, View view, String tableNumber) {
        Intrinsics.checkNotNullParameter(view, "it");
        Intrinsics.checkNotNullParameter(tableNumber, "tableNo");
        // Only the "FromNoOpenCheck" source, in any letter case, is handled; any other source, or
        // null, does nothing.
        if (!TextUtils.isEmpty(src) && src.equalsIgnoreCase("FromNoOpenCheck")) {
            // A non-empty table number is saved for the session, becomes the current table, resets
            // the screen to loading and starts an open-check lookup for it; an empty one only
            // shows a message.
            if (!TextUtils.isEmpty(tableNumber)) {
                if (AppUtils.Companion.isConnected(this)) {
                    AppUtils.Companion.onRefreshCompleted();
                    PreferenceStore.saveTableNo(this, AppUtils.getSessionId(), tableNumber, false);
                    this.table = tableNumber;
                    setupViews();
                    String table = this.table;
                    Intrinsics.checkNotNull(table);
                    lookupOpenCheckTable(table);
                } else {
                    AppUtils.Companion.showConnectionError(this);
                }
            } else {
                AppUtils.currentActivity = this;
                AppUtils.Companion.showMessage("Please enter valid Table Number.");
            }
        }
    }

    /**
     * Sends custId, strCustLoyalty and the application's device id in a CustomerStatusTask. The
     * answer comes back through onGettingCustomerStatusP4Response, since this activity is set as
     * the listener. A failure while building or starting the task shows the retry state; no
     * network shows the no-retry state.
     */
    public final void getCustomerStatus() {
        if (AppUtils.Companion.isConnected(this)) {
            try {
                String custId = this.custId;
                String strCustLoyalty = this.strCustLoyalty;
                BjsApplication application = BjsApplication.Companion.getInstance();
                Intrinsics.checkNotNull(application);
                String deviceId = application.deviceId;
                CustomerStatusTask statusTask = new CustomerStatusTask(this, true, custId, strCustLoyalty, deviceId, false, false);
                this.customerStatusTask = statusTask;
                statusTask.statusListener = this;
                if (statusTask.getStatus() != AsyncTask.Status.RUNNING) {
                    CustomerStatusTask task = this.customerStatusTask;
                    Intrinsics.checkNotNull(task);
                    task.execute(new Void[0]);
                }
            } catch (Exception e) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                showErrorState(false);
            }
        } else {
            AppUtils.Companion.showConnectionError(this);
            showErrorState(true);
        }
    }

    /**
     * Requests the open checks at siteId for the given table id or table number and hands the
     * result to a ChecksCallback built on this activity. It does nothing while an earlier lookup
     * is RUNNING.
     */
    public final void lookupOpenCheckTable(String fetchCheckFor) {
        if (AppUtils.Companion.isConnected(this)) {
            try {
                OpenChecksTask lookupTask = this.tableLookupTask;
                if (lookupTask == null || lookupTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // For example, siteId "" or "-1" (in any letter case) becomes "0", while "512"
                    // is sent unchanged. The field itself is changed, so routing later sees "0"
                    // and skips the database check, which needs at least three characters.
                    if (TextUtils.isEmpty(siteId)) {
                        siteId = "0";
                    } else if (!TextUtils.isEmpty(siteId) && StringsKt.equals(siteId, "-1", true)) {
                        siteId = "0";
                    }
                    OpenChecksTask openChecksTask = new OpenChecksTask(this, custId, siteId, fetchCheckFor, false);
                    this.tableLookupTask = openChecksTask;
                    openChecksTask.callback = new ChecksCallback(this);
                    openChecksTask.execute(new Void[0]);
                }
            } catch (Exception e) {
                // Any failure building or starting the lookup shows the error state with a retry
                // button.
                showErrorState(false);
            }
        } else {
            AppUtils.Companion.showConnectionError(this);
            showErrorState(true);
        }
    }

    /**
     * Puts the screen back into its loading look: underlined link, check-in tap handler, loading
     * background and icon, hidden retry controls, loading message at 24 sp and the table layout
     * hidden. onResume calls it, and continueToServe calls it before a new lookup.
     */
    public final void setupViews() {
        Typeface.createFromAsset(getAssets(), "Metropolis-Book.ttf");
        Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf");
        TextView linkText = this.linkText;
        Intrinsics.checkNotNull(linkText);
        // 8 = underline text flag
        linkText.setPaintFlags(linkText.getPaintFlags() | 8);
        View checkInLayout = this.checkInLayout;
        Intrinsics.checkNotNull(checkInLayout);
        // Check-in taps go to ClickListener code 1; showErrorState wires the retry button with
        // code 0.
        checkInLayout.setOnClickListener(new ClickListener(this, 1));
        View backgroundLayout = this.backgroundLayout;
        Intrinsics.checkNotNull(backgroundLayout);
        backgroundLayout.setBackground(getDrawable(R.drawable.qs_loading_background));
        View statusIcon = this.statusIcon;
        Intrinsics.checkNotNull(statusIcon);
        statusIcon.setBackground(getDrawable(R.drawable.qs_status_loading));
        // Both sizes are wrap-content; setMargins takes pixels, so the 60-pixel side margins look
        // different on screens of different density.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(60, 0, 60, 20);
        statusIcon.setLayoutParams(params);
        View retryLayout = this.retryLayout;
        Intrinsics.checkNotNull(retryLayout);
        // INVISIBLE rather than GONE keeps the retry area's space, so the icon and message do not
        // move when showErrorState makes it visible.
        retryLayout.setVisibility(View.INVISIBLE);
        View retryButton = this.retryButton;
        Intrinsics.checkNotNull(retryButton);
        retryButton.setVisibility(View.INVISIBLE);
        TextView messageText = this.messageText;
        Intrinsics.checkNotNull(messageText);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.qs_loading_message));
        messageText.setTextSize(24.0F);
        View tableLayout = this.tableLayout;
        Intrinsics.checkNotNull(tableLayout);
        tableLayout.setVisibility(View.GONE);
    }

    /**
     * Only the first true flag, in parameter order, is added as an extra whose value repeats its
     * key. For example, (true, true, ...) sends only showOutsideGeofence, and all false launches
     * with no extra. setFlags replaces any flags already on the intent.
     */
    public final void launchMainActivity(boolean showOutsideGeoFence, boolean showPopup, boolean showNoFeatureNotAvailable,
            boolean showLocationNotAvailable, boolean pendingOrderAvailable, boolean isCheckClosed) {
        Intent intent = new Intent(this, BjsMainActivity.class);
        if (showOutsideGeoFence) {
            intent.putExtra("showOutsideGeofence", "showOutsideGeofence");
        } else if (showPopup) {
            intent.putExtra("showTablePopup", "showTablePopup");
        } else if (showNoFeatureNotAvailable) {
            intent.putExtra("showNoFeatureNotAvailable", "showNoFeatureNotAvailable");
        } else if (showLocationNotAvailable) {
            intent.putExtra("showLocationNotAvailable", "showLocationNotAvailable");
        } else if (pendingOrderAvailable) {
            intent.putExtra("showPendingOrderAvailable", "showPendingOrderAvailable");
        } else if (isCheckClosed) {
            intent.putExtra("showCheckIsClosed", "showPendingOrderAvailable");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        AppUtils.Companion.onLaunchComplete(this);
    }

    /**
     * Switches to the error screen. siteId and table must be non-null, or Intrinsics.checkNotNull
     * throws. Both are copied into CheckDialogs first, and the table is saved for the session
     * unless CheckDialogs.dialogShown. true hides the retry button and shows a different message;
     * false shows retry wired to ClickListener(this, 0).
     */
    public final void showErrorState(boolean showFaultyLocationState) {
        String siteId = this.siteId;
        Intrinsics.checkNotNull(siteId);
        CheckDialogs.lastAmount = siteId;
        String table = this.table;
        Intrinsics.checkNotNull(table);
        CheckDialogs.lastAmount = table;
        // The session table is saved only while CheckDialogs.dialogShown is false. The status
        // response sets it true just before some lookups, so an error after those does not save
        // the table again.
        AppUtils.Companion.onRefreshCompleted();
        String sessionId = AppUtils.getSessionId();
        if (!CheckDialogs.dialogShown) {
            PreferenceStore.saveTableNo(this, sessionId, this.table, false);
        }
        View backgroundLayout = this.backgroundLayout;
        Intrinsics.checkNotNull(backgroundLayout);
        // A plain white background replaces the loading drawable that setupViews set.
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        View retryLayout = this.retryLayout;
        Intrinsics.checkNotNull(retryLayout);
        retryLayout.setVisibility(View.VISIBLE);
        Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf");
        View statusIcon = this.statusIcon;
        Intrinsics.checkNotNull(statusIcon);
        statusIcon.setBackground(getDrawable(R.drawable.qs_status_error));
        if (!showFaultyLocationState) {
            View retryButton = this.retryButton;
            Intrinsics.checkNotNull(retryButton);
            retryButton.setVisibility(View.VISIBLE);
            TextView messageText = this.messageText;
            Intrinsics.checkNotNull(messageText);
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextSize(16.0F);
            messageText.setText(getResources().getString(R.string.qs_loading_retry_message));
            retryButton.setOnClickListener(new ClickListener(this, 0));
        } else {
            View retryButton = this.retryButton;
            Intrinsics.checkNotNull(retryButton);
            retryButton.setVisibility(View.GONE);
            TextView messageText = this.messageText;
            Intrinsics.checkNotNull(messageText);
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextSize(16.0F);
            messageText.setText(getResources().getString(R.string.qs_loading_location_message));
        }
        View linkText = this.linkText;
        Intrinsics.checkNotNull(linkText);
        // The link text is shown in both error variants.
        linkText.setVisibility(View.VISIBLE);
    }

    /**
     * table is reset to "" first, so a missing URI (checkNotNull throws and is caught) or a link
     * without "tid" leaves it empty, never null. "tid" is used only when a "d" parameter is
     * present, even an empty one. For example, ?d=1&tid=abc gives "abc", while ?tid=abc gives "".
     */
    public final void parseTableIdFromIntent(Intent intent) {
        try {
            Uri data = intent.getData();
            table = "";
            Intrinsics.checkNotNull(data);
            if (data.getQueryParameter("d") != null && !TextUtils.isEmpty(data.getQueryParameter("tid"))) {
                table = data.getQueryParameter("tid");
            }
        } catch (Exception e) {
            table = "";
        }
    }

    /**
     * Picks the destination once customer status is known. The order matters: feature
     * availability, then a same-site dine-in table, then the outside-geo-fence case, then a
     * pending order, location problems, a missing table and finally a table lookup. Each branch
     * either launches BjsMainActivity or starts a lookup. Any exception shows the retry error
     * state.
     */
    public final void routeByOrderStatus() {
        try {
            findDineInSite:
            {
                // First pass runs when online, GPS is on and fine location is granted: it scans
                // every open check for a DineIn order at this site. There is no break, so the last
                // match's site details win. The labelled break then skips the fallback even when
                // nothing matched.
                List<OrderList> openChecks = this.openChecks;
                if (openChecks != null && !openChecks.isEmpty() && !TextUtils.isEmpty(this.siteId)) {
                    BjsApplication application = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(application);
                    if (application.online) {
                        if (AppUtils.Companion.isGpsEnabled(this)
                                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            List<OrderList> checks = this.openChecks;
                            Intrinsics.checkNotNull(checks);
                            for (OrderList orderList : checks) {
                                String orderType = orderList.getOrderType();
                                Intrinsics.checkNotNullExpressionValue(orderType, "getOrderType(...)");
                                // contains is case-sensitive here, so only "DineIn" with this
                                // exact casing matches.
                                if (StringsKt.contains(orderType, "DineIn", false)
                                        && Intrinsics.areEqual(orderList.getSiteId(), this.siteId)) {
                                    // Marks a pending dine-in order; this later sends the
                                    // pending-order extra unless an earlier branch returns first.
                                    showDialogForTableNotAvailable = true;
                                    PreferenceStore.saveSiteDetails(this, orderList.getSiteId(), orderList.getSiteName(), "0");
                                    BjsApplication app = BjsApplication.Companion.getInstance();
                                    Intrinsics.checkNotNull(app);
                                    app.phone = orderList.getSiteName();
                                }
                            }
                            break findDineInSite;
                        }
                    }
                }
                // Fallback when offline, without GPS or permission, or with an empty siteId: the
                // first DineIn check at any site is taken, and the loop stops there.
                List<OrderList> checks = this.openChecks;
                if (checks != null && !checks.isEmpty()) {
                    List<OrderList> orders = this.openChecks;
                    Intrinsics.checkNotNull(orders);
                    for (OrderList orderList : orders) {
                        String orderType = orderList.getOrderType();
                        Intrinsics.checkNotNullExpressionValue(orderType, "getOrderType(...)");
                        if (StringsKt.contains(orderType, "DineIn", false)) {
                            showDialogForTableNotAvailable = true;
                            PreferenceStore.saveSiteDetails(this, orderList.getSiteId(), orderList.getSiteName(), "0");
                            BjsApplication application = BjsApplication.Companion.getInstance();
                            Intrinsics.checkNotNull(application);
                            application.phone = orderList.getSiteName();
                            break;
                        }
                    }
                }
            }

            // Only site ids of three or more characters are looked up. "0" and "-1" keep the
            // previous availability, which is 1 by default.
            if (!TextUtils.isEmpty(this.siteId)) {
                String siteId = this.siteId;
                Intrinsics.checkNotNull(siteId);
                if (siteId.length() >= 3) {
                    BJSRestaurantDB database = this.database;
                    Intrinsics.checkNotNull(database);
                    isQsTableAvailable = database.getQSTableAvailable(this.siteId);
                }
            }

            // The feature-not-available screen applies only while online; offline routing goes on
            // to the next checks.
            if (isQsTableAvailable == 0) {
                BjsApplication application = BjsApplication.Companion.getInstance();
                Intrinsics.checkNotNull(application);
                if (application.online) {
                    launchMainActivity(false, false, true, false, false, false);
                    return;
                }
            }

            // Dine-in booking at this same site (site ids compared ignoring case) with GPS on and
            // online: the dine-in table becomes the current table and is looked up, replacing the
            // link's table.
            if (!TextUtils.isEmpty(dineInSiteId) && !TextUtils.isEmpty(this.dineInTableNumber)
                    && !StringsKt.equals(dineInSiteId, "0", false)
                    && !StringsKt.equals(this.dineInTableNumber, "0", false)
                    && StringsKt.equals(dineInSiteId, this.siteId, true)) {
                if (AppUtils.Companion.isGpsEnabled(this)) {
                    BjsApplication application = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(application);
                    if (application.online) {
                        String tableNumber = this.dineInTableNumber;
                        this.table = tableNumber;
                        Intrinsics.checkNotNull(tableNumber);
                        lookupOpenCheckTable(tableNumber);
                        return;
                    }
                }
            }

            // A dine-in booking at any site while GPS is on but the online flag is false sends the
            // outside-geo-fence extra.
            if (!TextUtils.isEmpty(dineInSiteId) && !TextUtils.isEmpty(this.dineInTableNumber)
                    && !StringsKt.equals(dineInSiteId, "0", true)
                    && !StringsKt.equals(this.dineInTableNumber, "0", true)) {
                if (AppUtils.Companion.isGpsEnabled(this)) {
                    BjsApplication application = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(application);
                    if (!application.online) {
                        launchMainActivity(true, false, false, false, false, false);
                        return;
                    }
                }
            }

            // A pending dine-in order found above takes priority over every location check that
            // follows.
            if (showDialogForTableNotAvailable) {
                Intrinsics.checkNotNull(BjsApplication.Companion.getInstance());
                Intrinsics.checkNotNull(BjsApplication.Companion.getInstance());
                launchMainActivity(false, false, false, false, true, false);
            } else {
                // GPS off, or a permission that was denied before (the rationale is due), both
                // send the location-not-available extra.
                if (!AppUtils.Companion.isGpsEnabled(this)) {
                    launchMainActivity(false, false, false, true, false, false);
                } else {
                    if (AppUtils.Companion.isGpsEnabled(this)
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        launchMainActivity(false, false, false, true, false, false);
                        return;
                    }
                    // GPS is already known to be on in this branch; with the online flag false the
                    // user goes to the outside-geo-fence screen.
                    if (AppUtils.Companion.isGpsEnabled(this)) {
                        BjsApplication application = BjsApplication.Companion.getInstance();
                        Intrinsics.checkNotNull(application);
                        if (!application.online) {
                            launchMainActivity(true, false, false, false, false, false);
                            return;
                        }
                    }
                    // With no table from the link the table pop-up is requested; otherwise that
                    // table is looked up.
                    if (TextUtils.isEmpty(this.table)) {
                        launchMainActivity(false, true, false, false, false, false);
                    } else {
                        String table = this.table;
                        Intrinsics.checkNotNull(table);
                        lookupOpenCheckTable(table);
                    }
                }
            }
        } catch (Exception e) {
            // routing errors show the retry state
            showErrorState(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The receiver is registered before super.onCreate. onResume unregisters and registers it
        // again, and onPause removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(geoEventReceiver, new IntentFilter("GEO_EVENT"));
        super.onCreate(bundle);
        (menuList = new MenuList(this)).open();
        // no title bar, full screen
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quick_serve_loading);
        findViewById(R.id.qs_loading_table_title);
        findViewById(R.id.qs_loading_table_number);
        findViewById(R.id.qs_loading_table_hint);
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here.
        backgroundLayout = (LinearLayout) findViewById(R.id.qs_loading_background_layout);
        linkText = (TextView) findViewById(R.id.qs_loading_link_text);
        checkInLayout = (LinearLayout) findViewById(R.id.qs_loading_check_in_layout);
        statusIcon = (ImageView) findViewById(R.id.qs_loading_status_icon);
        retryLayout = (LinearLayout) findViewById(R.id.qs_loading_retry_layout);
        retryButton = (Button) findViewById(R.id.qs_loading_retry_button);
        messageText = (TextView) findViewById(R.id.qs_loading_message);
        tableLayout = (LinearLayout) findViewById(R.id.qs_loading_table_layout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The location service is stopped only when permission is held, matching the condition
        // under which onResume may start it.
        if (DialogUtils.hasLocationPermission(this)) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(application);
            application.stopLocationService();
        }
        // LocalBroadcastManager does nothing when asked to unregister a receiver it no longer
        // holds, so repeating onPause's unregister causes no error.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geoEventReceiver);
    }

    @Override
    public final void onGettingCustomerStatusP4Response(boolean success, String message, CustomerDataEntityP4[] customerList) {
        // Reset on each response so a pending dine-in order from an earlier answer does not steer
        // this routing.
        showDialogForTableNotAvailable = false;
        try {
            // Only a successful, non-empty answer with a network is processed; anything else falls
            // through to the retry error state. Each customer record can start a lookup or a
            // launch, and further lookups are skipped while one is RUNNING.
            if (success && customerList != null && customerList.length != 0) {
                if (AppUtils.Companion.isConnected(this)) {
                    JsonParser parser = new JsonParser();
                    Iterator<CustomerDataEntityP4> iterator = ArrayIteratorKt.iterator(customerList);
                    // Declared outside the loop, so a customer with an empty order list reuses the
                    // previous customer's JSON and parsed tracker.
                    String orderListJson = null;
                    ExperienceTracker tracker = null;
                    while (iterator.hasNext()) {
                        CustomerDataEntityP4 customer = iterator.next();
                        dineInSiteId = customer.getDineInSiteId();
                        this.dineInTableNumber = customer.getDineInTableNumber();
                        this.qSQRGeoFence = customer.getQSQRGeoFence();
                        AppUtils.Companion.onRefreshCompleted();
                        String sessionId = AppUtils.getSessionId();
                        String tableNumber = this.dineInTableNumber;
                        // Dine-in table numbers longer than one character mark a booking as
                        // active, for example "12" but not "5" or "0". The value saved for the
                        // session is the link table, not the dine-in number.
                        if (tableNumber != null && tableNumber.length() > 1) {
                            CheckDialogs.bookingActive = true;
                            PreferenceStore.saveTableNo(this, sessionId, this.table, false);
                        } else {
                            CheckDialogs.bookingActive = false;
                        }
                        if (customer.getOrderList() != null && !TextUtils.isEmpty(customer.getOrderList())) {
                            orderListJson = customer.getOrderList();
                        }
                        if (orderListJson != null && !TextUtils.isEmpty(orderListJson)) {
                            try {
                                tracker = (ExperienceTracker) parser.fromJson(ExperienceTracker.class, orderListJson);
                            } catch (Exception e) {
                                // unreadable order list keeps the previous tracker
                            }
                        }
                        if (!TextUtils.isEmpty(orderListJson)) {
                            Intrinsics.checkNotNull(orderListJson);
                            // openChecks changes only when the parsed tracker holds at least one
                            // order, so an empty list keeps the earlier checks.
                            if (!orderListJson.equalsIgnoreCase("") && tracker != null && tracker.getOrderList() != null
                                    && tracker.getOrderList().size() > 0) {
                                openChecks = tracker.getOrderList();
                            }
                        }

                        // Case one: link table present, dine-in table "0", geo-fence "0" and a
                        // link table of exactly 32 characters, so the link table is looked up. A
                        // null table or dine-in number throws here, and the outer catch leaves the
                        // screen as it is.
                        String table = this.table;
                        Intrinsics.checkNotNull(table);
                        if (!TextUtils.isEmpty(table)) {
                            String dineInTable = this.dineInTableNumber;
                            Intrinsics.checkNotNull(dineInTable);
                            if (!TextUtils.isEmpty(dineInTable)) {
                                String dineInTableValue = this.dineInTableNumber;
                                Intrinsics.checkNotNull(dineInTableValue);
                                if (dineInTableValue.equals("0")) {
                                    String geoFence = this.qSQRGeoFence;
                                    Intrinsics.checkNotNull(geoFence);
                                    if (geoFence.equals("0")) {
                                        String tableId = this.table;
                                        Intrinsics.checkNotNull(tableId);
                                        if (tableId.length() == 32) {
                                            CheckDialogs.dialogShown = true;
                                            String fetchFor = this.table;
                                            Intrinsics.checkNotNull(fetchFor);
                                            lookupOpenCheckTable(fetchFor);
                                            continue;
                                        }
                                    }
                                }
                            }
                        }

                        // Case two: geo-fence "0", link table present and a real dine-in table, so
                        // the dine-in table number is looked up instead of the link table.
                        String geoFence = this.qSQRGeoFence;
                        Intrinsics.checkNotNull(geoFence);
                        if (geoFence.equals("0")) {
                            String tableId = this.table;
                            Intrinsics.checkNotNull(tableId);
                            if (!TextUtils.isEmpty(tableId)) {
                                String dineInTable = this.dineInTableNumber;
                                Intrinsics.checkNotNull(dineInTable);
                                if (!TextUtils.isEmpty(dineInTable)) {
                                    String dineInTableValue = this.dineInTableNumber;
                                    Intrinsics.checkNotNull(dineInTableValue);
                                    if (!dineInTableValue.equals("0")) {
                                        CheckDialogs.dialogShown = true;
                                        String fetchFor = this.dineInTableNumber;
                                        Intrinsics.checkNotNull(fetchFor);
                                        lookupOpenCheckTable(fetchFor);
                                        continue;
                                    }
                                }
                            }
                        }

                        // Case three: any real dine-in table becomes the current table and routing
                        // decides between a lookup and a launch.
                        if (!TextUtils.isEmpty(this.dineInTableNumber) && !StringsKt.equals(this.dineInTableNumber, "0", false)) {
                            this.table = this.dineInTableNumber;
                            routeByOrderStatus();
                            continue;
                        }
                        // Case four: a 32-character link table goes to routing, which ends in a
                        // lookup or a pop-up unless an earlier branch launches first.
                        String tableId = this.table;
                        Intrinsics.checkNotNull(tableId);
                        if (!TextUtils.isEmpty(tableId)) {
                            String linkTableId = this.table;
                            Intrinsics.checkNotNull(linkTableId);
                            if (linkTableId.length() == 32) {
                                routeByOrderStatus();
                                continue;
                            }
                        }
                        // No case matched, so the main activity opens with no extra.
                        launchMainActivity(false, false, false, false, false, false);
                    }
                    // Returning here keeps the retry error state from replacing whatever the loop
                    // started.
                    return;
                }
            }
            showErrorState(false);
        } catch (Exception e) {
            // a failed status response leaves the loading screen as it is
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // The no-argument Handler posts to this thread's looper, so checkStartup runs 100 ms
        // later, after this method has parsed the new link and cleared isFreshStart. onResume then
        // skips re-reading the old intent.
        new Handler().postDelayed(() -> checkStartup(), 100L);
        isFreshStart = false;
        // The cart is emptied here and again in onResume, so a link always starts with an empty
        // cart.
        if (CartStore.items.size() > 0) {
            CartStore.items.clear();
        }
        parseTableIdFromIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While paused the location service stops and geo events are no longer received; onResume
        // restores both.
        if (DialogUtils.hasLocationPermission(this)) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(application);
            application.stopLocationService();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geoEventReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause removes the geo receiver, so it is registered again here; the unregister keeps
        // a single registration after onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(geoEventReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(geoEventReceiver, new IntentFilter("GEO_EVENT"));
        if (CartStore.items.size() > 0) {
            CartStore.items.clear();
        }
        // The location service starts only with GPS on and location permission held.
        if (AppUtils.Companion.isGpsEnabled(this) && DialogUtils.hasLocationPermission(this)) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(application);
            application.startLocationService();
        }
        // Runs before the ids are reloaded below, so it sees the value from the previous resume,
        // or the default "0" on the first one.
        if (!TextUtils.isEmpty(custId) && Intrinsics.areEqual(custId, "0")
                && !PreferenceStore.getInstance(this).getBoolean("is_guest_user")) {
            PreferenceStore.getInstance(this).saveBoolean("is_guest_user", true);
        }
        // Offline, the database is not opened and the views are not reset; the link is still
        // parsed and the no-retry error is shown.
        if (AppUtils.Companion.isConnected(this)) {
            if (this.database == null) {
                this.database = new BJSRestaurantDB(this);
            }
            BJSRestaurantDB database = this.database;
            Intrinsics.checkNotNull(database);
            database.open();
            // Signed-in users read ids from the "Memory" preferences, guests from two separate
            // preference files; each missing value defaults to "0".
            if (!AppUtils.Companion.isGuestUser(this)) {
                String customerId = getSharedPreferences("Memory", 0).getString("customerid", "0");
                Intrinsics.checkNotNull(customerId);
                custId = customerId;
                String loyaltyId = getSharedPreferences("Memory", 0).getString("loyltyid", "0");
                Intrinsics.checkNotNull(loyaltyId);
                strCustLoyalty = loyaltyId;
            } else {
                String customerId = getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0");
                Intrinsics.checkNotNull(customerId);
                custId = customerId;
                String loyaltyId = getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0");
                Intrinsics.checkNotNull(loyaltyId);
                strCustLoyalty = loyaltyId;
            }
            // An empty stored id resets both ids to the guest value "0".
            if (TextUtils.isEmpty(custId)) {
                custId = "0";
                strCustLoyalty = "0";
            }
            setupViews();
            if (isFreshStart) {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                parseTableIdFromIntent(intent);
            }
            AppUtils.Companion.updateLastSeen(this);
        } else {
            // Parsing first sets table to at least "", which showErrorState needs, since it throws
            // on a null table.
            if (isFreshStart) {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                parseTableIdFromIntent(intent);
            }
            AppUtils.Companion.showConnectionError(this);
            showErrorState(true);
        }
    }
}
