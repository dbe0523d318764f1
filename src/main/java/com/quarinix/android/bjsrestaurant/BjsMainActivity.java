package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.CustomDrawerAdapterExpandable;
import app.listeners3.RegistrationRunnable;
import app.listeners3.BaseHiltActivity;
import app.listeners3.GroupOrderFragment;
import listeners.SectionsVisibilityListener;

import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.bjsentities.DrawerItem;
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.interfaces.AndroidPayResponseListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.KeyboardShownStatus;
import com.quarinix.android.interfaces.ScanQrAndBarcodeListener;
import com.quarinix.android.login.BjsLoginScreenFragment;
import com.quarinix.android.pushnotification.BjsNotificationListFragment;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

/**
 * The main screen: a drawer with the app's sections, a tool bar (back, menu, cart with its badge,
 * group order), the home screen in content_frame, every other screen in frame_container over it,
 * a bottom bar and the footer. Screens reach its views through the static fields below and tell
 * it what changed through the instance methods.
 */
public class BjsMainActivity extends BaseHiltActivity implements BjsBaseFragment.FragmentStateChangedListener,
        BjsListAddressFragment.OnSiteChangedListener, BjsMapListFragment.OnSiteChangedListener {

    public static final Companion Companion = new Companion();
    /**
     * The same object as Companion, under the name that some callers use.
     */
    public static final Companion sharedState = Companion;

    // Views of the current main screen, shared with the screens it hosts.
    public static LinearLayout copyrigths;
    public static View contentLayout;
    public static DrawerLayout drawerLayout;
    public static View bottomBarView;
    public static View bottomNavigationView;
    public static ImageView backIcon;
    public static ImageView menuIcon;
    public static TextView footerTextView;
    public static TextView badgeTextView;
    public static TextView cartCountText;
    public static ImageView cartIcon;
    public static ImageView groupImgView;
    public static TextView groupOrderNonViewedOrdersCountTextView;

    // Dine-in and wait-list state shared by the screens.
    public static String mCheckIn = "0";
    public static String savedCustomerId = "0";
    public static String cachedTableNo;
    public static String waitListId = "0";
    public static String waitListRequestId = "";
    public static String dineInOrderId = "";
    public static String currentSiteId;
    public static String geoFenceFlag = "0";
    public static String checkInEnabled = "0";
    /**
     * "expanded" or "collapsed": the experience-tracker panel's state.
     */
    public static String collapsedState = "collapsed";
    public static String availableCheckInId = "";
    public static ScanQrAndBarcodeListener scanListener;
    public static boolean fromSettingScreen;

    public final Logger logger = Logger.getLogger(BjsMainActivity.class.getName());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler2 = new Handler(Looper.getMainLooper());
    public Boolean animateEnabled = Boolean.FALSE;
    public Boolean backPressed = Boolean.FALSE;
    public Boolean isCheckedIn = Boolean.FALSE;
    public boolean isNavigating2;
    public boolean contactsLoaded;
    public int maxRetries;

    public String[] drawerTitles;
    public ExpandableListView drawerListView;
    public CustomDrawerAdapterExpandable drawerAdapter;
    public String menuTag;
    public String cartTag;
    public String cartTitle;
    public String loginTag;
    public String accountTag;
    public String siteId2;
    public String customerId;
    public String checkInId;

    public Fragment activeFragment;
    public Fragment currentFragment;
    public Fragment pendingFragment;
    public String currentFragmentTag;
    public ArrayList pendingItems = new ArrayList();
    public ArrayList groupOrders = new ArrayList();
    public List<GroupOrderImportedContactDetailEntity> deviceContactImportedList = new ArrayList<>();
    public MenuList menuList;
    public View secondaryProgressBar;
    public View searchField;

    public SectionsVisibilityListener sectionsVisibilityListener;
    public GPSStateDetectorInterface gpsStateDetectorInterface;
    public KeyboardShownStatus keyBoardListener;
    public AndroidPayResponseListener androidPayResponseListener;

    // Form sections with unsaved changes (handleProfileAction), asked about before leaving.
    public boolean profileChanged;
    public boolean billingChanged;
    public boolean paymentChanged;
    public boolean deliveryChanged;
    public boolean cardChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tool bar is the support action bar that the hosted screens adjust.
        setSupportActionBar(findViewById(R.id.main_toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerListView = findViewById(R.id.left_drawer);
        contentLayout = findViewById(R.id.content_frame);
        copyrigths = findViewById(R.id.copyrigths);
        footerTextView = findViewById(R.id.footer_text);
        bottomBarView = findViewById(R.id.bottom_bar);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        backIcon = findViewById(R.id.back_icon);
        menuIcon = findViewById(R.id.menu_icon);
        cartIcon = findViewById(R.id.cart_icon);
        badgeTextView = findViewById(R.id.cart_badge);
        cartCountText = badgeTextView;
        groupImgView = findViewById(R.id.group_img);
        groupOrderNonViewedOrdersCountTextView = findViewById(R.id.group_count);
        searchField = findViewById(R.id.search_field);
        secondaryProgressBar = findViewById(R.id.secondary_progress);

        menuIcon.setOnClickListener(v -> showNavDrawer());
        backIcon.setOnClickListener(v -> handleBackNavigation());
        cartIcon.setOnClickListener(v -> openShoppingCart(getString(R.string.my_order_shopping_cart_text)));
        findViewById(R.id.bottom_home).setOnClickListener(v -> showHomeFragment());
        findViewById(R.id.bottom_menu).setOnClickListener(v -> openMenuItem(1));
        findViewById(R.id.bottom_rewards).setOnClickListener(v -> openPremierRewards());
        findViewById(R.id.bottom_locator).setOnClickListener(v -> openLocator());

        initializeNavigationDrawerItems();
        callGetShoppingCartCount(false);
        if (savedInstanceState == null) {
            showHomeFragment();
        }
        registerNotifications();
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    // ─── Drawer ─────────────────────────────────────────────────────────────

    /**
     * The drawer's entries: the guest list or the signed-in list, one group each, no children.
     */
    public void initializeNavigationDrawerItems() {
        boolean loggedIn = getSharedPreferences("Memory", 0).getBoolean("loginflag", false);
        drawerTitles = getResources().getStringArray(loggedIn ? R.array.nav_drawer_items : R.array.nav_drawer_items_guest_user);
        buildDrawerMenu();
    }

    public void buildDrawerMenu() {
        if (drawerTitles == null) {
            initializeNavigationDrawerItems();
            return;
        }
        List<DrawerItem> items = new ArrayList<>();
        HashMap<DrawerItem, List<DrawerItem>> children = new HashMap<>();
        for (String title : drawerTitles) {
            DrawerItem item = new DrawerItem(title, R.drawable.a_drawer_ic_expand_arrow);
            items.add(item);
            children.put(item, new ArrayList<>());
        }
        drawerAdapter = new CustomDrawerAdapterExpandable(this, items, children);
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            navigateToScreen(drawerTitles[groupPosition]);
            return true;
        });
    }

    public void showNavDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Opens the screen of a drawer entry, by its title; asks first when a form has unsaved
     * changes.
     */
    public void navigateToScreen(String title) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int position = 0;
        for (int i = 0; i < drawerTitles.length; i++) {
            if (drawerTitles[i].equals(title)) {
                position = i;
            }
        }
        if (profileChanged || billingChanged || paymentChanged || deliveryChanged || cardChanged) {
            showDiscardChangesDialog(profileChanged, billingChanged, paymentChanged, deliveryChanged, cardChanged, position, true);
            return;
        }
        openScreen(title.replace(" ", "").replace("\n", "").toLowerCase());
    }

    public void openScreen(String key) {
        switch (key) {
            case "home":
                showHomeFragment();
                break;
            case "ordernow":
                openMenuItem(1);
                break;
            case "preferredwaitlist":
                swapFragment(new BjsWaitListFragment(), "waitlist");
                break;
            case "restaurantfinder":
                openLocator();
                break;
            case "premierrewards":
                openPremierRewards();
                break;
            case "mobilepay":
                swapFragment(new BjsPaymentFragment(), "payment");
                break;
            case "dealsandnews":
                swapFragment(new BjsNotificationListFragment(), "notice");
                break;
            case "grouporder":
                swapFragment(new GroupOrderFragment(), "grouporder");
                break;
            case "settings":
                swapFragment(new BjsSettingFragment(), "settings");
                break;
            case "help":
                swapFragment(new BjsHelpFragment(), "help");
                break;
            default:
                prepareLoginScreen();
                break;
        }
    }

    /**
     * A section of the profile or checkout form changed: "1" profile, "2" billing, "3" payment,
     * "4" delivery, "8" card. Other codes change nothing.
     */
    public void handleProfileAction(String section) {
        switch (section) {
            case "1":
                profileChanged = true;
                break;
            case "2":
                billingChanged = true;
                break;
            case "3":
                paymentChanged = true;
                break;
            case "4":
                deliveryChanged = true;
                break;
            case "8":
                cardChanged = true;
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to drop the unsaved changes of the given sections; yes clears them and opens
     * drawer entry position (when open is set).
     */
    public void showDiscardChangesDialog(boolean profile, boolean billing, boolean payment, boolean delivery, boolean card, int position, boolean open) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.discard_changes_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    profileChanged = false;
                    billingChanged = false;
                    paymentChanged = false;
                    deliveryChanged = false;
                    cardChanged = false;
                    if (open && drawerTitles != null && position < drawerTitles.length) {
                        navigateToScreen(drawerTitles[position]);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    // ─── Screens ────────────────────────────────────────────────────────────

    public void swapFragment(Fragment fragment, String tag) {
        currentFragment = fragment;
        currentFragmentTag = tag;
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(tag).commit();
        backIcon.setVisibility(View.VISIBLE);
    }

    public void showHomeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentFragment = new BjsMainMenuFragment();
        currentFragmentTag = "home";
        manager.beginTransaction().replace(R.id.content_frame, currentFragment, "home").commit();
        setToolbarVisible(true);
        contentLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
        bottomBarView.setVisibility(View.VISIBLE);
        copyrigths.setVisibility(View.VISIBLE);
    }

    public void refreshHomeFragment() {
        showHomeFragment();
    }

    /**
     * Index 0 is the home screen, any other the order menu.
     */
    public void openMenuItem(int index) {
        if (index == 0) {
            showHomeFragment();
        } else {
            swapFragment(new BjsMenuItemsFragment(), "menu");
        }
    }

    public void openLocator() {
        swapFragment(new BjsLocatorFragment(), "location");
    }

    public void openPremierRewards() {
        swapFragment(new BjsPremierRewardsFragment(), "rewards");
    }

    public void openLoyaltyRewards() {
        openPremierRewards();
    }

    public void prepareLoginScreen() {
        hideToolbar();
        swapFragment(new BjsLoginScreenFragment(), "login");
    }

    public void openQuickServe(String siteId, String checkNumber) {
        currentSiteId = siteId;
        Bundle args = new Bundle();
        args.putString("SiteId", siteId);
        args.putString("CheckNumber", checkNumber);
        Fragment fragment = new BjsPaymentFragment();
        fragment.setArguments(args);
        swapFragment(fragment, "QuickServeFragment");
    }

    /**
     * Caches the quick-serve category code for the site's menu before the quick-serve screen
     * opens.
     */
    public static void refreshQuickServeItems(BjsMainActivity activity, String categoryCode) {
        activity.getSharedPreferences("quickserve", 0).edit().putBoolean(categoryCode, true).apply();
    }

    public void handleBackNavigation() {
        FragmentManager manager = getSupportFragmentManager();
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            if (manager.getBackStackEntryCount() == 0) {
                showHomeFragment();
            }
        } else {
            finish();
        }
    }

    private boolean isVisible(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    public boolean isCartFragmentVisible() {
        return isVisible("cart");
    }

    public boolean isCheckoutFragmentVisible() {
        return isVisible("checkout");
    }

    public boolean isGeofenceFragmentVisible() {
        return isVisible("geofence");
    }

    public boolean isLocationFragmentVisible() {
        return isVisible("location");
    }

    public boolean isNoticeFragmentVisible() {
        return isVisible("notice");
    }

    public boolean isHelpFragmentVisible() {
        return isVisible("help");
    }

    @Override
    public void fragmentStateChanged(BjsBaseFragment.FragmentState state, Fragment fragment) {
        if (state == BjsBaseFragment.FragmentState.STATE_RESUME) {
            activeFragment = fragment;
        }
    }

    /**
     * The chosen restaurant changed: the drawer and the cart follow it.
     */
    @Override
    public void callbackMain() {
        currentSiteId = getSharedPreferences("Memory", 0).getString("siteid", currentSiteId);
        buildDrawerMenu();
        callGetShoppingCartCount(false);
    }

    // ─── Tool bar, cart and bars ────────────────────────────────────────────

    public void setToolbarVisible(boolean visible) {
        findViewById(R.id.main_toolbar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideToolbar() {
        setToolbarVisible(false);
    }

    public void hideHeaderViews() {
        backIcon.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);
        hideShoppingCartIcons();
    }

    public void setCartVisible(boolean visible) {
        cartIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            badgeTextView.setVisibility(View.GONE);
        }
    }

    public void hideShoppingCartIcons() {
        setCartVisible(false);
        groupImgView.setVisibility(View.GONE);
        groupOrderNonViewedOrdersCountTextView.setVisibility(View.GONE);
    }

    /**
     * Shows count on the cart badge (an empty or "0" count hides the badge); hideCart hides the
     * cart icon, showCart shows it.
     */
    public void updateShoppingCartIcon(String count, boolean hideCart, boolean showCart) {
        if (hideCart) {
            setCartVisible(false);
            return;
        }
        if (showCart) {
            cartIcon.setVisibility(View.VISIBLE);
        }
        boolean empty = TextUtils.isEmpty(count) || "0".equals(count);
        badgeTextView.setText(empty ? "" : count);
        badgeTextView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(count)) {
            PreferenceStore.saveCartItemCount(this, count);
        }
    }

    public void updateSearchViews(String count, boolean hideCart, boolean showCart) {
        updateShoppingCartIcon(count, hideCart, showCart);
    }

    public void updateCartBadge(String count, boolean hideCart, boolean showCart) {
        updateShoppingCartIcon(count, hideCart, showCart);
    }

    public void showShoppingCartCount(int count) {
        updateShoppingCartIcon(String.valueOf(count), false, true);
    }

    public void updateCartCount(int count) {
        showShoppingCartCount(count);
    }

    public void updateShoppingCartIconForGenericBehavior() {
        callGetShoppingCartCount(false);
    }

    public void onCartUpdated(boolean updated) {
        if (updated) {
            callGetShoppingCartCount(false);
        }
    }

    /**
     * The stored cart count (from the last login or customer status) on the badge.
     */
    public void callGetShoppingCartCount(boolean showCart) {
        String count = getSharedPreferences("Memory", 0).getString("SCItemCount", "0");
        updateShoppingCartIcon(count, false, showCart);
    }

    public void refreshShoppingCart() {
        callGetShoppingCartCount(true);
    }

    public void getGroupOrderShoppingCartCount(boolean showCart) {
        callGetShoppingCartCount(showCart);
    }

    public void clearShoppingCartListExportedFromDB() {
        pendingItems.clear();
    }

    public void openShoppingCart(String title) {
        cartTitle = title;
        swapFragment(new BjsShoppingCartFragment(), "cart");
    }

    public void navigateToShoppingCartItem(String title) {
        openShoppingCart(title);
    }

    public void refreshMenu() {
        initializeNavigationDrawerItems();
        if (sectionsVisibilityListener != null) {
            sectionsVisibilityListener.onVisibilityChanged(true);
        }
    }

    // ─── Customer status, group orders, dialogs ─────────────────────────────

    /**
     * Asks the service for the signed-in customer's status (cart count, orders, wait list).
     */
    public void checkCustomerStatus(boolean showLoading) {
        SharedPreferences memory = getSharedPreferences("Memory", 0);
        if (!memory.getBoolean("loginflag", false)) {
            return;
        }
        customerId = memory.getString("customerid", "");
        String loyaltyId = memory.getString("loyltyid", "");
        String siteId = memory.getString("siteid", "0");
        new GetCustomerStatusP4Task(this, showLoading, customerId, loyaltyId, siteId, false, false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadGroupOrder(boolean showLoading) {
        groupOrders.clear();
        swapFragment(new GroupOrderFragment(), "grouporder");
    }

    public List<GroupOrderImportedContactDetailEntity> getDeviceContactImportedList() {
        return deviceContactImportedList;
    }

    public void setDeviceContactImportedList(List<GroupOrderImportedContactDetailEntity> list) {
        this.deviceContactImportedList = list;
    }

    public void showMessagePopup(boolean show) {
        if (show) {
            new AlertDialog.Builder(this).setMessage(R.string.api_fail_error_desc).setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * Offers the loyalty opt-in; fromPoints opens the rewards screen when accepted.
     */
    public void showOptInDialog(boolean fromPoints) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.opt_in_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (fromPoints) {
                        openPremierRewards();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public void handleCheckInPopup() {
        if ("1".equals(mCheckIn)) {
            new AlertDialog.Builder(this).setMessage(R.string.check_in_message).setPositiveButton(R.string.ok, null).show();
        }
    }

    public void setGpsStateDetectorInterface(GPSStateDetectorInterface listener) {
        this.gpsStateDetectorInterface = listener;
    }

    public void setKeyBoardListener(KeyboardShownStatus listener) {
        this.keyBoardListener = listener;
    }

    public void setAndroidPayResponseListenerObject(AndroidPayResponseListener listener) {
        this.androidPayResponseListener = listener;
    }

    public void updateSavedSecurityToken(Activity activity) {
        checkCustomerStatus(false);
    }

    /**
     * Registers this device for push messages (AppResumeReceiver mode 1 calls it again).
     */
    public void registerNotifications() {
        new DeviceRegistrationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void setWaitListId(String id) {
        waitListId = id;
    }

    /**
     * Java callers reach these through the Companion (or sharedState) field, Kotlin callers
     * through the class.
     */
    public static class SharedState {
        SharedState() {
        }

        public static LinearLayout getCopyrigths() {
            return copyrigths;
        }

        public static ImageView getCartIcon() {
            return cartIcon;
        }

        public static TextView getShoppingCartTextView() {
            return badgeTextView;
        }

        public static ImageView getGroupImgView() {
            return groupImgView;
        }

        public static TextView getGroupOrderNonViewedOrdersCountTextView() {
            return groupOrderNonViewedOrdersCountTextView;
        }

        public static DrawerLayout getMDrawerLayout() {
            return drawerLayout;
        }

        public static String getEXPERIENCE_TRACKER_PANEL() {
            return collapsedState;
        }

        public static void setCheckInId(String checkInId) {
            availableCheckInId = checkInId;
        }

        /**
         * A non-empty id other than "0" marks the user as checked in.
         */
        public static void setCheckInIdIsAvailable(String checkInId) {
            availableCheckInId = checkInId;
            mCheckIn = TextUtils.isEmpty(checkInId) || "0".equals(checkInId) ? "0" : "1";
        }

        public static void setScanListener(ScanQrAndBarcodeListener listener) {
            scanListener = listener;
        }

        public static void setFromSettingScreen(boolean fromSetting) {
            fromSettingScreen = fromSetting;
        }
    }

    public static final class Companion extends SharedState {
        private Companion() {
        }
    }

    /**
     * Registers this device for push messages: the push channel must have an id. RegistrationRunnable
     * then records the outcome.
     */
    public static final class DeviceRegistrationTask extends AsyncTask<Void, Void, Boolean> {
        public final Context context;
        public boolean sessionExpired;
        public boolean sslFailed;
        public String resultMessage = "";

        public DeviceRegistrationTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                String channelId = UAirship.shared().getChannel().getId();
                if (TextUtils.isEmpty(channelId)) {
                    resultMessage = "Error while registering device for notifications";
                    return false;
                }
                context.getSharedPreferences("Apid_Preference", 0).edit().putString("apid", channelId).apply();
                return true;
            } catch (Exception e) {
                resultMessage = "Error while registering device for notifications";
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            new RegistrationRunnable(this, 0).run();
        }
    }
}
