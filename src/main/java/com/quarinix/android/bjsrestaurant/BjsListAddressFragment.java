/*
 * Shows restaurant sites near a search point or the device location as a list, and opens a
 * per-site dialog whose buttons lead into group ordering, the wait list, menu ordering, checkout
 * or a service-mode screen. onCreateView reads which flow opened the list from its arguments.
 * refreshData builds the reference locations and starts GetBJsSiteListFromDB, which reads the
 * local site table on a background thread and refills the static siteEntities that BJsSiteAdapter
 * renders. A row click stores the chosen site in static mSiteid and starts the wait list and
 * customer status tasks; their callbacks on this fragment reopen the dialog, navigate to a wait
 * list screen or store check-in state. Rows, dialogs and callbacks share mutable state through
 * fields and statics such as siteEntities, tagTimes, mSiteid, mSiteaddress and fromFragmentName.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.async.WaitListAsyncTask;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.getdirection.BjsDirectionsFragment;
import com.quarinix.android.interfaces.OnGetWaitListResponse;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.DeepLinkResolver;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.LocationUtil;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The LocationListener callbacks are empty. The two response interfaces receive results from
 * WaitListAsyncTask and GetCustomerStatusP4Task, which register this fragment as their listener
 * before execute is called.
 */
public class BjsListAddressFragment  extends Fragment implements LocationListener,OnGetWaitListResponse,
        OnGetCustomerStatusP4Response {
	/**
	 * Argument keys checked in onCreateView. Only the first key present among group order, wait
	 * list, menu item list, confirm order and deep link sets a mode flag, and that flag picks the
	 * showDialog branch.
	 */
	static final String IS_FROM_GROUP_ORDER="IS_FROM_GROUP_ORDER";
    public static final String IS_FROM_WAIT_LIST = "IS_FROM_WAIT_LIST";
    public static final String IS_FROM_CONFIRM_ORDER="IS_FROM_CONFIRM_ORDER";
    public static final String IS_FROM_DEEP_LINK_URL="IS_FROM_DEEPLINK";
    /**
     * Key of the URL string read when IS_FROM_DEEP_LINK_URL is present; navigateToOrderScreen
     * hands that URL to DeepLinkResolver instead of opening the mode screen.
     */
    public static final String IS_FROM_DEEP_LINK_URL_VALUE="DeepLinkURL";
    static final String IS_FROM_MENU_ITEM_LIST = "IS_FROM_MENU_ITEM_LIST";
    static final String IS_FROM_ORDER_AHEAD_ORDER = "IS_FROM_ORDER_AHEAD_ORDER";
    /**
     * Saved search coordinates exactly as read from preferences, possibly null. refreshData parses
     * them into location, and onPostExecute compares each site's coordinate text against them.
     */
    private String searchCurrentLatitude;
    private String searchCurrentLongitude;
    /**
     * Decides what onGettingWaitListResponse does. "waitStatus", the constructor default and the
     * value set by the wait list buttons, navigates to a wait list screen; "site", set by a row
     * click, reopens the site dialog for the clicked row.
     */
    private String fromFragmentName;
    /**
     * Position within grouporderlist of the group order being edited; a row click in group mode
     * reads that entry's code to show in the dialog. getInt makes it 0 when the argument is
     * absent.
     */
    private int index;
    private Typeface typefaceBold,typefaceBook,typefaceMedium,georgiaItalic;
    private boolean isFromWaitList;
    /**
     * Set by a row click before the wait list request starts, so that the response callback can
     * reopen showDialog for the same site and row position.
     */
    private SiteEntity siteEntityItemCLicked;
    private int positionOfSiteItemCLicked;
    private ArrayList<GO_GetGroupOrderEntity> grouporderlist;
    private String  GroupOrderName;
    /**
     * Views of the dialog currently open, reassigned by each showDialog branch; the "all other
     * days" link reveals the full weekly hours in the list view and hides itself.
     */
    private TextView allOtherDayTimeList;
    /**
     * Static, so they outlive this instance. mSiteid is set on a row click and read by every
     * dialog button and by the customer status callback; mSiteaddress is rebuilt whenever a dialog
     * opens and saved with the site details.
     */
    private static String mSiteaddress,mSiteid;
    private TextView allOtherDay;
    /**
     * Customer and loyalty ids are looked up again before each request; guests default to "0",
     * registered accounts to null when missing. timedisplay holds the open dialog's weekly hours
     * with one group per line.
     */
    private String customerId, loyalityId, timedisplay;
    /**
     * Written by getView for every row rendered; it holds the hours of the last row drawn.
     */
    static String time;
    private BJSRestaurantDB openhelper;
    /**
     * Static day key such as "FridayTime", set in onCreateView and again for each rendered row,
     * and passed to getTodayOpenCloseTime by both rows and dialogs.
     */
    private static String tagTimes;
    /**
     * Host activity cast in onAttach; it stays null if the host does not implement
     * OnSiteChangedListener.
     */
    private OnSiteChangedListener mCallback;
    /**
     * Curbside flag of the site in the default dialog, static and overwritten each time that
     * dialog opens; the curbside button reads it when clicked, not when the dialog was built.
     */
    private static String curbSide;
    /**
     * Mode label and position code saved by the default dialog's mode buttons: Dine In 0, Take Out
     * 1, Curbside 2, Delivery 3.
     */
    private String status,positionValue;
    /**
     * location is the typed search point and currentLoc the device's last known position.
     * doInBackground measures from location for a text search and from currentLoc otherwise.
     */
    private Location location,currentLoc;
    /**
     * SiteDialog is replaced on each showDialog call. restaurantDialog is kept between offer
     * popups until its close button clears it.
     */
    private Dialog SiteDialog,restaurantDialog;
    /**
     * Arguments for BjsSelectModeFragment, built by a mode button just before
     * navigateToOrderScreen reads them.
     */
    private Bundle locationChangeBundle;
    /**
     * Static; set true once GetBJsSiteListFromDB has written site rows back to the table.
     */
    static boolean firstTimeLoadFlag;
    /**
     * previousSitidVal is the saved site id read on each row click, defaulting to "1", and is
     * compared with mSiteid by the group and menu continue buttons. previousSiteId is read when
     * the default dialog opens and is compared by its mode buttons. Both reads happen before the
     * new site is saved, which is what lets the comparison detect a change of site.
     */
    private String previousSitidVal,previousSiteId;
    private String deepLinkURL;
    private boolean isFromDeepLink;
    private boolean isFromMenuItemList;
    /**
     * Target of the last navigation from navigateToOrderScreen or the wait list response; the
     * lambdas in showDialog declare their own local fragment instead.
     */
    private  Fragment fragment = null;
    /**
     * Site rows passed in the arguments, then replaced by the table contents whenever a load or
     * table rewrite runs.
     */
    private ArrayList<SiteEntity> bjsSiteList;
    /**
     * editTextSearch marks a typed search and gps a device-location search; when neither is set,
     * refreshData clears the list instead of loading.
     */
    private boolean editTextSearch = false, gps;
    private final Logger logger = Logger.getLogger(BjsListAddressFragment.class.getName());
    /**
     * Limits the no-network dialog in onCreateView to one showing per fragment instance.
     */
    private boolean isChecking = true;
    public static final  String MESSAGE = "Unexpected Exception in processing!";
    /**
     * edit_group_order and isFirstTimeGroup make a row click open the dialog straight away with
     * the group code, skipping the wait list request.
     */
    private boolean edit_group_order = false;
    private boolean isFromGroupOrder, isFirstTimeGroup;
    /**
     * Static list shared by all instances and the adapter: onPostExecute refills it in place,
     * getTodayOpenCloseTime indexes it by row position, and refreshData clears it when there is no
     * search.
     */
    static ArrayList<SiteEntity> siteEntities = new ArrayList<>();
    private boolean isFromOrderScreen = false;

    /**
     * Fragment that lists the nearby restaurants.
     * */
    public BjsListAddressFragment() {
        // Starts in "waitStatus" mode, so a wait list response that arrives before any row click
        // navigates rather than reopening a dialog.
        fromFragmentName = "waitStatus";
    }

    /**
     * WebView of the offer popup, kept so the fragment's pause, resume and destroy can be
     * forwarded to it; null until a popup opens.
     */
    private WebView dealsWebView;
    private ListView restaurantListView;
    private TextView noNearByText;
    /**
     * Loads the fonts, sets the day tag and reads the arguments while the network is reachable;
     * otherwise it shows the network dialog once and returns the bare layout. Every path returns
     * the inflated view, and onResume calls refreshData again after this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.bjs_siteapi, container, false);

        // The asset fonts are created on each view creation and shared by rows and dialogs;
        // getActivity must be non-null here or requireNonNull throws.
        typefaceBold = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),"Gotham-Bold.ttf");
        typefaceBook = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),"Gotham-Book.ttf");
        typefaceMedium = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),"Gotham-Medium.ttf");
        georgiaItalic  = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "georgiaz.ttf");
        restaurantListView = rootview.findViewById(R.id.list);
        noNearByText = rootview.findViewById(R.id.no_near_by_txt);
        // Helper kept for the fragment's life; doInBackground opens it and the event banner click
        // queries it.
        openhelper = new BJSRestaurantDB(getActivity());
        // The day tag is the full weekday name in English followed by "Time", for
        // example "MondayTime".
        tagTimes = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date())+"Time";

        Bundle args = getArguments();
        // Without network no arguments are read and no load starts here, so all mode flags keep
        // their false defaults.
        if(BjsUtility.Companion_2.isNetworkAviable(getActivity())){
                if (args != null) {
                    // The else-if chain sets at most one mode flag; if several keys are present,
                    // the earliest in this order wins, and showDialog tests the flags in the same
                    // order.
                    if (args.containsKey(IS_FROM_GROUP_ORDER)) {
                        isFromGroupOrder = true;
                    } else if (args.containsKey(IS_FROM_WAIT_LIST)) {
                        isFromWaitList = true;
                    } else if (args.containsKey(IS_FROM_MENU_ITEM_LIST)) {
                        isFromMenuItemList = true;
                    } else if(args.containsKey(IS_FROM_CONFIRM_ORDER)){
                        isFromOrderScreen=true;
                    } else if(args.containsKey(IS_FROM_DEEP_LINK_URL)){
                        isFromDeepLink=true;
                        deepLinkURL = args.getString(IS_FROM_DEEP_LINK_URL_VALUE);
                    }
                    // These values are read whatever the mode, so group arguments left in the
                    // bundle still reach the dialog and the row click.
                    if (args.containsKey("firsttimegroup")) {
                        isFirstTimeGroup = args.getBoolean("firsttimegroup");
                    }
                    if (args.containsKey("edit_group_order")) {
                        edit_group_order = args.getBoolean("edit_group_order");
                    }
                    GroupOrderName = args.getString("GroupOrderName");
                    index = args.getInt("pos");
                    grouporderlist = args.getParcelableArrayList("grouporderlist");
                    // getBoolean returns false when "edittextsearch" is absent, which makes the
                    // search a GPS search or no search at all.
                    editTextSearch = args.getBoolean("edittextsearch");
                    bjsSiteList = args.getParcelableArrayList("arrayListsearchvalue");
                    // A non-empty passed list switches the locator out of map mode and shows the
                    // static siteEntities from the last load. The passed list itself is not given
                    // to the adapter, so nothing is set when siteEntities is empty.
                    if (bjsSiteList != null && !bjsSiteList.isEmpty()) {
                        BjsLocatorFragment.useMapMode = false;
                        if (siteEntities.size() > 0) {
                            noNearByText.setVisibility(View.GONE);
                            Collections.sort(siteEntities);
                            // The adapter is built over the static list, so later refills of
                            // siteEntities change what these rows index into.
                            restaurantListView.setAdapter(new BJsSiteAdapter(siteEntities));
                            BjsLocatorFragment.skipNextGeocode = false;
                        }
                    } else {
                        // With no passed list the "no nearby" text stays visible until
                        // onPostExecute hides it after finding sites.
                        restaurantListView.setVisibility(View.VISIBLE);
                        noNearByText.setVisibility(View.VISIBLE);
                        noNearByText.setTypeface(typefaceBold);
                        // Together with editTextSearch this decides whether refreshData loads
                        // anything; a missing "gps" key reads as false.
                        gps = args.getBoolean("gps");
                        refreshData();
                    }
                }
        }else{
            try {
                // isChecking is cleared before the call, so a dialog that throws is logged and not
                // retried for this instance.
                if(isChecking){
                    isChecking = false;
                    BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                }
            }catch (Exception e){
                logger.log(Level.INFO,MESSAGE,e);
            }
        }
        return rootview;
    }

    /**
     * This method is used to get the CurrentLocation from search box with SiteData
     * */

    private void refreshData() {

        // A load runs only for a GPS or text search. Both reference points are rebuilt before the
        // background task starts, because doInBackground reads the fields location and currentLoc
        // rather than taking arguments.
        if (gps || editTextSearch) {
            searchCurrentLatitude = SharedPreferenceData.getLat(getActivity()).getString("lat",null);
            searchCurrentLongitude = SharedPreferenceData.getLng(getActivity()).getString("lng",null);
            try {
                // location always exists after this block. With no saved coordinates, or empty
                // ones, it keeps the Location default of latitude and longitude 0, and a text
                // search then measures from that point. A non-numeric coordinate throws
                // NumberFormatException, which is logged.
                location = new Location("MULTIPLEX");
                if (searchCurrentLatitude != null && searchCurrentLongitude != null) {
                    if (searchCurrentLongitude.length() > 0 && searchCurrentLatitude.length() > 0) {
                        location.setLatitude(Double.parseDouble(searchCurrentLatitude));
                        location.setLongitude(Double.parseDouble(searchCurrentLongitude));
                    }
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE,e);
            }
            // currentLoc is replaced only when GPS is enabled and a last known fix exists;
            // otherwise it keeps the value from the previous call, or null on the first.
            if(BjsApplication.Companion.getInstance().isGpsEnabled()) {
                if (BjsApplication.Companion.getInstance().getLastKnownLocation() != null) {
                    try {
                        // Double.toString always yields digits, so the length checks below pass
                        // and parseDouble gives back the same value.
                        String mLatitude = String.valueOf(BjsApplication.Companion.getInstance().getLastKnownLocation().getLatitude());
                        String mLongitude = String.valueOf(BjsApplication.Companion.getInstance().getLastKnownLocation().getLongitude());
                        currentLoc = new Location("MULTIPLEX");
                        if (mLatitude.length() > 0 && mLongitude.length() > 0) {
                            currentLoc.setLatitude(Double.parseDouble(mLatitude));
                            currentLoc.setLongitude(Double.parseDouble(mLongitude));
                        }
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE,e);
                    }
                }
            }
            // Each call starts a new task; onResume and onCreateView both reach here, so one
            // creation can start two loads that refill the same static list.
            new GetBJsSiteListFromDB().execute();
        }
        else{
            // No search: the shared list is emptied and the app's entered flag reset; an adapter
            // already showing the list is not notified here.
            siteEntities.clear();
            BjsApplication.Companion.getInstance().setIsEntered(false);
        }
    }

    /**
     * This method is used to get the SiteList from Database
     * */
    private void insertLocationDetailsDB() {
        // Opens a fresh helper in place of the field and rewrites the table with its own rows. The
        // table is cleared just before the first insert, so an empty table is left untouched.
        // bjsSiteList is replaced with what was read.
        openhelper = new BJSRestaurantDB(getActivity());
        openhelper.open();
        bjsSiteList = openhelper.getAllDetails();
        for (int i = 0; i < bjsSiteList.size(); i++) {
            if(i==0){
                openhelper.delete();
            }
            openhelper.insertRecord(bjsSiteList.get(i));
        }
    }

    /**
     * Applies each returned status entity. JSON lists for fun facts, beer club states and cancel
     * reasons go to Utility, and the order list decides the order list mode and the check-in
     * record saved for mSiteid, the site of the last row click. Any exception, including one from
     * a null order list string, is logged and stops processing of the remaining entities.
     */
    @Override
    public void onGettingCustomerStatusP4Response(boolean resultsuccess, String errorDescription,
                                                  CustomerDataEntityP4[] mStatusArray) {

        try {
            if (mStatusArray != null && mStatusArray.length > 0) {
                for (CustomerDataEntityP4 mCustDataEntity : mStatusArray) {
                    // Each list is replaced only when its JSON text is non-empty, so an entity
                    // without it keeps the earlier list.
                    Gson gson = new Gson();
                    if(mCustDataEntity.getFunFacts()!= null && !TextUtils.isEmpty(mCustDataEntity.getFunFacts()))
                        Utility.INSTANCE.setQuoteList(gson.fromJson(mCustDataEntity.getFunFacts(), FunFactsList[].class));
                    if(mCustDataEntity.getBeerClubStateList()!= null && !TextUtils.isEmpty(mCustDataEntity.getBeerClubStateList()))
                        Utility.INSTANCE.setStateList(gson.fromJson(mCustDataEntity.getBeerClubStateList(), StateList[].class));
                    if(mCustDataEntity.getBeerClubCancelReason()!= null && !TextUtils.isEmpty(mCustDataEntity.getBeerClubCancelReason()))
                        Utility.INSTANCE.setBeerClubCancelReasonList(gson.fromJson(mCustDataEntity.getBeerClubCancelReason(), BeerClubCancelReasonList[].class));
                    String orderList = mCustDataEntity.getOrderList();
                    ExperienceTracker expObject = null;
                    try {
                        // A malformed order list is logged and leaves expObject null, which skips
                        // the order walk; the empty-string branch below is not taken for non-empty
                        // text.
                        expObject = gson.fromJson(orderList, ExperienceTracker.class);
                    } catch (Exception e) {
                        logger.log(Level.INFO,MESSAGE,e);
                    }
                    // An empty order list means no orders: the mode is cleared and the saved
                    // check-in record comes from the app's wait list state.
                    if (!orderList.equalsIgnoreCase("")) {
                        if (expObject != null) {
                            List<OrderList> mExpOrderList = expObject.getOrderList();
                            // Orders are walked in order until one at mSiteid with an empty or
                            // "DineIn" type settles the record, and each earlier order rewrites
                            // the mode and a default "no" record. For example, orders [other site,
                            // mSiteid "DineIn" with check-in "0"] write the default record first,
                            // then "Checkin" with the second order's ids, and stop.
                            for (int z = 0; z < mExpOrderList.size(); z++) {
                                // The mode takes the order type only for a dine-in order at the
                                // selected site, spelled "DineIn" or "Dine In"; any other order
                                // sets it to null.
                                if ((mExpOrderList.get(z).getSiteId().equalsIgnoreCase(mSiteid) && (mExpOrderList
                                        .get(z).getOrderType().equalsIgnoreCase("DineIn")))
                                        || (mExpOrderList.get(z).getSiteId().equalsIgnoreCase(mSiteid)
                                        && (mExpOrderList.get(z).getOrderType().equalsIgnoreCase("Dine In")))) {
                                    BjsApplication.Companion.getInstance().setShowOrderlistmode(
                                            mExpOrderList.get(z).getOrderType());
                                } else {
                                    BjsApplication.Companion.getInstance().setShowOrderlistmode(null);
                                }
                                // Check-in id "0" with a matching site saves the order as
                                // "Checkin". An order typed "Dine In" with a space fails this test
                                // and the next one, so for that order the default record is
                                // written.
                                if ((mExpOrderList.get(z).getSiteId().equalsIgnoreCase(mSiteid))
                                        && mExpOrderList.get(z).getCheckInId().equalsIgnoreCase("0") && (mExpOrderList.get(z).getOrderType().equalsIgnoreCase("")
                                        || (mExpOrderList.get(z).getOrderType().equalsIgnoreCase("DineIn")))) {
                                    BjsApplication.Companion.getInstance().setShowOrderlistmode(mExpOrderList.
                                            get(z).getOrderType());
                                            SharedPreferenceData.setCheckInAvailable("Checkin", mExpOrderList.get(z).
                                                            getSiteId(), mExpOrderList.get(z).getCheckInId(),
                                                    mExpOrderList.get(z).getOrderType(), mExpOrderList.get(z).getOrderId(),
                                                    mExpOrderList.get(z).getWaitListId(), mExpOrderList.get(z).getPartySize(), getActivity());
                                    break;
                                } else if (mExpOrderList.get(z).getSiteId().equalsIgnoreCase(mSiteid) && !mExpOrderList
                                        .get(z).getCheckInId().equalsIgnoreCase("0") &&
                                        (mExpOrderList.get(z).getOrderType().equalsIgnoreCase("") || (mExpOrderList.
                                                get(z).getOrderType().equalsIgnoreCase("DineIn")))) {
                                    // A non-zero check-in id means the order is already checked
                                    // in, so the order's values are saved under "no" and the walk
                                    // stops.
                                    BjsApplication.Companion.getInstance().setShowOrderlistmode(mExpOrderList.
                                            get(z).getOrderType());
                                            SharedPreferenceData.setCheckInAvailable("no", mExpOrderList.get(z).getSiteId(),
                                                    mExpOrderList.get(z).getCheckInId(), mExpOrderList.get(z).getOrderType(),
                                                    mExpOrderList.get(z).getOrderId(), mExpOrderList.get(z).getWaitListId(),
                                                    mExpOrderList.get(z).getPartySize(), getActivity());
                                    break;
                                } else {
                                    // Default record for the selected site: not checked in,
                                    // dine-in, zero ids and party size 1.
                                    SharedPreferenceData.setCheckInAvailable("no",mSiteid,
                                            "0","DineIn","0",
                                            "0",
                                            "1", getActivity());
                                }
                            }
                        }
                    } else {
                        BjsApplication.Companion.getInstance().setShowOrderlistmode(null);
                        // With an empty order list, a non-empty wait listed status or an available
                        // wait list saves a "CheckedIN" wait list record; only when both are
                        // absent is the default record saved.
                        if (TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !BjsApplication.Companion.getInstance().isWaitListAvailable()) {
                            SharedPreferenceData.setCheckInAvailable("no",mSiteid, "0",
                                    "DineIn", "0", "0", "1",getActivity());
                        }else{
                            SharedPreferenceData.setCheckInAvailable("CheckedIN",mSiteid,"1",
                                    "waitlist","0",
                                    "0",
                                    "1",getActivity());
                        }
                    }
                }
            }
        }catch (Exception e){
            logger.log(Level.INFO, MESSAGE,e);
        }
    }

    /**
     * This method is used to change the tint of the offer banner
     * @param s Hex Color Code
     * */

    @SuppressLint("NewApi")
    private void changeInOffer_ColorTint(String s) {
        // Color.parseColor accepts forms such as "#RRGGBB"; an unparseable string throws
        // IllegalArgumentException, which is logged and nothing is tinted. The filter is applied
        // to the offer drawable loaded from resources; no view is given the drawable here.
        try {
            int newColor = Color.parseColor(s);
            Resources res = getResources();
            Drawable icon = res.getDrawable(
                    R.drawable.offer);
            icon.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE,e);
        }
    }
    /**
     * This method is used to open Dialog for Offer Banner
     * */
    private void showRestaurantDialogPopUp(String title, String msg) {
        // An empty message shows nothing, and a popup already on screen is left as it is rather
        // than replaced.
        if(TextUtils.isEmpty(msg))
            return;
        if (restaurantDialog != null && restaurantDialog.isShowing())
            return;

        // The Dialog is created once and kept. Only the close button sets the field back to null,
        // so a popup dismissed another way, such as by back press since it is cancelable, is
        // reused next time.
        if (restaurantDialog == null) {
            Objects.requireNonNull(getActivity());
            Objects.requireNonNull(getActivity());
            Objects.requireNonNull(getActivity());
            restaurantDialog = new Dialog(getActivity());
            restaurantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Content is reset on every call, so the views are looked up again after show.
        restaurantDialog.setContentView(R.layout.restaurant_offer_dialog);
        restaurantDialog.setCancelable(true);
        Objects.requireNonNull(restaurantDialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        restaurantDialog.show();
        TextView title_tv = restaurantDialog.findViewById(R.id.txt_event_title);
        TextView msg_tv = restaurantDialog.findViewById(R.id.txt_event_desc);
        ImageView img_close = restaurantDialog.findViewById(R.id.img_close);
        FrameLayout webContentLayout = restaurantDialog.findViewById(R.id.web_frame);
        // The field is reassigned to this popup's WebView, which is what onPause, onResume and
        // onDestroy later act on.
        dealsWebView = restaurantDialog.findViewById(R.id.restaurant_deals_webview);
        ProgressBar mProgressBar = restaurantDialog.findViewById(R.id.dialog_progress_bar);

        mProgressBar.setVisibility(View.GONE);

        title_tv.setTypeface(typefaceBold);
        msg_tv.setTypeface(typefaceBook);
        title_tv.setText(title);
        // The message is set as HTML text and also loaded in the WebView; if WebView setup throws,
        // the text is set again and the popup still shows it.
        msg_tv.setText(Html.fromHtml(msg));
        try {
            webContentLayout.setVisibility(View.VISIBLE);
            dealsWebView.getSettings().setLoadWithOverviewMode(true);
            dealsWebView.getSettings().setUseWideViewPort(true);
            // Text zoom is a percentage, so 150 enlarges text by half; overview mode with a wide
            // viewport fits wide HTML to the dialog width.
            dealsWebView.getSettings().setTextZoom(150);//setting the zoom level
            // Loads the message string as HTML with no base URL and no history URL.
            dealsWebView.loadDataWithBaseURL(null, msg, "text/html; charset=utf-8", "utf-8", null);//to set the html content to the webview
        }catch (Exception e){
            logger.log(Level.INFO, MESSAGE,e);
            msg_tv.setText(Html.fromHtml(msg));
        }

        // Clearing the field after dismiss makes the next popup build a new Dialog.
        img_close.setOnClickListener(v -> {
            restaurantDialog.dismiss();
            restaurantDialog = null;
        });
    }

    /**
     * Callback interface implemented by the host activity
     * */
    public interface OnSiteChangedListener {
        /**
         * Called by every showDialog branch except group order, after the dialog's views are
         * filled.
         */
        void callbackMain();
    }

    /**
     * showDialog's non-group branches call mCallback directly, so they need a host activity that
     * implements OnSiteChangedListener; any other host leaves the field null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement the callback interface;
            // if it does not, the ClassCastException is logged
            mCallback = (OnSiteChangedListener) context;
        } catch (ClassCastException e) {
            logger.log(Level.INFO, MESSAGE,e);
        }

    }

    @Override
    public void onDestroy() {
        // Only the offer popup's WebView is destroyed; it is null if no popup was ever opened.
        if(dealsWebView!=null){
            dealsWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume using the search flags read in onCreateView, then
        // dismisses a site dialog left open across the pause.
        refreshData();
        if (SiteDialog != null && SiteDialog.isShowing()) {
            SiteDialog.dismiss();
        }
        if(dealsWebView!=null){
            dealsWebView.onResume();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the offer WebView while the fragment is not in front; onResume resumes it.
        if(dealsWebView!=null){
            dealsWebView.onPause();
        }
    }

    /**
     * This method is used to open the Dialog with created Flows
     * from different fragments to the RestaurantList
     * */
    public void showDialog(final SiteEntity siteListItem, final int position, String time, String groupOrderName1) {
        // Builds one of five dialogs for siteListItem, chosen by the mode flags in the order
        // onCreateView set them, with the service-mode dialog as the default. position must index
        // the shared siteEntities, because today's hours are read from there, and time is shown as
        // a group code in every branch but the default. Returns early without an activity or while
        // a site dialog is showing.
        if (getActivity() == null)
            return;
        if (SiteDialog != null && SiteDialog.isShowing())
            return;
        SiteDialog = new Dialog(getActivity());
        SiteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Group order dialog: continuing goes to GO_CreateGroup with the chosen site.
        if (isFromGroupOrder) {
            SiteDialog.setContentView(R.layout.go_rowsite);
            Button continuebtn = SiteDialog.findViewById(R.id.continuegrouporderId);
            TextView groupTextView = SiteDialog.findViewById(R.id.groupcode_id);
            TextView groupNameTV = SiteDialog.findViewById(R.id.groupname);
            TextView directionTV = SiteDialog.findViewById(R.id.directionId);
            continuebtn.setText("Continue To Group Order");
            continuebtn.setTypeface(typefaceBold);
            directionTV.setTypeface(typefaceBook);
            groupNameTV.setVisibility(View.GONE);
            groupTextView.setVisibility(View.GONE);
            // Group name and code rows stay hidden unless their values are non-empty; for example
            // time "AB12" shows "Group Code: AB12".
            if (groupOrderName1 != null && !groupOrderName1.equalsIgnoreCase("")) {
                groupNameTV.setText(String.format("Group Name: %s", groupOrderName1));
                groupNameTV.setVisibility(View.VISIBLE);
            }
            if (time != null && time.length() > 0) {
                groupTextView.setText(String.format("Group Code: %s", time));
                groupTextView.setVisibility(View.VISIBLE);
            }
            directionTV.setPaintFlags(directionTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            directionTV.setOnClickListener(
                    v -> {
                        // Saves the static site id and address before opening directions; without
                        // network the dialog stays open behind the network dialog.
                        SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress,
                                "", getActivity());
                        if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                            BjsDirectionsFragment BjsDirectionFragment = new BjsDirectionsFragment();
                            FragmentManager mFragmentManager = getFragmentManager();
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, BjsDirectionFragment)
                                    .addToBackStack(null).commit();
                            SiteDialog.dismiss();
                        }else{
                            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                        }
                    });
            // Continue is disabled only when pickup, dine-in and curbside are each present and
            // "0"; an empty flag keeps it enabled.
            if ((!TextUtils.isEmpty(siteListItem.getPickupAvailable()) && siteListItem.getPickupAvailable().equalsIgnoreCase("0"))
                    && (!TextUtils.isEmpty(siteListItem.getDineInAvailable()) && siteListItem.getDineInAvailable().equalsIgnoreCase("0")) &&
                    (!TextUtils.isEmpty(siteListItem.getCurbsideAvailable()) && siteListItem.getCurbsideAvailable().equalsIgnoreCase("0"))) {
                continuebtn.setEnabled(false);
            }

            continuebtn.setOnClickListener(
                    v -> {
                        // Service flags are saved so later screens know what the chosen site
                        // offers.
                        SharedPreferenceData.saveCurbside(siteListItem.getCurbsideAvailable(),getActivity());
                        SharedPreferenceData.saveDelivery(siteListItem.getDeliveryAvailable(),getActivity());
                        SharedPreferenceData.saveDineIn(siteListItem.getDineInAvailable(),getActivity());
                        SharedPreferenceData.saveTakeOut(siteListItem.getPickupAvailable(),getActivity());

                        Fragment fragment = new GO_CreateGroup();
                        // The group's site is stored separately from the general site details,
                        // which this button does not save.
                        GroupOrderSharedPreference.saveGroupSite(mSiteid, getActivity());
                        Bundle mBundle = new Bundle();
                        // True when the site id read on the row click is empty or differs from the
                        // chosen one; for example saved "12" and chosen "15" gives true.
                        mBundle.putBoolean("LocationChangedFlagFromGroupOrder", (TextUtils.isEmpty(previousSitidVal)) || !previousSitidVal.equalsIgnoreCase(mSiteid));
                        // A first-time group starts a new order; otherwise the existing order at
                        // index is edited.
                        if (isFirstTimeGroup) {
                            mBundle.putBoolean("edit_group_order", false);
                            mBundle.putBoolean("isNewOrder", true);
                        } else {
                            mBundle.putBoolean("edit_group_order", true);
                        }
                        mBundle.putParcelableArrayList("grouporderlist", grouporderlist);
                        mBundle.putInt("pos", index);
                        mBundle.putString("GroupOrderName", GroupOrderName);
                        mBundle.putBoolean("changedSite", true);
                        fragment.setArguments(mBundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // The fragment is tagged with the create-group string resource so it can
                        // be found by tag later.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
                        SiteDialog.dismiss();
                    });
            Objects.requireNonNull(SiteDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            SiteDialog.show();
            TextView timeTextView;
            timeTextView = SiteDialog.findViewById(R.id.timeones);
            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);

            ImageView cancel = SiteDialog.findViewById(R.id.img_close);
            TextView siteName = SiteDialog.findViewById(R.id.city_name_tv);
            TextView siteAddress = SiteDialog.findViewById(R.id.address);

            TextView phoneno = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milestv = SiteDialog.findViewById(R.id.milesId);

            milestv.setVisibility(View.GONE);

            // Address text saved for directions: city, ".", address, state, " ,", zip, a newline
            // and phone, concatenated in that order; it differs from the address shown in the
            // dialog.
            mSiteaddress = siteListItem.getCity() + "." + siteListItem.getAddress()
                    +siteListItem.getState()+" ,"+siteListItem.getZipCode()+
                    "\n" +siteListItem.getPhone();
            // Weekly hours arrive as groups separated by "|"; each becomes a line, shown only
            // after tapping the all-other-days link.
            timedisplay = siteListItem.getOpenCloseGroups();
            timedisplay = timedisplay.replace("|", "\n");
            // Destination coordinates for BjsDirectionsFragment, saved when the dialog opens
            // rather than when directions are chosen.
            SharedPreferenceData.saveLatDestForDirection(
                    String.valueOf(siteListItem.getLatitude()),getActivity());
            SharedPreferenceData.saveLngDestForDirection(
                    String.valueOf(siteListItem.getLongitude()),getActivity());

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            // Today's hours come from the selected row's position. The time parameter is not used
            // for this, because in this branch it carries the group code.
            setOpenTodayText(getTodayOpenCloseTime(tagTimes, position), timeTextView);
            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            // Reveals the weekly hours and hides the link; the text comes from the field
            // timedisplay, which holds the most recently opened dialog's hours.
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timedisplay);
                allOtherDay.setVisibility(View.GONE);
            });
            siteAddress.setText(siteListItem.getAddress() + ".\n" + siteListItem.getCity() + ", "
                    + siteListItem.getState() + " " + siteListItem.getZipCode());
            siteName.setText(siteListItem.getSiteName());
            phoneno.setTypeface(typefaceBook);
            phoneno.setText(siteListItem.getPhone());
            phoneno.setPaintFlags(phoneno.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            siteName.setTypeface(georgiaItalic);
            siteAddress.setTypeface(typefaceBook);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            phoneno.setOnClickListener(v -> {
                if (siteListItem.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteListItem.getPhone()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            });
            cancel.setOnClickListener(v -> SiteDialog.dismiss());
        }
        else if (isFromWaitList) {
            // Wait list dialog: continue is enabled only when dine-in is "1", and the group name
            // and code rows behave as in the group order branch.
            SiteDialog.setContentView(R.layout.go_rowsite);
            Button continuebtn = SiteDialog.findViewById(R.id.continuegrouporderId);
            TextView groupTextView = SiteDialog.findViewById(R.id.groupcode_id);
            LinearLayout linearLayout = SiteDialog.findViewById(R.id.linearoverhead);
            TextView groupNameTV = SiteDialog.findViewById(R.id.groupname);
            TextView grouporder = SiteDialog.findViewById(R.id.txt_grouporder);
            TextView direction = SiteDialog.findViewById(R.id.directionId);
            direction.setTypeface(typefaceBook);
            grouporder.setTypeface(typefaceBook);
            grouporder.setVisibility(View.VISIBLE);
            continuebtn.setEnabled(!TextUtils.isEmpty(siteListItem.getDineInAvailable()) && siteListItem.getDineInAvailable().equalsIgnoreCase("1"));
            linearLayout.setVisibility(View.GONE);
            continuebtn.setText("Continue to Wait List");
            continuebtn.setTypeface(typefaceBold);
            groupNameTV.setVisibility(View.GONE);
            groupTextView.setVisibility(View.GONE);
            if (groupOrderName1 != null && !groupOrderName1.equalsIgnoreCase("")) {
                groupNameTV.setText("Group Name: " + groupOrderName1);
                groupNameTV.setVisibility(View.VISIBLE);
            }
            if (time != null && time.length() > 0) {
                groupTextView.setText("Group Code: " + time);
                groupTextView.setVisibility(View.VISIBLE);
            }
            direction.setPaintFlags(direction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            direction.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment BjsDirectionFragment = new BjsDirectionsFragment();
                    FragmentManager mFragmentManager = getFragmentManager();
                    mFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, BjsDirectionFragment)
                            .addToBackStack(null).commit();
                    SiteDialog.dismiss();
                } else {
                    BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                }
            });
            continuebtn.setOnClickListener(
                    v -> {
                        // Saves the site, then reads the site id back from preferences for the
                        // request, so the request uses the value just stored.
                        SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                        SharedPreferenceData.saveCurbside(siteListItem.getCurbsideAvailable(), getActivity());
                        SharedPreferenceData.saveDelivery(siteListItem.getDeliveryAvailable(), getActivity());
                        SharedPreferenceData.saveDineIn(siteListItem.getDineInAvailable(), getActivity());
                        SharedPreferenceData.saveTakeOut(siteListItem.getPickupAvailable(), getActivity());
                        fromFragmentName = "waitStatus";
                        String mSiteId1 = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
                        // Seek bar and party size are reset to 1 before the wait list request.
                        SharedPreferenceData.saveSeekBarProgress("1", getActivity());
                        SharedPreferenceData.saveCheckInPartySize("1", getActivity());

                        if (BjsUtility.Companion_2.isGuestUser(getActivity())) {
                            customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                            loyalityId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0");
                        } else {
                            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                            loyalityId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                        }
                        // Clears the wait list fragment's flag before the request, whose response
                        // navigates because fromFragmentName is "waitStatus".
                        BjsWaitListFragment.Companion.setPutToWaitList(false);
                        if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                            WaitListAsyncTask mWaitListAsyncTask=new WaitListAsyncTask(getActivity(), true, customerId, mSiteId1,
                                            loyalityId,null);
                            mWaitListAsyncTask.setWaitListResponseInterfaceObject(
                                            BjsListAddressFragment.this);
                            mWaitListAsyncTask.execute();
                        } else {
                            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                        }
                        // The dialog closes whether or not the request started.
                        SiteDialog.dismiss();
                    });
            Objects.requireNonNull(Objects.requireNonNull(SiteDialog.getWindow())).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            SiteDialog.show();
            TextView timeTextView, siteName, siteAddress;

            timeTextView = SiteDialog.findViewById(R.id.timeones);

            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);

            ImageView cancel = SiteDialog.findViewById(R.id.img_close);
            siteName = SiteDialog.findViewById(R.id.city_name_tv);
            siteAddress = SiteDialog.findViewById(R.id.address);

            TextView phoneno = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milestv = SiteDialog.findViewById(R.id.milesId);

            milestv.setVisibility(View.GONE);

            mSiteaddress = siteListItem.getCity() + "." + siteListItem.getAddress()
                    +siteListItem.getState()+" ,"+siteListItem.getZipCode()+
                    "\n" +siteListItem.getPhone();
            timedisplay = siteListItem.getOpenCloseGroups();
            timedisplay = timedisplay.replace("|", "\n");
            SharedPreferenceData.saveLatDestForDirection(
                    String.valueOf(siteListItem.getLatitude()),getActivity());
            SharedPreferenceData.saveLngDestForDirection(
                    String.valueOf(siteListItem.getLongitude()),getActivity());

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            // As in the group order branch, today's hours come from the selected row's position,
            // not from the time parameter.
            setOpenTodayText(getTodayOpenCloseTime(tagTimes, position), timeTextView);
            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timedisplay);
                allOtherDay.setVisibility(View.GONE);
            });
            siteAddress.setText(siteListItem.getAddress() + ".\n" + siteListItem.getCity() + ", "
                    + siteListItem.getState() + " " + siteListItem.getZipCode());
            siteName.setText(siteListItem.getSiteName());
            phoneno.setTypeface(typefaceBook);
            phoneno.setText(siteListItem.getPhone());
            phoneno.setPaintFlags(phoneno.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            // The host callback runs after the dialog's views are filled; the same call appears in
            // the menu, order screen and default branches.
            mCallback.callbackMain();

            siteName.setTypeface(georgiaItalic);
            siteAddress.setTypeface(typefaceBook);
            phoneno.setOnClickListener(v -> {
                if (siteListItem.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteListItem.getPhone()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            });
            cancel.setOnClickListener(v -> SiteDialog.dismiss());
        }

        else if (isFromMenuItemList) {
            // Menu ordering dialog: continue resets the party slider, sets the delivery charge to
            // "0.00" and opens BjsMenuItemsFragment as if from the order-ahead screen.
            SiteDialog.setContentView(R.layout.go_rowsite);
            Button continuebtn = SiteDialog.findViewById(R.id.continuegrouporderId);
            TextView groupTextView = SiteDialog.findViewById(R.id.groupcode_id);
            LinearLayout linearLayout = SiteDialog.findViewById(R.id.linearoverhead);
            TextView groupNameTV = SiteDialog.findViewById(R.id.groupname);
            TextView direction = SiteDialog.findViewById(R.id.directionId);
            direction.setTypeface(typefaceBook);

            continuebtn.setText("Continue to order");
            continuebtn.setTypeface(typefaceBold);
            linearLayout.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            groupTextView.setVisibility(View.GONE);
            if (groupOrderName1 != null && !groupOrderName1.equalsIgnoreCase("")) {
                groupNameTV.setText("Group Name: " + groupOrderName1);
                groupNameTV.setVisibility(View.VISIBLE);
            }
            if (time != null && time.length() > 0) {
                groupTextView.setText("Group Code: " + time);
                groupTextView.setVisibility(View.VISIBLE);
            }
            direction.setPaintFlags(direction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            direction.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment BjsDirectionFragment = new BjsDirectionsFragment();
                    FragmentManager mFragmentManager = getFragmentManager();
                    mFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, BjsDirectionFragment)
                            .addToBackStack(null).commit();
                    SiteDialog.dismiss();
                } else {
                    BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                }
            });
            continuebtn.setOnClickListener(
                    v -> {
                        SharedPreferenceData.saveCurbside(siteListItem.getCurbsideAvailable(), getActivity());
                        SharedPreferenceData.saveDelivery(siteListItem.getDeliveryAvailable(), getActivity());
                        SharedPreferenceData.saveDineIn(siteListItem.getDineInAvailable(), getActivity());
                        SharedPreferenceData.saveTakeOut(siteListItem.getPickupAvailable(), getActivity());
                        SharedPreferenceData.saveDeliveryCharge("0.00",getActivity());
                        BjsUtility.Companion_2.resetPartySlider(Objects.requireNonNull(getActivity()));
                        SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                        Fragment fragment = new BjsMenuItemsFragment();
                        Bundle mBundle=new Bundle();
                        // Same site-change test as the group branch, under the key
                        // LocationChangedFlagFromMenu.
                        mBundle.putBoolean("LocationChangedFlagFromMenu", (TextUtils.isEmpty(previousSitidVal)) || !previousSitidVal.equalsIgnoreCase(mSiteid));
                        mBundle.putBoolean("IS_FROM_ACTION_DRAWER",true);
                        mBundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                        fragment.setArguments(mBundle);
                        // Static flags on BjsMenuItemsFragment; commit only schedules the
                        // transaction on the main thread, so both flags are set before that
                        // fragment is created.
                        BjsMenuItemsFragment.stageflag=true;
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "menuitemsfragment").
                                addToBackStack(null).commit();
                        BjsMenuItemsFragment.dineindialog=true;
                        SiteDialog.dismiss();
                    });
            Objects.requireNonNull(Objects.requireNonNull(SiteDialog.getWindow())).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            SiteDialog.show();
            TextView timeTextView, siteName, siteAddress;

            timeTextView = SiteDialog.findViewById(R.id.timeones);

            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);

            ImageView cancel = SiteDialog.findViewById(R.id.img_close);
            siteName = SiteDialog.findViewById(R.id.city_name_tv);
            siteAddress = SiteDialog.findViewById(R.id.address);

            TextView phoneno = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milestv = SiteDialog.findViewById(R.id.milesId);

            milestv.setVisibility(View.GONE);

             mSiteaddress = siteListItem.getCity() + "." + siteListItem.getAddress()
                    +siteListItem.getState()+" ,"+siteListItem.getZipCode()+
                    "\n" +siteListItem.getPhone();
            timedisplay = siteListItem.getOpenCloseGroups();
            timedisplay = timedisplay.replace("|", "\n");
            SharedPreferenceData.saveLatDestForDirection(
                    String.valueOf(siteListItem.getLatitude()),getActivity());
            SharedPreferenceData.saveLngDestForDirection(
                    String.valueOf(siteListItem.getLongitude()),getActivity());

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            String timeToDisplay = getTodayOpenCloseTime(tagTimes,position);
            setOpenTodayText(timeToDisplay, timeTextView);
            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timedisplay);
                allOtherDay.setVisibility(View.GONE);
            });
            siteAddress.setText(siteListItem.getAddress() + ".\n" + siteListItem.getCity() + ", "
                    + siteListItem.getState() + " " + siteListItem.getZipCode());
            siteName.setText(siteListItem.getSiteName());
            phoneno.setTypeface(typefaceBook);
            phoneno.setText(siteListItem.getPhone());
            phoneno.setPaintFlags(phoneno.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            mCallback.callbackMain();

            siteName.setTypeface(georgiaItalic);
            siteAddress.setTypeface(typefaceBook);
            phoneno.setOnClickListener(v -> {
                if (siteListItem.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteListItem.getPhone()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            });
            cancel.setOnClickListener(v -> SiteDialog.dismiss());
        }

        else if (isFromOrderScreen) {
            // Confirm order dialog: the delivery charge is reset to "0.00" as soon as the dialog
            // opens, before any button is pressed.
            SiteDialog.setContentView(R.layout.go_rowsite);
            Button continuebtn = SiteDialog.findViewById(R.id.continuegrouporderId);
            TextView groupTextView = SiteDialog.findViewById(R.id.groupcode_id);
            LinearLayout linearLayout = SiteDialog.findViewById(R.id.linearoverhead);
            TextView groupNameTV = SiteDialog.findViewById(R.id.groupname);
            TextView direction = SiteDialog.findViewById(R.id.directionId);
            direction.setTypeface(typefaceBook);

            continuebtn.setText("Continue to Confirm Order");
            SharedPreferenceData.saveDeliveryCharge("0.00",getActivity());
            continuebtn.setTypeface(typefaceBold);
            linearLayout.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            groupTextView.setVisibility(View.GONE);
            if (groupOrderName1 != null && !groupOrderName1.equalsIgnoreCase("")) {
                groupNameTV.setText("Group Name: " + groupOrderName1);
                groupNameTV.setVisibility(View.VISIBLE);
            }
            if (time != null && time.length() > 0) {
                groupTextView.setText("Group Code: " + time);
                groupTextView.setVisibility(View.VISIBLE);
            }
            direction.setPaintFlags(direction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            direction.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment BjsDirectionFragment = new BjsDirectionsFragment();
                    FragmentManager mFragmentManager = getFragmentManager();
                    mFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, BjsDirectionFragment)
                            .addToBackStack(null).commit();
                    SiteDialog.dismiss();
                } else {
                    BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                }
            });
            continuebtn.setOnClickListener(
                    v -> {
                        try{
                            // Continue acts only when cart details are stored. TAX and five string
                            // values are copied into a new bundle with SendCoupon and
                            // FromLocationChange set; the new bundle replaces the stored cart
                            // details and becomes CheckoutFragment's arguments. Without cart
                            // details the dialog just closes.
                            if(BjsApplication.Companion.getInstance().getShoppingcartdetails()!=null){
                                SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                                SharedPreferenceData.saveCurbside(siteListItem.getCurbsideAvailable(), getActivity());
                                SharedPreferenceData.saveDelivery(siteListItem.getDeliveryAvailable(), getActivity());
                                SharedPreferenceData.saveDineIn(siteListItem.getDineInAvailable(), getActivity());
                                SharedPreferenceData.saveTakeOut(siteListItem.getPickupAvailable(), getActivity());
                                BjsUtility.Companion_2.resetPartySlider(getActivity());
                                CheckoutFragment mBjsSubmitOrderFragment=new CheckoutFragment();
                                Bundle mBundle=new Bundle();
                                mBundle.putDouble("TAX",BjsApplication.Companion.getInstance().getShoppingcartdetails().getDouble("TAX"));
                                mBundle.putString("WaitlistId", BjsApplication.Companion.getInstance().getShoppingcartdetails().getString("WaitlistId"));
                                mBundle.putString("CheckInId", BjsApplication.Companion.getInstance().getShoppingcartdetails().getString("CheckInId"));
                                mBundle.putString("Discount", BjsApplication.Companion.getInstance().getShoppingcartdetails().getString("Discount"));
                                mBundle.putString("SUB_TOTAL", BjsApplication.Companion.getInstance().getShoppingcartdetails().getString("SUB_TOTAL"));
                                mBundle.putString("TOTAL", BjsApplication.Companion.getInstance().getShoppingcartdetails().getString("TOTAL"));
                                mBundle.putBoolean("SendCoupon",true);
                                mBundle.putBoolean("FromLocationChange",true);
                                BjsApplication.Companion.getInstance().setShoppingcartdetails(mBundle);
                                mBjsSubmitOrderFragment.setArguments(mBundle);
                                FragmentManager mFragmentManager = getFragmentManager();
                                mFragmentManager.beginTransaction().
                                        replace(R.id.frame_container, mBjsSubmitOrderFragment, "submitorder").addToBackStack(null).commit();
                            }
                            // An exception before this line is logged and leaves the dialog open.
                            SiteDialog.dismiss();
                        } catch (Exception e) {
                            logger.log(Level.INFO,MESSAGE,e);
                        }
                    });
            Objects.requireNonNull(Objects.requireNonNull(SiteDialog.getWindow())).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            SiteDialog.show();
            TextView timeTextView, siteName, siteAddress;

            timeTextView = SiteDialog.findViewById(R.id.timeones);

            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);

            ImageView cancel = SiteDialog.findViewById(R.id.img_close);
            siteName = SiteDialog.findViewById(R.id.city_name_tv);
            siteAddress = SiteDialog.findViewById(R.id.address);

            TextView phoneno = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milestv = SiteDialog.findViewById(R.id.milesId);

            milestv.setVisibility(View.GONE);

             mSiteaddress = siteListItem.getCity() + "." + siteListItem.getAddress()
                    +siteListItem.getState()+" ,"+siteListItem.getZipCode()+
                    "\n" +siteListItem.getPhone();
            timedisplay = siteListItem.getOpenCloseGroups();
            timedisplay = timedisplay.replace("|", "\n");
            SharedPreferenceData.saveLatDestForDirection(
                    String.valueOf(siteListItem.getLatitude()),getActivity());
            SharedPreferenceData.saveLngDestForDirection(
                    String.valueOf(siteListItem.getLongitude()),getActivity());

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            String timeToDisplay = getTodayOpenCloseTime(tagTimes,position);
            setOpenTodayText(timeToDisplay, timeTextView);
            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timedisplay);
                allOtherDay.setVisibility(View.GONE);
            });
            siteAddress.setText(siteListItem.getAddress() + ".\n" + siteListItem.getCity() + ", "
                    + siteListItem.getState() + " " + siteListItem.getZipCode());
            siteName.setText(siteListItem.getSiteName());
            phoneno.setTypeface(typefaceBook);
            phoneno.setText(siteListItem.getPhone());
            phoneno.setPaintFlags(phoneno.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            mCallback.callbackMain();

            siteName.setTypeface(georgiaItalic);
            siteAddress.setTypeface(typefaceBook);
            phoneno.setOnClickListener(v -> {
                if (siteListItem.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteListItem.getPhone()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            });
            cancel.setOnClickListener(v -> SiteDialog.dismiss());
        }
        else {
            // Default service-mode dialog. The previously saved site id is read before any button
            // saves the new one, so the mode buttons can tell whether the site changed.
            previousSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid",null);
            SharedPreferenceData.saveDeliveryCharge("0.00",getActivity());
            SiteDialog.setContentView(R.layout.bjs_rowsite);
            TextView waitTimeText = SiteDialog.findViewById(R.id.waitId);
            TextView pickUp = SiteDialog.findViewById(R.id.pickupId);
            Button btn_waitlist = SiteDialog.findViewById(R.id.waitlistId);
            TextView btn_dineIn = SiteDialog.findViewById(R.id.btu_dineinId);
            TextView curbSideTextViewPresence = SiteDialog.findViewById(R.id.curbside_id);
            TextView delivery = SiteDialog.findViewById(R.id.delivery_id);
            LinearLayout waittimell = SiteDialog.findViewById(R.id.layoutcurrenttime);
            View dottedLine= SiteDialog.findViewById(R.id.dotted_line);
            TextView direction = SiteDialog.findViewById(R.id.directionId);
            TextView txt_curbside = SiteDialog.findViewById(R.id.txt_curbside);
            txt_curbside.setTypeface(typefaceMedium);
            TextView direction1 = SiteDialog.findViewById(R.id.directionId);
            TextView title = SiteDialog.findViewById(R.id.title_id);
            TextView orLine = SiteDialog.findViewById(R.id.textView2);
            TextView joinGroup = SiteDialog.findViewById(R.id.txt_joinbycode);
            TextView grouporder = SiteDialog.findViewById(R.id.txt_grouporder);
            grouporder.setTypeface(typefaceBook);
            title.setTypeface(typefaceBold);
            joinGroup.setTypeface(typefaceMedium);
            orLine.setTypeface(typefaceBold);
            direction1.setTypeface(typefaceBook);
            direction.setTypeface(typefaceBook);
            btn_waitlist.setTypeface(typefaceBold);


            // Joining a group order is offered only to registered users.
            if (!BjsUtility.Companion_2.isGuestUser(getActivity())) {
                joinGroup.setVisibility(View.VISIBLE);
                joinGroup.setText("or Join A Group Order");
            } else {
                joinGroup.setVisibility(View.GONE);
            }
            joinGroup.setPaintFlags(joinGroup.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            joinGroup.setOnClickListener(
                    v -> {
                        // Clears the static owner flag before opening GO_OrderTypeFragments with
                        // NAVIGATE_TO_OWNER_SCREEN_DIRECTLY set.
                        GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
                        Fragment fragment = new GO_OrderTypeFragments();
                        Bundle goBundle = new Bundle();
                        goBundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                        fragment.setArguments(goBundle);
                        FragmentManager mFragmentManager = getFragmentManager();
                        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).
                                commit();
                        SiteDialog.dismiss();
                    });
            // Availability flags are read once here, each "1" when the mode is offered; the click
            // handlers test these captured values.
            String dineIn = siteListItem.getDineInAvailable();
            String takeOUt = siteListItem.getPickupAvailable();
            String deliveryy = siteListItem.getDeliveryAvailable();
            curbSide = siteListItem.getCurbsideAvailable();

            // The wait-time row follows the wait time text, but the dine-in check below overrides
            // its visibility either way.
            if (siteListItem.getWaitTime() != null && !siteListItem.getWaitTime().isEmpty()) {
                waittimell.setVisibility(View.VISIBLE);
                waitTimeText.setText(siteListItem.getWaitTime());
            } else {
                waittimell.setVisibility(View.GONE);
            }

            // Dine-in "1" shows the dine-in button and the wait-time row even with no wait time
            // text; otherwise the row, dotted line, group order text and wait list button are
            // hidden.
            if (!TextUtils.isEmpty(dineIn) && dineIn.equalsIgnoreCase("1")) {
                btn_dineIn.setVisibility(View.VISIBLE);
                waittimell.setVisibility(View.VISIBLE);
                btn_waitlist.setEnabled(true);
            } else {
                waittimell.setVisibility(View.GONE);
                dottedLine.setVisibility(View.INVISIBLE);
                grouporder.setVisibility(View.GONE);
                btn_waitlist.setVisibility(View.GONE);
            }

            // Pickup and delivery are only ever made visible here; their hidden state comes from
            // the layout.
            if (!TextUtils.isEmpty(takeOUt) && takeOUt.equalsIgnoreCase("1")) {
                pickUp.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(deliveryy) && deliveryy.equalsIgnoreCase("1")) {
                delivery.setVisibility(View.VISIBLE);
            }
           // The curbside label is always shown and says whether curbside is offered; the curbside
           // button appears only when it is.
           if(curbSide != null && curbSide.equalsIgnoreCase("1")) {
               txt_curbside.setVisibility(View.VISIBLE);
               txt_curbside.setText("Curbside Service Available");
               curbSideTextViewPresence.setVisibility(View.VISIBLE);
           }
           else{
               txt_curbside.setVisibility(View.VISIBLE);
               txt_curbside.setText("Curbside Service Not Available");
               curbSideTextViewPresence.setVisibility(View.GONE);
           }

            direction.setPaintFlags(direction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            direction.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteid, mSiteaddress, "", getActivity());
                if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment BjsDirectionFragment = new BjsDirectionsFragment();
                    FragmentManager mFragmentManager = getFragmentManager();
                    mFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, BjsDirectionFragment)
                            .addToBackStack(null).commit();
                    SiteDialog.dismiss();
                }else{
                    BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                }
            });

            // Each mode button saves the site's flags, resets the party slider, saves the site and
            // the mode with its position code, records whether the site changed since the dialog
            // opened, and navigates. An unavailable mode only shows a toast. The dialog closes in
            // both cases.
            delivery.setOnClickListener(
                    v -> {
                        if(deliveryy!=null && deliveryy.equalsIgnoreCase("1")) {
                            BjsUtility.Companion_2.resetPartySlider(getActivity());
                            saveModeSelect(siteListItem);
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            status = "Delivery";
                            positionValue = "3";
                            SharedPreferenceData.saveModeSelect(status, positionValue, getActivity());
                            locationChangeBundle=new Bundle();
                            // True when no site was saved before the dialog opened or it differs
                            // from mSiteid; BjsSelectModeFragment receives it as
                            // LocationChangedFlag.
                            locationChangeBundle.putBoolean("LocationChangedFlag", (TextUtils.isEmpty(previousSiteId)) || !previousSiteId.equalsIgnoreCase(mSiteid));
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            navigateToOrderScreen();
                        } else {
                            Toast.makeText(getActivity(), "Take Out " +
                                   "facility is not available", Toast.LENGTH_SHORT).show();
                        }
                        SiteDialog.dismiss();
                    });
            curbSideTextViewPresence.setOnClickListener(
                    v -> {
                        // Reads the static curbSide at click time, which is the value set when
                        // this dialog opened unless another default dialog has opened since.
                        if (curbSide!=null && curbSide.equalsIgnoreCase("1")) {
                            saveModeSelect(siteListItem);
                            BjsUtility.Companion_2.resetPartySlider(getActivity());
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            status = "Curbside";
                            positionValue = "2";
                            SharedPreferenceData.saveModeSelect(status, positionValue, getActivity());
                            locationChangeBundle=new Bundle();
                            locationChangeBundle.putBoolean("LocationChangedFlag", (TextUtils.isEmpty(previousSiteId)) || !previousSiteId.equalsIgnoreCase(mSiteid));
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            navigateToOrderScreen();
                        } else {
                            Toast.makeText(getActivity(), "Curbside " +
                                    "facility is not available", Toast.LENGTH_SHORT).show();
                        }
                        SiteDialog.dismiss();
                    });
            pickUp.setOnClickListener(
                    v -> {
                        if(takeOUt!=null && takeOUt.equalsIgnoreCase("1")) {
                            saveModeSelect(siteListItem);
                            BjsUtility.Companion_2.resetPartySlider(getActivity());
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            status = "Take Out";
                            positionValue = "1";
                            SharedPreferenceData.saveModeSelect(status, positionValue, getActivity());
                            locationChangeBundle=new Bundle();
                            locationChangeBundle.putBoolean("LocationChangedFlag", (TextUtils.isEmpty(previousSiteId)) || !previousSiteId.equalsIgnoreCase(mSiteid));
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            navigateToOrderScreen();
                        } else {
                            Toast.makeText(getActivity(), "Take Out " +
                                    "facility is not available", Toast.LENGTH_SHORT).show();
                        }
                        SiteDialog.dismiss();
                    });

            btn_dineIn.setOnClickListener(
                    v -> {
                        // Unlike the other modes, dine-in saves the service flags before checking
                        // availability, so they are stored even when dine-in is not offered.
                        saveModeSelect(siteListItem);
                        if(dineIn!=null && dineIn.equalsIgnoreCase("1")) {
                            BjsUtility.Companion_2.resetPartySlider(getActivity());
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            status = "Dine In";
                            positionValue = "0";
                            SharedPreferenceData.saveModeSelect(status, positionValue, getActivity());
                            locationChangeBundle=new Bundle();
                            locationChangeBundle.putBoolean("LocationChangedFlag", (TextUtils.isEmpty(previousSiteId)) || !previousSiteId.equalsIgnoreCase(mSiteid));
                            SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                            navigateToOrderScreen();
                        } else {
                            Toast.makeText(getActivity(), "DineIn facility is not available", Toast.LENGTH_SHORT).show();
                        }
                        SiteDialog.dismiss();
                    });

            // Same wait list request as the wait list branch, but with mSiteid passed directly and
            // without resetting the party size.
            btn_waitlist.setOnClickListener(
                    v -> {
                        fromFragmentName = "waitStatus";
                        SharedPreferenceData.saveSiteDetails(mSiteid,mSiteaddress,"", getActivity());
                        if (BjsUtility.Companion_2.isGuestUser(getActivity())) {
                            customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                            loyalityId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0");
                        } else {
                            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                            loyalityId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                        }
                        BjsWaitListFragment.Companion.setPutToWaitList(false);
                        if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                            WaitListAsyncTask mWaitListAsyncTask=new WaitListAsyncTask(getActivity(),
                                            true, customerId, mSiteid,
                                            loyalityId,null);
                            mWaitListAsyncTask.setWaitListResponseInterfaceObject(
                                            BjsListAddressFragment.this);
                            mWaitListAsyncTask.execute();
                        } else {
                            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                        }
                        SiteDialog.dismiss();
                    });

            Objects.requireNonNull(Objects.requireNonNull(SiteDialog.getWindow())).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            SiteDialog.show();
            TextView timeTextView, siteName, siteAddress;

            timeTextView = SiteDialog.findViewById(R.id.timeones);

            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);

            ImageView cancel = SiteDialog.findViewById(R.id.img_close);
            siteName = SiteDialog.findViewById(R.id.city_name_tv);
            siteAddress = SiteDialog.findViewById(R.id.address);

            TextView phoneno = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milestv = SiteDialog.findViewById(R.id.milesId);


            milestv.setVisibility(View.GONE);


             mSiteaddress = siteListItem.getCity() + "." + siteListItem.getAddress()
                    +siteListItem.getState()+" ,"+siteListItem.getZipCode()+
                    "\n" +siteListItem.getPhone();
            timedisplay = siteListItem.getOpenCloseGroups();
            timedisplay = timedisplay.replace("|", "\n");
            SharedPreferenceData.saveLatDestForDirection(
                    String.valueOf(siteListItem.getLatitude()),getActivity());
            SharedPreferenceData.saveLngDestForDirection(
                    String.valueOf(siteListItem.getLongitude()),getActivity());

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            // Only this branch wraps the hours lookup; both helpers already catch their own
            // expected exceptions.
            try {
                String timeToDisplay = getTodayOpenCloseTime(tagTimes,position);
                setOpenTodayText(timeToDisplay, timeTextView);
            }catch (Exception e){
                logger.log(Level.INFO,MESSAGE,e);
            }

            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timedisplay);
                allOtherDay.setVisibility(View.GONE);
            });

            siteAddress.setText(siteListItem.getAddress() + ".\n" + siteListItem.getCity() + ", "
                    + siteListItem.getState() + " " + siteListItem.getZipCode());
            siteName.setText(siteListItem.getSiteName());
            phoneno.setTypeface(typefaceBook);
            phoneno.setText(siteListItem.getPhone());
            phoneno.setPaintFlags(phoneno.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            mCallback.callbackMain();

            siteName.setTypeface(georgiaItalic);
            siteAddress.setTypeface(typefaceBook);
            phoneno.setOnClickListener(
                    v -> {
                        if (siteListItem.getPhone() != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + siteListItem.getPhone()));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                        }
                        // In this branch the dialog also closes after the dialer opens.
                        SiteDialog.dismiss();
                    });
            cancel.setOnClickListener(v -> SiteDialog.dismiss());
        }
    }

    /**
     * Stores the site's four availability flags; the mode buttons call it before navigating so the
     * next screen sees the chosen site's options.
     */
    private void saveModeSelect(SiteEntity site) {
        SharedPreferenceData.saveCurbside(site.getCurbsideAvailable(),getActivity());
        SharedPreferenceData.saveDelivery(site.getDeliveryAvailable(),getActivity());
        SharedPreferenceData.saveDineIn(site.getDineInAvailable(),getActivity());
        SharedPreferenceData.saveTakeOut(site.getPickupAvailable(),getActivity());
    }

    private void navigateToOrderScreen() {
        // A deep-link launch hands the stored URL to DeepLinkResolver instead of opening the mode
        // screen; otherwise BjsSelectModeFragment gets locationChangeBundle, which the calling
        // button has just built.
        if(isFromDeepLink){
            DeepLinkResolver.getInstance().handleDeepLinking(false,deepLinkURL,getActivity(),Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        }
        else {
            fragment = new BjsSelectModeFragment();
            fragment.setArguments(locationChangeBundle);
            FragmentManager mFragmentManager = getFragmentManager();
            mFragmentManager.beginTransaction().replace(R.id.frame_container,
                    fragment).addToBackStack(null).commit();
        }

    }

    /**
     * Splits on single spaces and keeps tokens 1 to 3, with "-" in the middle token replaced by
     * "to"; for example "Mon 11am - 10pm" gives "Open Today 11am to 10pm". Fewer than four tokens
     * clears the text, a null input is logged and leaves the text unchanged, and tokens after the
     * fourth are dropped.
     */
    private void setOpenTodayText(String time1, TextView timeTextView) {
        try {
            String[] split = time1.split(" ");
                String time = split[1] + " " + split[2].replace("-", "to") + " " + split[3];
                timeTextView.setText((String.format("Open Today %s", time)));
        }catch (ArrayIndexOutOfBoundsException e){
            logger.log(Level.INFO,MESSAGE,e);
            timeTextView.setText("");
        }catch (NullPointerException e){
            logger.log(Level.INFO,MESSAGE,e);
        }
    }

    /**
     * Handles the wait list request from a row click or a wait list button. On success it reads
     * the first entry, updates the app's wait list state, then either navigates ("waitStatus") or
     * reopens the site dialog ("site"). On failure one specific service message shows the network
     * dialog and any other message is toasted.
     */
    @Override
    public void onGettingWaitListResponse(boolean flag, String errorDescription,
                                          ArrayList<WaitListDataEntity> waitListData) {
        if (flag) {
            WaitListDataEntity waitData = waitListData.get(0);
            // A non-empty request id means the user is on a wait list: the status takes the
            // check-in date, falling back to the request date when that is empty.
            if (waitData.getWaitListRequestId() != null && waitData.getWaitListRequestId().length() > 0) {
                BjsApplication.Companion.getInstance().setDineOrderCreated(waitData.getDineInOrderCreated());
                BjsApplication.Companion.getInstance().setWaitListedStatus(waitData.getCheckInDateCreated());
                if (BjsApplication.Companion.getInstance().getWaitListedStatus().isEmpty() && !waitData.getWaitListRequestDateCreated().isEmpty()) {
                    BjsApplication.Companion.getInstance().setWaitListedStatus(waitData.getWaitListRequestDateCreated());
                }
                BjsApplication.Companion.getInstance().setWaitListedCity(waitData.getCity());
            }

            else{
                // No request id: all five wait list and dine-in fields of the app are cleared.
                BjsApplication.Companion.getInstance().setDineINCreatedOutside("");
                BjsApplication.Companion.getInstance().setDineOrderCreated("");
                BjsApplication.Companion.getInstance().setWaitListedCity("");
                BjsApplication.Companion.getInstance().setDineInCreatedCity("");
                BjsApplication.Companion.getInstance().setWaitListedStatus("");
            }
            if (fromFragmentName != null && fromFragmentName.length() > 0
                    && fromFragmentName.equalsIgnoreCase("waitStatus")) {
                // Navigation needs a request id; in "waitStatus" mode without one nothing further
                // happens.
                if (waitData.getWaitListRequestId() != null && waitData.getWaitListRequestId().length() > 0) {
                    String name = waitData.getGuestName();
                    String partysize = waitData.getPartySize();
                    String specialinst = waitData.getNotes();
                    String waitlisttime = waitData.getWaitTime();
                    String arrivalTime = waitData.getArrivalTime();
                    String mWaitListRequestId = waitData.getWaitListRequestId();
                    String mWaitListRequestDateCreated = waitData.getWaitListRequestDateCreated();

                    String mWaitTimeGC2 = waitData.getWaitTimeGC2();
                    String mWaitTimeGC3 = waitData.getWaitTimeGC3();
                    String mWaitTimeGC4 = waitData.getWaitTimeGC4();
                    String mWaitTimeGC5 = waitData.getWaitTimeGC5();
                    String mWaitTimeGC6 = waitData.getWaitTimeGC6();
                    String mWaitTimeGC7 = waitData.getWaitTimeGC7();
                    String mWaitTimeGC8 = waitData.getWaitTimeGC8();
                    String mWaitTimeGC9 = waitData.getWaitTimeGC9();
                    String mWaitTimeGC10 = waitData.getWaitTimeGC10();
                    String mWaitListPlus = waitData.getWaitListPlus();
                    String mWaitListPlusMinGC2 = waitData.getWaitListPlusMinGC2();
                    String mWaitListPlusMaxGC2 = waitData.getWaitListPlusMaxGC2();
                    String mWaitListPlusMinGC3 = waitData.getWaitListPlusMinGC3();
                    String mWaitListPlusMaxGC3 = waitData.getWaitListPlusMaxGC3();
                    String mWaitListPlusMinGC4 = waitData.getWaitListPlusMinGC4();
                    String mWaitListPlusMaxGC4 = waitData.getWaitListPlusMaxGC4();
                    String mWaitListPlusMinGC5 = waitData.getWaitListPlusMinGC5();
                    String mWaitListPlusMaxGC5 = waitData.getWaitListPlusMaxGC5();
                    String mWaitListPlusMinGC6 = waitData.getWaitListPlusMinGC6();
                    String mWaitListPlusMaxGC6 = waitData.getWaitListPlusMaxGC6();
                    String mWaitListPlusMinGC7 = waitData.getWaitListPlusMinGC7();
                    String mWaitListPlusMaxGC7 = waitData.getWaitListPlusMaxGC7();
                    String mWaitListPlusMinGC8 = waitData.getWaitListPlusMinGC8();
                    String mWaitListPlusMaxGC8 = waitData.getWaitListPlusMaxGC8();
                    String mWaitListPlusMinGC9 = waitData.getWaitListPlusMinGC9();
                    String mWaitListPlusMaxGC9 = waitData.getWaitListPlusMaxGC9();
                    String mWaitListPlusMinGC10 = waitData.getWaitListPlusMinGC10();
                    String mWaitListPlusMaxGC10 = waitData.getWaitListPlusMaxGC10();

                    String mDineInOrderId = waitData.getDineInOrderId();
                    String mDineInOrderCreated = waitData.getDineInOrderCreated();

                    String mCheckInId = waitData.getCheckInId();
                    String mCheckInDateCreated = waitData.getCheckInDateCreated();
                    String mWaitListPosition = waitData.getWaitListPosition();

                    String city = waitData.getCity();
                    String siteName = waitData.getSiteName();
                    String address = waitData.getAddress();
                    String state = waitData.getState();
                    String phone = waitData.getPhone();
                    String zipCode = waitData.getZipCode();

                    Bundle bundle = new Bundle();
                    // Because this block runs only with a non-empty request id, an empty dine-in
                    // order id leads to BjsWaitListFragment with "main" set to "check", and any
                    // dine-in order id to BjsConfirmWaitingList with "main" set to "main".
                    if (waitData.getDineInOrderId().equalsIgnoreCase("")) {
                        if (waitData.getWaitListRequestId().length() > 0) {
                            fragment = new BjsWaitListFragment();
                            bundle.putString("main", "check");
                        } else {
                            fragment = new BjsConfirmWaitingList();
                            bundle.putString("main", "main");
                        }
                    } else {
                        if ((waitData.getWaitListRequestId().length() > 0)
                                || (waitData.getDineInOrderId().length() > 0)) {
                            fragment = new BjsConfirmWaitingList();
                            bundle.putString("main", "main");
                        } else {
                            fragment = new BjsWaitListFragment();
                            bundle.putString("main", "check");
                        }
                    }

                    // All wait time and wait list range values are passed as strings under keys
                    // matching the local names; the receiving fragment reads them by these keys.
                    bundle.putString("mWaitListRequestId", mWaitListRequestId);

                    bundle.putString("mWaitListRequestDateCreated", mWaitListRequestDateCreated);

                    bundle.putString("mWaitTimeGC2", mWaitTimeGC2);
                    bundle.putString("mWaitTimeGC3", mWaitTimeGC3);
                    bundle.putString("mWaitTimeGC4", mWaitTimeGC4);
                    bundle.putString("mWaitTimeGC5", mWaitTimeGC5);
                    bundle.putString("mWaitTimeGC6", mWaitTimeGC6);
                    bundle.putString("mWaitTimeGC7", mWaitTimeGC7);
                    bundle.putString("mWaitTimeGC8", mWaitTimeGC8);
                    bundle.putString("mWaitTimeGC9", mWaitTimeGC9);
                    bundle.putString("mWaitTimeGC10", mWaitTimeGC10);

                    bundle.putString("mWaitListPlus", mWaitListPlus);
                    bundle.putString("mWaitListPlusMinGC2", mWaitListPlusMinGC2);
                    bundle.putString("mWaitListPlusMaxGC2", mWaitListPlusMaxGC2);
                    bundle.putString("mWaitListPlusMinGC3", mWaitListPlusMinGC3);
                    bundle.putString("mWaitListPlusMaxGC3", mWaitListPlusMaxGC3);
                    bundle.putString("mWaitListPlusMinGC4", mWaitListPlusMinGC4);
                    bundle.putString("mWaitListPlusMaxGC4", mWaitListPlusMaxGC4);
                    bundle.putString("mWaitListPlusMinGC5", mWaitListPlusMinGC5);
                    bundle.putString("mWaitListPlusMaxGC5", mWaitListPlusMaxGC5);
                    bundle.putString("mWaitListPlusMinGC6", mWaitListPlusMinGC6);
                    bundle.putString("mWaitListPlusMaxGC6", mWaitListPlusMaxGC6);
                    bundle.putString("mWaitListPlusMinGC7", mWaitListPlusMinGC7);
                    bundle.putString("mWaitListPlusMaxGC7", mWaitListPlusMaxGC7);
                    bundle.putString("mWaitListPlusMinGC8", mWaitListPlusMinGC8);
                    bundle.putString("mWaitListPlusMaxGC8", mWaitListPlusMaxGC8);
                    bundle.putString("mWaitListPlusMinGC9", mWaitListPlusMinGC9);
                    bundle.putString("mWaitListPlusMaxGC9", mWaitListPlusMaxGC9);
                    bundle.putString("mWaitListPlusMinGC10", mWaitListPlusMinGC10);
                    bundle.putString("mWaitListPlusMaxGC10", mWaitListPlusMaxGC10);

                    bundle.putString("mWaitTime", waitlisttime);
                    bundle.putString("mPartysize", partysize);
                    bundle.putString("name", name);
                    bundle.putString("specialInst", specialinst);
                    bundle.putString("mCity", city);
                    bundle.putString("siteName", "Acme Grill " + siteName);
                    bundle.putString("mAddress", address);
                    bundle.putString("mState", state);
                    bundle.putString("mPhone", phone);
                    bundle.putString("mZipCode", zipCode);
                    bundle.putString("siteName", siteName);
                    bundle.putString("mArrivalTime", arrivalTime);

                    bundle.putString("mDineInOrderId", mDineInOrderId);
                    bundle.putString("mDineInOrderCreated", mDineInOrderCreated);

                    bundle.putString("mCheckInId", mCheckInId);
                    // The check-in id is also stored statically on BjsMainActivity for other
                    // screens.
                    BjsMainActivity.Companion.setCheckInIdIsAvailable(mCheckInId);
                    bundle.putString("mCheckInDateCreated", mCheckInDateCreated);
                    bundle.putString("mWaitListPosition", mWaitListPosition);

                    // The wait list position and request id are each stored under two keys.
                    bundle.putString("mcheckinWaitListPosition", mWaitListPosition);
                    bundle.putString("mWaitListId", mWaitListRequestId);
                    bundle.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME");
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    // Tagged "waitinglistfragment" and added to the back stack, so back returns to
                    // this list.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment,"waitinglistfragment").addToBackStack(null).commit();
                }
            } else {
                // Reopens the clicked site's dialog with the response's wait time as the time
                // argument; nothing is shown if no row was clicked.
                String gcTime = waitData.getWaitTime();
                if(siteEntityItemCLicked!=null){
                    showDialog(siteEntityItemCLicked, positionOfSiteItemCLicked, gcTime, GroupOrderName);
                }
            }
        } else if(errorDescription.equalsIgnoreCase("Problem with the service try later.")){
            // Only this exact message, compared ignoring case, is treated as a network problem.
            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
        }else {
            Toast.makeText(getActivity(),errorDescription, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * tagTimes comes from the "EEEE" format in the English locale, so it matches one of the day
     * names below. The position indexes the
     * shared static siteEntities list. An out-of-range position or a null day field is caught and
     * also yields "".
     */
    private String getTodayOpenCloseTime(String tagTimes, int position) {
        // Returns "" when the tag matches no day. For "MondayTime" with stored Monday hours "11am
        // - 10pm" the result is "Mon 11am - 10pm": the full day name is removed wherever it
        // appears and the three-letter prefix is added.
        String time = "";
        try {
            if (tagTimes.equalsIgnoreCase("SundayTime")) {
                time = "Sun " + siteEntities.get(position).getSundayTime().replaceAll("Sunday","");
            } else if (tagTimes.equalsIgnoreCase("TuesdayTime")) {
                time = "Tue " + siteEntities.get(position).getTuesdayTime().replaceAll("Tuesday","");
            } else if (tagTimes.equalsIgnoreCase("WednesdayTime")) {
                time = "Wed " + siteEntities.get(position).getWednesdayTime().replaceAll("Wednesday","");
            } else if (tagTimes.equalsIgnoreCase("MondayTime")) {
                time = "Mon " + siteEntities.get(position).getMondayTime().replaceAll("Monday","");
            } else if (tagTimes.equalsIgnoreCase("ThursdayTime")) {
                time = "Thu " + siteEntities.get(position).getThursdayTime().replaceAll("Thursday","");
            } else if (tagTimes.equalsIgnoreCase("FridayTime")) {
                time = "Fri " + siteEntities.get(position).getFridayTime().replaceAll("Friday","");
            } else if (tagTimes.equalsIgnoreCase("SaturdayTime")) {
                time = "Sat " + siteEntities.get(position).getSaturdayTime().replaceAll("Saturday","");
            }
        }catch (Exception e){
            logger.log(Level.INFO,MESSAGE,e);
        }
        return time;
    }


    /**
     * Location updates are not used; distances are measured from the points refreshData gathers.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Loads the sites from the local database, narrowed by distance and by
     * BjsLocatorFragment.searchRadius, on a background thread. It then shows them sorted in the list.
     */
    private class GetBJsSiteListFromDB extends AsyncTask<Void, Void, ArrayList<SiteEntity>> {
        /**
         * Shown from onPreExecute until onPostExecute, then set to null after dismiss.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog= PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected ArrayList<SiteEntity> doInBackground(Void... arg0) {
            try {
                // Resets the locator's address-search flag at the start of every load.
                BjsLocatorFragment.searchByAddress = false;
                // This reuses the helper opened in onCreateView and replaces bjsSiteList.
                openhelper.open();
                bjsSiteList = openhelper.getAllDetails();
                Location mChangedLocation;
                // A typed search measures from location, otherwise from currentLoc; with no point,
                // the full table is returned unfiltered.
                if (editTextSearch) {
                    mChangedLocation = location;
                }else{
                    mChangedLocation = currentLoc;
                }

                if(mChangedLocation != null) {
                    bjsSiteList = LocationUtil.getNearestRestaurants(bjsSiteList,
                            mChangedLocation, BjsLocatorFragment.searchRadius);
                }
                // Runs only when the narrowed list is null. The table is rewritten, each site's
                // distance is recomputed from the search point or device location, the rows are
                // written back with the table cleared before the first insert, and the list is
                // re-read through the radius filter.
                if (bjsSiteList == null) {
                    insertLocationDetailsDB();
                    for (int i = 0; i < bjsSiteList.size(); i++) {
                        if (gps || editTextSearch) {
                            String siteLatitude;
                            String siteLongitude;

                            if (editTextSearch) {
                                if (location != null) {
                                    siteLatitude = bjsSiteList.get(i).getLatitude();
                                    siteLongitude = bjsSiteList.get(i).getLongitude();
                                    double miles;
                                    Location siteLocation = new Location("multiplex");
                                    // Sites with an empty coordinate keep their stored miles.
                                    if (!siteLatitude.equalsIgnoreCase("") && !siteLongitude.equalsIgnoreCase("")) {
                                        siteLocation.setLatitude(Double.parseDouble(siteLatitude));
                                        siteLocation.setLongitude(Double.parseDouble(siteLongitude));
                                        // distanceTo gives meters; dividing by 1000 gives
                                        // kilometers and multiplying by 0.62137 gives miles. For
                                        // example 16093 m becomes 16.093 km and about 10.0 miles.
                                        miles = siteLocation.distanceTo(location) / 1000.0f * 0.62137;
                                        bjsSiteList.get(i).setMiles(miles);
                                    }
                                }
                            }else  if (gps&&currentLoc != null) {
                                siteLatitude = bjsSiteList.get(i).getLatitude();
                                siteLongitude = bjsSiteList.get(i).getLongitude();
                                double miles;
                                Location siteLocation = new Location("multiplex");
                                if (!siteLatitude.equalsIgnoreCase("") && !siteLongitude.equalsIgnoreCase("")) {
                                    siteLocation.setLatitude(Double.parseDouble(siteLatitude));
                                    siteLocation.setLongitude(Double.parseDouble(siteLongitude));
                                    miles = siteLocation.distanceTo(currentLoc) / 1000.0f * 0.62137;
                                    bjsSiteList.get(i).setMiles(miles);
                                }
                            }
                        }
                        if(i==0){
                            openhelper.delete();
                        }
                        openhelper.insertRecord(bjsSiteList.get(i));
                        firstTimeLoadFlag = true;
                    }
                    bjsSiteList.clear();
                    // The returned list is the table filtered by BjsLocatorFragment.searchRadius,
                    // read after all rows were rewritten.
                    bjsSiteList = openhelper.getAllSearchDistanceFilterInfo(BjsLocatorFragment.searchRadius);
                }
            }
            catch (Exception e){
                // Any exception is logged and the method returns bjsSiteList as it stood, which is
                // the unfiltered table if narrowing threw.
                logger.log(Level.INFO,MESSAGE,e);
            }

            return bjsSiteList;
        }

        @Override
        protected void onPostExecute(final ArrayList<SiteEntity> site) {
            super.onPostExecute(site);
            // The progress dialog is dismissed first, so it closes even when the activity is
            // finishing.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            // A finishing activity gets no list update; a detached fragment, whose getActivity is
            // null, passes this test.
            if (getActivity()!=null && getActivity().isFinishing()) {
                return;
            }
            // A null result leaves siteEntities and the view unchanged.
            if (site != null) {
                siteEntities.clear();
                for (int i = 0;i<site.size();i++) {

                    // A site is dropped when its miles are exactly 0 while both its latitude and
                    // longitude differ, as text, from the saved search coordinates; a null search
                    // coordinate compares as "null". A zero-distance site whose coordinates match
                    // the search point, or match one of them, stays.
                    if ((site.get(i).getMiles() == 0)
                            && !(site
                            .get(i).getLatitude().equalsIgnoreCase(String.valueOf(searchCurrentLatitude)))
                            && !(site
							.get(i).getLongitude().equalsIgnoreCase(String.valueOf(searchCurrentLongitude)))) {
                        AppLog.Companion.print("Miles", "00");
                    } else {
                        siteEntities.add(site.get(i));
                    }
                }
                // Cleared whether or not any site remains.
                BjsLocatorFragment.skipNextGeocode = false;
                if (siteEntities.size() > 0) {
                    noNearByText.setVisibility(View.GONE);
                    // SiteEntity's natural order sorts the shared list in place before the adapter
                    // is built over it, so row positions match the indexes used by
                    // getTodayOpenCloseTime.
                    Collections.sort(siteEntities);
                    restaurantListView.setAdapter(new BJsSiteAdapter(siteEntities));
                    // When opened from the experience tracker, the dialog for the saved site opens
                    // automatically and the flag is cleared even if no row matched. requireNonNull
                    // throws if no site id is saved.
                    if(BjsApplication.Companion.getInstance().isFromExperienceTracker()) {
                        // The index given to showDialog here is a position in the sorted
                        // siteEntities.
                        for (int i = 0;i<siteEntities.size();i++){
                            if(siteEntities.get(i).getSiteId().contentEquals(Objects.requireNonNull(SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null)))){
                                mSiteid = siteEntities.get(i).getSiteId();
                                showDialog(siteEntities.get(i),i,siteEntities.get(i).getWaitTime(),"");
                                break;
                            }
                        }
                        BjsApplication.Companion.getInstance().setFromExperienceTracker(false);
                    }
                } else {
                    try {
                        noNearByText.setVisibility(View.VISIBLE);
                        boolean isNoLocation2 = false;
                        // The no-location toast needs a GPS search without typed text and a device
                        // position of exactly 0,0; otherwise "No address found" shows only while
                        // the fragment is visible.
                        if(currentLoc != null) {
                            if (currentLoc.getLatitude() == 0
                                    && currentLoc.getLongitude() == 0) {
                                isNoLocation2 = true;
                            }
                        }
                        if (!editTextSearch && gps && isNoLocation2) {
                            Toast.makeText(getActivity(),
                                    "Not able to get Current location", Toast.LENGTH_SHORT).show();
                        }else if ((isVisible())) {
                            Toast.makeText(getActivity(), "No address found", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } catch (Exception e) {
                        logger.log(Level.INFO,MESSAGE,e);
                    }

                }
            }
        }
    }

    /**
     * Renders rows straight from the list it is given, which is the shared static siteEntities.
     * Rendering also writes fragment state: time and tagTimes.
     */
    private class BJsSiteAdapter extends BaseAdapter {
        /**
         * The list shown, kept by reference; both places that build this adapter pass the static
         * siteEntities.
         */
        ArrayList<SiteEntity> siteListData;
        /**
         * Event fields of the row last rendered, overwritten on each getView call.
         */
        String eventDes,eventTitle,eventButtonColor,eventButtonTitle;
        BJsSiteAdapter(ArrayList<SiteEntity> siteListData) {
            this.siteListData = siteListData;
        }
        @Override
        public int getCount() {
            return siteListData.size();
        }
        @Override
        public SiteEntity getItem(int position) {
            return siteListData.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }
        @Override
        public View getView(int position_offer, View convertView, ViewGroup parent) {

            // Reads the row's event fields; the offer tint is applied only when all four are
            // non-empty.
            eventButtonColor = siteListData.get(position_offer).getEventButtonColor();
            eventButtonTitle = siteListData.get(position_offer).getEventButtonTitle();
            eventDes = siteListData.get(position_offer).getEventDesc();
            eventTitle = siteListData.get(position_offer).getEventTitle();

            if(eventButtonColor!=null && eventButtonTitle!=null && eventDes!=null && eventTitle!=null
                    &&!TextUtils.isEmpty(eventButtonColor) && !TextUtils.isEmpty(eventButtonTitle) && !TextUtils.isEmpty(eventDes) && !TextUtils.isEmpty(eventTitle)) {
                changeInOffer_ColorTint(siteListData.get(position_offer).getEventButtonColor());
            }
            Objects.requireNonNull(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled convertView is not reused, so
            // no state from an earlier row carries over.
            convertView = inflater.inflate(R.layout.bjs_rowsite_list, null);

            final ImageView orderNow = convertView.findViewById(R.id.order_arrow);
            final LinearLayout restaurantListLayout = convertView.findViewById(R.id.restaurant_list_layout);
            // The site of this row; the clicked site is stored only by the row click below.
            final SiteEntity rowSite = siteListData.get(position_offer);

            try{
                // A site not yet open hides its order arrow and gets a dark grey background; its
                // row click returns early.
                if (!Utility.INSTANCE.checkRestaurantOpenDate(rowSite.getDateOpened()))
                {
                    orderNow.setVisibility(View.GONE);
                    restaurantListLayout.setBackgroundResource(R.drawable.color_dark_grey_background); //restaurant not open yet
                }
                else{
                    orderNow.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                logger.log(Level.INFO,MESSAGE,e);
            }
            final FrameLayout wholelinearLayout = convertView.findViewById(R.id.wholelinearId);
            final RelativeLayout black_event_banner = convertView.findViewById(R.id.event_banner_layout);
            black_event_banner.setVisibility(View.GONE);
            final TextView txt_event_desc = convertView.findViewById(R.id.event_description);
            txt_event_desc.setTypeface(typefaceBold);
            try {
                // Rows alternate background: even positions light grey, odd ones white.
                if (position_offer % 2 == 0){
                    wholelinearLayout.setBackgroundResource(R.color.lightgrey);}
                else
                    wholelinearLayout.setBackgroundColor(Color.WHITE);

                final TextView serialNo1 ;
                final TextView address1 ;
                final TextView siteName1 ;
                final TextView phone;
                final TextView mileDisplay;
                final TextView timedisplay1;

                serialNo1 = convertView.findViewById(R.id.serialnos);
                address1 = convertView.findViewById(R.id.addresss);
                siteName1 = convertView.findViewById(R.id.sitenames);
                phone = convertView.findViewById(R.id.phonenos);
                mileDisplay = convertView.findViewById(R.id.milesIds);
                timedisplay1 = convertView.findViewById(R.id.timedisplay);

                address1.setTypeface(typefaceBook);
                siteName1.setTypeface(typefaceBold);
                timedisplay1.setTypeface(typefaceBook);

                // Numbers rows from 1: position 0 shows "1.".
                serialNo1.setText(String.format("%d.", (position_offer + 1)));

                // Recomputed per row, so a list redrawn after midnight uses the new day, and the
                // static tag read by showDialog follows.
                tagTimes = String.format("%sTime", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()));

                // The banner shows when all four event fields are non-null and at least one is
                // non-empty. An open site shows the event title; a site not yet open shows "New
                // Location Opening" with its opening date instead.
                if(eventButtonColor!=null && eventButtonTitle!=null && eventDes!=null && eventTitle!=null){
                    if(eventButtonColor.equalsIgnoreCase("") && eventButtonTitle.equalsIgnoreCase("")
                            && eventDes.equalsIgnoreCase("")&& eventTitle.equalsIgnoreCase("")) {
                        black_event_banner.setVisibility(View.GONE);
                    }
                    else {
                        black_event_banner.setVisibility(View.VISIBLE);


                        if(Utility.INSTANCE.checkRestaurantOpenDate(rowSite.getDateOpened())) {
                            txt_event_desc.setText(eventTitle);
                        }else{
                            String strTime =   BjsUtility.Companion_2.getDateTimeWithNonZeroPrefix(Utility.INSTANCE.removeTimeFromDate(rowSite.getDateOpened()));
                            txt_event_desc.setText(String.format("New Location Opening %s", strTime));
                        }
                    }
                }
                // This also stores the row's hours in the static time field.
                time = getTodayOpenCloseTime(tagTimes, position_offer);
                timedisplay1.setText(time);

                String myMiles;

                myMiles = String.valueOf(siteListData.get(position_offer).getMiles());

                // Truncates to one decimal from the text of the double. For example 3.14159 gives
                // "3.14159", the dot at index 1, substring(0, 3) "3.1", shown as "(3.1 Miles)".
                // Double.toString always has a digit after the dot, so num + 2 stays within the
                // string.
                int num = myMiles.indexOf(".");
                if(num > -1) {
                    mileDisplay.setText("(" + (String.format("%s Miles", myMiles.substring(0, num + 2))) + ")");
                }

                address1.setText(String.format("%s, %s, %s", siteListData.get(position_offer).getAddress(),
                        siteListData.get(position_offer).getCity(), siteListData.get(position_offer).getState()));
                siteName1.setText(String.format("%s", siteListData.get(position_offer).getSiteName()));

                phone.setTypeface(typefaceBook);
                phone.setText(siteListData.get(position_offer).getPhone());
                phone.setPaintFlags(phone.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);

                phone.setOnClickListener(v -> {
                    try {
                        if (siteListData.get(position_offer).getPhone() != null) {
                            // The number follows "tel: " in the URI; ACTION_DIAL opens the dialer
                            // without placing the call.
                            @SuppressLint("MissingPermission") Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel: %s",siteListData.get(position_offer).getPhone())));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        logger.log(Level.INFO,MESSAGE,e);
                    }
                });
                // Row click: stores the clicked site, ignores sites not yet open, and records the
                // site id both statically and on the app before any request starts.
                convertView.setOnClickListener(v -> {
                    siteEntityItemCLicked = siteListData.get(position_offer);
                    if (!Utility.INSTANCE.checkRestaurantOpenDate(siteEntityItemCLicked.getDateOpened()))
                        return;
                    mSiteid = siteEntityItemCLicked.getSiteId() ;
                    BjsApplication.Companion.getInstance().setSelectedRestaurantSiteId(mSiteid);

                    // In group edit or first-time mode the dialog opens directly with the group
                    // code of the order at index; if the list exists but that code is empty,
                    // nothing opens, and with no list the code is "".
                    if (edit_group_order || isFirstTimeGroup) {
                        if (SiteDialog != null && SiteDialog.isShowing()) {
                            SiteDialog.dismiss();
                        }
                        if(grouporderlist!=null && !grouporderlist.isEmpty()) {
                            if(grouporderlist.get(index).getGOCode() != null && !grouporderlist.get(index).getGOCode().isEmpty()) {
                                showDialog(siteEntityItemCLicked, position_offer, grouporderlist.get(index).getGOCode(), GroupOrderName);
                            }
                        } else
                            showDialog(siteEntityItemCLicked, position_offer, "",GroupOrderName);
                    } else {
                        // Otherwise the dialog waits for the wait list response: the position and
                        // "site" mode are stored first, so onGettingWaitListResponse reopens
                        // showDialog for this row.
                        if (BjsUtility.Companion_2.isGuestUser(getActivity())) {
                            customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                            loyalityId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0");
                        } else {
                            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                            loyalityId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                        }
                        positionOfSiteItemCLicked =position_offer;
                        fromFragmentName = "site";
                        if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
                            WaitListAsyncTask mWaitListAsyncTask=new WaitListAsyncTask(getActivity(), true, customerId,
                                            mSiteid,
                                            loyalityId,null);
                            mWaitListAsyncTask.setWaitListResponseInterfaceObject(
                                            BjsListAddressFragment.this);
                            mWaitListAsyncTask.execute();
                        } else {
                            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                        }
                    }
                    // Whatever the mode, a customer status request also starts. The GPS site id
                    // defaults to "0" when none is saved, and the saved site id is captured into
                    // previousSitidVal before any dialog button saves the new one.
                    if (BjsUtility.Companion_2.isNetworkAviable(getActivity())){
                        String speGpsSiteId = SharedPreferenceData.getSaveGpsSiteDetails(getActivity()).getString("gps_siteid",null);
                        String speCustomerId;
                        String speLoyaltyId;
                        if (BjsUtility.Companion_2.isGuestUser(getActivity())){
                            speCustomerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser","0");
                            speLoyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser","0");
                        }else{
                            speLoyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                            speCustomerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                        }
                        String speSiteId;
                        if (speGpsSiteId == null){
                            speSiteId = "0";
                        }else{
                            speSiteId = speGpsSiteId;
                        }
                        previousSitidVal = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", "1");
                        GetCustomerStatusP4Task mStatusAsyncTaskP4=new GetCustomerStatusP4Task(getActivity(), true, speCustomerId, speLoyaltyId, speSiteId,false,false);
                        mStatusAsyncTaskP4.setCustomerStatusResponseP4InterfaceObject(
                                        BjsListAddressFragment.this);
                        mStatusAsyncTaskP4.execute();

                    }else{
                        BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
                    }

                });
            }
            catch (Exception e){
                logger.log(Level.INFO,MESSAGE,e);
            }
            // When the banner text equals the event title, the offer popup opens with title and
            // description; otherwise the banner shows an opening date and the site's rows are read
            // from the table for the opening-soon dialog.
            black_event_banner.setOnClickListener(v -> {
                try {
                    if (txt_event_desc.getText().equals(siteListData.get(position_offer).getEventTitle())) {
                        showRestaurantDialogPopUp(getItem(position_offer).getEventTitle(), getItem(position_offer).getEventDesc());
                    }
                    else {
                        String mSiteID = getItem(position_offer).getSiteId();
                        List<SiteEntity> bjsSitesData = openhelper.getAddressDetails(mSiteID);
                        Utility.INSTANCE.showNewRestaurantOpeningSoon(bjsSitesData,getActivity());
                    }
                }catch (Exception e){
                    // ignored
                }
            });
            // Returns the newly inflated row with all its click listeners bound to position_offer.
            return convertView;
        }
    }

}
