/*
 * Shows the menu category grid for the chosen restaurant and lets the user set the order type,
 * date, time, party size, car description and delivery address before browsing. onCreateView reads
 * the site's availability flags from BJSRestaurantDB into fields, builds the order type spinner
 * from them, restores the saved date and time from SharedPreferenceData, and hosts a
 * BjsTimeSelectionFragment in timerHolderLayout. Spinner changes, onDateSelected, onOrderTypeSet
 * and the timer callbacks run handleOrderTypeChange and handleHolidayDateTime, which write the
 * date and time back to preferences and push them to the timer. onResume loads categories, and
 * dataFromDB filters them by mode for CategoryRecyclerViewAdapter. DeliveryDialogFragment reaches
 * this fragment through the static sInstance, which onCreate sets.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.Category;
import com.quarinix.android.exception.BjsDateTimeException;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsDateTimeUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import app.click.ComboEditFragment;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.WaitListUtil;
import android.widget.RelativeLayout;
import com.quarinix.android.bjsentities.BjsViewUtility;
import android.os.AsyncTask;
import com.quarinix.android.async.GetAuthenticationToken;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import androidx.recyclerview.widget.GridLayoutManager;
import com.quarinix.android.async.AsyncCategories;
import com.quarinix.android.baseobject.CategoryEntity;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.SiteEntity;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.quarinix.android.async.GetStateListAsyncTask;
import android.annotation.SuppressLint;
import com.google.gson.Gson;
import com.quarinix.android.async.ValidateDeliveryAddressAsync;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.Data;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.StateList;
import android.os.Handler;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import kotlin.Pair;
import android.view.animation.AnimationUtils;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import com.quarinix.android.comboOrder.ComboSpecialFragment;
import com.quarinix.android.utils.PicassoTrustAll;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import java.io.Serializable;

/**
 * Each listener interface is met by a callback further down. Async tasks, the date dialog, the
 * timer fragment and BjsUtility get this fragment as their listener, so their results come back to
 * the instance that registered itself. Much of the state those callbacks read and write, such as
 * the mode, the site id, the date label and the party size, lives in the fields below and is
 * shared by all of them.
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem,
		OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
		BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener,
		OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface,
		GetTokenAuthInterface {
	private static final String CURBSIDE = "Curbside";
	private static final String DELIVERY = "Delivery";
	private static final String TAKEOUT = "Take Out";
	private static final String DINEIN = "Dine In";
	private static final String SELECTEDSTATE = "SelectedState";
	private static final String SELECTEDCITY = "SelectedCity";
	private static final String SELECTEDADDRESS = "SelctedAddress";
	private static final String ZIPCODE = "zipcode";
	private static final String CHANGE_ADDRESS = "Change Address";
	private static final String ADD_NEW_ADDRESS = "Add New Address";
	private final String CURBSIDE_DESC_HEADER = "Your Car:";
	/**
	 * onCreateView only tests whether the arguments contain this key, using the same literal
	 * string. The value stored under it is never read, so any value, even false, sets
	 * isFromOrderAheadScreen.
	 */
	public static final String IS_FROM_ORDER_AHEAD_SCREEN = "IS_FROM_ORDER_AHEAD_SCREEN";
	/**
	 * As with the order-ahead key, the key's presence alone sets isFromReOrderScreen. That flag
	 * stops onCreateView from refreshing the cart badge and is mirrored into preferences.
	 */
	static final String IS_FROM_RE_ORDER_SCREEN = "IS_FROM_RE_ORDER_SCREEN";
	public static final String MESSAGE = "Unexpected Exception in processing!";

	/**
	 * Non-final and package-visible. onCreateView checks only whether the key is present in the
	 * arguments; presence marks the join group order screen as the previous one, and the mark is
	 * saved to preferences.
	 */
	static String IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT = "IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT";
	// Most recently created instance of this fragment
	private static BjsMenuItemsFragment sInstance;
	/**
	 * This flag and mTimeutton must both be true for the date row, and for the delivery dialog's
	 * date icon, to open the picker. Every assignment to either flag in this class sets it to
	 * true.
	 */
	private boolean mdatebutton = true;
	private boolean mTimeutton = true;
	private BaseCategory item;
	private Category mcategory;
	private ArrayList<String> stateName_abbreviated;
	private ViewGroup date_layout;
	private ViewGroup timerHolderLayout;
	private LinearLayout time_layout;
	private boolean fromAddressListFragment;
	private boolean frommenuItemsFragment;
	private String ordertype;
	/**
	 * Opening time for the shown date, the part before "::" that dateFromServer takes from the
	 * site hours. It is empty until dateFromServer succeeds. It is passed along each time the
	 * party size is saved, and getUserSelectedTime formats it to get a starting time.
	 */
	private String timezoneTiming = "";
	/**
	 * Party size as text, counted from one. The seek bars hold the size minus one, so "1" matches
	 * progress 0 and "4" matches progress 3.
	 */
	private String seekbartext = "1";
	private final String timeSet = "";
	private FragmentActivity myContext;
	/**
	 * Static, so the value survives from one instance to the next. deliveryMenuChange, the Take
	 * Out branch and the address-list entry set it to true; changeSpinnerStatus sets it to false.
	 */
	static boolean dineindialog = true;
	private String typeofmode;
	private String mode;
	/**
	 * Loaded from assets in onCreateView. The dialogs and grid cells built later reuse these
	 * fields, so they expect onCreateView to have run first.
	 */
	private Typeface typefaceBold, georgiaBold, typefaceBook, typefaceMedium;
	/**
	 * Opened lazily by whichever of getMode, onCreateView or the spinner branches runs first.
	 * getSiteDetails and GetSiteNameBySiteId use it without a null check; they rely on the getMode
	 * call made through initializeTimerLayout, early in onCreateView, having opened it.
	 */
	private BJSRestaurantDB map;

	/**
	 * Last adapter built by setAdapter. Tapping the restaurant name puts it back on the grid.
	 */
	private RecyclerView.Adapter recyclerView_Adapter;
	private RecyclerView gridMenuView;

	/**
	 * carDescriptionDialog and commonDialog are kept so that a second request while one of them is
	 * showing does nothing. deliveryDialog holds the guest address form so address validation can
	 * show it again after a failure.
	 */
	private Dialog carDescriptionDialog, commonDialog, deliveryDialog;
	/**
	 * Created anew by each showDeliveryModePopUp. The address button, the continue button and
	 * guest address validation dismiss it or check whether it is added.
	 */
	private DeliveryDialogFragment deliveryDialogFragment;
	private Button carDescription_accept, continueButton;
	private EditText edt_carmodel;
	private String carModelValue;
	/**
	 * Progress indicator in the guest address form. It stays visible until the state list arrives
	 * successfully.
	 */
	private ProgressBar progressbar;
	private TextView txt_getaddress_delivery, txt_city_delivery,
			txt_zip_delivery;
	private TextView txt_phone_delivery;
	private TextView text_description, text_label;
	private TextView txtgroupordername;
	private ImageView btu_date, location_dropdown_icon;

	/**
	 * Order types offered by the spinner, first built in the order Dine In, Take Out, Curbside,
	 * Delivery. GetSiteNameBySiteId appends missing types at the end, so the order can change
	 * later. For this reason, positions are looked up by name through getOrderTypePosition instead
	 * of being assumed.
	 */
	private ArrayList<String> serachstatelist;
	private Spinner ordertypeSpiner, state_id;
	private EditText street_address_first;
	private EditText street_address_second;
	private EditText phone_guest_user;
	private EditText city_guestUser;
	private EditText zip_guest_user;
	private Button delivery_select_address_btn;
	private String guestUserState, guestUserCity, guestUserContactNumber,
			guestUserZipCode;
	private String firstStreet, secondStreet, city, state;
	/**
	 * Guest address as last saved, filled in by showDeliveryPopup. The continue button compares
	 * the form against each non-empty value here to decide whether the address changed.
	 */
	private String prevFirstStreet, prevSecondStreet, prevCity, prevState,
			prevZipcode, prevPhoneNumber;
	/**
	 * Only ever assigned true, from the application's getIsprimary. createDeliveryPopUp uses it to
	 * choose which address branch runs.
	 */
	private boolean isprimary;
	private LinearLayout order_type_layout, txt_delivery_layout,
			button_layout;
	private TextView txt_date_menu;
	private TextView locationTv;
	private TextView txt_date;
	/**
	 * Party size text chosen for a dialog's seek bar, either from the check-in value or from the
	 * saved seekbar preference.
	 */
	private String seek;
	/**
	 * msheardate is the raw saved order date read from preferences. mDisplaydate and savedate hold
	 * the month/day/year text written by populateSetDate, with a trailing space, or a date copied
	 * from elsewhere.
	 */
	private String date, msheardate, mDisplaydate;
	private String groupdate, savedate, savetime;
	private String txt_favorites;
	private TextView partSizeValue;
	private TextView txt_seekbar;
	private SeekBar seekBar;
	private LinearLayout menu_pop_up_layout;
	private ArrayList<String> totalStateNamesArrayList;
	/**
	 * Index of the current mode in the spinner list, from getOrderTypePosition. It is 0 when the
	 * mode is not in the list.
	 */
	private int pos;
	/**
	 * Fixed position code saved with the mode: "0" Dine In, "1" Take Out, "2" Curbside, "3"
	 * Delivery. The code does not depend on where the type sits in the spinner.
	 */
	private String posi;
	/**
	 * Spinner index of the chosen state in the guest form. Index 0 is the "State" placeholder.
	 */
	private int positionOfItemInStateSpinner;
	/**
	 * The site's dine-in guest limit as text, or "10" when the DB has none. It is parsed for the
	 * seek bar maximums and for the clamp in checkPartySize, so it must be numeric.
	 */
	private String mPartySize;
	/**
	 * One-shot skip. onResume sets it when the site changes; the next spinner selection callback
	 * clears it and returns before doing anything else.
	 */
	private boolean avoidSpinnerSelectionListener;
	/**
	 * Timer hosted in timerHolderLayout and replaced by each initializeTimerLayout. Its view may
	 * not exist yet right after a commit, which is why getCurrentlySelectedTime checks getView.
	 */
	private BjsTimeSelectionFragment bjsTimeSelectionFragment;
	private String daystring, monthstring;
	private Calendar cal;
	/**
	 * While this is true, saveDateTIME stores nothing and holidayValidation checks savetime
	 * instead of the timer's time. handleHolidayDateTime clears it each time it runs.
	 */
	private boolean resetTime;
	private Calendar calendar;
	/**
	 * Clock fields captured whenever a date is prepared. month is zero-based, and the padding code
	 * may increment it in place.
	 */
	private int hour, minutes, hournew, month, year, day;
	/**
	 * Static flag. When true, loadData fetches categories from the network even if the DB already
	 * has some. loadData and category taps clear it; leaving a group order sets it again.
	 */
	static boolean stageflag = true;
	private boolean isLocationChangedMenuScreen;
	/**
	 * Static. It is set when the arguments carry the order-ahead key and cleared only when the
	 * fragment has no arguments at all. A later instance whose arguments lack the key therefore
	 * keeps the earlier value.
	 */
	static boolean isFromOrderAheadScreen;
	private boolean isFromReOrderScreen = false;
	/**
	 * Site used for every lookup. getMode replaces it with the saved site id on every call; in
	 * group order mode onCreateView first takes it from the group cart entity.
	 */
	private String msiteid;
	private BjsDBOpenHelper mHelper;

	/**
	 * Current time as hour and minute without padding: 9:05 gives "9:5".
	 */
	private String msysTime;
	/**
	 * Availability flags for the site, "1" when offered and "0" when not. getSiteDetails and
	 * getMode fill them from the first DB row for the site; they are null until then, which is why
	 * many checks below test for null first.
	 */
	private String curbsidavailable;
	private String takeOutAvailable;
	private String dineInAvailable;
	private String deliveryavailable;
	/**
	 * Curbside window. dateFromServer copies the store hours into both fields when either of them
	 * is empty.
	 */
	private String open_time_Curbside;
	private String close_time_Curbside;
	/**
	 * Party-size dialog, kept so partySizePopup can refuse to open a second one.
	 */
	private Dialog editPartySizeDialog;
	/**
	 * Static cache of holidays shared by all instances. holidayValidation fetches it once, and
	 * later calls reuse it without fetching again.
	 */
	private static List<? extends HolidayEntity> holidayEntityList;
	/**
	 * Holiday fetch in progress, kept so a second fetch is not started while one is running.
	 */
	private GetBJsHolidayList bJsHolidayListTask;
	/**
	 * Set when the date picker was opened from a delivery control, so that onDateSelected fetches
	 * delivery slots again for the new date.
	 */
	private boolean deliveryDateSetFlag;

	private boolean isPreviousFragmentJoinGOFragment = false;
	/**
	 * Loyalty check flag from preferences. It decides which address the delivery popup shows and
	 * where the address button leads.
	 */
	private boolean checkLoyalty = false;
	private final Logger logger = Logger
			.getLogger(BjsMenuItemlistFragment.class.getName());
	/**
	 * Set to false before programmatic spinner selections, and set to true again inside the
	 * selection handler.
	 */
	private boolean spinnerClick = true;
	/**
	 * handleDeliveryPopupContinue refuses to close the dialog while this is true. Every selection
	 * change resets it to false.
	 */
	private boolean invalidDeliverytime = false;
	/**
	 * False after handleOrderTypeChange finds the stored date and time invalid for the new type.
	 * The Dine In and Curbside branches then skip the party-size or car popup.
	 */
	private boolean popupFlag = true;
	/**
	 * deliveryFlag is true once Delivery is chosen and changes how getUserSelectedTime treats a
	 * stored time range. showLoadingProgress comes from the arguments, defaults to true, and
	 * decides whether loadData requests customer status and holidays.
	 */
	private boolean deliveryFlag, showLoadingProgress;
	/**
	 * Delivery slots from the last GetDeliveryTimeList result. The first slot is the starting time
	 * checked for a future delivery date.
	 */
	private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<>();

	/**
	 * Returns the next rounded-off time slot.
	 *
	 * @return the time slot string, or {@code null} if date/time calculation
	 *         fails
	 */
	public static String roundMinutesAndHour() {
		// A BjsDateTimeException is printed and control falls through to the final return, so
		// callers that store the result may store null.
		String timetosavelocal = null;
		try {
			timetosavelocal = BjsDateTimeUtils.getNextRoundOffTimeSlot();
			return timetosavelocal;
		} catch (BjsDateTimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Published for DeliveryDialogFragment, which has no other link to this fragment. The
		// dialog always works with the most recently created instance.
		sInstance = this;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast requires a FragmentActivity host. myContext is needed by initializeTimerLayout,
		// which onCreateView calls early; onAttach runs before onCreateView, so the field is set
		// by then.
		myContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}




    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // inflate the view
        View view = inflater.inflate(R.layout.bjs_category_main, container,
                false);
        // Typeface.createFromAsset throws a RuntimeException when the asset is missing, so every
        // font file named here must be present in assets.
        final Typeface BrunoNormalBold = Typeface.createFromAsset(
                BjsMenuItemsFragment.this.getActivity().getAssets(),
                "HelveticaNeue_Lt_55_Roman_Bold.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(getActivity()
                .getAssets(),"Gotham-Book.ttf");
        georgiaBold = Typeface.createFromAsset(getActivity()
                .getAssets(), "georgiaz.ttf");


        // Resets an application-wide auto-discount value each time this view is created.
        BjsApplication.Companion.getInstance().setAutoDiscountPresent(0);

        Calendar currentCalendar = Calendar.getInstance();

        // Created here and again in showDeliveryPopup; onGetStateNameItemList fills both lists.
        stateName_abbreviated=new ArrayList<>();
        totalStateNamesArrayList=new ArrayList<>();

        // The container must be found before initializeTimerLayout, which uses its id as the
        // replace target.
        timerHolderLayout=view.findViewById(R.id.menuTimerHolderLayout);
        // Runs before the arguments are read. It calls getMode itself, which opens the DB,
        // refreshes msiteid and the availability flags, and reads the order type for the timer.
        initializeTimerLayout(false);


        // Empties the combo preferences file each time this view is created.
        final SharedPreferences preferences = getActivity().getSharedPreferences("combopref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        // Leaves the combo table cleared: one row of empty edit-combo values is inserted, then the
        // combo table is deleted.
        MenuList mMenuList = new MenuList(getActivity());
        mMenuList.open();
        mMenuList.insertEditComboDetails("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0);
        mMenuList.deleteComboTable();


        // Only when no order date is stored: today's date in MM/dd/yyyy and the next rounded slot
        // are saved, so later reads of "orderdate" find a value. The saved time can be null if
        // rounding failed.
        if (SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null) == null) {

            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String date = formatter.format(today);
            SharedPreferenceData.saveForSubmitOrder(roundMinutesAndHour(), date, getActivity());
        }

        // Both shared combo lists are emptied. The null checks allow for lists that were never
        // set.
        if (ComboEditFragment.Companion.getSharedComboListA() != null) {
            if (ComboEditFragment.Companion.getSharedComboListA().size() > 0) {
                ComboEditFragment.Companion.getSharedComboListA().clear();
            }
        }

        if (ComboEditFragment.Companion.getSharedComboListB() != null) {
            if (ComboEditFragment.Companion.getSharedComboListB().size() > 0) {
                ComboEditFragment.Companion.getSharedComboListB().clear();
            }
        }

        final GO_GroupOrderShoppingCartDB mGroupOrderShoppingCartDB = new GO_GroupOrderShoppingCartDB(getActivity());
        mGroupOrderShoppingCartDB.open();

        // Arguments are optional. Without them only isFromOrderAheadScreen is reset, and the other
        // flags keep their field defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ordertype = bundle.getString("ordertype");
            fromAddressListFragment = bundle.getBoolean("fromAddressListFragment");
            // Defaults to true when absent, so progress display and the customer status and
            // holiday requests are on unless the caller turns them off.
            showLoadingProgress = bundle.getBoolean("SHOW_LOADING_PROGRESS", true);
            isLocationChangedMenuScreen = bundle.getBoolean("LocationChangedFlagFromMenu", false);
            if(bundle.containsKey(IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT))
                isPreviousFragmentJoinGOFragment = true;

            if(bundle.containsKey("IS_FROM_RE_ORDER_SCREEN"))
                isFromReOrderScreen = true;


            if(bundle.containsKey("IS_FROM_ORDER_AHEAD_SCREEN"))
                isFromOrderAheadScreen = true;
        }
        else{
            isFromOrderAheadScreen = false;
        }

        // Both flags are mirrored into preferences so other screens can read where the menu was
        // opened from; when a flag is off, its stored value is removed.
        if(isPreviousFragmentJoinGOFragment)
            SharedPreferenceData.updatedPreviousFragmentNameForJoinGOFragment(getActivity(), "participantsfragment");
        else
            SharedPreferenceData.removePreviousFragmentNameForJoinGOFragment(getActivity());


        if(isFromReOrderScreen)
            SharedPreferenceData.setIsFromReorderFragment(getActivity());
        else
            SharedPreferenceData.removeIsFromReOrderScreen(getActivity());


        // isprimary is assigned only when the application reports true, so otherwise it keeps its
        // default of false.
        if(BjsApplication.Companion.getInstance().getIsprimary()){
            isprimary = BjsApplication.Companion.getInstance().getIsprimary();

        }
        checkLoyalty=SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality",false);
        Objects.requireNonNull(((AppCompatActivity) getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationTv = (TextView) view.findViewById(R.id.locationId);
        final ImageView groupOrderCross = (ImageView) view.findViewById(R.id.img_resturant);
        LinearLayout selectlocation = (LinearLayout)view.findViewById(R.id.selected_location_layout);
        ordertypeSpiner = (Spinner) view.findViewById(R.id.spinnerId);
        order_type_layout = (LinearLayout) view.findViewById(R.id.order_type_layout);
        menu_pop_up_layout = (LinearLayout) view.findViewById(R.id.menu_pop_up_layout);
        date_layout = (ViewGroup) view.findViewById(R.id.date_layout);
        time_layout = (LinearLayout) view.findViewById(R.id.time_layout);

        text_label = (TextView) view.findViewById(R.id.text_label);
        text_label.setTypeface(typefaceBold);
        text_description = (TextView) view.findViewById(R.id.text_description);
        text_description.setTypeface(typefaceBook);
        button_layout = (LinearLayout) view.findViewById(R.id.button_layout);

        txt_date_menu = (TextView) view.findViewById(R.id.txt_date_menu);
        txt_date_menu.setTypeface(typefaceBold);
        TextView txtMenuName = (TextView) view.findViewById(R.id.txt_restaurant_name);
        txtMenuName.setTypeface(BrunoNormalBold);
        TextView selectedlocation = (TextView) view.findViewById(R.id.selected_location);
        final TextView txtgroupmode = (TextView) view.findViewById(R.id.txt_groupmode);
        final TextView txtgroupcode = (TextView) view.findViewById(R.id.txtgroupordercode);
        txtgroupordername = (TextView) view.findViewById(R.id.txtgroupordername);
        final ImageView imggroupdivider = (ImageView) view.findViewById(R.id.group_order_divider);
        txtgroupcode.setTypeface(typefaceBook);
        txtgroupordername.setTypeface(typefaceBook);
        txtgroupordername=(TextView) view.findViewById(R.id.txtgroupordername);
        //Group Order Starts here...

        if(Utility.INSTANCE.getToggleStatusForGroupOrder()){

            final String groupordercode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrderCode_Menu", null);
            final String grouporderdesc = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrderName_Menu", null);
            String mTimeandDate = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("TimeandDate_Menu", null);



            GO_GetGroupOrderEntity entity = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
            final String pId = entity.getPId();

            // Coming from reorder skips the badge refresh; otherwise the badge shows the group
            // cart count.
            if(!isFromReOrderScreen)
                showShoppingCartCount(entity);

            // The code, the name and the participant id must all be non-empty to stay in group
            // order. Otherwise the else branch switches the toggle off and falls back to the saved
            // site.
            if (groupordercode != null && grouporderdesc != null && pId != null && !groupordercode.isEmpty() && !grouporderdesc.isEmpty() && !pId.isEmpty()) {
                Utility.INSTANCE.setToggleStatusForGroupOrder(true);

                String grpordertype = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrdertype", null);
                // Maps stored type names onto the labels used elsewhere: "Pickup" becomes "Take
                // Out" and "DineIn" becomes "Dine In". Any other value is shown unchanged.
                if (grpordertype != null && grpordertype.length() > 0) {

                    if (!TextUtils.isEmpty(grpordertype) && (grpordertype.equalsIgnoreCase("Pickup")) || (grpordertype.equalsIgnoreCase("Take Out"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Take Out";
                    } else if ((!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("Dine In")) || (!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("DineIn"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Dine In";
                    } else if ((!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("Curbside"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Curbside";
                    }
                }

                txtgroupcode.setVisibility(View.VISIBLE);
                txtgroupordername.setVisibility(View.VISIBLE);
                imggroupdivider.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the colour tags in the header text.
                txtgroupcode.setText(Html.fromHtml("<font color='#b32929'>Selected Group Order:</font>"));

                txtgroupordername.setText(Html.fromHtml("" + grouporderdesc +

                        " <font color='#000000'>" + "Test Group Order" + "</font>" +
                        " \n" + "" +
                        "<font color='#000000'>(Code: </font>" + groupordercode + "<font color='#000000'>)</font>"));



                txtgroupordername.setTypeface(typefaceBold);

                // Site taken from the group cart entity. getMode, called further down, replaces
                // msiteid with the saved site id.
                msiteid = entity.getSiteId();

                // In group mode the type cannot be changed: the spinner and the cross image are
                // hidden, and a plain label shows the group type.
                groupOrderCross.setVisibility(View.GONE);
                ordertypeSpiner.setVisibility(View.GONE);
                txtgroupmode.setVisibility(View.VISIBLE);
                txtgroupmode.setText(grpordertype);
                txtgroupmode.setTypeface(typefaceBold);

                // The stored value is split on spaces and its first token taken as the date. With
                // fewer than two tokens groupdate keeps its current value, null on a new instance,
                // and the label is set from it as it stands.
                if (TextUtils.isEmpty(mTimeandDate) || mTimeandDate == null || mTimeandDate.isEmpty()) {


                } else {
                    String parts[] = mTimeandDate.split(" ");

                    if (parts.length >= 2) {
                        groupdate = parts[0];
                    }


                    txt_date_menu.setText(groupdate);
                }
            } else {

                // Group data incomplete: stageflag is set so loadData fetches categories again,
                // and the toggle is saved as OFF in both the preferences and Utility.
                stageflag = true;
                GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", getActivity());
                groupOrderCross.setVisibility(View.VISIBLE);
                ordertypeSpiner.setVisibility(View.VISIBLE);
                Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                txtgroupcode.setVisibility(View.GONE);
                txtgroupordername.setVisibility(View.GONE);
                imggroupdivider.setVisibility(View.GONE);
                // msiteid comes from the saved site, since there is no group cart to take it from.
                msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
                mode=getMode();
                if(!isFromReOrderScreen)
                    showShoppingCartCount(null);
            }
        } else {

            // Regular ordering: the group header is hidden, the spinner shown, and the site read
            // from preferences.
            txtgroupcode.setVisibility(View.GONE);
            txtgroupordername.setVisibility(View.GONE);
            imggroupdivider.setVisibility(View.GONE);
            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
            msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            groupOrderCross.setVisibility(View.VISIBLE);
            ordertypeSpiner.setVisibility(View.VISIBLE);

            mode=getMode();
            if(!isFromReOrderScreen)
                showShoppingCartCount(null);
        }
        //Group Order Ends here...

        txtMenuName.setTypeface(typefaceBold);
        selectedlocation.setTypeface(typefaceBold);
        locationTv.setTypeface(typefaceBold);
        // Fills city, state and the four availability flags before the type list below reads them.
        getSiteDetails(msiteid);

        serachstatelist = new ArrayList<>();
        serachstatelist.clear();
        // Builds the type list in a fixed order, one entry for each flag equal to "1". A null flag
        // throws inside the try, and the catch then adds all four types, so the spinner still has
        // entries when the flags cannot be read.
        try {
            if (dineInAvailable.equalsIgnoreCase("1"))
                serachstatelist.add("Dine In");
            if (takeOutAvailable.equalsIgnoreCase("1"))
                serachstatelist.add("Take Out");
            if (curbsidavailable.equalsIgnoreCase("1"))
                serachstatelist.add("Curbside");
            if (deliveryavailable.equalsIgnoreCase("1"))
                serachstatelist.add("Delivery");
        }catch (Exception e){
            AppLog.Companion.print("Menu Screen", e);
            serachstatelist.add("Dine In");
            serachstatelist.add("Take Out");
            serachstatelist.add("Curbside");
            serachstatelist.add("Delivery");
        }

        // typeofmode must be set here, before getUserSelectedTime and populateSetDate dereference
        // it.
        typeofmode=getMode();
        pos = getOrderTypePosition(serachstatelist, typeofmode);
        if (map == null){
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }

        // The adapter is built over serachstatelist; the removals further down call
        // notifyDataSetChanged on it.
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), R.layout.custom_spinner_textview, serachstatelist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ordertypeSpiner.setAdapter(adapter);
        adapter.setFontSize(14);

        // Restores the UI for the saved mode. Each branch sets the icon, the spinner selection,
        // the label row and the label's click handler. The weight sum is 3 when the button cell
        // shows and 2 when it is hidden.
        if (mode != null) {
            // Sets the relative widths of the date, time and button cells for the saved mode
            // before the branch below fills them.
            handleDateTimeUI(mode);
            if (mode.equalsIgnoreCase("Dine In")) {
                order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
                spinnerClick = false;
                ordertype="Dine In";
                // Loads the location text and mPartySize before checkPartySize, which compares the
                // saved party size with that limit.
                GetSiteNameBySiteId(msiteid);
                // Dine In sits at index 0 whenever it is available, because the list is built with
                // it first.
                ordertypeSpiner.setSelection(0, false);
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);
                text_label.setClickable(true);
                checkPartySize();
                // The same label shows the party size, the car or the address, so the popup opens
                // only while the label reads "Party Size:".
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Party Size:"))
                        partySizePopup();
                });
            } else if (mode.equalsIgnoreCase("Take Out")) {
                ordertype="Take Out";
                order_type_layout.setBackgroundResource(R.drawable.take_out_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Take Out"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                typeofmode="Take Out";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(2);
                button_layout.setVisibility(View.GONE);

            } else if (mode.equalsIgnoreCase("Curbside")) {
                ordertype="Curbside";
                order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                typeofmode="Curbside";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);
                String carmodel = SharedPreferenceData.getCarModel(getActivity());

                // A long car description is cut to its first 16 characters plus "...", so a
                // 20-character model shows 16 of them. Null or short text is shown as it is.
                if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel.substring(0, 16) + "...");
                } else {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel);
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Your Car:"))
                        carDescriptionPopup();
                });
            } else if (mode.equalsIgnoreCase("Delivery")) {
                ordertype="Delivery";
                order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                typeofmode="Delivery";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                // Exactly one of the four combinations of guest or registered user, with or
                // without an address, matches; each sets the label text for delivery.
                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddress();
                }

                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressMenuScreenViewBlankAddress();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddressGuestUser();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressViewWithEmptyAddressForGuestUser();
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> deliveryMenuChange());

            }

        }

        // No saved mode matched and no group order is active: falls back to the dine-in look, with
        // a label handler that opens the party-size dialog.
        if (ordertype == null && !(Utility.INSTANCE.getToggleStatusForGroupOrder())) {
            order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
            menu_pop_up_layout.setVisibility(View.VISIBLE);
            button_layout.setVisibility(View.VISIBLE);
            text_label.setClickable(true);
            text_label.setOnClickListener(view13 -> {
                if (text_label.getText().toString().contains("Party Size:")) {
                    partySizePopup();
                }
            });
        }

        typefaceBook = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Book.ttf");


        // Runs again now that the list exists. When all flags are present it syncs the list and
        // installs a new adapter, selecting the mode through getPositionForOrderType.
        GetSiteNameBySiteId(msiteid);

        // Saved position code from the last mode selection. "1" is Take Out, which has no button
        // cell, so the button layout is hidden and the weight sum drops to 2.
        String pos = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("position", null);
        if (pos != null) {
            int pos1 = Integer.parseInt(pos);
            if(pos1==1){
                button_layout.setVisibility(View.GONE);
                menu_pop_up_layout.setWeightSum(2);
            }

            // With dine-in off the list has no Dine In and every other type moves up one place, so
            // the position from getPositionForOrderType is reduced by one; Take Out then sits at 0
            // instead of 1.
            final String dineInAvailable = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
            if (Objects.requireNonNull(dineInAvailable).equals("0")) {
                ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(pos1,getMode(),ordertypeSpiner)-1,false);
            } else {
                ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(pos1,getMode(),ordertypeSpiner),false);
            }

        }

        // Type shown by the spinner at this point. The checks below compare it against the flags
        // to decide whether a toast and a reset are needed.
        String mSiteOrderType=ordertypeSpiner.getSelectedItem().toString();
        try {
            // Delivery and curbside both off: if either was selected, a toast tells the user and
            // the first entry is selected. Both types are then removed from the list.
            if (deliveryavailable != null && curbsidavailable != null && (deliveryavailable.equalsIgnoreCase("0")) && curbsidavailable.equalsIgnoreCase("0")) {
                if(mSiteOrderType.equalsIgnoreCase("Delivery") || mSiteOrderType.equalsIgnoreCase("Curbside")){
                    Toast.makeText(getActivity(), "Delivery and Curbside service is not available at restaurant selected", Toast.LENGTH_SHORT).show();
                    ordertypeSpiner.setSelection(0);
                }

                if (serachstatelist != null) {
                    serachstatelist.remove("Delivery");
                    serachstatelist.remove("Curbside");
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only delivery or only curbside off: the same toast, reset and removal happen for
                // that one type.
                if (deliveryavailable != null && deliveryavailable.equalsIgnoreCase("0")) {

                    if(mSiteOrderType.equalsIgnoreCase("Delivery")) {
                        Toast.makeText(getActivity(), "Delivery service is not available at restaurant selected", Toast.LENGTH_SHORT).show();
                        ordertypeSpiner.setSelection(0);
                    }
                    if (serachstatelist != null) {
                        serachstatelist.remove("Delivery");
                        adapter.notifyDataSetChanged();
                    }
                }
                if (curbsidavailable != null && curbsidavailable.equalsIgnoreCase("0")) {

                    if(mSiteOrderType.equalsIgnoreCase("Curbside")) {
                        Toast.makeText(getActivity(), getString(R.string.curb_not_avail), Toast.LENGTH_SHORT).show();
                        ordertypeSpiner.setSelection(0);
                    }

                    if (serachstatelist != null) {
                        serachstatelist.remove("Curbside");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Dine In and Take Out are removed the same way; of the two, only Take Out shows a
            // toast when it was the selected type.
            if (dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                if (serachstatelist != null) {
                    serachstatelist.remove("Dine In");
                    adapter.notifyDataSetChanged();
                }
                if(mSiteOrderType.equalsIgnoreCase("Dine In")) {
                    ordertypeSpiner.setSelection(0);
                }

            }
            if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("0")) {
                if (serachstatelist != null) {
                    serachstatelist.remove("Take Out");
                    adapter.notifyDataSetChanged();
                }

                if(mSiteOrderType.equalsIgnoreCase("Take Out")) {
                    Toast.makeText(getActivity(), getString(R.string.take_not_avail), Toast.LENGTH_SHORT).show();
                    ordertypeSpiner.setSelection(0);
                }
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Returning from the address list forces Delivery: code "3" is saved and the delivery
        // popup opens again. The if passes because dineindialog was set true just above.
        if (fromAddressListFragment) {
            typeofmode="Delivery";
            posi = "3";
            mdatebutton = true;
            mTimeutton = true;
            dineindialog = true;
            SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
            if (dineindialog)
                deliveryMenuChange();
        }
        //Set Time and date;
        if(!(Utility.INSTANCE.getToggleStatusForGroupOrder() )){
            // Today's values are captured first; the branches below overwrite them from the saved
            // date when there is one.
            hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            minutes = currentCalendar.get(Calendar.MINUTE);
            year = currentCalendar.get(Calendar.YEAR);
            month = currentCalendar.get(Calendar.MONTH);
            day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            daystring = Integer.toString(day);
            monthstring = Integer.toString(month + 1);
            hournew = hour;

            // Saved time, or the next rounded slot when the saved time is missing, stale, or the
            // wrong kind for the mode.
            String mytime = getUserSelectedTime();
            msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
            cal = Calendar.getInstance();
            Date sindllaDate = new Date();
            try {
                // A saved date and time already in the past are cleared from preferences. Parsing
                // uses MM/dd/yy hh:mm aa.
                if (mytime != null && msheardate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.getDefault());
                    String strCurDate = msheardate + " " + mytime;
                    sindllaDate = sdf.parse(strCurDate);
                    if (cal.getTime().after(sindllaDate)) {
                        SharedPreferenceData.saveDateTime(null, null, getActivity());
                    }
                }
            } catch (ParseException e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            // Not delivery, with both a saved date and a saved time: shows the saved date and
            // rebuilds the display fields from it.
            if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !mode.equalsIgnoreCase("Delivery")) {
                savetime = mytime;
                savedate = msheardate;
                txt_date_menu.setText(savedate);
                mDisplaydate = msheardate.trim();
                cal.setTime(sindllaDate);
                try {
                    daystring = Integer.toString(day);
                    monthstring = Integer.toString(month + 1);
                    // Zero padding: day 5 becomes "05", and month index 2 becomes month 3 and
                    // "03". Index 9 keeps the "10" set on the line above. month is changed in
                    // place.
                    if (day < 10) {
                        daystring = "0" + day;
                    }
                    if (month < 9) {
                        month = month + 1;
                        monthstring = "0" + month;
                    }

                    try {
                        dateFromServer();
                    } catch (Exception e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                    // mDisplaydate is split on "/" into month, day and year, replacing today's
                    // values. A two-digit year stays two digits, because populateSetDate only
                    // shortens a four-digit year.
                    if (mDisplaydate != null && !mDisplaydate.isEmpty() && mDisplaydate.contains("/")) {
                        String[] parts = mDisplaydate.split("/");
                        monthstring = parts[0];
                        daystring = parts[1];
                        year = Integer.parseInt(parts[2]);
                    }
                    // populateSetDate expects a zero-based month, hence the minus one; "07"
                    // becomes 6 and is printed back as "07".
                    populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring));
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            } else if (mytime == null || (msheardate == null && !mode.equalsIgnoreCase("Delivery"))) {
                if (!TextUtils.isEmpty(msysTime)) {
                    savetime = msysTime;
                }

                try {
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                // savetime took msysTime before this line, so it holds the value from an earlier
                // run, if there was one, not this one.
                msysTime = String.valueOf(hournew) + ":" + minutes;
                try {
                    daystring = Integer.toString(day);
                    monthstring = Integer.toString(month + 1);
                    if (day < 10) {
                        daystring = "0" + day;
                    }
                    if (month < 9) {
                        month = month + 1;
                        monthstring = "0" + month;
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring));
            }


            // After the location changed, savetime becomes the starting time derived from the
            // opening hours. It is saved only when the stored order date is in the future.
            // requireNonNull throws only if no order date is stored, and one was stored at the top
            // of this method.
            if (isLocationChangedMenuScreen && !mode.equalsIgnoreCase("Delivery")) {
                savetime = BjsUtility.Companion.validStartingTimeInFutureDate(BjsUtility.Companion.getFormattedTime(timezoneTiming));

                // get order date from shared pref and verify if order time can be saved
                if (BjsUtility.Companion.isFutureDate(Objects.requireNonNull(SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null)))) {
                    SharedPreferenceData.saveForSubmitOrder(savetime, txt_date_menu.getText().toString(), getActivity());
                }
            }

            // Default date handler: the picker opens only while both button flags are true.
            date_layout.setOnClickListener(v -> {
                if (mdatebutton && mTimeutton) {
                    showDatePickerDialog();
                }
            });

            // For Delivery this handler replaces the one above. It skips the flag check and sets
            // deliveryDateSetFlag, so onDateSelected fetches delivery slots again.
            if (typeofmode.equalsIgnoreCase("Delivery")) {
                date_layout.setOnClickListener(v -> {
                    deliveryDateSetFlag = true;
                    showDatePickerDialog();
                });
            }

            handleDateTimeUI(mode);

            // Matches only a mode spelled without the space, such as "DineIn" in any case; "Dine
            // In" does not match here.
            if (!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("DINEIN")) {
                // Reads the saved party size, with "1" as the default.
                seekbartext = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
                if (seekbartext == null) {
                    text_label.setText("Party Size: " + "1");
                } else {
                    text_label.setText("Party Size: " + seekbartext);
                }

                text_description.setText("(Click To Edit)");
                text_label.setOnClickListener(view12 -> {
                    if (text_label.getText().toString().contains("Party Size:"))
                        partySizePopup();
                });

            }else if(!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("Delivery")){
                // Repeats the Delivery setup from the first mode block; the address branches then
                // choose the label text.
                order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                spinnerClick = false;

                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);

                typeofmode="Delivery";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                //To check condition on address availability based on Guest/User  for Delivery option selection
                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddress();
                }

                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressMenuScreenViewBlankAddress();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddressGuestUser();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressViewWithEmptyAddressForGuestUser();
                }
                //Address section part is completed!
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> deliveryMenuChange());

            }
            else if(!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("Curbside")){
                // Repeats the Curbside setup: icon, selection, the car description label and its
                // popup handler.
                order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                spinnerClick = false;

                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);

                typeofmode="Curbside";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                String carmodel = SharedPreferenceData.getCarModel(getActivity());

                if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel.substring(0, 16) + "...");
                } else {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel);
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Your Car:"))
                        carDescriptionPopup();
                });

            }
        }

        // Menu Order Type Spinner...
        ordertypeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs for user picks and for programmatic selections alike. It saves the mode,
            // updates the timer through handleOrderTypeChange, sets up the UI for the chosen type,
            // then refilters the categories and saves the date and time.
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       final int position, long id) {

                //To avoid onItemSelection called when spinner is loaded automatically
                if (avoidSpinnerSelectionListener) {
                    avoidSpinnerSelectionListener = false;
                    return;
                }

                // Stored order date before any change. onDateSelected later refreshes the curbside
                // timer with this value.
                date = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                String selectedMode = parent.getItemAtPosition(position).toString();
                mode = selectedMode;
                // Saves the list index first. Each branch below saves again with its fixed code,
                // "0" to "3", which replaces this one.
                SharedPreferenceData.saveModeSelect(mode, String.valueOf(position), getActivity());
                // Runs before the branches so that the timer and the delivery slots follow the new
                // type. It also clears popupFlag when the stored date and time are invalid for
                // that type.
                handleOrderTypeChange(mode);
                // spinnerClick is true here, so the block below runs for every selection that was
                // not skipped.
                spinnerClick = true;
                invalidDeliverytime = false;

                try {
                    // Recomputes the opening and closing hours for the shown date.
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                if (spinnerClick) {

                    handleDineInPartySizeButton();
                    typeofmode=selectedMode;
                    if (selectedMode.equals("Dine In")) {
                        // An unavailable type shows a toast and returns, before the category
                        // refilter and the date save at the end of the handler.
                        if (dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Dine In service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
                        // A dine-in order at this site, recorded by the customer status response,
                        // shows the move-order dialog. Otherwise the party-size dialog opens,
                        // unless popupFlag was cleared.
                        if ((BjsApplication.Companion.getInstance().getShowOrderlistmode() != null && (BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In"))) || (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null && BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn"))) {
                            typeofmode="Dine In";
                            posi = "0";
                            mdatebutton = true;
                            mTimeutton = true;

                            SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                            showorderhistroypop();
                        } else {
                            if (popupFlag) {
                                partySizePopup();
                            }
                        }

                        // Clamps the stored party size to the site limit and shows it.
                        checkPartySize();
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(3);
                        text_label.setClickable(true);
                        typeofmode="Dine In";
                        posi = "0";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(view1 -> {
                            if (text_label.getText().toString().contains("Party Size:"))
                                partySizePopup();
                        });

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        // Fresh clock values; the code below may overwrite the display from the
                        // saved date.
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        // Leaving delivery: getUserSelectedTime then replaces a saved time range
                        // with the next rounded slot.
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            // A saved date and time already in the past are cleared. The parse
                            // format comes from R.string.date_format.
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                                if (cal.getTime().after(sindllaDate))
                                    SharedPreferenceData.saveDateTime(null, null, getActivity());

                            }
                        } catch (ParseException e) {
                            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
                        }
                        // Only a saved date that is not in the future is shown here; a future date
                        // leaves the current label as it is.
                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            savetime = mytime;
                            savedate = msheardate;
                            if (!TextUtils.isEmpty(msheardate) && msheardate != null) {
                                String[] parts = msheardate.split("/");
                                String smonth = parts[0];
                                String sday = parts[1];

                                String dateText = parts[2].trim();
                                // A four-digit year keeps its last two digits, so 2031 becomes 31
                                // and the label reads MM/dd/yy.
                                if (dateText.length() > 2) {
                                    dateText = dateText.substring(2, 4);
                                }
                                txt_date_menu.setText(String.format("%s/%s/%s", smonth, sday, dateText));
                            }
                            mDisplaydate = msheardate;
                            cal.setTime(sindllaDate);
                            try {
                                daystring = Integer.toString(day);
                                monthstring = Integer.toString(month + 1);

                                if (day < 10) {
                                    daystring = "0" + day;
                                }
                                if (month < 9) {
                                    month = month + 1;
                                    monthstring = "0" + month;
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        // Rebinds the date handler with the flag check, replacing any delivery
                        // handler left from an earlier selection.
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equals("Take Out")) {
                        // Take Out has no button cell, so the weight sum is 2 and button_layout is
                        // hidden.
                        if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Take out service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.take_out_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(2);
                        button_layout.setVisibility(View.GONE);
                        mdatebutton = true;
                        mTimeutton = true;
                        dineindialog = true;
                        typeofmode="Take Out";
                        posi = "1";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        // With deliveryFlag cleared, getUserSelectedTime turns a saved delivery
                        // range into the next rounded slot.
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                            }
                        } catch (ParseException e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }

                        // Same display rule as Dine In: a saved date that is not in the future is
                        // shown as MM/dd/yy.
                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            try {
                                savetime = mytime;
                                savedate = msheardate;
                                if (!TextUtils.isEmpty(msheardate)) {
                                    String[] parts = msheardate.split("/");
                                    String smonth = parts[0];
                                    String sday = parts[1];

                                    String dateText = parts[2].trim();
                                    if (dateText.length() > 2) {
                                        dateText = dateText.substring(2, 4);
                                    }
                                    txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
                                }
                                mDisplaydate = msheardate;
                                cal.setTime(sindllaDate);
                                try {
                                    daystring = Integer.toString(day);
                                    monthstring = Integer.toString(month + 1);

                                    if (day < 10) {
                                        daystring = "0" + day;
                                    }
                                    if (month < 9) {
                                        month = month + 1;
                                        monthstring = "0" + month;
                                    }
                                } catch (Exception e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        } else if (!(mytime != null && msheardate != null)) {
                            try {
                                dateFromServer();
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }

                            msysTime = String.valueOf(hournew) + ":" + minutes;
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equals("Curbside")) {
                        if (curbsidavailable != null && curbsidavailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Curbside service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(3);
                        // The car dialog opens on selection unless handleOrderTypeChange found the
                        // date or time invalid.
                        if (popupFlag) {
                            carDescriptionPopup();
                        }

                        String carmodel = SharedPreferenceData.getCarModel(getActivity());

                        if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                            text_label.setText("Your Car:");
                            text_description.setText(String.format("%s...", carmodel.substring(0, 16)));
                        } else {
                            text_label.setText("Your Car:");
                            text_description.setText(carmodel);
                        }
                        text_label.setClickable(true);
                        typeofmode="Curbside";
                        posi = "2";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(v -> {
                            if (text_label.getText().toString().contains("Your Car:"))
                                carDescriptionPopup();
                        });

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                            }
                        } catch (ParseException e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }

                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            try {
                                savetime = mytime;
                                savedate = msheardate;
                                if (!TextUtils.isEmpty(msheardate)) {
                                    String[] parts = msheardate.split("/");
                                    String smonth = parts[0];
                                    String sday = parts[1];

                                    String dateText = parts[2].trim();
                                    if (dateText.length() > 2) {
                                        dateText = dateText.substring(2, 4);
                                    }
                                    txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
                                }
                                mDisplaydate = msheardate;
                                cal.setTime(sindllaDate);
                                try {
                                    daystring = Integer.toString(day);
                                    monthstring = Integer.toString(month + 1);

                                    if (day < 10) {
                                        daystring = "0" + day;
                                    }
                                    if (month < 9) {
                                        month = month + 1;
                                        monthstring = "0" + month;
                                    }
                                } catch (Exception e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        } else if (!(mytime != null && msheardate != null)) {
                            try {
                                dateFromServer();
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                            msysTime = String.valueOf(hournew) + ":" + minutes;
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equalsIgnoreCase("Delivery")) {
                        // Delivery: the date handler sets deliveryDateSetFlag, the address
                        // branches set the label, and deliveryMenuChange opens the delivery popup
                        // right away.
                        if (deliveryavailable != null && deliveryavailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Delivery service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        typeofmode="Delivery";
                        posi = "3";
                        mdatebutton = true;
                        mTimeutton = true;
                        // Marks delivery, so getUserSelectedTime keeps or adapts a saved time
                        // range.
                        deliveryFlag = true;
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        menu_pop_up_layout.setWeightSum(3);

                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                deliveryDateSetFlag = true;
                                showDatePickerDialog();

                            }
                        });


                        //To check condition on address availability based on Guest/User  for Delivery option selection
                        if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                            deliveryAddressViewWithAddress();
                        }

                        if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                            deliveryAddressMenuScreenViewBlankAddress();
                        }
                        if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                            deliveryAddressViewWithAddressGuestUser();
                        }
                        if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                            deliveryAddressViewWithEmptyAddressForGuestUser();
                        }
                        //Address section part is completed!
                        text_label.setClickable(true);
                        // Opens the delivery popup now; the label click opens it again later.
                        deliveryMenuChange();
                        typeofmode="Delivery";
                        posi = "3";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(v -> deliveryMenuChange());
                    }
                }
                // Reached after every branch that did not return: categories are refiltered for
                // the new mode, and the date and time are saved.
                spinnerClick = true;
                dataFromDB();
                saveDateTIME();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // During a group order the location cannot be changed. Otherwise a tap opens
        // BjsLocatorFragment on the back stack, with an argument naming this screen as the caller.
        if (txtgroupordername.getVisibility() == View.VISIBLE){
            selectlocation.setClickable(false);
        }else{
            selectlocation.setClickable(true);
            selectlocation.setOnClickListener(view14 -> {
                Fragment locatorFragment = new BjsLocatorFragment();
                Bundle args = new Bundle();
                args.putBoolean("IS_FROM_MENU_ITEM_LIST", true);
                locatorFragment.setArguments(args);

                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                transaction
                        .replace(R.id.frame_container, locatorFragment, "locatorfragment")
                        .addToBackStack("locatorfragment").commit();

            });
        }

        // The category DB and the grid must exist before onResume, whose loadData reaches
        // dataFromDB and setAdapter.
        mcategory = new Category(getActivity());
        mcategory.open();
        initialize(view);

        // Tapping the restaurant name puts the last built adapter back on the grid.
        txtMenuName.setOnClickListener(view12 -> {
            if (recyclerView_Adapter != null)
                gridMenuView.setAdapter(recyclerView_Adapter);

        });

        // If nothing set the date label, it shows the saved date as MM/dd/yy, or today when no
        // date is saved.
        if (TextUtils.isEmpty(txt_date_menu.getText())) {
            if(!TextUtils.isEmpty(msheardate)) {
                String[] parts = msheardate.split("/");
                String smonth = parts[0];
                String sday = parts[1];
                String dateText = parts[2].trim();
                if (dateText.length() > 2) {
                    dateText = dateText.substring(2, 4);
                }
                txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
            }else{
                savedate = BjsUtility.Companion.getCurrentDateString();
                txt_date_menu.setText(savedate);
            }
        }

        handleDineInPartySizeButton();
        // Clears the no-delivery-time marker that handleOrderTypeChange sets to true.
        SharedPreferenceData.noTimeAvailableForDelivery(false,getActivity());

        try {
            // Registers this fragment for onOrderTypeSet callbacks, passing the delivery and
            // curbside flags along.
            BjsUtility.Companion.getInstance().setOrderTypeInterface(this,deliveryavailable,curbsidavailable);
        }catch (Exception e){
            logger.log(Level.ALL, "Unexpected Exception in processing!",e);
        }

        return view;
    }


    /**
     * Case-insensitive lookup that returns the first matching index, or 0 when the list is null or
     * lacks the type. "curbside" in [Take Out, Curbside] gives 1; "Delivery" gives 0, the first
     * entry.
     */
    private int getOrderTypePosition(ArrayList<String> orderTypeList, String ModeOrder) {
        int mPosOrderTypeInArray = 0;
        if (orderTypeList != null)
            for (int i = 0; i < orderTypeList.size(); i++) {
                String orderType = orderTypeList.get(i);
                if (orderType.equalsIgnoreCase(ModeOrder)) {
                    mPosOrderTypeInArray = i;
                    break;
                }
            }
        return mPosOrderTypeInArray;
    }

    /**
     * set the weight for the Date ,Time label , button UI based on ordertype
     */
    private void handleDateTimeUI(String orderType) {
        // Sets text sizes, then widths for the type. Dine In and Curbside split 0.80/1.55/0.65,
        // Take Out gives the button no width, and Delivery gets a wider button and larger text. An
        // unknown type, such as the empty string getMode returns on failure, throws, is logged,
        // and leaves the small text sizes in place.
        try {
            text_label.setTextSize(10);
            text_description.setTextSize(9);
            switch (orderType) {
                case "Dine In":
                case "Curbside":
                    setWeightForDateTimeUI(0.80f, 1.55f, 0.65f);
                    break;
                case "Take Out":
                    setWeightForDateTimeUI(0.80f, 1.20f, 0f);
                    break;
                case "Delivery":
                    setWeightForDateTimeUI(0.79f, 1.21f, 1f);
                    text_label.setTextSize(12);
                    text_description.setTextSize(10);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + orderType);
            }
        } catch (Exception e) {
            AppLog.Companion.print("Menu", e);
        }
    }

    /**
     * Each cell gets width 0 so LinearLayout divides the space by weight. For 0.80, 1.55 and 0.65
     * the total is 3.0, giving the date about 27%, the time about 52% and the button about 22%.
     * The date always has an 8dp right margin; the time has one only when the button has weight.
     */
    private void setWeightForDateTimeUI(float dateWeight, float timeWeight, float buttonWeight) throws NullPointerException {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = dateWeight;
        params.rightMargin = BjsUtility.Companion.dpToPx(date_layout.getContext(), 8);
        date_layout.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = timeWeight;
        if (buttonWeight > 0) params.rightMargin = BjsUtility.Companion.dpToPx(date_layout.getContext(), 8);
        time_layout.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = buttonWeight;
        button_layout.setLayoutParams(params);
    }

    private void showDatePickerDialog() {
        // Opens the custom date dialog on the current date. Request code 123 targets this
        // fragment, and onDateSelected receives the choice.
        BjsCustomDateFragment newCustomDialogDialog = BjsCustomDateFragment.getInstance(getCurrentlySelectedDate());
        newCustomDialogDialog.setTargetFragment(this, 123);
        newCustomDialogDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Builds the main timer: an ASAP button, an ASAP suffix except for Delivery, a red border, the
     * current mode and date, and isReset passed as resetSelectedTime. Listeners are attached
     * before the commit so that onViewCreated and onTimeSelected reach this fragment. replace
     * removes any timer already in the holder. commit is asynchronous, so the new timer has no
     * view right after this returns.
     */
    private void initializeTimerLayout(boolean isReset) {
        BjsTimeSelectionInfo.Builder builder = new BjsTimeSelectionInfo.Builder();
        // Requires a non-null application instance; requireNonNull throws otherwise.
        builder.setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering(Objects.requireNonNull(BjsApplication.Companion.getInstance())));
        builder.asapButtonRequired(true).asapSuffixRequired(true).setBorderColor(R.color.red).setIconBackgroundColor(R.color.red).setOrderType(this.getMode()).setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.getActivity())).setTimerFontFamily("Gotham-Bold.ttf").setTimerFontColor(R.color.black).setTimerFontSize(12).resetSelectedTime(isReset).setAvoidASAPSuffixForOrderType("Delivery");
        this.bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(builder.build());
        this.bjsTimeSelectionFragment.setTimeListener(this);
        this.bjsTimeSelectionFragment.setViewCreatedListener((TimerViewICreatedInterface)this);
        this.myContext.getSupportFragmentManager().beginTransaction().replace(this.timerHolderLayout.getId(), this.bjsTimeSelectionFragment, BjsTimeSelectionFragment.TAG).commit();
    }

    private void handleOrderTypeChange(String orderTypeSelected) {
        // Marks no delivery time and saves the current time and date before the timer changes.
        // When the site offers delivery, slots are fetched for the shown date, with its slashes
        // replaced by dashes; a guest sends customer id "0" by default.
        SharedPreferenceData.noTimeAvailableForDelivery(true, this.getActivity());
        SharedPreferenceData.saveForSubmitOrder(this.getCurrentlySelectedTime(), this.txt_date_menu.getText().toString(), this.getActivity());
        // The fetch depends only on the site offering delivery, not on which type was picked.
        if (this.deliveryavailable != null && this.deliveryavailable.equalsIgnoreCase("1")) {
            String customerId;
            SharedPreferences prefs;
            if (!BjsUtility.Companion.isGuestUser(this.getActivity())) {
                prefs = SharedPreferenceData.getCreateAccountDetails(this.getActivity());
                customerId = prefs.getString("customerid", null);
            } else {
                prefs = SharedPreferenceData.getGuestUserCustomerId(this.getActivity());
                customerId = prefs.getString("customerIdGuestUser", "0");
            }

            Context context = this.getContext();
            GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList(Objects.requireNonNull(context), customerId, this.msiteid, this.getCurrentlySelectedDate().replace("/", "-"), true, false);
            getDeliveryTimeList.deliveryTimeListerner = this;
            getDeliveryTimeList.execute(new Void[0]);
        }

        // An existing timer adapts to the new type; without one, a new timer is built.
        if (this.bjsTimeSelectionFragment != null) {
            this.bjsTimeSelectionFragment.handleOrderTypeChange(orderTypeSelected);
        } else {
            this.initializeTimerLayout(false);
        }

        // When isSelectedDateTimeValid returns false, popups on selection are suppressed and the
        // timer refreshed. If holidays are loaded, handleHolidayDateTime then runs in validator
        // mode, which shows no holiday alert.
        if (!BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(this.getActivity()), this.getCurrentlySelectedDate(), this.getCurrentlySelectedTime(), orderTypeSelected, this.msiteid, "Delivery", true, 0, false)) {
            this.popupFlag = false;
            if (this.bjsTimeSelectionFragment != null) {
                this.bjsTimeSelectionFragment.refreshTime(this.getCurrentlySelectedDate());
            }

            if (holidayEntityList != null) {
                this.handleHolidayDateTime(holidayEntityList, this.getCurrentlySelectedDate(), this.getCurrentlySelectedTime(), true);
            }
        } else {
            this.popupFlag = true;
        }

        // Column widths follow the new type last.
        this.handleDateTimeUI(orderTypeSelected);
    }

    /**
     * Hands the stored date, read through the application context, to the timer, or builds a timer
     * when there is none.
     */
    private void notifyTimerOnDateChange() {
        if (this.bjsTimeSelectionFragment != null) {
            Context appContext = BjsApplication.Companion.getInstance();
            this.bjsTimeSelectionFragment.handleDateChange(BjsDateTimeUtils.getCurrentSelectedDate(appContext));
        } else {
            this.initializeTimerLayout(false);
        }
    }

    /**
     * Refresh only; with no timer, nothing happens.
     */
    private void refreshTimerTime() {
        if (this.bjsTimeSelectionFragment != null) {
            this.bjsTimeSelectionFragment.refreshTime(this.getCurrentlySelectedDate());
        }
    }


    /**
     * Second timer for the delivery dialog, added to menuTimerHolderLayout through the dialog's
     * child manager. It has no ASAP button, a grey border, and the type from the saved OrderType
     * preference, Dine In by default. No listeners are set on it, so a choice made there does not
     * call onTimeSelected here. commitAllowingStateLoss lets the add go through even after the
     * state is saved.
     */
    private void initializeTimerLayoutForDialog(FragmentManager fragmentManager) {
        try {
            BjsTimeSelectionInfo.Builder builder = new BjsTimeSelectionInfo.Builder();
            builder.setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering(Objects.requireNonNull(BjsApplication.Companion.getInstance())));
            builder.asapButtonRequired(false);
            builder.asapSuffixRequired(true);
            builder.setBorderColor(R.color.grey);
            builder.setIconBackgroundColor(R.color.red);
            builder.setOrderType(SharedPreferenceData.getSaveModeSelect(BjsApplication.Companion.getInstance()).getString("OrderType", "Dine In"));
            builder.setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.getActivity()));
            builder.setTimerFontFamily("Gotham-Book.ttf");
            builder.setTimerFontColor(R.color.textcolor);
            builder.setTimerFontSize(10);
            builder.setAvoidASAPSuffixForOrderType("Delivery");
            BjsTimeSelectionFragment bjsSpinnerTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(builder.build());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.menuTimerHolderLayout, (Fragment)bjsSpinnerTimeSelectionFragment, BjsTimeSelectionFragment.TAG).commitAllowingStateLoss();
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Does nothing during a group order. Dine In while waitlisted at the site gets the menubutton
     * background; otherwise the label gets buttoncurve and the seek bar is enabled. A null mode
     * throws and is logged.
     */
    private void handleDineInPartySizeButton() {
        try {
            if (txtgroupordername.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mode.equals("Dine In") && WaitListUtil.isInWaitList(getActivity(), msiteid)) {
                text_label.setBackgroundResource(R.drawable.menubutton);
            } else {
                text_label.setBackgroundResource(R.drawable.buttoncurve);
                if (seekBar != null) {
                    seekBar.setEnabled(true);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * With delivery offered, it saves Delivery with code "3" and opens the popup, putting the
     * saved date into the dialog's date field when that field is empty. Otherwise a toast shows,
     * the spinner goes back to the saved mode and then to index 0. A null flag skips both. The
     * dialog's date icon is enabled again in every case.
     */
    private void deliveryMenuChange()
    {
        if(deliveryavailable != null) {
            if(deliveryavailable.equalsIgnoreCase("1"))
            {

                typeofmode="Delivery" ;
                posi="3";
                mdatebutton =true;
                mTimeutton = true;
                SharedPreferenceData.saveModeSelect(typeofmode,posi,getActivity());
                dineindialog = true;
                frommenuItemsFragment = true;
                showDeliveryModePopUp();
                if (txt_date != null && TextUtils.isEmpty(txt_date.getText().toString().trim())) {
                    txt_date.setText(msheardate);

                }
            }
            else {
                Toast.makeText(getActivity(), "Delivery service not available at restaurant selected", Toast.LENGTH_SHORT).show();

                changeSpinnerStatus();
                ordertypeSpiner.setSelection(0, false);

            }
        }
        if(btu_date != null) {
            btu_date.setClickable(true);
            btu_date.setEnabled(true);
        }


    }

    /**
     * A new dialog fragment every time, with no title; its content comes from createDeliveryPopUp,
     * reached through sInstance.
     */
    private void showDeliveryModePopUp() {
        deliveryDialogFragment = new DeliveryDialogFragment();
        deliveryDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        deliveryDialogFragment.show(getFragmentManager(), "deliveryDialogFragment");
    }

    /**
     * Before the timer fragment has its view, the stored time is used instead.
     */
    private String getCurrentlySelectedTime() {
        if (bjsTimeSelectionFragment != null && bjsTimeSelectionFragment.getView() != null) {
            return bjsTimeSelectionFragment.getSelectedTime();
        }

        return BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
    }

    /**
     * Date stored in preferences, read through the activity.
     */
    private String getCurrentlySelectedDate() {
        return BjsDateTimeUtils.getCurrentSelectedDate(getActivity());
    }
    /**
     * Shows the guest address stored by Utility, cut to 16 characters, with "..." always appended,
     * so a 7-character address shows in full followed by "...". No stored address leaves the
     * description empty.
     */
    private void deliveryAddressViewWithEmptyAddressForGuestUser() {
        Utility utility = Utility.INSTANCE;
        String guestAddress = utility.getGuestDeliveryAddress(Objects.requireNonNull(getActivity()));
        if (!TextUtils.isEmpty(guestAddress)) {
            text_label.setText("Delivery Address");
            text_description.setText(String.format("%s...", guestAddress.substring(0, Math.min(guestAddress.length(), 16))));
        } else {
            text_label.setText("Delivery Address");
            text_description.setText("");
        }

    }

    /**
     * Builds "street, city, state zip" from the application's address bundle and shows its first
     * 16 characters plus "...". A missing bundle throws inside the try and leaves the label
     * unchanged.
     */
    private void deliveryAddressViewWithAddressGuestUser() {
        try {
            Bundle addressBundle = Objects.requireNonNull(Objects.requireNonNull(BjsApplication.Companion.getInstance()).getAddress());
            String selectedAddress = addressBundle.getString("SelctedAddress");
            String city = Objects.requireNonNull(BjsApplication.Companion.getInstance().getAddress()).getString("SelectedCity");
            String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            String zipcode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            String address = selectedAddress + ", " + city + ", " + state + " " + zipcode;
            text_label.setText("Delivery Address");
            text_description.setText(String.format("%s...", address.substring(0, Math.min(address.length(), 16))));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Registered-user variant: the state value is cut at its first "-" and given a trailing space,
     * then everything is joined with commas, so "AB-Name" contributes "AB ". The same 16-character
     * cut applies.
     */
    private void deliveryAddressViewWithAddress() {
        try {
            String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
            String getState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            String state = getState.split("-")[0] + " ";
            String addressrs = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress") + ", " + city + ", " + state + ", " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            text_label.setText("Delivery Address");
            text_description.setText(String.format("%s...", addressrs.substring(0, Math.min(addressrs.length(), 16))));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
    /**
     * Delivery label for a user with no address yet.
     */
    private void deliveryAddressMenuScreenViewBlankAddress() {
        text_label.setText("Delivery Address");
        text_description.setText("");
    }
    /**
     * Opens only when no car dialog is showing, and pre-fills the saved car model. Close and
     * cancel dismiss without saving. Accept with an empty field leaves the dialog open; otherwise
     * it saves the model, updates the label with the 16-character cut, hides the keyboard and
     * dismisses.
     */
    private void carDescriptionPopup(){
        Dialog existingDialog = carDescriptionDialog;
        if (existingDialog == null || !existingDialog.isShowing()) {
            Context context = Objects.requireNonNull(getActivity());
            carDescriptionDialog = new Dialog(context);
            Dialog dialog = carDescriptionDialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_cardescription_popup);
            TextView tv_header = (TextView) dialog.findViewById(R.id.info_title);
            TextView tv_message = (TextView) dialog.findViewById(R.id.common_message_second);
            ImageView close_imageView = (ImageView) dialog.findViewById(R.id.close_imageView);
            tv_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
            tv_message.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
            edt_carmodel = (EditText) dialog.findViewById(R.id.edt_carmodel);
            carDescription_accept = (Button) dialog.findViewById(R.id.car_description_accept_btn);
            Button car_description_cancel = (Button) dialog.findViewById(R.id.car_description_cancel_btn);
            car_description_cancel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            carDescription_accept.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            edt_carmodel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
            String carModel = SharedPreferenceData.getCarModel(getActivity());
            if (!TextUtils.isEmpty(carModel)) {
                edt_carmodel.setText(carModel);
            }

            // Transparent window background, so only the layout's own shape shows. After show,
            // back and outside touches no longer cancel the dialog.
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            dialog.setCancelable(false);
            close_imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    carDescriptionDialog.dismiss();
                }
            });
            car_description_cancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    carDescriptionDialog.dismiss();
                }
            });
            carDescription_accept.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (edt_carmodel.length() == 0) {
                        carDescriptionDialog.isShowing();
                    } else {
                        carModelValue = edt_carmodel.getText().toString();
                        SharedPreferenceData.saveCarModel(carModelValue, getActivity());
                        if (!TextUtils.isEmpty(carModelValue) && carModelValue.length() > 16) {
                            text_label.setText("Your Car:");
                            text_description.setText(String.format("%s...", carModelValue.substring(0, 16)));
                        } else {
                            text_label.setText("Your Car:");
                            text_description.setText(carModelValue);
                        }

                        BjsUtility.Companion.hideKeyboardFrom(getActivity(), carDescription_accept);
                        carDescriptionDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Fills the delivery dialog's view and keeps its widgets in fields such as txt_date, seekBar,
     * btu_date and the delivery text views, replacing those of any earlier dialog. It chooses
     * which address to show and sets up the party size, the date control and the continue button.
     * mPartySize must already hold a number, because it is parsed for the seek bar.
     */
    private void createDeliveryPopUp(View view) {
        txt_date = (TextView) view.findViewById(R.id.txtdate);
        TextView txtorder = (TextView) view.findViewById(R.id.txtorder);
        seekBar = (SeekBar) view.findViewById(R.id.seekBarinorderhistory);
        Spinner spiner = (Spinner) view.findViewById(R.id.spinnerId);
        // The dialog layout's own type spinner is hidden.
        spiner.setVisibility(View.GONE);

        txt_seekbar = (TextView) view.findViewById(R.id.txt_seekbar);
        btu_date = (ImageView) view.findViewById(R.id.btu_date);
        TextView txt_locatinoid = (TextView) view.findViewById(R.id.locationId);
        TextView txt_selectedlocation = (TextView) view.findViewById(R.id.selectedLocation);
        TextView txt_orderaheadType = (TextView) view.findViewById(R.id.odertype);
        TextView txtroder = (TextView) view.findViewById(R.id.textView3);
        TextView txt_chooseydate = (TextView) view.findViewById(R.id.textView2);
        TextView txt_deliverySavedAddress = (TextView) view.findViewById(R.id.textView4);
        TextView txt_partysize = (TextView) view.findViewById(R.id.txt_partysize);
        TextView txt_partysizenumber = (TextView) view.findViewById(R.id.txt_maxpepole);
        LinearLayout linearLayout_curbside = (LinearLayout) view.findViewById(R.id.linercurbside);
        LinearLayout linearLayout_seekbar = (LinearLayout) view.findViewById(R.id.linearseekbar);
        LinearLayout liear_partysize = (LinearLayout) view.findViewById(R.id.liear_partysize);
        RelativeLayout rl_delivery = (RelativeLayout) view.findViewById(R.id.delivery_layout);
        rl_delivery.setVisibility(View.VISIBLE);
        LinearLayout delivery_ll = (LinearLayout) view.findViewById(R.id.delivery_ll);

        delivery_select_address_btn = (Button) view.findViewById(R.id.delivery_select_address_btn);
        delivery_select_address_btn.setTypeface(typefaceBold);
        // Without the loyalty check, a guest gets the address form and a registered user the
        // add-address screen. With it, a guest gets the form; a registered user goes to
        // BjsNoAddressFragment when there is no address, or to BjsAddressListFragment after the
        // current date and time are saved.
        delivery_select_address_btn.setOnClickListener(view1 -> {


            if (!checkLoyalty) {
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    deliveryDialogFragment.dismiss();
                    showDeliveryPopup();
                } else {
                    navigateToBjsAddAddressFragment();
                    deliveryDialogFragment.dismiss();
                }
            } else {
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    showDeliveryPopup();
                } else {
                    if (BjsApplication.Companion.getInstance().getAddress() == null) {
                        Fragment navigateScreen = new BjsNoAddressFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("frommenuItemsFragment", true);
                        BjsApplication.Companion.getInstance().setMyAccountFlag(false);
                        navigateScreen.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, navigateScreen).addToBackStack(null).commit();
                    } else {
                        SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txt_date.getText().toString(), getActivity());
                        Fragment navigateScreen = new BjsAddressListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromMyAddress", true);
                        bundle.putBoolean("frommenuItemsFragment", frommenuItemsFragment);
                        bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
                        navigateScreen.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, navigateScreen).addToBackStack(null).commitAllowingStateLoss();
                    }
                    deliveryDialogFragment.dismiss();
                }


            }
        });
        TextView txt_dinning_delivery = (TextView) view.findViewById(R.id.txt_dinning_delivery);
        txt_delivery_layout = (LinearLayout) view.findViewById(R.id.txt_delivery_layout);
        txt_dinning_delivery.setTypeface(georgiaBold);
        txt_getaddress_delivery = (TextView) view.findViewById(R.id.txt_getaddress_delivery);
        txt_getaddress_delivery.setTypeface(typefaceBook);
        txt_getaddress_delivery.setText("");
        txt_city_delivery = (TextView) view.findViewById(R.id.txt_city_delivery);
        txt_city_delivery.setTypeface(typefaceBook);
        txt_city_delivery.setText("");
        txt_zip_delivery = (TextView) view.findViewById(R.id.txt_zip_delivery);
        txt_zip_delivery.setTypeface(typefaceBook);
        txt_phone_delivery = (TextView) view.findViewById(R.id.txt_phone_delivery);
        txt_phone_delivery.setTypeface(typefaceBook);
        // The seek bar counts from zero, so its maximum is the limit minus one: a limit of 10
        // gives progress 0 to 9, shown as 1 to 10.
        txt_partysizenumber.setText(mPartySize + getString(R.string.w_find_people_maximum));
        seekBar.setMax(Integer.parseInt(mPartySize) - 1);
        // Registered user without the loyalty check: the loyalty address is shown, or the address
        // section hidden when there is none. The button always reads Add New Address.
        if (!BjsUtility.Companion.isGuestUser(getActivity()) && !checkLoyalty) {
            if (BjsApplication.Companion.getInstance().getLoyalityaddress() == null) {
                txt_dinning_delivery.setVisibility(View.GONE);
                txt_delivery_layout.setVisibility(View.GONE);
            } else {
                txt_delivery_layout.setVisibility(View.VISIBLE);
                txt_city_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getLoyalityaddress().getString("SelectedState").split("-")[0] + " ");
                txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("SelctedAddress"));
                txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("zipcode"));
                txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("selectedphone"));
            }
            delivery_select_address_btn.setText("Add New Address");
        } else if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            if (isprimary) {
                if (BjsApplication.Companion.getInstance().getAddress() != null) {
                    delivery_select_address_btn.setText("Change Address");
                    txt_city_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").split("-")[0] + " ");
                    txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"));
                    txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("zipcode"));
                    txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                }
            } else if (BjsApplication.Companion.getInstance().getAddress() != null) {
                delivery_select_address_btn.setText("Change Address");
                txt_city_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").split("-")[0] + " ");
                txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"));
                txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("zipcode"));
                txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

            } else {
                delivery_select_address_btn.setText("Add New Address");
                txt_delivery_layout.setVisibility(View.GONE);
                delivery_ll.setVisibility(View.GONE);
            }
        } else if (isprimary) {
            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                delivery_select_address_btn.setText("Change Address");
                String address = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
                String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                String zipCode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                if (BjsApplication.Companion.getInstance().getAddress() != null) {
                    guestUserContactNumber = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");
                } else {
                    guestUserContactNumber = "";
                }
                if (!TextUtils.isEmpty(guestUserContactNumber)) {
                    txt_phone_delivery.setText(guestUserContactNumber);
                }
                txt_city_delivery.setText(city + ", " + state + " ");
                txt_getaddress_delivery.setText(address);
                txt_zip_delivery.setText(zipCode);

            }
        } else if (BjsApplication.Companion.getInstance().getAddress() != null) {
            delivery_select_address_btn.setText("Change Address");
            String address = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
            String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
            String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            String zipCode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                guestUserContactNumber = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");
            } else {
                guestUserContactNumber = "";
            }
            if (!TextUtils.isEmpty(guestUserContactNumber)) {
                txt_phone_delivery.setText(guestUserContactNumber);
            }
            txt_city_delivery.setText(city + ", " + state + " ");
            txt_getaddress_delivery.setText(address);
            txt_zip_delivery.setText(zipCode);

        } else if (!TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""))) {
            // Guest user without an app address: fall back to the address saved in preferences
            txt_city_delivery.setText(String.format("%s, %s ",
                    SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""),
                    SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", "")));
            txt_getaddress_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""));
            txt_zip_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""));
            txt_phone_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""));
        } else {
            delivery_select_address_btn.setText("Add New Address");
            txt_delivery_layout.setVisibility(View.GONE);
            delivery_ll.setVisibility(View.GONE);
        }
        // Delivery uses neither the curbside rows nor the party-size rows.
        linearLayout_curbside.setVisibility(View.GONE);
        linearLayout_seekbar.setVisibility(View.GONE);
        liear_partysize.setVisibility(View.GONE);
        txt_deliverySavedAddress.setVisibility(View.VISIBLE);
        txt_deliverySavedAddress.setText("Delivery");
        txt_selectedlocation.setTypeface(typefaceBold);
        txt_orderaheadType.setTypeface(typefaceBold);
        txtroder.setTypeface(typefaceBook);
        txt_chooseydate.setTypeface(typefaceBook);
        txt_partysize.setTypeface(typefaceBook);
        txt_partysizenumber.setTypeface(typefaceBook);
        txt_deliverySavedAddress.setTypeface(typefaceMedium);
        // city and state here are the restaurant's, filled by getSiteDetails, not the delivery
        // address.
        String cityState = city + ", " + state;

        txt_locatinoid.setText(cityState);
        Button Btucontinuetomenu = (Button) view.findViewById(R.id.btu_continutomenu);
        Btucontinuetomenu.setText(getString(R.string.continue_menu));

        if (map == null) {
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }
        if (mHelper == null) {
            mHelper = new BjsDBOpenHelper(getActivity(), null);
        }

        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        daystring = Integer.toString(day);
        monthstring = Integer.toString(month + 1);
        hournew = hour;
        // Stored order date, or today when none is saved.
        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", BjsUtility.Companion.getCurrentDateString());
        txt_date.setTypeface(typefaceBook);
        txtorder.setTypeface(typefaceBook);
        txt_locatinoid.setTypeface(typefaceMedium);
        Btucontinuetomenu.setTypeface(typefaceBold);
        txt_seekbar.setTypeface(typefaceBook);
        // The date field shows the date from preferences, through getCurrentlySelectedDate.
        txt_date.setText(getCurrentlySelectedDate());
        // The dialog's date icon opens the picker under the same two flags and marks the change as
        // a delivery date change.
        btu_date.setOnClickListener(v -> {
            if (mdatebutton && mTimeutton) {
                deliveryDateSetFlag = true;
                showDatePickerDialog();
            }

        });
        // Source of the party size: a stored check-in value that is exactly empty leaves seek
        // empty. Any other check-in value, or none at all, uses the saved seekbar value, which
        // defaults to "1".
        if (SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null) != null) {
            if (Objects.requireNonNull(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null)).equalsIgnoreCase("")) {
                seek = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null);
            } else {
                seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
            }
        } else {
            seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
        }

        // A size like "4" sets progress 3 and a thumb label of 4. An empty size shows seekbartext,
        // with the thumb label taken from the current progress.
        if (seek != null && !TextUtils.isEmpty(seek)) {
            txt_seekbar.setText(seek);
            if (seek != null && !seek.equals("")) {
                int progress = Integer.parseInt(seek) - 1;
                seekBar.setProgress(progress);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }
        } else {
            if (seek == null || TextUtils.isEmpty(seek)) {
                txt_seekbar.setText(seekbartext);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }
        }

        // Every change saves the new size together with the opening time and the display date;
        // starting and stopping a drag save again.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {



            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean arg2) {
                seekbartext = "" + (progress + 1);
                txt_seekbar.setText(seekbartext);
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
                BjsViewUtility.setSeekBarThumbText(bar, Integer.toString(bar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
            }
        });
        // Continue saves and checks the date and time before closing.
        Btucontinuetomenu.setOnClickListener(view12 -> handleDeliveryPopupContinue());
    }



    /**
     * Saves order date and time and validates date for closure and closing delivery time of the store
     * if on the closure of the store then will not allow user to move ahead.
     */
    private void handleDeliveryPopupContinue() {
        try {
            // The menu label's date, not the dialog's, is saved with the current time.
            SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txt_date_menu.getText().toString(), getActivity());
            refreshTimerTime();
            date = txt_date.getText().toString();
            // For a time range "A - B", both B minus one minute and A are checked with
            // checkHolidayClosure. If either check is true, the holiday description is shown and
            // the dialog stays open.
            if (!getCurrentlySelectedTime().isEmpty() && getCurrentlySelectedTime().contains("-")) {
                if (BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()),
                        txt_date.getText().toString(), BjsUtility.Companion.getInstance().substractOneMinute(getCurrentlySelectedTime().split("-")[1].trim()))
                        || BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(),
                        txt_date.getText().toString(), getCurrentlySelectedTime().split("-")[0].trim())) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert(BjsUtility.Companion.getMHoliday_Description());
                    return;
                }
            }

            // Refuses to close while invalidDeliverytime is set.
            if (invalidDeliverytime) {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                return;
            }

            // Dismissed only after both checks pass.
            if (deliveryDialogFragment != null) {
                deliveryDialogFragment.dismiss();
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Party size popup to enter party size.
     */
    private void partySizePopup() {
        // No popup while waitlisted at this site, or while one is already showing.
        if(WaitListUtil.isInWaitList(getActivity(), msiteid)){
            return;
        }
        if (editPartySizeDialog != null && editPartySizeDialog.isShowing()) {
            return;
        }
        editPartySizeDialog = new Dialog(Objects.requireNonNull(getActivity()));
        editPartySizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editPartySizeDialog.setContentView(R.layout.edit_partysize_popup);
        TextView infoTitle = editPartySizeDialog.findViewById(R.id.info_title);
        TextView messageSecond = editPartySizeDialog.findViewById(R.id.common_message_second);
        // partSizeValue and seekBar now point into this dialog, replacing any seek bar from the
        // delivery dialog.
        partSizeValue = editPartySizeDialog.findViewById(R.id.party_size_value);
        Button acceptButton = editPartySizeDialog.findViewById(R.id.accept_btn);
        Button cancelButton = editPartySizeDialog.findViewById(R.id.cancel_btn);
        ImageView closeImage = editPartySizeDialog.findViewById(R.id.close_imageView);
        seekBar = editPartySizeDialog.findViewById(R.id.seekBarinorderhistory);
        TextView maxPeopleText = editPartySizeDialog.findViewById(R.id.txt_maxpepole);
        // Shows the site limit and sets the seek bar maximum to the limit minus one.
        maxPeopleText.setText(String.format("%s PEOPLE MAXIMUM. CALL FOR DETAILS.", mPartySize));
        seekBar.setMax((Integer.parseInt(mPartySize) - 1));

        infoTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        messageSecond.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        acceptButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        cancelButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        maxPeopleText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        // Needs seekBar, which was assigned just above; the bar is locked while waitlisted.
        disable_time_date();
        // A check-in size that is neither empty nor "1", such as "4", takes priority. Otherwise
        // the saved seekbar value is used; both default to "1".
        if(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1") != null)
{
    if(!Objects.requireNonNull(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1")).equalsIgnoreCase("") && !SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1").equalsIgnoreCase("1")){
        seek = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1");
    }else{
        seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar","1");
    }
 } else{
    seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar","1");
}

        // An empty size shows 1, with the thumb label taken from the current progress. A size like
        // "3" shows 3 and sets progress 2.
        if (seek == null || TextUtils.isEmpty(seek)) {
            if(seek == null || TextUtils.isEmpty(seek))
                partSizeValue.setText(" 1");
            BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
        }
        if(seek != null && !TextUtils.isEmpty(seek)) {
            partSizeValue.setText(String.format(" %s", seek));
            if (seek != null && !seek.equals("")) {
                int i = Integer.parseInt(seek) - 1;
                seekBar.setProgress(i);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
            }
        }
        // Dragging updates seekbartext and the shown text only; nothing is saved until accept.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbartext = "" + (progress + 1) ;
                partSizeValue.setText(String.format(" %s", seekbartext));
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Objects.requireNonNull(editPartySizeDialog.getWindow())
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        editPartySizeDialog.show();
        editPartySizeDialog.setCancelable(false);
        // Accept saves progress plus one, shows it on the menu label and closes. Cancel and close
        // leave the saved size as it was.
        acceptButton.setOnClickListener(v -> {
            seekbartext = "" + (seekBar.getProgress() + 1);
            text_label.setText(String.format("Party Size: %s", seekbartext));
            text_description.setText("(Click To Edit)");
            SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate,"", getActivity());
            editPartySizeDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> editPartySizeDialog.dismiss());
        closeImage.setOnClickListener(v -> editPartySizeDialog.dismiss());
    }

    /**
     * Checks that the shown date still works, reloads the categories, follows a change of site,
     * refreshes the party size or the delivery slots for the mode, and finally shows the date with
     * a two-digit year.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String savedTime = txt_date_menu.getText().toString();
            String maxTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
            // When requiresDateReset is true for the shown date, today is used, or tomorrow when
            // today needs a reset too. The date is saved and the timer rebuilt with its time
            // reset.
            if (BjsDateTimeUtils.requiresDateReset(savedTime, maxTime, msiteid)) {
                if (BjsDateTimeUtils.requiresDateReset(BjsUtility.Companion.getCurrentDateString(), maxTime, msiteid)) {
                    savedate = BjsUtility.Companion.getNextDayDateString();
                } else {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                }
                txt_date_menu.setText(savedate);
                saveDateTIME();
                initializeTimerLayout(true);
            } else {
                // A single time (no "-") that isInvalidTime rejects for the date: today and the
                // next rounded slot are used. resetTime is set before saveDateTIME, so that call
                // saves nothing, and holidayValidation uses savetime until handleHolidayDateTime
                // clears the flag.
                if (!txt_date_menu.getText().toString().isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                        !getCurrentlySelectedTime().contains("-") && BjsUtility.Companion.isInvalidTime(Objects.requireNonNull(getActivity()), msiteid,
                                txt_date_menu.getText().toString(), getCurrentlySelectedTime())) {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                    savetime = roundMinutesAndHour();
                    resetTime = true;
                    txt_date_menu.setText(savedate);
                    saveDateTIME();
                    initializeTimerLayout(true);
                } else if (!txt_date_menu.getText().toString().isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                        getCurrentlySelectedTime().contains("-") && Objects.requireNonNull(BjsUtility.Companion.getDateFromString(txt_date_menu.getText().toString())).before(new Date())) {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                    txt_date_menu.setText(savedate);
                    initializeTimerLayout(true);
                }
            }

            LinearLayout copyrigths = BjsMainActivity.Companion.getCopyrigths();
            Objects.requireNonNull(copyrigths).setVisibility(View.GONE);
            // Fetches or reads the categories and fills the grid.
            loadData();

            // Site to compare against: the saved site, or the group cart's site when the cart type
            // preference differs from the default my-order text.
            String siteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);

            if (!GroupOrderSharedPreference.getShoppingCartOrderType(Objects.requireNonNull(getActivity())).
                    getString("SHOPPING_CART_ORDER_TYPE", getActivity().getResources().getString(R.string.my_order_shopping_cart_text)).
                    equalsIgnoreCase(getString(R.string.my_order_shopping_cart_text))) {
                siteId = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity()).getSiteId();
            }
            // A different site: the next spinner callback is skipped, then customer status, the
            // location and the type list are loaded again.
            if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(msiteid) && !siteId.equalsIgnoreCase(msiteid)) {
                avoidSpinnerSelectionListener = true;
                msiteid = siteId;
                callCustomerStatusApi();
                GetSiteNameBySiteId(msiteid);
            }

            // getMode also refreshes msiteid from the saved site, along with the availability
            // flags.
            mode = getMode();

            if (mode.equalsIgnoreCase("Dine In")) {
                checkPartySize();
            }
            // In Delivery mode the slots for the shown date are refreshed, using the registered or
            // the guest customer id.
            if (mode.equalsIgnoreCase("Delivery")) {
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    String userId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                    GetDeliveryTimeList asnctask = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), userId, msiteid, getCurrentlySelectedDate().replace("/", "-"), true, showLoadingProgress);
                    asnctask.deliveryTimeListerner = this;
                    asnctask.execute();
                } else {
                    String userId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                    GetDeliveryTimeList asnctask = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), userId, msiteid, getCurrentlySelectedDate().replace("/", "-"), true, showLoadingProgress);
                    asnctask.deliveryTimeListerner = this;
                    asnctask.execute();
                }

            }
            // The label always ends up as a date with a two-digit year.
            txt_date_menu.setText(BjsUtility.Companion.getDateStringWithTwoDigitYear(txt_date_menu.getText().toString()));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Requests a new token with this fragment as the listener, so onGetAuthTokenListener runs
     * holidayValidation again. With no network, the network dialog is shown.
     */
    private void callAuthenticationAPI() {
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            new GetAuthenticationToken(Objects.requireNonNull(getActivity()), true, this, false).execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    /**
     * Loads the holidays once into the static cache, then checks the shown date and time against
     * them. A failed fetch requests a token, and the token callback runs this method again. While
     * resetTime is set, savetime is checked instead of the timer's time.
     */
    private void holidayValidation() {
        try {
            if (holidayEntityList == null) {
                // Starts a fetch only when none is running, and runs it on the thread pool so it
                // does not queue behind other AsyncTasks.
                if (bJsHolidayListTask == null || bJsHolidayListTask.getStatus() != AsyncTask.Status.RUNNING) {
                    bJsHolidayListTask = new GetBJsHolidayList(Objects.requireNonNull(getActivity()), true, (success, entities) -> {
                        if (success) {
                            try {

                                holidayEntityList = entities;
                                if (resetTime) {
                                    handleHolidayDateTime(entities, txt_date_menu.getText().toString(), savetime, false);
                                } else {
                                    handleHolidayDateTime(entities, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
                                }
                            } catch (Exception e) {
                                AppLog.Companion.print("MenuITems", e);
                            }

                        } else {
                            callAuthenticationAPI();
                        }
                    });
                    bJsHolidayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                try {
                    if (resetTime) {
                        handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), savetime, false);
                    } else {
                        handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
                    }
                } catch (Exception rte) {
                    // If the label's date fails, the stored date is tried instead.
                    handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A guest sends customer id "0" by default and loyalty id "0". The task is started only when
     * showLoadingProgress is false; its result reaches onGettingCustomerStatusP4Response.
     */
    private void callCustomerStatusApi() {
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            try {
                String userId, loyaltycardId;
                boolean result = BjsUtility.Companion.isGuestUser(getActivity());
                if (!result) {
                    userId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                    loyaltycardId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                } else {
                    userId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                    loyaltycardId = "0";
                }
                if (!showLoadingProgress) {
                    GetCustomerStatusP4Task customerStatusP4Task = new GetCustomerStatusP4Task(getActivity(), true, userId, loyaltycardId, msiteid, false, false);
                    customerStatusP4Task.setCustomerStatusResponseP4InterfaceObject(this);
                    customerStatusP4Task.execute();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }



    /**
     * Refreshes the site fields, then shows "city, state" in the header, or "Select Location" when
     * both are null. When all four flags are present, the type list is synced: available types are
     * appended if missing, unavailable ones removed, and a new adapter installed. Finally it loads
     * the site's party-size limit.
     */
    private void GetSiteNameBySiteId(String siteid) {
        getSiteDetails(siteid);
        if (city != null || state != null) {
            String fullAddresLine1 = city + ", " + state;
            if (!TextUtils.isEmpty(fullAddresLine1)) {
                // Long header text gets a smaller size: a 22-character line uses 13sp, and 20
                // characters or fewer use 14sp.
                if (fullAddresLine1.length() > 20) {
                    locationTv.setTextSize(13);
                } else {
                    locationTv.setTextSize(14);
                }
                locationTv.setText(fullAddresLine1);
            }
        } else
            locationTv.setText("Select Location");
        if ((deliveryavailable != null && curbsidavailable != null && serachstatelist != null)) {
            if(takeOutAvailable!= null && dineInAvailable != null){
                //Delivery related changes
                if (deliveryavailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Delivery"))
                        serachstatelist.add("Delivery");
                } else {
                    serachstatelist.remove("Delivery");
                }

                //Curbside related changes
                if (curbsidavailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Curbside"))
                        serachstatelist.add("Curbside");
                } else {
                    serachstatelist.remove("Curbside");
                }
                //DineIn related changes
                if (dineInAvailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Dine In")) {
                        serachstatelist.add("Dine In");
                    }
                } else {
                    serachstatelist.remove("Dine In");
                }

                //Take Out related changes
                if (takeOutAvailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Take Out")) {
                        serachstatelist.add("Take Out");
                    }
                } else {
                    serachstatelist.remove("Take Out");
                }
                setOrderTypeAdapter(serachstatelist);
            }
        }
        // The limit comes from the DB; null, empty or a single space falls back to "10".
        mPartySize = map.getDineInGuestLimit(siteid);
        if (mPartySize == null || mPartySize.equalsIgnoreCase(" ") || mPartySize.equalsIgnoreCase("") || mPartySize.isEmpty()) {
            // Default party size
            mPartySize = "10";
        }
    }


    /**
     * Reads only the first row for the site. It copies city, state, the flags and the curbside
     * hours into fields and saves the flags to preferences. With no rows, the previous values stay
     * in place.
     */
    private void getSiteDetails(String siteid) {
        List<SiteEntity> addressDetails = map.getAddressDetails(siteid);
        if (addressDetails != null) {
            try {
                if (addressDetails.size() > 0) {
                    city = addressDetails.get(0).getCity();
                    state = addressDetails.get(0).getState();
                    deliveryavailable = addressDetails.get(0).getDeliveryAvailable();
                    dineInAvailable =addressDetails.get(0).getDineInAvailable();
                    curbsidavailable = addressDetails.get(0).getCurbsideAvailable();
                    takeOutAvailable = addressDetails.get(0).getPickupAvailable();
                    open_time_Curbside = addressDetails.get(0).getCurbsideStartTime();
                    close_time_Curbside = addressDetails.get(0).getCurbsideEndTime();
                    SharedPreferenceData.saveCurbside(addressDetails.get(0).getCurbsideAvailable(), getActivity());
                    SharedPreferenceData.saveDelivery(addressDetails.get(0).getDeliveryAvailable(), getActivity());
                    SharedPreferenceData.saveDineIn(addressDetails.get(0).getDineInAvailable(), getActivity());
                    SharedPreferenceData.saveTakeOut(addressDetails.get(0).getPickupAvailable(), getActivity());
                }
            } catch(Exception e){
                logger.log(Level.ALL, "Unexpected Exception in processing!", e);
            }
        }


    }



    /**
     * Installs a fresh adapter over the list and selects the current mode again. indexOf returns
     * -1 when the mode is not in the list, and that value is passed to getPositionForOrderType.
     */
    private void setOrderTypeAdapter(ArrayList<String> searchstatelist) {
        try {
            CustomSpinnerAdapter stateAdapter = new CustomSpinnerAdapter(getActivity(), R.layout.custom_spinner_textview, searchstatelist);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ordertypeSpiner.setAdapter(stateAdapter);
            ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(searchstatelist.indexOf(mode), mode, ordertypeSpiner), false);
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Rebuilds the grid from all categories. It removes combos during a group order, then
     * categories hidden for the mode or whose first subcategory is hidden for it. setAdapter then
     * removes duplicates.
     */
    @SuppressWarnings("unused")
    private void dataFromDB() {
        ArrayList<BaseCategory> ArrCat = new ArrayList<>();
        if (!ArrCat.isEmpty()) {
            ArrCat.clear();
        }
        mode = getMode();
        ArrCat = mcategory.getAllCategoryId();

        // Combos are not offered for group orders
        if (!ArrCat.isEmpty() && txtgroupordername.getVisibility() == View.VISIBLE) {
            // The loops run backwards so that remove(i) does not shift entries still to be
            // visited: removing index 3 of 5 leaves indexes 0 to 2 unchanged.
            for (int i = ArrCat.size() - 1; i >= 0; i--) {
                    if (ArrCat.get(i).getCatDesc().equalsIgnoreCase("Combo")) {
                        ArrCat.remove(i);
                }
            }
        }

        if (!ArrCat.isEmpty()) {
            for (int i = ArrCat.size() - 1; i >= 0; i--) {
                if (isModeCategoryHidden(ArrCat.get(i), mode)) {
                    ArrCat.remove(i);
                } else {
                    if(checkAllSubCategoryIsNotAvailable(ArrCat.get(i).getCategoryId(),mode))
                        ArrCat.remove(i);
                }
            }
        }
        setAdapter(ArrCat);
    }

    /**
     * Hidden means the flag for the mode is "1". Other values, such as "2", keep the category,
     * which getImageResourceForNotAvailable then marks as unavailable. An unknown mode returns
     * false.
     */
    private boolean isModeCategoryHidden(BaseCategory baseCategory, String mode) {
        boolean  currentModeStatus = false;
       switch (mode) {
           case "Dine In":
                if( baseCategory.getDineInHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
               break;
           case "Curbside" :
                if( baseCategory.getCurbsideHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
           case "Take Out":
                if( baseCategory.getTakeoutHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
           case "Delivery" :
                if( baseCategory.getDeliveryHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
       }
       return currentModeStatus;
    }

    /**
     * The first subcategory of the category decides the result: its hidden flag for the mode.
     * With no such subcategory, or for an unknown mode, the result is false.
     */
    private boolean checkAllSubCategoryIsNotAvailable(String categoryId,String mode) {
        // All subcategories are read for every category checked, so the filter scans the whole
        // subcategory table once per category.
        ArrayList<SubBaseCategory> subBaseCategories = mcategory.getAllSubCategory();

        for (SubBaseCategory subBaseCategory : subBaseCategories) {
            if (!subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) continue;
            if(mode.equalsIgnoreCase("Dine In") ){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getDineInHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Curbside")) {
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getCurbsideHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Delivery")){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getDeliveryHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Take Out")){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getTakeoutHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Grid with three columns.
     */
    private void initialize(View view) {
        gridMenuView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 3);
        gridMenuView.setLayoutManager(gridLayout);
    }

    /**
     * Fetches categories when the DB has none or stageflag is set, and registers this fragment and
     * loadData as the fetch's callbacks. With no network it shows the dialog. stageflag is cleared
     * even offline, so the next call reads the DB. Otherwise, when showLoadingProgress is set,
     * customer status and holidays are requested and the grid is built from the DB.
     */
    private void loadData() {
        if (((mcategory != null) && (mcategory.getAllCategoryId().size() == 0)) || stageflag) {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                AsyncCategories categories = new AsyncCategories(Objects.requireNonNull(getActivity()), true);
                categories.execute("");
                categories.setCategoryItem(this);
                categories.setLoadAsyncData(() -> loadData());

                if (this.showLoadingProgress) {
                    callCustomerStatusApi();

                    new GetBJsHolidayList(getActivity(), true).execute();
                }

            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            stageflag = false;
        } else {
            if (this.showLoadingProgress) {
                callCustomerStatusApi();

                new GetBJsHolidayList(Objects.requireNonNull(getActivity()), true).execute();
            }

            dataFromDB();

        }

    }
    /**
     * The fetched list itself is not used; the grid is rebuilt from the DB instead.
     */
    @Override
    public void onCategories(ArrayList<CategoryEntity> categories) {
        dataFromDB();
    }

    private  ArrayList<SubBaseCategory> removeDuplicatesSubCategory(List<SubBaseCategory> arrayList) {
        try {
            // The set records names already seen, compared ignoring case, and the list keeps the
            // first entry for each name in insertion order. An exception gives null instead of a
            // list.
            Set<SubBaseCategory> set = new TreeSet<>(new Comparator<SubBaseCategory>() {
                public int compare(SubBaseCategory subBaseCategory1, SubBaseCategory subBaseCategory) {
                    return subBaseCategory1.getSubName().compareToIgnoreCase(subBaseCategory.getSubName());
                }
            });

            ArrayList<SubBaseCategory> result = new ArrayList<>();
            for (SubBaseCategory subBaseCategory : arrayList) {
                if (set.add(subBaseCategory)) {
                    result.add(subBaseCategory);
                }
            }
            return result;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return null;
    }

    private  ArrayList<BaseCategory> removeDuplicates(ArrayList<BaseCategory> arrayList) {
        ArrayList<BaseCategory> categories = new ArrayList<>();

        try {
            // Same insertion-order handling as above, keyed on category id ignoring case. An
            // exception returns null, which then reaches the adapter.
            Set<BaseCategory> set = new TreeSet<>(new Comparator<BaseCategory>() {
                public int compare(BaseCategory o1, BaseCategory o2) {
                    return o1.getCategoryId().compareToIgnoreCase(o2.getCategoryId());
                }
            });

            for (BaseCategory baseCategory : arrayList) {
                if (set.add(baseCategory)) {
                    categories.add(baseCategory);
                }
            }

            // For example, [A, 9999, B] becomes [9999, A, B]; the other entries keep their order.
            BaseCategory category =  null;

            // Move the category with id "9999" to the front
            for(BaseCategory category1 : categories){
                if("9999".equals(category1.getCategoryId())){
                    category = category1;
                    break;
                }
            }
            if(category != null){
                categories.remove(category);
                categories.add(0,category);
            }
            return categories;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return null;
    }

    /**
     * Always a new adapter; removing duplicates keeps the first entry for each category id.
     */
    private void setAdapter(ArrayList<BaseCategory> mCategories) {
        recyclerView_Adapter = new CategoryRecyclerViewAdapter(getActivity(), removeDuplicates(mCategories));
        gridMenuView.setAdapter(recyclerView_Adapter);
    }

    /**
     * A null entity means a personal order, so the saved cart count is used; otherwise the group
     * cart count. Null, empty or "0" are passed on as "", so "0" gives "" while "3" stays "3".
     */
    private void showShoppingCartCount(GO_GetGroupOrderEntity go_getGroupOrderEntity) {
        String count = SharedPreferenceData.getSCItemCount(getActivity()).getString("SCItemCount", null);
        if (go_getGroupOrderEntity == null) {
            if (count == null || count.equalsIgnoreCase("") || count.equalsIgnoreCase("0")) {
                count = "";
            }
        } else {
            count = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(Objects.requireNonNull(getActivity()));
            if (count == null || count.equalsIgnoreCase("") || count.equalsIgnoreCase("0")) {
                count = "";
            }
        }

        if(getActivity() != null)
            ((BjsMainActivity) getActivity()).updateShoppingCartIcon(count, false,true);
    }



    /**
     * Formats a zero-based month into the labels. Year 2031, month 0 and day 5 give "01/05/31 " on
     * txt_date_menu, and on txt_date too for delivery, while mDisplaydate and savedate keep the
     * full year, "01/05/2031 ". Always returns 0.
     */
    public int populateSetDate(int year, int month, int day) {
        String strDay = Integer.toString(day);
        if (strDay.length() == 1)
            strDay = "0" + strDay;
        String strMonth = Integer.toString(month + 1);
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        String strYear = Integer.toString(year);
        if (strYear.length() == 4) {
            strYear = strYear.substring(2, 4);
        }
        String formattedDate = strMonth + "/" + strDay + "/" + strYear + " ";
        Log.d("formattedDate", "::" + formattedDate);

        // typeofmode must be non-null when this runs.
        if (typeofmode.equalsIgnoreCase("Delivery")) {
            if (txt_date != null)
                txt_date.setText((strMonth + "/" + strDay + "/"
                        + strYear + " "));
        }
        txt_date_menu.setText((strMonth + "/" + strDay + "/"
                + strYear + " "));
        String dayVal = ((day < 10) ? "0" + day : "" + Integer.toString(day));
        String monthVal = ((month < 9) ? "0" + (month + 1) : "" + strMonth);
        String yearVal = "" + year;
        mDisplaydate = monthVal + "/" + dayVal + "/" + yearVal
                + " ";
        savedate = monthVal + "/" + dayVal + "/" + yearVal
                + " ";


        return 0;

    }


    /*************************
     * Mode Menu
     *********************************/

    private String getMode() {
        try {
            if (map == null) {
                map = new BJSRestaurantDB(getActivity());
                map.open();
            }
            msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            List<SiteEntity> addressDetails = map.getAddressDetails(msiteid);
            if (addressDetails != null) {
                if (addressDetails.size() > 0) {
                    deliveryavailable = addressDetails.get(0).getDeliveryAvailable();
                    curbsidavailable = addressDetails.get(0).getCurbsideAvailable();
                    dineInAvailable =addressDetails.get(0).getDineInAvailable();
                    takeOutAvailable = addressDetails.get(0).getPickupAvailable();

                    SharedPreferenceData.saveCurbside(curbsidavailable, getActivity());
                    SharedPreferenceData.saveDelivery(deliveryavailable, getActivity());
                    SharedPreferenceData.saveDineIn(dineInAvailable, getActivity());
                    SharedPreferenceData.saveTakeOut(takeOutAvailable, getActivity());
                }
            }
            if (Utility.INSTANCE.getToggleStatusForGroupOrder()) {
                return GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(Objects.requireNonNull(getActivity())).getString("GroupOrdertype", "Dine In");
            } else {
                return Utility.INSTANCE.getOrderMode(Objects.requireNonNull(getActivity()));
            }
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
        return "";

    }

    /**
     * Looks up the site's hours for the weekday of the shown date, as "opening::closing"; "11:00
     * AM::10:00 PM" sets timezoneTiming to "11:00 AM". The curbside window takes these hours when
     * the site has none. A result without "::" throws, is logged, and leaves the old values.
     */
    public void dateFromServer() {
        try {
            String date = txt_date_menu.getText().toString();
            Calendar selectedDateCalender = BjsUtility.Companion.getInstance().getSelectedDateCalender(date);

            // Result has the form "<opening>::<closing>"
            String openingClosingTime = BjsUtility.Companion.getOpeningClosingTime(Objects.requireNonNull(getActivity()),msiteid, selectedDateCalender.get(Calendar.DAY_OF_WEEK));
            timezoneTiming = openingClosingTime.split("::")[0];
            String closingTime = openingClosingTime.split("::")[1];

            if (TextUtils.isEmpty(open_time_Curbside) || TextUtils.isEmpty(close_time_Curbside))
            {
                open_time_Curbside = timezoneTiming;
                close_time_Curbside= closingTime;
            }
        }catch (Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }


    }


    /**
     * Dialog for an existing dine-in order. Back and outside touches do not close it, only the
     * close image or the underlined link, which opens BjsOrderHistoryFragment. The spinner is set
     * back to the saved mode at once.
     */
    private void showorderhistroypop() {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_move_order);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(false);

        TextView txt1 = dialog.findViewById(R.id.rewardpoint_text_message);
        TextView txt2 = dialog.findViewById(R.id.rewardpoint_text_message2);
        TextView txt3 = dialog.findViewById(R.id.rewardpoint_text_message3);
        TextView txt4 = dialog.findViewById(R.id.rewardpoint_text_message4);
        TextView txt5 = dialog.findViewById(R.id.rewardpoint_text1);
        txt5.setPaintFlags(txt5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ImageView img_cancel = dialog.findViewById(R.id.img_close);

        img_cancel.setOnClickListener(v -> dialog.dismiss());
        txt5.setOnClickListener(v -> {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            BjsOrderHistoryFragment fragment = new BjsOrderHistoryFragment();
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            dialog.dismiss();
        });

        txt4.setTypeface(typefaceBook);
        txt1.setTypeface(typefaceBook);
        txt2.setTypeface(typefaceBook);
        txt3.setTypeface(typefaceBook);
        txt5.setTypeface(typefaceBold);
        changeSpinnerStatus();

    }



    /**
     * Selects the spinner entry for the saved mode with spinnerClick and dineindialog cleared.
     * Dine In goes to index 0; the others are looked up by name, which gives 0 when the type is
     * missing.
     */
    private void changeSpinnerStatus() {
        mode = getMode();
        if (mode != null) {
            if (mode.equalsIgnoreCase("Dine In")) {
                dineindialog = false;
                spinnerClick = false;
                ordertypeSpiner.setSelection(0, false);
            } else if (mode.equalsIgnoreCase("Take Out")) {
                spinnerClick = false;
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Take Out"), false);
                dineindialog = false;
                typeofmode = "Take Out";
            } else if (mode.equalsIgnoreCase("Curbside")) {
                dineindialog = false;
                spinnerClick = false;
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);
                typeofmode = "Curbside";
            } else if (mode.equalsIgnoreCase("Delivery")) {
                dineindialog = false;
                spinnerClick = false;
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);
                typeofmode = "Delivery";
            }
        }
    }

    /**
     * Guest address form: pre-filled from the saved guest preferences, checked as the user types,
     * and given a state list fetched from the server. Continue compares the form with the
     * pre-filled values to tell whether the address changed, and starts validation for a complete
     * address.
     */
    private void showDeliveryPopup() {
        Context context = getActivity();
        deliveryDialog = new Dialog(context);
        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.delivery_popup);
        deliveryDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        deliveryDialog.show();
        deliveryDialog.setCancelable(true);
        deliveryDialog.setCanceledOnTouchOutside(true);

        TextView deliveryAddressTitle = deliveryDialog
                .findViewById(R.id.delivery_address_title);
        TextView requiredTextView = deliveryDialog
                .findViewById(R.id.required_textview);
        street_address_first = deliveryDialog
                .findViewById(R.id.street_address_first);
        street_address_second = deliveryDialog
                .findViewById(R.id.street_address_second);
        city_guestUser = deliveryDialog.findViewById(R.id.city);
        phone_guest_user = deliveryDialog.findViewById(R.id.phone_guest_user);
        state_id = deliveryDialog.findViewById(R.id.state_id);
        zip_guest_user = deliveryDialog.findViewById(R.id.zip_guest_user);

        ImageView closeImageView = deliveryDialog
                .findViewById(R.id.close_imageView);
        location_dropdown_icon = (ImageView) deliveryDialog
                .findViewById(R.id.location_dropdown_icon);

        progressbar = (ProgressBar) deliveryDialog
                .findViewById(R.id.progressbar);
        continueButton = (Button) deliveryDialog
                .findViewById(R.id.continue_button_id);

        street_address_first.setHint(Html
                .fromHtml("Street Address 1<font color='#b02c2c'><sup>*</sup></font>"));
        city_guestUser.setHint(Html
                .fromHtml("City<font color='#b02c2c'><sup>*</sup></font>"));
        state_id.setPrompt(Html.fromHtml("State <font color='#b02c2c'>*</font>"));
        zip_guest_user.setHint(Html
                .fromHtml("Zip Code<font color='#b02c2c'><sup>*</sup></font>"));
        phone_guest_user.setHint(Html
                .fromHtml("Phone<font color='#b02c2c'><sup>*</sup></font>"));

        stateName_abbreviated = new ArrayList<>();
        totalStateNamesArrayList = new ArrayList<>();

        deliveryAddressTitle.setTypeface(georgiaBold);
        street_address_first.setTypeface(typefaceBook);
        street_address_second.setTypeface(typefaceBook);
        city_guestUser.setTypeface(typefaceBook);
        phone_guest_user.setTypeface(typefaceBook);
        zip_guest_user.setTypeface(typefaceBook);
        requiredTextView.setTypeface(typefaceBook);
        continueButton.setTypeface(typefaceBold);

        String address_guest_user_firststreet = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "streetAddressOne", "");
        String address_guest_user_secondstreet = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "streetAddressTwo", "");
        String address_guest_user_city = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "city", "");
        String address_guest_user_state = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "state", "");
        String address_guest_user_zip = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "zipcode", "");
        String address_guest_user_phone = SharedPreferenceData
                .getAddressForGuestUser(getActivity()).getString(
                        "phonenumber", "");

        // The form is pre-filled only when street, city and zip were all saved; those values also
        // become the baseline for detecting a change.
        if (!TextUtils.isEmpty(address_guest_user_firststreet)) {
            if (!TextUtils.isEmpty(address_guest_user_city)) {
                if (!TextUtils.isEmpty(address_guest_user_zip)) {

                    street_address_first.setText(address_guest_user_firststreet);
                    street_address_second
                            .setText(address_guest_user_secondstreet);
                    city_guestUser.setText(address_guest_user_city);
                    zip_guest_user.setText(address_guest_user_zip);

                    prevFirstStreet = address_guest_user_firststreet;
                    prevSecondStreet = address_guest_user_secondstreet;
                    prevCity = address_guest_user_city;
                    if (!TextUtils.isEmpty(address_guest_user_state)) {
                        prevState = address_guest_user_state;
                    }
                    prevZipcode = address_guest_user_zip;
                }
            }
        }

        if (!TextUtils.isEmpty(address_guest_user_phone)) {
            phone_guest_user.setText(address_guest_user_phone);
            prevPhoneNumber = address_guest_user_phone;
        }
        // Only the first character of each insertion is checked, and a non-digit rejects it. A
        // digit inserted at offset 3 or 7 gets a "-" in front, and insertions at offset 12 or
        // later are dropped. Typing ten digits therefore gives groups of 3, 3 and 4, 12 characters
        // in all, which is the LengthFilter cap.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.length() > 0) {
                {
                    if (!Character.isDigit(source.charAt(0))) {
                        return "";
                    }
                    if (dstart == 3 || dstart == 7) {
                        return "-" + String.valueOf(source);
                    } else if (dstart >= 12) {
                        return "";
                    }
                }
            }
            return null;
        };
        phone_guest_user.setFilters(new InputFilter[]{filter,
                new InputFilter.LengthFilter(12)});
        phone_guest_user.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The continue button stays disabled until the phone has exactly 12 characters.
                if (!isPhoneNumberValid(s.toString())) {
                    disableContinueButton();
                } else {
                    validationEditText();
                }

            }
        });

        // Changes to street, city and zip all check the form again.
        street_address_first.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                validationEditText();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        city_guestUser.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                validationEditText();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zip_guest_user.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                validationEditText();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The progress indicator replaces the dropdown icon until onGetStateNameItemList swaps
        // them back.
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            progressbar.setVisibility(ProgressBar.VISIBLE);
            location_dropdown_icon.setVisibility(View.GONE);
            Context context1 = getActivity();
            GetStateListAsyncTask getStateListAsyncTask = new GetStateListAsyncTask(
                    context1, true, true);
            getStateListAsyncTask.setStateListItemListInterfaceObject(this);
            getStateListAsyncTask.execute();
        } else {
            BjsUtility.Companion
                    .displayNetworkAccessibleDialog(getActivity());
        }

        // Hides the keyboard when the touch is released; returning false lets the spinner open as
        // usual.
        state_id.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(city_guestUser.getWindowToken(), 0);
            }
            return false;
        });
        state_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // Remembers the selection and checks the form again.
                positionOfItemInStateSpinner = state_id
                        .getSelectedItemPosition();
                validationEditText();

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        closeImageView.setOnClickListener(v -> deliveryDialog.dismiss());

        // Reads the form, then compares each field with its saved counterpart where that
        // counterpart is non-empty; any difference marks the address as changed.
        continueButton.setOnClickListener(v -> {
            firstStreet = street_address_first.getText().toString();
            secondStreet = street_address_second.getText().toString();
            guestUserCity = city_guestUser.getText().toString();
            guestUserZipCode = zip_guest_user.getText().toString();
            guestUserContactNumber = phone_guest_user.getText().toString();
            if (state_id.getSelectedItem() != null) {
                guestUserState = state_id.getSelectedItem().toString();
            }
            boolean isSameAddress = true;

            if (!TextUtils.isEmpty(prevFirstStreet)) {
                if (!prevFirstStreet.equals(firstStreet)) {
                    isSameAddress = false;
                }
            }
            if (!TextUtils.isEmpty(prevSecondStreet)) {
                if (!prevSecondStreet.equals(secondStreet)) {
                    isSameAddress = false;
                }
            }

            if (!TextUtils.isEmpty(prevCity)) {
                if (!guestUserCity.equals(prevCity)) {
                    isSameAddress = false;
                }
            }
            if (!TextUtils.isEmpty(prevZipcode)) {
                if (!guestUserZipCode.equals(prevZipcode)) {
                    isSameAddress = false;
                }
            }
            if (!TextUtils.isEmpty(prevState)) {
                if (!guestUserState.equals(prevState)) {
                    isSameAddress = false;
                }
            }
            if (!TextUtils.isEmpty(prevPhoneNumber)) {
                if (!guestUserContactNumber.equals(prevPhoneNumber)) {
                    isSameAddress = false;
                }
            }

            // If all four required fields are empty, only an alert shows. Otherwise the form
            // closes, and a changed address reopens the delivery popup.
            if (TextUtils.isEmpty(firstStreet)
                    && TextUtils.isEmpty(guestUserCity)
                    && TextUtils.isEmpty(guestUserState)
                    && TextUtils.isEmpty(guestUserZipCode)) {
                BjsUtility.Companion
                        .setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Please fill all mandatory delivery fields.");
            } else {
                deliveryDialog.dismiss();
                if (!isSameAddress) {
                    if (deliveryDialogFragment != null) {
                        deliveryDialogFragment.dismiss();
                        showDeliveryModePopUp();
                    }
                }
            }
            String getCustomerId = SharedPreferenceData
                    .getGuestUserCustomerId(getActivity()).getString(
                            "customerIdGuestUser", "0");
            String getLoyaltyId = SharedPreferenceData
                    .getGuestUserLoyaltyId(getActivity()).getString(
                            "loyaltyIdGuestUser", "0");

            // Validation starts only when street, city, state and zip are all non-empty.
            if (!TextUtils.isEmpty(firstStreet)) {
                if (!TextUtils.isEmpty(guestUserCity)) {
                    if (!TextUtils.isEmpty(guestUserState)) {
                        if (!TextUtils.isEmpty(guestUserZipCode)) {
                            verifyValidAddress(getCustomerId, getLoyaltyId,
                                    firstStreet, secondStreet, guestUserCity,
                                    guestUserState, guestUserZipCode,
                                    guestUserContactNumber);
                        }
                    }
                }

            }
            BjsUtility.Companion.hideKeyboardFrom(getActivity(),
                    continueButton);
        });

        BjsUtility.Companion.hideKeyboardFrom(getActivity(),
                continueButton);
    }

    /**
     * Grey background and no clicks until validationEditText enables the button again.
     */
    private void disableContinueButton() {
        continueButton.setBackgroundResource(R.drawable.menubutton);
        continueButton.setClickable(false);
        continueButton.setEnabled(false);
    }

    /**
     * Exactly 12 characters, the length of a ten-digit number with its two dashes.
     */
    private boolean isPhoneNumberValid(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 12;
    }

    /**
     * Enables continue only when street, city and zip are filled, a real state (not the "State"
     * placeholder) is chosen, the zip has at least 5 characters and the phone at least 10. A zip
     * such as "1234" moves focus to the zip field and disables the button. An empty phone is reset
     * to "" and focused.
     */
    private void validationEditText() {
        if (!TextUtils.isEmpty(street_address_first.getText().toString())) {
            if (!TextUtils.isEmpty(city_guestUser.getText().toString())) {
                if (!TextUtils.isEmpty(zip_guest_user.getText().toString())) {
                    if (state_id.getSelectedItem() != null
                            && !TextUtils.isEmpty(state_id.getSelectedItem()
                            .toString())) {
                        if (state_id.getSelectedItem() != null
                                && !state_id.getSelectedItem().toString()
                                .contains("State")) {
                            if (!TextUtils.isEmpty(zip_guest_user.getText()
                                    .toString())) {
                                if (zip_guest_user.getText().toString().length() < 5) {
                                    zip_guest_user.requestFocus();
                                    disableContinueButton();
                                } else if (TextUtils.isEmpty(phone_guest_user
                                        .getText().toString())) {
                                    phone_guest_user.setText("");
                                    phone_guest_user.requestFocus();
                                    disableContinueButton();
                                } else if (phone_guest_user.getText().toString()
                                        .length() < 10) {
                                    phone_guest_user.requestFocus();
                                    disableContinueButton();
                                } else {
                                    continueButton
                                            .setBackgroundResource(R.drawable.buttoncurve);
                                    continueButton.setClickable(true);
                                    continueButton.setEnabled(true);
                                }
                            }
                        } else {
                            disableContinueButton();
                        }
                    } else {
                        disableContinueButton();
                    }
                } else {
                    disableContinueButton();
                }
            } else {
                disableContinueButton();
            }
        } else {
            disableContinueButton();
        }
    }

    /**
     * Party size comes from the check-in value unless that value is "1", in which case the saved
     * seekbar value is used. It stores the size, the current time and the label date both for
     * order-ahead and for order submission, but only while resetTime is false.
     */
    public void saveDateTIME() {

        String checkIn_partysize = SharedPreferenceData.getCheckInAvailable(
                getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
        String seekBarValue;
        if (checkIn_partysize.equalsIgnoreCase("1")) {
            seekBarValue = SharedPreferenceData.getSaveOrderAhead(
                    getActivity()).getString("seekbar", "1");
        } else {
            seekBarValue = SharedPreferenceData.getCheckInAvailable(
                    getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
        }

        if (!resetTime) {

            SharedPreferenceData.saveOrderahead(seekBarValue,
                    getCurrentlySelectedTime(), txt_date_menu.getText()
                            .toString(), "", getActivity());

            SharedPreferenceData.saveForSubmitOrder(
                    getCurrentlySelectedTime(), txt_date_menu.getText()
                            .toString(), getActivity());

        }
    }

    /**
     * Marks the flow as order-ahead in the application before showing BjsAddAddress on the back
     * stack.
     */
    private void navigateToBjsAddAddressFragment() {
        BjsApplication.Companion.getInstance().setIsfromorderhead(true);
        Fragment fragment = new BjsAddAddress();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    // The seek bar is locked while the user is on the wait list
    private void disable_time_date() {

        if (WaitListUtil.isInWaitList(getActivity(), msiteid)) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }
    }

    /**
     * Returns the stored order time while it still fits, otherwise a replacement. A range ("-") is
     * kept for Delivery. For other modes it becomes the next rounded slot, or the time
     * validStartingTimeInFutureDate derives from the opening time when deliveryFlag is set and the
     * label date is after now; an unparsable label keeps the range. A single time that
     * isInvalidTime rejects, or no time at all, becomes the next rounded slot.
     */
    private String getUserSelectedTime() {
        String userTime = SharedPreferenceData.getForSubmitOrder(
                getActivity()).getString("ordertime", null);

        // Derived from the opening time in timezoneTiming, which is empty until dateFromServer has
        // run.
        String currentTime = BjsUtility.Companion.getFormattedTime(timezoneTiming);
        String validStartingTimeInFuture = BjsUtility.Companion
                .validStartingTimeInFutureDate(currentTime);

        if (userTime != null && !userTime.isEmpty()) {
            if (userTime.contains("-")) {
                if (typeofmode.equalsIgnoreCase("Delivery")) {
                    return userTime;
                } else {
                    String givenDateString = txt_date_menu.getText().toString();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "MM/dd/yy", Locale.getDefault());
                    try {
                        Date strDate = simpleDateFormat.parse(givenDateString);
                        if (!deliveryFlag) {
                            userTime = roundMinutesAndHour();
                        } else if (strDate.after(new Date())) {
                            userTime = validStartingTimeInFuture;
                        } else {
                            userTime = roundMinutesAndHour();
                        }

                    } catch (ParseException e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
            } else {
                if (!txt_date_menu.getText().toString().isEmpty()) {
                    if (!userTime.contains("-")) {
                        if (BjsUtility.Companion.isInvalidTime(getActivity(), msiteid, txt_date_menu.getText().toString(), userTime)) {
                            userTime = roundMinutesAndHour();
                        }
                    }
                }
            }
        } else {
            userTime = roundMinutesAndHour();
        }

        return userTime;
    }

    /**
     * A flag value of "2" for the mode maps to that mode's not-available drawable. Anything else
     * gives 0, which callers treat as available.
     */
    private int getImageResourceForNotAvailable(BaseCategory mBaseCategory,
                                                String mode) {
        switch (mode) {
            case "Dine In":
                if (mBaseCategory.getDineInHidden().equalsIgnoreCase("2")) {
                    return R.drawable.not_available_dine_in;
                }
                break;

            case "Take Out":
                if (mBaseCategory.getTakeoutHidden().equalsIgnoreCase("2")) {
                    return R.drawable.not_available_takeout;
                }
                break;

            case "Curbside":
                if (mBaseCategory.getCurbsideHidden().equalsIgnoreCase("2")) {
                    return R.drawable.not_available_curbside;
                }
                break;

            case "Delivery":
                if (mBaseCategory.getDeliveryHidden().equalsIgnoreCase("2")) {
                    return R.drawable.not_available_delivery;
                }
                break;

        }
        return 0;
    }


    /**
     * Builds the state spinner with a "State" placeholder at index 0. A saved state at index 4 of
     * the name list is therefore selected at position 5, and a saved state that is not found
     * (index -1) selects the placeholder. An empty server list adds an error entry instead. On
     * failure the network dialog shows and the progress indicator stays.
     */
    @Override
    public void onGetStateNameItemList(boolean isSuccess, String errorMsg, List<Data> dataList) {
        if (isSuccess) {
            progressbar.setVisibility(View.GONE);
            location_dropdown_icon.setVisibility(View.VISIBLE);
            if (dataList.size() != 0) {
                stateName_abbreviated.clear();
                totalStateNamesArrayList.clear();
                totalStateNamesArrayList.add(0,"State");
                for (int i = 0; i < dataList.size(); i++) {
                    stateName_abbreviated.add(dataList.get(i).getStateName());
                    totalStateNamesArrayList.add(dataList.get(i).getStateName());
                }
            } else {
                totalStateNamesArrayList.add("Error from Server");
            }
            if (getActivity() != null) {
                CustomSpinnerAdapterGuestUser stateSpinner = new CustomSpinnerAdapterGuestUser(getActivity(), R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 15.0F);
                stateSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                state_id.setAdapter(stateSpinner);
                String getChoosenState = SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state","");
                if (!TextUtils.isEmpty(getChoosenState)) {
                    positionOfItemInStateSpinner = stateName_abbreviated.indexOf(getChoosenState);
                    state_id.setSelection(positionOfItemInStateSpinner + 1);
                } else {
                    positionOfItemInStateSpinner=0;
                }
            }
        } else {
            // Call Network Accessible Dialog
            // When error occurred
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    /**
     * For each customer entry, the JSON strings for fun facts, the state list and the cancel
     * reasons are parsed into Utility, then the order list decides the check-in state. Afterwards
     * the party-size button is updated for the waitlist state.
     */
    @Override
    public void onGettingCustomerStatusP4Response(boolean isSuccess, String errorMsg, CustomerDataEntityP4[] customerStatusResponse) {
        try {
            if (customerStatusResponse != null) {
                if (customerStatusResponse.length > 0) {
                    for (CustomerDataEntityP4 customerStatusResponsei : customerStatusResponse) {
                        Gson gson = new Gson();
                        if (customerStatusResponsei.getFunFacts() != null && !TextUtils.isEmpty(customerStatusResponsei.getFunFacts())) {
                            Utility.INSTANCE.setQuoteList(gson.fromJson(customerStatusResponsei.getFunFacts(), FunFactsList[].class));
                        }
                        if (customerStatusResponsei.getBeerClubStateList() != null && !TextUtils.isEmpty(customerStatusResponsei.getBeerClubStateList())) {
                            Utility.INSTANCE.setStateList(gson.fromJson(customerStatusResponsei.getBeerClubStateList(), StateList[].class));
                        }
                        if (customerStatusResponsei.getBeerClubCancelReason() != null && !TextUtils.isEmpty(customerStatusResponsei.getBeerClubCancelReason())) {
                            Utility.INSTANCE.setBeerClubCancelReasonList(gson.fromJson(customerStatusResponsei.getBeerClubCancelReason(), BeerClubCancelReasonList[].class));
                        }
                        String storeOrderList = customerStatusResponsei.getOrderList();
                        ExperienceTracker experienceTracker = null;
                        try {
                            // An order list that cannot be parsed leaves experienceTracker null,
                            // and the loop is skipped.
                            experienceTracker = gson.fromJson(storeOrderList, ExperienceTracker.class);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                        if (!storeOrderList.equalsIgnoreCase("")) {
                            if (experienceTracker != null) {
                                List<OrderList> orderList = experienceTracker.getOrderList();
                                // Each order at this site of type DineIn or Dine In sets
                                // showOrderlistmode; any other order clears it. The first order at
                                // this site of type empty or "DineIn" ends the loop: check-in id
                                // "0" is stored as "Checkin", any other as "no", and its party
                                // size is saved and shown for Dine In. Each non-matching order
                                // stores the default check-in values and rechecks the party size.
                                for (int i = 0; i < orderList.size(); i++) {
                                    if ((orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && orderList.get(i).getOrderType().equalsIgnoreCase("DineIn")) || (orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && orderList.get(i).getOrderType().equalsIgnoreCase("Dine In"))) {
                                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(orderList.get(i).getOrderType());
                                    } else {
                                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(null);
                                    }
                                    if ((orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && orderList.get(i).getCheckInId().equalsIgnoreCase("0") && (orderList.get(i).getOrderType().equalsIgnoreCase("") || orderList.get(i).getOrderType().equalsIgnoreCase("DineIn")))) {
                                        BjsApplication.Companion.getInstance().setShowOrderlistmode(orderList.get(i).getOrderType());
                                        SharedPreferenceData.setCheckInAvailable("Checkin", orderList.get(i).getSiteId(), orderList.get(i).getCheckInId(), orderList.get(i).getOrderType(), orderList.get(i).getOrderId(), orderList.get(i).getWaitListId(), orderList.get(i).getPartySize(), getActivity());
                                        if (!TextUtils.isEmpty(orderList.get(i).getPartySize())) {
                                            seekbartext = orderList.get(i).getPartySize();
                                            if (text_label!=null&&!TextUtils.isEmpty(typeofmode) && typeofmode.equalsIgnoreCase("Dine In")) {
                                                text_label.setText(String.format("Party Size: %s", orderList.get(i).getPartySize()));
                                            }
                                            SharedPreferenceData.saveSeekBarProgress(seekbartext, getActivity());
                                        }
                                        break;
                                    } else if ((orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && !orderList.get(i).getCheckInId().equalsIgnoreCase("0") && (orderList.get(i).getOrderType().equalsIgnoreCase("") || orderList.get(i).getOrderType().equalsIgnoreCase("DineIn")))) {
                                        BjsApplication.Companion.getInstance().setShowOrderlistmode(orderList.get(i).getOrderType());
                                        SharedPreferenceData.setCheckInAvailable("no", orderList.get(i).getSiteId(), orderList.get(i).getCheckInId(), orderList.get(i).getOrderType(), orderList.get(i).getOrderId(), orderList.get(i).getWaitListId(), orderList.get(i).getPartySize(), getActivity());
                                        if (!TextUtils.isEmpty(orderList.get(i).getPartySize())) {
                                            seekbartext = orderList.get(i).getPartySize();
                                            if (text_label!=null&&!TextUtils.isEmpty(typeofmode) && typeofmode.equalsIgnoreCase("Dine In")) {
                                                text_label.setText(String.format("Party Size: %s", orderList.get(i).getPartySize()));
                                            }
                                            SharedPreferenceData.saveSeekBarProgress(seekbartext, getActivity());
                                        }
                                        break;
                                    } else {
                                        SharedPreferenceData.setCheckInAvailable("no", msiteid, "0", "DineIn", "0", "0", "1", getActivity());
                                        mode = getMode();
                                        if (mode.equalsIgnoreCase("Dine In")) {
                                            checkPartySize();
                                        }
                                    }
                                }
                            }
                        } else {
                            // No order list means no dine-in order; the application's waitlist
                            // state chooses between "CheckedIN" and the default "no".
                            Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(null);
                            if (TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !BjsApplication.Companion.getInstance().isWaitListAvailable()) {
                                SharedPreferenceData.setCheckInAvailable("no", msiteid, "0", "DineIn", "0", "0", "1", getActivity());
                            } else {
                                SharedPreferenceData.setCheckInAvailable("CheckedIN", msiteid, "1", "waitlist", "0", "0", "1", getActivity());
                            }
                            mode = getMode();
                            if (mode.equalsIgnoreCase("Dine In")) {
                                checkPartySize();
                            }
                        }
                    }
                    handleDineInPartySizeButton();
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
    /**
     * A saved size above the site limit falls back to "1", which is saved; "12" with a limit of
     * "10" becomes "1". The label then shows the size with the edit hint. Both values must parse
     * as integers.
     */
    private void checkPartySize(){
        SharedPreferences sharedPreferences = SharedPreferenceData.getSaveOrderAhead(getActivity());
        seekbartext = sharedPreferences.getString("seekbar", "1");
        if(!TextUtils.isEmpty(seekbartext)&&!TextUtils.isEmpty(mPartySize)) {
            if(Integer.parseInt(seekbartext) > Integer.parseInt(mPartySize)){
                seekbartext = "1";
                SharedPreferenceData.saveOrderahead("1", timezoneTiming, mDisplaydate, "",getActivity());
            }
        }
        if (seekbartext == null) {
            text_label.setText(String.format("Party Size: %d", 1));
        } else {
            text_label.setText(String.format("Party Size: %s", seekbartext));
        }
        text_description.setText("(Click To Edit)");
    }

    /**
     * Uses the application context when none is given. Does nothing while an alert is showing or
     * when the message is empty. Both buttons only dismiss.
     */
    private void showAlert(String message, Context context) {
        if (context == null)
            context = BjsApplication.Companion.getInstance();
        if (commonDialog != null && commonDialog.isShowing())
            return;
        if (context != null) {
            if (!TextUtils.isEmpty(message)) {
                commonDialog = new Dialog(context);
                commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                commonDialog.setContentView(R.layout.common_alert_popup);
                // Set dialog title
                TextView common_message =  commonDialog.findViewById(R.id.common_message);
                TextView titleText =  commonDialog.findViewById(R.id.info_title);
                titleText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "georgiaz.ttf"));
                common_message.setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf"));
                titleText.setText("Alert");
                common_message.setText(message);
                Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                commonDialog.show();
                commonDialog.setCancelable(false);
                Button dialogButton = (Button) commonDialog.findViewById(R.id.ok_btn);
                ImageView closeImageView = commonDialog.findViewById(R.id.close_imageView_without_title);
                closeImageView.setVisibility(View.VISIBLE);
                dialogButton.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "Gotham-Bold.ttf"));
                closeImageView.setOnClickListener(view -> commonDialog.dismiss());
                dialogButton.setOnClickListener(view -> commonDialog.dismiss());
            }
        }
    }

    /**
     * method to verify Address
     *
     * @param addressLine1 deliver address
     * @param city         city
     * @param state        state
     * @param zipCode      zipCode
     * @param phoneNumber  phoneNumber
     * @param email        email
     * @param firstName    User FIRST NAME
     * @param lastName     User LAST NAME
     */
    @SuppressLint("SetTextI18n")
    private void verifyValidAddress(String addressLine1, String city, String state,
                                    String zipCode, String phoneNumber,
                                    String email, String firstName, String lastName) {
        // Validation runs asynchronously. The listener adds a final period when the message lacks
        // one, so "Not a valid phone number" matches the check below.
        ValidateDeliveryAddressAsync validateMyDeliveryAsync = new ValidateDeliveryAddressAsync(
                Objects.requireNonNull(getActivity()), addressLine1, city, msiteid,
                state, zipCode, phoneNumber, email, firstName, lastName, false);
        validateMyDeliveryAsync.setValidateAddressListener((isValidated, message) -> {
            String msg = message;
            if (!msg.endsWith(".")) {
                msg = msg + ".";
            }
            // On failure the form shows again with an alert; the phone message uses this
            // fragment's showAlert, any other message BjsUtility's.
            if (!isValidated) {
                if (msg.equalsIgnoreCase("Not a valid phone number.")) {
                    if (deliveryDialog != null) {
                        deliveryDialog.show();
                    }
                    showAlert(msg, getActivity());
                } else {
                    if (deliveryDialog != null) {
                        deliveryDialog.show();
                    }
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert(msg);
                }
            } else {
                // On success the form closes, the entered address fills the dialog's address
                // section, and the Utility guest address, cut to 16 characters, appears on the
                // menu label.
                if (deliveryDialog != null)
                    deliveryDialog.dismiss();
                txt_delivery_layout.setVisibility(View.VISIBLE);
                delivery_select_address_btn.setText("Change Address");
                txt_city_delivery.setText(String.format("%s, %s ", guestUserCity, guestUserState));
                txt_getaddress_delivery.setText(firstStreet);
                txt_zip_delivery.setText(guestUserZipCode);
                txt_phone_delivery.setText(guestUserContactNumber);
                String getGuestDeliveryAddress_ = Utility.INSTANCE.getGuestDeliveryAddress(Objects.requireNonNull(getActivity()));

                text_label.setText("Delivery Address");
                text_description.setText(String.format("%s...", getGuestDeliveryAddress_.substring(0, Math.min(getGuestDeliveryAddress_.length(), 16))));
                // A guest's Select address closed the popup, and only a changed address shows it
                // again: the popup shows again here, built with the address just taken.
                if (deliveryDialogFragment == null || !deliveryDialogFragment.isAdded()) {
                    showDeliveryModePopUp();
                }
            }
        });
        validateMyDeliveryAsync.execute();
    }

    /**
     * Called by the date dialog. It updates both date labels and the hours, fetches delivery slots
     * again when the choice came from a delivery control, then settles the time for holidays and
     * validity.
     */
    @Override
    public void onDateSelected(String date) {
        try {
            if (txt_date_menu != null) {
                txt_date_menu.setText(date);
            }
            if (txt_date != null) {
                txt_date.setText(date);
            }
            dateFromServer();
            if (deliveryDateSetFlag) {
                if (mode.contentEquals("Delivery")) {
                    if (deliveryavailable != null && deliveryavailable.equalsIgnoreCase("1")) {
                        String customerId;
                        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                            SharedPreferences sharedPreferences = SharedPreferenceData.getCreateAccountDetails(getActivity());
                            customerId = sharedPreferences.getString("customerid", "0");

                        } else {
                            SharedPreferences sharedPreferences = SharedPreferenceData.getGuestUserCustomerId(getActivity());
                            customerId = sharedPreferences.getString("customerIdGuestUser", "0");
                        }
                        GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), customerId, msiteid, getCurrentlySelectedDate().replace("/", "-"), false, false);
                        getDeliveryTimeList.deliveryTimeListerner = this;
                        getDeliveryTimeList.execute();
                    }
                }
            }

            SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());

            // Holidays loaded and not Delivery: a future date re-initializes the timer hours and
            // is checked from the opening time, or from the curbside start for Curbside; today's
            // date is checked with the stored time.
            if (holidayEntityList != null && !mode.equalsIgnoreCase("Delivery")) {
                if (BjsUtility.Companion.isFutureDate(date)) {
                    /*
                    Scenario 1:- Reinitialization of the time for a future date
                     */
                    if (!mode.equalsIgnoreCase("Curbside")) {
                        if (bjsTimeSelectionFragment != null) {
                            bjsTimeSelectionFragment.reinitializeOpeningClosingTime(date);
                        }
                        handleHolidayDateTime(holidayEntityList, date, timezoneTiming, false);
                    } else {
                        /*
                        Handling for Curbside time
                         */
                        if (bjsTimeSelectionFragment != null) {
                            bjsTimeSelectionFragment.reinitializeOpeningClosingTime(date);
                        }
                        handleHolidayDateTime(holidayEntityList, date, open_time_Curbside, false);
                        if (bjsTimeSelectionFragment != null) {
                            bjsTimeSelectionFragment.refreshTime(this.date);
                        }
                    }
                } else {
                    if (!BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), date, getCurrentlySelectedTime(), mode, msiteid, "Delivery", false, 0, false)) {
                        /*
                        Scenario 2:- Selected time is not valid, fall back to the current time
                         */
                        try {
                            handleHolidayDateTime(holidayEntityList, date, BjsUtility.Companion.getCurrentTime(), false);
                            if (bjsTimeSelectionFragment != null) {
                                bjsTimeSelectionFragment.refreshTime(date);
                            }
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                    } else {
                        /*
                         Scenario 3:- Selected date and time are valid, save them for the order.
                         */
                        SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), date, getActivity());
                        SharedPreferenceData.saveForLastValidSubmitOrder(getCurrentlySelectedTime(), date, getActivity());
                    }
                }
            } else {
                // Delivery, or no holidays loaded: a past date is saved as it is and the timer
                // told; a future date with slots is checked from the first slot in validator mode;
                // any other date is checked from the current time.
                if (BjsUtility.Companion.isPastDate(date)) {
                    saveDateTIME();
                    notifyTimerOnDateChange();
                } else if (BjsUtility.Companion.isFutureDate(date) && allDeliveryTimeList.size() > 0) {
                    notifyTimerOnDateChange();
                    handleHolidayDateTime(holidayEntityList, date, allDeliveryTimeList.get(0).getDeliveryTime(), true);
                } else {
                    notifyTimerOnDateChange();
                    handleHolidayDateTime(holidayEntityList, date, getCurrentlySelectedTime(), false);
                }
            }
        } catch (NullPointerException e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }




    /**
     * Adjusts the date passed in with an order type; a dateType containing "Today" swaps in
     * today's date. Three cases reset the timer: requiresDateReset is true for the date; a single
     * time is rejected by isInvalidTime, which also sets savetime to the next slot; or a range
     * time, or Delivery, falls on a date before today. Otherwise nothing changes.
     */
    private void callMethod(String setDate, String dateType) {
        if (BjsDateTimeUtils.requiresDateReset(setDate, BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()), msiteid)) {
            if (dateType.contains("Today")) {
                setDate = BjsUtility.Companion.getCurrentDateString();
            }
            savedate = setDate;
            txt_date_menu.setText(setDate);
            saveDateTIME();
            initializeTimerLayout(true);
        } else if (!setDate.isEmpty() && (!getCurrentlySelectedTime().isEmpty()) && (!getCurrentlySelectedTime().contains("-")) && isInvalidTime(getCurrentlySelectedTime())) {
            try {
                if (dateType.contains("Today")) {
                    setDate = BjsUtility.Companion.getCurrentDateString();
                }
                savetime = BjsDateTimeUtils.getNextRoundOffTimeSlot();
                savedate = setDate;
                txt_date_menu.setText(setDate);
                saveDateTIME();
                initializeTimerLayout(true);
            } catch (Exception e) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e);
            }
        } else if (!setDate.isEmpty() && (getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-") || ordertype.equalsIgnoreCase("Delivery"))) {
            if (Objects.requireNonNull(BjsUtility.Companion.getDateFromString(setDate)).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                if (dateType.contains("Today")) {
                    setDate = BjsUtility.Companion.getCurrentDateString();
                }
                savedate = setDate;
                txt_date_menu.setText(setDate);
                saveDateTIME();
                initializeTimerLayout(true);
            }
        }
    }

    /**
     * Applies an order type chosen elsewhere. "DineIn" and "Dine In" are treated alike, and any
     * value not listed is handled as Delivery. The third argument is tested for "Today", which is
     * also how callMethod uses it.
     */
    @Override
    public void onOrderTypeSet(String orderType, String orderDate, String orderTime) {
        switch (orderType) {
            case "DineIn":
            case "Dine In":
                partySizePopup();
                handleOrderTypeChange("Dine In");
                ordertypeSpiner.setSelection(0, true);
                SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                callMethod(orderDate, orderTime);
                break;
            case "Take Out":
                handleOrderTypeChange("Take Out");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Take Out"), false);
                SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());
                callMethod(orderDate, orderTime);
                break;
            case "Curbside":
                carDescriptionPopup();
                handleOrderTypeChange("Curbside");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);
                SharedPreferenceData.saveModeSelect("Curbside", "2", getActivity());
                callMethod(orderDate, orderTime);
                break;
            default:
                // Delivery skips callMethod: the label date is set directly, to today when
                // orderTime contains "Today", and then saved.
                handleOrderTypeChange("Delivery");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);
                if (orderTime.contains("Today")) {
                    txt_date_menu.setText(BjsUtility.Companion.getCurrentDateString());
                    if (txt_date != null) {
                        txt_date.setText(BjsUtility.Companion.getCurrentDateString());
                    }
                } else {
                    txt_date_menu.setText(orderDate);
                    if (txt_date != null) {
                        txt_date.setText(orderDate);
                    }
                }
                SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
                saveDateTIME();
                break;
        }
    }

    /**
     * An empty list drops the cached slots. Otherwise the list replaces allDeliveryTimeList; an
     * API response is cached, while a result that is not from the API shows msg with a final
     * period.
     */
    @Override
    public void onDeliveryTimeList(boolean isApiresponse, String msg, List<DeliveryAllTimeList> responce) {
        if (responce != null && responce.size() == 0) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            SharedPreferenceData.removeCachedTimeSlots(getContext());
        } else {
            allDeliveryTimeList = responce;
            if (isApiresponse) {
                setupDeliveryTimeFromApi();
            } else {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
               if(msg!=null&&!msg.endsWith("."))
               {
                   msg=msg+".";
               }
                if(msg!=null) {
                    BjsUtility.Companion.showAlert(msg);
                }
            }
        }
    }

    private void setupDeliveryTimeFromApi() {
        if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
            SharedPreferenceData.storeDeliveryTimeList(getContext(), allDeliveryTimeList);
        }
    }


    /**
     * False when the date or the slot is empty, or when isValidClosingTime accepts the slot.
     * Otherwise the slot is invalid if it is earlier than now plus the minimum lead time. MINUTE
     * may be set past 59, and the lenient Calendar rolls it over: at 6:50 with a 15-minute lead
     * the limit is 7:05, so 7:00 is invalid.
     */
    private boolean isInvalidTime(String timeSlot) {
        boolean result;
        if (txt_date_menu.getText().toString().isEmpty() || timeSlot.isEmpty()) {
            result = false;
        } else if (BjsUtility.Companion.isValidClosingTime(Objects.requireNonNull(getActivity()), msiteid, txt_date_menu.getText().toString(), timeSlot)) {
            logger.log(Level.INFO,"Unexpected Exception in processing!",false);
            result = false;
        } else {
            Date setSelectedDate = BjsUtility.Companion.getDateFromString(txt_date_menu.getText().toString(), timeSlot);
            Calendar calendarClient = Calendar.getInstance();
            calendarClient.set(Calendar.MINUTE, (calendarClient.get(Calendar.MINUTE) + BjsDateTimeUtils.getMinAheadTime()));
            result = setSelectedDate.before(calendarClient.getTime());
        }
        return result;
    }


    // Moves the selected date/time off a holiday, falling back to the last valid order time or the next slot after the holiday.
    private void handleHolidayDateTime(List<? extends HolidayEntity> holidayEntityList, String holidayDate, String currentMenuTime, boolean isHolidayValidator) {
        // Fallback pair: the last valid time and date, which default to now and today.
        String lastValidTime = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvalidtime", BjsUtility.Companion.getCurrentTime());
        String lastValidDate = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvaliddate", BjsUtility.Companion.getCurrentDateString());
        // mode is refreshed too, and resetTime cleared, so later saves go through.
        String orderType = mode = getMode();
        resetTime = false;
        try {
            // Delivery times are ranges "A - B"; A is checked first, then B, with
            // isSelectedTimeFallsOnHoliday.
            if (orderType.equalsIgnoreCase("Delivery")) {
                if (TextUtils.isEmpty(lastValidTime)) {
                    if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                        lastValidTime = allDeliveryTimeList.get(0).getDeliveryTime();
                    }
                }


                Pair<Boolean, String> bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, getCurrentlySelectedTime().split("-")[0].trim());
                if (!bjsPair.getFirst()) {
                    bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, getCurrentlySelectedTime().split("-")[1].trim());
                }
                if (bjsPair.getFirst()) {
                    if (!isHolidayValidator)
                    {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert(bjsPair.getSecond());
                    }
                    // isCurrent stays true unless checkHolidayClosure is true for both ends of the
                    // last valid slot; in that case it becomes the validity of the end time.
                    boolean isHoliday = BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()), lastValidDate, lastValidTime.split("-")[0].trim()) && BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), lastValidDate, lastValidTime.split("-")[1].trim());
                    if (isHoliday)
                    {
                        BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate, lastValidTime.split("-")[0].trim(), ordertype, msiteid, null, false, 0, false);
                    }
                    boolean isCurrent = true;
                    if (isHoliday)
                    {
                        isCurrent = BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate, lastValidTime.split("-")[1].trim(), ordertype, msiteid, null, false, 0, false);
                    }
                    // Goes back to the last valid date and time and, when slots are loaded,
                    // remembers that slot's index.
                    if (isCurrent) {
                        savedate = lastValidDate;
                        if (txt_date != null) {
                            txt_date.setText(lastValidDate);
                        }
                        txt_date_menu.setText(savedate);
                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, savedate, getActivity());
                        updateNewDateTime(savedate, lastValidTime, false);

                        if (allDeliveryTimeList.size() > 0) {
                            int index = Integer.parseInt(Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime));
                            SharedPreferenceData.saveSelectedDeliverySlot(String.valueOf(index), getActivity());
                        }
                    } else {
                        // Otherwise takes the first time after the holiday, tried with A and then
                        // with B. A date more than 30 days ahead is replaced by today, and the
                        // time kept is the last valid one.
                        Pair<Boolean, Pair<String, String>> bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[0].trim());
                        if (!bjsPair1.getFirst()) {
                            bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[1].trim());
                        }
                        if (bjsPair1.getFirst()) {
                            String postHolidayTime;
                            if (!isHolidayValidator)
                            {
                                BjsUtility.Companion.setCurrentContext(getActivity());
                                BjsUtility.Companion.showAlert(bjsPair.getSecond());
                            }
                            savedate = bjsPair1.getSecond().getFirst();
                            postHolidayTime = lastValidTime;
                            if (BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(), savedate) > 30) {
                                savedate = BjsUtility.Companion.getCurrentDateString();
                            }

                            if (txt_date != null) {
                                txt_date.setText(savedate);
                            }
                            if (txt_date_menu != null) {
                                txt_date_menu.setText(savedate);
                            }
                            SharedPreferenceData.saveForSubmitOrder(postHolidayTime, savedate, getActivity());
                            updateNewDateTime(savedate, lastValidTime, false);

                            if (allDeliveryTimeList.size() > 0) {
                                int index = Integer.parseInt(Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime));
                                SharedPreferenceData.saveSelectedDeliverySlot(String.valueOf(index), getActivity());
                            }

                        }
                    }
                } else {
                    // No holiday: the current range becomes the last valid one and is saved.
                    if (txt_date != null) {
                        SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date.getText().toString(), getActivity());
                        SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date.getText().toString(), getActivity());
                    }
                    SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    SharedPreferenceData.saveForSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    updateNewDateTime(txt_date_menu.getText().toString(), currentMenuTime, false);
                }
            } else {
                // Single time: the stored submit pair is first set to the last valid one, and the
                // branches below overwrite it, except when no post-holiday time is found.
                Pair<Boolean, String> bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, currentMenuTime);
                SharedPreferenceData.saveForSubmitOrder(lastValidTime, lastValidDate, getActivity());
                boolean isCurrent = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), lastValidDate, lastValidTime, ordertype, msiteid, null, false, 0, false);
                if (bjsPair.getFirst()) {
                    if (!isHolidayValidator)
                    {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(bjsPair.getSecond());
                    }
                    // Holiday, but the last valid pair is still valid: the screen goes back to it.
                    if (isCurrent) {
                        savedate = lastValidDate;
                        txt_date_menu.setText(lastValidDate);
                        if (txt_date != null) {
                            txt_date.setText(savedate);
                        }
                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, savedate, getActivity());
                       updateNewDateTime(lastValidDate, lastValidTime, false);
                    } else {
                        // Holiday with no usable fallback: the post-holiday date and time are
                        // used, or today with the current time when that date is more than 30 days
                        // ahead. The timer update is delayed.
                        Pair<Boolean, Pair<String, String>> bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), currentMenuTime);
                        if (bjsPair1.getFirst()) {
                            String postHolidayDate, postHolidayTime;
                            postHolidayDate = bjsPair1.getSecond().getFirst();
                            postHolidayTime = bjsPair1.getSecond().getSecond();
                            if (BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(), postHolidayDate) > 30) {
                                savedate = BjsUtility.Companion.getCurrentDateString();
                                if (txt_date != null) {
                                    txt_date.setText(savedate);
                                }
                                txt_date_menu.setText(savedate);
                                SharedPreferenceData.saveForSubmitOrder(currentMenuTime, savedate, getActivity());
                                updateNewDateTime(savedate, currentMenuTime, true);
                            } else {
                                savedate = postHolidayDate;
                                if (txt_date != null) {
                                    txt_date.setText(postHolidayDate);
                                }
                                txt_date_menu.setText(postHolidayDate);
                                SharedPreferenceData.saveForSubmitOrder(postHolidayTime, savedate, getActivity());
                                updateNewDateTime(postHolidayDate, postHolidayTime, true);
                            }
                          }
                    }
                } else {
                    // Not a holiday: the chosen date and time are kept as both the current and the
                    // last valid pair.
                    savedate = holidayDate;
                    if (txt_date != null) {
                        txt_date.setText(savedate);
                    }
                    txt_date_menu.setText(savedate);
                    SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    SharedPreferenceData.saveForSubmitOrder(currentMenuTime, savedate, getActivity());
                   updateNewDateTime(savedate, currentMenuTime, false);
                }
            }
        } catch (Exception ex) {
           AppLog.Companion.print("Menu Screen", ex);
        }
    }


    /**
     * With isDely set, the timer update is posted 1000 ms later on the calling thread's looper.
     * Without a timer, a new one is built and the given date and time are not passed on.
     */
    private void updateNewDateTime(String postHolidayDate, String postHolidayTime, boolean isDely) {
        if (bjsTimeSelectionFragment != null) {
             if (isDely){
                 new Handler().postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(postHolidayDate, postHolidayTime),1000);
            }else {
                bjsTimeSelectionFragment.updateNewDateTime(postHolidayDate, postHolidayTime);
            }
        } else {
            initializeTimerLayout(false);
        }
    }


    /**
     * Called by the timer after the user picks a time; once holidays are loaded, they are checked
     * against the new time.
     */
    @Override
    public void onTimeSelected() {
        try {
            if (holidayEntityList != null) {
                handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
            }
        } catch (Exception e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!",e);
        }
    }

    /**
     * The timer's view now exists, so its time can be read, and holiday validation starts here.
     */
    @Override
    public void onViewCreated() {
        holidayValidation();
    }

    /**
     * Token refreshed after a failed holiday fetch; the fetch is tried again.
     */
    @Override
    public void onGetAuthTokenListener() {
        holidayValidation();
    }


    /**
     * Inner class, so it reads fragment state: the mode through getMode on every bind, plus
     * txt_favorites and item. Each cell shows the name, the image, a not-available overlay for the
     * mode and a today-special caption.
     */
    public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {
        private final Context mContext;
        private final ArrayList<BaseCategory> mCategoriesList;

        CategoryRecyclerViewAdapter(Context context, ArrayList<BaseCategory> phones) {
            mContext = context;
            mCategoriesList = phones;
        }

        @NonNull
        @Override
        public CategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.bjs_category_sub, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryRecyclerViewAdapter.ViewHolder holder, final int position) {
            // Writes the fragment's item field, which therefore holds the last bound category.
            item = mCategoriesList.get(position);
            holder.txtTitle.setText(item.getName());
            // The 9999 category stores its name for the click handler and shows no overlay or
            // caption.
            if (item.getCategoryId().equalsIgnoreCase("9999")) {
                txt_favorites = item.getName();
                holder.notAvailableImage.setVisibility(View.GONE);
                holder.today_special_starBuzz.setVisibility(View.GONE);
            } else {
                // getMode runs here and again below on every bind, each time reading the DB and
                // preferences.
                if (getImageResourceForNotAvailable(item, getMode()) != 0) {
                    holder.notAvailableImage.setBackgroundResource(getImageResourceForNotAvailable(item, getMode()));
                    holder.notAvailableImage.setVisibility(View.VISIBLE);
                } else
                    holder.notAvailableImage.setVisibility(View.GONE);
                // The caption shows only when the caption and the caption days are both set and
                // checkMenuItemsTodaysSpecial accepts the days.
                if (!TextUtils.isEmpty(item.getCatCaption())
                        && !TextUtils.isEmpty(item.getCatCaptionDays())
                        && BjsUtility.Companion.getInstance().checkMenuItemsTodaysSpecial(getActivity(), item.getCatCaptionDays())) {
                    holder.today_special_starBuzz.setVisibility(View.VISIBLE);
                    holder.today_special_starBuzz.setText(item.getCatCaption());
                } else {
                    holder.today_special_starBuzz.setVisibility(View.GONE);
                }
            }
            // No memory or HTTP caching, so every bind loads the image from the network again,
            // with no_images as the placeholder and the error image.
            PicassoTrustAll.getInstance().load(item.getCatUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.no_images).error(R.drawable.no_images).into(holder.imageItem);
            // The click goes on the overlay when the category is marked not available for the
            // mode, otherwise on the image.
            if (getImageResourceForNotAvailable(item, getMode()) != 0) {
                holder.notAvailableImage.setOnClickListener(new OnImageClickListener(position));
            } else {
                holder.imageItem.setOnClickListener(new OnImageClickListener(position));
            }
        }

        @Override
        public int getItemCount() {
            return mCategoriesList.size();
        }

        /**
         * Looks up the cell views once and sets their fonts from the fragment's typefaces.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            TextView today_special_starBuzz;
            ImageView imageItem;
            ImageView notAvailableImage;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.name);
                txtTitle.setTypeface(typefaceMedium);
                imageItem = itemView.findViewById(R.id.img_cat);
                notAvailableImage = itemView.findViewById(R.id.not_available_iv);
                today_special_starBuzz = itemView.findViewById(R.id.cat_star_buzz_textview);
                today_special_starBuzz.setTypeface(typefaceBold);
            }

        }

        /**
         * Remembers the adapter position at bind time.
         */
        private class OnImageClickListener implements View.OnClickListener {
            private final int position;

            OnImageClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                // Reads the category's subcategories, removes duplicate names and, during a group
                // order, removes combos. The first entry chooses the route: category 9999 opens
                // BjsFavoritesOrderHistoryTabsfragment, an empty subcategory id opens the item
                // list (or ComboSpecialFragment for a combo), and anything else opens
                // MenuItemSubCategoriesFragment. An empty or null list throws and is logged, so
                // the tap has no effect.
                try {
                    final Fragment fragmenttransaction;
                    String fragmentTransactionTag;
                    @SuppressWarnings("UnnecessaryLocalVariable") final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.this;
                    Objects.requireNonNull(bjsMenuItemsFragment.getActivity());
                    v.startAnimation(AnimationUtils.loadAnimation(bjsMenuItemsFragment.getActivity().getApplicationContext(), R.anim.scale_animation));
                    // No mode yet: the type fields default to Dine In with code "0".
                    if (mode == null || mode.equalsIgnoreCase("")) {
                        typeofmode = "Dine In";
                        posi = "0";
                    }
                    final List<SubBaseCategory> subBaseCategories = removeDuplicatesSubCategory(mcategory.getAllSubCategoriesId(mCategoriesList.get(position).getCategoryId()));
                    if (!subBaseCategories.isEmpty() && txtgroupordername.getVisibility() == View.VISIBLE) {
                        for (int i = subBaseCategories.size() - 1; i >= 0; i--)
                            if (subBaseCategories.get(i).getSubCatDesc().equalsIgnoreCase("Combo")) {
                                subBaseCategories.remove(i);
                            }
                    }
                    if (subBaseCategories.get(0).getCategoryId().equalsIgnoreCase("9999")) {
                        stageflag = false;
                        BjsApplication.Companion.getInstance().setOrderhistorytitle(true);
                        fragmenttransaction = new BjsFavoritesOrderHistoryTabsfragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("Favorites_orderhistory", txt_favorites);
                        fragmenttransaction.setArguments(bundle);
                        getFragmentManager().beginTransaction().
                                replace(R.id.frame_container, fragmenttransaction, getActivity().getResources().getString(R.string.favorites_fragment)).addToBackStack(null).commit();

                    } else if (subBaseCategories.get(0).getSubCategoryId().equalsIgnoreCase("")) {

                        // The first row of this lookup decides between the combo screen and the
                        // plain list.
                        final ArrayList<BaseCategory> data = mcategory.getAllCategoryComboId(mCategoriesList.get(position).getCategoryId());

                        stageflag = false;

                        BjsMenuItemlistFragment.Companion.setStageflagformenulist(false);
                        fragmentTransactionTag = getActivity().getResources().getString(R.string.menu_item_list_fragment);
                        if (data.get(0).getCatDesc().equalsIgnoreCase("Combo")) {
                            fragmentTransactionTag = getActivity().getResources().getString(R.string
                                    .combo_fragment_tag);
                            fragmenttransaction = new ComboSpecialFragment();
                            item = mCategoriesList.get(position);
                        } else
                            fragmenttransaction = new BjsMenuItemlistFragment();
                        // The arguments carry the category id and name, the four per-mode hidden
                        // flags and the image URL; the same bundle is also stored in the
                        // application through setcomboName.
                        final Bundle bundle = new Bundle();
                        bundle.putString("CATEGORYID", mCategoriesList.get(position).getCategoryId());
                        BjsApplication.Companion.getInstance().setSetcategory(mCategoriesList.get(position).getCategoryId());
                        bundle.putString("CATEGORYIDFORINSERTION", mCategoriesList.get(position).getCategoryId());
                        bundle.putString("CATEGORYNAME", mCategoriesList.get(position).getName());
                        bundle.putString("vaiueid", "catog");
                        bundle.putString("NOT_AVAILABLE_DINE-IN", mCategoriesList.get(position).getDineInHidden());
                        bundle.putString("NOT_AVAILABLE_TAKE_OUT", mCategoriesList.get(position).getTakeoutHidden());
                        bundle.putString("NOT_AVAILABLE_CURBSIDE", mCategoriesList.get(position).getCurbsideHidden());
                        bundle.putString("NOT_AVAILABLE_DELIVERY", mCategoriesList.get(position).getDeliveryHidden());
                        bundle.putString("COMBOIMAGEURL", mCategoriesList.get(position).getCatUrl());
                        bundle.putString("MenuCategoryName", mCategoriesList.get(position).getName());
                        bundle.putString("EDIT_COMBO", "");
                        bundle.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                        SharedPreferenceData.saveCategoryIdDetails(mCategoriesList.get(position).getCategoryId(), getActivity());
                        BjsApplication.Companion.getInstance().setcomboName(bundle);
                        fragmenttransaction.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragmenttransaction, fragmentTransactionTag).addToBackStack(null).commit();

                    } else {
                        stageflag = false;
                        @SuppressWarnings("UnnecessaryLocalVariable") final MenuItemSubCategoriesFragment menuItemSubCategoriesFragment = new MenuItemSubCategoriesFragment();
                        @SuppressWarnings("UnnecessaryLocalVariable") final Bundle bundle = new Bundle();
                        // The list is passed as Serializable; removeDuplicatesSubCategory returns
                        // an ArrayList, which satisfies the cast.
                        bundle.putSerializable("SUBCATEGORY", (Serializable) subBaseCategories);
                        bundle.putString("CATEGORYNAME", mCategoriesList.get(position).getName());
                        bundle.putString("NOT_AVAILABLE_DINE-IN", mCategoriesList.get(position).getDineInHidden());
                        bundle.putString("NOT_AVAILABLE_TAKE_OUT", mCategoriesList.get(position).getTakeoutHidden());
                        bundle.putString("NOT_AVAILABLE_CURBSIDE", mCategoriesList.get(position).getCurbsideHidden());
                        bundle.putString("NOT_AVAILABLE_DELIVERY", mCategoriesList.get(position).getDeliveryHidden());
                        bundle.putString("KEY_CATEGORY_ID_SELECTED", mCategoriesList.get(position).getCategoryId());
                        menuItemSubCategoriesFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, menuItemSubCategoriesFragment, getActivity().getResources().getString(R.string.menu_item_sub_categories_fragment)).addToBackStack(null).commit();


                    }
                    // The category id is saved again after the transaction, whichever route ran.
                    SharedPreferenceData.saveCategoryIdDetails(mCategoriesList.get(position).getCategoryId(), getActivity());
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

            }

        }
    }

    /**
     * Static dialog with no reference of its own to the menu fragment. It uses sInstance to build
     * its content in onCreateView and to add its timer in onActivityCreated, so the most recently
     * created menu fragment does that work.
     */
    public static class DeliveryDialogFragment extends DialogFragment {
        private ViewGroup viewGroup;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.bjs_dialog_menumode, container, false);
            final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.sInstance;
            // The widgets in rootView are bound to the menu fragment's fields here.
            bjsMenuItemsFragment.createDeliveryPopUp(rootView);
            // Keep a reference to the dialog's root layout
            viewGroup = rootView.findViewById(R.id.dialog_root);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Dialog dialog = getDialog();

            // Unlike the car and party-size dialogs, this one closes on back or on a touch outside
            // it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The timer is added only when the layout has dialog_root; getChildFragmentManager
            // keeps it inside this dialog.
            if (viewGroup != null) {
                final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.sInstance;
                bjsMenuItemsFragment.initializeTimerLayoutForDialog(getChildFragmentManager());
            }
        }
    }
}
