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

/**
 * Menu screen fragment that receives callbacks for categories, state lists, customer status, date
 * and time picks, order type, delivery time, the timer view and token auth. The most recently
 * created instance is kept in a static field.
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
	public static final String IS_FROM_ORDER_AHEAD_SCREEN = "IS_FROM_ORDER_AHEAD_SCREEN";
	static final String IS_FROM_RE_ORDER_SCREEN = "IS_FROM_RE_ORDER_SCREEN";
	public static final String MESSAGE = "Unexpected Exception in processing!";

	static String IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT = "IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT";
	// Most recently created instance of this fragment
	private static BjsMenuItemsFragment sInstance;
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
	private String timezoneTiming = "";
	private String seekbartext = "1";
	private final String timeSet = "";
	private FragmentActivity myContext;
	/**
	 * Static, so this flag is shared by every instance and keeps its value when the fragment is
	 * recreated in the same process.
	 */
	static boolean dineindialog = true;
	private String typeofmode;
	private String mode;
	private Typeface typefaceBold, georgiaBold, typefaceBook, typefaceMedium;
	private BJSRestaurantDB map;

	private RecyclerView.Adapter recyclerView_Adapter;
	private RecyclerView gridMenuView;

	private Dialog carDescriptionDialog, commonDialog, deliveryDialog;
	private DeliveryDialogFragment deliveryDialogFragment;
	private Button carDescription_accept, continueButton;
	private EditText edt_carmodel;
	private String carModelValue;
	private ProgressBar progressbar;
	private TextView txt_getaddress_delivery, txt_city_delivery,
			txt_zip_delivery;
	private TextView txt_phone_delivery;
	private TextView text_description, text_label;
	private TextView txtgroupordername;
	private ImageView btu_date, location_dropdown_icon;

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
	private String prevFirstStreet, prevSecondStreet, prevCity, prevState,
			prevZipcode, prevPhoneNumber;
	private boolean isprimary;
	private LinearLayout order_type_layout, txt_delivery_layout,
			button_layout;
	private TextView txt_date_menu;
	private TextView locationTv;
	private TextView txt_date;
	private String seek;
	private String date, msheardate, mDisplaydate;
	private String groupdate, savedate, savetime;
	private String txt_favorites;
	private TextView partSizeValue;
	private TextView txt_seekbar;
	private SeekBar seekBar;
	private LinearLayout menu_pop_up_layout;
	private ArrayList<String> totalStateNamesArrayList;
	private int pos;
	private String posi;
	private int positionOfItemInStateSpinner;
	private String mPartySize;
	private boolean avoidSpinnerSelectionListener;
	private BjsTimeSelectionFragment bjsTimeSelectionFragment;
	private String daystring, monthstring;
	private Calendar cal;
	private boolean resetTime;
	private Calendar calendar;
	private int hour, minutes, hournew, month, year, day;
	/**
	 * Static like dineindialog: a value set by one instance is still seen by the next.
	 */
	static boolean stageflag = true;
	private boolean isLocationChangedMenuScreen;
	/**
	 * Static and not reset here, so it carries over from whichever instance last set it.
	 */
	static boolean isFromOrderAheadScreen;
	private boolean isFromReOrderScreen = false;
	private String msiteid;
	private BjsDBOpenHelper mHelper;

	private String msysTime;
	private String curbsidavailable;
	private String takeOutAvailable;
	private String dineInAvailable;
	private String deliveryavailable;
	private String open_time_Curbside;
	private String close_time_Curbside;
	private Dialog editPartySizeDialog;
	/**
	 * Static, so a holiday list loaded by one instance stays available to later instances in the
	 * same process.
	 */
	private static List<? extends HolidayEntity> holidayEntityList;
	private GetBJsHolidayList bJsHolidayListTask;
	private boolean deliveryDateSetFlag;

	private boolean isPreviousFragmentJoinGOFragment = false;
	private boolean checkLoyalty = false;
	private final Logger logger = Logger
			.getLogger(BjsMenuItemlistFragment.class.getName());
	private boolean spinnerClick = true;
	private boolean invalidDeliverytime = false;
	private boolean popupFlag = true;
	private boolean deliveryFlag, showLoadingProgress;
	/**
	 * Starts as an empty list rather than null.
	 */
	private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<>();

	/**
	 * Returns the next rounded-off time slot.
	 *
	 * @return the time slot string, or {@code null} if date/time calculation
	 *         fails
	 */
	public static String roundMinutesAndHour() {
		String timetosavelocal = null;
		try {
			timetosavelocal = BjsDateTimeUtils.getNextRoundOffTimeSlot();
			return timetosavelocal;
		} catch (BjsDateTimeException e) {
			// The exception is only printed and not rethrown, so a null return is the only sign of
			// failure that callers get.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Each onCreate overwrites the static reference, so after the fragment is recreated it
		// points to the new instance, not the one that was destroyed.
		sInstance = this;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a FragmentActivity; any other Activity makes this cast throw
		// ClassCastException during attach. The field is set before super.onAttach runs.
		myContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}

}
