/*
 * Builds a screen that creates a group order or edits one: it collects name, description, car
 * description, spending limit, order type, date and time, then opens the invite screen or posts
 * the changes through UpdateAsynchTask. onCreateView restores state from the arguments, shared
 * preferences and the local site database, fills the order-type spinner from the site's
 * availability flags and embeds a time-selection child fragment. The date lives in txtDate; the
 * time comes from that child once it is attached, else from preferences. Holiday rows drive
 * populateSetDate and handleHolidayDateTime, which set static flags and may move the date or time
 * that the two buttons check before acting.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.CustomSpinnerAdapterGroupOrder;
import com.quarinix.android.utils.CustomSpinnerAdapterTextView;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the date listener for the custom date dialog (onDateSelected), as the order-type
 * callback registered through setOrderTypeInterface (onOrderTypeSet) and as the time listener of
 * the embedded timer (onTimeSelected).
 */
public class GO_CreateGroup extends Fragment implements BjsCustomDateFragment.CustomDateSelectListener, OrderTypeInterface, BjsTimeListener {

    /**
     * java.util.logging logger; most caught exceptions in this class go here at INFO level with
     * the shared MESSAGE text rather than being rethrown.
     */
    private final Logger logger = Logger.getLogger(GO_CreateGroup.class.getName());

    private TextView txtDate;
    /**
     * Static, so every instance shares the value; it is set from groupCalender in onCreateView and
     * SelectDateFragment, and the date-restore blocks replace it with the year part of a saved
     * date string.
     */
    private static int year;
    /**
     * Zero-based month as Calendar returns it; the padding blocks in onCreateView also increment
     * it in place when it is below 9, so after one of those blocks it may hold the one-based
     * month.
     */
    private static int month;
    /**
     * Day of month from groupCalender; the local variable named day inside dateFromServer is a
     * separate weekday value and does not touch this field.
     */
    private static int day;
    /**
     * Spinner index chosen in create mode from the order-type rules and applied once with
     * setSelection; it starts at 0.
     */
    private int orderPosition;
    private Button btu_invites;
    /**
     * Static time string that onCreateView parses with the pattern hh:mm a; in create mode it is
     * set to the time read from the timer or from preferences.
     */
    private static String mSetTime;
    /**
     * Static; dateFromServer sets it to the first "::"-separated part of the site's timings for
     * the shown weekday, after BjsUtility formats it, and onCreateView compares it with the
     * selected time.
     */
    private static String timezoneTiming;
    private EditText editGroupName, editGroupDescription;
    private TextView dineInLimitTv;
    private ViewGroup timerHolderLayout;
    private Spinner orderTypeSpinner;
    private Calendar calendar;
    private Date setTime;
    /**
     * displayMonth, displayDay and displayYear are split from the edited order's date string and
     * seed SelectDateFragment's picker when txtDate holds no date.
     */
    private String displayMonth, displayDay, displayYear, bundleOrderType, dineInAvailable, takeOutAvailable;
    /**
     * Order-type label in spinner form such as "Dine In", "Take Out" or "Curbside";
     * UpdateAsynchTask rewrites it to the server form "Pickup" or "DineIn" before posting.
     */
    private String orderTypeMode;
    /**
     * spinnerClick gates the order-type listener: while false, a selection callback only sets it
     * true instead of treating the event as a mode change; onCreateView sets it true right after
     * registering the listener.
     */
    private boolean spinnerClick, isNewGroupOrder, editGroupOrder, isLocationChanged, isPreviouslySelectedDate;
    /**
     * Index into groupOrderList of the order being edited; it is passed back to the locator
     * fragment so that screen can return to the same order.
     */
    private int bundlePosition;
    /**
     * The order being edited, taken from groupOrderList at bundlePosition; its id is the key that
     * UpdateAsynchTask posts.
     */
    private GO_GetGroupOrderEntity groupEntity;
    /**
     * Used only in SelectDateFragment to cut the time of day off the picker's maximum date by
     * formatting and re-parsing.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy";
    private static final String TWO_DIGIT_DATE_FORMAT = "MM/dd/yy";
    /**
     * Static; populateSetDate stores month/day/four-digit-year here, and the holiday scan compares
     * this value with each holiday date.
     */
    private static String mDisplayableDate;
    /**
     * The three static flags start as "open"; populateSetDate sets all three to false when the
     * chosen date and time fall in a holiday closure and back to true otherwise.
     */
    private static boolean mLetsEat = true;
    /**
     * Checked first by the update button: false shows the holiday message instead of updating.
     */
    private static boolean mRestaurantClosedTime = true;
    /**
     * Starts false; edit mode, a Dine In selection and populateSetDate set it true. While false,
     * the update button shows a curbside-unavailable toast.
     */
    private static boolean mServiceNotWorking = false;
    /**
     * Alert text of the last holiday row that matched the shown date and site during
     * populateSetDate's scan.
     */
    private String mHolidayDescription;
    /**
     * Site id for the group order, read from the group-site preference; in edit mode the order's
     * own site replaces it unless the arguments say the site was changed.
     */
    private String mSiteId;
    /**
     * Holiday rows loaded from mHelper; refreshed on resume, in populateSetDate and before each
     * invite click.
     */
    private ArrayList<HolidayEntity> bjsHolidayList;
    /**
     * The GROUP_ORDER_LIST, FIRST_TIME_GROUP and EDIT_GROUP_ORDER keys are shared with the
     * arguments this fragment receives and the ones it hands to the locator fragment.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    private static final String GROUP_ORDER_LIST = "grouporderlist";
    private static final String FIRST_TIME_GROUP = "firsttimegroup";
    private static final String EDIT_GROUP_ORDER = "edit_group_order";
    /**
     * Mirror of the date last written to txtDate by the restore, reset and holiday paths.
     */
    private String saveDate;
    /**
     * Embedded timer created by initializeTimerLayout; methods that talk to it rebuild it through
     * initializeTimerLayout when it is still null.
     */
    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    /**
     * Snapshot of "now" taken once in onCreateView; it supplies today's year, month and day, and
     * the default weekday in dateFromServer.
     */
    private Calendar groupCalender;
    /**
     * Group order list received in the arguments; it is passed back unchanged to the locator
     * fragment so the edit context survives a location change.
     */
    private ArrayList<GO_GetGroupOrderEntity> groupOrderList;
    private EditText carDescriptionET;
    private String curbsideAvailable;
    /**
     * Set when a saved date is restored; dateFromServer consumes it once to take the weekday from
     * calendar instead of groupCalender, then clears it.
     */
    private boolean dateFlag;
    private String itemSelectedPosition;
    /**
     * Spending limit as sent to the server; "0" stands for the first adapter entry, and other
     * values are adapter labels such as "$25.00".
     */
    private String spinnerAmountValue = "0";
    private String groupCarDescription = "";
    private String groupName, groupDescription;
    /**
     * Site database opened by dateFromServer to look up the opening column for a weekday.
     */
    private BJSRestaurantDB openHelper;
    private String dayName = "";
    /**
     * Local database helper that provides the holiday list.
     */
    private BjsDBOpenHelper mHelper;
    /**
     * The single alert dialog showAlert may show; showAlert returns early while this dialog is
     * still visible.
     */
    private Dialog commonDialog;
    /**
     * Car description passed in the arguments; showCarDescriptionField copies it into the edit
     * text when it is not empty.
     */
    private String carDescription;
    /**
     * Saved order date string; onCreateView sets it to null when the date has already passed, so
     * later branches fall back to computing today's date.
     */
    private String orderDate;


    @Override
    public void onResume() {
        super.onResume();
        try {
            // When the shown date and time together already lie in the past, the date resets to
            // today, the timer is rebuilt with its time reset and the holiday list is fetched
            // again in the background.
            if (!txtDate.getText().toString().isEmpty() && !getCurrentlySelectedTime().isEmpty()
                    && BjsUtility.Companion.getDateFromString(txtDate.getText().toString(), getCurrentlySelectedTime()).before(new Date())) {
                saveDate = BjsUtility.Companion.getCurrentDateString();
                txtDate.setText(saveDate);
                initializeTimerLayout(true);
                //check for holidays on resume
                new GetBJsHolidayList(getActivity(), Boolean.FALSE).execute();
            }

            // When the helper reports that the shown date needs a reset, it is asked again with
            // today's date: if today also needs one, the date moves to tomorrow, otherwise to
            // today; the result is saved and the timer rebuilt.
            if (BjsDateTimeUtils.requiresDateReset(txtDate.getText().toString(), getCurrentlySelectedTime(), mSiteId)) {
                saveDate = BjsDateTimeUtils.requiresDateReset(BjsUtility.Companion.getCurrentDateString(), getCurrentlySelectedTime(), mSiteId) ? BjsUtility.Companion.getNextDayDateString() : BjsUtility.Companion.getCurrentDateString();
                txtDate.setText(saveDate);
                saveDateTIME();
                initializeTimerLayout(true);
            }

            // Reloaded on every resume so that the delayed check below sees holiday rows that were
            // refreshed while the screen was away.
            bjsHolidayList = mHelper.getAllHoliday();

            // Posted one second later on the main looper; getCurrentlySelectedTime reads the timer
            // only once it reports isAdded, which a fragment committed just above may not yet do
            // at this point.
            new Handler().postDelayed(() -> {
                if (bjsHolidayList != null) {
                    handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                }
            }, 1000L);
        } catch (Exception exception) {
            // Any failure here, including a null view before the layout exists, is logged and the
            // screen keeps its current values.
            logger.log(Level.INFO, MESSAGE, exception);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.go_creategroup, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Captured before any date logic so every "today" value used below comes from the same
        // instant.
        groupCalender = Calendar.getInstance();
        BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);


        LinearLayout selectedLocationLayout = (LinearLayout) rootView.findViewById(R.id.selected_location_layout);
        LinearLayout orderLayout = (LinearLayout) rootView.findViewById(R.id.order_layout);

        TextView selectedLocationTitleTv = (TextView) rootView.findViewById(R.id.selected_location);
        TextView orderTitleTv = (TextView) rootView.findViewById(R.id.order_type);
        TextView creategroupTitleTv = (TextView) rootView.findViewById(R.id.txt_creatgroup);

        btu_invites = (Button) rootView.findViewById(R.id.btu_invites);
        Button updateDetails = (Button) rootView.findViewById(R.id.btu_update);
        txtDate = (TextView) rootView.findViewById(R.id.txt_date);
        TextView selectDateTv = (TextView) rootView.findViewById(R.id.text_select_date);
        TextView amounttitleTv = (TextView) rootView.findViewById(R.id.txt_limit);
        TextView groupDescriptionTitleTv = (TextView) rootView.findViewById(R.id.textView2);
        TextView carDescriptionTitleTv = (TextView) rootView.findViewById(R.id.textView3);
        ImageView restaurantLocationIV = (ImageView) rootView.findViewById(R.id.img_resturant);
        TextView restaurantLocationTv = (TextView) rootView.findViewById(R.id.txt_address);
        dineInLimitTv = (TextView) rootView.findViewById(R.id.txt_limitedfordinin);
        dineInLimitTv.setVisibility(View.GONE);
        editGroupName = (EditText) rootView.findViewById(R.id.edt_groupname);
        editGroupDescription = (EditText) rootView.findViewById(R.id.edt_groupdescription);
        carDescriptionET = (EditText) rootView.findViewById(R.id.edt_curbside_car_description);

        // Null when no group site was saved, in which case the address lookup below is skipped.
        mSiteId = GroupOrderSharedPreference.getsaveGroupSite(getActivity()).getString("SITE_ID_FOR_GROUP_ORDER", null);
        // Opened once here and reused by the address lookups in the argument branches further
        // down.
        BJSRestaurantDB restaurantDB = new BJSRestaurantDB(getActivity());
        restaurantDB.open();
        if (mSiteId != null && mSiteId.length() > 0) {
            // The first SiteEntity row gives the city and state for the header and the three
            // availability flags, which are copied to shared preferences because the spinner setup
            // and initializeTimerLayout read availability from there.
            List aList = restaurantDB.getAddressDetails(mSiteId);

            if (aList != null) {
                try {
                    if (aList.size() > 0) {
                        restaurantLocationTv.setText(((SiteEntity) aList.get(0)).getCity() + ", " + ((SiteEntity) aList.get(0)).getState());
                        dineInAvailable = ((SiteEntity) aList.get(0)).getDineInAvailable();
                        takeOutAvailable = ((SiteEntity) aList.get(0)).getPickupAvailable();
                        curbsideAvailable = ((SiteEntity) aList.get(0)).getCurbsideAvailable();
                        SharedPreferenceData.saveDineIn(((SiteEntity) aList.get(0)).getDineInAvailable(), getActivity());
                        SharedPreferenceData.saveTakeOut(((SiteEntity) aList.get(0)).getPickupAvailable(), getActivity());
                        SharedPreferenceData.saveCurbside(((SiteEntity) aList.get(0)).getCurbsideAvailable(), getActivity());
                    }
                } catch (Exception e) {

                    logger.log(Level.INFO, MESSAGE, e);

                }
            }
        }

        timerHolderLayout = rootView.findViewById(R.id.timerHolderLayout);
        // Built early so the timer exists before the restore logic calls getCurrentlySelectedTime;
        // until the child is attached, that call still falls back to the saved preference.
        initializeTimerLayout(false);

        // Saved time and date of an earlier group-order session; in edit mode both are replaced by
        // the edited order's values.
        String orderTimeInAMPM = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("ordertime", null);
        orderDate = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("orderdate", null);

        // Read again from the same key, so the site id matches the preference even if the earlier
        // block changed nothing.
        mSiteId = GroupOrderSharedPreference.getsaveGroupSite(getActivity()).getString("SITE_ID_FOR_GROUP_ORDER", null);

        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "georgiai.ttf");
        Typeface fontTypeBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface fontType5 = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Light.ttf");

        btu_invites.setTypeface(fontTypeBold);
        updateDetails.setTypeface(fontTypeBold);

        txtDate.setTypeface(typeFace);
        selectDateTv.setTypeface(typeFace);
        amounttitleTv.setTypeface(fontTypeBold);
        groupDescriptionTitleTv.setTypeface(typeFace);
        carDescriptionTitleTv.setTypeface(typeFace);
        restaurantLocationTv.setTypeface(fontType5);
        editGroupName.setTypeface(typeFace);
        editGroupDescription.setTypeface(typeFace);
        selectedLocationTitleTv.setTypeface(fontTypeBold);
        orderTitleTv.setTypeface(fontTypeBold);
        creategroupTitleTv.setTypeface(fontTypeBold);
        // Hint markup puts a red superscript asterisk after the label to mark the field as
        // required.
        editGroupName.setHint(Html.fromHtml("Group Name" + "<font color='#FF0000'><sup>*</sup></font>"));

        orderTypeSpinner = (Spinner) rootView.findViewById(R.id.mode_spinner);
        txtDate.setTypeface(typeFace);
        selectDateTv.setTypeface(typeFace);

        // Arguments from the locator screen: whether the location changed, which later triggers a
        // timer refresh, and a car description to prefill.
        Bundle loc = getArguments();
        if (loc != null) {
            isLocationChanged = loc.getBoolean("LocationChangedFlagFromGroupOrder");
            carDescription = loc.getString("CarDescription");
        }

        // Opens the locator screen with the group context: edit mode sets FIRST_TIME_GROUP false
        // and EDIT_GROUP_ORDER true, create mode only FIRST_TIME_GROUP true. The list, position
        // and typed name go along so the screen can come back, and the back stack keeps this
        // screen.
        selectedLocationLayout.setOnClickListener(v -> {
            Fragment locationFragment;
            locationFragment = new BjsLocatorFragment();
            Bundle info = new Bundle();

            if (editGroupOrder) {
                info.putBoolean(FIRST_TIME_GROUP, Boolean.FALSE);
                info.putBoolean(EDIT_GROUP_ORDER, Boolean.TRUE);
            } else {
                info.putBoolean(FIRST_TIME_GROUP, Boolean.TRUE);
            }

            info.putParcelableArrayList(GROUP_ORDER_LIST, groupOrderList);
            info.putBoolean("IS_FROM_GROUP_ORDER", true);
            info.putInt("pos", bundlePosition);
            info.putString("GroupOrderName", editGroupName.getText().toString());
            locationFragment.setArguments(info);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, locationFragment, "locatorfragment")
                    .addToBackStack("locatorfragment")
                    .commit();
        });
        // restore the saved group name and description
        String spinnerWithSelectedPos = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("group_name", null);
        String editTextDataValue = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("group_description", null);
        String editTextDataValue1 = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("GOCarDescription", null);

        // Restores name and description when both keys exist and at least one of them is
        // non-empty.
        if (spinnerWithSelectedPos != null && editTextDataValue != null && (!spinnerWithSelectedPos.equalsIgnoreCase("") || !editTextDataValue.equalsIgnoreCase(""))) {
            editGroupName.setText(spinnerWithSelectedPos);
            editGroupDescription.setText(editTextDataValue);
        }

        // Same guard shape, pairing the saved name with the saved car description instead of the
        // description.
        if (spinnerWithSelectedPos != null && editTextDataValue != null && (!spinnerWithSelectedPos.equalsIgnoreCase("") || !editTextDataValue1.equalsIgnoreCase(""))) {
            editGroupName.setText(spinnerWithSelectedPos);
            carDescriptionET.setText(editTextDataValue1);
        }

        // openHelper serves dateFromServer's weekday lookups and mHelper the holiday rows; both
        // must exist before populateSetDate or dateFromServer run further down.
        openHelper = new BJSRestaurantDB(getActivity());
        mHelper = new BjsDBOpenHelper(getActivity(), null);
        mHelper.getAllHoliday();

        Spinner amountLimitSpinner = (Spinner) rootView.findViewById(R.id.spinner_amountlimit);
        SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteaddress", null);
        SharedPreferenceData.getCurbside(getActivity()).getString("curbside", null);

        // Limit labels from resources; the first entry is treated as "no limit" by the listener
        // and sent as "0".
        final String[] group_amount_limit = getResources().getStringArray(R.array.amount_limit);
        CustomSpinnerAdapterGroupOrder aa = new CustomSpinnerAdapterGroupOrder(getActivity(),
                R.layout.custom_spinner_textview_grouporder, group_amount_limit);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amountLimitSpinner.setAdapter(aa);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            boolean changedSite = bundle.getBoolean("changedSite");
            // isNewOrder defaults to false; when true, create mode later forces today's date
            // instead of a saved one.
            isNewGroupOrder = bundle.getBoolean("isNewOrder", false);
            editGroupOrder = bundle.getBoolean(EDIT_GROUP_ORDER);
            groupOrderList = bundle.getParcelableArrayList(GROUP_ORDER_LIST);
            bundlePosition = bundle.getInt("pos");
            if (editGroupOrder) {
                // Static flag reset to true so a value left by another instance does not stop the
                // update button at the curbside check.
                mServiceNotWorking = true;
                if (groupOrderList != null && !groupOrderList.isEmpty()) {
                    creategroupTitleTv.setText("Edit Group Order");
                    updateDetails.setText("Update Details");
                    btu_invites.setVisibility(View.GONE);
                    // bundlePosition is expected to be a valid index into the non-empty list.
                    groupEntity = groupOrderList.get(bundlePosition);
                    if (groupEntity != null) {
                        orderTypeMode = groupEntity.getGOType();
                        if (orderTypeMode != null) {
                            // The server's "Pickup" or "Pick up" type is mapped to the spinner
                            // label "Take Out" so the availability rules below recognise it.
                            if (orderTypeMode.equalsIgnoreCase("Pickup") || orderTypeMode.equalsIgnoreCase("Pick up")) {
                                orderTypeMode = "Take Out";
                            }
                        }
                        if (groupEntity.getGOName().length() > 0) {
                            editGroupName.setHint("");
                            editGroupName.setText(groupEntity.getGOName());
                        }


                        editGroupDescription.setText(groupEntity.getGODesc());

                        if (carDescriptionET != null && !TextUtils.isEmpty(groupEntity.getGOCarDescription())) {
                            carDescriptionET.setText(groupEntity.getGOCarDescription());
                        }

                        // Only limits containing a dot are mapped: "25.00" gives "$25", which
                        // getAdapterPositionByName turns into "$25.00"; a "0" integer part looks
                        // up "No Limit", and any label that is not found leaves position 0.
                        if (groupEntity.getGOLimit().contains("."))
                            try {
                                final String[] arr1 = groupEntity.getGOLimit().split("\\.");
                                if (!arr1[0].equalsIgnoreCase("0"))
                                    amountLimitSpinner.setSelection(getAdapterPositionByName(aa, "$" + arr1[0]));
                                else
                                    amountLimitSpinner.setSelection(getAdapterPositionByName(aa, "No Limit"));
                            } catch (Exception e) {
                                logger.log(Level.INFO, MESSAGE, e);
                            }

                        // GODateTime is split on spaces into date, time and meridiem; for a time
                        // part "07:30:00" with "PM" the stored time becomes "07:30PM", with
                        // seconds dropped and no space before the meridiem.
                        if (groupEntity.getGODateTime() != null && !groupEntity.getGODateTime().isEmpty()) {
                            String[] groupOrderSplit = groupEntity.getGODateTime().split(" ");
                            if (groupOrderSplit.length >= 2) {
                                String strDate = groupOrderSplit[0];

                                if (strDate != null && !strDate.isEmpty()
                                        && strDate.contains("/")) {
                                    // The three date parts seed SelectDateFragment's picker for an
                                    // edited order when txtDate holds no date.
                                    String[] strArrayDate = strDate.split("/");
                                    displayMonth = strArrayDate[0].trim();
                                    displayDay = strArrayDate[1].trim();
                                    displayYear = strArrayDate[2].trim();
                                }
                                String strTime = groupOrderSplit[1];
                                String strAMPM = groupOrderSplit[2];
                                if (strTime != null && !strTime.isEmpty()
                                        && strTime.contains(":")) {
                                    String[] strArrayTime = strTime.split(":");
                                    if (strArrayTime.length >= 3) {
                                        // Only applied when the time has hours, minutes and
                                        // seconds; a shorter time keeps the value read from
                                        // preferences.
                                        orderTimeInAMPM = strArrayTime[0] + ":" + strArrayTime[1] + strAMPM;
                                    }
                                }
                                // The order's own date replaces the saved preference date, so the
                                // restore logic below shows the edited order's date.
                                orderDate = strDate;
                            }
                        }

                        // Unless the locator reported a site change, the order keeps its original
                        // site.
                        if (!changedSite) {
                            if (groupEntity.getSiteId() != null && groupEntity.getSiteId().length() > 0) {
                                mSiteId = groupEntity.getSiteId();
                            }
                        }

                        // Update path for edit mode: the name is required, then date and time are
                        // validated for the site and mode, then the static flags are checked in a
                        // fixed order before the update is sent.
                        updateDetails.setOnClickListener(v -> {
                            groupName = editGroupName.getText().toString();

                            boolean is12Hour = true, isAheadOrder = true, isTimeValidForSite;
                            int minAheadTime = 0;
                            // Registers this fragment as the order-type callback, so
                            // onOrderTypeSet runs when the shared utility reports an order type.
                            BjsUtility.Companion.getInstance().setOrderTypeInterface(GO_CreateGroup.this, "0", curbsideAvailable);
                            if (groupName.equals("")) {
                                Toast.makeText(getActivity(),
                                        "Enter the Group Name", Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                // Validation uses 12-hour times, zero minimum lead minutes and the
                                // order-ahead flag; the null argument is passed through as given.
                                isTimeValidForSite = BjsTimeValidator.isSelectedDateTimeValid(getActivity(), getCurrentlySelectedDate(), getCurrentlySelectedTime(), orderTypeMode, mSiteId, null, is12Hour, minAheadTime, isAheadOrder);
                                // An invalid date or time sends nothing; the holiday logic may
                                // move the date or time and the timer is refreshed for the current
                                // date.
                                if (!isTimeValidForSite) {

                                    if (bjsHolidayList != null) {
                                        handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                                    }

                                    if (bjsTimeSelectionFragment != null) {
                                        bjsTimeSelectionFragment.refreshTime(getCurrentlySelectedDate());
                                    }
                                } else if (!mRestaurantClosedTime) {
                                    display_holiday_message(mHolidayDescription);
                                } else if (!mServiceNotWorking) {
                                    Toast.makeText(getActivity(),
                                            "Curbside service not available at the restaurant selected", Toast.LENGTH_LONG)
                                            .show();
                                } else if (!mLetsEat) {
                                    Toast.makeText(getActivity(),
                                            "Curbside is not available today", Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    groupDescription = editGroupDescription.getText().toString();

                                    // An empty car description leaves groupCarDescription at its
                                    // previous value, "" unless an earlier click filled it.
                                    if (!TextUtils.isEmpty(carDescriptionET.getText().toString())) {
                                        groupCarDescription = carDescriptionET.getText().toString();
                                    }
                                    // When the chosen time conflicts with the restaurant's opening
                                    // time, the alert is shown with showUpdateDialog true, so its
                                    // OK button calls updateGroupOrder; otherwise the update
                                    // starts at once.
                                    if (Utility.INSTANCE.checkRestaurantOpeningTime(getCurrentlySelectedDate(), getCurrentlySelectedTime(), orderTypeMode, mSiteId)) {
                                        showAlert(String.format(getActivity().getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity(), true);
                                    } else {
                                        updateGroupOrder();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Edit was requested but the list is empty, so the screen falls back to the
                    // create layout with the group-mode preference as its order type.
                    if (!changedSite && groupEntity != null) {
                        if (groupEntity.getSiteId() != null && groupEntity.getSiteId().length() > 0) {
                            mSiteId = groupEntity.getSiteId();
                        }
                    }

                    if (mSiteId != null && mSiteId.length() > 0) {
                        List aList = restaurantDB.getAddressDetails(mSiteId);
                        if (aList != null) {
                            try {
                                if (aList.size() > 0) {
                                    restaurantLocationTv.setText(((SiteEntity) aList.get(0)).getCity() + ", " + ((SiteEntity) aList.get(0)).getState());
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, MESSAGE, e);

                            }
                        }
                    }
                    orderTypeMode = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
                    creategroupTitleTv.setText("CREATE GROUP ORDER");
                    updateDetails.setVisibility(View.GONE);
                    btu_invites.setText("Invite Participants");

                }
            } else {
                // Arguments present without edit mode: the create layout is shown and the order
                // type comes from the group-mode preference.
                if (mSiteId != null && mSiteId.length() > 0) {
                    List aList = restaurantDB.getAddressDetails(mSiteId);
                    if (aList != null) {
                        try {
                            if (aList.size() > 0) {
                                restaurantLocationTv.setText(((SiteEntity) aList.get(0)).getCity() + ", " + ((SiteEntity) aList.get(0)).getState());
                            }
                        } catch (Exception e) {
                            logger.log(Level.INFO, MESSAGE, e);
                        }
                    }

                }
                orderTypeMode = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
                creategroupTitleTv.setText("CREATE GROUP ORDER");
                updateDetails.setVisibility(View.GONE);
                btu_invites.setText("Invite Participants");

            }
            // Order type passed by the caller; create mode later gives it priority over
            // orderTypeMode when choosing the spinner row.
            bundleOrderType = bundle.getString("ordertype");
        } else if (mSiteId != null && mSiteId.length() > 0) {
            List aList = restaurantDB.getAddressDetails(mSiteId);
            if (aList != null) {
                try {
                    if (aList.size() > 0) {
                        restaurantLocationTv.setText(((SiteEntity) aList.get(0)).getCity() + ", " + ((SiteEntity) aList.get(0)).getState());

                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            }

            // When BjsSelectModeFragment.comeformlets_eat is "1" the order type comes from the
            // general mode-select preference, otherwise from the group-order mode preference.
            if (BjsSelectModeFragment.comeformlets_eat != null && BjsSelectModeFragment.comeformlets_eat.equalsIgnoreCase("1")) {
                orderTypeMode = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null);

            } else {
                orderTypeMode = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
            }
            creategroupTitleTv.setText("CREATE GROUP ORDER");
            updateDetails.setVisibility(View.GONE);
            btu_invites.setText("Invite Participants");

        } else {

            if (BjsSelectModeFragment.comeformlets_eat != null && BjsSelectModeFragment.comeformlets_eat.equalsIgnoreCase("1")) {
                orderTypeMode = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null);

            } else {
                orderTypeMode = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
            }
            creategroupTitleTv.setText("CREATE GROUP ORDER");
            updateDetails.setVisibility(View.GONE);
            btu_invites.setText("Invite Participants");

        }


        // Entries are added in the fixed order Dine In, Take Out, Curbside and only when the flag
        // is "1", so an entry's index depends on which earlier entries exist; the position rules
        // below follow from this.
        ArrayList<String> spinnerArrayList = new ArrayList<>();

        // Re-read from preferences with defaults "0", "0" and "", replacing the values taken from
        // the site row earlier.
        dineInAvailable = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
        takeOutAvailable = SharedPreferenceData.getTakeOut(getActivity()).getString("takeout", "0");
        curbsideAvailable = SharedPreferenceData.getCurbside(getActivity()).getString("curbside", "");

        if (!TextUtils.isEmpty(dineInAvailable)) {
            if (dineInAvailable.equals("1")) {
                spinnerArrayList.add("Dine In");
            }
        }
        if (!TextUtils.isEmpty(takeOutAvailable)) {
            if (takeOutAvailable.equals("1")) {
                spinnerArrayList.add("Take Out");
            }
        }
        if (!TextUtils.isEmpty(curbsideAvailable)) {
            if (curbsideAvailable.equals("1")) {
                spinnerArrayList.add("Curbside");
            }
        }

        CustomSpinnerAdapterTextView customSpinnerAdapterTextView = new CustomSpinnerAdapterTextView(getActivity(),
                R.layout.customize_simple_spinner_item, spinnerArrayList);
        customSpinnerAdapterTextView.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderTypeSpinner.setAdapter(customSpinnerAdapterTextView);

        try {

            if (orderTypeMode != null) {

                // A mode the site does not offer is swapped for an offered one in a fixed order;
                // for example, "Take Out" with takeout "0" and dinein "1" becomes "Dine In", and
                // curbside is tried only when dine-in is off.
                if (orderTypeMode.equalsIgnoreCase("Take Out") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("0")) {
                    if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                        orderTypeMode = "Dine In";
                    } else if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                        orderTypeMode = "Curbside";
                    }
                } else if (orderTypeMode.equalsIgnoreCase("Dine In") && !TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0")) {
                    if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                        orderTypeMode = "Take Out";
                    } else if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                        orderTypeMode = "Curbside";
                    }
                } else if (orderTypeMode.equalsIgnoreCase("Curbside") && !TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("0")) {
                    if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                        orderTypeMode = "Dine In";
                    } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                        orderTypeMode = "Take Out";
                    }
                }

                // Row index by mode: Dine In is always 0; Take Out is 1 when Dine In exists, else
                // 0; Curbside is 2 with both others, 0 with neither, else 1. For example, flags
                // dinein "0", takeout "1", curbside "1" give the list [Take Out, Curbside], so
                // Curbside is 1.
                if (orderTypeMode.equalsIgnoreCase("Dine In") || orderTypeMode.equalsIgnoreCase("DineIn")) {
                    if (!TextUtils.isEmpty(dineInAvailable)) {
                        if (dineInAvailable.equals("1")) {
                            // Passing false as the second argument skips the selection animation;
                            // the index is also saved with the mode so later screens restore the
                            // same row.
                            orderTypeSpinner.setSelection(0, false);
                            GroupOrderSharedPreference.savegroupmode("DineIn", "0", getActivity());
                            dineInLimitTv.setVisibility(View.GONE);
                        }
                    }
                } else if (orderTypeMode.equalsIgnoreCase("Take Out")) {
                    if (!TextUtils.isEmpty(takeOutAvailable)) {
                        if (takeOutAvailable.equals("1")) {
                            if (!TextUtils.isEmpty(dineInAvailable)) {
                                if (dineInAvailable.equals("1")) {
                                    orderTypeSpinner.setSelection(1, false);
                                    GroupOrderSharedPreference.savegroupmode("Take Out", "1", getActivity());
                                } else {
                                    orderTypeSpinner.setSelection(0, false);
                                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                                }
                            } else {
                                orderTypeSpinner.setSelection(0, false);
                                GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                            }
                            orderTypeMode = "Take Out";
                            dineInLimitTv.setVisibility(View.GONE);
                        }
                    }
                } else if (orderTypeMode.equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(curbsideAvailable)) {
                        if (curbsideAvailable.equals("1")) {
                            if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                                orderTypeSpinner.setSelection(2, false);
                                GroupOrderSharedPreference.savegroupmode("Curbside", "2", getActivity());
                            } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0") && !TextUtils.isEmpty(takeOutAvailable)
                                    && takeOutAvailable.equals("0")) {
                                orderTypeSpinner.setSelection(0, false);
                                GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                            } else {
                                orderTypeSpinner.setSelection(1, false);
                                GroupOrderSharedPreference.savegroupmode("Curbside", "1", getActivity());
                            }
                            showCarDescriptionField();
                            orderTypeMode = "Curbside";
                            dineInLimitTv.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                orderTypeMode = "Dine In";
            } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                orderTypeMode = "Take Out";
            } else {
                if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                    orderTypeMode = "Curbside";
                }
                showCarDescriptionField();
            }
            // Create mode only: a caller-supplied order type decides first, otherwise the resolved
            // orderTypeMode, and orderPosition follows the same index rules as above.
            if (!editGroupOrder) {
                if (bundleOrderType != null && bundleOrderType.length() > 0) {
                    if (bundleOrderType.equalsIgnoreCase("Dine In") || bundleOrderType.equalsIgnoreCase("DineIn")) {
                        orderPosition = 0;
                        GroupOrderSharedPreference.savegroupmode("DineIn", "0", getActivity());
                        dineInLimitTv.setVisibility(View.GONE);
                    } else if (bundleOrderType.equalsIgnoreCase("Take Out")) {
                        orderTypeMode = "Take Out";
                        dineInLimitTv.setVisibility(View.GONE);
                    } else if (bundleOrderType.equalsIgnoreCase("Curbside")) {
                        orderTypeMode = "Curbside";
                        showCarDescriptionField();
                        dineInLimitTv.setVisibility(View.GONE);
                    }

                } else if (orderTypeMode != null && orderTypeMode.length() > 0) {
                    if ((orderTypeMode.equalsIgnoreCase("Dine In") || orderTypeMode.equalsIgnoreCase("DineIn"))
                            && !TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                        orderPosition = 0;
                        GroupOrderSharedPreference.savegroupmode("DineIn", "0", getActivity());
                        dineInLimitTv.setVisibility(View.GONE);
                    } else if (orderTypeMode.equalsIgnoreCase("Take Out")) {
                        if (!TextUtils.isEmpty(takeOutAvailable)) {
                            if (takeOutAvailable.equals("1")) {
                                if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                                    GroupOrderSharedPreference.savegroupmode("Take Out", "1", getActivity());
                                    orderPosition = 1;
                                } else {
                                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                                    orderPosition = 0;
                                }
                                dineInLimitTv.setVisibility(View.GONE);
                            }
                        }
                    } else if (orderTypeMode.equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(curbsideAvailable)) {
                            if (curbsideAvailable.equals("1")) {
                                if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                                    GroupOrderSharedPreference.savegroupmode("Curbside", "2", getActivity());
                                    orderPosition = 2;
                                } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("0")) {
                                    GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                                    orderPosition = 0;
                                } else {
                                    GroupOrderSharedPreference.savegroupmode("Curbside", "1", getActivity());
                                    orderPosition = 1;
                                }

                                showCarDescriptionField();
                                dineInLimitTv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                orderTypeSpinner.setSelection(orderPosition, false);
                String strSavePosition;
                // The saved row index comes from the same preference that supplied the mode,
                // chosen by the comeformlets_eat flag.
                if (BjsSelectModeFragment.comeformlets_eat != null) {
                    if (BjsSelectModeFragment.comeformlets_eat.equalsIgnoreCase("1")) {
                        strSavePosition = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("position", null);
                    } else {
                        strSavePosition = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("position", null);
                    }


                } else {
                    strSavePosition = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("position", null);
                }

                // The saved index is used only while no mode could be resolved; a saved 3 maps to
                // row 0. A non-numeric string throws NumberFormatException, which the catch below
                // logs.
                if (strSavePosition != null) {
                    if (orderTypeMode == null) {
                        int selectedPosition = Integer.parseInt(strSavePosition);
                        if (selectedPosition == 3) {
                            orderTypeSpinner.setSelection(0, false);
                        } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                            orderTypeSpinner.setSelection(selectedPosition, false);
                        } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                            orderTypeSpinner.setSelection(selectedPosition, false);
                        } else {
                            orderTypeSpinner.setSelection(0, false);
                        }
                    }

                }


            }
        } catch (NumberFormatException nfe) {
            logger.log(Level.INFO, MESSAGE, nfe);
        }

        // Tapping anywhere on the order row opens the spinner's drop-down.
        orderLayout.setOnClickListener(v -> {
            orderTypeSpinner.performClick();
        });

        orderTypeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position,
                            long id) {
                        // Every callback saves the label and index to the mode-select preference
                        // and tells the timer about the type before the spinnerClick gate is
                        // checked.
                        String value = parent.getItemAtPosition(position).toString();
                        SharedPreferenceData.saveModeSelect(value, String.valueOf(position), getActivity());

                        handleOrderTypeChange(value);
                        if (spinnerClick) {

                            switch (value) {

                                case "Dine In":
                                case "DineIn":
                                    orderTypeMode = "Dine In";
                                    itemSelectedPosition = String.valueOf(position);
                                    if (carDescriptionET != null) {
                                        carDescriptionET.setVisibility(View.GONE);
                                    }
                                    // Only a Dine In selection sets mServiceNotWorking back to
                                    // true; the other cases leave it unchanged.
                                    mServiceNotWorking = true;
                                    btu_invites.setClickable(true);
                                    btu_invites.setEnabled(true);
                                    // Resets calendar to the current instant, so a weekday taken
                                    // from it later reflects now rather than a restored date.
                                    setCurrentDateTime();
                                    GroupOrderSharedPreference.savegroupmode(orderTypeMode, itemSelectedPosition, getActivity());
                                    dineInLimitTv.setVisibility(View.GONE);
                                    break;

                                case "Take Out":
                                    orderTypeMode = "Take Out";
                                    if (carDescriptionET != null) {
                                        carDescriptionET.setVisibility(View.GONE);
                                    }
                                    btu_invites.setClickable(true);
                                    btu_invites.setEnabled(true);
                                    itemSelectedPosition = String.valueOf(position);
                                    setCurrentDateTime();
                                    GroupOrderSharedPreference.savegroupmode(orderTypeMode, String.valueOf(position), getActivity());
                                    dineInLimitTv.setVisibility(View.GONE);
                                    break;

                                case "Curbside":
                                    orderTypeMode = "Curbside";
                                    if (carDescriptionET != null) {
                                        carDescriptionET.setVisibility(View.VISIBLE);
                                    }
                                    btu_invites.setClickable(true);
                                    btu_invites.setEnabled(true);
                                    itemSelectedPosition = String.valueOf(position);
                                    setCurrentDateTime();
                                    GroupOrderSharedPreference.savegroupmode(orderTypeMode, String.valueOf(position), getActivity());
                                    dineInLimitTv.setVisibility(View.GONE);
                                    break;

                                default:
                                    break;

                            }
                            // Shown for every callback that passes the spinnerClick gate, whatever
                            // the label.
                            Toast.makeText(getActivity(), "You have changed the mode", Toast.LENGTH_SHORT).show();
                        } else {
                            spinnerClick = true;
                        }
                        SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", null);


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // Set right after the listener is registered, so the listener's first callback is already
        // treated as a mode change.
        spinnerClick = true;

        ImageView selectDate = (ImageView) rootView
                .findViewById(R.id.btu_date_group);


        // Today's parts from the snapshot; month is zero-based here.
        year = groupCalender.get(Calendar.YEAR);
        month = groupCalender.get(Calendar.MONTH);
        day = groupCalender.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        Date orderSetTimeDate = new Date();
        // Create mode: a saved date and time that parse with the pattern MM/dd/yy hh:mm a and
        // already lie in the past are cleared from preferences and locals, so the screen falls
        // back to today.
        if (!editGroupOrder) {
            if (orderTimeInAMPM != null) {
                try {
                    if (orderDate != null) {
                        SimpleDateFormat ssdf = new SimpleDateFormat(
                                "MM/dd/yy hh:mm a", Locale.getDefault());
                        orderSetTimeDate = ssdf.parse(orderDate.trim() + " " + BjsUtility.Companion.getFormattedTime(orderTimeInAMPM.toLowerCase()));
                        if (calendar.getTime().after(orderSetTimeDate)) {
                            SharedPreferenceData.saveDateTime(null, null, getActivity());
                            orderDate = null;
                            orderTimeInAMPM = null;
                        }
                    }
                } catch (ParseException e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            }
        }

        // Time read before the restore branches; it comes from the timer once attached, otherwise
        // from the saved preference.
        String value = getCurrentlySelectedTime();
        if (editGroupOrder) {
            // The comparison is per day: now is formatted with MM/dd/yy and parsed back, which
            // drops the time of day, so a saved date of today is kept and only earlier dates are
            // cleared.
            if (orderDate != null) {
                try {
                    SimpleDateFormat reqFormat = new SimpleDateFormat(
                            "MM/dd/yy", Locale.getDefault());
                    Date currDate = Calendar.getInstance().getTime();
                    String currDateValue = reqFormat.format(currDate);
                    Date setDate = reqFormat.parse(orderDate);
                    currDate = reqFormat.parse(currDateValue);
                    if (setDate.before(currDate)) {
                        orderDate = null;
                    }
                } catch (ParseException e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            }

            // With both a saved date and time, the date is shown as is and populateSetDate runs on
            // its parts, which also checks holidays for that day.
            if (orderTimeInAMPM != null && orderDate != null) {
                dateFlag = true;
                saveDate = orderDate;
                txtDate.setText(orderDate);
                mDisplayableDate = orderDate;

                calendar.setTime(orderSetTimeDate);
                String monthVal, daVal;

                try {
                    // Zero padding of the day and month; for month index 2 this gives "03" and
                    // also increments the static month to 3.
                    daVal = Integer.toString(day);
                    monthVal = Integer.toString(month + 1);
                    if (day < 10) {
                        String dayVal = "0" + day;
                        daVal = dayVal;
                    }
                    if (month < 9) {
                        int m = month + 1;
                        monthVal = "0" + m;
                        month = month + 1;
                    }

                    // When the saved date contains slashes its parts replace the padded values; a
                    // two-digit year stays two digits and populateSetDate keeps it, because it
                    // only shortens four-digit years.
                    if (mDisplayableDate != null && !mDisplayableDate.isEmpty()
                            && mDisplayableDate.contains("/")) {
                        String[] strArrayDate = mDisplayableDate.split("/");
                        monthVal = strArrayDate[0];
                        daVal = strArrayDate[1];
                        year = Integer.parseInt(strArrayDate[2]);
                    }
                    populateSetDate(Integer.parseInt(year + ""),
                            Integer.parseInt(monthVal) - 1, Integer.parseInt(daVal));


                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            } else {
                try {
                    // Fills timezoneTiming for the chosen weekday before it is parsed below.
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }


                DateFormat sdf1 = new SimpleDateFormat(
                        "hh:mm a", Locale.getDefault());

                try {

                    // A null mSetTime or timezoneTiming throws here; the multi-catch below logs it
                    // and populateSetDate is then skipped.
                    setTime = sdf1.parse(mSetTime);

                    Date timeZone = sdf1.parse(timezoneTiming);

                    Date c = sdf1.parse(value);


                    Calendar openTime = Calendar.getInstance();
                    Calendar closeTime = Calendar.getInstance();
                    openTime.setTime(setTime);
                    closeTime.setTime(c);

                    String monthVal, daVal;

                    daVal = Integer.toString(day);
                    monthVal = Integer.toString(month + 1);
                    if (day < 10) {
                        String dayVal = "0" + day;
                        daVal = dayVal;
                    }
                    if (month < 9) {
                        int m = month + 1;
                        monthVal = "0" + m;
                        month = month + 1;
                    }

                    // Both branches show today's date with a trailing space; when timezoneTiming
                    // lies before the selected time, the closed and service flags are also set to
                    // true.
                    if (timeZone.before(c)) {
                        txtDate.setText(monthVal + "/" + daVal + "/" + year + " ");
                        saveDate = txtDate.getText().toString();
                        mRestaurantClosedTime = true;
                        mServiceNotWorking = true;
                    } else {
                        txtDate.setText(monthVal + "/" + daVal + "/" + year + " ");
                        saveDate = txtDate.getText().toString();
                    }

                    populateSetDate(Integer.parseInt(year + ""),
                            Integer.parseInt(monthVal) - 1, Integer.parseInt(daVal));
                } catch (ParseException | NullPointerException nfe) {
                    logger.log(Level.INFO, MESSAGE, nfe);
                }
            }
        } else if (BjsSelectModeFragment.comeformlets_eat != null && BjsSelectModeFragment.comeformlets_eat.equalsIgnoreCase("1")) {
            if (orderDate != null) {
                try {
                    SimpleDateFormat reqFormat = new SimpleDateFormat(
                            "MM/dd/yy", Locale.getDefault());
                    Date currDate = Calendar.getInstance().getTime();
                    String currDateValue = reqFormat.format(currDate);
                    Date setDate = reqFormat.parse(orderDate);
                    currDate = reqFormat.parse(currDateValue);
                    if (setDate.before(currDate)) {
                        orderDate = null;
                    }
                } catch (ParseException e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            }

            if (orderTimeInAMPM != null && orderDate != null) {
                dateFlag = true;
                saveDate = orderDate;
                mDisplayableDate = orderDate;

                calendar.setTime(orderSetTimeDate);
                String monthVal, daVal;

                try {
                    daVal = Integer.toString(day);
                    monthVal = Integer.toString(month + 1);
                    if (day < 10) {
                        String dayVal = "0" + day;
                        daVal = dayVal;
                    }
                    if (month < 9) {
                        int m = month + 1;
                        monthVal = "0" + m;
                        month = month + 1;
                    }

                    if (mDisplayableDate != null && !mDisplayableDate.isEmpty()
                            && mDisplayableDate.contains("/")) {
                        String[] strArrayDate = mDisplayableDate.split("/");
                        monthVal = strArrayDate[0];
                        daVal = strArrayDate[1];
                        year = Integer.parseInt(strArrayDate[2].trim());
                    }
                    populateSetDate(Integer.parseInt(year + ""),
                            Integer.parseInt(monthVal) - 1, Integer.parseInt(daVal));


                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            } else {
                try {
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }


                DateFormat sdf1 = new SimpleDateFormat(
                        "hh:mm a", Locale.getDefault());

                try {


                    Date timeZone = sdf1.parse(timezoneTiming);

                    Date c = sdf1.parse(value);


                    Calendar openTime = Calendar.getInstance();
                    Calendar closeTime = Calendar.getInstance();
                    // Unlike the edit branch, setTime is not parsed here and is null-guarded
                    // before use; the computed date is shown without running populateSetDate.
                    if (setTime != null && c != null) {
                        openTime.setTime(setTime);
                        closeTime.setTime(c);
                    }

                    String monvalue, dayValue;

                    dayValue = Integer.toString(day);
                    monvalue = Integer.toString(month + 1);
                    if (day < 10) {
                        String dayVal = "0" + day;
                        dayValue = dayVal;
                    }
                    if (month < 9) {
                        int m = month + 1;
                        monvalue = "0" + m;
                        month = month + 1;
                    }

                    if (timeZone.before(c)) {
                        txtDate.setText(monvalue + "/" + dayValue + "/" + year + " ");
                        saveDate = txtDate.getText().toString();
                        mRestaurantClosedTime = true;
                        mServiceNotWorking = true;
                    } else {
                        txtDate.setText(monvalue + "/" + dayValue + "/" + year + " ");
                        saveDate = txtDate.getText().toString();
                    }
                } catch (ParseException | NullPointerException e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            }
        }

        SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);

        // Date and time saved in the group-order preference, used below to restore the create-mode
        // date.
        String currentDate = getUserSelectedDate();
        String currentTime = getCurrentlySelectedTime();
        if (!editGroupOrder) {//create
            // A new order always starts on today's date; otherwise a saved date is kept. Either
            // way isPreviouslySelectedDate makes dateFromServer take the weekday from the shown
            // date.
            if (isNewGroupOrder) {

                String currDate = getCurrentDateString();
                txtDate.setText(currDate);
                saveDate = currDate;
                dateFlag = true;
                isPreviouslySelectedDate = true;
            } else if (currentDate != null && !currentDate.isEmpty()) {
                txtDate.setText(currentDate);
                saveDate = currentDate;
                dateFlag = true;
                isPreviouslySelectedDate = true;
            }

            if (isNewGroupOrder) {
                mSetTime = currentTime;
            } else if (currentTime != null && !currentTime.isEmpty()) {
                mSetTime = currentTime;
            }

            // If the shown date with the selected time is already past, mSetTime is set to the
            // current selected time again.
            if (BjsUtility.Companion.getDateFromString(txtDate.getText().toString(), getCurrentlySelectedTime()).before(new Date())) {
                mSetTime = currentTime;
            }
        } else {

            // Edit mode ends by showing the saved "orderdate" preference, trimmed and defaulting
            // to today, which replaces any date written by the branches above.
            String defaultDateString = BjsUtility.Companion.getCurrentDateString();
            String orderDate = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("orderdate", defaultDateString);
            if (txtDate != null && !TextUtils.isEmpty(orderDate)) {
                txtDate.setText(orderDate.trim());
            } else {
                txtDate.setText(BjsUtility.Companion.getCurrentDateString().trim());
            }

        }

        // Runs after the date is settled so the weekday lookup and timezoneTiming match the shown
        // date.
        dateFromServer();


        selectDate.setOnClickListener(v -> {
            try {
                BjsUtility.Companion.hideKeyboardFrom(getActivity(), editGroupDescription);
                // Opens the custom date dialog on the current date; this fragment is set as its
                // target with request code 123 and implements its CustomDateSelectListener.
                BjsCustomDateFragment bjsCustomDateFragment = BjsCustomDateFragment.getInstance(getCurrentlySelectedDate());
                bjsCustomDateFragment.setTargetFragment(GO_CreateGroup.this, 123);
                bjsCustomDateFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
            } catch (Exception e) {
                logger.log(Level.ALL, MESSAGE, e);
            }
        });


        amountLimitSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position,
                            long id) {
                        spinnerAmountValue = parent.getItemAtPosition(position).toString();
                        // The first label is sent as "0"; every other label, such as "$25.00", is
                        // kept as shown. Each selection is saved with empty name, description and
                        // car strings.
                        if (spinnerAmountValue.equalsIgnoreCase(group_amount_limit[0])) {
                            spinnerAmountValue = "0";
                        }
                        GroupOrderSharedPreference.saveGroupOrder(spinnerAmountValue, "", "", "", getActivity());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


        // Same locator navigation as tapping the location row.
        restaurantLocationIV.setOnClickListener(v -> {

            Fragment locationFragment;
            locationFragment = new BjsLocatorFragment();
            Bundle info = new Bundle();
            if (editGroupOrder) {
                info.putBoolean(FIRST_TIME_GROUP, Boolean.FALSE);
                info.putBoolean(EDIT_GROUP_ORDER, Boolean.TRUE);
            } else {
                info.putBoolean(FIRST_TIME_GROUP, Boolean.TRUE);
            }
            info.putParcelableArrayList(GROUP_ORDER_LIST, groupOrderList);
            info.putBoolean("IS_FROM_GROUP_ORDER", true);
            info.putInt("pos", bundlePosition);
            info.putString("GroupOrderName", editGroupName.getText().toString());
            locationFragment.setArguments(info);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, locationFragment, "locatorfragment")
                    .addToBackStack("locatorfragment")
                    .commit();
        });

        btu_invites.setOnClickListener(v -> {
            // Reloaded so the holiday check sees the latest rows.
            bjsHolidayList = mHelper.getAllHoliday();

            boolean isTimeValidForSite;
            int minAheadTime = 0;
            boolean is12Hour = true, isAheadOrder = true;
            BjsUtility.Companion.getInstance().setOrderTypeInterface(GO_CreateGroup.this, "0", curbsideAvailable);
            try {
                groupName = editGroupName.getText().toString();
                // An empty name shows an alert and stops here; whitespace-only names pass this
                // check.
                if (groupName.equals("")) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showCustomizeAlertDialog("Alert", "Please enter a group name.");
                } else {

                    // Same validation as the update path; an invalid date or time runs the holiday
                    // logic and refreshes the timer instead of moving on.
                    isTimeValidForSite = BjsTimeValidator.isSelectedDateTimeValid(getActivity(), getCurrentlySelectedDate(), getCurrentlySelectedTime(), orderTypeMode, mSiteId, null, is12Hour, minAheadTime, isAheadOrder);
                    if (!isTimeValidForSite) {
                        if (bjsHolidayList != null) {
                            handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                        }

                        if (bjsTimeSelectionFragment != null) {
                            bjsTimeSelectionFragment.refreshTime(getCurrentlySelectedDate());
                        }
                    } else {
                        groupDescription = editGroupDescription.getText().toString();

                        if (!TextUtils.isEmpty(carDescriptionET.getText().toString())) {
                            groupCarDescription = carDescriptionET.getText().toString();
                        }
                        // Limit, name, description and car description are saved to the
                        // group-order preference before the next screen opens.
                        GroupOrderSharedPreference.saveGroupOrder(spinnerAmountValue, groupName, groupDescription, groupCarDescription, getActivity());

                        // The mode is saved with its spinner row index using the same rules as the
                        // spinner setup; a missing mode saves Dine In at 0, and "TakeOut" or
                        // "Pickup" count as Take Out.
                        if (orderTypeMode == null || orderTypeMode.trim().length() == 0) {
                            GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());

                        } else if (orderTypeMode.equalsIgnoreCase("Dine In") || orderTypeMode.equalsIgnoreCase("DineIn")) {

                            GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());

                        } else if (orderTypeMode.equalsIgnoreCase("Take Out") || orderTypeMode.equalsIgnoreCase("TakeOut") || orderTypeMode.equalsIgnoreCase("Pickup")) {

                            if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                                GroupOrderSharedPreference.savegroupmode("Take Out", "1", getActivity());
                            } else {
                                GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                            }

                        } else {

                            if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                                GroupOrderSharedPreference.savegroupmode("Curbside", "2", getActivity());
                            } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("0")) {
                                GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                            } else {
                                GroupOrderSharedPreference.savegroupmode("Curbside", "1", getActivity());
                            }
                        }

                        // An opening-time conflict shows the alert with showUpdateDialog false, so
                        // OK opens the invite screen; otherwise it opens at once.
                        if (Utility.INSTANCE.checkRestaurantOpeningTime(getCurrentlySelectedDate(), getCurrentlySelectedTime(), orderTypeMode, mSiteId)) {
                            showAlert(String.format(getActivity().getResources().getString(R.string.restaurant_opening_time_alert_txt), getCurrentlySelectedTime()), getActivity(), false);
                        } else {
                            navigateToGroupOrderCreation();
                        }
                    }
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

            }
        });

        // Marks the shared utility as being in group-order mode.
        BjsUtility.Companion.getInstance().setGroupOrder(true);

        GO_ImportedContactDB helper = new GO_ImportedContactDB(getActivity());
        helper.open();
        helper.close();
        try {

            // After returning from the locator with a changed location, a saved date still in the
            // future refreshes the timer's times; parse failures are logged.
            if (isLocationChanged) {

                String orderDate = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("orderdate", null);
                if (orderDate != null) {
                    Date orderSetDate = BjsUtility.Companion.getDateFromString(orderDate);

                    Date nowDate = new Date();
                    if (orderSetDate.after(nowDate)) {
                        refreshTimeInTimerLayout();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.Companion.print("Go_CreateGroup", e);
        }


        return rootView;
    }

    private void updateGroupOrder() {
        // Sends the update only when the network is reachable; groupEntity must be set, which
        // holds on the edit path that calls this.
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            UpdateAsynchTask updateAsynchTask = new UpdateAsynchTask(groupEntity.getGOId());
            updateAsynchTask.execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    private void navigateToGroupOrderCreation() {
        GO_InviteGroupMembersFragment fromGroupOrderNav = new GO_InviteGroupMembersFragment();
        // Replaces the main container with the invite screen, tagged with a string resource and
        // added to the back stack so back returns here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fromGroupOrderNav,
                getActivity().getResources().getString(R.string.initiate_group_order_fragment)).addToBackStack(null).commit();
    }

    private void showAlert(String message, Context context, boolean showUpdateDialog) {
        // A null context falls back to the application context.
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        // Only one alert at a time, and an empty message shows nothing.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        commonDialog = new Dialog(context);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.common_alert_popup);
        TextView commonMessage = commonDialog.findViewById(R.id.common_message);
        TextView title = commonDialog.findViewById(R.id.info_title);
        Typeface titleTypeFace = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");
        Typeface fontType2 = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
        title.setTypeface(titleTypeFace);
        commonMessage.setTypeface(fontType2);
        title.setText("Information");
        commonMessage.setText(message);
        commonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commonDialog.show();
        // Outside taps and back cannot dismiss it; only the close icon, which just dismisses, or
        // OK, which also continues.
        commonDialog.setCancelable(false);
        Button okButton = commonDialog.findViewById(R.id.ok_btn);
        ImageView closeButton = commonDialog.findViewById(R.id.close_imageView_without_title);
        closeButton.setVisibility(View.VISIBLE);
        Typeface fontType3 = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
        okButton.setTypeface(fontType3);
        closeButton.setOnClickListener(v -> {
            commonDialog.dismiss();
        });
        okButton.setOnClickListener(v -> {
            commonDialog.dismiss();
            // OK continues the action that raised the alert: false opens the invite screen, true
            // sends the update.
            if (!showUpdateDialog) {
                navigateToGroupOrderCreation();
            } else {
                updateGroupOrder();
            }
        });
    }

    private void updateNewDateTime(final String savedDate, final String savedTime) {
        if (bjsTimeSelectionFragment != null) {
            // Delays the push by 500 ms on the main looper; when no timer exists yet, a fresh one
            // is built instead and the given date and time are not passed.
            new Handler().postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(savedDate, savedTime), 500L);
        } else {
            initializeTimerLayout(false);
        }
    }

    private void initializeTimerLayout(boolean resetTime) {
        try {
            // The group-mode preference is matched against "DineIn" (the label with its space
            // removed) case-insensitively, so a stored "Dine In" falls to the last branch, which
            // picks the first offered mode.
            String selectedOrderType = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", "");
            dineInAvailable = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
            takeOutAvailable = SharedPreferenceData.getTakeOut(getActivity()).getString("takeout", "0");
            // Unlike the spinner setup, curbside defaults to "0" here.
            curbsideAvailable = SharedPreferenceData.getCurbside(getActivity()).getString("curbside", "0");
            // Each branch keeps the stored mode when the site offers it, else takes the next
            // offered one; for example, "Take Out" with takeout "0" and dinein "1" becomes "Dine
            // In". All branches save position "0".
            if (!TextUtils.isEmpty(selectedOrderType) && selectedOrderType.equalsIgnoreCase("Dine In".replace(" ", ""))) {
                if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                    selectedOrderType = "Dine In";
                    GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                    selectedOrderType = "Take Out";
                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Take Out", "0", getActivity());
                } else if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                    selectedOrderType = "Curbside";
                    GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Curbside", "0", getActivity());
                }
            } else if (!TextUtils.isEmpty(selectedOrderType) && (selectedOrderType.equalsIgnoreCase("Take Out"))) {
                if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                    selectedOrderType = "Take Out";
                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Take Out", "0", getActivity());
                } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                    selectedOrderType = "Dine In";
                    GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                } else if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                    selectedOrderType = "Curbside";
                    GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Curbside", "0", getActivity());
                }
            } else if (!TextUtils.isEmpty(selectedOrderType) && (selectedOrderType.equalsIgnoreCase("Curbside"))) {
                if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                    selectedOrderType = "Curbside";
                    GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Curbside", "0", getActivity());
                } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                    selectedOrderType = "Dine In";
                    GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                    selectedOrderType = "Take Out";
                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                    SharedPreferenceData.saveModeSelect("Take Out", "0", getActivity());
                }
            } else {
                if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                    SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                    GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());
                    selectedOrderType = "Dine In";
                } else if (!TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                    SharedPreferenceData.saveModeSelect("Take Out", "0", getActivity());
                    GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                    selectedOrderType = "Take Out";
                } else if (!TextUtils.isEmpty(curbsideAvailable) && curbsideAvailable.equals("1")) {
                    SharedPreferenceData.saveModeSelect("Curbside", "0", getActivity());
                    GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                    selectedOrderType = "Curbside";
                }
            }

            BjsTimeSelectionInfo.Builder builder = new BjsTimeSelectionInfo.Builder();
            // The timer gets the group site, ASAP button and suffix, colours and font, the saved
            // group-order date and the resolved order type; resetTime asks it to clear its
            // selected time.
            builder.setSelectedSiteId(GroupOrderSharedPreference.getsaveGroupSite(getActivity()).getString("SITE_ID_FOR_GROUP_ORDER", null))
                    .asapButtonRequired(true)
                    .asapSuffixRequired(true)
                    .setBorderColor(R.color.grey)
                    .setIconBackgroundColor(R.color.red);

            builder.setOrderType(selectedOrderType).setSelectedDate(BjsDateTimeUtils.getGroupOrderSelectedDate(getActivity()))
                    .setTimerFontFamily("Gotham-Book.ttf")
                    .setTimerFontColor(R.color.timer_text_color)
                    .setTimerFontSize(13f)
                    .setGroupOrder(true)
                    .setAvoidASAPSuffixForOrderType("Delivery")
                    .resetSelectedTime(resetTime);

            // A new timer is created on every call and replaces the previous one in the holder;
            // the commit is asynchronous, so it is not yet attached when this method returns.
            bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(builder.build());

            bjsTimeSelectionFragment.setTimeListener(this);
            getFragmentManager().beginTransaction()
                    .replace(timerHolderLayout.getId(),
                            bjsTimeSelectionFragment,
                            BjsTimeSelectionFragment.TAG).commit();
        } catch (NullPointerException exception) {
            logger.log(Level.ALL, MESSAGE, exception);

        }
    }

    /**
     * Notifies the built in timer when the user selected order type is changed in group order fragment
     */
    private void handleOrderTypeChange(String orderType) {
        if (bjsTimeSelectionFragment != null) {
            bjsTimeSelectionFragment.handleOrderTypeChange(orderType);
        } else {
            initializeTimerLayout(false);
        }
    }

    /**
     * Notifies the built in timer when the user selected date is changed in group order fragment
     */
    private void notifyTimerOnDateChange() {
        if (bjsTimeSelectionFragment != null) {
            bjsTimeSelectionFragment.handleDateChange(BjsDateTimeUtils.getGroupOrderSelectedDate(BjsApplication.Companion.getInstance()));
        } else {
            initializeTimerLayout(false);
        }
    }

    /**
     * Refreshes the time in the built in timer for the saved group order date
     */
    private void refreshTimeInTimerLayout() {
        if (bjsTimeSelectionFragment != null) {
            bjsTimeSelectionFragment.refreshTime(BjsDateTimeUtils.getGroupOrderSelectedDate(BjsApplication.Companion.getInstance()));
        } else {
            initializeTimerLayout(false);
        }
    }

    /**
     * Returns the time currently selected in the built in timer layout,
     * or the saved group order time when the timer is not created yet
     */
    private String getCurrentlySelectedTime() {
        return bjsTimeSelectionFragment != null && bjsTimeSelectionFragment.isAdded() ? bjsTimeSelectionFragment.getSelectedTime() : BjsDateTimeUtils.getGroupOrderSelectedTime(BjsApplication.Companion.getInstance());
    }

    /**
     * Returns the date currently shown in the date field
     */
    private String getCurrentlySelectedDate() {
        return txtDate.getText().toString();
    }

    private void setCurrentDateTime() {
        try {
            // Replaces the shared calendar with the current instant; dateFromServer reads its
            // weekday while dateFlag is set.
            calendar = Calendar.getInstance();
            Calendar minuteCheck = Calendar.getInstance();
            if (minuteCheck.get(Calendar.MINUTE) % 15 == 0) {
                minuteCheck.set(Calendar.MINUTE, 15);
            } else {
                minuteCheck.set(Calendar.MINUTE, minuteCheck.get(Calendar.MINUTE) + 30);
            }
        } catch (Exception exception) {
            logger.log(Level.INFO, MESSAGE, exception);
        }
    }

    private int getAdapterPositionByName(CustomSpinnerAdapterGroupOrder adapter, String value) {
        int position = 0;
        int count = adapter.getCount();
        // Adapter labels carry two decimals, so "$25" is matched as "$25.00"; the last matching
        // index wins and 0 is returned when none matches.
        value = value + ".00";
        for (int i = 0; i < count; i++)
            if (value.contentEquals((String) adapter.getItem(i)))
                position = i;
        return position;
    }

    private String getCurrentDateString() {
        Calendar c = Calendar.getInstance();
        int yearVal = c.get(Calendar.YEAR);
        int monthVal = c.get(Calendar.MONTH);
        int dayVal = c.get(Calendar.DAY_OF_MONTH);

        String daVal = Integer.toString(dayVal);
        String monthVal_2 = Integer.toString(monthVal + 1);
        // Only the month is zero-padded and the year is cut to its last two digits: month index 0
        // becomes "01", day 7 stays "7" and a year ending in 31 becomes "31", joined with slashes.
        if (monthVal < 9) {
            int m = monthVal + 1;
            monthVal_2 = "0" + m;
        }
        String year1 = String.valueOf(yearVal);
        final String yearVal_2 = year1.substring(2, 4);

        return monthVal_2 + "/" + daVal + "/" + yearVal_2;

    }

    public int populateSetDate(int year, int month, int day) {
        String mm;
        String dd, yyyy;
        int isrestaurantclosed = 0;
        // Day and month are padded to two digits and a four-digit year is cut to two; the text
        // shown and saved ends with a space.
        dd = Integer.toString(day);
        if (dd.length() == 1) {
            dd = "0" + dd;
        }
        mm = Integer.toString(month + 1);
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        yyyy = Integer.toString(year);
        if (yyyy.length() == 4) {
            yyyy = yyyy.substring(2, 4);
        }
        String dt = mm + "/" + dd + "/" + yyyy + " ";
        Log.d("formattedDate", "::" + dt);
        String savedate = mm + "/" + dd + "/" + yyyy + " ";
        txtDate.setText(savedate);
        GroupOrderSharedPreference.saveGroupOrderDate(txtDate.getText().toString(), getActivity());


        SimpleDateFormat sdf_2 = new SimpleDateFormat(
                "hh:mm a", Locale.getDefault());

        // The holiday comparison uses the year as passed, usually four digits; with the yy pattern
        // SimpleDateFormat parses a longer year literally and a two-digit one within its century
        // window, so both forms compare equal.
        mDisplayableDate = (mm + "/" + dd + "/" + year + " ").trim();

        saveDate = mDisplayableDate;

        bjsHolidayList = mHelper.getAllHoliday();
        if (bjsHolidayList != null) {
            boolean holidayFlag = false;
            Date startTime = null, endTime = null;
            // Scans all holiday rows for the same date and site; each match overwrites
            // isrestaurantclosed, so the last matching row decides.
            for (int i = 0; i < bjsHolidayList.size(); i++) {
                try {
                    String siteId = bjsHolidayList.get(i).getSiteId();
                    String holidayDate = bjsHolidayList.get(i).getHolidayDate();
                    if ((compareDates(mDisplayableDate, holidayDate) == 1)
                            && siteId.contentEquals(mSiteId)) {

                        mHolidayDescription = bjsHolidayList.get(i)
                                .getAlertMessage();

                        String closeTime = bjsHolidayList.get(i)
                                .getClosureStartTime();
                        // The selected time must parse with the pattern hh:mm a; a failure skips
                        // this row through the catch below.
                        Date setTime = sdf_2.parse(getCurrentlySelectedTime());

                        if (!closeTime.equalsIgnoreCase("")) {
                            // Closure times are split on spaces: the second part loses its last
                            // three characters and the third part is appended, so "10:00:00" with
                            // "PM" becomes "10:00PM".
                            String[] arr_StartTime = closeTime
                                    .split(" ");
                            String finalClosingTime = arr_StartTime[1]
                                    .substring(
                                            0,
                                            (arr_StartTime[1]
                                                    .length() - 3))
                                    + arr_StartTime[2];
                            startTime = sdf_2
                                    .parse(finalClosingTime);
                        }


                        String openTime = bjsHolidayList.get(i)
                                .getClosureEndTime();
                        if (!openTime.equalsIgnoreCase("")) {
                            String[] arr_EndTime = openTime
                                    .split(" ");
                            String finalOpeningTime = arr_EndTime[1]
                                    .substring(
                                            0,
                                            (arr_EndTime[1]
                                                    .length() - 3))
                                    + arr_EndTime[2];
                            endTime = sdf_2.parse(finalOpeningTime);
                        }

                        if (!closeTime.equalsIgnoreCase("") && !openTime.equalsIgnoreCase("")
                                && startTime != null && endTime != null) {
                            // The selected time counts as closed only when it lies strictly
                            // between the closure start and end.
                            holidayFlag = ((startTime.getTime() < setTime.getTime()) && (endTime.getTime() > setTime.getTime()));
                        }
                        // A matching date with no closure start time means closed all day;
                        // otherwise closed only when the selected time fell inside the window.
                        if ((compareDates(mDisplayableDate,
                                holidayDate) == 1)
                                && (closeTime.equalsIgnoreCase(""))
                                || (compareDates(
                                mDisplayableDate,
                                holidayDate) == 1)
                                && (holidayFlag)) {
                            isrestaurantclosed = 1;

                        } else {
                            isrestaurantclosed = 0;

                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
            // Closed sets all three static flags false and shows the holiday message, which may
            // move the date or time; open sets them true.
            if (isrestaurantclosed == 1) {
                mRestaurantClosedTime = false;
                mServiceNotWorking = false;
                mLetsEat = false;
                display_holiday_message(mHolidayDescription);
            } else {
                mRestaurantClosedTime = true;
                mServiceNotWorking = true;
                mLetsEat = true;
            }
        }

        return isrestaurantclosed;
    }

    private int compareDates(String d1, String d2) {
        int flag = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy",
                Locale.getDefault());

        try {
            // Returns 1 when both strings parse to the same instant with the MM/dd/yy pattern and
            // 0 otherwise; a parse failure, null input included, is logged and returns 0.
            if ((sdf.parse(d1).compareTo(sdf.parse(d2))) == 0) {
                flag = 1;
            } else {
                flag = 0;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

        return flag;
    }

    public void dateFromServer() {
        int day;
        // The weekday comes from calendar once after a date restore, consuming dateFlag, else from
        // the snapshot; when a date was previously chosen, the shown date's weekday overrides
        // both.
        if (dateFlag && orderDate != null) {
            day = calendar.get(Calendar.DAY_OF_WEEK);
            dateFlag = false;
        } else {
            day = groupCalender.get(Calendar.DAY_OF_WEEK);
        }
        if (isPreviouslySelectedDate && !txtDate.getText().toString().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(BjsUtility.Companion.getDateFromString(txtDate.getText().toString()));
            day = calendar.get(Calendar.DAY_OF_WEEK);
        }
        switch (day) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                dayName = "sunday";
                break;
            case Calendar.MONDAY:
                dayName = "monday";
                break;
            case Calendar.TUESDAY:
                dayName = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayName = "wednesday";
                break;
            case Calendar.THURSDAY:
                dayName = "thursday";

                break;
            case Calendar.FRIDAY:
                dayName = "friday";
                break;
            case Calendar.SATURDAY:
                // Current day is Saturday
                dayName = "saturday";
                break;
        }
        // The column name is the lowercase weekday name followed by "open", for example
        // "mondayopen", looked up for the current site.
        String dayOpenColumn = dayName + "open";
        openHelper.open();

        if (openHelper.getDayInfo(dayOpenColumn, mSiteId) != null) {
            try {

                // Timings are fetched for the weekday of txtDate's date, not the weekday computed
                // above; the first "::" part is formatted and kept as timezoneTiming.
                Calendar cal = BjsUtility.Companion.getInstance().getSelectedDateCalender(txtDate.getText().toString());
                int wday = cal.get(Calendar.DAY_OF_WEEK);
                String timings = BjsUtility.Companion.getOpeningClosingTime(getActivity(), mSiteId, wday);
                String[] timingsList = timings.split("::");
                timezoneTiming = timingsList[0];
                timezoneTiming = BjsUtility.Companion.getFormattedTime(timezoneTiming);

            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

            }
        } else {
            // When the site has no row for that weekday, a locator fragment replaces the
            // frame_locator container without a back-stack entry.
            Fragment locationFragment;
            locationFragment = new BjsLocatorFragment();
            if (!locationFragment.isAdded()) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_locator, locationFragment, "locatorfragment").disallowAddToBackStack().commit();
            }
        }

    }

    public void saveDateTIME() {
        // Saves the current time and the date text together in the group-order time-and-date
        // preference.
        String time = getCurrentlySelectedTime();
        String date = txtDate.getText().toString();
        GroupOrderSharedPreference.savegroupordettimeanddate(time, date, getActivity());
    }


    /**
     * Inner task, so it reads this fragment's views and fields: the background step builds the
     * request from them and the result is handled back on the main thread.
     */
    class UpdateAsynchTask extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog;
        String goId;

        UpdateAsynchTask(String goId) {
            this.goId = goId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Progress dialog shown on the main thread before the request starts.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String responseString = "";
            // Only 200 and 401 are handled; any other status leaves the result empty, which
            // onPostExecute treats as a network problem.
            int STATUS_200 = 200;
            int STATUS_401 = 401;
            try {

                // Translates the spinner label to the server's type names and writes the result
                // back to orderTypeMode, so after an update the field holds "Pickup" or "DineIn".
                if (orderTypeMode.equalsIgnoreCase("Take Out") ||
                        orderTypeMode.equalsIgnoreCase("TakeOut")) {
                    orderTypeMode = "Pickup";
                }
                if (orderTypeMode.equalsIgnoreCase("Dine In") ||
                        orderTypeMode.equalsIgnoreCase("DineIn")) {
                    orderTypeMode = "DineIn";
                }
                BjsPOSTRequest request = new BjsPOSTRequest();

                request.setRequestUrl("https://services1.orders.example/GroupOrder.svc/UpdateGroupOrder");

                JSONObject postJsonValues = new JSONObject();
                // accumulate on a new JSONObject stores each key once, so each field is a plain
                // value in the posted body.
                postJsonValues.accumulate("GOId", goId);
                postJsonValues.accumulate("SiteId", mSiteId);
                postJsonValues.accumulate("GOName", editGroupName.getText().toString());
                postJsonValues.accumulate("GODesc", editGroupDescription.getText().toString());
                // The date text and time are joined with a single space.
                postJsonValues.accumulate("GODateTime", txtDate.getText().toString() + " " + getCurrentlySelectedTime());
                // The car description is sent only when typed; an empty field omits the key.
                if (!TextUtils.isEmpty(carDescriptionET.getText().toString())) {
                    postJsonValues.accumulate("GOCarDescription", carDescriptionET.getText().toString());
                }
                // Drops the currency sign and keeps the decimals: "$25.00" is sent as "25.00", and
                // "0" is sent unchanged. The field itself is rewritten.
                if (spinnerAmountValue.contains("$")) {
                    spinnerAmountValue = spinnerAmountValue.substring(spinnerAmountValue.indexOf("$") + 1);
                }
                postJsonValues.accumulate("GOLimit", spinnerAmountValue);
                postJsonValues.accumulate("GOType", orderTypeMode);


                // The mode preference is saved with its spinner row index by the same rules as the
                // spinner, checked against the server names after translation.
                if (orderTypeMode.equalsIgnoreCase("Dine In") || orderTypeMode.equalsIgnoreCase("DineIn")) {
                    GroupOrderSharedPreference.savegroupmode("Dine In", "0", getActivity());
                } else if (orderTypeMode.equalsIgnoreCase("Take Out") || orderTypeMode.equalsIgnoreCase("TakeOut") || orderTypeMode.equalsIgnoreCase("Pickup")) {

                    if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                        GroupOrderSharedPreference.savegroupmode("Take Out", "1", getActivity());
                    } else {
                        GroupOrderSharedPreference.savegroupmode("Take Out", "0", getActivity());
                    }

                } else if (orderTypeMode.equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                        GroupOrderSharedPreference.savegroupmode("Curbside", "2", getActivity());
                    } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("0")) {
                        GroupOrderSharedPreference.savegroupmode("Curbside", "0", getActivity());
                    } else {
                        GroupOrderSharedPreference.savegroupmode("Curbside", "1", getActivity());
                    }
                }

                request.setRequestJson(postJsonValues.toString());
                // The request asks for the usual headers and no login or registration step.
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(getActivity(), request);
                // On 200 the security token in the response headers is saved before the body is
                // kept; a 401 becomes the "-903" sentinel.
                if (httpResponse.getStatusCode() == STATUS_200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
                    responseString = responseString + httpResponse.getResponseJson();
                } else if (httpResponse.getStatusCode() == STATUS_401) {
                    responseString = "-903";
                }
            } catch (SSLPeerUnverifiedException sslPeerUnverifiedException) {
                logger.log(Level.INFO, MESSAGE, sslPeerUnverifiedException);
                responseString = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception exception) {
                // Any other failure, such as a JSON or I/O error, leaves an empty result.
                logger.log(Level.INFO, MESSAGE, exception);
                if (BjsUtility.Companion.getDEBUG()) {
                    Log.d("InputStream", String.valueOf(exception.getLocalizedMessage()));
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String jsonresult) {

            // Dismissed before any result handling so every path below runs with the dialog gone.
            if (pDialog != null && pDialog.isShowing()) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                pDialog = null;
            }
            // The two sentinel strings are handled first and return early. An empty result (any
            // other status or a failed request) shows the network dialog too.
            if (TextUtils.isEmpty(jsonresult)) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                return;
            }
            if (!TextUtils.isEmpty(jsonresult)) {
                if (jsonresult.equalsIgnoreCase("-903")) {
                    BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
                    return;
                } else if (jsonresult.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    return;
                }
            }

            try {
                FragmentManager fragmentManager;
                // The wrapped result is read as a string and parsed a second time to get Status
                // and the Data or Error arrays.
                JSONObject jsonObjOne = new JSONObject(jsonresult);
                JSONObject jsonObject = new JSONObject(jsonObjOne.getString("UpdateGroupOrderResult"));
                String sMsg = jsonObject.getString("Status");
                // Success needs Status "1" and a first Data entry with ResultCode "1": the message
                // gets a trailing period if missing, the order-type screen replaces this one and
                // any create-group entry is popped, inclusive.
                if (sMsg.equalsIgnoreCase("1")) {
                    JSONObject jsonDataObject = jsonObject.getJSONArray("Data").getJSONObject(0);
                    if (jsonDataObject.getString("ResultCode").equalsIgnoreCase("1")) {
                        String resultMessage = jsonDataObject.getString("ResultMessage");
                        if (!resultMessage.endsWith(".")) {
                            resultMessage = resultMessage + ".";
                        }
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(resultMessage);
                        GO_OrderTypeFragments fragment = new GO_OrderTypeFragments();
                        // Insert the fragment by replacing any existing fragment
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                        try {
                            if (getFragmentManager().findFragmentByTag(getString(R.string.create_group_order_fragment)) != null)
                                getFragmentManager().popBackStack(getString(R.string.create_group_order_fragment), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } catch (Exception exception) {
                            logger.log(Level.INFO, MESSAGE, exception);
                        }
                    } else if (jsonDataObject.getString("ResultCode").equalsIgnoreCase("-2")) {
                        String resultMessage = jsonDataObject.getString("ResultMessage");
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(resultMessage);
                    } else {
                        setErrorMsg(jsonObject);
                    }
                } else {
                    setErrorMsg(jsonObject);
                }

            } catch (Exception exception) {
                // A malformed response is logged and the screen stays as it is.
                logger.log(Level.INFO, MESSAGE, exception);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }
    }

    private void setErrorMsg(JSONObject jsonObject) {
        try {
            // Reads Error[0].ErrorDesc; a missing array or key is logged and no toast appears.
            String strErrorMsg = jsonObject.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc");
            Toast.makeText(getActivity(), strErrorMsg, Toast.LENGTH_SHORT).show();
        } catch (JSONException exception) {
            logger.log(Level.INFO, MESSAGE, exception);
        }

    }


    /**
     * Date picker dialog: the initial date comes from txtDate when it holds a date, else, when
     * editing, from the edited order's date parts, else today; selection is limited to now through
     * thirty days ahead.
     */
    public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Resets the shared static year, month and day to the snapshot before choosing the
            // picker's start date.
            year = groupCalender.get(Calendar.YEAR);
            month = groupCalender.get(Calendar.MONTH);
            day = groupCalender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog editDatePickerDialog;
            if (editGroupOrder) {
                if (displayYear != null && displayMonth != null && displayDay != null) {
                    if (BjsUtility.Companion.isDateViewContainsDate(txtDate)) {
                        String[] arrayCurrDate = txtDate.getText().toString().split("/");
                        String displayedMonth = arrayCurrDate[0].trim();
                        String displayedDay = arrayCurrDate[1].trim();
                        String displayedYear = arrayCurrDate[2].trim();
                        // A two-digit year from the text is widened with getFourDigitYear, falling
                        // back to the current year; the displayed month is one-based, so 1 is
                        // subtracted.
                        editDatePickerDialog = new DatePickerDialog(getActivity(), this, BjsUtility.Companion.getFourDigitYear(displayedYear, year), Integer.parseInt(displayedMonth) - 1, Integer.parseInt(displayedDay));
                    } else {
                        editDatePickerDialog = new DatePickerDialog(getActivity(), this, Integer.parseInt(displayYear), Integer.parseInt(displayMonth) - 1, Integer.parseInt(displayDay));
                    }
                } else {
                    editDatePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                }
            } else {
                if (BjsUtility.Companion.isDateViewContainsDate(txtDate)) {
                    String[] arrayCurrDate = txtDate.getText().toString().split("/");
                    String displayedMonth = arrayCurrDate[0].trim();
                    String displayedDay = arrayCurrDate[1].trim();
                    String displayedYear = arrayCurrDate[2].trim();
                    editDatePickerDialog = new DatePickerDialog(getActivity(), this, BjsUtility.Companion.getFourDigitYear(displayedYear, year), Integer.parseInt(displayedMonth) - 1, Integer.parseInt(displayedDay));
                } else {
                    editDatePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                }

            }
            DatePicker dp = editDatePickerDialog.getDatePicker();
            dp.setSpinnersShown(true);
            dp.setCalendarViewShown(false);

            Calendar cal = Calendar.getInstance();
            // The maximum date is today plus 30 days, formatted with MM/dd/yyyy and parsed back to
            // drop the time of day, so it falls at midnight at the start of that day.
            cal.add(Calendar.DATE, 30);
            Date maxDate = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, java.util.Locale.getDefault());
            String d = sdf.format(maxDate);
            Date todayDate = null;
            try {
                todayDate = sdf.parse(d);
            } catch (ParseException e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            // The minimum is two seconds before now.
            editDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
            if (todayDate != null) {
                editDatePickerDialog.getDatePicker().setMaxDate(todayDate.getTime());
            }
            return editDatePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {

            // The first save stores the date shown before the change; populateSetDate then writes
            // and checks the new date, and the second save stores it.
            saveDateTIME();
            populateSetDate(y, m, d);
            try {
                dateFromServer();
                saveDateTIME();
                Toast.makeText(getActivity(), "Date has been changed", Toast.LENGTH_SHORT).show();
                notifyTimerOnDateChange();
            } catch (Exception exception) {
                logger.log(Level.INFO, MESSAGE, exception);

            }
        }
    }

    @Override
    public void onDateSelected(String selectedDate) {
        try {
            // Runs before the new date is written to txtDate, so the weekday lookup uses the date
            // shown before this selection.
            dateFromServer();
            txtDate.setText(selectedDate);
            // A future date only refreshes the timer; for today the time is validated, and an
            // invalid one moves to the next available slot, while a valid one is saved and the
            // timer told about the date.
            if (BjsUtility.Companion.isFutureDate(selectedDate)) {
                if (bjsTimeSelectionFragment != null) {
                    bjsTimeSelectionFragment.refreshTime(selectedDate);
                }
            } else {

                if (!BjsTimeValidator.isSelectedDateTimeValid(getActivity(), selectedDate, getCurrentlySelectedTime(), orderTypeMode, mSiteId, "Delivery", false, 0, true)) {
                    try {
                        updateNewDateTime(selectedDate, Utility.INSTANCE.getNextAvailableSlot(getCurrentlySelectedDate(), orderTypeMode, mSiteId));
                    } catch (Exception e) {
                        logger.log(Level.ALL, MESSAGE, e);
                    }
                } else {
                    saveDateTIME();
                    notifyTimerOnDateChange();
                }
            }

        } catch (NullPointerException exception) {
            logger.log(Level.ALL, MESSAGE, exception);

        }

    }

    /**
     * Method which handles the Holiday and Closures changes in GroupOrder
     */
    private void handleHolidayDateTime(final List<? extends HolidayEntity> bjsHolidayList, final String saveDate, final String currentTime, boolean isHoliDay) {
        // The last valid order-ahead time and date default to now and today when none were saved.
        String savedLastValidTimeForOrderType = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvalidtime", BjsUtility.Companion.getCurrentTime());
        String savedLastValiDateForOrderType = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvaliddate", BjsUtility.Companion.getCurrentDateString());

        try {
            // The first element says whether the date and time fall on a holiday for this site,
            // the second holds the message.
            Pair<Boolean, String> isHoliDayResult = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(bjsHolidayList, mSiteId, saveDate, currentTime);
            if (isHoliDayResult.getFirst()) {
                // isHoliDay true means the caller already showed a holiday message, so no second
                // alert appears.
                if (!isHoliDay) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert(isHoliDayResult.getSecond());
                }
                Pair<Boolean, Pair<String, String>> postHolidayTimeResult = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(bjsHolidayList, mSiteId, getCurrentlySelectedDate(), currentTime);


                // Fall back to the last valid order-ahead date and time while it is still valid
                if (BjsTimeValidator.isSelectedDateTimeValid(getActivity(), savedLastValiDateForOrderType, savedLastValidTimeForOrderType, orderTypeMode, mSiteId, null, false, 0, true)) {
                    this.saveDate = savedLastValiDateForOrderType;
                    txtDate.setText(savedLastValiDateForOrderType);
                    GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());
                    updateNewDateTime(savedLastValiDateForOrderType, savedLastValidTimeForOrderType);
                } else if (postHolidayTimeResult.getFirst()) {
                    String dateAsPerPostHoliday = postHolidayTimeResult.getSecond().getFirst();
                    String timeAsPerPostHoliday = postHolidayTimeResult.getSecond().getSecond();
                    int daysGap = BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(), dateAsPerPostHoliday);
                    // A post-holiday slot more than 30 days after today is not used; the date goes
                    // back to today with the given time.
                    if (daysGap > 30) {
                        this.saveDate = BjsUtility.Companion.getCurrentDateString();
                        txtDate.setText(this.saveDate);
                        GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());
                        updateNewDateTime(this.saveDate, currentTime);
                    } else {
                        this.saveDate = dateAsPerPostHoliday;
                        txtDate.setText(dateAsPerPostHoliday);
                        GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());
                        updateNewDateTime(dateAsPerPostHoliday, timeAsPerPostHoliday);
                    }
                }
            } else {
                // Not a holiday: the given date is reapplied and pushed to the timer with the
                // current time.
                this.saveDate = saveDate;
                txtDate.setText(saveDate);
                updateNewDateTime(saveDate, getCurrentlySelectedTime());
            }
        } catch (Exception e) {
            AppLog.Companion.print("Group Order", e);
        }
    }

    @Override
    public void onTimeSelected() {
    }

    /**
     * Called when the order type is set from outside this screen; selects it in the spinner,
     * notifies the timer and resets the date when needed
     *
     * @param orderType : selected order type
     * @param saveDate  : selected order date
     * @param savetime  : selected order time
     */
    @Override
    public void onOrderTypeSet(String orderType, String saveDate, String savetime) {
        // Labels are compared case-sensitively; any other value changes nothing. setSelection with
        // true lets the spinner listener fire for the new row.
        if (orderType.equals("Dine In") || orderType.equals("DineIn")) {

            SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());

            handleOrderTypeChange("Dine In");
            orderTypeSpinner.setSelection(0, true);
            callMethod(saveDate, savetime);
        } else if (orderType.equals("Take Out")) {
            // Take Out is saved with index "1" to the mode-select preference, while the spinner
            // row is 1 or 0 depending on whether Dine In exists.
            SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());

            handleOrderTypeChange("Take Out");
            if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1")) {
                orderTypeSpinner.setSelection(1, true);
            } else {
                orderTypeSpinner.setSelection(0, true);
            }
            callMethod(saveDate, savetime);
        } else if (orderType.equals("Curbside")) {
            // Curbside's row follows the same rule as the spinner setup: 2 with both other modes,
            // 0 with neither, else 1.
            int position = 0;
            if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("1") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("1")) {
                position = 2;
            } else if (!TextUtils.isEmpty(dineInAvailable) && dineInAvailable.equals("0") && !TextUtils.isEmpty(takeOutAvailable) && takeOutAvailable.equals("0")) {
                position = 0;
            } else {
                position = 1;
            }
            SharedPreferenceData.saveModeSelect("Curbside", String.valueOf(position), getActivity());

            handleOrderTypeChange("Curbside");
            orderTypeSpinner.setSelection(position, true);
            callMethod(saveDate, savetime);
        }
    }

    private void callMethod(String saveDate, String savetime) {
        // When the helper reports a reset is needed, the date becomes today if the time text
        // contains "Today", otherwise the given date stays; either way it is saved and the timer
        // is rebuilt with its time reset.
        if (BjsDateTimeUtils.requiresDateReset(saveDate, BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()), mSiteId)) {
            saveDate = savetime.contains("Today") ? BjsUtility.Companion.getCurrentDateString() : saveDate;
            this.saveDate = saveDate;
            txtDate.setText(saveDate);
            saveDateTIME();
            initializeTimerLayout(true);
        } else {
            if (!saveDate.isEmpty() && !getCurrentlySelectedTime().isEmpty()) {
                // Without a reset, a time containing "-" is left alone; any other time that
                // isInvalidTime rejects triggers the same reset.
                if (!getCurrentlySelectedTime().contains("-")) {
                    if (isInvalidTime(getCurrentlySelectedTime())) {
                        try {
                            saveDate = savetime.contains("Today") ? BjsUtility.Companion.getCurrentDateString() : saveDate;
                            this.saveDate = saveDate;
                            txtDate.setText(saveDate);
                            saveDateTIME();
                            initializeTimerLayout(true);
                        } catch (Exception ex) {
                            logger.log(Level.INFO, MESSAGE, ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the selected date and time can no longer be ordered
     *
     * @param currentSelectedTime Currently selected time from the selected time slot
     * @return true if the selected time is not a valid closing time and lies before now plus the minimum ahead time
     */
    private boolean isInvalidTime(String currentSelectedTime) {
        if (!txtDate.getText().toString().isEmpty() && !currentSelectedTime.isEmpty()) {
            // Only times that isValidClosingTime rejects are checked against now plus the minimum
            // lead time.
            if (!BjsUtility.Companion.isValidClosingTime(getActivity(), mSiteId, txtDate.getText().toString(), currentSelectedTime)) {
                Date selectedDate = BjsUtility.Companion.getDateFromString(txtDate.getText().toString(), currentSelectedTime);
                Calendar currentConstantTime = Calendar.getInstance();
                // Calendar.set on MINUTE rolls past the hour by default: at minute 50 with a
                // 30-minute lead the value 80 becomes minute 20 of the next hour.
                currentConstantTime.set(Calendar.MINUTE, (currentConstantTime.get(Calendar.MINUTE)) + BjsDateTimeUtils.getMinAheadTime());
                return selectedDate.before(currentConstantTime.getTime());
            }
        }
        return false;
    }

    private void display_holiday_message(String holidayDescription) {

        // Shows the holiday text without justified layout, then moves the date or time with
        // isHoliDay true so handleHolidayDateTime does not alert a second time.
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlertWithNoJustifiedText(holidayDescription);
        if (bjsHolidayList != null) {
            handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
        }
    }

    private String getUserSelectedDate() {
        // Null when no group-order date was saved.
        return GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("orderdate", null);
    }

    private void showCarDescriptionField() {
        // Shown whenever called, and the car description from the arguments is copied in only when
        // it is non-empty.
        carDescriptionET.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(carDescription)) {
            carDescriptionET.setText(carDescription);
        }
    }

}
