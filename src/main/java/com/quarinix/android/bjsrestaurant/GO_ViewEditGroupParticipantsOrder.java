/*
 * Shows a group order's participants in an expandable list, with one group per participant and a
 * single child holding that participant's ordered items, along with status counts, subtotal, tax
 * and total. It lets the owner edit, unsubmit or remove participants and finalize the order.
 * onCreateView reads saved group-order values from shared preferences, clears the local view/edit
 * table and starts GetGOParticipantOrderDetail. That task fetches the participants, writes them
 * into the table and sums prices by tax type off the UI thread; its onPostExecute then reloads the
 * rows with LoadDataFromDb, derives tax, builds the unavailable-items text, and binds a new
 * adapter and the counts. The finalize, edit, unsubmit and remove handlers read the counts,
 * dateCheckOut and ItemAvailability fields this load fills, so their checks only reflect the
 * server once a load has finished. Edit and unsubmit leave for a shopping cart screen, and a
 * successful removal replaces this screen with a new instance of itself.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quarinix.android.baseobject.CalculatePrice;
import com.quarinix.android.baseobject.GOParticipantOrderItems;
import com.quarinix.android.baseobject.GOParticipantOrderItemsFields;
import com.quarinix.android.baseobject.TaxCalculation;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GOParticipantOrderDetail;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.GroupOrderEntityContainer;
import com.quarinix.android.bjsentities.GroupOrderEntityItem;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.db.ViewEditGroupOrder;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is used to View the Group Order.
 * <p/>
 * And also to show the ordered items.
 */

public class GO_ViewEditGroupParticipantsOrder extends Fragment {

	/**
	 * Loaded from asset fonts in intializeView; the adapter and the dialogs that apply them are
	 * only created after that method has set them.
	 */
	private Typeface GothamBook;
	private Typeface GothamBold;
	private Typeface GothamMedium;
	private Typeface georgiaBold;

	/**
	 * Scratch list reassigned for each participant in LoadDataFromDb and fetachBasedonStatus, so
	 * after a load it holds only the last participant's items.
	 */
	private ArrayList<GOParticipantOrderItemsFields> goParticipantOrderItemsFields = new ArrayList<GOParticipantOrderItemsFields>();
	/**
	 * Reused wrapper list: for each participant one wrapper is added, copied into that
	 * participant's row and then cleared, so every participant ends up with exactly one child
	 * entry.
	 */
	private ArrayList<GOParticipantOrderItems> goParticipantOrderItems = new ArrayList<GOParticipantOrderItems>();

	/**
	 * The adapter of this list is replaced after each load or filter rather than notified of
	 * changes.
	 */
	private ExpandableListView GoOrderParticipantsList;
	private GoOrderParticipantsListAdapter goparticipantstatusAdapter;

	private Button GroupOrderCheckOut;

	/**
	 * Cart table opened in onCreateView; getGroupView reads its cart list and writes the owner's
	 * item count into it.
	 */
	private GO_GroupOrderShoppingCartDB groupOrderShoppingCartDBObject;

	/**
	 * Shared by the finalize, two-button, unsubmit and remove popups. Each new popup overwrites
	 * the field, and every listener dismisses through the field, so a click dismisses whichever
	 * dialog the field holds at that moment.
	 */
	private Dialog commonDialog;
	/**
	 * Kept apart from commonDialog so showParticipantAlert can tell whether its own alert is still
	 * on screen and skip opening a second one.
	 */
	private Dialog common_Dialog_withTitle;

	/**
	 * Progress dialog shared by all four async tasks; each onPreExecute assigns it from
	 * PizzaProgressDialog.getInstance and shows it, and each onPostExecute dismisses whatever the
	 * field holds then.
	 */
	private ProgressDialog pDialog;

	// Group Order variables

	private String goSiteId;
	/**
	 * goSiteId, goId and defaultPid come from the saved group-order cart details in
	 * SharedPreferenceData. goId and goSiteId form the path of the detail request, goId is sent at
	 * checkout, and defaultPid decides whose cart stays active after a removal.
	 */
	private String goId;
	private String defaultPid;
	/**
	 * These values are read from the menu-display preferences and written back unchanged through
	 * saveGroupOrderDetails_forDisplayin_menu before the edit, unsubmit and remove paths navigate
	 * away, because other paths delete those preferences.
	 */
	private String GOCode;
	private String _GroupOrderRestName;
	/**
	 * Normalized in SharedPreferenceData: null becomes "Dine In", and "Pick up" or "Pickup" in any
	 * case becomes "Take Out"; any other value is kept as stored.
	 */
	private String _GroupOrderModeType;
	/**
	 * Raw date-time text, split on spaces into groupdate, the time and AMorPM; the time part is
	 * split again on ":" into displayHour and displayMin.
	 */
	private String groupOrderDateTime;
	private String groupOrderDescription;
	private String groupOrderName;
	private String groupOwnerName;
	private String groupOrderLimit;
	private String groupdate;
	private String AMorPM;
	private String displayHour;
	private String displayMin;
	/**
	 * Display pieces built from groupOrderDateTime: date is groupdate and time is hour, minute and
	 * meridian, for example "10:30 PM". They are only fallbacks for a date and time saved in the
	 * group preferences.
	 */
	private CharSequence date;
	private CharSequence time;

	// Check Out Variable
	private String CustomerID;
	/**
	 * VersionName, OsVersionName and DeviceId, together with CustomerID above, are sent in the
	 * checkout request body.
	 */
	private String VersionName;
	private String OsVersionName;
	private String DeviceId;
	private String deviceModel;
	/**
	 * Filled by JsonResponseHandle; resultMessage is the text of the alert shown after checkout,
	 * both on success and on a server error code.
	 */
	private String resultCode;
	private String resultMessage;

	// Instance of BJS Restaurant DB
	private BJSRestaurantDB mapEntity;

	// Instance ViewEditGroup DB

	private ViewEditGroupOrder vieweditgroupOrder;

	/**
	 * The four count views double as filters: tapping one starts fetachBasedonStatus with its
	 * status code.
	 */
	private TextView allCount;
	private TextView submittedCount;
	private TextView declinedCount;
	private TextView pendingCount;
	private TextView groupOrderDate;
	private TextView groupOrderTime;
	private TextView subtotalvalue;
	private TextView totalTaxTxt;
	private TextView totalPrice;


	/**
	 * Counts as strings from the local table, parsed with Integer.parseInt by the finalize checks.
	 * The "00" defaults parse to 0, so before a load finishes every difference they form is 0.
	 */
	private String isAllCount = "00";
	private String isSubmitted = "00";
	private String isDeclined = "00";
	private String isPending = "00";
	/**
	 * Both come from the local table in LoadDataFromDb; the finalize click compares them with "0"
	 * and "1" to choose between a direct finalize, a confirmation and a pending-participant alert.
	 */
	private String DateOrderSubmitted = "00";
	private String isParticipantOrderSubmittedCount = "00";
	/**
	 * Owner's PId, found by scanning the list just before a removal; it becomes the active cart
	 * participant when the removed participant is defaultPid.
	 */
	private String replaceOwnerPID;
	/**
	 * Owner's item count from the local table, refreshed each time the owner's group row is bound.
	 */
	private Integer isOwnerCount = 0;

	/**
	 * Scratch map used only inside ItemUnAvailabilityView. It is keyed by participant name or by
	 * availability message, each key holding item names, and it is cleared before and after use.
	 */
	private HashMap<String, List<String>> tempAttrList = new HashMap<String, List<String>>();
	/**
	 * The list the adapter reads. LoadDataFromDb and fetachBasedonStatus replace it wholesale, and
	 * a new adapter is set after each replacement.
	 */
	private ArrayList<GOParticipantOrderDetail> goParticipantOrderDetailListData = new ArrayList<GOParticipantOrderDetail>();
	/**
	 * Sums of price times quantity per tax type, filled by taXCalculation and read by
	 * LoadDataFromDb.
	 */
	private double foodprice = 0;
	private double beerprice = 0;
	private double alcholprice = 0;

	/**
	 * From the "isClearPerference" argument. When true together with "loadfragments", saved cart
	 * preferences are deleted on creation; it also triggers the cart count refresh after a load
	 * and the re-saving of menu details for a pending owner in getGroupView.
	 */
	private boolean isClearpreference = false;

	private Logger logger = Logger
			.getLogger(GO_ViewEditGroupParticipantsOrder.class.getName());

	private static final String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Group currently expanded; -1 means none, so the first expansion collapses nothing.
	 */
	private int lastExpandedPosition = -1;

	/**
	 * Lets getGroupView refresh the activity's cart icon once. It starts true, is set true again
	 * by edit and delete clicks and by a load that is not a removal reload, and is cleared by list
	 * clicks and by that refresh.
	 */
	public boolean firsttime = true;

	private boolean nonFoodFlag = false;

	/**
	 * Makes the owner-submitted preference clearing in getGroupView run at most once for this
	 * instance, even though rows are rebound many times.
	 */
	private boolean checkClearPerference = false;

	/**
	 * Text listing unavailable items, rebuilt by ItemUnAvailabilityView; an empty string means
	 * nothing was flagged and lets finalize go on.
	 */
	private String ItemAvailability = "";
	private String messageAvailable;
	// New tax calculations....

	private double Ftax;
	/**
	 * Tax rates as percentages from the site's tax rows, Ftax above included; a value of 8 means 8
	 * percent. They keep their previous values, initially 0.0, when the site has no tax rows.
	 */
	private double Btax;
	private double Atax;

	/**
	 * taxValue is subTotal plus totalTax and is shown as the total; all three are zeroed before an
	 * edit leaves for the cart screen.
	 */
	private double totalTax = 0.0;
	private double subTotal = 0.0;
	private double taxValue = 0.0;

	// Ordered Items calculation with Separate tax types

	private double foodTax = 0.0;
	/**
	 * Per-type tax derived in LoadDataFromDb from the sums and rates, foodTax above included;
	 * totalTax is their sum.
	 */
	private double beerTax = 0.0;
	private double alcholTax = 0.0;

	/**
	 * "0" means the group order is not finalized. Any other value greys the finalize button,
	 * disables edit and delete, and clears the saved cart preferences.
	 */
	private String dateCheckOut = "0";

	/**
	 * From the "groupPosition" argument and reset by childViewItemClick each time a child is
	 * bound; it is passed to the cart screen and used to re-expand a group after a load.
	 */
	private int groupPos = 0;

	/**
	 * From the "loadfragments" argument; a removal recreates this screen with it true, which skips
	 * re-expanding groupPos and the owner-submitted preference clearing.
	 */
	private boolean loadFragmentsAgain;

	// Remove GO Participant

	private String RemoveGOParticipant;
	/**
	 * Return code and message shared by the remove and unsubmit parsers; RemoveGOParticipant above
	 * holds the PId that the removal task sends.
	 */
	private Integer RemoveGOParticipantReturnCode;
	private String RemoveGOParticipantReturnMessage;

	/**
	 * Data array of the last parsed remove or unsubmit response.
	 */
	private JSONArray _dataArray;

	// ArrayList for calculating Price and Tax Values.
	private ArrayList<CalculatePrice> calculatePrice;

	// ArrayList for TaxCalculations
	private ArrayList<TaxCalculation> taxcalculation;

	/**
	 * Opens the three local tables, reads the arguments and loads preference values. When the
	 * network is available it clears the view/edit table and starts the detail fetch before
	 * building the views. intializeView runs after the task starts, but onPostExecute is delivered
	 * on the UI thread, which is busy with this method, so the view fields are set before the
	 * task's result uses them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.go_view_edit_grouporder,
				container, false);

		// The device model decides the larger child layout and the wider price padding for three
		// listed models.
		deviceModel = BjsUtility.Companion.getDeviceModel();

		// Setting soft input mode as SOFT_INPUT_STATE_VISIBLE | SOFT_INPUT_ADJUST_RESIZE
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		groupOrderShoppingCartDBObject = new GO_GroupOrderShoppingCartDB(
				getActivity());
		// Opened here before any read; the load task and the adapter use this same instance.
		groupOrderShoppingCartDBObject.open();

		// Instance for ViewEditGroupOrderDB

		vieweditgroupOrder = new ViewEditGroupOrder(getActivity());
		// View/edit table: the fetch writes the participant rows here, and the counts, filters,
		// tax sums and availability text all read from it.
		vieweditgroupOrder.open();

		// Site table that gives the address and the tax rates for a site id.
		mapEntity = new BJSRestaurantDB(getActivity());
		mapEntity.open();

		// Without arguments all three flags stay false, so only the preference values are loaded.
		if (getArguments() != null) {

			isClearpreference = getArguments().getBoolean("isClearPerference");
			groupPos = getArguments().getInt("groupPosition");
			loadFragmentsAgain = getArguments().getBoolean("loadfragments");

		}

		// Group Order SharedPreferenceData

		if (loadFragmentsAgain) {

			// Values are read into fields before the three preference groups are deleted, so this
			// instance keeps working from the fields after storage is cleared.
			if (isClearpreference == true) {
				// Calling Shared Preference Data...
				SharedPreferenceData();
				GroupOrderSharedPreference
						.deleteSavedGroupOrderShoppingCartDetails(getActivity());
				GroupOrderSharedPreference
						.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
				GroupOrderSharedPreference
						.deleteGroupOrderShoppingCartCountDetails(getActivity());
			} else {
				SharedPreferenceData();
			}

		} else {
			SharedPreferenceData();
		}

		// Created after the preferences are read; taXCalculation later replaces both with lists
		// from the tables.
		calculatePrice = new ArrayList<CalculatePrice>();
		taxcalculation = new ArrayList<TaxCalculation>();

		// Sent as AppVersion at checkout; left null if the package lookup fails.
		try {
			VersionName = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logger.log(Level.INFO, MESSAGE, e);
		}

		/**
		 * Getting Group Order Details...
		 */

		if (BjsUtility.Companion.isNetworkAviable(getActivity()) == true) {

			try {
				// Emptied first so the table holds only rows from this fetch, which the counts and
				// LoadDataFromDb read back.
				vieweditgroupOrder.deleteViewEditGO();

				new GetGOParticipantOrderDetail().execute();
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}

		} else {

			// Without a network the fetch never starts, so the list stays empty and the counts
			// keep "00".
			BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
		}

		// Initialize the views...

		intializeView(view);

		BjsUtility.Companion.getInstance().setGroupOrder(true);

		return view;
	}

	// Calling Shared Preference for Cart Details

	private void SharedPreferenceData() {

		// Reads the site id, group order id and participant id from the saved cart details, then
		// the menu-display values, the order date and time, and the customer and device values.
		// Other paths call this again just before deleting preferences, so the fields keep the
		// values.
		GO_GetGroupOrderEntity getGOShoppingCartDetailsEntity = GroupOrderSharedPreference
				.getGroupOrderShoppingCartDetails(getActivity());

		goSiteId = getGOShoppingCartDetailsEntity.getSiteId();
		goId = getGOShoppingCartDetailsEntity.getGOId();
		defaultPid = getGOShoppingCartDetailsEntity.getPId();

		// Needs goSiteId, so it runs right after that read.
		GetSiteNameBySiteId(goSiteId);

		// Important declarations For check out check

		GOCode = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("GroupOrderCode_Menu", null);
		groupOrderDescription = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("GroupDesc_Menu", null);
		groupOrderName = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("GroupOrderName_Menu", null);
		groupOwnerName = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("GroupOwnerName", null);
		groupOrderLimit = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("OrderLimit_Menu", null);
		_GroupOrderModeType = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("GroupOrdertype", null);

		// Example: a stored "pickup" becomes "Take Out", while "DineIn" stays as stored until
		// intializeView shows it as "Dine In".
		if (_GroupOrderModeType == null) {
			_GroupOrderModeType = "Dine In";
		} else if (_GroupOrderModeType.equalsIgnoreCase("Pick up")
				|| _GroupOrderModeType.equalsIgnoreCase("Pickup")) {
			_GroupOrderModeType = "Take Out";
		}

		groupOrderDateTime = GroupOrderSharedPreference
				.getGroupOrderDetails_forDisplayin_menu(getActivity())
				.getString("TimeandDate_Menu", null);

		// The text is expected as date, time and an optional meridian separated by spaces, with
		// the time as hour:minute:second. Fewer than three ":" parts leave displayHour and
		// displayMin unchanged, and fewer than two space parts leave groupdate unchanged.
		if (groupOrderDateTime != null && !groupOrderDateTime.isEmpty()) {

			String[] currentDateandTime = groupOrderDateTime.split(" ");

			if (currentDateandTime.length >= 2) {

				groupdate = currentDateandTime[0];
				String time = currentDateandTime[1];
				AMorPM = currentDateandTime.length > 2 ? currentDateandTime[2] : "";

				if (time != null && !time.isEmpty()) {

					if (time.contains(":")) {

						String[] displaymeridian = time.split(":");

						if (displaymeridian.length >= 3) {
							displayHour = displaymeridian[0];
							displayMin = displaymeridian[1];
						}
					}
				}
			}

			// Runs whenever the text is non-empty, even if the split found too few parts.
			date = groupdate;
			time = displayHour + ":" + displayMin + " " + AMorPM;

		}

		// Shared Preference for Customer ID

		CustomerID = SharedPreferenceData
				.getCustomerDetails(getActivity()).getString(
						"customerid", null);
		// The OS name and version and a device UUID join the customer id read above; all three go
		// into the checkout request.
		OsVersionName = SharedPreferenceData
				.OsName_Version(getActivity());
		DeviceId = SharedPreferenceData.DeviceUUID(getActivity());
	}

	/**
	 * Getting Restaurant Name, State For Displaying In Dashboard.
	 * 
	 * @param mGoSiteId
	 */
	private void GetSiteNameBySiteId(String mGoSiteId) {
		SiteEntity siteEntity;
		List<SiteEntity> listData;

		// The first address row for the site gives "City, State"; a null or empty result leaves
		// _GroupOrderRestName as it was, which is null on a first load.
		listData = mapEntity.getAddressDetails(mGoSiteId);

		if (listData != null) {
			try {
				if (listData.size() > 0) {

					siteEntity = listData.get(0);

					_GroupOrderRestName = siteEntity.getCity()
							+ ", "
							+ siteEntity.getState();
				}
			} catch (Exception ex) {
				logger.log(Level.INFO, MESSAGE, ex);
			}
		}
	}

	/**
	 * 
	 * Initialization views and listeners
	 */
	private void intializeView(View view) {

		// Typeface for Text Styles

		GothamBook = Typeface.createFromAsset(getActivity()
				.getAssets(), "Gotham-Book.ttf");
		// The typefaces are set first because every view styled below, and the adapter's rows,
		// read them.
		GothamBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "Gotham-Bold.ttf");
		GothamMedium = Typeface.createFromAsset(getActivity()
				.getAssets(), "Gotham-Medium.ttf");
		georgiaBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "georgiaz.ttf");

		// Initialization..

		TextView grouporderlocation = (TextView) view
				.findViewById(R.id.locationId);
		// Its literal id (0x7f090520) has the font type byte here: the heading is looked up by the name GO_CreateGroup uses.
		TextView headerTitle = (TextView) view.findViewById(R.id.txt_creatgroup);
		headerTitle.setTypeface(GothamBold);
		TextView grouorderModeTryp = (TextView) view
				.findViewById(R.id.groupordermodetype);
		TextView subTotal = (TextView) view.findViewById(R.id.subtotal_tf);
		TextView tax = (TextView) view.findViewById(R.id.tax_tf);
		TextView total = (TextView) view.findViewById(R.id.total_tf);
		TextView participant_title = (TextView) view
				.findViewById(R.id.Participant_title);

		GroupOrderCheckOut = (Button) view
				.findViewById(R.id.groupordercheckout);

		// Setting The Values..
		grouporderlocation.setText(_GroupOrderRestName);
		grouporderlocation.setTypeface(GothamMedium);
		// The mode was already normalized; a stored "DineIn" is shown with a space.
		if (_GroupOrderModeType.equalsIgnoreCase("DineIn")) {
			grouorderModeTryp.setText("Dine In");
		} else {
			grouorderModeTryp.setText(_GroupOrderModeType);
		}

		grouorderModeTryp.setTypeface(GothamMedium);

		// Initializing the values for Top TextViews.

		allCount = (TextView) view.findViewById(R.id.allcount);
		submittedCount = (TextView) view.findViewById(R.id.submittedcount);
		declinedCount = (TextView) view.findViewById(R.id.declinedcount);
		pendingCount = (TextView) view.findViewById(R.id.pendingcount);
		groupOrderDate = (TextView) view.findViewById(R.id.datetxt);
		groupOrderTime = (TextView) view.findViewById(R.id.timetxt);
		groupOrderDate.setTypeface(GothamBook);
		groupOrderTime.setTypeface(GothamBook);
		subtotalvalue = (TextView) view.findViewById(R.id.subtotal);
		totalTaxTxt = (TextView) view.findViewById(R.id.totaltax);
		totalPrice = (TextView) view.findViewById(R.id.totalprice);

		// Setting Text Styles

		subTotal.setTypeface(GothamMedium);
		tax.setTypeface(GothamMedium);
		total.setTypeface(GothamBold);
		subtotalvalue.setTypeface(GothamMedium);
		totalTaxTxt.setTypeface(GothamMedium);
		totalPrice.setTypeface(GothamBold);
		participant_title.setTypeface(georgiaBold);

		// Creating OnClickListener for Textview

		allCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Status code "" loads every participant. The other links pass "1" for submitted,
				// "2" for declined and "0" for pending, the same codes getGroupView maps to its
				// labels.
				new fetachBasedonStatus("").execute();

			}
		});

		submittedCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new fetachBasedonStatus("1").execute();

			}
		});

		declinedCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new fetachBasedonStatus("2").execute();

			}
		});

		pendingCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new fetachBasedonStatus("0").execute();

			}
		});

		// Creating Goup Order Checkout

		GroupOrderCheckOut.setBackground(getResources().getDrawable(
				R.drawable.buttoncurve));
		GroupOrderCheckOut.setText("Finalize Group Order");
		GroupOrderCheckOut.setTypeface(GothamBold);

		// On a first creation dateCheckOut is still "0". An instance that returns from the back
		// stack keeps the value from its last load, so the grey state and the preference clearing
		// can apply at once. onPostExecute repeats this check with fresh data.
		if (dateCheckOut != null && !dateCheckOut.equalsIgnoreCase("0")) {

			GroupOrderCheckOut.setBackground(getResources().getDrawable(
					R.drawable.but_graycurve));
			GroupOrderCheckOut.setText("Finalize Group Order");

			SharedPreferenceData();
			GroupOrderSharedPreference
					.deleteSavedGroupOrderShoppingCartDetails(getActivity());
			GroupOrderSharedPreference
					.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
			GroupOrderSharedPreference
					.deleteGroupOrderShoppingCartCountDetails(getActivity());

		} else {

			GroupOrderCheckOut.setBackground(getResources().getDrawable(
					R.drawable.buttoncurve));
			GroupOrderCheckOut.setText("Finalize Group Order");

		}

		GroupOrderCheckOut.setClickable(true);

		// Click listeners for the Group Order CheckOut...

		GroupOrderCheckOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Acts only while dateCheckOut is null or "0". A submitted count other than "0"
				// shows the pending alert; otherwise the checks below run in order. The OK button
				// of each alert continues to checkOutProcess, so these alerts warn rather than
				// block.
				if ((dateCheckOut == null)
						|| (dateCheckOut.equalsIgnoreCase("0"))) {

					if (isParticipantOrderSubmittedCount != null) {

						if (isParticipantOrderSubmittedCount
								.equalsIgnoreCase("0")) {
							if (DateOrderSubmitted != null) {

								// All minus pending is the number of non-pending participants.
								// Example: isAllCount "3" and isPending "2" give 1, so the alert
								// asking for another submitting participant is shown.
								if ((Integer.parseInt(isAllCount) - Integer
										.parseInt(isPending)) == 1) // logic to
																	// get
																	// non
																	// pending
																	// count
								{
									BjsUtility.Companion
											.setCurrentContext(getActivity());
									showParticipantAlert("Atleast one participant besides owner should have submitted the order.");

								} else if ((DateOrderSubmitted)
										.equalsIgnoreCase("1")) {

									messageAvailable = DateOrderSubmitted
											+ " Participant has not submitted their order. Would you like to finalize anyway?";
									showAlertPop(messageAvailable);

								} else if ((DateOrderSubmitted)
										.equalsIgnoreCase("0")) {

									checkOutProcess();

								} else {

									// With any other DateOrderSubmitted value, an alert is shown
									// only when some participant is pending; with none pending the
									// click does nothing.
									if (!isPending.equalsIgnoreCase("0")) {
										BjsUtility.Companion
												.setCurrentContext(getActivity());
										showParticipantAlert(isPending
												+ " participant has not submitted their order. Would you like to finalize anyway?");
									}
								}

							} else {
								// A null DateOrderSubmitted skips the count checks and goes
								// straight to checkOutProcess.
								checkOutProcess();
							}

						} else {
							BjsUtility.Companion.setCurrentContext(getActivity());
							showParticipantAlert(isPending
									+ " participant has not submitted their order. Would you like to finalize anyway?");
						}
					}
				}

			}
		});

		/**
		 * Expandable list view
		 */

		GoOrderParticipantsList = (ExpandableListView) view
				.findViewById(R.id.goparticipantslist);

		GoOrderParticipantsList.setClickable(true);

		GoOrderParticipantsList.setDividerHeight(2);

		// Setting The List Adapter

		goparticipantstatusAdapter = new GoOrderParticipantsListAdapter();

		GoOrderParticipantsList.setAdapter(goparticipantstatusAdapter);

		// Child and group clicks only clear firsttime; returning false lets the list expand and
		// collapse as usual.
		GoOrderParticipantsList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				firsttime = false;

				return false;
			}
		});

		GoOrderParticipantsList
				.setOnGroupClickListener(new OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						firsttime = false;
						return false;
					}
				});

		GoOrderParticipantsList
				.setOnGroupExpandListener(new OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {

						firsttime = false;

						// Keep only one group expanded at a time
						if (lastExpandedPosition != -1
								&& groupPosition != lastExpandedPosition) {
							GoOrderParticipantsList
									.collapseGroup(lastExpandedPosition);
						}
						lastExpandedPosition = groupPosition;
						// Since only one group stays expanded, every group before this one is
						// collapsed, so its flat position equals groupPosition and setSelection
						// scrolls it to the top.
						GoOrderParticipantsList.setSelection(groupPosition);

					}
				});

		GoOrderParticipantsList
				.setOnGroupCollapseListener(new OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {

						firsttime = false;

					}
				});

	}

	// Group Order Check Out Alert !!!..

	private void showParticipantAlert(String availabilityMsg) {

		// Returns early while this alert is already showing, so repeated finalize taps open only
		// one. OK dismisses and continues to checkOutProcess, close only dismisses, and
		// setCancelable(false) stops the back key from closing it.
		if ((common_Dialog_withTitle != null)
				&& common_Dialog_withTitle.isShowing()) {

			return;
		}

		common_Dialog_withTitle = new Dialog(getActivity());

		common_Dialog_withTitle.requestWindowFeature(Window.FEATURE_NO_TITLE);
		common_Dialog_withTitle.setContentView(R.layout.participant_dialog);

		TextView titleMsg = (TextView) common_Dialog_withTitle
				.findViewById(R.id.title_message);
		titleMsg.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "georgiaz.ttf"));

		JustifiedTextView txtCommonMessage = (JustifiedTextView) common_Dialog_withTitle
				.findViewById(R.id.common_message);
		txtCommonMessage.setTypeface(Typeface.createFromAsset(
				getActivity().getAssets(), "Gotham-Book.ttf"));
		txtCommonMessage.setText(availabilityMsg);

		ImageView closeImageView = (ImageView) common_Dialog_withTitle
				.findViewById(R.id.close_imageView);

		common_Dialog_withTitle.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		common_Dialog_withTitle.show();
		common_Dialog_withTitle.setCancelable(false);

		Button okBtn = (Button) common_Dialog_withTitle
				.findViewById(R.id.ok_btn);

		okBtn.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "Gotham-Bold.ttf"));

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				common_Dialog_withTitle.dismiss();
				checkOutProcess();
			}
		});

		closeImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				common_Dialog_withTitle.dismiss();
			}
		});

	}

	// Confirmation popup before finalizing the Group Order

	private void FinalCheckOutPop() {

		// Last confirmation before finalizing: OK dismisses and starts GroupOrderCheckOut, while
		// close and cancel only dismiss.
		commonDialog = new Dialog(getActivity());

		commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.finalize_popup);

		TextView txtCommonMessage = (TextView) commonDialog
				.findViewById(R.id.common_message_second);

		TextView txtItemAvailable = (TextView) commonDialog
				.findViewById(R.id.info_title);
		ImageView closeImageView = (ImageView) commonDialog
				.findViewById(R.id.close_imageView);
		txtItemAvailable.setTypeface(georgiaBold);
		txtCommonMessage.setTypeface(GothamBook);
		txtItemAvailable.setText("Confirm Finalize");
		txtCommonMessage.setText("For your convenience, our Mobile Pay feature offers the ability to split the check amongst your party.");

		commonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		commonDialog.show();
		commonDialog.setCancelable(false);

		Button okBtn = (Button) commonDialog.findViewById(R.id.ok_btn);

		okBtn.setTypeface(GothamBold);

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				commonDialog.dismiss();
				new GroupOrderCheckOut().execute();

			}
		});

		closeImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});

		Button cancelBtn = (Button) commonDialog.findViewById(R.id.cancel_btn);

		cancelBtn.setTypeface(GothamBold);

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});

	}

	// Checking Item And Participant Availability For Finalize Group Order

	private void checkOutProcess() {

		// Any text in ItemAvailability blocks finalizing and is shown instead. The field is
		// rebuilt on each load and also emptied by the edit and unsubmit paths before they
		// leave this screen.
		if (ItemAvailability != null && ItemAvailability.length() != 0) {

			BjsUtility.Companion.setCurrentContext(getActivity());
			BjsUtility.Companion.showAlert(ItemAvailability);

		} else if ((Integer.parseInt(isAllCount) - Integer
				.parseInt(isDeclined)) == 1) {
			// Reached when all minus declined is 1. Example: isAllCount "4" and isDeclined "3"
			// leave one participant, so the status alert is shown instead of the confirmation.
			BjsUtility.Companion.setCurrentContext(getActivity());
			BjsUtility.Companion.showAlert(getActivity().getResources()
					.getString(R.string.statuschacking));

		} else {
			FinalCheckOutPop();
		}

	}

	// Checking Item Availability And Participant Status...

	private void showItemNotAvailability() {

		// Shows the same availability text that blocks checkout, with no further step; it is
		// called after each load that leaves a non-empty list.
		if (ItemAvailability != null && ItemAvailability.length() != 0) {
			BjsUtility.Companion.setCurrentContext(getActivity());
			BjsUtility.Companion.showAlert(ItemAvailability);
		}

	}

	// Two-button alert; OK continues with the checkout process

	private void showAlertPop(String orderAvailabilityMsg) {

		// OK dismisses and re-enters checkOutProcess, so the availability and declined checks
		// still apply after this confirmation.
		commonDialog = new Dialog(getActivity());

		commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.common_alert_popup_two_buttons);

		TextView txtCommonMessage = (TextView) commonDialog
				.findViewById(R.id.common_message_second);

		TextView txtItemAvailable = (TextView) commonDialog
				.findViewById(R.id.info_title);
		txtItemAvailable.setTypeface(georgiaBold);

		ImageView closeImageView = (ImageView) commonDialog
				.findViewById(R.id.close_imageView);

		txtCommonMessage.setText(orderAvailabilityMsg);

		commonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		commonDialog.show();
		commonDialog.setCancelable(false);

		Button okBtn = (Button) commonDialog.findViewById(R.id.ok_btn);

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				commonDialog.dismiss();
				checkOutProcess();

			}
		});

		closeImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});

		Button cancelBtn = (Button) commonDialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});

	}

	/**
	 * Checks of Item Availability Based on Time Range
	 */

	private void ItemUnAvailabilityView() {

		// Both the map and the text are reset first, so each call rebuilds the message from the
		// current table.
		tempAttrList.clear();
		ItemAvailability = "";
		// Reads every row of the view/edit table, not only the filtered list on screen.
		ArrayList<GOParticipantOrderDetail> participantDetails = vieweditgroupOrder.getAllParticipantDetails();
		int i = 0;

		for (i = 0; i < participantDetails.size(); i++) {

			// Rows whose two availability flags are "0"/"0", "1"/"0" or "0"/"1" are flagged, and
			// the item name is added under the participant's name once. Example: two "Wings" rows
			// for the same participant give a single entry.
			if (participantDetails.get(i).getItemAvailability()
					.equalsIgnoreCase("0")
					&& participantDetails.get(i).getItemAvailabilityTemp()
							.equalsIgnoreCase("0")) {

				if (tempAttrList.get(participantDetails.get(i).getPName()) != null) {
					List<String> tempList = tempAttrList.get(participantDetails
							.get(i).getPName());

					if (!tempList.contains(participantDetails.get(i)
							.getItemName())) {
						tempList.add(participantDetails.get(i).getItemName());
						tempAttrList.put(
								participantDetails.get(i).getPName(), tempList);
					}
				} else {
					ArrayList<String> newList = new ArrayList<String>(
							Collections.singletonList(participantDetails.get(i)
									.getItemName()));
					tempAttrList.put(participantDetails.get(i).getPName(),
							newList);
				}

			} else if (participantDetails.get(i).getItemAvailability()
					.equalsIgnoreCase("1")
					&& participantDetails.get(i).getItemAvailabilityTemp()
							.equalsIgnoreCase("0")) {

				if (tempAttrList.get(participantDetails.get(i).getPName()) != null) {
					List<String> tempList = tempAttrList.get(participantDetails
							.get(i).getPName());

					if (!tempList.contains(participantDetails.get(i)
							.getItemName())) {
						tempList.add(participantDetails.get(i).getItemName());
						tempAttrList.put(
								participantDetails.get(i).getPName(), tempList);
					}

				} else {
					ArrayList<String> newList = new ArrayList<String>(
							Collections.singletonList(participantDetails.get(i)
									.getItemName()));
					tempAttrList.put(participantDetails.get(i).getPName(),
							newList);
				}

			} else if (participantDetails.get(i).getItemAvailability()
					.equalsIgnoreCase("0")
					&& participantDetails.get(i).getItemAvailabilityTemp()
							.equalsIgnoreCase("1")) {

				if (tempAttrList.get(participantDetails.get(i).getPName()) != null) {
					List<String> tempList = tempAttrList.get(participantDetails
							.get(i).getPName());

					if (!tempList.contains(participantDetails.get(i)
							.getItemName())) {
						tempList.add(participantDetails.get(i).getItemName());
						tempAttrList.put(
								participantDetails.get(i).getPName(), tempList);
					}

				} else {
					ArrayList<String> newList = new ArrayList<String>(
							Collections.singletonList(participantDetails.get(i)
									.getItemName()));
					tempAttrList.put(participantDetails.get(i).getPName(),
							newList);
				}

			}

			else {

				// Only flag pairs other than the three above reach this point. For an order type
				// that is neither "Dine In" nor "DineIn" (case ignored), any such item whose tax
				// type is not "Food" is listed.
				if (!_GroupOrderModeType.equalsIgnoreCase("Dine In")
						&& !_GroupOrderModeType.equalsIgnoreCase("DineIn")) {

					if (!participantDetails.get(i).getItemTaxType().trim()
							.equalsIgnoreCase("Food")) {

						if (tempAttrList.get(participantDetails.get(i)
								.getPName()) != null) {
							List<String> tempList = tempAttrList
									.get(participantDetails.get(i).getPName());

							if (!tempList.contains(participantDetails.get(i)
									.getItemName())) {
								tempList.add(participantDetails.get(i)
										.getItemName());
								tempAttrList.put(participantDetails.get(i)
										.getPName(), tempList);
							}

						} else {
							ArrayList<String> newList = new ArrayList<String>(
									Collections.singletonList(participantDetails
											.get(i).getItemName()));
							tempAttrList.put(participantDetails.get(i)
									.getPName(), newList);
						}
					}

				}

			}
		}

		// Items outside their menu time range are keyed by their availability message, not by
		// participant. Items that share a message are gathered into one list.
		for (i = 0; i < participantDetails.size(); i++) {

			if (!TextUtils.isEmpty(participantDetails.get(i)
					.getAvailableDayTime())) {

				// checkMenuTimeRange returns false for an item outside its time range. Such items
				// are added under their message even if they are already listed under a
				// participant, and repeats are kept.
				if (BjsUtility.Companion
						.getInstance()
						.checkMenuTimeRange(
								getActivity(),
								participantDetails.get(i)
										.getAvailableDayTime()) == false) {

					List<String> newList = tempAttrList.get(participantDetails
							.get(i).getAvailableDayTimeMsg());
					if (newList == null) {
						newList = new ArrayList<String>();
					}
					newList.add(participantDetails.get(i).getItemName());
					tempAttrList.put(participantDetails.get(i)
							.getAvailableDayTimeMsg(), newList);

				}

			}

		}

		// Each entry becomes one sentence with the items joined by commas: two items give
		// "Wings,Nachos are not available.", and one item uses "is". HashMap order is unspecified,
		// so the sentence order can vary. ItemAvailability is emptied at the start, so each load
		// rebuilds the text.
		for (Map.Entry<String, List<String>> entry : tempAttrList.entrySet()) {

			if (entry.getValue() != null && entry.getValue().size() > 1) {

				ItemAvailability = ItemAvailability.concat(
						TextUtils.join(",", entry.getValue())).concat(
						" are not available.");

			} else if (entry.getValue() != null && entry.getValue().size() <= 1) {

				ItemAvailability = ItemAvailability.concat(
						TextUtils.join(",", entry.getValue())).concat(
						" is not available.");
			}

		}

		// Cleared after the text is built, so the map holds nothing between calls.
		tempAttrList.clear();

	}

	/**
	 * Runs on the background thread of GetGOParticipantOrderDetail, after the rows are inserted.
	 * It replaces calculatePrice with the getPrice rows and taxcalculation with the site's tax
	 * rows, and fills subTotal, the per-type sums, and Ftax, Btax and Atax.
	 */
	private void taXCalculation() {

		// Tax Calculation

		calculatePrice.clear();
		taxcalculation.clear();

		calculatePrice = vieweditgroupOrder.getPrice();
		subTotal = 0.0;
		foodprice = 0.0;
		beerprice = 0.0;
		alcholprice = 0.0;

		if (!calculatePrice.isEmpty()) {

			for (int i = 0; i < calculatePrice.size(); i++) {
				// subTotal and the amounts of each tax type are reset above, because this same
				// instance comes back from the back stack and runs onCreateView again. Example:
				// price "4.50" with quantity "2" adds 9.00 to subTotal and to its type's amount.
				double price = Double.parseDouble(calculatePrice.get(i)
						.getItemPrice()) * Double
						.parseDouble(calculatePrice.get(i)
								.getQuantity());
				subTotal = subTotal + price;
				// Example: a "Beer" row of 6.00 adds 6.00 to beerprice and to subTotal. A row of
				// any other type counts in subTotal only, so no tax is charged on it.
				if ("Food".equalsIgnoreCase(calculatePrice.get(i).getItemTaxType())) {
					foodprice = foodprice + price;
				} else if ("Beer".equalsIgnoreCase(calculatePrice.get(i).getItemTaxType())) {
					beerprice = beerprice + price;
				} else if ("Alcohol".equalsIgnoreCase(calculatePrice.get(i).getItemTaxType())) {
					alcholprice = alcholprice + price;
				}
			}
		}

		// Getting Tax calculations..

		taxcalculation.clear();

		// Each tax row overwrites the rates set by the previous one, so the last row wins; a null
		// or empty rate becomes 0.0.
		taxcalculation = mapEntity.getTaxDetails(goSiteId);

		if (!taxcalculation.isEmpty()) {

			for (int j = 0; j < taxcalculation.size(); j++) {

				if (taxcalculation.get(j).getFoodtax() != null
						&& !taxcalculation.get(j).getFoodtax()
								.equalsIgnoreCase("")) {
					Ftax = Double.parseDouble(taxcalculation.get(j)
							.getFoodtax());
				} else {
					Ftax = Double.parseDouble("00.00");
				}

				if (taxcalculation.get(j).getBeertax() != null
						&& !taxcalculation.get(j).getBeertax()
								.equalsIgnoreCase("")) {
					Btax = Double.parseDouble(taxcalculation.get(j)
							.getBeertax());
				} else {
					Btax = Double.parseDouble("00.00");
				}

				if (taxcalculation.get(j).getAlcholtax() != null
						&& !taxcalculation.get(j).getAlcholtax()
								.equalsIgnoreCase("")) {
					Atax = Double.parseDouble(taxcalculation.get(j)
							.getAlcholtax());
				} else {
					Atax = Double.parseDouble("00.00");
				}
			}

		}

	}

	/**
	 * Runs on the UI thread from GetGOParticipantOrderDetail.onPostExecute. It replaces the
	 * displayed list with the table's participant rows, attaches each participant's items as one
	 * child, derives the per-type tax, and reads the counts and order state that the finalize and
	 * edit checks use.
	 */
	private void LoadDataFromDb() {

		goParticipantOrderDetailListData.clear();

		goParticipantOrderDetailListData = vieweditgroupOrder
				.getParticipantDetails();

		// Each rate is charged on the amount of its own type's items, as taXCalculation summed
		// them. Example: Food items of 20.00 with Ftax 8 give foodTax 1.60, and a Beer item of
		// 6.00 with Btax 5 gives beerTax 0.30, so totalTax is 1.90. This needs those amounts and
		// the rates from taXCalculation to be in place first.
		for (int i = 0; i < goParticipantOrderDetailListData.size(); i++) {

			if (goParticipantOrderDetailListData.get(i).getItemTaxType()
					.equalsIgnoreCase("Food")) {
				// A type's tax is recomputed each time a row of that type is seen and gives the
				// same value each time; a type with no row keeps its earlier value, initially 0.0.
				foodTax = foodprice * (Ftax / 100);
			} else if (goParticipantOrderDetailListData.get(i).getItemTaxType()
					.equalsIgnoreCase("Beer")) {
				beerTax = beerprice * (Btax / 100);
			} else if (goParticipantOrderDetailListData.get(i).getItemTaxType()
					.equalsIgnoreCase("Alcohol")) {
				alcholTax = alcholprice * (Atax / 100);
			} else {
				alcholprice = alcholprice + 0;
			}

			// Updated after every row, so the final value comes from the last iteration.
			totalTax = foodTax + beerTax + alcholTax;

			// Cleared first so a repeated load does not append the same items twice.
			goParticipantOrderDetailListData.get(i)
					.get_goParticipantOrderItemsFields().clear();
			goParticipantOrderItemsFields = vieweditgroupOrder
					.getParticipantsOrderedItems(goParticipantOrderDetailListData
							.get(i).getPId());

			for (int j = 0; j < goParticipantOrderItemsFields.size(); j++) {
				goParticipantOrderDetailListData.get(i)
						.get_goParticipantOrderItemsFields()
						.add(goParticipantOrderItemsFields.get(j));
			}

			GOParticipantOrderItems goParticipantOrderItemsList = new GOParticipantOrderItems();

			goParticipantOrderItemsList
					.setGoParticipantOrderItemsFields(goParticipantOrderItemsFields);

			goParticipantOrderItems.add(goParticipantOrderItemsList);

			// The wrapper list is copied before it is cleared for the next participant; without
			// the copy every row would share one list and end up with no children.
			goParticipantOrderDetailListData
					.get(i)
					.set_goParticipantOrderItems(
							new ArrayList<GOParticipantOrderItems>(
									goParticipantOrderItems));

			goParticipantOrderItems.clear();

		}

		// Loading the participant counts and order state from DB

		isAllCount = vieweditgroupOrder.getAllCount();
		isSubmitted = vieweditgroupOrder.getAllSubmitted();
		isDeclined = vieweditgroupOrder.getAllDeclined();
		isPending = vieweditgroupOrder.getAllPending();
		DateOrderSubmitted = vieweditgroupOrder.getDateOrderSubmitted();
		isParticipantOrderSubmittedCount = vieweditgroupOrder
				.getParticipantOrderSubmittedCount();
		dateCheckOut = vieweditgroupOrder.getDateCheckOut();

	}

	/**
	 * Check Out Process For GroupOrder .
	 * 
	 * @param jSONObjectString
	 * @return
	 */
	private int JsonResponseHandle(String jSONObjectString) {
		// Returns the checkout code: the last Data element's ResultCode for Status "1", 0 when
		// Data is empty, ErrorCode for Status "0", and 2 for any other Status or malformed JSON. A
		// non-numeric code throws past this method, and the task's catch turns that into 2 as
		// well. Example: Status "1" with one element whose ResultCode is "1" returns 1, the
		// success code.
		int ItemId = 2;
		String jsonObjectString = jSONObjectString;

		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(jsonObjectString)
					.getJSONObject("CheckoutGroupOrderResult");

			String status = jsonObject.getString("Status");
			JSONArray dataArray;

			if (status.equals("1")) {

				dataArray = jsonObject.getJSONArray("Data");
				int code = 0;

				if (dataArray != null && dataArray.length() > 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						jsonObject = dataArray.getJSONObject(i);

						resultMessage = jsonObject.getString("ResultMessage");
						resultCode = jsonObject.getString("ResultCode");

					}
					code = Integer.parseInt(resultCode);
				}
				ItemId = code;
			} else if (status.equals("0")) {
				jsonObject = jsonObject.getJSONObject("Error");
				String errorCode = jsonObject.getString("ErrorCode");
				resultMessage = jsonObject.getString("ErrorDesc");

				ItemId = Integer.parseInt(errorCode);

			}
		} catch (JSONException e) {

			logger.log(Level.INFO, MESSAGE, e);
		}

		return ItemId;
	}

	// Handling The Remove GroupOrder Participant Based On Return Code.....

	private Integer JsonRemoveGOParticipantResponseHandle(
			String sFJsonObjectString) {
		// Removal treats 0 as success. An empty Data array or malformed JSON gives 1; with several
		// elements the last ReturnCode wins. For a Status other than "1" the field keeps whatever
		// an earlier parse stored.
		String RemoveSFJsonObjectString = sFJsonObjectString;
		JSONObject RemoveSFJsonObject = null;

		try {
			RemoveSFJsonObject = new JSONObject(RemoveSFJsonObjectString)
					.getJSONObject("RemoveGOParticipantResult");
			String status = RemoveSFJsonObject.getString("Status");

			if (status.equals("1")) {
				_dataArray = RemoveSFJsonObject.getJSONArray("Data");
				if (_dataArray.length() <= 0) {
					RemoveGOParticipantReturnCode = 1;

				} else {

					for (int i = 0; i < _dataArray.length(); i++) {
						JSONObject RemoveSFobject = _dataArray
								.getJSONObject(i);
						RemoveGOParticipantReturnCode = Integer
								.valueOf(RemoveSFobject.getString("ReturnCode"));
					}
				}
			}
		} catch (JSONException e) {
			logger.log(Level.INFO, MESSAGE, e);
			RemoveGOParticipantReturnCode = 1;
		}

		return RemoveGOParticipantReturnCode;
	}

	// Loading participants from DB filtered by status

	private class fetachBasedonStatus extends AsyncTask<Void, Void, String> {

		/**
		 * Status code passed to getParticipantDetailsBasedOnStatus; the All link passes "".
		 */
		private String isStatusType;

		/**
		 * Filled on the background thread and handed to the adapter's list only in onPostExecute.
		 */
		private ArrayList<GOParticipantOrderDetail> rows;

		fetachBasedonStatus(String statusType) {
			this.isStatusType = statusType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();

		}

		@Override
		protected String doInBackground(Void... arg0) {

			// "1" unless a table read throws; then it is "0" and the displayed list is left as it
			// was.
			String responseStatus = "1";

			try {

				// Builds the same shape as LoadDataFromDb, one child per participant, but leaves
				// the tax totals untouched. The list the adapter shows is swapped in onPostExecute.
				rows = vieweditgroupOrder
						.getParticipantDetailsBasedOnStatus(isStatusType);

				for (int i = 0; i < rows.size(); i++) {

					rows.get(i)
							.get_goParticipantOrderItemsFields().clear();
					goParticipantOrderItemsFields = vieweditgroupOrder
							.getParticipantsOrderedItemsBasedOnStatus(rows
									.get(i).getPId());

					for (int j = 0; j < goParticipantOrderItemsFields.size(); j++) {
						rows
								.get(i)
								.get_goParticipantOrderItemsFields()
								.add(goParticipantOrderItemsFields.get(j));
					}

					GOParticipantOrderItems goParticipantOrderItemsList = new GOParticipantOrderItems();

					goParticipantOrderItemsList
							.setGoParticipantOrderItemsFields(goParticipantOrderItemsFields);

					goParticipantOrderItems.add(goParticipantOrderItemsList);

					rows
							.get(i)
							.set_goParticipantOrderItems(
									new ArrayList<GOParticipantOrderItems>(
											goParticipantOrderItems));

					goParticipantOrderItems.clear();

				}

			} catch (Exception e) {
				responseStatus = "0";
				logger.log(Level.INFO, MESSAGE, e);

			}
			return responseStatus;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equalsIgnoreCase("1")) {
				// Empty or not, the filtered rows replace the displayed list and a new adapter is
				// set; an empty result also shows a toast.
				goParticipantOrderDetailListData = rows;
				if (!goParticipantOrderDetailListData.isEmpty()) {
					goparticipantstatusAdapter = new GoOrderParticipantsListAdapter();

					GoOrderParticipantsList.setAdapter(goparticipantstatusAdapter);

				} else {
					Toast.makeText(getActivity(), "List is Empty",
							Toast.LENGTH_SHORT).show();
					
					goparticipantstatusAdapter = new GoOrderParticipantsListAdapter();

					GoOrderParticipantsList.setAdapter(goparticipantstatusAdapter);

				}

			} else {
				Toast.makeText(getActivity(), "Error",
						Toast.LENGTH_SHORT).show();
			}

			pDialog.dismiss();

		}

	}

	/**
	 * Posts the checkout request for goId and maps the outcome to a code. The code is 903 for HTTP
	 * 401, the parsed code for HTTP 200, 2 for a thrown exception, and 0 when another HTTP status
	 * arrives. An unverified SSL peer sets a flag instead, which leads to the network dialog.
	 */
	private class GroupOrderCheckOut extends AsyncTask<Void, Void, Integer> {
		boolean isNetworkAccessibilityExceptionOccurred = false;
		private int checkoutCallValue = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			JSONObject searchParam = new JSONObject();

			try {
				// The body carries the customer, the group order, empty notes, and the device and
				// app details gathered in SharedPreferenceData and onCreateView.
				searchParam.put("CustomerId", CustomerID);
				searchParam.put("GOId", goId);
				searchParam.put("OrderNotes", "");
				searchParam.put("DeviceType", "phone");
				searchParam.put("DeviceName", "Android");
				searchParam.put("DeviceUUID", DeviceId);
				searchParam.put("DeviceOSVersion", OsVersionName);
				searchParam.put("AppVersion", VersionName);
			} catch (JSONException e) {
				logger.log(Level.INFO, MESSAGE, e);
			}

			String hitURL = "https://api.grouporders.example/Service/GroupOrder.svc/CheckoutGroupOrder";

			try {
				BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
				bjsPOSTRequest.setRequestUrl(hitURL);
				bjsPOSTRequest.setHeadersRequired(true);
				bjsPOSTRequest.setLoginOrRegToBePerformed(false);
				bjsPOSTRequest.setRequestJson(searchParam.toString());

				BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(
						getActivity(), bjsPOSTRequest);
				if (bjsHttpResponse.getStatusCode() == 200) {

					// The token in the response headers is saved on every 200 response, before the
					// body is parsed.
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							getActivity(),
							bjsHttpResponse.getHeaders());

					checkoutCallValue = JsonResponseHandle(bjsHttpResponse
							.getResponseJson());
				} else if (bjsHttpResponse.getStatusCode() == 401) {
					checkoutCallValue = 903;
				}

			} catch (javax.net.ssl.SSLPeerUnverifiedException ex) {
				logger.log(Level.INFO, MESSAGE, ex);
				isNetworkAccessibilityExceptionOccurred = true;
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				checkoutCallValue = 2;
			}
			return checkoutCallValue;
		}

		@Override
		protected void onPostExecute(Integer CheckOutSatus) {
			super.onPostExecute(CheckOutSatus);

			pDialog.dismiss();

			// 903 is checked before the network flag, so a 401 always leads to the login screen.
			if (CheckOutSatus == 903) {
				BjsUtility.Companion
						.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
			} else if (isNetworkAccessibilityExceptionOccurred == true) {
				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());
			} else {
				// Code 1 is success: the message is shown, the three saved group-order preference
				// groups are deleted, and the order-type screen replaces this one on the back
				// stack. Code 2 shows a retry alert; any other code shows resultMessage.
				if (CheckOutSatus == 1) {

					BjsUtility.Companion.setCurrentContext(getActivity());
					BjsUtility.Companion.showAlert(resultMessage);

					// Delete SharedPreference here

					GroupOrderSharedPreference
							.deleteSavedGroupOrderShoppingCartDetails(getActivity());
					GroupOrderSharedPreference
							.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
					GroupOrderSharedPreference
							.deleteGroupOrderShoppingCartCountDetails(getActivity());

					final GO_OrderTypeFragments fragmentobj = new GO_OrderTypeFragments();

					getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, fragmentobj,
									"grouporder").addToBackStack(null).commit();

				} else if (CheckOutSatus == 2) {
					BjsUtility.Companion.setCurrentContext(getActivity());
					BjsUtility.Companion.showAlert("Error, please try again later.");

				} else {
					BjsUtility.Companion.setCurrentContext(getActivity());
					BjsUtility.Companion.showAlert(resultMessage);
				}
			}

		}

	}

	// Adapter Class For Group ORder Participants List

	public class GoOrderParticipantsListAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {

			// Reads the fragment's list on every call; each replacement of that list in this class
			// is followed by setting a new adapter.
			return goParticipantOrderDetailListData.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// One child per participant after a load, from the single wrapper built for it.
			return goParticipantOrderDetailListData.get(groupPosition)
					.get_goParticipantOrderItems().size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return goParticipantOrderDetailListData.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return goParticipantOrderDetailListData.get(groupPosition)
					.get_goParticipantOrderItems().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {

			// Ids are positions, and hasStableIds is false, so the list does not track rows across
			// reloads.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();
		}

		/**
		 * Binds a participant row: the arrow by expanded state, the message icon, the upper-cased
		 * name and the status text. Binding also writes state: for the owner it stores the cart
		 * count in preferences, and for a pending owner it saves the cart order type and updates
		 * the cart table, so these writes repeat each time the row is rebound.
		 */
		@Override
		public View getGroupView(final int arg0, boolean arg1, View arg2,
				ViewGroup arg3) {

			// Inflates only when there is no recycled view; a recycled row has all of its parts
			// reset below.
			if (arg2 == null) {
				// Adding View For Parent Group Order Participants View..

				LayoutInflater layoutInflater = getActivity()
						.getLayoutInflater();

				arg2 = layoutInflater.inflate(
						R.layout.go_view_edit_grouporder_parentview, arg3,
						false);
			}

			final ImageView arrowImage = (ImageView) arg2
					.findViewById(R.id.arrowimage);

			if (arg1) {
				arrowImage.setImageResource(R.drawable.uparrow);
			} else {
				arrowImage.setImageResource(R.drawable.dropimage);
			}

			// Setting up The Notes Image View and Click Listener for Messages
			final ImageView messageicon = (ImageView) arg2
					.findViewById(R.id.messageicon);
			messageicon.setVisibility(View.INVISIBLE);

			if (goParticipantOrderDetailListData.get(arg0).getIsOwner()
					.equalsIgnoreCase("1")) {

				// An owner count of 0 is stored as an empty string and any other count as its
				// decimal text, so 3 becomes "3".
				isOwnerCount = vieweditgroupOrder.getOwnerItemCount();

				if (isOwnerCount == 0) {

					GroupOrderSharedPreference
							.updateGroupOrderShoppingCartCountDetails(
									getActivity(), "");
				} else {

					GroupOrderSharedPreference
							.updateGroupOrderShoppingCartCountDetails(
									getActivity(),
									String.valueOf(isOwnerCount));
				}

				messageicon.setVisibility(View.INVISIBLE);
				messageicon.setClickable(false);

			} else {

				messageicon.setVisibility(View.VISIBLE);
				messageicon.setClickable(true);

				// A non-owner's icon stays hidden when PMessage is empty; otherwise tapping it
				// opens a dialog with the message.
				if (goParticipantOrderDetailListData.get(arg0).getPMessage()
						.length() <= 0) {
					messageicon.setVisibility(View.INVISIBLE);
					messageicon.setClickable(false);
				} else {
					messageicon.setVisibility(View.VISIBLE);
					messageicon.setClickable(true);
					messageicon.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							final Dialog dialog = new Dialog(
									getActivity());
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.common_alert_popup_with_title_yourorder);
							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(
											android.graphics.Color.TRANSPARENT));

							dialog.show();

							ImageView closeImageView = (ImageView) dialog
									.findViewById(R.id.close_imageView_without_title);
							Button buttonOk = (Button) dialog
									.findViewById(R.id.ok_btn);
							buttonOk.setTypeface(Typeface.createFromAsset(
									getActivity().getAssets(),
									"Gotham-Bold.ttf"));
							TextView tv_common_message_second = (TextView) dialog
									.findViewById(R.id.common_message);
							tv_common_message_second.setGravity(Gravity.CENTER);
							tv_common_message_second
									.setTextColor(android.graphics.Color.BLACK);
							tv_common_message_second
									.setTypeface(Typeface.createFromAsset(
											getActivity().getAssets(),
											"Gotham-Book.ttf"));
							TextView txtVwTitle = (TextView) dialog
									.findViewById(R.id.info_title);
							txtVwTitle.setTypeface(Typeface.createFromAsset(
									getActivity().getAssets(),
									"georgiaz.ttf"));

							String PMessage = goParticipantOrderDetailListData
									.get(arg0).getPMessage();

							// A period is added when missing, so "Running late" is shown as
							// "Running late.".
							tv_common_message_second
									.setText(PMessage
											.endsWith(".") ? goParticipantOrderDetailListData
											.get(arg0).getPMessage()
											: goParticipantOrderDetailListData
													.get(arg0).getPMessage()
													+ ".");

							closeImageView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											dialog.dismiss();
										}
									});

							buttonOk.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});

						}
					});

				}

			}

			// Setting up The Participant Name.
			final TextView participantname = (TextView) arg2
					.findViewById(R.id.participantsname);
			participantname.setTypeface(GothamBold);

			// setting Color for Activated List Name

			if (goParticipantOrderDetailListData.get(arg0).getItemAvailability()
					.equalsIgnoreCase("0")
					&& goParticipantOrderDetailListData.get(arg0)
							.getItemAvailabilityTemp().equalsIgnoreCase("0")) {

				participantname.setTextColor(getActivity()
						.getResources().getColor(R.color.grey));
			} else if (goParticipantOrderDetailListData.get(arg0)
					.getItemAvailability().equalsIgnoreCase("1")
					&& goParticipantOrderDetailListData.get(arg0)
							.getItemAvailabilityTemp().equalsIgnoreCase("0")) {

				participantname.setTextColor(getActivity()
						.getResources().getColor(R.color.grey));

			} else if (goParticipantOrderDetailListData.get(arg0)
					.getItemAvailability().equalsIgnoreCase("0")
					&& goParticipantOrderDetailListData.get(arg0)
							.getItemAvailabilityTemp().equalsIgnoreCase("1")) {

				participantname.setTextColor(getActivity()
						.getResources().getColor(R.color.grey));

			} else {

				participantname.setTextColor(getActivity()
						.getResources().getColor(R.color.grey));

			}

			participantname.setText(goParticipantOrderDetailListData.get(arg0)
					.getPName().trim().toUpperCase());

			// Setting up the Status

			String status = "";
			final TextView groupparticipantstatus = (TextView) arg2
					.findViewById(R.id.status);
			groupparticipantstatus.setTypeface(GothamMedium);

			// "0" is Pending and "2" is Declined. "1" is Submitted only when both
			// DateOrderSubmitted and AttributeXml are non-empty, else Pending, and any other value
			// leaves the status text empty. Example: "1" with a submit date but no attribute XML
			// shows Pending.
			if (goParticipantOrderDetailListData.get(arg0).getPStatus().trim()
					.toUpperCase().equalsIgnoreCase("0")) {

				status = "Pending";

				groupparticipantstatus.setTextColor(getActivity()
						.getResources().getColor(R.color.status_color));

			} else if (goParticipantOrderDetailListData.get(arg0).getPStatus()
					.trim().toUpperCase().equalsIgnoreCase("1")) {

				if (goParticipantOrderDetailListData.get(arg0)
						.getDateOrderSubmitted().equalsIgnoreCase("")
						&& goParticipantOrderDetailListData.get(arg0)
								.getAttributeXml().length() <= 0) {
					status = "Pending";
					groupparticipantstatus.setTextColor(getActivity()
							.getResources().getColor(R.color.status_color));
				} else if (goParticipantOrderDetailListData.get(arg0)
						.getDateOrderSubmitted().equalsIgnoreCase("")) {

					status = "Pending";
					groupparticipantstatus.setTextColor(getActivity()
							.getResources().getColor(R.color.status_color));
				} else if (goParticipantOrderDetailListData.get(arg0)
						.getDateOrderSubmitted().equalsIgnoreCase("")
						|| goParticipantOrderDetailListData.get(arg0)
								.getAttributeXml().length() > 0) {
					status = "Submitted";

					groupparticipantstatus.setTextColor(Color.parseColor("#1d8f2e"));

					// On a normal load a submitted owner clears the saved cart preferences once,
					// reading them into fields first so this screen keeps its values.
					if (loadFragmentsAgain == false
							&& goParticipantOrderDetailListData.get(arg0)
									.getIsOwner().equalsIgnoreCase("1")) {

						if (!checkClearPerference) {
							SharedPreferenceData();

							GroupOrderSharedPreference
									.deleteSavedGroupOrderShoppingCartDetails(getActivity());
							GroupOrderSharedPreference
									.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
							GroupOrderSharedPreference
									.deleteGroupOrderShoppingCartCountDetails(getActivity());

							checkClearPerference = true;
						}

					}

				} else {

					status = "Pending";
					groupparticipantstatus.setTextColor(getActivity()
							.getResources().getColor(R.color.status_color));
				}

			} else if (goParticipantOrderDetailListData.get(arg0).getPStatus()
					.trim().toUpperCase().equalsIgnoreCase("2")) {

				status = "Declined";

				groupparticipantstatus.setTextColor(Color.parseColor("#858585"));
			}

			// Get and Save Owner shoppingCart Count(i.e)only for pending-owner
			// item count

			if (status.equalsIgnoreCase("Pending")
					&& goParticipantOrderDetailListData.get(arg0).getIsOwner()
							.equalsIgnoreCase("1")) {

				/*
				 * to save/Get Shopping cart Name for status updating.
				 */

				GroupOrderSharedPreference
						.SaveShoppingCartOrderType(
								getActivity(),
								getResources().getString(
										R.string.group_order_shopping_cart_text),
								goSiteId, goParticipantOrderDetailListData.get(
										arg0).getPId(), goId);

				// The cart order type was just saved for the owner's PId with the group-order cart
				// text. The count is written only when the cart table holds exactly one cart: an
				// owner count of 0 with a stored count that is null, "0" or empty writes "", and
				// otherwise the owner count is written, such as "3".
				if (groupOrderShoppingCartDBObject
						.isGroupOrderShoppingCartListAvailable()
						&& (groupOrderShoppingCartDBObject
								.getGroupOrderShoppingCartList().size() == 1)) {

					for (GO_GetGroupOrderEntity groupOrderEntity : groupOrderShoppingCartDBObject
							.getGroupOrderShoppingCartList()) {

						String isOwnerorderCount = groupOrderEntity
								.getGOSCItemCount();

						if (isOwnerCount == 0
								&& (isOwnerorderCount == null
										|| isOwnerorderCount
												.equalsIgnoreCase("0")
										|| isOwnerorderCount
												.equalsIgnoreCase(""))) {
							groupOrderShoppingCartDBObject
									.updateShoppingCartCount(
											"",
											goParticipantOrderDetailListData
													.get(arg0).getPId(),
											goId);

						} else {
							groupOrderShoppingCartDBObject
									.updateShoppingCartCount(
											String.valueOf(isOwnerCount),
											goParticipantOrderDetailListData
													.get(arg0).getPId(), goId);
						}

					}
					
					
					 // With firsttime true the activity's cart icon is refreshed once and the flag
					 // is cleared, so rebinding rows does not repeat it; the cast needs the host
					 // activity to be a BjsMainActivity.
					 if(firsttime)
					 {

					((BjsMainActivity) getActivity())
					.updateShoppingCartIconForGenericBehavior(); 
					 firsttime =
					 false; 
					 }
			}

				// Restores the menu-display details that onCreateView deleted when
				// isClearpreference was true, using the fields read before the deletion.
				if (isClearpreference == true) {
					/*
					 * to save/Get Shopping cart Name for status updating.
					 */
					GroupOrderSharedPreference
							.saveGroupOrderDetails_forDisplayin_menu(GOCode,
									groupOrderDescription, groupOrderLimit,
									groupOrderDateTime, groupOrderName,
									_GroupOrderModeType, groupOwnerName,
									getActivity());
				}

			}

			groupparticipantstatus.setText(status);

			return arg2;
		}

		/**
		 * Binds the single child of a participant: its edit and delete buttons, plus either a
		 * message for a participant with no order yet or a table of items with a total.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean arg2, View arg3, ViewGroup arg4) {

			// Setting checking to increase performance
			if (arg3 == null) {

				LayoutInflater layoutInflater = getActivity()
						.getLayoutInflater();

				try {
					// The three listed models get a larger layout; if inflating it throws, the
					// default layout is used.
					if (!TextUtils.isEmpty(deviceModel)
							&& (deviceModel.equalsIgnoreCase("Nexus 5X")
									|| deviceModel.equalsIgnoreCase("Pixel") || deviceModel
										.equalsIgnoreCase("SM-G935F"))) {
						arg3 = layoutInflater
								.inflate(
										R.layout.go_view_edit_grouporder_childview_lg,
										arg4, false);

					} else {
						// Adding View For Child Group Order Participants
						// View..
						arg3 = layoutInflater.inflate(
								R.layout.go_view_edit_grouporder_childview,
								arg4, false);

					}

				} catch (Exception e) {
					logger.log(Level.INFO, MESSAGE + e);
					arg3 = layoutInflater.inflate(
							R.layout.go_view_edit_grouporder_childview, arg4,
							false);
				}
			}
			View view = arg3.findViewById(R.id.view1);
			final TextView Total = (TextView) arg3.findViewById(R.id.Total);
			TableLayout tableLayout = (TableLayout) arg3
					.findViewById(R.id.displayLinear);
			// A recycled child keeps its old rows, so the table is emptied before new rows are
			// added.
			tableLayout.removeAllViews();

			final TextView toatalvalue = (TextView) arg3
					.findViewById(R.id.toatalvalue);

			// Setting Image View for Shopping cart Edit Image

			final ImageView edit_shopping_list = (ImageView) arg3
					.findViewById(R.id.editshoppingcart);
			edit_shopping_list.setEnabled(true);

			final ImageView delete_shopping_list = (ImageView) arg3
					.findViewById(R.id.deleteshoppingitem);
			delete_shopping_list.setEnabled(true);

			// This call also sets groupPos to this group.
			childViewItemClick(groupPosition, edit_shopping_list,
					delete_shopping_list);

			ArrayList<GOParticipantOrderItemsFields> goParticipantOrderItems = goParticipantOrderDetailListData
					.get(groupPosition).get_goParticipantOrderItems()
					.get(childPosition).getGoParticipantOrderItemsFields();

			if (goParticipantOrderItems != null) {

				// Message cases, tried in order: an owner with no submit date and no attribute
				// XML; a non-owner who declined with no attribute XML; a non-owner with no submit
				// date and no attribute XML. These hide the divider and the total; all other rows
				// show the items and the total.
				if (goParticipantOrderDetailListData.get(groupPosition)
						.getIsOwner().equalsIgnoreCase("1")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getDateOrderSubmitted()
								.equalsIgnoreCase("")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getAttributeXml()
								.length() <= 0) {

					CreateViewForNoData(
							"You have not started ordering. Click on the edit button to start ordering.",
							tableLayout);
					view.setVisibility(View.INVISIBLE);
					Total.setVisibility(View.INVISIBLE);
					toatalvalue.setVisibility(View.INVISIBLE);

				} else if (goParticipantOrderDetailListData.get(groupPosition)
						.getIsOwner().equalsIgnoreCase("0")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getPStatus()
								.equalsIgnoreCase("2")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getAttributeXml()
								.length() <= 0) {

					CreateViewForNoData(
							"This participant has declined your group order invitation.",
							tableLayout);
					view.setVisibility(View.INVISIBLE);
					Total.setVisibility(View.INVISIBLE);
					toatalvalue.setVisibility(View.INVISIBLE);

				} else if (goParticipantOrderDetailListData.get(groupPosition)
						.getIsOwner().equalsIgnoreCase("0")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getDateOrderSubmitted()
								.equalsIgnoreCase("")
						&& goParticipantOrderDetailListData
								.get(groupPosition).getAttributeXml()
								.length() <= 0) {

					CreateViewForNoData(
							"This participant has not started ordering. Click on the edit button to start ordering.",
							tableLayout);
					view.setVisibility(View.INVISIBLE);
					Total.setVisibility(View.INVISIBLE);
					toatalvalue.setVisibility(View.INVISIBLE);

				} else {
					CreateView(goParticipantOrderItems, tableLayout,
							toatalvalue);
					view.setVisibility(View.VISIBLE);
					Total.setVisibility(View.VISIBLE);
					toatalvalue.setVisibility(View.VISIBLE);
				}

			}

			return arg3;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {

			return false;
		}

	}

	// Creating View For TableRow in Group Order...

	private void CreateView(
			ArrayList<GOParticipantOrderItemsFields> goParticipantOrderItemsFields,
			TableLayout tableLayout, final TextView toatalvalue) {

		// Row for the cart name text view
		final TableRow titleTableRow = new TableRow(getActivity());

		// The header row holds a bold "Ordered Items" label, an invisible spacer and a bold "Rate"
		// label on the right.
		TextView txtVwColHeaderOrderItems = new TextView(getActivity());
		txtVwColHeaderOrderItems.setLayoutParams(new LayoutParams(500,
				LayoutParams.MATCH_PARENT));

		txtVwColHeaderOrderItems.setPadding(30, 10, 0, 10);

		txtVwColHeaderOrderItems
				.setText(Html.fromHtml("<b>Ordered Items</b> "));
		txtVwColHeaderOrderItems.setTextColor(Color.BLACK);
		txtVwColHeaderOrderItems.setSingleLine(true);
		txtVwColHeaderOrderItems.setGravity(Gravity.LEFT);
		txtVwColHeaderOrderItems.setMaxWidth(300);
		txtVwColHeaderOrderItems.setTextSize(15);
		titleTableRow.addView(txtVwColHeaderOrderItems);

		TextView txtVwColHeaderTransparent = new TextView(getActivity());
		txtVwColHeaderTransparent.setLayoutParams(new LayoutParams(10,
				LayoutParams.MATCH_PARENT));
		txtVwColHeaderTransparent.setPadding(10, 0, 0, 0);
		txtVwColHeaderTransparent.setText("Ordered Items");
		txtVwColHeaderTransparent.setVisibility(View.INVISIBLE);
		txtVwColHeaderTransparent.setSingleLine(true);
		txtVwColHeaderTransparent.setGravity(Gravity.CENTER);
		txtVwColHeaderTransparent.setTextColor(Color.WHITE);
		titleTableRow.addView(txtVwColHeaderTransparent);

		TextView txtVwColHeaderRate = new TextView(getActivity());
		txtVwColHeaderRate.setLayoutParams(new LayoutParams(300,
				LayoutParams.MATCH_PARENT));
		txtVwColHeaderOrderItems.setTextSize(15);
		txtVwColHeaderRate.setText(Html.fromHtml("<b>Rate</b> "));
		txtVwColHeaderRate.setSingleLine(true);

		// The three listed models get wider right padding.
		if (!TextUtils.isEmpty(deviceModel)
				&& (deviceModel.equalsIgnoreCase("Nexus 5X")
						|| deviceModel.equalsIgnoreCase("Pixel") || deviceModel
							.equalsIgnoreCase("SM-G935F"))) {
			txtVwColHeaderRate.setPadding(50, 10, 20, 10);
		} else {

			txtVwColHeaderRate.setPadding(50, 10, 10, 10);
		}

		txtVwColHeaderRate.setGravity(Gravity.RIGHT);
		txtVwColHeaderRate.setMaxWidth(300);
		txtVwColHeaderRate.setTextColor(Color.BLACK);
		titleTableRow.addView(txtVwColHeaderRate);
		tableLayout.addView(titleTableRow);

		// Running total of rate times quantity; the total view is updated after each item, so it
		// ends up showing the full sum. Example: 5.25 × 2 and 3.00 × 1 give rows "$10.50" and
		// "$3.00" and a total of "$13.50".
		double newtotal = 0.00;

		for (int i = 0; i < goParticipantOrderItemsFields.size(); i++) {

			final TableRow leftDynamicRow = new TableRow(getActivity());

			// Rows with an empty item name are skipped and add nothing to the total.
			if (goParticipantOrderItemsFields.get(i).getOrderedItem().length() > 0) {

				double rate;
				double number;
				final double price;

				rate = Double.parseDouble(goParticipantOrderItemsFields.get(i)
						.getRate());
				number = Double.parseDouble(goParticipantOrderItemsFields.get(i)
						.getQuantity());
				price = (rate * number);
				newtotal = newtotal + price;
				toatalvalue.setText("$"
						+ String.format(Locale.US, "%.2f", newtotal));

				// set the Ordered Item name

				TextView mCurrentItemTextView = new TextView(
						getActivity());

				// Quantity "0" or "1" shows the bare name; any other quantity is shown in
				// brackets, as in "Nachos(2)".
				if(goParticipantOrderItemsFields.get(i).getQuantity().equalsIgnoreCase("0") || goParticipantOrderItemsFields.get(i).getQuantity().equalsIgnoreCase("1"))
				{
					mCurrentItemTextView.setText(goParticipantOrderItemsFields.get(i).getOrderedItem());			
				}
				else
				{
					mCurrentItemTextView.setText(goParticipantOrderItemsFields.get(i).getOrderedItem() + "(" + goParticipantOrderItemsFields.get(i).getQuantity() + ")");
				}
				
				mCurrentItemTextView.setTextColor(Color.BLACK);

				// Items outside their menu time range are shown in red
				if (!TextUtils.isEmpty(goParticipantOrderItemsFields.get(i)
						.getAvailableDayTime())) {

					// Red marks an item outside its menu time range, the same check
					// ItemUnAvailabilityView uses to list it; other items stay black.
					if (BjsUtility.Companion
							.getInstance()
							.checkMenuTimeRange(
									getActivity(),
									goParticipantOrderItemsFields.get(i)
											.getAvailableDayTime()) == false) {

						mCurrentItemTextView.setTextColor(getActivity()
								.getResources().getColor(R.color.DarkRed));
					} else {

						mCurrentItemTextView.setTextColor(Color.BLACK);

					}

				}

				mCurrentItemTextView.setLayoutParams(new LayoutParams(400,
						LayoutParams.MATCH_PARENT));
				mCurrentItemTextView.setPadding(30, 0, 0, 0);
				mCurrentItemTextView.setSingleLine(false);
				mCurrentItemTextView.setMaxLines(3);
				mCurrentItemTextView.setMaxWidth(300);
				mCurrentItemTextView.setGravity(Gravity.LEFT);
				leftDynamicRow.addView(mCurrentItemTextView);

				// Set spacing in between two text view..

				TextView mSpacingMark = new TextView(getActivity());
				mSpacingMark.setVisibility(View.INVISIBLE);
				mSpacingMark.setLayoutParams(new LayoutParams(10,
						LayoutParams.MATCH_PARENT));
				mSpacingMark.setPadding(30, 0, 0, 0);
				mSpacingMark.setText("");
				mSpacingMark.setTextColor(Color.WHITE);
				mSpacingMark.setGravity(Gravity.CENTER);
				leftDynamicRow.addView(mSpacingMark);

				// set the Rate

				TextView mPriceTextView = new TextView(getActivity());
				mPriceTextView.setText("$"
						+ String.format(Locale.US, "%.2f", price));
				mPriceTextView.setLayoutParams(new LayoutParams(300,
						LayoutParams.MATCH_PARENT));

				if (!TextUtils.isEmpty(deviceModel)
						&& (deviceModel.equalsIgnoreCase("Nexus 5X")
								|| deviceModel.equalsIgnoreCase("Pixel") || deviceModel
									.equalsIgnoreCase("SM-G935F"))) {
					mPriceTextView.setPadding(50, 0, 20, 0);
				} else {
					mPriceTextView.setPadding(50, 0, 0, 0);
				}

				mPriceTextView.setTextColor(Color.BLACK);
				mPriceTextView.setMaxWidth(300);
				mPriceTextView.setGravity(Gravity.RIGHT);
				leftDynamicRow.addView(mPriceTextView);

				// add the row to the table layout
				tableLayout.addView(leftDynamicRow);

			}
		}
	}

	// Handling the Group Order UnSubmitting Process

	private Integer JsonUnSubmitGroupOrderResponseHandle(
			String sFJsonObjectString) {
		String RemoveSFJsonObjectString = sFJsonObjectString;
		JSONObject RemoveSFJsonObject = null;

		try {
			RemoveSFJsonObject = new JSONObject(RemoveSFJsonObjectString)
					.getJSONObject("UnSubmitGroupOrderResult");
			String status = RemoveSFJsonObject.getString("Status");

			// Unsubmit uses the opposite convention to removal: 1 is success, and an empty Data
			// array, malformed JSON or any other Status gives 0. It shares its return-code field
			// with removal.
			if (status.equals("1")) {
				_dataArray = RemoveSFJsonObject.getJSONArray("Data");
				if (_dataArray.length() <= 0) {
					RemoveGOParticipantReturnCode = 0;

				} else {

					for (int i = 0; i < _dataArray.length(); i++) {
						JSONObject RemoveSFobject = _dataArray
								.getJSONObject(i);
						RemoveGOParticipantReturnCode = Integer
								.valueOf(RemoveSFobject.getString("ResultCode"));
						// The last Data element's ResultMessage is kept for the alert that
						// UnSubmitGroupOrder shows on success and on failure.
						RemoveGOParticipantReturnMessage=RemoveSFobject.getString("ResultMessage");
					}
				}
			} else {
				RemoveGOParticipantReturnCode = 0;
			}
		} catch (JSONException e) {
			logger.log(Level.INFO, MESSAGE, e);
			RemoveGOParticipantReturnCode = 0;
		}

		return RemoveGOParticipantReturnCode;
	}

	// Sets up the edit and delete buttons of a participant's order row

	private void childViewItemClick(final int groupPosition, ImageView editImageView,
			ImageView deleteImageView) {

		// Called for each bound child, so groupPos holds the group of the child bound most
		// recently; the edit paths pass it to the cart screen.
		groupPos = groupPosition;

		// Declined participants cannot be edited, and no one can be edited once the order is
		// finalized.
		if (goParticipantOrderDetailListData.get(groupPosition).getPStatus()
				.equalsIgnoreCase("2")) {
			editImageView.setImageResource(R.drawable.editgrey);
			editImageView.setEnabled(false);
		} else {

			if ((dateCheckOut != null)
					&& (!dateCheckOut.equalsIgnoreCase("0"))) {
				editImageView.setImageResource(R.drawable.editgrey);
				editImageView.setEnabled(false);
			} else {
				editImageView.setImageResource(R.drawable.edit);
				editImageView.setEnabled(true);

				// Click listeners for edit shopping cart

				editImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The saved date and time are copied into both preference stores, using
						// time and groupdate from the parsed order date when nothing is stored
						// yet.
						SharedPreferenceData.saveDatetimeGroupOrder(

								GroupOrderSharedPreference
										.getgroupordettimeanddate(getActivity())
										.getString("ordertime",
												time.toString()),
								GroupOrderSharedPreference
										.getgroupordettimeanddate(getActivity())
										.getString("orderdate", groupdate),
								getActivity());

						GroupOrderSharedPreference

						.savegroupordettimeanddate(
								GroupOrderSharedPreference
										.getgroupordettimeanddate(
												getActivity())
										.getString("ordertime",
												time.toString()),
								GroupOrderSharedPreference
										.getgroupordettimeanddate(
												getActivity())
										.getString("orderdate", groupdate),
								getActivity());

						// Set so the cart icon refreshes once after the list is next bound.
						firsttime = true;

						if ((dateCheckOut != null)
								&& (!dateCheckOut.equalsIgnoreCase("0"))) {

							Toast.makeText(getActivity(),
									"This order is already finalized",
									Toast.LENGTH_SHORT).show();

						} else {

							// Totals are zeroed before this instance leaves for the cart screen.
							subTotal = 0.00;

							totalTax = 0.00;

							taxValue = 0.00;

							taxcalculation.clear();

							// Routes by status: "0" opens the participant's cart, while "1" opens
							// a cart when the submit date or the attribute XML is missing and asks
							// to unsubmit when both exist. Only "1" with neither uses the
							// group-order cart text; the other cart paths use the participant cart
							// text. Other statuses do nothing.
							if (goParticipantOrderDetailListData
									.get(groupPosition).getPStatus().trim()
									.toUpperCase().equalsIgnoreCase("0")) {

								ItemAvailability = "";

								/*
								 * to save/Get Shopping cart Name for status
								 * updating.
								 */

								// Saving data in Group Pref....

								GroupOrderSharedPreference
										.saveGroupOrderDetails_forDisplayin_menu(
												GOCode, groupOrderDescription,
												groupOrderLimit,
												groupOrderDateTime,
												groupOrderName,
												_GroupOrderModeType,
												groupOwnerName,
												getActivity());

								// The cart type is saved with this participant's PId, so the cart
								// screen works on that participant's cart.
								GroupOrderSharedPreference
										.SaveShoppingCartOrderType(
												getActivity(),
												getResources()
														.getString(
																R.string.participant_order_shopping_cart_text),
												goSiteId,
												goParticipantOrderDetailListData
														.get(groupPosition)
														.getPId(), goId);

								// Opening Shopping Cart Fragment

								final Fragment fragmentobj = new ShoppingCartFragment();

								// The cart screen receives "vieweditgroupparticipantsorder" as the
								// screen to return to, plus the group to reopen.
								Bundle bundle = new Bundle();
								bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT",
										"vieweditgroupparticipantsorder");
								bundle.putInt("groupPosition", groupPos);
								bundle.putString("groupOrdedrdateandtime",
										"true");

								fragmentobj.setArguments(bundle);
								getFragmentManager()
										.beginTransaction()
										.replace(R.id.frame_container,
												fragmentobj, "shoppingcart")
										.addToBackStack(null).commit();

							} else if (goParticipantOrderDetailListData
									.get(groupPosition).getPStatus().trim()
									.toUpperCase().equalsIgnoreCase("1")) {

								if (goParticipantOrderDetailListData
										.get(groupPosition)
										.getDateOrderSubmitted()
										.equalsIgnoreCase("")
										&& goParticipantOrderDetailListData
												.get(groupPosition)
												.getAttributeXml().length() <= 0) {

									ItemAvailability = "";

									/*
									 * to save/Get Shopping cart Name for status
									 * updating.
									 */

									// Saving data in Group Pref....

									GroupOrderSharedPreference
											.saveGroupOrderDetails_forDisplayin_menu(
													GOCode,
													groupOrderDescription,
													groupOrderLimit,
													groupOrderDateTime,
													groupOrderName,
													_GroupOrderModeType,
													groupOwnerName,
													getActivity());

									GroupOrderSharedPreference
											.SaveShoppingCartOrderType(
													getActivity(),
													getResources()
															.getString(
																	R.string.group_order_shopping_cart_text),
													goSiteId,
													goParticipantOrderDetailListData
															.get(groupPosition)
															.getPId(), goId);

									// Opening Shopping Cart Fragment

									final Fragment fragmentobj = new ShoppingCartFragment();

									Bundle bundle = new Bundle();
									bundle.putString(
											"NAVIGATE_TO_PREVIOUS_FRAGMENT",
											"vieweditgroupparticipantsorder");
									bundle.putInt("groupPosition", groupPos);
									bundle.putString(
											"groupOrdedrdateandtime", "true");

									fragmentobj.setArguments(bundle);
									getFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													fragmentobj,
													"shoppingcart")
											.addToBackStack(null).commit();

								} else if (goParticipantOrderDetailListData
										.get(groupPosition)
										.getDateOrderSubmitted()
										.equalsIgnoreCase("")) {

									ItemAvailability = "";

									/*
									 * to save/Get Shopping cart Name for status
									 * updating.
									 */

									// Saving data in Group Pref....

									GroupOrderSharedPreference
											.saveGroupOrderDetails_forDisplayin_menu(
													GOCode,
													groupOrderDescription,
													groupOrderLimit,
													groupOrderDateTime,
													groupOrderName,
													_GroupOrderModeType,
													groupOwnerName,
													getActivity());

									GroupOrderSharedPreference
											.SaveShoppingCartOrderType(
													getActivity(),
													getResources()
															.getString(
																	R.string.participant_order_shopping_cart_text),
													goSiteId,
													goParticipantOrderDetailListData
															.get(groupPosition)
															.getPId(), goId);

									// Opening Shopping Cart Fragment

									final Fragment fragmentobj = new ShoppingCartFragment();

									Bundle bundle = new Bundle();
									bundle.putString(
											"NAVIGATE_TO_PREVIOUS_FRAGMENT",
											"vieweditgroupparticipantsorder");
									bundle.putInt("groupPosition", groupPos);
									bundle.putString(
											"groupOrdedrdateandtime", "true");

									fragmentobj.setArguments(bundle);
									getFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													fragmentobj,
													"shoppingcart")
											.addToBackStack(null).commit();
								} else if (!goParticipantOrderDetailListData
										.get(groupPosition)
										.getDateOrderSubmitted()
										.equalsIgnoreCase("")
										&& goParticipantOrderDetailListData
												.get(groupPosition)
												.getAttributeXml().length() <= 0) {

									ItemAvailability = "";

									/*
									 * to save/Get Shopping cart Name for status
									 * updating.
									 */

									// Saving data in Group Pref....

									GroupOrderSharedPreference
											.saveGroupOrderDetails_forDisplayin_menu(
													GOCode,
													groupOrderDescription,
													groupOrderLimit,
													groupOrderDateTime,
													groupOrderName,
													_GroupOrderModeType,
													groupOwnerName,
													getActivity());

									GroupOrderSharedPreference
											.SaveShoppingCartOrderType(
													getActivity(),
													getResources()
															.getString(
																	R.string.participant_order_shopping_cart_text),
													goSiteId,
													goParticipantOrderDetailListData
															.get(groupPosition)
															.getPId(), goId);

									// Opening Shopping Cart Fragment

									final Fragment fragmentobj = new ShoppingCartFragment();

									Bundle bundle = new Bundle();
									bundle.putString(
											"NAVIGATE_TO_PREVIOUS_FRAGMENT",
											"vieweditgroupparticipantsorder");
									bundle.putInt("groupPosition", groupPos);
									bundle.putString(
											"groupOrdedrdateandtime", "true");

									fragmentobj.setArguments(bundle);
									getFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													fragmentobj,
													"shoppingcart")
											.addToBackStack(null).commit();
								} else {

									// Unsubmit confirmation: OK starts UnSubmitGroupOrder for this
									// participant, and cancel also clears ItemAvailability.
									commonDialog = new Dialog(
											getActivity());

									commonDialog
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									commonDialog
											.setContentView(R.layout.common_alert_popup_two_buttons);

									TextView txtCommonMessage = (TextView) commonDialog
											.findViewById(R.id.common_message_second);
									txtCommonMessage.setGravity(Gravity.CENTER);
									txtCommonMessage
											.setTypeface(Typeface
													.createFromAsset(
															getActivity()
																	.getAssets(),
															"Gotham-Book.ttf"));
									txtCommonMessage
											.setText("Would you like to unsubmit the shopping cart and edit this order?");

									ImageView closeImageView = (ImageView) commonDialog
											.findViewById(R.id.close_imageView);

									TextView txtItemAvailable = (TextView) commonDialog
											.findViewById(R.id.info_title);
									txtItemAvailable.setTypeface(georgiaBold);

									commonDialog
											.getWindow()
											.setBackgroundDrawable(
													new ColorDrawable(Color.TRANSPARENT));
									commonDialog.show();
									commonDialog.setCancelable(false);

									Button okBtn = (Button) commonDialog
											.findViewById(R.id.ok_btn);

									okBtn.setTypeface(Typeface.createFromAsset(
											getActivity().getAssets(),
											"Gotham-Bold.ttf"));

									okBtn.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

											commonDialog.dismiss();
											new UnSubmitGroupOrder(
													goParticipantOrderDetailListData
															.get(groupPosition)
															.getPId())
													.execute();
										}
									});

									closeImageView
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													commonDialog.dismiss();
												}
											});

									Button cancelBtn = (Button) commonDialog
											.findViewById(R.id.cancel_btn);

									cancelBtn
											.setTypeface(Typeface
													.createFromAsset(
															getActivity()
																	.getAssets(),
															"Gotham-Bold.ttf"));

									cancelBtn
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													commonDialog.dismiss();

													ItemAvailability = "";
												}
											});
								}

							}
						}

					}
				});
			}

		}

		// Delete Button For Delete Participant Order
		if (goParticipantOrderDetailListData.get(groupPosition).getIsOwner()
				.equalsIgnoreCase("1")) {
			// Owner rows cannot be deleted, and no row can be deleted once the order is finalized.
			deleteImageView.setImageResource(R.drawable.delete_gray);
			deleteImageView.setEnabled(false);

		} else {
			if ((dateCheckOut != null)
					&& (!dateCheckOut.equalsIgnoreCase("0"))) {
				deleteImageView.setImageResource(R.drawable.delete_gray);
				deleteImageView.setEnabled(false);
			} else {
				deleteImageView.setImageResource(R.drawable.delete);
				deleteImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						firsttime = true;

						// The confirmation opens only with more than two participants; with two or
						// fewer, such as the owner and one guest, a toast refuses.
						if (goParticipantOrderDetailListData.size() > 2) {
							commonDialog = new Dialog(getActivity());

							commonDialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							commonDialog
									.setContentView(R.layout.common_alert_popup_two_buttons);

							TextView txtItemAvailable = (TextView) commonDialog
									.findViewById(R.id.info_title);
							txtItemAvailable.setTypeface(georgiaBold);

							TextView txtCommonMessage = (TextView) commonDialog
									.findViewById(R.id.common_message_second);

							txtCommonMessage
									.setText("Would you like to remove this participant from the group order?");
							txtCommonMessage
									.setTypeface(Typeface.createFromAsset(
											getActivity().getAssets(),
											"Gotham-Book.ttf"));
							ImageView closeImageView = (ImageView) commonDialog
									.findViewById(R.id.close_imageView);

							commonDialog
									.getWindow()
									.setBackgroundDrawable(
											new ColorDrawable(
													android.graphics.Color.TRANSPARENT));
							commonDialog.show();
							commonDialog.setCancelable(false);

							closeImageView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											commonDialog.dismiss();
										}
									});

							Button okBtn = (Button) commonDialog
									.findViewById(R.id.ok_btn);
							okBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									commonDialog.dismiss();

									// Finalization is checked again when OK is pressed; a
									// finalized order shows a toast instead of removing.
									if ((dateCheckOut != null)
											&& (!dateCheckOut
													.equalsIgnoreCase("0"))) {

										Toast.makeText(
												getActivity(),
												"This order is already finalized",
												Toast.LENGTH_SHORT).show();

									} else {

										// Both fields are set before the task starts because it
										// reads them: RemoveGOParticipant for the request, and
										// replaceOwnerPID for the active cart afterwards.
										RemoveGOParticipant = goParticipantOrderDetailListData
												.get(groupPosition).getPId();

										for (GOParticipantOrderDetail orderDetail : goParticipantOrderDetailListData) {

											if (orderDetail.getIsOwner()
													.equalsIgnoreCase("1")) {
												replaceOwnerPID = orderDetail
														.getPId();
											}
										}

										if (BjsUtility.Companion
												.isNetworkAviable(getActivity()) == true) {

											new RemoveGOParticipantOrder()
													.execute();

										} else {
											BjsUtility.Companion
													.displayNetworkAccessibleDialog(getActivity());

										}

									}
								}

							});

							Button cancelBtn = (Button) commonDialog
									.findViewById(R.id.cancel_btn);
							cancelBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									commonDialog.dismiss();
								}
							});

						} else {

							Toast.makeText(
									getActivity(),
									"Sorry, there should be at least one participant in the group.",
									Toast.LENGTH_LONG).show();

						}

					}
				});
			}
		}

	}

	/*
	 * Adding Table Row To Table Layout.
	 */

	// Creating View For No item Selected
	private void CreateViewForNoData(String message, TableLayout tableLayout) {

		// Adds one full-width row with the message parsed as HTML.
		TableRow dynamicRow = new TableRow(getActivity());
		TextView textView = new TextView(getActivity());
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		textView.setText(Html.fromHtml(message));
		textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_group_order));
		textView.setSingleLine(false);
		textView.setGravity(Gravity.LEFT);
		textView.setMaxLines(5);
		// getWidth is 0 before layout, so the width cap is set again to the measured table width
		// after the first layout pass, and the listener then removes itself.
		textView.setMaxWidth(tableLayout.getWidth());

		// Listener in order to get the view's width AFTER it is inflated:
		tableLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Remove the listener so it runs only once, then cap
						// the text width to the measured table width
						tableLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						int tableWidth = tableLayout.getMeasuredWidth();

						textView.setMaxWidth(tableWidth);

					}
				});

		textView.setTextSize(18);
		dynamicRow.addView(textView);
		tableLayout.addView(dynamicRow);
	}

	/*
	 * Async Task Running for Remove GOParticipant....
	 */

	private class RemoveGOParticipantOrder extends AsyncTask<Void, Void, Integer> {

		/**
		 * The result is 0 for success from the parser, 903 for HTTP 401, and 1 for any other HTTP
		 * status or exception. An unverified SSL peer leaves 0 but sets the flag, which
		 * onPostExecute checks before the success branch.
		 */
		int RemoveGOParticipantoutputReponse;
		int RemoveGOParticipantcallvalue = 0;
		boolean isNetworkAccessibilityExceptionOccurred = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			JSONObject searchParam = new JSONObject();
			try {
				// The request body holds only the PId to remove.
				searchParam.put("PId", RemoveGOParticipant);
			} catch (JSONException e) {
				logger.log(Level.INFO, MESSAGE, e);
			}

			String hitURL = "https://api.grouporders.example/Service/GroupOrder.svc/RemoveGOParticipant";
			try {
				BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
				bjsPOSTRequest.setRequestUrl(hitURL);
				bjsPOSTRequest.setHeadersRequired(true);
				bjsPOSTRequest.setLoginOrRegToBePerformed(false);
				bjsPOSTRequest.setRequestJson(searchParam.toString());

				BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(
						getActivity(), bjsPOSTRequest);
				if (bjsHttpResponse.getStatusCode() == 200) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							getActivity(),
							bjsHttpResponse.getHeaders());

					RemoveGOParticipantoutputReponse = JsonRemoveGOParticipantResponseHandle(bjsHttpResponse
							.getResponseJson());
					RemoveGOParticipantcallvalue = RemoveGOParticipantoutputReponse;
				} else if (bjsHttpResponse.getStatusCode() == 401) {
					RemoveGOParticipantcallvalue = 903;
				} else {
					RemoveGOParticipantcallvalue = 1;
				}

			} catch (javax.net.ssl.SSLPeerUnverifiedException e) {
				logger.log(Level.INFO, MESSAGE, e);
				isNetworkAccessibilityExceptionOccurred = true;
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				RemoveGOParticipantcallvalue = 1;
			}
			return RemoveGOParticipantcallvalue;
		}

		@Override
		protected void onPostExecute(Integer RemoveGOParticipantsatus) {
			super.onPostExecute(RemoveGOParticipantsatus);

			pDialog.dismiss();

			if (RemoveGOParticipantsatus == 903) {
				BjsUtility.Companion
						.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
			} else if (isNetworkAccessibilityExceptionOccurred == true) {
				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());
			} else {

				if (RemoveGOParticipantsatus == 0) {

					// On success, the active cart participant becomes the owner when the removed
					// participant was defaultPid; otherwise it stays defaultPid.
					if (RemoveGOParticipant.equalsIgnoreCase(defaultPid)) {

						GroupOrderSharedPreference
								.SaveShoppingCartOrderType(
										getActivity(),
										getResources()
												.getString(
														R.string.group_order_shopping_cart_text),
										goSiteId, replaceOwnerPID, goId);
					} else {

						GroupOrderSharedPreference
								.SaveShoppingCartOrderType(
										getActivity(),
										getResources()
												.getString(
														R.string.group_order_shopping_cart_text),
										goSiteId, defaultPid, goId);
					}

					// Saving data in Group Pref....

					GroupOrderSharedPreference
							.saveGroupOrderDetails_forDisplayin_menu(GOCode,
									groupOrderDescription, groupOrderLimit,
									groupOrderDateTime, groupOrderName,
									_GroupOrderModeType, groupOwnerName,
									getActivity());

					// Redirect to View Edit Group Order Fragment Screen

					final Fragment fragmentobj = new GO_ViewEditGroupParticipantsOrder();

					// New instance with loadfragments true and isClearPerference false, so saved
					// preferences are kept and the owner-submitted clearing is skipped. No
					// groupPosition is passed, so groupPos is 0 and no group is re-expanded.
					Bundle bundle = new Bundle();
					bundle.putBoolean("loadfragments", true);
					bundle.putBoolean("isClearPerference", false);

					// set Fragmentclass Arguments

					fragmentobj.setArguments(bundle);

					getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, fragmentobj,
									"vieweditgroupparticipantsorder")
							.addToBackStack(null).commit();

				} else {

					Toast.makeText(getActivity(),
							"Please try after some time", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}

	}

	// Async Class for Group Order UnSubmit....

	private class UnSubmitGroupOrder extends AsyncTask<Void, Void, Integer> {

		/**
		 * 1 is success. An unverified SSL peer also gives 903, so it opens the login screen,
		 * because 903 is checked before the network flag. Any other exception gives 2 with the
		 * flag set, which shows the network dialog, and another HTTP status leaves 0, which shows
		 * the message alert.
		 */
		int UnSubmitGroupOrderOutputReponse;
		int UnSubmitGroupOrdercallvalue;

		private String unSubmitPid;

		boolean isNetworkAccessibilityExceptionOccurred = false;

		UnSubmitGroupOrder(String unPid) {

			this.unSubmitPid = unPid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			JSONObject searchParam = new JSONObject();

			try {

				// The request body holds only the participant's PId.
				searchParam.put("PId", unSubmitPid);

			} catch (JSONException e) {

				logger.log(Level.INFO, MESSAGE, e);
			}

			String hitURL = "https://api.grouporders.example/Service/GroupOrder.svc/UnSubmitGroupOrder";

			try {
				BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
				bjsPOSTRequest.setRequestUrl(hitURL);
				bjsPOSTRequest.setHeadersRequired(true);
				bjsPOSTRequest.setLoginOrRegToBePerformed(false);
				bjsPOSTRequest.setRequestJson(searchParam.toString());

				BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(
						getActivity(), bjsPOSTRequest);
				if (bjsHttpResponse.getStatusCode() == 200) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							getActivity(),
							bjsHttpResponse.getHeaders());

					UnSubmitGroupOrderOutputReponse = JsonUnSubmitGroupOrderResponseHandle(bjsHttpResponse
							.getResponseJson());
					UnSubmitGroupOrdercallvalue = UnSubmitGroupOrderOutputReponse;

				} else if (bjsHttpResponse.getStatusCode() == 401) {
					UnSubmitGroupOrdercallvalue = 903;
				}

			} catch (javax.net.ssl.SSLPeerUnverifiedException sslpeerexception) {
				UnSubmitGroupOrdercallvalue = 903;
				logger.log(Level.INFO, MESSAGE, sslpeerexception);
				isNetworkAccessibilityExceptionOccurred = true;
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				UnSubmitGroupOrdercallvalue = 2;
				isNetworkAccessibilityExceptionOccurred = true;
			}

			return UnSubmitGroupOrdercallvalue;
		}

		@Override
		protected void onPostExecute(Integer RemoveGOParticipantsatus) {
			super.onPostExecute(RemoveGOParticipantsatus);

			pDialog.dismiss();

			if (RemoveGOParticipantsatus == 903) {
				BjsUtility.Companion
						.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());

			} else if (isNetworkAccessibilityExceptionOccurred == true) {
				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());
			} else {

				// Success shows the server message, clears ItemAvailability, re-saves the menu
				// details, makes this participant's cart active and opens the cart screen.
				if (RemoveGOParticipantsatus == 1) {

					BjsUtility.Companion.setCurrentContext(getActivity());
					BjsUtility.Companion.showAlert(RemoveGOParticipantReturnMessage);
					
					
					// Saving data in Group Pref....

					ItemAvailability = "";
					
					GroupOrderSharedPreference
					.saveGroupOrderDetails_forDisplayin_menu(GOCode,
							groupOrderDescription, groupOrderLimit,
							groupOrderDateTime, groupOrderName,
							_GroupOrderModeType, groupOwnerName,
							getActivity());

					GroupOrderSharedPreference
					.SaveShoppingCartOrderType(getActivity(),
							getResources().getString(R.string.participant_order_shopping_cart_text),
							goSiteId, unSubmitPid, goId);


					// Opening Shopping Cart Fragment

					final Fragment fragmentobj = new ShoppingCartFragment();

					Bundle bundle = new Bundle();
					bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
					bundle.putInt("groupPosition", groupPos);
					 bundle.putString("groupOrdedrdateandtime", "true");

					fragmentobj.setArguments(bundle);
					getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, fragmentobj, "shoppingcart")
							.addToBackStack(null).commit();

				} else {
					BjsUtility.Companion.setCurrentContext(getActivity());
					BjsUtility.Companion.showAlert(RemoveGOParticipantReturnMessage);

				}

			}
		}

	}

	/**
	 * AsyncTask For Service Call Get GOParticipant OrderDetail
	 */

	private class GetGOParticipantOrderDetail extends
			AsyncTask<Void, Void, String> {
		/**
		 * "-903" for HTTP 401, "INTERNET_UNAVAILABILITY_EXCEPTION" for an unverified SSL peer, "2"
		 * for an empty body, a Status other than "1" or no rows, and "0" otherwise, including
		 * success and thrown exceptions. onPostExecute reloads from the table for every code
		 * except the first two.
		 */
		private String status = "0";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... param) {

			// The list the adapter shows is only read here; onPostExecute reloads it.
			ArrayList<GOParticipantOrderDetail> rows = goParticipantOrderDetailListData;
			try {
				BjsHttpResponse bjsHttpResponse = BjsHTTPClient
						.doGet(getActivity(),
								"https://api.grouporders.example/Service/GroupOrder.svc/GetGOParticipantOrderDetail/"
										+ goId + "/" + goSiteId, true);

				// The token in the response headers is saved before the body is read.
				if (bjsHttpResponse.getStatusCode() == 200) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							getActivity(),
							bjsHttpResponse.getHeaders());

					if (bjsHttpResponse.getResponseJson() != null) {

						Gson gson = new Gson();

						// Gson maps the body onto the container type, whose result object carries
						// the Status and the participant Data.
						GroupOrderEntityItem entity = gson.fromJson(
								bjsHttpResponse.getResponseJson(),
								GroupOrderEntityContainer.class)
								.getGetGOParticipantOrderDetailResult();

						// Only a result Status of "1" takes the server's rows; any other value
						// marks the result as "2".
						if (entity.getStatus().equals("1")) {

							rows = entity.getData();

						} else {
							status = "2";
						}

						// After the rows are stored, taXCalculation fills subTotal, the amount of
						// each tax type and the rates. LoadDataFromDb (in onPostExecute) then reads
						// the rows back and derives the per-type tax from those values, and the
						// availability text is built last from the same rows. The order matters
						// because LoadDataFromDb reads those amounts and the rates.
						if (!rows.isEmpty()) {

							// Rows are inserted one by one into the table that onCreateView
							// cleared.
							for (GOParticipantOrderDetail goparticiantorder : rows) {
								vieweditgroupOrder
										.insertViewEditGO(goparticiantorder);
							}

						} else {
							status = "2";
						}

						// Tax Caluclations
						taXCalculation();

					} else {
						status = "2";
					}

				} else if (bjsHttpResponse.getStatusCode() == 401) {
					status = "-903";
				}

			} catch (javax.net.ssl.SSLPeerUnverifiedException e) {
				logger.log(Level.INFO, MESSAGE, e);
				status = "INTERNET_UNAVAILABILITY_EXCEPTION";
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				status = "0";
			}
			return status;
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);

			if (pDialog != null) {
				pDialog.dismiss();
			}

			if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("-903")) {

				BjsUtility.Companion
						.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());

			} else if (!TextUtils.isEmpty(status)
					&& status.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

				BjsUtility.Companion
						.displayNetworkAccessibleDialog(getActivity());

			} else {
				// Loading All Data From DB into the list the adapter shows, on the UI thread
				LoadDataFromDb();

				// Item Availability View
				ItemUnAvailabilityView();

				// An empty list after the reload shows a toast and leaves for the order-type
				// screen; otherwise the availability alert, the cart count refresh and the display
				// updates follow.
				if (!goParticipantOrderDetailListData.isEmpty()) {

					// Display the alert for unavailable items
					showItemNotAvailability();

					// Counting Items For Shopping Cart..

					if (isClearpreference) {

						((BjsMainActivity) getActivity())
								.callGetShoppingCartCount(true);
						((BjsMainActivity) getActivity())
								.getGroupOrderShoppingCartCount(false);

					}

					// Alert that alcohol items are only available for Dine In

					if (nonFoodFlag) {
						BjsUtility.Companion.setCurrentContext(getActivity());
						BjsUtility.Companion
								.showAlertWithNoJustifiedText("We apologize, alcohol items are only available for Dine In.");
						nonFoodFlag = false;
					}
					// Setting up display date and time
					String Splitdate[] = date.toString().split("/");

					// The order date is expected as three "/" parts with a year of at least four
					// characters; the year is cut to its third and fourth characters, so
					// month/day/yyyy becomes month/day/yy.
					String ActualDate = Splitdate[0] + "/" + Splitdate[1]
							+ "/" + Splitdate[2].substring(2, 4);

					// A date and time saved in the group preferences take precedence; the parsed
					// values are used only when nothing is saved.
					groupOrderDate.setText("Date: "
							+ GroupOrderSharedPreference
									.getgroupordettimeanddate(
											getActivity()).getString(
											"orderdate", ActualDate));
					groupOrderTime.setText("Time: "
							+ GroupOrderSharedPreference
									.getgroupordettimeanddate(
											getActivity()).getString(
											"ordertime", time.toString()));

					// Grey out the finalize button once the group order has
					// been checked out (dateCheckOut != 0).

					if ((dateCheckOut != null)
							&& (!dateCheckOut.equalsIgnoreCase("0"))) {

						// Same grey state and preference clearing as in intializeView, now using
						// the dateCheckOut from this load.
						GroupOrderCheckOut.setBackground(getResources()
								.getDrawable(R.drawable.but_graycurve));
						GroupOrderCheckOut.setText("Finalize Group Order");

						SharedPreferenceData();
						GroupOrderSharedPreference
								.deleteSavedGroupOrderShoppingCartDetails(getActivity());
						GroupOrderSharedPreference
								.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
						GroupOrderSharedPreference
								.deleteGroupOrderShoppingCartCountDetails(getActivity());

					} else {

						GroupOrderCheckOut.setBackground(getResources()
								.getDrawable(R.drawable.buttoncurve));
						GroupOrderCheckOut.setText("Finalize Group Order");

					}

					// A new adapter is set because LoadDataFromDb replaced the list.
					goparticipantstatusAdapter = new GoOrderParticipantsListAdapter();

					GoOrderParticipantsList
							.setAdapter(goparticipantstatusAdapter);

					// Except after a removal reload, the group from the "groupPosition" argument
					// is expanded and scrolled to; group 0 is left collapsed.
					if (loadFragmentsAgain == false) {

						firsttime = true;

						if (groupPos != 0) {
							GoOrderParticipantsList
									.expandGroup(groupPos);
							GoOrderParticipantsList
									.setSelection(groupPos);
						}

					}

					// Setting count and text view for Submitted, Declined, and
					// Pending
					String participantAll = "All" + " ("
							+ isAllCount + ")";

					String participantSubmitted = "Submitted" + " ("
							+ isSubmitted + ")";

					String participantDeclined = "Declined" + " ("
							+ isDeclined + ")";

					String particpantPending = "Pending" + " ("
							+ isPending + ")";

					// Each label is underlined in full, as in "Pending (2)", so it reads as a
					// tappable filter.
					final SpannableString dataAll = new SpannableString(
							participantAll);
					dataAll.setSpan(new UnderlineSpan(), 0,
							participantAll.length(), 0);
					allCount.setText(dataAll);

					final SpannableString dataSubmitted = new SpannableString(
							participantSubmitted);
					dataSubmitted.setSpan(new UnderlineSpan(), 0,
							participantSubmitted.length(), 0);
					submittedCount.setText(dataSubmitted);

					final SpannableString dataDeclined = new SpannableString(
							participantDeclined);
					dataDeclined.setSpan(new UnderlineSpan(), 0,
							participantDeclined.length(), 0);
					declinedCount.setText(dataDeclined);

					final SpannableString dataPending = new SpannableString(
							particpantPending);
					dataPending.setSpan(new UnderlineSpan(), 0,
							particpantPending.length(), 0);
					pendingCount.setText(dataPending);

				} else {
					// With no participants there is nothing to show, so the order-type screen
					// replaces this one on the back stack.
					Toast.makeText(getActivity(),
							"Order List is Empty", Toast.LENGTH_SHORT).show();

					// Redirect to Home Screen...
					final GO_OrderTypeFragments fragmentobj = new GO_OrderTypeFragments();

					getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, fragmentobj,
									"navigate_home_screen").addToBackStack(null)
							.commit();
				}

				// After Getting Details From DB Load The Values for Tax
				// Calculations...

				subtotalvalue.setText("$"
						+ String.format(Locale.US, "%.2f", subTotal));
				totalTaxTxt.setText("$"
						+ String.format(Locale.US, "%.2f", totalTax));

				// Totals are set after every reload, including an empty one. Example: a subTotal
				// of 20.00 and a totalTax of 1.60 give a total of "$21.60".
				taxValue = (subTotal + totalTax);

				totalPrice.setText("$"
						+ String.format(Locale.US, "%.2f", taxValue));
			}
		}

	}

}
