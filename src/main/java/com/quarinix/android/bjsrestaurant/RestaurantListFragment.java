package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.mvvm.ui.menu.MenuViewModel;
import com.quarinix.android.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.listeners3.HiltBaseFragment;
import app.listeners3.OrderDialogClickListener2;
import app.listeners3.OrderTypeClickListener;
import app.listeners3.SiteActionListener;
import callbacks.WaitListCallback;

/**
 * List tab of the restaurant locator (BjsLocatorFragment): the stored sites near the user or the
 * searched place (SiteFetchTask, SiteListAdapter), and a dialog of a site's actions (order type,
 * curbside, group order, call, wait list, directions). Written from its callers.
 */
public class RestaurantListFragment extends HiltBaseFragment implements WaitListCallback {
    public static final String DEFAULT_LOCATION = "Current Location";
    public static final Logger logger = Logger.getLogger(RestaurantListFragment.class.getName());

    public static ArrayList<SiteEntity> restaurants = new ArrayList<>();
    public static ArrayList<SiteEntity> filteredSites = new ArrayList<>();
    public static ArrayList<SiteEntity> searchResults = new ArrayList<>();
    public static ArrayList<SiteEntity> cachedList = new ArrayList<>();
    public static String curbsideEnabled;
    public static String siteId;
    public static String selectedSiteId;
    public static String currentDay;
    public static String hoursText;
    public static boolean dataLoaded;
    public static boolean gpsEnabledFlag;

    /** Makes a site the current one. */
    public interface SiteSelector {
        void select(String siteId);
    }

    public BJSRestaurantDB database;
    public ArrayList siteList = new ArrayList();
    public boolean useCurrentLocation;
    public boolean searchByAddress;
    public Location currentLocation;
    public Location lastLocation;
    public double userLatitude;
    public double userLongitude;
    public ListView listView;
    public View emptyView;
    public Typeface fontBold;
    public Typeface fontCondensed;
    public Typeface fontMedium;
    public Typeface fontRegular;
    public SiteEntity selectedSite;
    public Dialog dialog;
    public Dialog optionsDialog;
    public AlertDialog messageDialog;
    public Bundle bundle;
    public Bundle locationBundle;
    public String savedLocation;
    public String currentSiteId;
    public String lastSiteId;
    public String customerId;
    public String loyaltyId;
    public String pendingAction;
    public String sourceScreen;
    public boolean newOrderFlow;
    public boolean fromGroupOrder;
    public ArrayList groupOrderList;
    public String groupOrderName;
    public int position;
    public BjsMainMenuFragment bjsMainMenuListener;
    public SiteSelector siteSelector = new SiteSelector() {
        @Override
        public void select(String id) {
            PreferenceStore.saveSiteId(getActivity(), id);
            // The site's menu is downloaded into the tables that the menu screen reads (MenuLoadTask).
            new ViewModelProvider(RestaurantListFragment.this).get(MenuViewModel.class).selectSite(id);
            if (getActivity() instanceof BjsListAddressFragment.OnSiteChangedListener) {
                ((BjsListAddressFragment.OnSiteChangedListener) getActivity()).callbackMain();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof BjsMainMenuFragment)) {
            parent = parent.getParentFragment();
        }
        bjsMainMenuListener = (BjsMainMenuFragment) parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_list, container, false);
        listView = view.findViewById(R.id.restaurant_list);
        emptyView = view.findViewById(R.id.restaurant_list_empty);
        Bundle args = getArguments();
        if (args != null) {
            useCurrentLocation = args.getBoolean("gps", false);
            // As the map's sheet reads them: a first-time group is a new order; the group-order
            // screens that open the finder say they do so, with or without a list of group orders.
            newOrderFlow = args.getBoolean("firsttimegroup", false);
            fromGroupOrder = args.containsKey("IS_FROM_GROUP_ORDER");
            groupOrderList = args.getParcelableArrayList("grouporderlist");
            groupOrderName = args.getString("GroupOrderName");
            position = args.getInt("pos", 0);
        }
        searchByAddress = BjsLocatorFragment.searchByAddress;
        // Distances are measured from the searched place after a text search (its coordinates
        // saved by the locator), else from the device's last fix, as BjsListAddressFragment does.
        String lat = PreferenceStore.getMemoryPrefs(getActivity()).getString("lat", "");
        String lng = PreferenceStore.getMemoryPrefs(getActivity()).getString("lng", "");
        if (args != null && args.getBoolean("edittextsearch", false) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            lastLocation = new Location("MULTIPLEX");
            lastLocation.setLatitude(Double.parseDouble(lat));
            lastLocation.setLongitude(Double.parseDouble(lng));
        }
        currentLocation = BjsApplication.Companion.getInstance().getLastKnownLocation();
        prepareList(this);
        fontBold = Typeface.DEFAULT_BOLD;
        fontCondensed = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        fontMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        fontRegular = Typeface.DEFAULT;
        savedLocation = PreferenceStore.getMemoryPrefs(getActivity()).getString("savedlocation", "");
        lastSiteId = PreferenceStore.getMemoryPrefsForTable(getActivity()).getString("siteid", null);
        currentSiteId = lastSiteId;
        database = new BJSRestaurantDB(requireContext());
        new SiteFetchTask(this).execute();
        return view;
    }

    /** Distances from the chosen origin, written into each site before it is stored. */
    public static void prepareList(RestaurantListFragment fragment) {
        Location origin = fragment.useCurrentLocation ? fragment.currentLocation : fragment.lastLocation;
        if (origin != null) {
            fragment.userLatitude = origin.getLatitude();
            fragment.userLongitude = origin.getLongitude();
        }
        if (fragment.siteList == null) {
            fragment.siteList = fragment.database.getAllDetails();
        }
    }

    /** Today's opening hours of the site at a list position; day is e.g. "MondayTime". */
    public String getHoursText(int pos, String day) {
        String hours = hoursOf((SiteEntity) filteredSites.get(pos), day);
        return TextUtils.isEmpty(hours) ? "" : "Open Today: " + hours;
    }

    /** A site's hours today as "Today 11:00AM - 10:00PM", the form the map tabs' site sheets split. */
    static String todayTime(SiteEntity site) {
        return "Today " + hoursOf(site, new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()) + "Time");
    }

    /** A site's hours on a day such as "MondayTime", without the day's name. */
    static String hoursOf(SiteEntity site, String day) {
        String hours;
        switch (day == null ? "" : day) {
            case "MondayTime": hours = site.getMondayTime(); break;
            case "TuesdayTime": hours = site.getTuesdayTime(); break;
            case "WednesdayTime": hours = site.getWednesdayTime(); break;
            case "ThursdayTime": hours = site.getThursdayTime(); break;
            case "FridayTime": hours = site.getFridayTime(); break;
            case "SaturdayTime": hours = site.getSaturdayTime(); break;
            default: hours = site.getSundayTime(); break;
        }
        // The day's text starts with its name, "Monday11:00AM - 10:00PM", which the row leaves out.
        return hours == null || day == null ? hours : hours.replace(day.replace("Time", ""), "");
    }

    public void showEventInfo(String title, String description) {
        messageDialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, (d, w) -> new OrderDialogClickListener2(this, 7).onClick(null))
                .create();
        messageDialog.show();
    }

    /** Makes a site the chosen one: static ids, cached list and stored details. */
    public void selectSite(SiteEntity site) {
        selectedSite = site;
        siteId = site.getSiteId();
        selectedSiteId = site.getSiteId();
        curbsideEnabled = site.getCurbsideAvailable();
        restaurants.clear();
        restaurants.add(site);
        cachedList.clear();
        cachedList.add(site);
        storeSite(site);
    }

    /** A row was tapped: the site is chosen and its actions are offered. */
    public void selectSite(SiteEntity site, int index, String waitTime, String availability) {
        selectSite(site);
        position = index;
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_site_actions, null);
        ((TextView) content.findViewById(R.id.site_action_title)).setText(site.getSiteName());
        ((TextView) content.findViewById(R.id.site_action_wait)).setText(waitTime);
        dialog = new Dialog(requireContext());
        dialog.setContentView(content);
        content.findViewById(R.id.site_action_takeout).setOnClickListener(new OrderTypeClickListener(this, site.getPickupAvailable(), site, 0));
        content.findViewById(R.id.site_action_dinein).setOnClickListener(new OrderTypeClickListener(this, site.getDineInAvailable(), site, 1));
        content.findViewById(R.id.site_action_delivery).setOnClickListener(new OrderTypeClickListener(this, site.getDeliveryAvailable(), site, 2));
        content.findViewById(R.id.site_action_curbside).setOnClickListener(new SiteActionListener(this, site, 0));
        Button group = content.findViewById(R.id.site_action_group);
        group.setVisibility(fromGroupOrder ? View.VISIBLE : View.GONE);
        group.setOnClickListener(new SiteActionListener(this, site, 1));
        content.findViewById(R.id.site_action_call).setOnClickListener(new SiteActionListener(this, site, 2));
        content.findViewById(R.id.site_action_waitlist).setOnClickListener(new SiteActionListener(this, site, 5));
        content.findViewById(R.id.site_action_menu).setOnClickListener(new SiteActionListener(this, site, 7));
        content.findViewById(R.id.site_action_more).setOnClickListener(v -> showOptions());
        dialog.show();
    }

    /** Directions and wait-list status for the chosen site. */
    private void showOptions() {
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_site_options, null);
        optionsDialog = new Dialog(requireContext());
        optionsDialog.setContentView(content);
        content.findViewById(R.id.site_option_directions).setOnClickListener(new OrderDialogClickListener2(this, 0));
        content.findViewById(R.id.site_option_waitstatus).setOnClickListener(new OrderDialogClickListener2(this, 1));
        content.findViewById(R.id.site_option_cancel).setOnClickListener(new OrderDialogClickListener2(this, 2));
        optionsDialog.show();
    }

    public void storeSite(SiteEntity site) {
        PreferenceStore.saveSiteDetails(getActivity(), site.getSiteId(), site.getAddress(), site.getWaitTime());
        // Where the directions lead (DirectionFragment reads them), as the map tab stores them.
        PreferenceStore.saveDestLatitude(getActivity(), site.getLatitude());
        PreferenceStore.saveDestLongitude(getActivity(), site.getLongitude());
    }

    public void storeSelectedRestaurant() {
        if (!restaurants.isEmpty()) {
            storeSite(restaurants.get(0));
        }
    }

    /** Availability flags of the chosen site, and the order session starts afresh. */
    public void resetOrderState() {
        if (selectedSite != null) {
            siteId = selectedSite.getSiteId();
            PreferenceStore.saveSiteId(getActivity(), siteId);
        }
        pendingAction = null;
    }

    public void refreshItems() {
        if (listView != null && listView.getAdapter() instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /** Goes on to the menu with the order type just chosen. */
    public void navigateNext() {
        openMenu(bundle);
    }

    /** Goes on to the menu for a curbside order. */
    public void startOrder() {
        openMenu(locationBundle);
    }

    private void openMenu(Bundle args) {
        try {
            siteSelector.select(siteId);
            MenuItemsFragment menuFragment = new MenuItemsFragment();
            menuFragment.setArguments(args);
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, menuFragment, "menuitemsfragment")
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * The wait list of the chosen site: the wait-list form that the app builds (BjsWaitListFragment,
     * as the drawer and this list's twins open it) with the site's current wait times as its
     * arguments, each field under "m" + its name (mWaitTime, mWaitListPlusMinGC2, ...), or the
     * message. For the wait status ("waitStatus", set by the sheet's Wait List and More's Wait List
     * Status), the user's own entry (a request id other than "0", which marks an entry with no
     * account) opens its status screen instead, with the keys the twins (MapListFragment,
     * BjsListAddressFragment) give it.
     */
    @Override
    public void onWaitListResponse(boolean success, String message, ArrayList data) {
        if (!isAdded()) {
            return;
        }
        if (success && data != null && !data.isEmpty()) {
            WaitListDataEntity entry = (WaitListDataEntity) data.get(0);
            boolean listed = "waitStatus".equalsIgnoreCase(sourceScreen) && !TextUtils.isEmpty(entry.getWaitListRequestId())
                    && !"0".equals(entry.getWaitListRequestId());
            Fragment waitList = listed ? new BjsConfirmWaitingList() : new BjsWaitListFragment();
            Bundle args = new Bundle();
            JsonObject fields = new Gson().toJsonTree(data.get(0)).getAsJsonObject();
            for (String key : fields.keySet()) {
                args.putString("m" + key, fields.get(key).getAsString());
            }
            if (listed) {
                args.putString("main", "main");
                args.putString("name", entry.getGuestName());
                args.putString("specialInst", entry.getNotes());
                args.putString("mPartysize", entry.getPartySize());
                args.putString("siteName", entry.getSiteName());
                args.putString("mcheckinWaitListPosition", entry.getWaitListPosition());
            }
            waitList.setArguments(args);
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, waitList, listed ? "waitinglistfragment" : "waitlist")
                    .addToBackStack(null)
                    .commit();
        } else {
            messageDialog = new AlertDialog.Builder(requireContext())
                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.b3_no_wait_list) : message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> new OrderDialogClickListener2(this, 7).onClick(null))
                    .create();
            messageDialog.show();
        }
    }
}
