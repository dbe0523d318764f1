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

/**
 * This class holds view for "Select Mode".
 */
public class BjsSelectModeFragment extends Fragment implements
		GPSStateDetectorInterface, OnGetStateListNamesResponse,
		OnGetCustomerStatusP4Response, DeliveryChargeListener,
		BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener,
		OrderTypeInterface, BjsTimeListener,DeliveryTimeListener {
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
	 * This is the quarter-hour step. The minute bounds in roundMinutesAndHour are written as
	 * multiples of it, but the quarter-hour case adds a literal 15, so changing this value alone
	 * makes the two disagree.
	 */
	private final static int TIME_PICKER_INTERVAL = 15;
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
	static String mDisplaydate;
	private String zipcode_guest_user_value, street_address_second_Value, street_address_first_value,city_guest_user_value,state_value;
	private String displayDay, displayMonth, displayYear;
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
	private List<OrderList> OrderListData;
	private List<List<ItemList>> itemListData;
	private List<OrderHistoryEntity> orderHistoryList;
	private OrderHistoryCustomAdapter adapter;
	private GetBJsHolidayList bJsHolidayListTask;
	private BJSRestaurantDB map;
	private TextView deliveryTimerHeaderTxt;
	private static boolean DELIVERY_LAYOUT_TIMER = true;
	private EditText cityGuestUser;
	private String seek, saveDate;
	private String orderDate;
	private String serverDate;
	static String mHoliday_Description;
	private static BjsSelectModeFragment sBjs_SelectModeFragmentInstance;
	private EditText phoneGuestUser;
	private SeekBar seekBar;
	private String deliveryAvailalbe, curbsideAvailable,deliveryAvailable,dineInAvailable,takeOutAvailable,mClosureStartTime,mClosureEndTime;
	private RelativeLayout toggleForGroupOrderLayout;
	private boolean mholidayTime;
	private List<? extends HolidayEntity> holidayEntityList;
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
	private boolean resetTime = false;
	private String deliveryStatusSms;
	static String cardescription;
	private String selectedPhone;
	private ArrayList<ItemList> selectedItemList;
	private String sendSelectedItemList;
	static String comeformlets_eat;
	private FragmentActivity myContext;
	private String validatedPhoneNumber = "";
	private boolean invalidDeliveryTime = false;
	/**
	 * Starts as an empty list, so reads before any delivery times are added see no entries rather
	 * than null.
	 */
	private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<DeliveryAllTimeList>();
	private boolean isCalledRefreshOrderHistoryTile = true;
	private ListView historyList;
	
	/**
	 * Gives the instance of {@link BjsSelectModeFragment}.
	 * 
	 * @return The {@link BjsSelectModeFragment} instance.
	 */
	public static BjsSelectModeFragment getInstance() {
		// Returns the static field as last assigned. It is null until an instance is stored in it.
		return sBjs_SelectModeFragmentInstance;
	}
	
	
	/**
	 * Moves the current time forward for display: on a quarter hour it adds 15 minutes,
	 * otherwise it rounds down to the last quarter hour and adds 30 minutes.
	 * @return the time formatted as "hh:mm AM/PM"
	 */
	private String roundMinutesAndHour() {
		 Calendar nowCalendar = Calendar.getInstance();
		   int min = nowCalendar.get(Calendar.MINUTE);
		  // Calendar.HOUR is the 12-hour field, from 0 to 11. Setting it back below keeps the
		  // current AM/PM field, so a minute carry past 11 o'clock flips AM/PM.
		  int hour = nowCalendar.get(Calendar.HOUR);
		  int roundedMin = 0;
		 
		  if ((min == 0) || (min==TIME_PICKER_INTERVAL) || (min==TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL) ||
				  (min==TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL)) {
			  
			  //On a quarter hour the result is the current time + 15 minutes
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Minute 45 becomes minute 60 here, so 10:45 shows 11:00 through the Calendar's
			  // carry into the hour.
			  nowCalendar.set(Calendar.MINUTE, min+15);
			  
			  
		  } else if (min <=(TIME_PICKER_INTERVAL-1) ) {
			  
			  //Between minute 00 and 15
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 1 && min != 11) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
			  // Minutes 1 to 14 land on minute 30, e.g. 10:07 becomes 10:30.
			  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
			
		  }  else if( min <= (TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL-1) ){
			  
			  //Between minute 15 and 30
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 21 && min != 16) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
				  // Minutes 16 to 29 land on minute 45, e.g. 10:22 becomes 10:45.
				  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
			  }
			  		  
		  else if( min <= (TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL-1) ){
			  
			  //Between minute 30 and 45; the minute overflow moves the hour on
			  roundedMin = min - ( min % TIME_PICKER_INTERVAL);
			  if ((min != 31 && min != 41) ? min == roundedMin + 1 : min == roundedMin) {
				  roundedMin += TIME_PICKER_INTERVAL;
			  }
			  nowCalendar.set(Calendar.HOUR, hour);
			  // For minutes 31 to 44 this lands on minute 60. For example, 10:38 becomes 11:00,
			  // because the lenient Calendar carries the overflow into the hour.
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
			  // Minutes 46 to 59 give minute 75. For example, 10:52 becomes 11:15 through the same
			  // carry, and at 11:52 PM the carry also moves to the next day.
			  nowCalendar.set(Calendar.MINUTE, roundedMin+TIME_PICKER_INTERVAL+TIME_PICKER_INTERVAL);
		  }
		    
		  // This uses its own pattern with a space before the marker, unlike HOUR_MINUTE_FORMAT,
		  // and the split below relies on that space. "hh" prints 12 for hour 0.
		  SimpleDateFormat formatter = new SimpleDateFormat(
					"hh:mm aa", Locale.getDefault());
		    String new_end_time = formatter.format(nowCalendar.getTime());
		   
		    //Some locales format the marker as "a.m."/"p.m."; normalize it to AM/PM
		    String[] array = new_end_time.split(":");
		    String hourValue = array[0];
		    String array2[] = array[1].split(" ");
		   
		    String minValue = array2[0];
		    String ap = array2[1];
		    // Only markers reading exactly "a.m." or "p.m.", in any case, are rewritten. Any other
		    // marker is returned exactly as the default locale formats it.
		    if (ap.equalsIgnoreCase("a.m.") || ap.equalsIgnoreCase("p.m.")) {
		    	if (ap.equalsIgnoreCase("a.m."))
		    		ap = "AM";
		    	else if (ap.equalsIgnoreCase("p.m."))
		    		ap = "PM";
		    	new_end_time = hourValue + ":" + minValue + " " + ap;
		    }
		    
		    
	return new_end_time;
	  
	 }	
}
