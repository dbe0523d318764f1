package com.quarinix.android.bjsrestaurant;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.async.GetStateListAsyncTask;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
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
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the SelectMode Fragment class
 *
 */
public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        DeliveryChargeListener, BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener,
        OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {

    /**
     * Holds the instance whose view was created most recently.
     */
    private static BjsSelectModeFragment sBjs_SelectModeFragmentInstance;
    static String timezoneTiming;
    static String mHoliday_Description;
    static String cardescription;
    static String mDisplaydate;
    /**
     * Party size as text, counted from 1. It is shared by all instances and starts at one person.
     */
    static String seekbartext = "1";
    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());
    private BJSRestaurantDB map;
    private boolean checkLoyalty;
    private List<OrderHistoryEntity> orderHistoryList;
    private List<List<ItemList>> itemListData;
    private List<SiteEntity> siteListData;
    private EditText mEdtCarmodel, mEdtDelDriverInst;
    private String siteId;
    private ImageView btuDate;
    /**
     * month starts 0-based, as Calendar gives it. The saved-date path adds one to the field when
     * it is below 9.
     */
    private int day, month, hour, year;
    private BjsDBOpenHelper mHelper;
    private boolean mholidayTime, mTimeButton;
    private OrderHistoryCustomAdapter adapter;
    private Button calculateDeliveryButton;
    private LinearLayout baseLayout;
    private ListView historyList;
    private RelativeLayout historyReorderLayout, selectOrderHistoryLayout, historyReorderExpandLayout;
    private LinearLayout orderLayout;
    private TextView txtMaxPeople, txtSeekbar, txtGetaddress, txtPhone, txtPartySize, txtJoinbycode;
    private LinearLayout linearPartySize, linearSeekBar, horizontalSeekbarLayout, linearCurbside, deliveryInstlayout;
    private SeekBar seekBar;
    private ToggleButton toggleForGroupOrder;
    private RelativeLayout toggleForGroupOrderLayout;
    private PhoneNumberValidation contactNumberValidator;
    private TextView txtDate, txtCityDelivery, txtPhoneDelivery, txtDinning, calculatedDeliveryText,
            txtDinningDelivery, asapDescriptionText, deliveredByText, futureOrderText;
    private TextView futureOrderHeader2, futureOrderText2, futureOrderText3;
    private LinearLayout futureOrderLayout;
    private ImageView txtDine, txtPick, txtCurb, txtDelivery;

    private Calendar selectModeCalander;
    private String deliveryAvailable;
    private String curbsideAvailable;
    private String takeOutAvailable;
    private String dineInAvailable;
    private LinearLayout txtDeliveryLayout, deliverySelectAddress, invisibleSpace;
    private LinearLayout deliveryLayout, selectModeText;
    private LinearLayout btuLetEat;
    private Typeface typeface, typefaceBold;
    private String selectedPhone, saveDate;
    private String seek;
    private boolean invalidDeliveryTime = false;
    private ViewGroup timerHolderLayout;
    private boolean mDateButton;
    private ArrayList<ItemList> selectedItemList;
    private String orderDate;
    private String city;
    private ProgressBar progressbar;
    private ImageView location_dropdown_icon;
    private TextView deliveryTimerHeaderTxt;
    private TextView deliveryMinimumText;
    private TextView deliveryFeeTv;
    private RelativeLayout calculateDeliveryLayout;
    private String phoneNumber;
    private String orderType;
    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private boolean isLocationChanged;
    private FragmentActivity myContext;
    private EditText streetAddressFirst;
    private EditText streetAddressSecond;
    private EditText cityGuestUser;
    private EditText zipcodeGuestUser;
    private EditText phoneGuestUser;
    private LinearLayout addressDeliveryLayoutGuestUser;
    private ArrayList<String> stateName_abbreviated;
    private boolean fromAddressListFgrament;
    private ArrayList<String> totalStateNamesArrayList;
    private Spinner stateListSpinner;
    /**
     * Updated on every spinner selection.
     */
    private int positionOfItemInStateSpinner;
    private String deliveryAvailalbe;

    /**
     * Builds the order-mode screen. It loads availability flags, address, saved order type and
     * arguments; picks a mode and shows only that mode's views; then restores the saved date, time
     * and party size. Most of this state comes from shared preferences and the application
     * instance, so the order of reads below matters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bjs_selectmode, container, false);

        getCustomerIDs();
        // Auto discount and the expand flag are reset each time this view is created.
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
        // "-1" stands for no saved site.
        siteId = getSiteId.getString("siteid", "-1");
        // The database is opened once per fragment instance and reused if the view is created
        // again.
        if (map == null) {
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }

        mHelper = new BjsDBOpenHelper(getActivity(), null);
        mHelper.getAllHoliday();

        initializeSiteAddressDetails();
        timerHolderLayout = rootView.findViewById(R.id.timerHolderLayout);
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
            selectedItemList = args1.getParcelableArrayList("SELECTED_ITEM_LIST");
        }

        Bundle args2 = getArguments();
        if (args2 != null) {
            isLocationChanged = args2.getBoolean("LocationChangedFlag", false);
        }

        if (BjsUtility.Companion.isGuestUser(getActivity())) {
            addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
            txtDeliveryLayout.setVisibility(View.GONE);
            deliverySelectAddress.setVisibility(View.GONE);
            deliveryInstlayout.setVisibility(View.GONE);
            showGuestDeliveryAddress();

            // Guest users pick a state from a list fetched in the background. The spinner shows a
            // progress bar in place of its dropdown icon until the task reports back to this
            // fragment.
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


        // Hides the keyboard on finger lift. Returning false lets the spinner still open normally.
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

                // Kept for reading the chosen state later, instead of asking the spinner again.
                positionOfItemInStateSpinner = stateListSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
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
        boolean isprimary = BjsApplication.Companion.getInstance().getIsprimary();
        // Address button label for signed-in users: without loyalty, or without the primary flag,
        // it offers "Add New"; a loyalty user with the primary flag gets "Change".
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
        // Only move events go on to the SeekBar's own handling. Down, up and every other action
        // are consumed here, so a plain tap never changes the party size; only dragging does.
        seekBar.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The app-wide back-key flag is cleared while a finger is down on the bar and
                    // set again when it lifts.
                    BjsApplication.Companion.getInstance().setEnableBackkey(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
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

        phoneGuestUser.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Rebuilt and reinstalled after every change, so it governs the edits that follow.
                // Typing ten digits one at a time gives "555-123-4567": a digit typed at offset 3
                // or 7 gets a hyphen put in front of it.
                InputFilter filter = (source, start, end, dest, dstart, dend) -> {

                    // An empty source is a deletion. It falls through to null, so deleting text is
                    // always accepted unchanged.
                    if (source.length() > 0) {

                        // Only the first character of the inserted text is checked. If it is not a
                        // digit, the whole insertion is dropped.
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

                // The length cap of 12 is ten digits plus the two hyphens the filter inserts. It
                // backs up the offset check above.
                phoneGuestUser.setFilters(new InputFilter[]{filter,
                        new InputFilter.LengthFilter(12)});

            }
        });


        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            txtJoinbycode.setVisibility(View.VISIBLE);
            txtJoinbycode.setText("or Join A Group Order");
        } else {
            txtJoinbycode.setVisibility(View.GONE);
            txtJoinbycode.setText("");
        }
        txtJoinbycode.setTypeface(typeface);
        txtJoinbycode.setPaintFlags(txtJoinbycode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Joining by code marks this user as not the group owner and flags the menu screen as
        // reached from here, before opening the group order screen straight at the owner step.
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

        // The argument asks the history screen to open with its first order expanded.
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

        // A new adapter is built on every tap from the current history lists. Only the direct
        // children of baseLayout are disabled, and the overlay space is shown until the header is
        // tapped.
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
            // A selected full reorder takes precedence over a partial one. The 500 ms delay lets
            // the list lay out its rows before the row view is fetched by position and clicked to
            // expand it.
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
        // This reuses the adapter from the reorder tap above. The stored order is selected only if
        // its id is still in the current history list, and the row is found by that id's position.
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
        // Undoes the reorder expansion: it re-enables baseLayout's children and the join link, and
        // hides the overlay and the expanded list.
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

        // Without loyalty, this always opens the add-address screen. A loyalty user with no
        // current address goes to the no-address screen in the delivery flow, and otherwise to the
        // address list.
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

        // Order history is requested only when the network is up. Offline, the user gets the
        // network dialog and the history lists stay empty.
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            new GetOrderHistoryChecks().execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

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

        // A pending reorder hides the group-order toggle, which is shown for signed-in users just
        // above.
        if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
            toggleForGroupOrderLayout.setVisibility(View.GONE);
        }

        String orderMode = Utility.INSTANCE.getOrderMode(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            selectedPhone = args.getString("selectedphone");
            fromAddressListFgrament = args.getBoolean("fromAddressListFragment");
            // Only these three notification targets change the mode. Any other value keeps the
            // saved mode.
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
        curbsideAvailable = savecurbCheck.getString("curbside", "0");

        SharedPreferences saveDeliveryCheck = SharedPreferenceData.getDelivery(getActivity());
        deliveryAvailalbe = saveDeliveryCheck.getString("delivery", "0");

        SharedPreferences saveDineCheck = SharedPreferenceData.getDineIn(getActivity());
        dineInAvailable = saveDineCheck.getString("dinein", "0");

        SharedPreferences saveTakeOut = SharedPreferenceData.getTakeOut(getActivity());
        takeOutAvailable = saveTakeOut.getString("takeout", "0");


        // A flag of "1" shows the mode and any other value hides it. A null flag leaves the view
        // as the layout defines it.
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
                // With take out unavailable as well, the highlight goes to curbside when curbside
                // is "1" and dine in is "0". It goes to delivery when both are "0".
                if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("1") && dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                    txtCurb.setBackgroundResource(R.drawable.curbside_red);
                } else if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("0") && dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                    txtDelivery.setBackgroundResource(R.drawable.delivery_red);
                } else {
                    txtDelivery.setBackgroundResource(R.drawable.delivery);
                }
            }
        }

        setSiteAddressText();
        imgOrderResturant.setOnClickListener(v -> {
            Fragment nextFragment = new BjsLocatorFragment();
            Bundle locatorArgs = new Bundle();
            locatorArgs.putBoolean("IS_FROM_ORDER_AHEAD_ORDER", true);
            nextFragment.setArguments(locatorArgs);
            FragmentTransaction ft1 = myContext.getSupportFragmentManager().beginTransaction();
            ft1.replace(R.id.frame_container, nextFragment, "orderAheadRS").addToBackStack("locatorfragment").commit();

        });

        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            try {
                // Coming back from the address list, the selected address bundle supplies street,
                // city, state and zip.
                if (fromAddressListFgrament) {
                    btnAddNewAddress.setText("Change\nAddress");
                    txtDeliveryLayout.setVisibility(View.INVISIBLE);
                    String streetAddressNew;
                    Bundle bundle = BjsApplication.Companion.getInstance().getAddress();
                    streetAddressNew = Objects.requireNonNull(bundle).getString("SelctedAddress");
                    String cityNew = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                    String stateNew = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                    // State text is stored as "name-abbreviation", and only the part before the
                    // first hyphen is kept. For example, "Texas-TX" becomes "Texas".
                    String stateNewStrRemoveAbb = Objects.requireNonNull(stateNew).split("-")[0];

                    // The result has the form "<city>, <state> <zip>", shown under the street
                    // line.
                    cityNew = cityNew + "," + " " + stateNewStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                    txtGetAddressDelivery.setText(streetAddressNew + ",\n");
                    setDeliveryAddress(cityNew, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

                } else if (!checkLoyalty) {
                    txtDeliveryLayout.setVisibility(View.INVISIBLE);
                    // Without loyalty, any stored address is dropped, so delivery starts with no
                    // address.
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
            // Dine in wins over every other available mode. Whenever no order type is saved, this
            // replaces any mode picked from notification arguments above.
            orderMode = "Dine In";
        } else if (curbsideAvailable != null && curbsideAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Curbside";
        } else if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Take Out";
        } else if (deliveryAvailable != null && deliveryAvailable.equalsIgnoreCase("1") && TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null))) {
            orderMode = "Delivery";
        }

        // The whole mode-specific setup is skipped when siteListData is null or empty. The screen
        // then keeps the visibility and highlights set earlier.
        if (siteListData != null && siteListData.size() > 0) {
            // Each branch sets orderType and puts the red drawable on the chosen mode only. Party
            // size shows only for dine in, the car field only for curbside, and address and fee
            // views only for delivery.
            if (orderMode.equalsIgnoreCase("Dine In")) {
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


                // Only "1" and "0" are handled. Any other stored value leaves curbside chosen
                // without setting orderType, the buttons or the layouts in this branch.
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

                    // Curbside stays the order type even though it is unavailable. "Let's eat" is
                    // disabled, and clearing both date flags also blocks the date picker below.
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


                // Delivery reloads the site rows for the current siteId from the local database.
                siteListData = map.getAddressDetails(siteId);
                deliveryTimerHeaderTxt.setVisibility(View.VISIBLE);
                deliveryMinimumText.setVisibility(View.VISIBLE);
                deliveredByText.setVisibility(View.VISIBLE);
                toggleForGroupOrderLayout.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);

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


                        if (fromAddressListFgrament) {
                            btnAddNewAddress.setText("Change\nAddress");
                            Bundle bundle = BjsApplication.Companion.getInstance().getAddress();
                            String selectedAddress = Objects.requireNonNull(bundle).getString("SelctedAddress");
                            String selectedCity = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                            String selectedState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                            String selectedStateStrRemoveAbb = Objects.requireNonNull(selectedState).split("-")[0];

                            // Unlike the address text set above, delivery mode puts a line break
                            // after the street.
                            selectedCity = selectedAddress + "," + "\n" + selectedCity + "," + " " + selectedStateStrRemoveAbb + " " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                            txtGetAddressDelivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("type"));
                            setDeliveryAddress(selectedCity, BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                        } else if (BjsApplication.Companion.getInstance().getLoyalityaddress() != null) {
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


                        // A loyalty user returning from the address list always sees the delivery
                        // address block, even if the branch above hid it.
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
        // Hour, year, month and day are captured once, when the view is created.
        hour = selectModeCalander.get(Calendar.HOUR_OF_DAY);
        year = selectModeCalander.get(Calendar.YEAR);
        month = selectModeCalander.get(Calendar.MONTH);
        day = selectModeCalander.get(Calendar.DAY_OF_MONTH);

        String mDisplayTime = getUserSelectedTime();

        Calendar now = Calendar.getInstance();
        orderDate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);

        // With no saved order date, today's date string is stored along with the display time. The
        // display time may itself be null here.
        if (orderDate == null) {
            orderDate = BjsUtility.Companion.getCurrentDateString();
            SharedPreferenceData.saveForSubmitOrder(mDisplayTime, orderDate, getActivity());
        }

        Date currentTime = new Date();

        try {
            // The saved date and time are joined and parsed together in "MM/dd/yy hh:mm aa" form.
            // If that moment has already passed, the stored date and time are cleared.
            if (mDisplayTime != null && orderDate != null) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.getDefault());
                currentTime = simpleDateFormat.parse(orderDate + " " + mDisplayTime);
                if (now.getTime().after(currentTime)) {
                    SharedPreferenceData.saveDateTime(null, null, getActivity());
                }
            }
        } catch (ParseException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Both a display time and an order date are needed to restore the saved date. Otherwise
        // the date comes from dateFromServer instead.
        if (mDisplayTime != null && orderDate != null) {
            //Set the label
            saveDate = orderDate;
            txtDate.setText(orderDate);
            mDisplaydate = orderDate.trim();
            now.setTime(currentTime);

            try {
                // These locals shadow the day and month fields. The fields still hold the calendar
                // values read above, with month counted from 0.
                String day = Integer.toString(this.day);
                String month = Integer.toString(this.month + 1);

                // For example, day 5 becomes "05". Day 10 and above keep the plain toString form.
                if (this.day < 10)
                    day = "0" + this.day; //Add 0 before dates 1 thru 9

                // Calendar month 2 turns the field into 3 and the string into "03". Month 9 is
                // left alone, and the string "10" from toString(month + 1) stands. Only in the
                // first case does the field itself become 1-based.
                if (this.month < 9) {
                    this.month = this.month + 1;
                    month = "0" + this.month; //Add 0 before months 1 thru 9
                }

                // A saved date containing "/" overrides all three parts, read in month, day, year
                // order. The year is taken exactly as written in the third piece.
                if (mDisplaydate != null && !mDisplaydate.isEmpty() && mDisplaydate.contains("/")) {
                    String[] splitDate = mDisplaydate.split("/");
                    month = splitDate[0];
                    day = splitDate[1];

                    year = Integer.parseInt(splitDate[2]);
                }

                // Month goes back to 0-based here, the way Calendar counts, so a string "03" is
                // passed as 2.
                populateSetDate(year, Integer.parseInt(month) - 1, Integer.parseInt(day));
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {
            try {
                dateFromServer();
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

        }


        // Load Seek bar in shared preference
        SharedPreferences getOrderAhead = SharedPreferenceData.getSaveOrderAhead(getActivity());
        seek = getOrderAhead.getString("seekbar", "1");


        // Load car model in shared preference
        String car = SharedPreferenceData.getCarModel(getActivity());
        mEdtCarmodel.setText(car);

        // Save date and time for every mode except delivery
        if (!orderMode.equalsIgnoreCase("Delivery"))
            saveDateTIME();
        // The date comes from the label text, and the time from the current selection.
        calculateDeliveryButton.setOnClickListener(view -> {

            String date1 = txtDate.getText().toString();
            String time = getCurrentlySelectedTime();

            // The checks run in this order, and the first one that matches shows its message. The
            // charge request goes out only when none match. A missing address blocks the request
            // only for logged-in users.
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

        toggleForGroupOrder.setOnClickListener(arg0 -> {
            try {
                if (toggleForGroupOrder.isChecked()) {
                    if (!GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen(getActivity())) {
                        displayGroupOrderInfoPopUp(getActivity());
                    }
                    // Only dine in, take out and curbside lock the history rows and store "ON".
                    // For delivery or an empty order type, the toggle stays checked, but history
                    // stays enabled and no status is saved.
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
                    // The group site is stored on every switch to on, whatever the current mode.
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

        // The keyboard is hidden first, when the activity is still attached, so it does not stay
        // up over the next screen.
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

        dateFromServer();

        // After a location change, an existing time picker is refreshed with the currently
        // selected date.
        if (isLocationChanged) {
            if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.refreshTime(BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.Companion.getInstance()));
            }
        }
        btuDate.setOnClickListener(v -> {
            // The picker opens only while both date flags are set. They are cleared when curbside
            // is chosen but not offered.
            if (mDateButton && mTimeButton) {
                BjsCustomDateFragment dateFragment = BjsCustomDateFragment.getInstance(txtDate.getText().toString());
                // The date picker reports its result back to this fragment as its target, under
                // request code 123.
                dateFragment.setTargetFragment(this, 123);
                dateFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "DatePicker");

            }
        });

        txtPhone.setOnClickListener(v -> {
            // Dialing needs a site phone number. Without one, a short toast is shown instead.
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

        if (seek != null) {
            if (!TextUtils.isEmpty(seek)) {
                txtSeekbar.setText(seek);

                // The stored value is the party size, counted from 1, while progress counts from
                // 0. For example, "4" gives progress 3, and the thumb shows progress + 1 = 4
                // again.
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

                // Evaluated left to right, so the int sum comes before the string join: progress 3
                // gives "4", not "31".
                seekbartext = seekBar.getProgress() + 1 + "";
                txtSeekbar.setText(seekbartext);
                // The party size is written out on every progress step and again on touch start
                // and stop, together with the shared static time, date and car values.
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

        // The stored party size is written back with null for time, date and car description.
        SharedPreferenceData.saveOrderahead(SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1"), null, null, null, getActivity());

        // "0" is the default and means there is no check-in waitlist id.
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

        // Assigned only after the whole view is set up, and replaced each time a view is created.
        sBjs_SelectModeFragmentInstance = this;

        return rootView;
    }

}
