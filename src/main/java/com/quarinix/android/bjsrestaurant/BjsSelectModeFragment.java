/*
 * Runs the order-ahead mode screen, where the user picks dine in, take out, curbside or delivery,
 * a date, a time, a party size and, for delivery, an address before going on to the menu or to
 * group-order creation. onCreateView reads site data from the local database and shared
 * preferences, chooses a starting mode and starts the order-history download; onResume re-checks
 * the date and reloads customer status, holidays and delivery slots. The time lives in a child
 * BjsTimeSelectionFragment and the date in txtDate, and saveDateTIME writes both back to
 * preferences after most changes. placeOrder runs the final checks and navigates.
 */
package com.quarinix.android.bjsrestaurant;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.PhoneNumberValidation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.async.GetStateListAsyncTask;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.ParseException;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.async.AddReOrderToShoppingCart;
import com.quarinix.android.async.GetDeliveryCharge;
import com.quarinix.android.utils.BjsTimeValidator;
import java.text.DecimalFormat;
import android.app.Activity;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import android.view.Gravity;
import com.quarinix.android.async.ValidateDeliveryAddressAsync;
import android.os.AsyncTask;
import android.util.Log;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import com.quarinix.android.utils.WaitListUtil;
import kotlin.Pair;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import java.util.GregorianCalendar;
import com.google.gson.Gson;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.bjsentities.Data;
import java.math.BigDecimal;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.PizzaProgressDialog;
import java.io.IOException;
import java.io.StringReader;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.commons.lang3.Range;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class holds view for "Select Mode".
 */
public class BjsSelectModeFragment extends Fragment implements
		GPSStateDetectorInterface, OnGetStateListNamesResponse,
		OnGetCustomerStatusP4Response, DeliveryChargeListener,
		BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener,
		OrderTypeInterface, BjsTimeListener,DeliveryTimeListener {
	/**
	 * Tag under which the menu fragment is pushed onto the back stack; the navigation code in this
	 * class passes the same text as a literal.
	 */
	static final String MENU_ITEMS_FRAGMENT = "menuitemsfragment";
	private static final String ORDER_TYPE = "ordertype";
	private static final String STATE = "State";
	private static final String TAG_DATE_CREATED = "DateCreated";
	private static final String TAG_DATA = "Data";
	private static final String TAG_ORDER_TOTAL = "OrderTotal";
	private static final String TAG_ITEM_LIST = "ItemList";
	private static final String MESSAGE = "Unexpected Exception in processing!";
	private static final String TAG_ORDER_TYPE = "OrderType";
	private static final String TAG_SITE_ID = "SiteId";
	private static final String TAG_SITE_NAME = "SiteName";
	private static final String TAG_STATUS = "Status";
	private static final String TAG_ORDER_TAX = "OrderTax";
	private static final String TAG_ORDER_ID = "OrderId";
	private static final String TAG_IS_PENDING = "IsPending";
	private static final String GOTHAM_BOLD = "Gotham-Bold.ttf";	
	private static final String GOTHAM_BOOK = "Gotham-Book.ttf";	
	private static final String GOTHAM_MEDIUM = "Gotham-Medium.ttf";
	private static final String SELECT_STATE = "SelectedState";
	private static final String SELECT_CITY = "SelectedCity";
	private static final String SELECT_ADDRESS = "SelctedAddress";
	private static final String SELECT_PHONE = "selectedphone";
	private static final String CHANGE_ADDRESS = "Change\nAddress";
	private static final String ADD_NEW_ADDRESS = "Add New\nAddress";
	private static final String DATE_FORMATTER = "MM/dd/yyyy";
	private static final String TWO_DIGIT_DATE_FORMATTER = "MM/dd/yy";
	private static final String HOUR_MINUTE_FORMAT = "hh:mma";
	private static final String ZIP_CODE = "zipcode";
	private static final String GET_ORDER_HISTORY_RESULT = "GetOrderHistoryResult";
	private static final String DELIVERY_ORDER_RANGE = "Delivery order range should be $";
	private static final String DELIVERY_SLOT_NOT_AVAILABLE = "Delivery slot not available for selected date. Please select different date.";
	/**
	 * Quarter-hour step used by roundMinutesAndHour to pick the bucket of the current minute and
	 * to move the time forward by multiples of 15.
	 */
	private final static int TIME_PICKER_INTERVAL = 15;
	/**
	 * Opening time of the selected site for the day shown in txtDate, written by dateFromServer as
	 * the part before "::" and passed along with the party size whenever the seek bar value is
	 * saved.
	 */
	static String timezoneTiming;
	private Dialog commonDialog;
	private String siteAddress;
	private String siteId;
	private String openTimeCubside, closeTimeCurbside;
	private String phoneNumber;
	private int year;
	private int month;
	private int day;
	private int hour;
	private List<SiteEntity> siteListData;
	/**
	 * seekbartext is the party size as 1-based text, so progress 0 is stored as "1"; it is static
	 * and so outlives one fragment instance.
	 */
	static String  seekbartext = "1", time;
	private String orderType;
	private String CustomerId;
	private String loyaltyId;
	private String city;
	private String phone;
	private LinearLayout orderLayout, linearSeekBar, linearCurbside,
			linearPartySize, horizontalSeekbarLayout, baseLayout,
			deliverySelectAddress, btuLetEat, deliveryLayout,deliveryInstlayout,futureOrderLayout,txtDeliveryLayout, addressDeliveryLayoutGuestUser,invisibleSpace;
	private TextView deliveredByText,calculatedDeliveryText,deliveryMinimumText, txtPartySize, txtMaxPeople,
			txtGetaddress, txtJoinbycode, txtPhone, txtDate, futureOrderText,
			txtSeekbar, txtPhoneDelivery, txtDinning, txtDinningDelivery,
			txtCityDelivery, futureOrderText2, futureOrderText3,futureOrderHeader2;
	private LinearLayout selectModeText;
	private EditText streetAddressFirst,streetAddressSecond,mEdtCarmodel,zipcodeGuestUser,mEdtDelDriverInst;
	private Calendar selectModeCalander;
	private ViewGroup timerHolderLayout;
	private BjsTimeSelectionFragment bjsTimeSelectionFragment;
	private TextView deliveryFeeTv;
	/**
	 * Selected date as "MM/dd/yyyy" text without surrounding spaces, rebuilt by populateSetDate
	 * and saved with the party size by the seek bar listener.
	 */
	static String mDisplaydate;
	private String zipcode_guest_user_value, street_address_second_Value, street_address_first_value,city_guest_user_value,state_value;
	private String displayDay, displayMonth, displayYear;
	/**
	 * Shared logger for the many caught exceptions; every failure in parsing, database reads or
	 * view updates is logged at INFO level and the screen carries on.
	 */
	private final Logger logger = Logger
			.getLogger(BjsSelectModeFragment.class.getName());
	private ImageView btuDate,location_dropdown_icon;
	private ProgressBar progressbar;
	private Typeface typeface,typefaceBold;
	private ImageView txtDine, txtPick, txtCurb, txtDelivery;
	private Button calculateDeliveryButton;
	private RelativeLayout selectOrderHistoryLayout, historyReorderLayout,
			calculateDeliveryLayout,historyReorderExpandLayout;
	private Spinner stateListSpinner;
	private String stateSelected;
	private ToggleButton toggleForGroupOrder;
	/**
	 * Orders from the customer status response whose order id is neither empty nor "0";
	 * refreshFragment takes its text from this field.
	 */
	private List<OrderList> OrderListData;
	/**
	 * One list of parsed items per downloaded history order, filled in the background task and
	 * handed to the history adapter together with orderHistoryList.
	 */
	private List<List<ItemList>> itemListData;
	private List<OrderHistoryEntity> orderHistoryList;
	private OrderHistoryCustomAdapter adapter;
	private GetBJsHolidayList bJsHolidayListTask;
	/**
	 * Local database access used for site rows and the dine-in guest limit; opened once in
	 * onCreateView and reused.
	 */
	private BJSRestaurantDB map;
	private TextView deliveryTimerHeaderTxt;
	/**
	 * Static switch read by showDeliveryText: while true, the calculate-charge button is shown
	 * instead of a computed charge; callTimer sets it true and a successful charge response sets
	 * it false.
	 */
	private static boolean DELIVERY_LAYOUT_TIMER = true;
	private EditText cityGuestUser;
	private String seek, saveDate;
	private String orderDate;
	private String serverDate;
	static String mHoliday_Description;
	/**
	 * Last instance that finished onCreateView, returned by getInstance.
	 */
	private static BjsSelectModeFragment sBjs_SelectModeFragmentInstance;
	private EditText phoneGuestUser;
	private SeekBar seekBar;
	private String deliveryAvailalbe, curbsideAvailable,deliveryAvailable,dineInAvailable,takeOutAvailable,mClosureStartTime,mClosureEndTime;
	private RelativeLayout toggleForGroupOrderLayout;
	/**
	 * True when the selected time falls inside a holiday closure window, as set by
	 * populateSetDate; ordering and the charge button show the holiday message instead of going on
	 * while it holds.
	 */
	private boolean mholidayTime;
	/**
	 * Holiday rows from the server; null until the first successful GetBJsHolidayList callback,
	 * and every holiday re-check is skipped while it is null.
	 */
	private List<? extends HolidayEntity> holidayEntityList;
	/**
	 * mTimeButton and mDateButton must both be true for the date icon to open the date dialog;
	 * only the unavailable-curbside start state sets them false.
	 */
	private boolean mTimeButton;
	private boolean mDateButton;
	private PhoneNumberValidation contactNumberValidator;
	private String guestUserContactNumber;
	private BjsDBOpenHelper mHelper;
	private ArrayList<String> totalStateNamesArrayList;
	private ArrayList<String> stateName_abbreviated;
	private int positionOfItemInStateSpinner;
	private ArrayList<HolidayEntity> bjsHolidayList;
	private TextView asapDescriptionText;
	private boolean isLocationChanged;
	private boolean checkLoyalty;
	private boolean fromAddressListFgrament;
	/**
	 * While true, saveDateTIME no longer writes the submit-order time and date; onResume sets it
	 * when it has to reset an outdated date.
	 */
	private boolean resetTime = false;
	private String deliveryStatusSms;
	/**
	 * Car description copied from the car model field just before navigating to the menu, kept
	 * static so the next screen can read it.
	 */
	static String cardescription;
	private String selectedPhone;
	private ArrayList<ItemList> selectedItemList;
	private String sendSelectedItemList;
	/**
	 * Set to "1" each time placeOrder heads for group-order creation.
	 */
	static String comeformlets_eat;
	private FragmentActivity myContext;
	/**
	 * Starts as an empty string so the later equalsIgnoreCase("notvalid") checks can run before
	 * any phone has been validated.
	 */
	private String validatedPhoneNumber = "";
	/**
	 * When true, delivery ordering and charge calculation stop with the no-slot message; every
	 * mode switch clears it.
	 */
	private boolean invalidDeliveryTime = false;
	/**
	 * Delivery slots for the selected date, replaced by onDeliveryTimeList; handleHolidayDateTime
	 * takes its first slot as a fallback time and looks up slot indexes in it.
	 */
	private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<DeliveryAllTimeList>();
	/**
	 * One-shot guard so refreshFragment builds the future-order tile only on its first call per
	 * instance.
	 */
	private boolean isCalledRefreshOrderHistoryTile = true;
	private ListView historyList;
	
	/**
	 * Gives the instance of {@link BjsSelectModeFragment}.
	 * 
	 * @return The {@link BjsSelectModeFragment} instance.
	 */
	public static BjsSelectModeFragment getInstance() {
		// Holds null until onCreateView has run to its end once, since the static field is only
		// assigned as its final step.
		return sBjs_SelectModeFragmentInstance;
	}
	
	
	/**
	 * Moves the current time forward for display: on a quarter hour it adds 15 minutes,
	 * otherwise it rounds down to the last quarter hour and adds 30 minutes.
	 * @return the time formatted as "hh:mm AM/PM"
	 */
	private String roundMinutesAndHour() {
		 // Uses the device clock and Calendar.HOUR (0 to 11), so the hour stays on the 12-hour
		 // dial and the AM/PM field is left as it is.
		 Calendar nowCalendar = Calendar.getInstance();
		   int min = nowCalendar.get(Calendar.MINUTE);
		  int hour = nowCalendar.get(Calendar.HOUR);
		  int roundedMin = 0;
		 
		  if ((min == 0) || (min==TIME_PICKER_INTERVAL) || (min==TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL) ||
				  (min==TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL)) {
			  
			  //On a quarter hour the result is the current time + 15 minutes
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Example: 10:30 becomes 10:45; at minute 45 the minute field becomes 60 and the
			  // lenient Calendar rolls it into the next hour, so 10:45 gives 11:00.
			  nowCalendar.set(Calendar.MINUTE, min+15);
			  
			  
		  } else if (min <=(TIME_PICKER_INTERVAL-1) ) {
			  
			  //Between minute 00 and 15
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 1 && min != 11) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Minutes 1 to 14 round down to 0 and the minute becomes 30, so 10:07 gives 10:30.
			  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
			
		  }  else if( min <= (TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL-1) ){
			  
			  //Between minute 15 and 30
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 21 && min != 16) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
				  // Minutes 16 to 29 round down to 15 and the minute becomes 45, so 10:20 gives
				  // 10:45.
				  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
			  }
			  		  
		  else if( min <= (TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL-1) ){
			  
			  //Between minute 30 and 45; the minute overflow moves the hour on
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 31 && min != 41) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Minutes 31 to 44 round down to 30 and the minute becomes 60, which the Calendar
			  // rolls over, so 10:40 gives 11:00.
			  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
		  }
		 else {
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  
			  //Between minute 45 and the full hour
			  if ((min != 51 && min != 46) ? min == roundedMin + 1 : min == roundedMin)
				  roundedMin += TIME_PICKER_INTERVAL;
				if(roundedMin>=60){
					roundedMin= 0;
					hour+=1;
				}
			  
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Minutes 46 to 59 round down to 45 and the minute becomes 75, which rolls over into
			  // the next hour, so 10:52 gives 11:15.
			  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
		  }
		    
		  SimpleDateFormat formatter = new SimpleDateFormat(
					"hh:mm aa", Locale.getDefault());
		    // Formats as "hh:mm aa", for example "11:15 AM"; the split below expects one ":" and
		    // one space, which this pattern produces.
		    String new_end_time = formatter.format(nowCalendar.getTime());
		   
		    //Some locales format the marker as "a.m."/"p.m."; normalize it to AM/PM
		    String[] array = new_end_time.split(":");
		    String hourValue = array[0];
		    String array2[] = array[1].split(" ");
		   
		    String minValue = array2[0];
		    String ap = array2[1];
		    if (ap.equalsIgnoreCase("a.m.") || ap.equalsIgnoreCase("p.m.")) {
		    	if (ap.equalsIgnoreCase("a.m."))
		    		ap = "AM";
		    	else if (ap.equalsIgnoreCase("p.m."))
		    		ap = "PM";
		    	new_end_time = hourValue + ":" + minValue + " " + ap;
		    }
		    
		    
	return new_end_time;
	  
	 }	


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole screen in a fixed order: ids, database and site details first, then the
        // timer child, the guest or signed-in address area, listeners, the history download, the
        // starting mode and its layout, and finally the date, party size and time restored from
        // preferences.
        final View rootView = inflater.inflate(R.layout.bjs_selectmode, container, false);

        // Loads CustomerId and loyaltyId before anything that sends them to the server; guests get
        // the saved guest id and a loyalty id of "0".
        getCustomerIDs();
        // Clears app-wide auto discount and auto expand state each time the screen is built, so
        // values left by other screens do not carry into this order.
        BjsApplication.Companion.getInstance().setAutoDiscountPresent(0);
        BjsApplication.Companion.getInstance().setAutoExpandETStatus(false);
        ActionBar aBar = ((AppCompatActivity) (requireActivity())).getSupportActionBar();
        aBar.setHomeButtonEnabled(true);
        aBar.setDisplayHomeAsUpEnabled(true);

        selectModeCalander = Calendar.getInstance();
        LinearLayout layout = BjsMainActivity.Companion.getCopyrigths();
        layout.setVisibility(View.GONE);
        baseLayout = rootView.findViewById(R.id.linearLayout1);
        deliveryLayout = rootView.findViewById(R.id.delivery_layout);
        txtDeliveryLayout = rootView.findViewById(R.id.txt_delivery_layout);
        deliverySelectAddress = rootView.findViewById(R.id.delivery_select_address);
        Button btnAddNewAddress = rootView.findViewById(R.id.delivery_select_address_btn);
        streetAddressFirst = rootView.findViewById(R.id.street_address_first);
        streetAddressSecond = rootView.findViewById(R.id.street_address_second);
        cityGuestUser = rootView.findViewById(R.id.city_guest_user);
        zipcodeGuestUser = rootView.findViewById(R.id.zip_guest_user);
        phoneGuestUser = rootView.findViewById(R.id.phone_guest_user);
        addressDeliveryLayoutGuestUser = rootView.findViewById(R.id.address_delivery_layout_guest_user);
        futureOrderLayout = rootView.findViewById(R.id.future_orderlayout);
        selectOrderHistoryLayout = rootView.findViewById(R.id.select_order_history_layout);
        stateListSpinner = rootView.findViewById(R.id.state_id);

        txtDine = rootView.findViewById(R.id.txt_dine);
        txtPick = rootView.findViewById(R.id.txt_pick);
        txtCurb = rootView.findViewById(R.id.txt_curb);
        txtDelivery = rootView.findViewById(R.id.txt_delivery);
        deliveryInstlayout = rootView.findViewById(R.id.delivery_Inst_layout);
        progressbar = rootView.findViewById(R.id.progressbar);
        location_dropdown_icon = rootView.findViewById(R.id.location_dropdown_icon);

        asapDescriptionText = rootView.findViewById(R.id.asapDescriptionText);

        // Creating instance for BJSRestaurantDB class
        SharedPreferences getSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity());
        // "-1" stands for no saved site. The id must be known before initializeSiteAddressDetails,
        // which queries the database by it.
        siteId = getSiteId.getString("siteid", "-1");
        // The database wrapper is opened once and kept for the fragment's life;
        // initializeSiteAddressDetails, the delivery branch and partySizeView all query it.
        if (map == null) {
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }

        // SQLite helper used for holiday rows and, in the history task, for restaurant address
        // lookups by site id.
        mHelper = new BjsDBOpenHelper(getActivity(), null);
        mHelper.getAllHoliday();

        // Runs after the four mode buttons were found, so it can hide or show them, and before the
        // rest of onCreateView, which reads the availability flags, site phone and siteListData it
        // fills.
        initializeSiteAddressDetails();
        timerHolderLayout = rootView.findViewById(R.id.timerHolderLayout);
        // The holder view must be found first, because initializeTimerLayout places the time
        // picker child fragment into it by id.
        initializeTimerLayout(false);
        stateName_abbreviated = new ArrayList<>();
        totalStateNamesArrayList = new ArrayList<>();
        typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        Typeface typefaceGeorgia = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface typefaceMed = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        Typeface typefaceHelvetica = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt_55_Roman_Regular.ttf");
        asapDescriptionText.setTypeface(typeface);
        contactNumberValidator = new PhoneNumberValidation();

        Bundle args1 = getArguments();
        if (args1 != null) {
            // Items chosen for a partial reorder; ListToStringMethod turns them into the text sent
            // when the cart is filled.
            selectedItemList = args1.getParcelableArrayList("SELECTED_ITEM_LIST");
        }

        Bundle args2 = getArguments();
        if (args2 != null) {
            // When the site was just changed, the end of onCreateView asks the time picker to
            // refresh its times for the saved date.
            isLocationChanged = args2.getBoolean("LocationChangedFlag", false);
        }

        // Guests type their delivery address into a form, so the saved guest address is shown
        // again and the state list is fetched; onGetStateNameItemList fills the spinner and swaps
        // the progress bar back for the dropdown icon.
        if (BjsUtility.Companion.isGuestUser(getActivity())) {
            addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
            txtDeliveryLayout.setVisibility(View.GONE);
            deliverySelectAddress.setVisibility(View.GONE);
            deliveryInstlayout.setVisibility(View.GONE);
            showGuestDeliveryAddress();

            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                progressbar.setVisibility(View.VISIBLE);
                location_dropdown_icon.setVisibility(View.GONE);
                GetStateListAsyncTask asyncTask = new GetStateListAsyncTask(getActivity(), true, true);
                asyncTask.setStateListItemListInterfaceObject(this);
                asyncTask.execute();

            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }


        } else {
            addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
            txtDeliveryLayout.setVisibility(View.VISIBLE);
            deliverySelectAddress.setVisibility(View.VISIBLE);
            deliveryInstlayout.setVisibility(View.VISIBLE);
        }


        // Hides the keyboard left open by the city field when the spinner is tapped; returning
        // false lets the spinner still handle the touch and open.
        stateListSpinner.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cityGuestUser.getWindowToken(), 0);
            }
            return false;
        });
        stateListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps positionOfItemInStateSpinner in step with the user's choice;
                // onGetStateNameItemList sets it when restoring a saved state.
                positionOfItemInStateSpinner = stateListSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The order history tile stays hidden until the history task has results; invisibleSpace
        // is only shown while the history list is expanded.
        selectOrderHistoryLayout.setVisibility(View.GONE);
        invisibleSpace = rootView.findViewById(R.id.invisible_space);
        invisibleSpace.setVisibility(View.GONE);
        futureOrderText = futureOrderLayout.findViewById(R.id.future_order_text1);
        futureOrderHeader2 = futureOrderLayout.findViewById(R.id.future_order_header2);
        futureOrderText2 = futureOrderLayout.findViewById(R.id.future_order_text2);
        futureOrderText3 = futureOrderLayout.findViewById(R.id.future_order_text3);

        typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");

        historyReorderLayout = rootView.findViewById(R.id.history_reorderlayout);
        RelativeLayout historyReorderLayoutHeader = rootView.findViewById(R.id.history_reorder_header);
        historyReorderExpandLayout = rootView.findViewById(R.id.history_reorder_expandlayout);
        TextView historyReorderExpandText = rootView.findViewById(R.id.history_reorderlayout_expand_text);
        TextView historyReorderText = rootView.findViewById(R.id.history_reorderlayout_text);
        SharedPreferences checkLoyaltyStatus = SharedPreferenceData.getcheckLoality(getActivity());
        // Without loyalty status the signed-in user has no address list, so the address button
        // goes straight to adding an address and any stored delivery address is cleared.
        checkLoyalty = checkLoyaltyStatus.getBoolean("checkLoayality", false);

        txtPhone = rootView.findViewById(R.id.txt_phone);
        deliveryTimerHeaderTxt = rootView.findViewById(R.id.delivery_timr_header_txt);
        Typeface deliveryHeaderTypeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt_55_Roman_Bold.ttf");
        deliveryTimerHeaderTxt.setTypeface(deliveryHeaderTypeface);
        deliveryMinimumText = rootView.findViewById(R.id.delivery_minimum_text);
        deliveryMinimumText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));
        deliveredByText = rootView.findViewById(R.id.delivered_by_text);
        deliveryFeeTv = rootView.findViewById(R.id.delivery_fee_tv);
        deliveredByText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));
        deliveryFeeTv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));

        calculateDeliveryLayout = rootView.findViewById(R.id.calculate_delivery_layout);
        calculateDeliveryButton = rootView.findViewById(R.id.calculate_delivery_button);
        TextView calculateDeliveryText = rootView.findViewById(R.id.calculate_delivery_text);
        calculatedDeliveryText = rootView.findViewById(R.id.calculated_delivery_text);

        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        btnAddNewAddress.setTypeface(typefaceBold);
        calculateDeliveryText.setTypeface(typefaceBold);
        calculateDeliveryButton.setTypeface(typefaceBold);
        calculatedDeliveryText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        txtPhoneDelivery = rootView.findViewById(R.id.txt_phone_delivery);

        btuLetEat = rootView.findViewById(R.id.btu_leteast);
        TextView txtLetEat = rootView.findViewById(R.id.lets_eat);
        TextView txtOrderHeader = rootView.findViewById(R.id.txt_orderahead);
        txtJoinbycode = rootView.findViewById(R.id.txt_joinbycode);
        Button btuInformation = rootView.findViewById(R.id.btu_information);
        toggleForGroupOrder = rootView.findViewById(R.id.toggl_forgrouporder);
        toggleForGroupOrderLayout = rootView.findViewById(R.id.relative_toggl);
        TextView saveGroupOrderText = rootView.findViewById(R.id.txt_save_grouporder);


        SharedPreferences getSiteId1 = SharedPreferenceData.getSaveSiteDetails(getActivity());
        siteId = getSiteId1.getString("siteid", "-1");
        // isprimary and checkLoyalty pick the address button text: no loyalty or no primary
        // address gives "Add New\nAddress", loyalty with a primary address gives
        // "Change\nAddress".
        boolean isprimary = BjsApplication.Companion.getInstance().getIsprimary();
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
            if (!checkLoyalty) {
                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.INVISIBLE);
                btnAddNewAddress.setText("Add New\nAddress");
            } else if (isprimary) {

                if (!BjsUtility.Companion.isGuestUser(getActivity()))
                    btnAddNewAddress.setText("Change\nAddress");
            } else {

                txtDeliveryLayout.setVisibility(View.INVISIBLE);
                btnAddNewAddress.setText("Add New\nAddress");
            }
        } else {
            txtDeliveryLayout.setVisibility(View.GONE);
            addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
        }

        // Both lists exist before GetOrderHistoryChecks starts, because its background step
        // appends to them directly.
        orderHistoryList = new ArrayList<>();
        itemListData = new ArrayList<>();
        txtOrderHeader.setTypeface(typefaceBold);
        txtGetaddress = rootView.findViewById(R.id.txt_get_address_loc);
        ImageView imgOrderResturant = rootView.findViewById(R.id.img_order_ahead_resturant);
        txtCityDelivery = rootView.findViewById(R.id.txt_city_delivery);
        TextView txtGetAddressDelivery = rootView.findViewById(R.id.txt_getaddress_delivery);
        txtDinning = rootView.findViewById(R.id.txt_dinning);
        txtDinningDelivery = rootView.findViewById(R.id.txt_dinning_delivery);
        txtDinning.setTypeface(typefaceBold);
        txtDinningDelivery.setTypeface(typefaceGeorgia);

        selectModeText = rootView.findViewById(R.id.selectmode_text);
        orderLayout = rootView.findViewById(R.id.order_layout);
        mEdtCarmodel = rootView.findViewById(R.id.edt_carmodel);
        mEdtDelDriverInst = rootView.findViewById(R.id.delivery_instr);
        mEdtCarmodel.setTypeface(typeface);

        historyList = rootView.findViewById(R.id.history_list);
        historyList.setFocusable(false);
        historyList.setOnTouchListener((v, event) -> {
            // Disallow ScrollView to intercept touch events.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Handle ListView touch events.
            return false;
        });
        txtMaxPeople = rootView.findViewById(R.id.txt_maxpepole);
        seekBar = rootView.findViewById(R.id.seekBar1);
        // Down, up and cancel events are consumed here and never reach the SeekBar; only move
        // events pass through. The back key is turned off from touch down until the finger lifts
        // or the gesture is cancelled.
        seekBar.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BjsApplication.Companion.getInstance().setEnableBackkey(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BjsApplication.Companion.getInstance().setEnableBackkey(true);
                }
                return true;
            }

        });

        txtPartySize = rootView.findViewById(R.id.txt_partysize);
        txtDate = rootView.findViewById(R.id.txt_date);
        txtSeekbar = rootView.findViewById(R.id.txt_seekbar);
        linearPartySize = rootView.findViewById(R.id.liear_partysize);
        linearSeekBar = rootView.findViewById(R.id.linearseekbar);
        horizontalSeekbarLayout = rootView.findViewById(R.id.horizontal_seekbar_layout);
        linearCurbside = rootView.findViewById(R.id.linercurbside);

        txtDate.setTypeface(typeface);
        txtPartySize.setTypeface(typefaceBold);
        txtSeekbar.setTypeface(typefaceBold);
        txtMaxPeople.setTypeface(typeface);
        txtGetaddress.setTypeface(typefaceHelvetica);
        btnAddNewAddress.setTypeface(typefaceBold);
        txtGetAddressDelivery.setTypeface(typefaceBold);
        txtCityDelivery.setTypeface(typefaceBold);
        txtPhone.setTypeface(typefaceHelvetica);
        txtPhoneDelivery.setTypeface(typefaceBold);
        txtLetEat.setTypeface(typefaceBold);
        historyReorderText.setTypeface(typefaceBold);
        historyReorderExpandText.setTypeface(typefaceBold);
        saveGroupOrderText.setTypeface(typeface);
        streetAddressFirst.setHint(Html.fromHtml("Street Address 1<font color='#b02c2c'><sup>*</sup></font>"));
        streetAddressFirst.setTypeface(typeface);
        streetAddressSecond.setHint(Html.fromHtml("Street Address 2<font color='#888888'></font>"));
        streetAddressSecond.setTypeface(typeface);
        cityGuestUser.setHint(Html.fromHtml("City<font color='#b02c2c'><sup>*</sup></font>"));
        cityGuestUser.setTypeface(typeface);
        stateListSpinner.setPrompt(Html.fromHtml("State <font color='#b02c2c'>*</font>"));
        zipcodeGuestUser.setHint(Html.fromHtml("Zip Code<font color='#b02c2c'><sup>*</sup></font>"));
        zipcodeGuestUser.setTypeface(typeface);
        phoneGuestUser.setHint(Html.fromHtml("Phone <font color='#b02c2c'><sup>*</sup></font>"));
        phoneGuestUser.setTypeface(typeface);

        // After each edit the phone field gets a fresh pair of filters: a shaping filter and a
        // 12-character cap.
        phoneGuestUser.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Rejects input whose first character is not a digit, puts a "-" in front of the
                // character typed at index 3 or 7, and drops anything at index 12 or beyond.
                // Typing 5551234567 shows 555-123-4567.
                InputFilter filter = (source, start, end, dest, dstart, dend) -> {

                    if (source.length() > 0) {

                        if (!Character.isDigit(source.charAt(0))) {
                            return "";
                        }

                        if (dstart == 3 || dstart == 7) {
                            return "-"
                                    + String.valueOf(source);
                        } else if (dstart >= 12) {
                            return "";
                        }
                    }
                    return null;
                };

                phoneGuestUser.setFilters(new InputFilter[]{filter,
                        new InputFilter.LengthFilter(12)});

            }
        });


        // Joining an existing group order is offered only to signed-in users; guests get an empty,
        // hidden link.
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            txtJoinbycode.setVisibility(View.VISIBLE);
            txtJoinbycode.setText("or Join A Group Order");
        } else {
            txtJoinbycode.setVisibility(View.GONE);
            txtJoinbycode.setText("");
        }
        txtJoinbycode.setTypeface(typeface);
        txtJoinbycode.setPaintFlags(txtJoinbycode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens the group-order type screen as a non-owner, marks the menu screen as reached from
        // this screen and passes NAVIGATE_TO_OWNER_SCREEN_DIRECTLY as true.
        txtJoinbycode.setOnClickListener(view -> {
            GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
            Fragment nextFragment = new GO_OrderTypeFragments();
            Bundle args = new Bundle();
            BjsMenuItemsFragment.isFromOrderAheadScreen = true;
            args.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
            nextFragment.setArguments(args);
            FragmentManager fragmentManager = myContext.getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, nextFragment, "menuitemsfragment").addToBackStack(null).commit();
        });

        futureOrderLayout.setOnClickListener(v -> {
            // Navigate to order history fragment with the first order expanded
            BjsApplication.Companion.getInstance().setOrderhistorytitle(false);
            Fragment nextFragment = new BjsOrderHistoryFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putBoolean("expand_first_item", true);    // set expand first my order
            nextFragment.setArguments(args);
            transaction.replace(R.id.frame_container, nextFragment, "future_order")
                    .addToBackStack(null)
                    .commit();
        });

        // Builds a fresh adapter over the downloaded history, expands the list and disables every
        // direct child of baseLayout and the join link, so only the list takes input until the
        // header is tapped.
        historyReorderLayout.setOnClickListener(v -> {
            FragmentManager fragementManager = getFragmentManager();
            adapter = new OrderHistoryCustomAdapter(getActivity(), false, true, orderHistoryList, itemListData, historyList, fragementManager);
            historyList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            historyReorderExpandLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < baseLayout.getChildCount(); i++) {
                View view = baseLayout.getChildAt(i);
                view.setEnabled(false);
            }
            txtJoinbycode.setEnabled(false);
            invisibleSpace.setVisibility(View.VISIBLE);
            OrderHistoryCustomAdapter.Companion.setScreen_loaded(true);
            // When a full or partial reorder is pending, its row is found and clicked 500 ms later
            // rather than at once, after setAdapter has had a chance to lay out the rows, so that
            // row opens expanded.
            if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    historyList.setSelection(adapter.getIndex(OrderHistoryCustomAdapter.Companion.getSelected_order()));
                    RelativeLayout currentView = (RelativeLayout) adapter.getViewFromAdapterByPosition(adapter.getIndex(OrderHistoryCustomAdapter.Companion.getSelected_order()), historyList);
                    RelativeLayout relativeLayout = currentView.findViewById(R.id.relativeMain);
                    relativeLayout.performClick();
                }, 500);
                adapter.notifyDataSetChanged();
            } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    historyList.setSelection(adapter.getIndex((OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder())));
                    RelativeLayout currentView = (RelativeLayout) adapter.getViewFromAdapterByPosition(adapter.getIndex(OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder()), historyList);
                    RelativeLayout relativeLayout = currentView.findViewById(R.id.relativeMain);
                    relativeLayout.performClick();
                }, 500);
                adapter.notifyDataSetChanged();
            }
        });
        // Same expand as the history tile but with the adapter built by the history task, and the
        // pending order's row is clicked only when its order id is among the downloaded orders;
        // the row position comes from that id's index.
        selectOrderHistoryLayout.setOnClickListener(v -> {
            historyReorderExpandLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < baseLayout.getChildCount(); i++) {
                View view = baseLayout.getChildAt(i);
                view.setEnabled(false);
            }
            txtJoinbycode.setEnabled(false);
            invisibleSpace.setVisibility(View.VISIBLE);
            if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    ArrayList<String> orderIDList = new ArrayList<>();
                    for (int i = 0; i < orderHistoryList.size(); i++) {
                        orderIDList.add(orderHistoryList.get(i).getOrderId());
                    }
                    if (orderIDList.contains(OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId())) {
                        historyList.setSelection(adapter.getIndex(OrderHistoryCustomAdapter.Companion.getSelected_order()));
                        RelativeLayout currentView = (RelativeLayout) adapter.getViewFromAdapterByPosition(orderIDList.indexOf(OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId()), historyList);
                        RelativeLayout relativeLayout = currentView.findViewById(R.id.relativeMain);
                        relativeLayout.performClick();
                    }

                }, 500);
                adapter.notifyDataSetChanged();
            } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    ArrayList<String> orderIDList = new ArrayList<>();
                    for (int i = 0; i < orderHistoryList.size(); i++) {
                        orderIDList.add(orderHistoryList.get(i).getOrderId());
                    }
                    if (orderIDList.contains(OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId())) {
                        historyList.setSelection(adapter.getIndex((OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder())));
                        RelativeLayout currentView = (RelativeLayout) adapter.getViewFromAdapterByPosition(orderIDList.indexOf(OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId()), historyList);
                        RelativeLayout relativeLayout = currentView.findViewById(R.id.relativeMain);
                        relativeLayout.performClick();
                    }
                }, 500);
                adapter.notifyDataSetChanged();
            }
        });
        // Collapsing re-enables every child of baseLayout and the join link and brings back the
        // history tile.
        historyReorderLayoutHeader.setOnClickListener(v -> {
            for (int i = 0; i < baseLayout.getChildCount(); i++) {
                View view = baseLayout.getChildAt(i);
                view.setEnabled(true);
            }
            txtJoinbycode.setEnabled(true);
            invisibleSpace.setVisibility(View.GONE);
            historyReorderExpandLayout.setVisibility(View.GONE);
            historyReorderLayout.setVisibility(View.VISIBLE);
        });

        // Without loyalty the user adds an address; with loyalty and no address stored in the app,
        // BjsNoAddressFragment opens for this delivery flow; otherwise the saved address list
        // opens.
        btnAddNewAddress.setOnClickListener(view -> {
            if (!checkLoyalty) {
                navigateToBjsAddAddressFragment();
            } else {
                if (BjsApplication.Companion.getInstance().getAddress() == null) {
                    Fragment nextFragment = new BjsNoAddressFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("fromOrderAheadDeliveryFlow", true);
                    nextFragment.setArguments(args);
                    FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, nextFragment).addToBackStack(null).commit();
                } else {
                    navigateAddressScreen(false);
                }
            }
        });

        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            // Fills orderHistoryList and itemListData in the background; onPostExecute then shows
            // or hides the history tiles.
            new GetOrderHistoryChecks().execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

        // Starts from the dine-in layout; the mode block further down switches it to the chosen
        // mode once site data is present.
        selectModeText.setVisibility(View.VISIBLE);
        linearPartySize.setVisibility(View.VISIBLE);
        linearSeekBar.setVisibility(View.VISIBLE);
        horizontalSeekbarLayout.setVisibility(View.VISIBLE);
        txtMaxPeople.setVisibility(View.VISIBLE);
        linearCurbside.setVisibility(View.GONE);
        txtPartySize.setVisibility(View.VISIBLE);
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            orderLayout.setVisibility(View.VISIBLE);
            toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
        } else {
            orderLayout.setVisibility(View.GONE);
            toggleForGroupOrderLayout.setVisibility(View.GONE);
        }

        // A full reorder is in progress, so the group-order switch is hidden.
        if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
            toggleForGroupOrderLayout.setVisibility(View.GONE);
        }

        String orderMode = Utility.INSTANCE.getOrderMode(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            selectedPhone = args.getString("selectedphone");
            fromAddressListFgrament = args.getBoolean("fromAddressListFragment");
            // A notification can ask for a given mode; its key overrides the stored mode unless no
            // order type is saved yet, in which case the default rule further down wins.
            if (args.containsKey("FRAGMENT_TO_BE_OPENED")) {

                String fargment_to_be_opened = args.getString("FRAGMENT_TO_BE_OPENED");

                if (fargment_to_be_opened.equalsIgnoreCase("NOTIFICATION_ORDERAHEAD_DINEIN")) {

                    orderMode = "Dine In";

                } else if (fargment_to_be_opened.equalsIgnoreCase("NOTIFICATION_ORDERAHEAD_TAKE_OUT")) {

                    orderMode = "Take Out";

                } else if (fargment_to_be_opened.equalsIgnoreCase("NOTIFICATION_ORDERAHEAD_CURBSIDE")) {

                    orderMode = "Curbside";

                }


            }
        }

        SharedPreferences savecurbCheck = SharedPreferenceData.getCurbside(getActivity());
        // Availability flags are read back from preferences with "0" when missing;
        // initializeSiteAddressDetails has just saved them from the site row, so both sources
        // agree when a row exists.
        curbsideAvailable = savecurbCheck.getString("curbside", "0");

        SharedPreferences saveDeliveryCheck = SharedPreferenceData.getDelivery(getActivity());
        deliveryAvailalbe = saveDeliveryCheck.getString("delivery", "0");

        SharedPreferences saveDineCheck = SharedPreferenceData.getDineIn(getActivity());
        dineInAvailable = saveDineCheck.getString("dinein", "0");

        SharedPreferences saveTakeOut = SharedPreferenceData.getTakeOut(getActivity());
        takeOutAvailable = saveTakeOut.getString("takeout", "0");


        // Each mode button shows only when its flag is "1".
        if (txtDelivery != null) {
            if (deliveryAvailalbe != null) {
                if (deliveryAvailalbe.equalsIgnoreCase("1")) {
                    txtDelivery.setVisibility(View.VISIBLE);
                } else {
                    txtDelivery.setVisibility(View.GONE);
                }
            }
        }


        if (curbsideAvailable != null) {
            if (curbsideAvailable.equalsIgnoreCase("1")) {
                txtCurb.setVisibility(View.VISIBLE);
            } else {
                txtCurb.setVisibility(View.GONE);
            }
        }
        // Without dine in, the next available mode gets the red highlight: with take out "1" it is
        // take out; with take out "0" the highlight goes to curbside if it is "1", else to
        // delivery. Example: dine in "0", take out "0", curbside "0" highlights delivery.
        if (dineInAvailable != null) {
            if (dineInAvailable.equalsIgnoreCase("1")) {
                txtDine.setBackgroundResource(R.drawable.dine_in_red);
                txtDine.setVisibility(View.VISIBLE);
            } else {
                txtDine.setVisibility(View.GONE);
                if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("1")) {
                    txtPick.setBackgroundResource(R.drawable.take_out_red);
                }
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);
            }
        }

        if (takeOutAvailable != null) {
            if (takeOutAvailable.equalsIgnoreCase("1")) {
                txtPick.setVisibility(View.VISIBLE);
            } else {
                txtPick.setVisibility(View.GONE);
                if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("1") && dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                    txtCurb.setBackgroundResource(R.drawable.curbside_red);
                } else if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("0") && dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                    txtDelivery.setBackgroundResource(R.drawable.delivery_red);
                } else {
                    txtDelivery.setBackgroundResource(R.drawable.delivery);
                }
            }
        }

        // Fills the site address, phone and name from the fields set by
        // initializeSiteAddressDetails.
        setSiteAddressText();
        // Opens the restaurant locator flagged as coming from an order-ahead order, with back
        // stack name "locatorfragment".
        imgOrderResturant.setOnClickListener(v -> {
            Fragment nextFragment = new BjsLocatorFragment();
            Bundle locatorArgs = new Bundle();
            locatorArgs.putBoolean("IS_FROM_ORDER_AHEAD_ORDER", true);
            nextFragment.setArguments(locatorArgs);
            FragmentTransaction ft1 = myContext.getSupportFragmentManager().beginTransaction();
            ft1.replace(R.id.frame_container, nextFragment, "orderAheadRS").addToBackStack("locatorfragment").commit();

        });

        // For signed-in users the delivery address line is rebuilt from the app-wide address
        // Bundle. A state value is cut at its first "-", and the city line reads "city, state
        // zip".
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            try {
                // Returning from the address list: the address button reads "Change\nAddress" and
                // the street is shown on its own line ending in ",".
                if (fromAddressListFgrament) {
                    btnAddNewAddress.setText("Change\nAddress");
                    txtDeliveryLayout.setVisibility(View.INVISIBLE);
                    String streetAddressNew;
                    Bundle bundle = BjsApplication.Companion.getInstance().getAddress();
                    streetAddressNew = Objects.requireNonNull(bundle).getString("SelctedAddress");
                    String cityNew = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                    String stateNew = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                    String stateNewStrRemoveAbb = Objects.requireNonNull(stateNew).split("-")[0];

                    cityNew = cityNew + "," + " " + stateNewStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                    txtGetAddressDelivery.setText(streetAddressNew + ",\n");
                    setDeliveryAddress(cityNew, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

                } else if (!checkLoyalty) {
                    // Without loyalty no saved address applies, so the app-wide address is
                    // cleared.
                    txtDeliveryLayout.setVisibility(View.INVISIBLE);
                    BjsApplication.Companion.getInstance().setAddress(null);
                } else {
                    if (isprimary) {
                        if (BjsApplication.Companion.getInstance().getAddress() != null) {
                            txtDeliveryLayout.setVisibility(View.VISIBLE);

                            String streetAddress = Utility.INSTANCE.getAddress1();
                            String city = Utility.INSTANCE.getCity();
                            String state = Utility.INSTANCE.getState();
                            String stateStrRemoveAbb = Objects.requireNonNull(state).split("-")[0];

                            streetAddress = Objects.requireNonNull(streetAddress).trim();
                            city = Objects.requireNonNull(city).trim();
                            stateStrRemoveAbb = stateStrRemoveAbb.trim();
                            String zipcode = Utility.INSTANCE.getZipCode();
                            city = streetAddress + "," + " " + city + "," + " " + stateStrRemoveAbb + " " + zipcode;
                            txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                            setDeliveryAddress(city, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

                        }
                    } else {

                        if (BjsApplication.Companion.getInstance().getAddress() != null) {
                            txtDeliveryLayout.setVisibility(View.VISIBLE);
                            String streetAddress = Utility.INSTANCE.getAddress1();
                            String city = Utility.INSTANCE.getCity();
                            String state = Utility.INSTANCE.getState();
                            String stateStrRemoveAbb = Objects.requireNonNull(state).split("-")[0];

                            streetAddress = Objects.requireNonNull(streetAddress).trim();
                            city = Objects.requireNonNull(city).trim();
                            stateStrRemoveAbb = stateStrRemoveAbb.trim();
                            String zipcode = Utility.INSTANCE.getZipCode();
                            city = streetAddress + "," + " " + city + "," + " " + stateStrRemoveAbb + " " + zipcode;
                            txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                            setDeliveryAddress(city, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

                        } else {
                            txtDeliveryLayout.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            } catch (Exception e) {

                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {

            addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
            txtDeliveryLayout.setVisibility(View.GONE);

        }

        // Default to the first available mode when no order type was saved
        if (dineInAvailable != null && dineInAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            // Order of preference is dine in, curbside, take out, then delivery. Example: no saved
            // type, dine in "0" and curbside "1" starts in Curbside.
            orderMode = "Dine In";
        } else if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Curbside";
        } else if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Take Out";
        } else if (deliveryAvailable != null && deliveryAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Delivery";
        }

        // The mode layout is applied only when the site row was loaded; otherwise the default
        // dine-in layout from above stays.
        if (siteListData != null && siteListData.size() > 0) {
            if (orderMode.equalsIgnoreCase("Dine In")) {
                // Saves "Dine In" with id 0 and restores the group-order switch from its saved
                // status.
                showTimeAndPickerForOtherModes("Dine In", 0);
                this.orderType = "Dine In";
                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                txtDine.setBackgroundResource(R.drawable.dine_in_red);
                txtPick.setBackgroundResource(R.drawable.take_out);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);

                selectModeText.setVisibility(View.VISIBLE);
                linearPartySize.setVisibility(View.VISIBLE);
                linearSeekBar.setVisibility(View.VISIBLE);
                horizontalSeekbarLayout.setVisibility(View.VISIBLE);
                txtMaxPeople.setVisibility(View.VISIBLE);
                linearCurbside.setVisibility(View.GONE);
                txtPartySize.setVisibility(View.VISIBLE);

                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    orderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderLayout.setVisibility(View.GONE);
                }

                // Both date and time flags must be true for the date icon to open the dialog.
                mDateButton = true;
                mTimeButton = true;

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);

            } else if (orderMode.equalsIgnoreCase("Take Out")) {
                showTimeAndPickerForOtherModes("Take Out", 1);
                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                this.orderType = "Take Out";
                mDateButton = true;
                mTimeButton = true;
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out_red);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);

                selectModeText.setVisibility(View.GONE);
                linearPartySize.setVisibility(View.GONE);
                linearSeekBar.setVisibility(View.GONE);
                horizontalSeekbarLayout.setVisibility(View.GONE);
                txtMaxPeople.setVisibility(View.GONE);
                linearCurbside.setVisibility(View.GONE);

                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    orderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderLayout.setVisibility(View.GONE);
                }
                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
            } else if (orderMode.equalsIgnoreCase("Curbside")) {
                showTimeAndPickerForOtherModes("Curbside", 2);
                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                    toggleForGroupOrderLayout.setVisibility(View.GONE);
                }


                // Curbside with the flag "1" gets the curbside layout with the car description
                // field.
                if (curbsideAvailable.equalsIgnoreCase("1")) {

                    this.orderType = "Curbside";
                    mDateButton = true;
                    mTimeButton = true;

                    btuLetEat.setClickable(true);
                    btuLetEat.setEnabled(true);

                    txtDine.setBackgroundResource(R.drawable.dive_in);
                    txtPick.setBackgroundResource(R.drawable.take_out);
                    txtCurb.setBackgroundResource(R.drawable.curbside_red);
                    txtDelivery.setBackgroundResource(R.drawable.delivery);

                    selectModeText.setVisibility(View.GONE);
                    linearPartySize.setVisibility(View.GONE);
                    linearSeekBar.setVisibility(View.GONE);
                    horizontalSeekbarLayout.setVisibility(View.GONE);
                    txtMaxPeople.setVisibility(View.GONE);
                    linearCurbside.setVisibility(View.VISIBLE);

                    deliveryLayout.setVisibility(View.GONE);
                    txtDeliveryLayout.setVisibility(View.GONE);
                    addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                    deliverySelectAddress.setVisibility(View.GONE);
                    deliveryInstlayout.setVisibility(View.GONE);
                    if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                    } else {
                        orderLayout.setVisibility(View.GONE);
                    }
                    btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                } else if (curbsideAvailable.equalsIgnoreCase("0")) {

                    btuLetEat.setClickable(false);
                    btuLetEat.setEnabled(false);
                    this.orderType = "Curbside";
                    mDateButton = false;
                    mTimeButton = false;
                    mholidayTime = false;
                    txtDine.setBackgroundResource(R.drawable.dive_in);
                    txtPick.setBackgroundResource(R.drawable.take_out);
                    txtCurb.setBackgroundResource(R.drawable.take_out_red);
                    txtDelivery.setBackgroundResource(R.drawable.delivery);


                    selectModeText.setVisibility(View.GONE);
                    linearPartySize.setVisibility(View.GONE);
                    linearSeekBar.setVisibility(View.GONE);
                    horizontalSeekbarLayout.setVisibility(View.GONE);
                    txtMaxPeople.setVisibility(View.GONE);
                    linearCurbside.setVisibility(View.GONE);

                    deliveryLayout.setVisibility(View.GONE);
                    txtDeliveryLayout.setVisibility(View.GONE);
                    addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                    deliverySelectAddress.setVisibility(View.GONE);
                    deliveryInstlayout.setVisibility(View.GONE);
                    if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                    } else {
                        orderLayout.setVisibility(View.GONE);
                    }
                    Toast.makeText(getActivity(), "Curbside service not available at the restaurant selected", Toast.LENGTH_LONG).show();
                    btuLetEat.setBackgroundResource(R.drawable.letseast_greyborder);
                }
            } else if (orderMode.equalsIgnoreCase("Delivery")) {
                this.orderType = "Delivery";
                mDateButton = true;
                mTimeButton = true;


                // Delivery re-reads the site row so the charge type and order range used by
                // showDeliveryText are current.
                siteListData = map.getAddressDetails(siteId);
                deliveryTimerHeaderTxt.setVisibility(View.VISIBLE);
                deliveryMinimumText.setVisibility(View.VISIBLE);
                deliveredByText.setVisibility(View.VISIBLE);
                toggleForGroupOrderLayout.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);

                // Shows the order range, driver text and charge area for the site's charge type.
                showDeliveryText();
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery_red);

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDinningDelivery.setText("Delivery Address");
                selectModeText.setVisibility(View.GONE);
                linearPartySize.setVisibility(View.GONE);
                linearSeekBar.setVisibility(View.GONE);
                horizontalSeekbarLayout.setVisibility(View.GONE);
                txtMaxPeople.setVisibility(View.GONE);
                linearCurbside.setVisibility(View.GONE);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    orderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderLayout.setVisibility(View.GONE);
                }
                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);

                deliveryLayout.setVisibility(View.VISIBLE);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    txtDeliveryLayout.setVisibility(View.VISIBLE);
                    deliverySelectAddress.setVisibility(View.VISIBLE);
                    deliveryInstlayout.setVisibility(View.VISIBLE);
                    addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                } else {
                    txtDeliveryLayout.setVisibility(View.GONE);
                    deliverySelectAddress.setVisibility(View.GONE);
                    deliveryInstlayout.setVisibility(View.GONE);
                    addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
                }
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    if (!checkLoyalty) {


                        // Without loyalty, an address only shows after returning from the address
                        // list or when both the loyalty address and the app-wide address exist;
                        // otherwise the address is cleared and the line hidden with INVISIBLE so
                        // the layout keeps its space.
                        if (fromAddressListFgrament) {
                            btnAddNewAddress.setText("Change\nAddress");
                            Bundle bundle = BjsApplication.Companion.getInstance().getAddress();
                            String selectedAddress = Objects.requireNonNull(bundle).getString("SelctedAddress");
                            String selectedCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                            String selectedState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                            String selectedStateStrRemoveAbb = Objects.requireNonNull(selectedState).split("-")[0];

                            // Builds "street,\ncity, state zip" with the state cut at its first
                            // "-".
                            selectedCity = selectedAddress + "," + "\n" + selectedCity + "," + " " + selectedStateStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                            txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                            setDeliveryAddress(selectedCity, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                        } else if (BjsApplication.Companion.getInstance().getLoyalityaddress() != null && BjsApplication.Companion.getInstance().getAddress() != null) {
                            btnAddNewAddress.setText("Add New\nAddress");
                            Bundle bundle = BjsApplication.Companion.getInstance().getAddress();
                            String selectedAddress = Objects.requireNonNull(bundle).getString("SelctedAddress");
                            String selectedCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                            String selectedState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                            String selectedStateStrRemoveAbb = Objects.requireNonNull(selectedState).split("-")[0];
                            selectedCity = selectedAddress + "," + "\n" + selectedCity + "," + " " + selectedStateStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                            txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                            setDeliveryAddress(selectedCity, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                        } else {
                            btnAddNewAddress.setText("Add New\nAddress");
                            BjsApplication.Companion.getInstance().setAddress(null);
                            txtDeliveryLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (isprimary) {
                            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                                String selectedAddress = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
                                String selectedCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                                String selectedState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                                String selectedStateStrRemoveAbb = Objects.requireNonNull(selectedState).split("-")[0];

                                selectedCity = selectedAddress + "," + "\n" + selectedCity + "," + " " + selectedStateStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                                txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                                setDeliveryAddress(selectedCity, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                            }
                        } else {
                            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                                String selectedAddress = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
                                String selectedCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                                String selectedState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                                String selectedStateStrRemoveAbb = Objects.requireNonNull(selectedState).split("-")[0];
                                selectedCity = selectedAddress + "," + "\n" + selectedCity + "," + " " + selectedStateStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                                txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                                setDeliveryAddress(selectedCity, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                            } else {
                                txtDeliveryLayout.setVisibility(View.INVISIBLE);
                            }
                        }


                        // An address just picked from the list is always shown, whichever branch
                        // ran before.
                        if (fromAddressListFgrament) {
                            txtDeliveryLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    txtDeliveryLayout.setVisibility(View.GONE);
                    deliverySelectAddress.setVisibility(View.GONE);
                    deliveryInstlayout.setVisibility(View.GONE);
                    addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);

                }
            }
        }


        TextView dine = rootView.findViewById(R.id.TextView01);
        TextView partySize = rootView.findViewById(R.id.textView4);
        TextView specialOrder = rootView.findViewById(R.id.textView5);
        TextView getAddress = rootView.findViewById(R.id.textView6);
        TextView phone = rootView.findViewById(R.id.textView7);
        TextView orderType1 = rootView.findViewById(R.id.textView8);
        dine.setTypeface(typefaceMed);
        partySize.setTypeface(typefaceMed);
        specialOrder.setTypeface(typefaceMed);
        getAddress.setTypeface(typefaceMed);
        phone.setTypeface(typefaceMed);
        orderType1.setTypeface(typefaceMed);

        // Calendar
        btuDate = rootView.findViewById(R.id.img_btu_date);
        // Today's hour, year, month (0-based) and day come from the calendar taken at the start of
        // onCreateView.
        hour = selectModeCalander.get(Calendar.HOUR_OF_DAY);
        year = selectModeCalander.get(Calendar.YEAR);
        month = selectModeCalander.get(Calendar.MONTH);
        day = selectModeCalander.get(Calendar.DAY_OF_MONTH);

        // Saved time if still usable, otherwise a rounded time from roundMinutesAndHour.
        String mDisplayTime = getUserSelectedTime();

        Calendar now = Calendar.getInstance();
        orderDate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);

        // First visit: today's date is saved together with the time so the parse below has both
        // parts.
        if (orderDate == null) {
            orderDate = BjsUtility.Companion.getCurrentDateString();
            SharedPreferenceData.saveForSubmitOrder(mDisplayTime, orderDate, getActivity());
        }

        Date currentTime = new Date();

        try {
            if (mDisplayTime != null && orderDate != null) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.getDefault());
                // Parses text such as "06/14/24 10:30 AM"; when that moment is already past, the
                // saved date and time are cleared so later screens do not reuse them.
                currentTime = simpleDateFormat.parse(orderDate + " " + mDisplayTime);
                if (now.getTime().after(currentTime)) {
                    SharedPreferenceData.saveDateTime(null, null, getActivity());
                }
            }
        } catch (ParseException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Fills txtDate and mDisplaydate from the saved date, then splits it to drive
        // populateSetDate, which rewrites txtDate in its own padded form and checks holidays.
        if (mDisplayTime != null && orderDate != null) {
            //Set the label
            saveDate = orderDate;
            txtDate.setText(orderDate);
            mDisplaydate = orderDate.trim();
            now.setTime(currentTime);

            try {
                String day = Integer.toString(this.day);
                String month = Integer.toString(this.month + 1);

                if (this.day < 10)
                    day = "0" + this.day; //Add 0 before dates 1 thru 9

                if (this.month < 9) {
                    this.month = this.month + 1;
                    month = "0" + this.month; //Add 0 before months 1 thru 9
                }

                // Example: "06/14/24" splits into month "06", day "14" and year 24, so
                // populateSetDate(24, 5, 14) runs and txtDate becomes "06/14/24 " with a trailing
                // space.
                if (mDisplaydate != null && !mDisplaydate.isEmpty() && mDisplaydate.contains("/")) {
                    String[] splitDate = mDisplaydate.split("/");
                    month = splitDate[0];
                    day = splitDate[1];

                    year = Integer.parseInt(splitDate[2]);
                }

                populateSetDate(year, Integer.parseInt(month) - 1, Integer.parseInt(day));
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {
            try {
                // With no usable saved date, only the site's opening time for the shown day is
                // loaded.
                dateFromServer();
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

        }


        // Load Seek bar in shared preference
        SharedPreferences getOrderAhead = SharedPreferenceData.getSaveOrderAhead(getActivity());
        // Saved party size as text, "1" when none was stored.
        seek = getOrderAhead.getString("seekbar", "1");


        // Load car model in shared preference
        String car = SharedPreferenceData.getCarModel(getActivity());
        mEdtCarmodel.setText(car);

        // Save date and time for every mode except delivery
        if (!orderMode.equalsIgnoreCase("Delivery"))
            saveDateTIME();
        // Checks run in order: a holiday closure for the date and slot start, the holiday flag, a
        // signed-in user without an address, a date with no slots; only when all pass is the
        // charge requested, with the answer coming to onGettingDeliveryCharge.
        calculateDeliveryButton.setOnClickListener(view -> {

            String date1 = txtDate.getText().toString();
            String time = getCurrentlySelectedTime();

            if (modeDeliveryTimeRange(date1, time)) {

                display_holiday_message(mHoliday_Description);
            }
            else if (mholidayTime) {
                display_holiday_message(mHoliday_Description);
            }
            else if(BjsApplication.Companion.getInstance().getAddress() == null
                    && BjsUtility.Companion.isUserLoggedIn(getActivity()) ){
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert(getActivity().getString(R.string.select_address));
            }
            else if(invalidDeliveryTime){
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
            }
            else {
                getDeliveryChargeDynamic();
            }
        });

        txtDine.setOnClickListener(v -> showDineInUI());
        txtPick.setOnClickListener(v -> showTakeOutUI());
        txtCurb.setOnClickListener(v -> showCurbSideUI());
        txtDelivery.setOnClickListener(v -> showDeliveryUI());
        btuInformation.setOnClickListener(view -> displayGroupOrderInfoPopUp(getActivity()));

        // Turning the switch on shows the group-order info dialog when its auto-display preference
        // is false.
        toggleForGroupOrder.setOnClickListener(arg0 -> {
            try {
                if (toggleForGroupOrder.isChecked()) {
                    if (!GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen(getActivity())) {
                        displayGroupOrderInfoPopUp(getActivity());
                    }
                    // Group orders count only for dine in, take out and curbside: then the reorder
                    // tiles are disabled and greyed and "ON" is saved; for delivery the switch
                    // stays logically off.
                    if (!TextUtils.isEmpty(orderType) && (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("Take Out") || orderType.equalsIgnoreCase("Curbside"))) {
                        Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                        GroupOrderSharedPreference.saveToggleStatusForGroupOrder("ON", getActivity());
                    } else {
                        Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.red));
                    }
                    // The site is saved as the group order's site in both branches of a checked
                    // switch.
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity()); //Save site id of current site where group order is starting
                } else {
                    historyReorderLayout.setEnabled(true);
                    selectOrderHistoryLayout.setEnabled(true);
                    historyReorderLayout.setBackgroundColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.red));
                    GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", getActivity());
                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                }
            } catch (Exception e) {
                AppLog.Companion.print("OrderAhead Screen", e);
            }
        });

        // Hides the keyboard from the tapped view before placeOrder, which may show alerts or
        // navigate.
        btuLetEat.setOnClickListener(v ->
                {
                    if(getActivity() != null) {
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    placeOrder();
                }
        );

        // Loads the opening time again, now that txtDate holds the restored date.
        dateFromServer();

        // After a site change, the time list is refreshed for the app-wide selected date.
        if (isLocationChanged) {
            if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.refreshTime(BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.Companion.getInstance()));
            }
        }
        // The chosen date comes back through onDateSelected, with this fragment as target under
        // request code 123.
        btuDate.setOnClickListener(v -> {
            if (mDateButton && mTimeButton) {
                BjsCustomDateFragment dateFragment = BjsCustomDateFragment.getInstance(txtDate.getText().toString());
                dateFragment.setTargetFragment(this, 123);
                dateFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "DatePicker");

            }
        });

        // Opens the dialer with the site phone; with no phone loaded, a toast is shown instead.
        txtPhone.setOnClickListener(v -> {
            if (phoneNumber != null) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
            } else {
                Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
            }
        });


        /* Display the default thumb text */
        BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);

        // Converts the saved 1-based size to 0-based progress: "4" gives progress 3 and the thumb
        // shows "4".
        if (seek != null) {
            if (!TextUtils.isEmpty(seek)) {
                txtSeekbar.setText(seek);

                int temp = Integer.parseInt(seek) - 1;
                seekBar.setProgress(temp);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
            }
        }


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // When ProgressItem is changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Progress plus one is the party size, so progress 0 saves "1"; every change is
                // written at once with the opening time, date and car description.
                seekbartext = seekBar.getProgress() + 1 + "";
                txtSeekbar.setText(seekbartext);
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, cardescription, getActivity());

                /* Update the thumb text progress */
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
            }

            // When Progress is Start.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, cardescription, getActivity());
            }

            // When Progress is stop.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, cardescription, getActivity());
            }
        });

        // Re-saves the stored party size with the time, date and car fields set to null.
        SharedPreferenceData.saveOrderahead(SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1"), null, null, null, getActivity());

        String mCheckInAvailable = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_WAITLISTID", "0");

        // For dine in, the party size stays editable only without a check-in waitlist id
        if (orderMode.equalsIgnoreCase("Dine In")) {
            if (!TextUtils.isEmpty(mCheckInAvailable) && mCheckInAvailable.equalsIgnoreCase("0")) {
                seekBar.setEnabled(true);
                btuDate.setClickable(true);
                btuDate.setEnabled(true);
            } else {
                seekBar.setEnabled(false);
            }
        }

        // Assigned last, so getInstance only sees a fully built view.
        sBjs_SelectModeFragmentInstance = this;

        return rootView;
    }



    /**
     * Four paths: signed-in delivery, guest delivery, the other modes, and group order when the
     * switch is on. Each successful path saves the date and time, optionally fills the cart from a
     * reorder, and replaces the frame with BjsMenuItemsFragment or, for a group order,
     * GO_CreateGroup.
     */
    private void placeOrder() {

        // Marks delivery as having no time at the start of every attempt; showDeliveryUI and
        // onDateSelected set it back to false.
        SharedPreferenceData.noTimeAvailableForDelivery(true, getActivity());


        // Registers this screen as the order-type callback, with delivery and curbside
        // availability; onOrderTypeSet receives its answer.
        BjsUtility.Companion.getInstance().setOrderTypeInterface(this, deliveryAvailalbe, curbsideAvailable);

        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
        String value = Utility.INSTANCE.getOrderMode(getActivity());

        // The current time and date are saved before any check, so an alert path still leaves them
        // stored.
        SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

        if (!toggleForGroupOrder.isChecked()) {

            // Signed-in delivery needs a time, cached slots, a valid slot, no holiday closure and
            // an address before the charge or address check runs.
            if (!BjsUtility.Companion.isGuestUser(getActivity()) && value.equalsIgnoreCase("Delivery")) {

                // With no time, a future or past date gets the no-slot message and today gets the
                // no-time-today popup; the order stops either way.
                if (TextUtils.isEmpty(getCurrentlySelectedTime())) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    if (BjsUtility.Companion.isFutureDate(txtDate.getText().toString()) || BjsUtility.Companion.isPastDateCheck(txtDate.getText().toString())) {
                        BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                    } else {
                        BjsUtility.Companion.noTimeAvailableForTodayPopup(Objects.requireNonNull(getActivity()), "Delivery", txtDate.getText().toString(), getCurrentlySelectedTime(), false);
                    }

                    return;
                }

                String customerStreetAddress = "";
                String customerCity = "";
                String customerState = "";
                String customerZipCode = "";
                if (BjsApplication.Companion.getInstance().getAddress() != null) {
                    customerStreetAddress = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
                    customerCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                    customerState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                    customerZipCode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                    selectedPhone = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");

                }

                // No cached slots for the date: the popup gets the end of the selected range, the
                // part after "-".
                if (SharedPreferenceData.loadDeliveryTimeList(getActivity()).isEmpty() && SharedPreferenceData.loadDeliveryTimeList(getActivity()).size() == 0) {
                    BjsUtility.Companion.noTimeAvailableForTodayPopup(getActivity(), "Delivery", txtDate.getText().toString(), getCurrentlySelectedTime().split("-")[1].trim(), false);
                    return;
                }

                if (invalidDeliveryTime) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                } else if (!BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), txtDate.getText().toString(), BjsUtility.Companion.getInstance().substractOneMinute(getCurrentlySelectedTime().split("-")[1].trim())) && !BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), txtDate.getText().toString(),
                        getCurrentlySelectedTime().split("-")[0].trim())) {

                    if (BjsApplication.Companion.getInstance().getLoyalityaddress() == null && BjsApplication.Companion.getInstance().getAddress() == null) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlertWithNoJustifiedText(Objects.requireNonNull(getActivity()).getString(R.string.select_address));
                    } else {

                        // Charge types "$" and "%" go through server address validation, which
                        // navigates on success; CustomerId and loyaltyId are passed as its first
                        // two arguments.
                        if ((siteListData.get(0).getDeliveryChargeType() != null && siteListData.get(0).getDeliveryChargeType().equals("$")) || (siteListData.get(0).getDeliveryChargeType() != null && siteListData.get(0).getDeliveryChargeType().equals("%"))) {
                            verifyValidAddress(CustomerId, loyaltyId, customerStreetAddress, "", customerCity, customerState, customerZipCode, selectedPhone);
                        } else if (Double.parseDouble(Objects.<String>requireNonNull(SharedPreferenceData.getDeliveryCharge(getActivity()).getString("DELIVERY_CHARGE", "0.00"))) == 0.0) {

                            String selectedMobilePhone = selectedPhone;
                            GetDeliveryCharge task = new GetDeliveryCharge(getActivity(), CustomerId, loyaltyId, siteId, customerStreetAddress, "", customerCity, customerState, customerZipCode, txtDate.getText().toString(), getCurrentlySelectedTime(), selectedMobilePhone, true, false);
                            task.setDeliveryChargeListener((isSuccess, errorCode, errorMessage, deliveryCharge) -> {
                                if (errorCode.equalsIgnoreCase("-10")) {
                                    showAlert(errorMessage, getActivity());
                                } else if (!isSuccess) {
                                    if (errorMessage != null) {
                                        if (!errorMessage.endsWith(".")) {
                                            errorMessage = errorMessage + ".";
                                        }
                                    }

                                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                    BjsUtility.Companion.showAlert(errorMessage);
                                    SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
                                } else {
                                    if (deliveryCharge != null) {
                                        String formattedFee = new DecimalFormat("0.00").format(Double.parseDouble(deliveryCharge));
                                        SharedPreferenceData.saveDeliveryCharge(formattedFee, getActivity());
                                    }
                                    // Leaving for the menu as an individual order clears every
                                    // saved group-order status, cart and display detail.
                                    GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                                    saveDateTIME();
                                    cardescription = mEdtCarmodel.getText().toString();
                                    Fragment fragment = new BjsMenuItemsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                                    bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                                    bundle.putString("ordertype", orderType);
                                    // A full reorder is marked for the menu screen, and the cart
                                    // is filled from it with an empty item list; a partial reorder
                                    // sends only the chosen items as text.
                                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                        bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                                    }
                                    fragment.setArguments(bundle);
                                    BjsMenuItemsFragment.stageflag = true;
                                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                                        String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                                        new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), "").execute();
                                    } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                                        sendSelectedItemList = ListToStringMethod(selectedItemList);
                                        String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                                        new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), sendSelectedItemList).execute();
                                    }

                                    FragmentTransaction transaction = (myContext).getSupportFragmentManager().beginTransaction();
                                    BjsViewUtility.setFragmentTransAnimation(transaction, true);
                                    transaction.replace(R.id.frame_container, fragment,
                                            "menuitemsfragment").addToBackStack(null).commit();
                                    BjsMenuItemsFragment.dineindialog = true;
                                }
                            });
                            task.execute();
                        } else if (Utility.INSTANCE.checkRestaurantOpeningTime(txtDate.getText().toString(), getCurrentlySelectedTime(), value, siteId) && !value.equalsIgnoreCase("Delivery")) {
                            showAlert(String.format(Objects.requireNonNull(getActivity()).getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity());
                        } else {
                            GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                            saveDateTIME();
                            cardescription = mEdtCarmodel.getText().toString();
                            Fragment fragment = new BjsMenuItemsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                            bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                            bundle.putString("ordertype", orderType);
                            if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                            }
                            fragment.setArguments(bundle);
                            BjsMenuItemsFragment.stageflag = true;
                            if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                                String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                                new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), "").execute();
                            } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                                sendSelectedItemList = ListToStringMethod(selectedItemList);
                                String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                                new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), sendSelectedItemList).execute();
                            }
                            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                            BjsViewUtility.setFragmentTransAnimation(transaction, true);
                            transaction.replace(R.id.frame_container, fragment,
                                    "menuitemsfragment").addToBackStack(null).commit();
                            BjsMenuItemsFragment.dineindialog = true;
                        }
                    }
                } else {
                    if (!BjsUtility.Companion.getMHoliday_Description().contains(".")) {
                        BjsUtility.Companion.setMHoliday_Description(BjsUtility.Companion.getMHoliday_Description() + ".");
                    }

                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert(BjsUtility.Companion.getMHoliday_Description());
                    if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, txtDate.getText().toString(), getCurrentlySelectedTime(), true);
                    }
                }
            } else if (BjsUtility.Companion.isGuestUser(getActivity()) && value.equalsIgnoreCase("Delivery")) {
                // Guest delivery reads the form each time; the spinner value stays from an earlier
                // read when nothing is selected.
                street_address_first_value = streetAddressFirst.getText().toString();
                street_address_second_Value = streetAddressSecond.getText().toString();
                city_guest_user_value = cityGuestUser.getText().toString();
                zipcode_guest_user_value = zipcodeGuestUser.getText().toString();
                guestUserContactNumber = phoneGuestUser.getText().toString();
                if (stateListSpinner.getSelectedItem() != null) {
                    state_value = stateListSpinner.getSelectedItem().toString();
                }

                if (TextUtils.isEmpty(street_address_first_value) ||
                        TextUtils.isEmpty(city_guest_user_value) ||
                        TextUtils.isEmpty(state_value) ||
                        TextUtils.isEmpty(zipcode_guest_user_value) ||
                        TextUtils.isEmpty(guestUserContactNumber)) {
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert("Please fill all mandatory fields.");
                }

                // "555-123-4567" is 12 characters with three parts of at least three digits, so
                // phone becomes "5551234567"; text without "-" or of another length clears phone.
                if (guestUserContactNumber.contains("-") && guestUserContactNumber.length() == 12) {
                    String[] phoneNumberSplit = guestUserContactNumber.split("-");

                    if ((!(phoneNumberSplit.length < 3)) && phoneNumberSplit[0].length() > 2 && phoneNumberSplit[1].length() > 2 && phoneNumberSplit[2].length() > 2) {
                        phone = phoneNumberSplit[0] + phoneNumberSplit[1] + phoneNumberSplit[2];
                    }
                } else {
                    phone = "";
                }

                // Only a 10-digit number is sent to the validator; a "notvalid" answer empties the
                // field and asks for a valid number.
                if (phone != null && !phone.equalsIgnoreCase("") && phone.length() == 10) {
                    validatedPhoneNumber = contactNumberValidator.validatePhoneNo(phone);
                }

                if (TextUtils.isEmpty(phone) || validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                    phoneGuestUser.setText("");
                    phoneGuestUser.requestFocus();
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert("Please enter a valid phone number.");
                }

                // Further checks run only when every required field and the phone are filled: zip
                // of at least five characters, a valid phone, a real state rather than the "State"
                // placeholder, and a selected time.
                if (!TextUtils.isEmpty(street_address_first_value)
                        && !TextUtils.isEmpty(city_guest_user_value)
                        && !TextUtils.isEmpty(state_value)
                        && !TextUtils.isEmpty(zipcode_guest_user_value)
                        && !TextUtils.isEmpty(phone)) {

                    if (zipcode_guest_user_value.length() < 5) {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert("Please enter valid zip code.");
                    } else if (TextUtils.isEmpty(phone) || validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                        phoneGuestUser.setText("");
                        phoneGuestUser.requestFocus();
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert("Please enter a valid phone number.");
                    } else if (state_value.equalsIgnoreCase("State")) {
                        BjsUtility.Companion.showAlert("Please select the valid State");
                    } else if (TextUtils.isEmpty(getCurrentlySelectedTime())) {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.noTimeAvailableForTodayPopup(getActivity(), "Delivery", txtDate.getText().toString(), getCurrentlySelectedTime(), false);
                    } else {
                        // Guest ids come from preferences with "0" when missing; the typed phone
                        // text is sent with its dashes.
                        verifyValidAddress(SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0"), SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0"), street_address_first_value, street_address_second_Value, city_guest_user_value, state_value, zipcode_guest_user_value, guestUserContactNumber);
                    }
                }
            } else {
                /**
                 * Checks whether the selected date and time are valid.
                 * */
                boolean isValidTime = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), getCurrentlySelectedDate(), getCurrentlySelectedTime(), this.orderType, this.siteId, "Delivery", true, 0, false);
                if (isValidTime) {
                    // getShowOrderlistmode holds the type of a dine-in order at this site, set in
                    // onGettingCustomerStatusP4Response, or null. Another dine-in attempt while it
                    // is set opens showOrderHistroyPopUp instead of the menu.
                    if (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null) {
                        if (!BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In") && !BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn")) {
                            GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                            Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                            // Even with a valid time, the holiday flag and the restaurant opening
                            // time can still stop the order with a message.
                            if (mholidayTime) {
                                display_holiday_message(mHoliday_Description);
                            } else if (Utility.INSTANCE.checkRestaurantOpeningTime(txtDate.getText().toString(), getCurrentlySelectedTime(), value, siteId) && !value.equalsIgnoreCase("Delivery")) {
                                showAlert(String.format(Objects.requireNonNull(getActivity()).getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity());
                            } else {
                                saveDateTIME();
                                cardescription = mEdtCarmodel.getText().toString();
                                Fragment fragment = new BjsMenuItemsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                                bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                                bundle.putString("ordertype", orderType);
                                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                    bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                                }
                                fragment.setArguments(bundle);
                                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                                    String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                                    new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), "").execute();
                                } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                                    sendSelectedItemList = ListToStringMethod(selectedItemList);
                                    String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                                    new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), sendSelectedItemList).execute();
                                }
                                BjsMenuItemsFragment.stageflag = true;
                                FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                                BjsViewUtility.setFragmentTransAnimation(transaction, true);
                                transaction.replace(R.id.frame_container, fragment,
                                        "menuitemsfragment").addToBackStack(null).commit();
                                BjsMenuItemsFragment.dineindialog = true;
                            }
                        } else if (value.equalsIgnoreCase("Dine In")) {
                            showOrderHistroyPopUp();
                        } else {
                            GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                            Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                            if (mholidayTime) {
                                display_holiday_message(mHoliday_Description);
                            } else if (Utility.INSTANCE.checkRestaurantOpeningTime(txtDate.getText().toString(), getCurrentlySelectedTime(), value, siteId) && !value.equalsIgnoreCase("Delivery")) {
                                showAlert(String.format(Objects.requireNonNull(getActivity()).getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity());
                            } else {
                                saveDateTIME();
                                cardescription = mEdtCarmodel.getText().toString();
                                Fragment fragment = new BjsMenuItemsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                                bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                                bundle.putString("ordertype", orderType);
                                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                    bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                                }
                                fragment.setArguments(bundle);
                                BjsMenuItemsFragment.stageflag = true;
                                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                                    String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                                    new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), "").execute();
                                } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                                    sendSelectedItemList = ListToStringMethod(selectedItemList);
                                    String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                                    new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), sendSelectedItemList).execute();
                                }
                                FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                                BjsViewUtility.setFragmentTransAnimation(transaction, true);
                                transaction.replace(R.id.frame_container, fragment,
                                        "menuitemsfragment").addToBackStack(null).commit();
                                BjsMenuItemsFragment.dineindialog = true;
                            }
                        }
                    } else {
                        if (Utility.INSTANCE.checkRestaurantOpeningTime(txtDate.getText().toString(), getCurrentlySelectedTime(), value, siteId) && !value.equalsIgnoreCase("Delivery")) {
                            showAlert(String.format(Objects.requireNonNull(getActivity()).getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity());
                        } else {
                            GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                            saveDateTIME();
                            cardescription = mEdtCarmodel.getText().toString();
                            Fragment fragment = new BjsMenuItemsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                            bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                            bundle.putString("ordertype", orderType);
                            if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                            }
                            fragment.setArguments(bundle);
                            BjsMenuItemsFragment.stageflag = true;
                            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                            BjsViewUtility.setFragmentTransAnimation(transaction, true);
                            transaction.replace(R.id.frame_container, fragment,
                                    "menuitemsfragment").addToBackStack(null).commit();
                            BjsMenuItemsFragment.dineindialog = true;
                        }
                    }
                } else {
                    if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                    }

                    /*Refresh time list*/
                    if (bjsTimeSelectionFragment != null) {
                        bjsTimeSelectionFragment.refreshTime(getCurrentlySelectedDate());
                    }
                }
            }
        } else {

            // Group order: the time and date are saved for the group, and the mode is stored for
            // both individual and group use with "1" for take out and "0" otherwise.
            saveGroupOrderDateTime();
            if (value.equalsIgnoreCase("Take Out")) {
                SharedPreferenceData.saveModeSelect(value, "1", getActivity());
                GroupOrderSharedPreference.savegroupmode(value, "1", Objects.requireNonNull(getActivity()));
            } else {
                SharedPreferenceData.saveModeSelect(value, "0", getActivity());
                GroupOrderSharedPreference.savegroupmode(value, "0", Objects.requireNonNull(getActivity()));
            }

            // The group order takes the ASAP state of the individual order.
            if (BjsDateTimeUtils.isASAPActivated(BjsDateTimeUtils.OrderType.INDIVIDUAL_ORDER)) {
                BjsDateTimeUtils.activateASAP(BjsDateTimeUtils.OrderType.GROUP_ORDER);
            } else {
                BjsDateTimeUtils.deActivateASAP(BjsDateTimeUtils.OrderType.GROUP_ORDER);
            }

            if (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null) {
                if (!BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In") && !BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn")) {
                    comeformlets_eat = "1";
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity());
                    Fragment fragment = new GO_CreateGroup();
                    (myContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment,
                                    getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
                } else if (value.equalsIgnoreCase("Dine In")) {
                    showOrderHistroyPopUp();
                } else {
                    comeformlets_eat = "1";
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity());
                    Fragment fragment = new GO_CreateGroup();
                    (myContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment,
                                    getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
                }
            } else {
                comeformlets_eat = "1";
                if (mholidayTime) {
                    display_holiday_message(mHoliday_Description);
                } else {
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity());
                    Fragment fragment = new GO_CreateGroup();
                    // The car description goes along only when the field is not empty.
                    if (!TextUtils.isEmpty(mEdtCarmodel.getText().toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CarDescription", mEdtCarmodel.getText().toString());
                        fragment.setArguments(bundle);
                    }
                    (myContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment,
                                    getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
                }
            }
        }
    }





       /**
        * Each show*UI method saves the mode, tells the time picker about the new type, clears
        * invalidDeliveryTime, sets views and button backgrounds, saves date and time, and
        * re-checks holidays once they are loaded.
        */
       private void showDineInUI() {
                SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                handleOrderTypeChange("Dine In");
                invalidDeliveryTime = false;

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);

                // Saves "Dine In" with id 0 again and restores the group-order switch state.
                showTimeAndPickerForOtherModes("Dine In", 0);

                if (!(BjsUtility.Companion.isGuestUser(getActivity()))) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                // The party size can be changed only when no waitlist id is stored; the date icon
                // is re-enabled right after in both cases.
                disable_time_date();
                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                orderType = "Dine In";
                mDateButton = true;
                mTimeButton = true;

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDine.setBackgroundResource(R.drawable.dine_in_red);
                txtPick.setBackgroundResource(R.drawable.take_out);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);

                selectModeText.setVisibility(View.VISIBLE);
                linearPartySize.setVisibility(View.VISIBLE);
                linearSeekBar.setVisibility(View.VISIBLE);
                horizontalSeekbarLayout.setVisibility(View.VISIBLE);
                txtMaxPeople.setVisibility(View.VISIBLE);
                linearCurbside.setVisibility(View.GONE);
                txtPartySize.setVisibility(View.VISIBLE);

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                } else {
                        orderLayout.setVisibility(View.GONE);
                }

                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);

                // A checked group switch keeps the reorder tiles disabled and grey, since group
                // orders cannot reuse a past order here.
                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                saveDateTIME();

                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        private void showDeliveryUI() {
                // Saves "Delivery" with id "3" and allows delivery times again;
                // showTimeAndPickerForOtherModes below may save it again with another id.
                SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
                SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());
                handleOrderTypeChange("Delivery");
                invalidDeliveryTime = false;

                deliveryTimerHeaderTxt.setVisibility(View.VISIBLE);
                deliveryMinimumText.setVisibility(View.VISIBLE);
                // Guests get the range text here from the site's minimum and maximum totals;
                // showDeliveryText below rewrites it for all users.
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                        deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                        deliveredByText.setVisibility(View.VISIBLE);
                }

                btuDate.setClickable(true);
                btuDate.setEnabled(true);

                orderType = "Delivery";
                // The saved id follows the visible buttons: with curbside shown delivery is saved
                // as 3, with it hidden as 2.
                if (txtCurb != null && txtCurb.getVisibility() == View.VISIBLE) {
                        showTimeAndPickerForOtherModes(orderType, 3);
                } else {
                        showTimeAndPickerForOtherModes(orderType, 2);
                }
                mDateButton = true;
                mTimeButton = true;

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery_red);

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);

                txtDinningDelivery.setText("Delivery Address");
                selectModeText.setVisibility(View.GONE);
                linearPartySize.setVisibility(View.GONE);
                linearSeekBar.setVisibility(View.GONE);
                horizontalSeekbarLayout.setVisibility(View.GONE);
                txtMaxPeople.setVisibility(View.GONE);
                linearCurbside.setVisibility(View.GONE);

                toggleForGroupOrderLayout.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);

                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                deliveryLayout.setVisibility(View.VISIBLE);

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                        // The address line shows only when the stored address has a non-empty
                        // street; otherwise it is INVISIBLE so the layout keeps its space.
                        if (BjsApplication.Companion.getInstance().getAddress() != null && BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress") != null) {
                                if (!BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress").isEmpty() && !Objects.equals(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"), "")) {
                                        txtDeliveryLayout.setVisibility(View.VISIBLE);
                                } else {
                                        txtDeliveryLayout.setVisibility(View.INVISIBLE);
                                }
                        } else {
                                txtDeliveryLayout.setVisibility(View.INVISIBLE);
                        }
                        deliverySelectAddress.setVisibility(View.VISIBLE);
                        deliveryInstlayout.setVisibility(View.VISIBLE);
                } else {
                        txtDeliveryLayout.setVisibility(View.GONE);
                        addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
                }
                showDeliveryText();

                historyReorderLayout.setEnabled(true);
                selectOrderHistoryLayout.setEnabled(true);
                historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                saveDateTIME();
                // The time picker is told the app-wide selected date so it can load delivery times
                // for it.
                notifyTimerOnDateChange();
                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        private void showCurbSideUI() {
                // Saves "Curbside" with id "2", then showTimeAndPickerForOtherModes restores the
                // group-order switch.
                SharedPreferenceData.saveModeSelect("Curbside", "2", getActivity());
                handleOrderTypeChange("Curbside");
                showTimeAndPickerForOtherModes("Curbside", 2);

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);

                invalidDeliveryTime = false;
                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                // A checked group switch disables the reorder tiles, but the lines further down
                // enable them and make them red again in every case.
                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                orderType = "Curbside";

                mDateButton = true;
                mTimeButton = true;
                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out);
                txtCurb.setBackgroundResource(R.drawable.curbside_red);
                txtDelivery.setBackgroundResource(R.drawable.delivery);
                selectModeText.setVisibility(View.GONE);
                linearPartySize.setVisibility(View.GONE);
                linearSeekBar.setVisibility(View.GONE);
                horizontalSeekbarLayout.setVisibility(View.GONE);
                txtMaxPeople.setVisibility(View.GONE);
                linearCurbside.setVisibility(View.VISIBLE);

                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                } else {
                        orderLayout.setVisibility(View.GONE);
                }

                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);
                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                historyReorderLayout.setEnabled(true);
                selectOrderHistoryLayout.setEnabled(true);
                historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                saveDateTIME();

                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        private void showTakeOutUI() {
                // Saves "Take Out" with id "1"; the same id is saved again right after with the
                // switch restore.
                SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());

                handleOrderTypeChange("Take Out");
                showTimeAndPickerForOtherModes("Take Out", 1);

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                invalidDeliveryTime = false;

                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }
                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                orderType = "Take Out";

                mDateButton = true;
                mTimeButton = true;
                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out_red);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);

                selectModeText.setVisibility(View.GONE);
                linearPartySize.setVisibility(View.GONE);
                linearSeekBar.setVisibility(View.GONE);
                horizontalSeekbarLayout.setVisibility(View.GONE);
                txtMaxPeople.setVisibility(View.GONE);
                linearCurbside.setVisibility(View.GONE);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                } else {
                        orderLayout.setVisibility(View.GONE);
                }

                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);

                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);

                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                saveDateTIME();
                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }


        @Override
        public void onAttach(Activity activity) {
                // Stores the host for all navigation in this class; a host that is not a
                // FragmentActivity makes the cast throw.
                myContext = (FragmentActivity) activity;
                super.onAttach(activity);
        }


// Joins the items as "itemId|comboGroupId", separated by "~".
private String ListToStringMethod(ArrayList<ItemList> feedArrayList) {
        // Example: items (12, combo "") and (15, combo "7") give "12|~15|7": each item but the
        // last ends with "~", and a missing combo id leaves the part after "|" empty. An empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < feedArrayList.size(); i++) {
                if (i == feedArrayList.size() - 1)
                        result.add((feedArrayList.get(i).getComboGroupId() == null || (feedArrayList.get(i).getComboGroupId().isEmpty()) ? feedArrayList.get(i).getItemID() + "|" + "" : feedArrayList.get(i).getItemID() + "|" + feedArrayList.get(i).getComboGroupId()));
                else
                        result.add((feedArrayList.get(i).getComboGroupId() == null || (feedArrayList.get(i).getComboGroupId().isEmpty()) ? feedArrayList.get(i).getItemID() + "|" + "~" : feedArrayList.get(i).getItemID() + "|" + feedArrayList.get(i).getComboGroupId() + "~"));
        }
        for (String s : result) {
                sb.append(s);
        }

        return sb.toString();
}

private String getCurrentlySelectedTime() {
        // Takes the child picker's time when it exists, else the app-wide saved time; the text is
        // a single time or a delivery range "start - end", which callers split on "-".
        return bjsTimeSelectionFragment == null ? BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()) : bjsTimeSelectionFragment.getSelectedTime();
}

private String getCurrentlySelectedDate() {
        // May end with a space when populateSetDate wrote the text.
        return txtDate.getText().toString();
}

private void handleOrderTypeChange(String orderMode) {
        // With no picker yet, one is built from the saved mode rather than updated.
        if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.handleOrderTypeChange(orderMode);
        } else {
                initializeTimerLayout(false);
        }
}

/**
 * The picker reloads its times for the app-wide selected date, or is built when missing.
 */
private void notifyTimerOnDateChange() {
        if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.handleDateChange(BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.Companion.getInstance()));
        } else {
                initializeTimerLayout(false);
        }
}

private void updateNewDateTime(String date, String time, boolean delayed) {
        if (bjsTimeSelectionFragment != null) {
                // With delayed set, the update is posted one second later on the main thread;
                // handleHolidayDateTime uses this after moving a date past a holiday.
                if (delayed) {
                        new Handler().postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(date, time),
                                1000);
                } else {
                        bjsTimeSelectionFragment.updateNewDateTime(date, time);
                }
        } else {
                initializeTimerLayout(false);
        }
}

private void initializeTimerLayout(boolean resetSelectedTime) {
        // Mode comes from the saved order type, falling back to Utility when none is saved.
        String orderMode = SharedPreferenceData.getSaveModeSelect(BjsApplication.Companion.getInstance()).getString("OrderType", "");
        if (TextUtils.isEmpty(orderMode))
                orderMode = Utility.INSTANCE.getOrderMode(getActivity());
        // Picker settings: the restaurant chosen for ordering, ASAP button and suffix, grey
        // border, red icon, the mode, the app-wide date, and whether to drop the previous time.
        BjsTimeSelectionInfo selectionInfo = new BjsTimeSelectionInfo.Builder()
                .setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering(BjsApplication.Companion.getInstance()))
                .asapButtonRequired(true)
                .asapSuffixRequired(true)
                .setBorderColor(R.color.grey)
                .setIconBackgroundColor(R.color.red)
                .setOrderType(orderMode)
                .setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(getActivity()))
                .resetSelectedTime(resetSelectedTime).build();
        bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(selectionInfo);
        // Request code 123 and the time listener route the picker's callbacks to this fragment,
        // such as onASAPTimerDescription.
        bjsTimeSelectionFragment.setTargetFragment(this, 123);
        bjsTimeSelectionFragment.setTimeListener(this);
        FragmentManager fragmentManager = getFragmentManager();
        // Replaces whatever sits in the timer holder, so repeated calls keep a single picker.
        fragmentManager.beginTransaction().replace(timerHolderLayout.getId(),
                bjsTimeSelectionFragment,
                BjsTimeSelectionFragment.TAG).commit();
}



    private void initializeSiteAddressDetails() {
        // Only the first row for the site id is used; an empty result leaves every field as it
        // was.
        siteListData = map.getAddressDetails(siteId);
        if (siteListData != null) {
            try {
                if (siteListData.size() > 0) {
                    city = siteListData.get(0).getCity();
                    siteAddress = siteListData.get(0).getAddress();
                    stateSelected = siteListData.get(0).getState();
                    phoneNumber = siteListData.get(0).getPhone();
                    openTimeCubside = siteListData.get(0).getCurbsideStartTime();
                    closeTimeCurbside = siteListData.get(0).getCurbsideEndTime();
                    // deliveryAvailable and deliveryAvailalbe get the same value and are read in
                    // different places, so both must be set.
                    deliveryAvailable = siteListData.get(0).getDeliveryAvailable();
                    deliveryStatusSms = siteListData.get(0).getDeliveryStatusSMS();
                    this.deliveryAvailalbe = siteListData.get(0).getDeliveryAvailable();
                    this.curbsideAvailable = siteListData.get(0).getCurbsideAvailable();
                    dineInAvailable = siteListData.get(0).getDineInAvailable();
                    takeOutAvailable = siteListData.get(0).getPickupAvailable();
                    // Saves the four flags so onCreateView and later screens read the same
                    // availability.
                    SharedPreferenceData.saveDineIn(siteListData.get(0).getDineInAvailable(), getActivity());
                    SharedPreferenceData.saveTakeOut(siteListData.get(0).getPickupAvailable(), getActivity());
                    SharedPreferenceData.saveCurbside(siteListData.get(0).getCurbsideAvailable(),
                            getActivity());
                    SharedPreferenceData.saveDelivery(siteListData.get(0).getDeliveryAvailable(),
                            getActivity());

                    if (txtDelivery != null) {
                        if (this.deliveryAvailalbe != null) {
                            // delivery is available
                            if (this.deliveryAvailalbe.equalsIgnoreCase("1"))
                                txtDelivery.setVisibility(View.VISIBLE);
                            else
                                txtDelivery.setVisibility(View.GONE);
                        }
                    }
                    if (txtCurb != null) {
                        if (this.curbsideAvailable != null) {
                            // curbside is available
                            if (this.curbsideAvailable.equalsIgnoreCase("1"))
                                txtCurb.setVisibility(View.VISIBLE);
                            else
                                txtCurb.setVisibility(View.GONE);
                        }
                    }
                }

            } catch (Exception e) {
                // Any error while reading the row is logged and fields set before it stay.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);

            }
        }

    }

    private void setSiteAddressText() {
        try {
            // Shown as "address, city, state"; a missing value prints as "null".
            String address = siteAddress + ", " + city + ", " + stateSelected;
            txtGetaddress.setText(address);
            txtPhone.setText(phoneNumber);
            txtPhone.setPaintFlags(txtPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The header is a fixed prefix followed by the site name; an empty site list throws
            // here, which is logged after the address and phone are already set.
            txtDinning.setText("BJ's ".concat(siteListData.get(0).getSiteName()));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Show already entered address for guest user on the edit fields.
     */
    private void showGuestDeliveryAddress() {
        // The state is not restored here, since the spinner fills later; onGetStateNameItemList
        // selects the saved state then.
        streetAddressFirst.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""));
        streetAddressSecond.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressTwo", ""));
        cityGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""));
        zipcodeGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""));
        phoneGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""));
    }

    /**
     * Show city of the site with its phone number when both are given.
     */
    private void setDeliveryAddress(String cityText, String siteids) {
        // siteids holds a phone number here; both values must be present, otherwise the old text
        // stays. Example: "5551234567" shows as "Ph: (5551234567)".
        if (!TextUtils.isEmpty(cityText) && !TextUtils.isEmpty(siteids)) {
            txtCityDelivery.setText(cityText);
            txtPhoneDelivery.setText("Ph: (" + siteids + ")");
        }
    }

    public void callTimer() {
        // Public entry that drops the saved charge to "0.00" and, in delivery mode, shows the
        // calculate button again with the order range and driver text.
        SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        if (orderType.equalsIgnoreCase("Delivery")) {
            DELIVERY_LAYOUT_TIMER = true;
            calculateDeliveryLayout.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setVisibility(View.GONE);
            String deliveryMinMessage = "Delivery order range should be $"
                    + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal())
                    + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal())
                    + ".";
            deliveryMinimumText.setText(Html.fromHtml(deliveryMinMessage));
            deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
            deliveryMinimumText.setLineSpacing(0,1.5f);
            // A status SMS value of "0" selects one driver text; any other value or none selects
            // the partner driver text.
            if (deliveryStatusSms != null) {
                if (deliveryStatusSms.contentEquals("0")) {
                    deliveredByText.setText(R.string.bjs_driver);
                } else {
                    deliveredByText.setText(R.string.bjs_partner_driver);
                }
            } else {
                deliveredByText.setText(R.string.bjs_partner_driver);
            }
        }
    }

    private void refreshDeliveryCharge() {
        // The saved charge is reset so showDeliveryText shows the calculate button rather than an
        // old charge.
        SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        showDeliveryText();
    }

    private void getDeliveryChargeDynamic() {
        String customerId;
        String loyaltyId;
        // Signed-in users need a stored address Bundle; its fields are trimmed and sent with the
        // shown date and time. The result comes to onGettingDeliveryCharge.
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("customerid", null);
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("loyltyid", null);
            GetDeliveryCharge task = new GetDeliveryCharge(Objects.requireNonNull(getContext()), customerId, loyaltyId, this.siteId,
                    Objects.requireNonNull(Objects.requireNonNull(BjsApplication.Companion.getInstance()).getAddress()).getString("SelctedAddress").trim(), "",
                    Objects.requireNonNull(BjsApplication.Companion.getInstance().getAddress()).getString("SelectedCity").trim(),
                    BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").trim(),
                    BjsApplication.Companion.getInstance().getAddress().getString("zipcode").trim(),
                    txtDate.getText().toString(), getCurrentlySelectedTime(), BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"), true, false);
            task.setDeliveryChargeListener(BjsSelectModeFragment.this);
            task.execute();
        } else {
            customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).
                    getString("customerIdGuestUser", "0");
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).
                    getString("loyaltyIdGuestUser", "0");

            street_address_first_value = streetAddressFirst.getText().toString();
            street_address_second_Value = streetAddressSecond.getText().toString();
            city_guest_user_value = cityGuestUser.getText().toString();
            zipcode_guest_user_value = zipcodeGuestUser.getText().toString();
            if (stateListSpinner.getSelectedItem() != null) {
                if (!TextUtils.isEmpty(stateListSpinner.getSelectedItem().toString()))
                    state_value = stateListSpinner.getSelectedItem().toString();
            }
            guestUserContactNumber = phoneGuestUser.getText().toString();
            // Guests need every form field filled; the charge request uses the trimmed values and
            // the typed phone.
            if (!TextUtils.isEmpty(street_address_first_value)
                    && !TextUtils.isEmpty(city_guest_user_value)
                    && !TextUtils.isEmpty(state_value)
                    && !TextUtils.isEmpty(zipcode_guest_user_value)
                    && !TextUtils.isEmpty(guestUserContactNumber)) {
                GetDeliveryCharge task = new GetDeliveryCharge(Objects.requireNonNull(getContext()), customerId,
                        loyaltyId, siteId, street_address_first_value.trim(),
                        street_address_second_Value.trim(),
                        city_guest_user_value.trim(),
                        state_value.trim(),
                        zipcode_guest_user_value.trim(),
                        txtDate.getText().toString(),
                        getCurrentlySelectedTime(),
                        guestUserContactNumber, true, false);
                task.setDeliveryChargeListener(BjsSelectModeFragment.this);
                task.execute();
            } else {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("Please fill all mandatory fields.");
            }
        }

    }

    /**
     * Arguments are forwarded in order to ValidateDeliveryAddressAsync with the site id inserted
     * third; success stores a guest address, clears group-order state and opens the menu.
     */
    private void verifyValidAddress(String streetAddressCity, String streetAddressCountry,
                                    String city, String state, String zipcode, String phoneNumber, String customerId, String cardDescn) {
        {
            ValidateDeliveryAddressAsync task = new ValidateDeliveryAddressAsync(Objects.requireNonNull(getActivity()), streetAddressCity, streetAddressCountry, this.siteId, city, state, zipcode, phoneNumber, customerId, cardDescn, false);

            task.setValidateAddressListener((status, message) -> {

                if (message != null) {
                    if (!message.endsWith(".")) {
                        message = message + ".";
                    }
                }

                // On failure, "Not a valid phone number." goes to the local alert, whose OK leads
                // a signed-in user to the address list; other messages use the shared alert.
                if (status == false) {

                    if (message.equalsIgnoreCase("Not a valid phone number.")) {
                        showAlert(message, getActivity());
                    } else {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(message);
                    }

                } else {
                    // Guests have the address they typed stored both in the app and in
                    // preferences, built from the form fields rather than the arguments.
                    if (BjsUtility.Companion.isGuestUser(getActivity())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SelctedAddress", street_address_first_value);
                        bundle.putString("addressTwo", street_address_second_Value);
                        bundle.putString("SelectedCity", city_guest_user_value);
                        bundle.putString("SelectedState", state_value);
                        bundle.putString("zipcode", zipcode_guest_user_value);
                        bundle.putString("selectedphone", guestUserContactNumber);

                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setAddress(bundle);
                        SharedPreferenceData.
                                saveAddressForGuestUser(street_address_first_value, street_address_second_Value, city_guest_user_value, state_value, zipcode_guest_user_value, guestUserContactNumber, getActivity());
                    }

                    GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", getActivity());
                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                    saveDateTIME();
                    cardescription = mEdtCarmodel.getText().toString();
                    Fragment fragment;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                    bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                    bundle.putString("ordertype", orderType);
                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null)
                        bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                    fragment = new BjsMenuItemsFragment();
                    fragment.setArguments(bundle);
                    BjsMenuItemsFragment.stageflag = true;
                    // Re-order the entire order, or only the selected items
                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        String selectedOrderId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                        AddReOrderToShoppingCart task1 = new AddReOrderToShoppingCart(selectedOrderId, Objects.requireNonNull(getContext()), "");
                        task1.execute();
                    } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                        sendSelectedItemList = ListToStringMethod(selectedItemList);
                        String selectedOrderId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                        AddReOrderToShoppingCart task2 = new AddReOrderToShoppingCart(selectedOrderId, Objects.requireNonNull(getContext()), sendSelectedItemList);
                        task2.execute();
                    }

                    FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                    BjsViewUtility.setFragmentTransAnimation(transaction, true);

                    transaction.
                            replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null).commit();

                    BjsMenuItemsFragment.dineindialog = true;

                }


            });

            task.execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GPS stateDetectorInterface
        ((BjsMainActivity) Objects.requireNonNull(getActivity())).setGpsStateDetectorInterface(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the car model and driver instructions on every pause, with empty text saved as ""
        // so old values are overwritten.
        if (mEdtCarmodel.getText().length() > 0) {
            SharedPreferenceData.saveCarModel(mEdtCarmodel.getText().toString(), getActivity());
        } else {
            SharedPreferenceData.saveCarModel("", getActivity());
        }
        if (mEdtDelDriverInst.getText().length() > 0) {
            SharedPreferenceData.saveDeliveryInstructions(mEdtDelDriverInst.getText().toString(), getActivity());
        } else {
            SharedPreferenceData.saveDeliveryInstructions("", getActivity());
        }
    }

    private void getCustomerIDs() {
        // Guests have no loyalty id, so "0" is used.
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            CustomerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("customerid", null);
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("loyltyid", null);
        } else {
            CustomerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).
                    getString("customerIdGuestUser", "0");
            loyaltyId = "0";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private void partySizeView() {
        try {
            // "1" stands for no check-in party size, in which case the seek bar's saved size is
            // used.
            String checkInPartysize = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            switch (checkInPartysize) {
                case "1":
                    checkInPartysize = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
                    break;
                default:
                    checkInPartysize = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
                    break;
            }
            // An editable seek bar saves its size again with the current time and date; a disabled
            // one shows the checked-in size.
            if (seekBar.isEnabled()) {
                SharedPreferenceData.saveOrderahead(SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1"), getCurrentlySelectedTime(), txtDate.getText().toString(), "", getActivity());
                seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
            } else {
                seek = checkInPartysize;
            }
            SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

            // The dine-in guest limit falls back to "10" when empty or blank.
            String guestLimit = map.getDineInGuestLimit(siteId);
            if (guestLimit == null || guestLimit.equalsIgnoreCase(" ") || guestLimit.equalsIgnoreCase("") || guestLimit.isEmpty()) {
                guestLimit = "10";
            }

            txtMaxPeople.setText(String.format("%s People Maximum. Call For More Details.", guestLimit));

            // Sizes above the limit reset to "1". Example: limit 8 gives max progress 7; size "9"
            // becomes "1" with progress 0, size "4" keeps progress 3.
            if (!TextUtils.isEmpty(seek) && !TextUtils.isEmpty(guestLimit) && Integer.parseInt(seek) > Integer.parseInt(guestLimit)) {
                seek = "1";
                seekBar.setMax(Integer.parseInt(guestLimit) - 1);
                txtSeekbar.setText(seek);

                int progress = Integer.parseInt(seek) - 1;
                seekBar.setProgress(progress);
            } else {
                seekBar.setMax(Integer.parseInt(guestLimit) - 1);
                txtSeekbar.setText(seek);

                int progress = Integer.parseInt(seek) - 1;
                seekBar.setProgress(progress);
            }

            BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);

            try {
                // The seek bar is locked for dine in while the user is on the site's waitlist.
                seekBar.setEnabled(!(orderType.equals("Dine In") && WaitListUtil.isInWaitList(getActivity(), siteId)));
            } catch (Exception ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        } catch (NumberFormatException e) {
            // A size or limit that is not a number stops the update and is logged.
            Log.d("Order ahead ", "Exception" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the driver instructions saved in onPause.
        mEdtDelDriverInst.setText(SharedPreferenceData.getDeliveryInstructions(getActivity()).getString("deliveryinstructions", ""));

        getCustomerIDs();

        // Reloads customer status; the answer in onGettingCustomerStatusP4Response updates the
        // cart badge, check-in state, future orders and party size.
        GetCustomerStatusP4Task getCustomerStatusP4Task = new GetCustomerStatusP4Task(getActivity(), true, CustomerId, loyaltyId, siteId, false, false);
        getCustomerStatusP4Task.setCustomerStatusResponseP4InterfaceObject(this);
        getCustomerStatusP4Task.execute();

        try {
            String strSelectedDate = txtDate.getText().toString();
            String strSelectedTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
            // An outdated date is replaced by today, or by tomorrow when today also needs a reset;
            // resetTime then stops saveDateTIME from writing the old time and the picker is
            // rebuilt without one.
            if (BjsDateTimeUtils.requiresDateReset(strSelectedDate, strSelectedTime, this.siteId)) {
                // The selected date needs a reset: use tomorrow if today's date needs one too, else today
                if (BjsUtility.Companion.getCurrentDateString() != null
                        && BjsDateTimeUtils.requiresDateReset(BjsUtility.Companion.getCurrentDateString(), strSelectedTime, this.siteId)) {
                    saveDate = BjsUtility.Companion.getNextDayDateString();
                } else {
                    saveDate = BjsUtility.Companion.getCurrentDateString();
                }
                txtDate.setText(saveDate);
                resetTime = true;
                saveDateTIME();
                initializeTimerLayout(true);

            } else if (!strSelectedDate.isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                    !getCurrentlySelectedTime().contains("-") && isInvalidTime(getCurrentlySelectedTime())) {
                saveDate = BjsUtility.Companion.getCurrentDateString();
                txtDate.setText(saveDate);
                saveDateTIME();
                initializeTimerLayout(true);

            } else if (!strSelectedDate.isEmpty() && ((getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-")) || orderType.equalsIgnoreCase("Delivery"))) {
                Date currentDate = BjsUtility.Companion.getDateFromString(strSelectedDate);
                if (Objects.requireNonNull(currentDate).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                    saveDate = BjsUtility.Companion.getCurrentDateString();
                    txtDate.setText(saveDate);
                    saveDateTIME();
                    initializeTimerLayout(true);
                }
            }

            String previousSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            // When the saved site differs from the one this screen loaded, details switch to the
            // saved site and delivery text is refreshed in delivery mode.
            if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(previousSiteId) && !previousSiteId.equalsIgnoreCase(siteId)) {
                // The saved site differs from the current one: switch to it and refresh its details
                siteId = previousSiteId;
                initializeSiteAddressDetails();
                setSiteAddressText();
                if (orderType.equalsIgnoreCase("Delivery")) {
                    showDeliveryText();
                }
            }
            // Holidays are re-checked on each resume, fetched only the first time.
            callHolidayValidation();


            // Delivery slots for the date are fetched with "/" turned into "-", so "06/14/24"
            // becomes "06-14-24".
            if (deliveryAvailable != null && deliveryAvailalbe.equalsIgnoreCase("1")) {
                GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), CustomerId, siteId, getCurrentlySelectedDate().replace("/", "-"), false, false);
                getDeliveryTimeList.deliveryTimeListerner = this;
                getDeliveryTimeList.execute();
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void callHolidayValidation() {
        // Fetch once: while a fetch is running nothing starts; after success the cached list is
        // reused.
        if (this.holidayEntityList == null) {
            if (this.bJsHolidayListTask != null && this.bJsHolidayListTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            // On success the list is cached and the current selection checked without an alert.
            bJsHolidayListTask = new GetBJsHolidayList(Objects.requireNonNull(getActivity()), false, (success, bjsHolidayList) -> {
                if (success) {
                    try {
                        this.holidayEntityList = bjsHolidayList;
                        handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                    } catch (NullPointerException exception) {
                        AppLog.Companion.print("OrderHead", exception);
                    } catch (Exception exception) {
                        AppLog.Companion.print("OrderAhead", exception);
                    }
                }
            });

            // Runs on the thread pool so it does not wait behind other AsyncTasks on the serial
            // executor.
            bJsHolidayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
        }
    }

    private void handleHolidayDateTime(List<? extends HolidayEntity> holidayEntityList, String selectedDate, String selectedTime,
                                       boolean isOnlyDateToBeCheckHoliday) {
        // Last valid time and date default to now and today when never saved.
        String lastValidTime = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvalidtime",
                BjsUtility.Companion.getCurrentTime());
        String lastValidDate = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvaliddate",
                BjsUtility.Companion.getCurrentDateString());

        try {
            // Delivery works with ranges: a holiday hits when either the start or the end of the
            // selected range falls in it.
            if (orderType.equalsIgnoreCase("Delivery")) {
                // With no last valid time, the first delivery slot stands in for it.
                if (TextUtils.isEmpty(lastValidTime) && allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                    lastValidTime = allDeliveryTimeList.get(0).getDeliveryTime();
                }

                BjsHolidayTimeUtil bjsHolidayTimeUtil = BjsHolidayTimeUtil.INSTANCE;
                Pair<Boolean, String> value = bjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayEntityList,
                        siteId, selectedDate, getCurrentlySelectedTime().split("-")[0].trim());
                boolean isHoliday = value.getFirst();
                if (!isHoliday) {
                    value = bjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayEntityList,
                            siteId, selectedDate, getCurrentlySelectedTime().split("-")[1].trim());
                    isHoliday = value.getFirst();
                }

                if (isHoliday) {
                    // The last valid slot is kept unless both of its ends pass the holiday closure check
                    // and its end time then fails validation
                    boolean useLastValid = !(BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()),
                            lastValidDate, lastValidTime.split("-")[0].trim()) &&
                            BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(),
                                    lastValidDate, lastValidTime.split("-")[1].trim()));
                    if (!useLastValid) {
                        BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate,
                                lastValidTime.split("-")[0].trim(), orderType, siteId,
                                null, false, 0, false);
                    }

                    if (useLastValid || BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate,
                            lastValidTime.split("-")[1].trim(), orderType, siteId,
                            null, false, 0, false)) {

                        // Falls back to the last valid range, then stores its index in the slot
                        // list so the picker reselects it.
                        saveDate = lastValidDate;
                        txtDate.setText(lastValidDate);

                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, saveDate, getActivity());
                        updateNewDateTime(saveDate, lastValidTime, false);
                        if (allDeliveryTimeList.size() > 0) {
                            int indexOfSlect = Integer.parseInt(Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime));
                            SharedPreferenceData.saveSelectedDeliverySlot(String.valueOf(indexOfSlect), getActivity());
                        }
                    } else {
                        // Otherwise the first time after the holiday is looked up by start, then
                        // by end; when found, the alert shows only when not limited to the date
                        // check.
                        Pair<Boolean, Pair<String, String>> holidayPair = bjsHolidayTimeUtil.getPostHolidayTime(holidayEntityList,
                                siteId, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[0].trim());
                        if (!holidayPair.getFirst()) {
                            holidayPair = bjsHolidayTimeUtil.getPostHolidayTime(holidayEntityList, siteId,
                                    getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[1].trim());
                        }

                        if (holidayPair.getFirst()) {
                            if (!isOnlyDateToBeCheckHoliday) {
                                BjsUtility.Companion.setCurrentContext(getActivity());
                                BjsUtility.Companion.showAlert(value.getSecond());
                            }
                            saveDate = holidayPair.getSecond().getFirst();

                            int countOfDays = BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(),
                                    saveDate);

                            // A date more than 30 days ahead is replaced by today, matching the
                            // date dialog's 30-day limit.
                            if (countOfDays > 30) {
                                saveDate = BjsUtility.Companion.getCurrentDateString();
                            }

                            if (txtDate != null) {
                                txtDate.setText(saveDate);
                            }

                            SharedPreferenceData.saveForSubmitOrder(lastValidTime, saveDate, getActivity());
                            updateNewDateTime(saveDate, lastValidTime, false);
                            if (allDeliveryTimeList.size() > 0) {
                                int indexOfSlect = Integer.parseInt(Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime));
                                SharedPreferenceData.saveSelectedDeliverySlot(String.valueOf(indexOfSlect), getActivity());
                            }
                        }
                    }
                } else {
                    // No holiday: the selection is saved and sent to the picker as it is.
                    SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                    updateNewDateTime(txtDate.getText().toString(), selectedTime, false);
                }
            } else {
                Pair<Boolean, String> value = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, siteId,
                        selectedDate, selectedTime);
                boolean isHoliday = value.getFirst();
                // The last valid pair is saved before the check, so a holiday path without a
                // replacement still leaves a usable time stored.
                SharedPreferenceData.saveForSubmitOrder(lastValidTime, lastValidDate, getActivity());

                boolean shouldUseLastValidTime = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), lastValidDate,
                        lastValidTime, orderType, siteId,
                        null, false, 0, false);

                // A holiday moves to the last valid pair when it still validates; otherwise to the
                // first time after the holiday, or today when that is more than 30 days away. The
                // picker update is delayed one second in those cases.
                if (isHoliday) {
                    if (!isOnlyDateToBeCheckHoliday) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(value.getSecond());
                    }
                    if (shouldUseLastValidTime) {
                        saveDate = lastValidDate;
                        txtDate.setText(lastValidDate);

                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, txtDate.getText().toString(), getActivity());
                        updateNewDateTime(lastValidDate, lastValidTime, false);
                    } else {
                        Pair<Boolean, Pair<String, String>> holidayPair = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList,
                                siteId, getCurrentlySelectedDate(), selectedTime);

                        if (holidayPair.getFirst()) {
                            String lStrDate = holidayPair.getSecond().getFirst();
                            String time = holidayPair.getSecond().getSecond();

                            int countOfDays = BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(),
                                    lStrDate);

                            if (countOfDays > 30) {
                                saveDate = BjsUtility.Companion.getCurrentDateString();
                                txtDate.setText(saveDate);

                                SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                                updateNewDateTime(saveDate, selectedTime, true);
                            } else {
                                saveDate = lStrDate;
                                txtDate.setText(lStrDate);

                                SharedPreferenceData.saveForSubmitOrder(time, txtDate.getText().toString(), getActivity());
                                updateNewDateTime(lStrDate, time, true);
                            }
                        }
                    }
                } else {
                    // No holiday: the selected date and time are kept and saved.
                    saveDate = selectedDate;
                    txtDate.setText(selectedDate);
                    SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                    updateNewDateTime(selectedDate, selectedTime, false);
                }
            }
        } catch (Exception exception) {
            AppLog.Companion.print("OrderAhead", exception);
        }
    }

    /**
     * Checks whether the selected time is earlier than the minimum allowed time
     * (now plus the minimum ahead time) when it is not a valid closing time.
     *
     * @param selectedTime time to check on the selected date
     */
    private boolean isInvalidTime(String selectedTime) {
        // Empty date or time counts as valid. A time that is a valid closing time also counts as
        // valid.
        if (!txtDate.getText().toString().isEmpty() && !selectedTime.isEmpty()) {
            if (!BjsUtility.Companion.isValidClosingTime(Objects.requireNonNull(getActivity()), siteId,
                    txtDate.getText().toString(), selectedTime)) {

                // get selected Date
                Date selectedDateTime = BjsUtility.Companion.getDateFromString(txtDate.getText().toString(), selectedTime);
                // get current time plus the minimum ahead time
                Calendar cal = Calendar.getInstance();
                // Example: now 10:00 and a 20-minute lead gives 10:20, so 10:15 is invalid and
                // 10:30 is valid; minutes over 59 roll into the next hour.
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + BjsDateTimeUtils.getMinAheadTime());

                return selectedDateTime.before(cal.getTime());
            } else {
                AppLog.Companion.print("Order Ahead", "isInvalidTime");
            }
        }
        return false;
    }

    private String getUserSelectedTime() {
        String strUserSelectedTime = null;
        // A saved range from delivery, a time that is now too early, or no saved time all give a
        // freshly rounded time; otherwise the saved time is kept.
        String orderTime = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("ordertime", null);
        if (orderTime != null) {
            if (orderTime.contains("-")) {
                strUserSelectedTime = roundMinutesAndHour();
            } else {
                if (isInvalidTime(orderTime)) {
                    strUserSelectedTime = roundMinutesAndHour();
                } else {
                    strUserSelectedTime = orderTime;
                }
            }
        } else {
            strUserSelectedTime = roundMinutesAndHour();
        }
        return strUserSelectedTime;
    }



    /**
     * Returns true when a holiday row for the same date and saved site either has no closure
     * start, meaning the whole day, or has a window that strictly contains the slot start. The
     * first matching row for the site decides.
     */
    private boolean modeDeliveryTimeRange(String ActualDateFlagCompare, String ActualTimeFlagCompare) {
        boolean result = false;
        String upDatedDate = "";
        String storeDate;
        int value = 0;
        if ((bjsHolidayList = mHelper.getAllHoliday()) != null) {
            for (int m = 0; m < bjsHolidayList.size(); m++) {
                try {
                    serverDate = bjsHolidayList.get(m).getHolidayDate();
                    String siteId = bjsHolidayList.get(m).getSiteId();
                    if (compareDates(ActualDateFlagCompare, serverDate) == 1) {
                        if (siteId.contentEquals(Objects.requireNonNull(SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null)))) {
                            try {
                                if (ActualDateFlagCompare != null) {
                                    // Rebuilds the date as zero-padded "MM/dd/yyyy": "6/4/2024"
                                    // becomes "06/04/2024".
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                                    java.util.Date d = sdf.parse(ActualDateFlagCompare);
                                    Calendar cal = new GregorianCalendar();
                                    cal.setTime(d);
                                    storeDate = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                                    if (storeDate.length() == 1) {
                                        storeDate = 0 + storeDate;
                                    }
                                    String storeDateMonth = Integer.toString((cal.get(Calendar.MONTH)) + 1);
                                    if (storeDateMonth.length() == 1) {
                                        storeDateMonth = 0 + storeDateMonth;
                                    }
                                    upDatedDate = storeDateMonth + "/" + storeDate + "/" + cal.get(Calendar.YEAR) + " ";
                                    upDatedDate = upDatedDate.trim();
                                }
                                if (ActualTimeFlagCompare.contains(" ")) {
                                    ActualTimeFlagCompare = ActualTimeFlagCompare.replace(" ", "");
                                }
                                // Spaces are stripped first, so "11:00 AM - 11:30 AM" gives
                                // "11:00AM" for the "hh:mma" parse.
                                String splittime = ActualTimeFlagCompare.split("-")[0].trim();
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());
                                java.util.Date d = sdf.parse(splittime);
                                mClosureStartTime = bjsHolidayList.get(m).getClosureStartTime();
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                if (!mClosureStartTime.isEmpty() && !mClosureEndTime.isEmpty()) {
                                    String stime[] = mClosureStartTime.split(" ");
                                    // Takes the second space-separated token minus its last three
                                    // characters plus the third token: a value shaped like "<date>
                                    // 10:00:00 PM" gives "10:00 PM".
                                    String newTime = stime[1].substring(0, stime[1].length() - 3) + " " + stime[2];
                                    java.util.Date dealTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(newTime);
                                    String stim1[] = mClosureEndTime.split(" ");
                                    String newTime1 = stim1[1].substring(0, stim1[1].length() - 3) + " " + stim1[2];
                                    java.util.Date dealTime1 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(newTime1);
                                    if (!mClosureStartTime.equalsIgnoreCase("") && !mClosureEndTime.equalsIgnoreCase("")) {
                                        if (d.getTime() < dealTime1.getTime() && Objects.requireNonNull(dealTime).getTime() < d.getTime()) {
                                            value = 1;
                                        } else {
                                            value = 0;
                                        }
                                    }
                                }
                                if (compareDates(upDatedDate, serverDate) == 1 && mClosureStartTime.equalsIgnoreCase("")) {
                                    result = true;
                                    break;
                                } else if (compareDates(upDatedDate, serverDate) == 1 && 1 == value) {
                                    result = true;
                                    break;
                                } else {
                                    // A matching row outside its window clears the holiday flag
                                    // and ends the search.
                                    mholidayTime = false;
                                    break;
                                }
                            } catch (Exception ex) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                            }

                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
            }
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public int populateSetDate(int year, int monthOfYear, int day) {
        int result = 0;
        // zero-padded date parts
        String storeDate = Integer.toString(day);
        if (storeDate.length() == 1) {
            storeDate = 0 + storeDate;
        }
        String storeDateMonth = Integer.toString(monthOfYear + 1);
        if (storeDateMonth.length() == 1) {
            storeDateMonth = 0 + storeDateMonth;
        }
        String storeDateYear = Integer.toString(year);
        // A four-digit year is cut to its last two digits for display: 2024 shows as "24".
        if (storeDateYear.length() == 4) {
            storeDateYear = storeDateYear.substring(2, 4);
        }
        String formattedDate = storeDateMonth + "/" + storeDate + "/" + storeDateYear + " ";
        Log.d("formattedDate", "::" + formattedDate);
        txtDate.setText(storeDateMonth + "/" + storeDate + "/" + storeDateYear + " ");
        String date = "";
        if (day < 10) {
            date = 0 + Integer.toString(day);
        } else {
            date = Integer.toString(day);
        }
        // Example: year 2024, month index 5, day 3 gives txtDate "06/03/24 " and mDisplaydate
        // "06/03/2024".
        mDisplaydate = monthOfYear < 9 ? 0 + Integer.toString(monthOfYear + 1) : storeDateMonth;
        mDisplaydate += "/" + date + "/" + year + " ";
        mDisplaydate = mDisplaydate.trim();
        saveDate = mDisplaydate;

        if ((bjsHolidayList = mHelper.getAllHoliday()) != null) {
            for (int m = 0; m < bjsHolidayList.size(); m++) {
                try {
                    serverDate = bjsHolidayList.get(m).getHolidayDate();
                    String siteId = bjsHolidayList.get(m).getSiteId();
                    if (compareDates(mDisplaydate, serverDate) == 1) {
                        if (siteId.contentEquals(Objects.requireNonNull(SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null)))) {
                            try {
                                mHoliday_Description = bjsHolidayList.get(m).getAlertMessage();
                                mClosureStartTime = bjsHolidayList.get(m).getClosureStartTime();
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());
                                java.util.Date now_date = null;
                                java.util.Date d = null, e = null;
                                // Spaces are removed so the selected time parses with "hh:mma";
                                // closure times below are cut to the same form without a space.
                                now_date = sdf.parse(getCurrentlySelectedTime().replaceAll(" ", ""));
                                if (!mClosureStartTime.equalsIgnoreCase("")) {
                                    String stim[] = mClosureStartTime.split(" ");
                                    String newTime = stim[1].substring(0, stim[1].length() - 3) + stim[2];
                                    d = new SimpleDateFormat("hh:mma", Locale.getDefault()).parse(newTime);
                                }
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                if (!mClosureEndTime.equalsIgnoreCase("")) {
                                    String stim1[] = mClosureEndTime.split(" ");
                                    String newTime1 = stim1[1].substring(0, stim1[1].length() - 3) + stim1[2];
                                    e = new SimpleDateFormat("hh:mma", Locale.getDefault()).parse(newTime1);
                                }
                                if (!mClosureStartTime.equalsIgnoreCase("") && !mClosureEndTime.equalsIgnoreCase("") &&
                                        d != null && e != null && now_date.getTime() >= d.getTime() && now_date.getTime() <= e.getTime()) {
                                    result = 1;
                                    break;
                                } else {
                                    result = 2;
                                    break;
                                }
                            } catch (Exception ex) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
            }
            // Set only when holiday rows exist; with no rows the flag keeps its earlier value.
            mholidayTime = result == 1;
        }

        return result;
    }

    private int compareDates(String date1, String date2) {
        // Parses with "MM/dd/yy", which reads a two-digit year in the current century window and a
        // four-digit year as written, so "06/14/24" and "06/14/2024" count as the same day.
        // Unparsable text gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        int result = 0;
        Date strDate = null;
        try {
            strDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);
            if (strDate.compareTo(endDate) == 0) {
                result = 1;
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return result;
    }

    private void showOrderHistroyPopUp() {
        // Shown when a dine-in order already exists at this site; it cannot be dismissed by back
        // or an outside tap, only by the close icon or the link to order history.
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_move_order);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(false);
        TextView rewardpoint_text_message = (TextView) dialog.findViewById(R.id.rewardpoint_text_message);
        TextView rewardpoint_text_message2 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message2);
        TextView rewardpoint_text_message3 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message3);
        TextView rewardpoint_text_message4 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message4);
        TextView rewardpoint_text = (TextView) dialog.findViewById(R.id.rewardpoint_text1);
        rewardpoint_text.setPaintFlags(rewardpoint_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> dialog.dismiss());

        rewardpoint_text.setOnClickListener(v -> {
            BjsOrderHistoryFragment checkoutFragment = new BjsOrderHistoryFragment();
            myContext.getSupportFragmentManager()
                    .beginTransaction().replace(R.id.frame_container, checkoutFragment)
                    .addToBackStack(null)
                    .commit();
            dialog.dismiss();
        });
        rewardpoint_text_message3.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
    }

    private void dateFromServer() {
        try {
            // The day of the week of txtDate's date picks the opening and closing times, returned
            // as "open::close"; "11:00 AM::10:00 PM" gives timezoneTiming "11:00 AM".
            Calendar mycal = BjsUtility.Companion.getInstance().getSelectedDateCalender(txtDate.getText().toString());
            int daynumber = mycal.get(Calendar.DAY_OF_WEEK);
            String TIMINGS = BjsUtility.Companion.getOpeningClosingTime(Objects.requireNonNull(getActivity()), siteId, daynumber);
            timezoneTiming = TIMINGS.split("::")[0];
            String closingtime = TIMINGS.split("::")[1];
            // Curbside hours fall back to the store hours only when the site has no curbside
            // times.
            if (TextUtils.isEmpty(openTimeCubside) || TextUtils.isEmpty(closeTimeCurbside)) {
                openTimeCubside = timezoneTiming;
                closeTimeCurbside = closingtime;
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void saveDateTIME() {
        try {
            String mGuestCount = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            // "1" means no check-in size, so the seek bar's saved size is used; any other value is
            // the checked-in size.
            String seekBarValue = Objects.requireNonNull(mGuestCount).equalsIgnoreCase("1") ? SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1") : SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            if (!resetTime) {
                SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());
                SharedPreferenceData.saveOrderahead(seekBarValue, getCurrentlySelectedTime(), txtDate.getText().toString(), "", getActivity());
            }
            // A checked group switch also stores the time and date for the group order.
            if (toggleForGroupOrder.isChecked()) {
                GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), Objects.requireNonNull(getActivity()));
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void saveGroupOrderDateTime() {
        try {
            if (toggleForGroupOrder.isChecked()) {
                GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), Objects.requireNonNull(getActivity()));
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void displayGroupOrderInfoPopUp(Context mContext){

        final Dialog informationDialogGroupOrder = new Dialog(mContext);
        informationDialogGroupOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        informationDialogGroupOrder.setContentView(R.layout.bjs_informationdialog_grouporder_step);
        final TextView textDialog = (TextView) informationDialogGroupOrder.findViewById(R.id.textDialog);
        final Button declineButton = (Button) informationDialogGroupOrder.findViewById(R.id.declineButton);
        final TextView step_one = (TextView) informationDialogGroupOrder.findViewById(R.id.step_one);
        final TextView step_two = (TextView) informationDialogGroupOrder.findViewById(R.id.step_two);
        final TextView step_three = (TextView) informationDialogGroupOrder.findViewById(R.id.step_three);

        final TextView info_title = (TextView) informationDialogGroupOrder.findViewById(R.id.info_title);
        final TextView step_one_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_one_header);
        final TextView step_two_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_two_header);
        final TextView step_three_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_three_header);

        step_one_header.setTypeface(typefaceBold);
        step_two_header.setTypeface(typefaceBold);
        step_three_header.setTypeface(typefaceBold);

        info_title.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "georgiaz.ttf"));
        final TextView do_not_show = (TextView) informationDialogGroupOrder.findViewById(R.id.do_not_show);
        do_not_show.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Gotham-Book.ttf"));
        do_not_show.setVisibility(View.GONE);
        textDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_one.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_two.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_three.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));

        ImageView close_imageView_grouporder = informationDialogGroupOrder.findViewById(R.id.close_imageView_grouporder);
        CheckBox infoPopUpCheckBox = informationDialogGroupOrder.findViewById(R.id.infoPopUpCheckBox);

        textDialog.setTypeface(typeface);
        declineButton.setTypeface(typefaceBold);
        infoPopUpCheckBox.setTypeface(typeface);
        infoPopUpCheckBox.setVisibility(View.GONE); // hide the checkbox
        infoPopUpCheckBox.setChecked(GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen(mContext));
        informationDialogGroupOrder.show();

        Display display = ((WindowManager) Objects.requireNonNull(getContext()).
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Example: a 1080 x 1920 pixel screen gives a 1008 x 1622 dialog, from 98% of width minus
        // 50 and 85% of height minus 10.
        double dialogWidth = outMetrics.widthPixels * 0.98;
        dialogWidth = dialogWidth - 50;
        double dialogHeight = outMetrics.heightPixels * 0.85;
        dialogHeight = dialogHeight - 10;

        Window dialogWindow = informationDialogGroupOrder.getWindow();
        dialogWindow.setLayout((int) dialogWidth, (int) dialogHeight);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);

        declineButton.setOnClickListener(v -> informationDialogGroupOrder.dismiss());
        close_imageView_grouporder.setOnClickListener(v -> informationDialogGroupOrder.dismiss());

        infoPopUpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> GroupOrderSharedPreference.updateGroupOrderInfoPopUpAutoDisplayInModeSelectionScreen(mContext,isChecked));

    }

    private void display_holiday_message(String message) {
        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
        BjsUtility.Companion.showAlert(message);
    }

    private void navigateToBjsAddAddressFragment() {
        // Marks the add-address screen as opened from order ahead before replacing the frame.
        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setIsfromorderhead(true);
        BjsAddAddress checkoutFragment = new BjsAddAddress();
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, checkoutFragment)
                .addToBackStack(null)
                .commit();
    }

    private void disable_time_date() {
        String mWaitlistID = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_WAITLISTID", "0");
        // A missing waitlist id reads as "0", which enables the seek bar and the date icon.
        if (!TextUtils.isEmpty(mWaitlistID) && mWaitlistID.equalsIgnoreCase("0")) {
            seekBar.setEnabled(true);
            btuDate.setClickable(true);
            btuDate.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
    }



    /**
     * Saves the selected order mode and updates the group order toggle and the order history layouts.
     */


    private void showTimeAndPickerForOtherModes(String OrderType, int OrderTypeId) {

        // The mode and its id are saved first, so later readers of the saved order type see the
        // new mode.
        SharedPreferenceData.saveModeSelect(OrderType, String.valueOf(OrderTypeId), getActivity());

        if (!OrderType.equalsIgnoreCase("Delivery")) {
            if (!TextUtils.isEmpty(txtDate.getText().toString())) {
                deliveryFeeTv.setVisibility(View.GONE);
            }
        }

        // Pickup-type modes restore the switch from the saved "ON" or "OFF" status; with no saved
        // status nothing changes. Delivery always turns the switch off and re-enables the reorder
        // tiles.
        if (OrderType.equalsIgnoreCase("Dine In") || OrderType.equalsIgnoreCase("DineIn") || OrderType.equalsIgnoreCase("Take Out") || OrderType.equalsIgnoreCase("Curbside")) {
            if (GroupOrderSharedPreference.getToggleStatusForGroupOrder(Objects.requireNonNull(getActivity())).getString("Togglestatus", null) != null) {
                String ToggleButtonClickStatus = GroupOrderSharedPreference.getToggleStatusForGroupOrder(getActivity()).getString("Togglestatus", null);
                Objects.requireNonNull(ToggleButtonClickStatus);
                if (ToggleButtonClickStatus.equalsIgnoreCase("ON")) {
                    toggleForGroupOrder.setChecked(true);
                    Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                } else {
                    toggleForGroupOrder.setChecked(false);
                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                }

                if (toggleForGroupOrder.isChecked()) {
                    historyReorderLayout.setEnabled(false);
                    selectOrderHistoryLayout.setEnabled(false);
                    historyReorderLayout.setBackgroundColor(Color.GRAY);
                }
            }
        } else {
            historyReorderLayout.setEnabled(true);
            selectOrderHistoryLayout.setEnabled(true);
            toggleForGroupOrder.setChecked(false);
            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
            historyReorderLayout.setBackgroundColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.red));
        }
    }


    @Override
    public void onGettingCustomerStatusP4Response(boolean success, String message, CustomerDataEntityP4[] customerDataArray) {
        try {

            // An empty or missing array ends the callback, so party size is not refreshed then.
            if (customerDataArray == null || customerDataArray.length <= 0) {
                return;
            }

            String orderType = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", "Dine In");

            // Each entry overwrites the same app-wide lists; with several entries the last one
            // wins.
            for (CustomerDataEntityP4 customerData : customerDataArray) {

                //Update the shopping cart count badge.
                int shoppingCartItemCount = Integer.parseInt(customerData.getSCItemCount());
                Objects.requireNonNull(getActivity());
                ((BjsMainActivity) getActivity()).showShoppingCartCount(shoppingCartItemCount);

                Gson gson = new Gson();

                if (customerData.getFunFacts() != null && !TextUtils.isEmpty(customerData.getFunFacts())) {
                    FunFactsList[] funFactsArray = gson.fromJson(customerData.getFunFacts(), FunFactsList[].class);
                    Utility.INSTANCE.setQuoteList(funFactsArray);
                }

                if (customerData.getBeerClubStateList() != null && !TextUtils.isEmpty(customerData.getBeerClubStateList())) {
                    StateList[] stateListArray = gson.fromJson(customerData.getBeerClubStateList(), StateList[].class);
                    Utility.INSTANCE.setStateList(stateListArray);
                }

                if (customerData.getBeerClubCancelReason() != null && !TextUtils.isEmpty(customerData.getBeerClubCancelReason())) {
                    BeerClubCancelReasonList[] beerClubCancelReasonList = gson.fromJson(customerData.getBeerClubCancelReason(), BeerClubCancelReasonList[].class);
                    Utility.INSTANCE.setBeerClubCancelReasonList(beerClubCancelReasonList);
                }

                String orderHistory;

                orderHistory = customerData.getOrderList();

                // Parsed before the empty check: Gson gives null for an empty string, and the else
                // branch below handles that case.
                ExperienceTracker experienceTracker = gson.fromJson(orderHistory, ExperienceTracker.class);

                if (!orderHistory.equalsIgnoreCase("")) {
                    boolean checkIfOrderCheckedIn = false;
                    // The first order at this site with a waitlist id other than "0" is stored as
                    // a check-in, and its party size moves the seek bar to size minus one.
                    for (int i = 0; i < experienceTracker.getOrderList().size(); i++) {
                        if (siteId.equalsIgnoreCase(experienceTracker.getOrderList().get(i).getSiteId())
                                && !TextUtils.isEmpty(experienceTracker.getOrderList().get(i).getWaitListId())
                                && !experienceTracker.getOrderList().get(i).getWaitListId().equalsIgnoreCase("0")) {
                            checkIfOrderCheckedIn = true;
                            SharedPreferenceData.setCheckInAvailable("Checkin", experienceTracker.getOrderList().get(i).getSiteId(),
                                    experienceTracker.getOrderList().get(i).getCheckInId(),
                                    experienceTracker.getOrderList().get(i).getOrderType(),
                                    experienceTracker.getOrderList().get(i).getOrderId(),
                                    experienceTracker.getOrderList().get(i).getWaitListId(),
                                    experienceTracker.getOrderList().get(i).getPartySize(), getActivity());
                            if (!TextUtils.isEmpty(experienceTracker.getOrderList().get(i).getPartySize())) {
                                if (seekBar != null) {
                                    seekBar.setProgress(Integer.parseInt(experienceTracker.getOrderList().get(i).getPartySize()) - 1);
                                }
                            }
                            break;
                        }
                    }

                    // No check-in found: a "no" record with party size "1" is saved for this site.
                    if (!checkIfOrderCheckedIn) {
                        SharedPreferenceData.setCheckInAvailable("no", siteId, "0",
                                orderType, "0", "0", "1", getActivity());
                    }

                    OrderListData = new ArrayList<>();
                    //Keep only the orders that have a valid (non-zero) orderId
                    for (OrderList order : experienceTracker.getOrderList()) {
                        if (!TextUtils.isEmpty(order.getOrderId()) && !order.getOrderId().equalsIgnoreCase("0")) {
                            OrderListData.add(order);
                        }
                    }

                    if (OrderListData.size() > 0) {
                        for (int i = 0; i < OrderListData.size(); i++) {
                            if ((OrderListData.get(i).getSiteId().equalsIgnoreCase(siteId) && OrderListData.get(i).getOrderType().equalsIgnoreCase("DineIn"))
                                    || (OrderListData.get(i).getSiteId().equalsIgnoreCase(siteId) && OrderListData.get(i).getOrderType().equalsIgnoreCase("Dine In"))) {
                                Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(OrderListData.get(i).getOrderType());
                                refreshFragment(OrderListData);
                                break;
                            } else {
                                Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(null);
                            }
                            // This runs once per order, but only the first run takes effect. The
                            // show-order-list mode is cleared for each other order until a dine-in
                            // order at this site is found, which ends the loop.
                            refreshFragment(OrderListData);
                        }
                    } else {
                        //No valid orders: mark that there are no future order sites
                        SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites("no_future_order_sites");
                        refreshFragment(OrderListData);
                    }

                } else {
                    //Empty order list: mark that there are no future order sites
                    SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites("no_future_order_sites");
                    refreshFragment(OrderListData);
                    SharedPreferenceData.setCheckInAvailable("no", siteId, "0",
                            "DineIn", "0", "0", "1", getActivity());

                }
            }
            // Runs after the check-in record is saved, so the party size reflects it.
            partySizeView();
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void refreshFragment(List<OrderList> orderListData) {

        if (!isCalledRefreshOrderHistoryTile) { //The future order tile is refreshed only once
            return;
        }

        this.isCalledRefreshOrderHistoryTile = false;

        String siteList = "";
        // Text per count: one order gives "Type on date at Site", two orders end each line with
        // "\n", more than two show the first two with "\n" after the first and "..." after the
        // second.
        if (orderListData != null && orderListData.size() > 0) {
            futureOrderText.setText("Pending Future Orders ");
            futureOrderHeader2.setText("(Click to View or Cancel)");
            futureOrderHeader2.setTypeface(typeface);
            for (int i = 0; i < orderListData.size(); i++) {
                if (orderListData.size() == 1) {
                    siteList = String.format("%s%s on %s at %s", siteList, OrderListData.get(i).getOrderType(), BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()),
                            OrderListData.get(i).getSiteName());
                } else if (OrderListData.size() == 2) {
                    siteList = String.format("%s%s on %s at %s\n", siteList, OrderListData.get(i).getOrderType(), BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()),
                            OrderListData.get(i).getSiteName());
                } else if (OrderListData.size() > 2) {
                    if (i < 2) {
                        siteList = siteList + OrderListData.get(i).getOrderType() + " on " + BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()) + " at " + OrderListData.get(i).getSiteName();
                        if (i == 0) {
                            siteList = siteList + "\n";
                        } else {
                            siteList = siteList + "...";
                        }
                    }
                }
            }
            //Save the future order sites to SharedPreferences
            SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites(siteList);
        } else {
            // An empty list hides the tile; callers with an empty list save the
            // "no_future_order_sites" marker first, so the read-back keeps it hidden.
            futureOrderLayout.setVisibility(View.GONE);
        }

        String siteListData = SharedPreferenceData.getInstance(getContext()).getFutureOrderSites();
        if (siteListData.contains("no_future_order_sites")) {   //"no_future_order_sites" is saved to prefs when futureorder is empty
            futureOrderLayout.setVisibility(View.GONE);
        } else {
            // The first line of saved text goes to the second label and the rest to the third.
            if (siteListData.contains("\n")) {
                futureOrderText2.setText(siteListData.substring(0, siteListData.indexOf("\n")));
                futureOrderText3.setText(siteListData.substring(siteListData.indexOf("\n") + 1));
                futureOrderText3.setVisibility(View.VISIBLE);
            } else {
                futureOrderText2.setText(siteListData);
                futureOrderText3.setVisibility(View.GONE);
            }

            //Use a smaller text size when the first entry starts with "De"
            if(siteListData.substring(0,2).contains("De")){
                futureOrderText2.setTextSize(10);
                futureOrderText3.setTextSize(10);
            }

            if(futureOrderText2.getVisibility()==View.VISIBLE && !futureOrderText2.getText().toString().isEmpty()) {
                // Collapses double spaces into one in both lines.
                futureOrderText2.setText(futureOrderText2.getText().toString().replaceAll(" {2}", " "));
            }

            if(futureOrderText3.getVisibility()==View.VISIBLE && !futureOrderText3.getText().toString().isEmpty()) {
                futureOrderText3.setText(futureOrderText3.getText().toString().replaceAll(" {2}", " "));
                // A third line with more than two periods loses every period and gets "..." added:
                // "St. Mall..." becomes "St Mall...".
                if((futureOrderText3.getText().toString().length()-futureOrderText3.getText().toString().replaceAll("\\.","").length())>2) {
                    String periodContains = futureOrderText3.getText().toString().replaceAll("\\.", "");
                    futureOrderText3.setText(periodContains.concat("..."));
                }
            }
            if(futureOrderText3.getVisibility()==View.VISIBLE && futureOrderText3.getText().toString().trim().length()==2 && futureOrderText3.getText().toString().trim().equalsIgnoreCase("...")){
                futureOrderText3.setVisibility(View.GONE);
            }
            futureOrderText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderText2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderText3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGettingDeliveryCharge(boolean error, String code, String message, String deliveryCharge) {

        // "-10" uses the local alert, whose OK can lead to the address list; any other code
        // containing "-" is a failure that shows the calculate button again and resets the charge.
        if (code.equalsIgnoreCase("-10")) {
            showAlert(message, getActivity());
        } else if (code.contains("-")) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            BjsUtility.Companion.showAlert(message);
            calculateDeliveryLayout.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setVisibility(View.GONE);
            SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        }  else if (deliveryCharge!= null) {
            calculateDeliveryLayout.setVisibility(View.INVISIBLE);
            DecimalFormat df = new DecimalFormat("0.00");
            SharedPreferenceData.saveDeliveryCharge(df.format(Double.parseDouble(deliveryCharge)),getActivity());
            calculatedDeliveryText.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setText(Html.fromHtml("<font color='#b02c30'><b>" + "The delivery charge will be " + "$" + df.format(Double.parseDouble(deliveryCharge)) + ".</b></font>"));
            DELIVERY_LAYOUT_TIMER = false;
            Objects.requireNonNull(BjsApplication.Companion.getInstance()).stopTimerForDeliveryAPI();
            BjsApplication.Companion.getInstance().startTimerForDeliveryAPI();
        }
    }

    private void showAlert(String message, Context context) {
        // A missing context falls back to the application context.
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }

        String title;
        // Only one alert at a time: a call while one is showing, or with an empty message, does
        // nothing.
        if ((commonDialog != null) && (commonDialog.isShowing())) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }


        commonDialog = new Dialog(context);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.common_alert_popup);
        final TextView tv_body = (TextView) commonDialog.findViewById(R.id.common_message);
        TextView tv_heading = (TextView) commonDialog.findViewById(R.id.info_title);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");
        tv_heading.setTypeface(typeface);
        typeface = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
        tv_body.setTypeface(typeface);
        // "notice" in the text gives the title "Alert", anything else "Information".
        if (message.contains("notice")) {
            title = "Alert";
            tv_heading.setText(title);
        } else {
            title = "Information";
            tv_heading.setText(title);
        }

        tv_body.setText(message);
        Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        commonDialog.show();
        commonDialog.setCancelable(false);

        Button btn = (Button) commonDialog.findViewById(R.id.ok_btn);
        ImageView imgClose = (ImageView) commonDialog.findViewById(R.id.close_imageView_without_title);
        imgClose.setVisibility(View.VISIBLE);
        btn.setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf"));

        imgClose.setOnClickListener(v -> commonDialog.dismiss());

        // OK depends on the text: signed-in users go to the address list for a message without
        // "notice", while a "notice" message runs placeOrder again for any user.
        btn.setOnClickListener(v -> {
            commonDialog.dismiss();
            if (BjsUtility.Companion.isUserLoggedIn(getActivity())) {
                if (!message.contains("notice")) {
                    navigateAddressScreen(true);
                } else {
                    placeOrder();
                }
            } else {
                if (message.contains("notice")) {
                    placeOrder();
                }

            }
        });
    }

    /**
     * Called when the GPS state changes.
     **/
    @Override
    public void onGPSStateChanged(boolean enabled) {
        // Turning GPS on resets the geofence entry count; any change asks for customer status to
        // be reloaded when needed.
        if (enabled) {
            Objects.requireNonNull(BjsApplication.Companion.getInstance()).setGeoEnterCount(0);
        }
        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setCallGetCustomerStatusAPIIfRequired(true);
    }



    private void showDeliveryText() {
        // The delivery area needs the charge type, charge and minimum total; otherwise a zero
        // range is shown and the fee and driver texts are hidden.
        if (siteListData.get(0).getDeliveryChargeType() != null
                && siteListData.get(0).getDeliveryCharge() != null
                && siteListData.get(0).getDeliveryMinOrderTotal() != null) {
            calculateDeliveryButton.setText("Calculate Delivery\nCharge Now");
            // "0" and "*" show the calculate button or the saved charge; "%*" and "*%" show a fee
            // plus a percentage and no button; "$" and "%" put the charge into the range text;
            // other types change nothing.
            switch (siteListData.get(0).getDeliveryChargeType()) {
                case "0":
                case "*":
                    deliveryFeeTv.setVisibility(View.GONE);
                    deliveredByText.setVisibility(View.VISIBLE);
                    if (deliveryStatusSms != null && deliveryStatusSms.contentEquals("0")) {
                        deliveredByText.setText(R.string.bjs_partner_driver_no_sms);
                    } else {
                        deliveredByText.setText(R.string.bjs_partner_driver);
                    }
                    deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                    deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
                    deliveryMinimumText.setLineSpacing(0.0f, 1.5f);
                    String deliveryCharge = SharedPreferenceData.getDeliveryCharge(getActivity()).getString("DELIVERY_CHARGE", "0.00");
                    // The button shows while DELIVERY_LAYOUT_TIMER is true or no charge is saved;
                    // otherwise the saved charge is shown.
                    if (DELIVERY_LAYOUT_TIMER || deliveryCharge.contentEquals("0.00")) {
                        calculateDeliveryLayout.setVisibility(View.VISIBLE);
                        calculatedDeliveryText.setVisibility(View.GONE);
                    } else {
                        calculateDeliveryLayout.setVisibility(View.INVISIBLE);
                        DecimalFormat formatOutput = new DecimalFormat("0.00");
                        calculatedDeliveryText.setVisibility(View.VISIBLE);
                        SharedPreferenceData.saveDeliveryCharge(formatOutput.format(Double.parseDouble(deliveryCharge)), getActivity());
                        calculatedDeliveryText.setText(Html.fromHtml("<font color='#b02c30'><b>The delivery charge will be $" + formatOutput.format(Double.parseDouble(deliveryCharge)) + ".</b></font>"));
                    }
                    break;

                case "%*":
                case "*%":
                    deliveredByText.setVisibility(View.VISIBLE);
                    if (deliveryStatusSms != null && deliveryStatusSms.contentEquals("0")) {
                        deliveredByText.setText(R.string.bjs_partner_driver_no_sms);
                    } else {
                        deliveredByText.setText(R.string.bjs_partner_driver);
                    }
                    deliveryFeeTv.setVisibility(View.VISIBLE);

                    // stripTrailingZeros drops trailing zeros, so "15.00" shows as "15" before the
                    // "%" is added.
                    BigDecimal deliveryChargePercentage = new BigDecimal(siteListData.get(0).getDeliveryCharge()).stripTrailingZeros();
                    deliveryFeeTv.setText(String.format(getResources().getString(R.string.delivery_fee_txt), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryFee()), deliveryChargePercentage.toPlainString() + "%"));
                    calculateDeliveryLayout.setVisibility(View.GONE);
                    deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                    deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
                    deliveryMinimumText.setLineSpacing(0.0f, 1.5f);
                    break;
                case "$":
                case "%":
                    // "$" shows the charge after a "$" sign; "%" shows it followed by "%".
                    String $deliveryFeeDesc = "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryCharge());
                    if (siteListData.get(0).getDeliveryChargeType().equals("%")) {
                        $deliveryFeeDesc = BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryCharge()) + "%";
                    }
                    deliveryFeeTv.setVisibility(View.GONE);
                    deliveredByText.setVisibility(View.VISIBLE);
                    deliveredByText.setText(R.string.bjs_driver);
                    deliveryMinimumText.setText(String.format(getResources().getString(R.string.delivery_minimum_text), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()), $deliveryFeeDesc));
                    break;
                default:
                    break;
            }
        } else {
            deliveryFeeTv.setVisibility(View.GONE);
            deliveredByText.setVisibility(View.GONE);
            deliveryMinimumText.setText(String.format(getResources().getString(R.string.delivery_minimum_text), "$0.00", "$" + " 0.00"));
        }
    }

    @Override
    public void onGetStateNameItemList(boolean success, String message, List<Data> dataList) {
        // On success the progress bar goes away and the spinner list is rebuilt; on failure the
        // network dialog is shown.
        if (success) {
            progressbar.setVisibility(View.GONE);
            location_dropdown_icon.setVisibility(View.VISIBLE);
            if (dataList.size() != 0) {
                //Clear the previously loaded state names
                stateName_abbreviated.clear();
                totalStateNamesArrayList.clear();

                //Add pre-fix State on zerothIndex Position
                totalStateNamesArrayList.add(0, "State");

                for (int stateNames = 0; stateNames < dataList.size(); stateNames++) {
                    stateName_abbreviated.add(dataList.get(stateNames).getStateName());
                    totalStateNamesArrayList.add(dataList.get(stateNames).getStateName());
                }
            } else {
                totalStateNamesArrayList.add("Error from Server");
            }
            if (getActivity() != null) {
                CustomSpinnerAdapterGuestUser adapter = new CustomSpinnerAdapterGuestUser(getActivity(), R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 12.0f);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateListSpinner.setAdapter(adapter);
                String state = SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", "");
                if (!TextUtils.isEmpty(state)) {
                    // The saved state's index in the name list plus one skips the placeholder; a
                    // state not in the list gives -1 and so selects the placeholder.
                    positionOfItemInStateSpinner = stateName_abbreviated.indexOf(state);
                    stateListSpinner.setSelection(positionOfItemInStateSpinner + 1);
                } else {
                    positionOfItemInStateSpinner = 0;
                    stateListSpinner.setSelection(0);
                }
            }
        } else {
            //Display Network Connection Dialog
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    @Override
    public void onDateSelected(String date) {
        // A newly picked date may have delivery times again.
        SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());
        //Appending date onto current date textView
        txtDate.setText(date);
        // Delivery slots for the new date are fetched only in delivery mode when the site offers
        // delivery.
        if (deliveryAvailable != null &&
                deliveryAvailalbe.equalsIgnoreCase("1") &&
                !TextUtils.isEmpty(orderType) &&
                orderType.equalsIgnoreCase("Delivery")
        ) {
            GetDeliveryTimeList deliveryTimeList = new GetDeliveryTimeList(
                    Objects.requireNonNull(getContext()),
                    CustomerId,
                    siteId,
                    getCurrentlySelectedDate().replace("/", "-"),
                    false,
                    false
            );
            deliveryTimeList.deliveryTimeListerner = this;
            deliveryTimeList.execute();
        }
        dateFromServer();
        try {
            if (!orderType.equalsIgnoreCase("Delivery")) {
                // Non-delivery: a future date refreshes the times; today with an invalid time
                // jumps to the next available slot.
                if (BjsUtility.Companion.isFutureDate(date)) {
                    if (bjsTimeSelectionFragment != null) {
                        bjsTimeSelectionFragment.refreshTime(date);
                    }
                } else {
                    if (!BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), date, getCurrentlySelectedTime(), orderType, siteId, "Delivery", false, 0, false)) {
                        try {
                            updateNewDateTime(date, Utility.INSTANCE.getNextAvailableSlot(getCurrentlySelectedDate(), orderType, siteId), false);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                    } else {
                        saveDateTIME();
                        notifyTimerOnDateChange();
                    }
                }
            } else {
                saveDateTIME();
                notifyTimerOnDateChange();
            }
        } catch (NullPointerException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void navigateAddressScreen(boolean deliveryDateChanged) {
        // Asks the address list to go straight to a specific address when called after a changed
        // delivery date; commitAllowingStateLoss lets this run after state was saved.
        BjsAddressListFragment addressListFragment = new BjsAddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
        bundle.putBoolean("navigateToSpecificAddress", deliveryDateChanged);
        if (deliveryDateChanged) {
            bundle.putInt("targetScreenRedirection", 1);
        }
        addressListFragment.setArguments(bundle);
        myContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, addressListFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onASAPTimerDescription(boolean isDisplayable, String text) {
        // The callback can arrive before the view exists, so a missing label ends it.
        if (asapDescriptionText == null) {
            return;
        }

        if (isDisplayable && !TextUtils.isEmpty(text)) {
            asapDescriptionText.setVisibility(View.VISIBLE);
            asapDescriptionText.setText(text);
        } else {
            asapDescriptionText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderTypeSet(String orderType, String date, String day) {
        // Clicking the mode button runs the same show*UI method as a tap; callMethod then fixes
        // the date. Delivery sets the date directly, with "Today" replaced by today's date.
        if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("DineIn")) {
            txtDine.performClick();
            callMethod(date, day);
        } else if (orderType.equalsIgnoreCase("Curbside")) {
            txtCurb.performClick();
            callMethod(date, day);
        } else if (orderType.equalsIgnoreCase("Take Out")) {
            txtPick.performClick();
            callMethod(date, day);
        } else {
            txtDelivery.performClick();
            if (day.contains("Today")) {
                date = BjsUtility.Companion.getCurrentDateString();
            }
            txtDate.setText(date);
            saveDate = date;
            saveDateTIME();
            initializeTimerLayout(true);
        }
    }

    private void callMethod(String date, String day) {
        // Same three date checks as onResume, applied to the given date with "Today" replaced by
        // today's date.
        if (BjsDateTimeUtils.requiresDateReset(date, BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()), siteId)) {
            if (day.contains("Today")) {
                date = BjsUtility.Companion.getCurrentDateString();
            }
            saveDate = date;
            txtDate.setText(date);
            saveDateTIME();
            initializeTimerLayout(true);
        } else if (!date.isEmpty() && !getCurrentlySelectedTime().isEmpty() && !getCurrentlySelectedTime().contains("-") && isInvalidTime(getCurrentlySelectedTime())) {
            try {
                if (day.contains("Today")) {
                    date = BjsUtility.Companion.getCurrentDateString();
                }
                //Notify the Timer About Date Change
                notifyTimerOnDateChange();

                saveDate = date;
                txtDate.setText(date);
                saveDateTIME();
                initializeTimerLayout(true);
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else if (!date.isEmpty() && (getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-") || orderType.equalsIgnoreCase("Delivery"))) {
            if (BjsUtility.Companion.getDateFromString(date).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                if (day.contains("Today")) {
                    date = BjsUtility.Companion.getCurrentDateString();
                }
                saveDate = date;
                txtDate.setText(date);
                saveDateTIME();
                initializeTimerLayout(true);
            }
        }
    }

    @Override
    public void onDeliveryTimeList(boolean status, String message, List<DeliveryAllTimeList> allDeliveryTimeList) {
        // An empty slot list clears cached slots and stops; a null list is stored as it is.
        if (allDeliveryTimeList != null && allDeliveryTimeList.size() == 0) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            SharedPreferenceData.removeCachedTimeSlots(getContext());
            return;
        }
        this.allDeliveryTimeList = allDeliveryTimeList;
        if (status) {
            setupDeliveryTimeFromApi();
        } else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            // Failure messages get a trailing period if missing before being shown.
            if (message != null && !message.endsWith(".")) {
                message += ".";
            }
            if (message != null) {
                BjsUtility.Companion.showAlert(message);
            }
        }
    }

    private void setupDeliveryTimeFromApi() {
        try {
            // Only a non-empty list is stored, so placeOrder's empty check sees the last stored
            // slots.
            if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                SharedPreferenceData.storeDeliveryTimeList(getActivity(), allDeliveryTimeList);
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public void onTimeSelectedFromTimer(String time) {
    }

    @Override
    public void onTimeSelected() {
    }




    /**
     * Downloads the customer's order history, parses orders and their items in the background and
     * builds the history adapter on the main thread. The result field carries an error code from
     * the background step to onPostExecute.
     */
    private class GetOrderHistoryChecks extends AsyncTask<Void, Void, Void> {
        private String result = null;
        private ProgressDialog pDialog;
        private String pvaName;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog shows for the whole download and is dismissed in onPostExecute.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String customerId;
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    SharedPreferences preferences = SharedPreferenceData.getCreateAccountDetails(getActivity());
                    customerId = preferences.getString("customerid", null);
                } else {
                    SharedPreferences preferences = SharedPreferenceData.getGuestUserCustomerId(getActivity());
                    customerId = preferences.getString("customerIdGuestUser", "0");
                }
                // Customer id is guest or signed-in; the id is trimmed before it goes into the
                // request path.
                String webServiceURL = String.format("https://services1.orders.example/Services/OOS.svc/GetOrderHistory/%s", customerId.trim());
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(), webServiceURL, true);

                // 200 saves the security token from headers, then parses; 401 marks "-903", which
                // sends the user to login.
                if (bjsHttpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    JSONObject jsonObject = new JSONObject(bjsHttpResponse.getResponseJson());

                    try {
                        JSONObject historyObj = jsonObject.getJSONObject("GetOrderHistoryResult");
                        String status = historyObj.getString("Status");
                        // Only status "1" carries data; any other status leaves both lists empty.
                        if (status.equalsIgnoreCase("1")) {
                            JSONArray array = historyObj.getJSONArray("Data");
                            for (int i = 0; i < array.length(); i++) {
                                List<ItemList> listItem = new ArrayList<>();
                                OrderHistoryEntity historyEntity = new OrderHistoryEntity();
                                JSONObject object = array.getJSONObject(i);
                                historyEntity.setOrderId(object.getString("OrderId"));
                                historyEntity.setOrderType(object.getString("OrderType"));
                                historyEntity.setOrderTotal(object.getString("OrderTotal"));
                                historyEntity.setOrderTax(object.getString("OrderTax"));
                                historyEntity.setItemList(object.getString("ItemList"));
                                try {
                                    if (!historyEntity.getItemList().equalsIgnoreCase("") && !historyEntity.getItemList().isEmpty()) {
                                        // Items are separated by "~", fields of an item by "|"
                                        String[] items = historyEntity.getItemList().split("~");
                                        for (String item : items) {
                                            String[] eachItem = item.split("\\|", -1);
                                            ItemList itemList = new ItemList();
                                            itemList.setItemID(eachItem[0]);
                                            itemList.setItemQty(eachItem[2]);
                                            itemList.setItemPrice(eachItem[3]);
                                            itemList.setAttrXml(eachItem[4]);

                                            if (eachItem[4].equalsIgnoreCase(""))
                                                itemList.setComboGroupId(eachItem[6]);

                                            // Real attribute XML may prefix the name: a parsed
                                            // value "Large" gives "Large-Burger". pvaName is
                                            // cleared after each item.
                                            if (!eachItem[4].equalsIgnoreCase("<Attributes/>") && !eachItem[4].equalsIgnoreCase("")) {
                                                parseAttributeXml(eachItem[4]);
                                                if (TextUtils.isEmpty(pvaName))
                                                    itemList.setItemName(eachItem[1]);
                                                else
                                                    itemList.setItemName(pvaName + "-" + eachItem[1]);
                                                pvaName = "";
                                            } else {
                                                itemList.setItemName(eachItem[1]);
                                            }
                                            listItem.add(itemList);
                                        }
                                    } else {
                                        // An order without items gets one blank item so the
                                        // per-order lists keep a list for it.
                                        ItemList itemList = new ItemList();
                                        itemList.setItemName("");
                                        itemList.setItemPrice("");
                                        listItem.add(itemList);
                                    }
                                    itemListData.add(listItem);
                                } catch (IndexOutOfBoundsException e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                                historyEntity.setDateCreated(object.getString("DateCreated"));
                                historyEntity.setOrderSource(object.getString("OrderSource"));
                                historyEntity.setDateOrder(object.getString("DateOrder"));
                                historyEntity.setSiteId(object.getString("SiteId"));
                                historyEntity.setSiteName(object.getString("SiteName"));
                                historyEntity.setReOrderText(object.getString("ReOrderText"));
                                historyEntity.setPointsEarned(object.getString("PointsEarned"));
                                historyEntity.setIsPending(object.getString("IsPending"));
                                // The site's address and "City,State" come from the local
                                // restaurant table by site id; the last matching row wins.
                                String sql1 = "Select Address,city,state from resturant_locator where siteid=?";
                                SQLiteDatabase database = mHelper.getReadableDatabase();
                                Cursor cursor1 = database.rawQuery(sql1, new String[]{historyEntity.getSiteId()});
                                while (cursor1 != null && cursor1.moveToNext()) {
                                    historyEntity.setCity(cursor1.getString(cursor1.getColumnIndex("City")) + "," + cursor1.getString(cursor1.getColumnIndex("State")));
                                    historyEntity.setAddressWithState(cursor1.getString(cursor1.getColumnIndex("Address")));
                                }
                                if(cursor1 != null) {
                                    cursor1.close();
                                }
                                orderHistoryList.add(historyEntity);
                            }
                        }


                    } catch (JSONException e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    result = "-903";
                } else {
                    if (BjsUtility.Companion.getDEBUG())
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }catch (SSLPeerUnverifiedException e) {
                // An unverified SSL peer is reported as no internet access.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            // Login redirect, network dialog, or the history tiles; an empty history hides both
            // tiles.
            if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")){
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            }else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (orderHistoryList.isEmpty()) {
                historyReorderLayout.setVisibility(View.GONE);
                selectOrderHistoryLayout.setVisibility(View.GONE);
            } else {

                historyReorderLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    adapter = new OrderHistoryCustomAdapter(getActivity(), false, true, orderHistoryList, itemListData, historyList, fragmentManager);
                    historyList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // A holiday alert from the adapter collapses the list and re-enables the
                    // screen.
                    adapter.onHolidayAlertListener(() -> {
                        for (int i = 0; i < baseLayout.getChildCount(); i++) {
                            baseLayout.getChildAt(i).setEnabled(true);

                        }
                        txtJoinbycode.setEnabled(true);
                        invisibleSpace.setVisibility(View.GONE);
                        historyReorderExpandLayout.setVisibility(View.GONE);
                        historyReorderLayout.setVisibility(View.VISIBLE);
                    });
                }

            }
        }
        void parseAttributeXml(String xml) { // This is to handle XML parsing
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // Secure processing is turned on before the parser is built; failures are logged
                // and parsing still runs.
                factory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (ParserConfigurationException | SAXException ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
            SAXParser SAXParser;
            try {
                SAXParser = factory.newSAXParser();
                MyHandler handler = new MyHandler();
                InputSource is = new InputSource(new StringReader(xml));
                SAXParser.parse(is, handler);
            } catch (ParserConfigurationException | SAXException | IOException ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        }

        /**
         * Sets pvaName from a "Value" element only when the enclosing attribute has no type, the
         * note is empty, the position is "whole" and the volume is "normal"; later values
         * overwrite earlier ones. Example: name="Large" with those settings gives "Large".
         */
        private class MyHandler extends DefaultHandler {
            private String type;
            private boolean _value = false;
            private boolean parentCount;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                super.startElement(uri, localName, qName, attributes);

                parentCount = true;
                if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
                    attributes.getValue("ID");
                    attributes.getValue("name");
                    // Type of the current attribute; null when the attribute has none, which
                    // allows a name prefix.
                    type = attributes.getValue("type");
                } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                } else if (qName.equalsIgnoreCase("Value")) {

                    String name = attributes.getValue("name");
                    String note = attributes.getValue("note");
                    String position = attributes.getValue("position");
                    String volume = attributes.getValue("volume");


                    if (parentCount) {
                        if (type == null && note.equalsIgnoreCase("") && position.equalsIgnoreCase("whole") && volume.equalsIgnoreCase("normal")) {
                            pvaName = name;
                        } else {
                            pvaName = "";
                        }

                    }
                    _value = true;

                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                super.endElement(uri, localName, qName);

                if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
                    parentCount = false;
                } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                } else if (qName.equalsIgnoreCase("Value")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) throws SAXException {
                super.characters(ch, start, length);

                if (_value) {
                    _value = false;
                }
            }

        }


    }


    /**
     * Date picker dialog limited to today through 30 days ahead that writes its result back into
     * the outer fragment's fields and views.
     */
    public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String getDatefor_comparpicker;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean isDateIncudedOnTextView;
            DatePickerDialog mDialog;
            year = selectModeCalander.get(Calendar.YEAR);
            month = selectModeCalander.get(Calendar.MONTH);
            day = selectModeCalander.get(Calendar.DAY_OF_MONTH);
            // Starts on the date shown in txtDate when it holds digits, else on the calendar date;
            // the two-digit year goes through getFourDigitYear.
            if (isDateViewContainsDate()) {
                isDateIncudedOnTextView = true;
                String[] orderDate = txtDate.getText().toString().split("/");
                String month = orderDate[0].trim();
                String day = orderDate[1].trim();
                String year = orderDate[2].trim();
                mDialog = new DatePickerDialog(getActivity(), this, getFourDigitYear(year, BjsSelectModeFragment.this.year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            } else {
                isDateIncudedOnTextView = false;
                mDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            }
            //for dyanamic datepicker min and max date load started
            getDatefor_comparpicker = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("date", "");
            // orderDate here is the outer field; when it is set, a saved mode date is used to
            // start the picker only when txtDate had none.
            if (orderDate == null)
            {
                mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
            } else {
                if (getDatefor_comparpicker != null && !getDatefor_comparpicker.isEmpty() && getDatefor_comparpicker.contains("/")) {
                    String[] orderDate = getDatefor_comparpicker.split("/");
                    displayMonth = orderDate[0].trim();
                    displayDay = orderDate[1].trim();
                    displayYear = orderDate[2].trim();
                }
                if (!isDateIncudedOnTextView && displayYear != null && displayMonth != null && displayDay != null) {
                    mDialog = new DatePickerDialog(getActivity(), this, getFourDigitYear(displayYear, year), Integer.parseInt(displayMonth) - 1, Integer.parseInt(displayDay));
                    mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
                }
            }
            DatePicker myPicker = mDialog.getDatePicker();
            myPicker.setSpinnersShown(true);
            myPicker.setCalendarViewShown(false);

            Calendar c = Calendar.getInstance();
            // Max date is today plus 30 days at midnight, since formatting to "MM/dd/yyyy" and
            // parsing back drops the time of day.
            c.add(Calendar.DATE, 30);
            Date date = c.getTime();
            Locale locale = Locale.getDefault();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", locale);
            String strDate = formatter.format(date);

            Date maxDate = null;
            try {
                maxDate = formatter.parse(strDate);
            } catch (ParseException e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            // Min date is two seconds before now, so today can be chosen.
            mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);

            if (maxDate != null) {
                mDialog.getDatePicker().setMaxDate(maxDate.getTime());
            }
            //for dyanamic datepicker min and max date load ended
            return mDialog;
        }

        private boolean isDateViewContainsDate() {
            return txtDate.getText().toString().length() > 0 && txtDate.getText().toString().matches(".*\\d.*");
        }

        private int getFourDigitYear(String calenderYear, int currentYear) {
            int customYear = Integer.parseInt(calenderYear);
            // Two-digit years from 0 up to the current year's last two digits, both ends included,
            // get "20", others "19". With a current year of 2024, "24" gives 2024 and "25" gives
            // 1925.
            if (Range.between(0, currentYear % 100).contains(customYear)) {
                if (calenderYear != null && calenderYear.length() == 2)
                    calenderYear = "20" + calenderYear;
                else
                    calenderYear = "" + calenderYear;
                return Integer.parseInt(calenderYear);
            } else {
                if (calenderYear != null && calenderYear.length() == 2)
                    calenderYear = "19" + calenderYear;
                else
                    calenderYear = "" + calenderYear;
                return Integer.parseInt(calenderYear);
            }

        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only acts when the picker view is shown.
            if (view.isShown()) {
                populateSetDate(year, monthOfYear, dayOfMonth);
                saveDateTIME();
                BjsSelectModeFragment.this.year = year;
                BjsSelectModeFragment.this.month = monthOfYear;
                BjsSelectModeFragment.this.day = dayOfMonth;

                // Delivery resets the charge and tells the picker; other modes store the current
                // hour on the 12-hour dial, so 0 becomes 12 and 13 becomes 1, then show a toast.
                if (orderType.contentEquals("Delivery")) {

                    notifyTimerOnDateChange();
                    refreshDeliveryCharge();
                    selectModeCalander.set(year, monthOfYear, dayOfMonth);
                    dateFromServer();

                    SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

                } else {
                    selectModeCalander.set(year, monthOfYear, dayOfMonth);
                    dateFromServer();

                    final Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);

                    if (hour > 12) {
                        hour = hour - 12;
                    } else if (hour == 0) {
                        hour = hour + 12;
                    }
                    notifyTimerOnDateChange();
                    Toast.makeText(getActivity(), "Date has been changed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
