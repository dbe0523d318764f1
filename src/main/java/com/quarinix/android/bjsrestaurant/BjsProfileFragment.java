/*
 * Shows the signed-in user's saved account profile from SharedPreferenceData, lets the user switch
 * it into edit mode, checks the edits and posts them to the profile update service, then stores
 * the accepted values and navigates away. onCreateView fills every field from preferences and
 * starts GetBJsSiteList to make sure the local database holds the location list. It also wires the
 * kids and location drop-down popups, the birth-date picker and the phone formatter. The edit
 * button is a two-state switch held in flag: the first click builds the location list and enables
 * the fields, and the second gathers and checks them and starts UpdateProfileTask. Choosing a
 * location changes siteID, which reloads the food and beverage suggestions from
 * MenuAccountListDBHelper or, through GetBjsMenuAccountListTask and onGetMenuAccountList, from the
 * network. The text fields, the toggle mirrors, siteID and result are shared fragment state that
 * the background tasks read and write.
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
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.async.GetBjsMenuAccountListTask;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.interfaces.GetMenuAccountListInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.pushnotification.BjsNotificationListFragment;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.commons.lang3.Range;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment class demonstrates the user account details available with complete detail provided by user in the Registration process.
 */

public class BjsProfileFragment extends Fragment implements GetMenuAccountListInterface, BjsCustomDateFragment.CustomDateSelectListener {
    /**
     * PopupWindow for the DropDown List on Spinner
     */
    private PopupWindow mPopupWindow;
    /**
     * Declaration of the PopupWindow For PreferredBJs Location
     */
    private PopupWindow mMostVisitedPopupWindow;
    /**
     * result string holds JSON String Holds result Response
     */
    private String result = "";
    /**
     * Button for Edit/SaveChanges User Profile Details
     */
    private Button btn_editProfile;
    /**
     * flag holds the status for the Edit/SaveChanges
     */
    private int flag = 1;
    /**
     * Date format used to parse and display the birth date
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    /**
     * Toggle button for Email
     */
    private ToggleButton email_toggleButton;
    /**
     * Toggle button for Text(SMS)
     */
    private ToggleButton receive_sms_toggle_button;
    /**
     * Toggle button for Preferred Receive Offer
     */
    private ToggleButton receive_offer_toggle_button;
    /**
     * AutoCompleteTextView of Fragment for Favorite Food Editing.
     */
    private AutoCompleteTextView favoriteFoodAutoCompleteTextView;
    /**
     * AutoCompleteTextView of Fragment for Favorite Beverage Editing.
     */
    private AutoCompleteTextView favoriteBeverageAutoCompleteTextView;
    /**
     * EditText of Fragment for Food Allergies Editing.
     */
    private EditText foodAllergiesEditText;
    /**
     * EditText of Fragment for Special Request Editing.
     */
    private EditText specialRequestEditText;
    /**
     * This Edit Text field holds the LastName Information
     */
    private EditText edt_lastname;
    /**
     * This Edit Text field holds the First Name Information
     */
    private EditText edt_firstname;
    /**
     * This Edit Text field holds the Email Information.
     */
    private EditText edt_email;
    /**
     * This Edit Text field holds the phone Number Information.
     */
    private EditText edt_phone;
    /**
     * This text View field holds the Date Of Birth Information.
     */
    private TextView edt_birthdate;
    /**
     * These text views act as spinners for the kids count and the preferred BJ's location.
     */
    private TextView spinner_kids, spinner_most_visited_bj;
    /**
     * This boolean field holds the Email Toggle Button Information.
     */
    private boolean email_toggleButton_value;
    /**
     * This boolean field holds the text Toggle Button Information.
     */
    private boolean text_toggleButton_value;
    /**
     * This boolean field holds the Receive Offers Toggle Button Information.
     */
    private boolean receive_offer_toggle_button_value;
    /**
     * This String field holds  the Most Visited BJ's Spinner value.
     */
    private String spinner_most_visited_bj_value = "";
    /**
     * This String field holds the kids spinner value.
     */
    private String spinner_kids_value = "";
    /**
     * These List fields hold the preferred location and kids drop down lists.
     */
    private ListView mDroplist, mKidslist;
    /**
     * This String field holds the favorite food information.
     */
    private String favoriteFood = "";
    /**
     * This String field holds the favorite Beverage information.
     */
    private String favoriteBeverage = "";
    /**
     * This String field holds the food Allergies information.
     */
    private String foodAllergies = "";
    /**
     * This String field holds the special request information.
     */
    private String specialRequest = "";
    /**
     * This String field holds the name information.
     */
    private String firstname = "";
    /**
     * This String field holds the Last name information.
     */
    private String lastname = "";
    /**
     * This String field holds the Email information.
     */
    private String email = "";
    /**
     * This String field holds the birth date information.
     */
    private String birthday = "";
    /**
     * This String field holds the Phone Number information
     */
    private String phone = "";
    /**
     * This String field holds the Site ID information
     */
    private String siteID;
    /**
     * This List field holds the list of Food Items information
     */
    private ArrayList<String> foodItemsForAccountList = new ArrayList<String>();
    /**
     * This List field holds the List of Beverage Items information
     */
    private ArrayList<String> beverageItemsForAccountList = new ArrayList<String>();
    /**
     * This BjsDBOpenHelper object field holds the DB operations for BjsDBOpenHelper class
     */
    private BjsDBOpenHelper bjsDBOpenHelper;

    /**
     * The Constant DEFAULT_TEMPLATE.
     */
    private static final String DEFAULT_TEMPLATE = "MM/dd/yyyy";
    /**
     * The Typeface object.
     */

    private Typeface typefacebook;
    /**
     * This boolean field holds the from setting screen.
     */
    private boolean isFromSettingsScreen = false;
    /**
     * This boolean field holds whether the screen was opened from a notification click.
     */
    private boolean isFromNotificationClickAction = false;
    /**
     * The Most Visited BJ's List.
     */
    private List<MostVisitedEntity> mostVisitedList;
    /**
     * This boolean field holds whether the screen was opened from the notification list.
     */
    private boolean isFromNotificationFragment = false;
    /**
     * The Constant TAG_GETSITERESULT.
     */
    private static final String TAG_GETSITERESULT = "GetSiteListResult";
    /**
     * The Constant TAG_STATUS.
     */
    private static final String TAG_STATUS = "Status";
    /**
     * The Constant TAG_DATA.
     */
    private static final String TAG_DATA = "Data";
    /**
     * The Constant TAG_SITEID.
     */
    private static final String TAG_SITEID = "SiteId";
    /**
     * The Constant TAG_SITENAME.
     */
    private static final String TAG_SITENAME = "SiteName";
    /**
     * The Constant TAG_STATE.
     */
    private static final String TAG_STATE = "State";
    /**
     * The Constant TAG_ERROR.
     */
    private static final String TAG_ERROR = "Error";
    /**
     * The Constant TAG_ERROR_DESC.
     */
    private static final String TAG_ERROR_DESC = "ErrorDesc";
    /**
     * The Constant TAG_UPDATE_PROFILE_RESULT.
     */
    private static final String TAG_UPDATE_PROFILE_RESULT = "UpdateProfileResult";
    /**
     * The Constant TAG_RESULT_MESSAGE.
     */
    private static final String TAG_RESULT_MESSAGE = "ResultMessage";
    /**
     * Constant FOOD_ITEM_TYPE for storing the constant Food Item.
     */
    private static final String FOOD_ITEM_TYPE = "Food";
    /**
     * Constant BEVERAGES_ITEM_TYPE for storing the constant Beverages Item.
     */
    private static final String BEVERAGES_ITEM_TYPE = "Beverages";
    /**
     * The MenuAccountListDBHelperobject.
     */
    private MenuAccountListDBHelper menuAccountItemListObject;
    /**
     * The PhoneNumberValidation object.
     */
    private PhoneNumberValidation contactNumberValidator;
    /**
     * The ProgressBar.
     */
    private ProgressBar progressbar_most_visited;

    /**
     * Single log message shared by the catch blocks in the fragment; the logged exception carries
     * the detail.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Logger named after this class; caught exceptions throughout the fragment are sent here at
     * INFO or ALL level.
     */
    private final Logger logger = Logger.getLogger(BjsProfileFragment.class.getName());


    /**
     * Builds the whole screen in one pass: opens both database helpers, reads the origin flags
     * from the arguments, starts the location fetch, fills the views from SharedPreferenceData and
     * installs the listeners. Several listeners refer to views looked up later in this method,
     * which works because they only run after it returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The false argument means the layout is not attached to container here; the fragment
        // machinery attaches the returned view.
        View view = inflater.inflate(R.layout.bjs_new_profile, container, false);

        // BjsAccountScreen keeps its update button in a static field that may be null, hence the
        // check; it is re-enabled each time this profile screen is created.
        if (BjsAccountScreen.updateAccountBtn != null) {
            BjsAccountScreen.updateAccountBtn.setEnabled(true);
        }

        btn_editProfile = (Button) view.findViewById(R.id.btu_editprofile);

        // The helper serves the location list for the spinner, the site-id lookup on selection and
        // GetBJsSiteList; getWritableDatabase on the next line opens the database, creating it if
        // needed, before any of those reads.
        bjsDBOpenHelper = new BjsDBOpenHelper(getActivity(), null);
        bjsDBOpenHelper.getWritableDatabase();


        // Opened here and closed only on the successful path of UpdateProfileTask; it supplies the
        // food and beverage suggestion lists for each site id.
        menuAccountItemListObject = new MenuAccountListDBHelper(getActivity());
        menuAccountItemListObject.open();

        // validatePhoneNo on this object is called only for a ten-digit phone at save time; a
        // result of notvalid blocks the save.
        contactNumberValidator = new PhoneNumberValidation();

        // Origin flags choose where UpdateProfileTask navigates after a successful save. The
        // settings flag uses the stored boolean, which is false when absent, while the two
        // notification flags are set by the mere presence of their keys, whatever value they hold.
        if (getArguments() != null) {
            isFromSettingsScreen = getArguments().getBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT");
            if (getArguments().containsKey("IS_FROM_NOTIFICATION_CLICK_ACTION")) {
                isFromNotificationClickAction = true;
            }
            if (getArguments().containsKey("IS_FROM_NOTIFICATION_FRAGMENT")) {
                isFromNotificationFragment = true;
            }
        }

        spinner_most_visited_bj = (TextView) view.findViewById(R.id.spinner_most_visited_bj);
        progressbar_most_visited = (ProgressBar) view.findViewById(R.id.progressbar_most_visited);


        // The location spinner stays inert until the edit button enables it, which is also when
        // populateData builds its popup and list.
        spinner_most_visited_bj.setEnabled(false);

        // Works as a toggle: a click while the location popup is open closes it and drops the
        // reference. Otherwise any open kids popup is closed first so only one drop-down shows at
        // a time, and the location popup built by populateData is shown under the spinner.
        spinner_most_visited_bj.setOnClickListener(view1 -> {
            if (mMostVisitedPopupWindow != null && mMostVisitedPopupWindow.isShowing()) {
                mMostVisitedPopupWindow.dismiss();
                mMostVisitedPopupWindow = null;
            } else {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                spinner_most_visited_bj.setBackgroundResource(R.drawable.spinner_unselected_white);
                if (mMostVisitedPopupWindow != null) {
                    mMostVisitedPopupWindow.showAsDropDown(spinner_most_visited_bj);
                }
                //Attach the listener to the DropDownListView item
                mDroplist.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Position 0 is the placeholder entry added by populateSpinnerMostVisited;
                    // picking it leaves siteID unchanged and puts the placeholder text in the
                    // spinner, which the save step rejects as a missing mandatory field.
                    if (position == 0) {
                        spinner_most_visited_bj_value = parent.getItemAtPosition(position).toString();
                    } else {
                        // Picking the value from a DropDownListView, set it on the EditText.
                        spinner_most_visited_bj_value = parent.getItemAtPosition(position).toString();
                        // Entries are the placeholder followed by the database rows in order, so
                        // list position p maps to database row p - 1; for example the third entry,
                        // at position 2, takes the site id of row 1. The new siteID then drives
                        // updateFavouriteItemsList.
                        siteID = bjsDBOpenHelper.getAllMostVisitedBJLocation().get(position - 1).getSiteId();
                        updateFavouriteItemsList();
                    }
                    //Dismiss the PopWindow
                    mMostVisitedPopupWindow.dismiss();
                    // Only the displayed text and spinner_most_visited_bj_value change here; the
                    // preference is rewritten only after a successful save.
                    spinner_most_visited_bj.setText(spinner_most_visited_bj_value);

                });
            }

        });

        /**
         * 	PreferredBJ's Location from the LOCALDB, fetched from the server when the LOCALDB is empty
         */
        mostVisitedList = new ArrayList<MostVisitedEntity>();
        // Runs in the background. When the local table already holds locations it does no network
        // work, and onPostExecute only sets the spinner text. The edit button is disabled while it
        // runs.
        new GetBJsSiteList().execute();

        specialRequestEditText = (EditText) view.findViewById(R.id.special_requests_edittext);

        // SOFT_INPUT_ADJUST_RESIZE shrinks the layout above the keyboard instead of letting the
        // keyboard cover the lower fields.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // siteID starts from the saved preferred location and falls back to the string 0 when none
        // is saved; UpdateProfileTask sends it through Integer.parseInt, so it must stay numeric.
        siteID = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("mostvisited_bj_location", null);

        if (siteID == null) {
            siteID = "0";
        }
        // Suggestion lists for the starting site are loaded here, but they reach the autocomplete
        // views only when setAutoCompleteTextViewAdapter builds adapters from the helper.
        foodItemsForAccountList = menuAccountItemListObject.getMenuAccountListItems(FOOD_ITEM_TYPE, siteID);
        beverageItemsForAccountList = menuAccountItemListObject.getMenuAccountListItems(BEVERAGES_ITEM_TYPE, siteID);

        // A light face is used for editable values, medium and bold faces for labels, and a
        // separate face for textView2; all are loaded from the app's assets.
        typefacebook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Light.ttf");
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        Typeface tfbold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface terms_typefacebook_bold = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");

        TextView textView2 = (TextView) view.findViewById(R.id.textView2);
        TextView toggle_button_text_description_id = (TextView) view.findViewById(R.id.toggle_button_text_description_id);
        TextView sms_text_info = (TextView) view.findViewById(R.id.sms_text_info);
        TextView emailText = (TextView) view.findViewById(R.id.emailText);
        TextView receive_offer_text = (TextView) view.findViewById(R.id.receive_offer_text);
        TextView Text = (TextView) view.findViewById(R.id.Text);

        emailText.setTypeface(tf);
        Text.setTypeface(tf);

        TextView tv_email = (TextView) view.findViewById(R.id.tv_email);
        TextView tv_firstname = (TextView) view.findViewById(R.id.tv_firstname);
        TextView tv_secondname = (TextView) view.findViewById(R.id.tv_secondname);
        spinner_kids = (TextView) view.findViewById(R.id.spinner_kids);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_dob = (TextView) view.findViewById(R.id.tv_dob);

        edt_firstname = (EditText) view.findViewById(R.id.edt_firstname);
        edt_lastname = (EditText) view.findViewById(R.id.edt_lastname);
        edt_email = (EditText) view.findViewById(R.id.edt_email);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone);

        // The watcher reinstalls the same filter pair after each text change, so the separator
        // logic takes effect for the edits that follow the first change.
        edt_phone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                /**
                 * Filter to Put the Separator(-) in PhoneNumber Field
                 */

                InputFilter filteryou = (source, start, end, dest, dstart, dend) -> {
                    // Only the first character of the inserted text is checked; an insertion
                    // starting with a non-digit is dropped entirely by returning the empty string.
                    if (source.length() > 0) {
                        if (!Character.isDigit(source.charAt(0)))
                            return "";
                        // Inserting at offset 3 or 7 puts a dash in front, giving the ddd-ddd-dddd
                        // layout. Typing 5551234567 digit by digit: the fourth digit lands at
                        // offset 3 and becomes -1, giving 555-1; the seventh lands at offset 7 of
                        // 555-123 and becomes -4; the end result is 555-123-4567, twelve
                        // characters.
                        if ((dstart == 3) || (dstart == 7))
                            return "-" + String.valueOf(source);
                        // Offset 12 or beyond means the field already holds a full formatted
                        // number, so further input is refused.
                        if (dstart >= 12) {
                            return "";
                        }
                    }
                    // Returning null keeps the inserted text as typed, which also lets deletions,
                    // whose source is empty, pass through.
                    return null;
                };
                // LengthFilter(12) caps the field at twelve characters: ten digits plus two
                // dashes.
                edt_phone.setFilters(new InputFilter[]{filteryou, new InputFilter.LengthFilter(12)});
            }
        });

        edt_birthdate = (TextView) view
                .findViewById(R.id.edt_dateofbirth);


        TextView kids_tv = (TextView) view.findViewById(R.id.kids_tv);
        TextView moste_visted_bj_tv = (TextView) view.findViewById(R.id.moste_visted_bj_tv);
        TextView fav_food_tv = (TextView) view.findViewById(R.id.fav_food_tv);
        TextView fav_beverage_tv = (TextView) view.findViewById(R.id.fav_beverage_tv);
        TextView food_allergis_tv = (TextView) view.findViewById(R.id.food_allergis_tv);
        TextView specialRequests_tv = (TextView) view.findViewById(R.id.special_requests_tv);

        // The birth date is a TextView filled through a picker rather than typed, so it gets the
        // editable styling from the start.
        edt_birthdate.setTextColor(getResources().getColor(R.color.black));
        edt_birthdate
                .setBackgroundResource(R.drawable.my_accountspecial_reques_grey);

        // Opens the wheel date picker preset to the date shown in the field, else the saved birth
        // date, else today.
        edt_birthdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {

                    Calendar startTime = Calendar.getInstance();

                    int year = startTime.get(java.util.Calendar.YEAR);
                    int month = startTime.get(Calendar.MONTH);

                    // Two-digit form of the current year, the cutoff that decides which century a
                    // two-digit year belongs to.
                    int currentYear = year % 100;


                    String dateToUpdate = null;
                    // isDOBViewContainsDate rejects empty or digit-free text, so a cleared field
                    // falls back to the stored birth date.
                    if (isDOBViewContainsDate()) {
                        dateToUpdate = edt_birthdate.getText().toString();

                    } else {
                        String dob = SharedPreferenceData.getCreateAccountDetails(
                                getActivity()).getString("BirthDate",
                                null);
                        // with no birth date saved, the picker opens at today
                        dateToUpdate = TextUtils.isEmpty(dob) ? formatter.format(startTime.getTime()) : dob;
                    }
                    // The text is read as month/day/year; with fewer than three parts the index
                    // access below throws, and the outer catch logs it without opening the picker.
                    String dtDOB[] = dateToUpdate.split("/");


                    // decrement the month because it starts with 0=jan,1=feb ...
                    if (Integer.parseInt(dtDOB[0]) != 0) {

                        // A month part of 0 is left alone, keeping the current month; a month part
                        // of 1 becomes Calendar month 0, and so on.
                        month = Integer.parseInt(dtDOB[0]) - 1;
                    }

                    int date = Integer.parseInt(dtDOB[1]);

                    // Century rule: a year part from 0 up to the current two-digit year, written
                    // with two digits, gets 20 prepended, and a larger two-digit part gets 19. If
                    // the current two-digit year is 24, a part 07 becomes 2007 and 85 becomes
                    // 1985. A four-digit part lies above the cutoff and is parsed unchanged in the
                    // else branch.
                    if (Range.between(0, currentYear).contains(Integer.parseInt(dtDOB[2]))) {
                        //years up to the current two-digit year belong to this century
                        if (dtDOB[2].length() == 2) {

                            year = Integer.parseInt("20" + dtDOB[2]);

                        } else {
                            year = Integer.parseInt("" + dtDOB[2]);
                        }
                    } else {
                        //other
                        if (dtDOB[2].length() == 2) {

                            year = Integer.parseInt("19" + dtDOB[2]);

                        } else {
                            year = Integer.parseInt("" + dtDOB[2]);
                        }
                    }

                    // The parsed parts overwrite today's calendar fields, so only the time of day
                    // survives from getInstance.
                    startTime.set(Calendar.YEAR, year);
                    startTime.set(Calendar.DAY_OF_MONTH, date);
                    startTime.set(Calendar.MONTH, month);

                    // The picker takes its preselected date as a string, which BjsUtility produces
                    // from this calendar.
                    String prevDOB = BjsUtility.Companion.getDateStringFromCalenders(startTime);


                    final DatePickerPopUpWindow pickerDialog;
                    // Builds the picker with a wide year range, fixed button labels, colours and
                    // text sizes, and sends each confirmed date to the onDateSelected method
                    // below.
                    pickerDialog = new DatePickerPopUpWindow.Builder(Objects.requireNonNull(getContext())).setMinYear(1800) // min year in loop
                            .setMaxYear(2550).setSelectedDate(prevDOB).setLocale(Locale.getDefault()).setOnDateSelectedListener(
                                    this::onDateSelected).setConfirmButtonText("CONFIRM").setCancelButtonText("CANCEL").setConfirmButtonTextColor(Color.parseColor("#b02c30"))
                            .setCancelButtonTextColor(Color.parseColor("#009900")).setButtonTextSize(16).setViewTextSize(15).setShowShortMonths(true)
                            .setShowDayMonthYear(true).build();
                    if (!pickerDialog.isShowing()) {
                        pickerDialog.show(getActivity());
                    }
                } catch (Exception e) {
                    // Malformed stored text ends here, so the click shows nothing and only logs.
                    logger.log(Level.ALL, MESSAGE, e);
                }
            }

            // Converts the picker's year, month and day into MM/dd/yyyy text with the shared
            // formatter and passes it to populateSetDate, which applies the age check. The
            // NullPointerException caught here is the one populateSetDate throws when the text
            // cannot be turned back into a date.
            private void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance(Locale.getDefault());
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.YEAR, year);
                try {
                    populateSetDate(formatter.format(c.getTime()));
                } catch (NullPointerException e) {
                    logger.log(Level.ALL, MESSAGE, e);
                }
            }
        });

        edt_email = (EditText) view.findViewById(R.id.edt_email);

        email_toggleButton = (ToggleButton) view.findViewById(R.id.email_toggleButton);

        receive_sms_toggle_button = (ToggleButton) view.findViewById(R.id.receive_sms_toggle_button);
        receive_offer_toggle_button = (ToggleButton) view.findViewById(R.id.receive_offer_toggle_button);

        // Each toggle keeps a boolean mirror in step with its checked state; the save step stores
        // the mirrors, not the views.
        email_toggleButton.setOnClickListener(view1 -> email_toggleButton_value = email_toggleButton.isChecked());
        receive_sms_toggle_button.setOnClickListener(view1 -> text_toggleButton_value = receive_sms_toggle_button.isChecked());
        receive_offer_toggle_button.setOnClickListener(view1 -> receive_offer_toggle_button_value = receive_offer_toggle_button.isChecked());

        // The kids count is kept as the chosen text, not an index, both in preferences and in the
        // update request.
        spinner_kids_value = SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("KidsUnder12", "");

        edt_firstname.setTypeface(typefacebook);
        edt_lastname.setTypeface(typefacebook);
        sms_text_info.setTypeface(typefacebook);
        toggle_button_text_description_id.setTypeface(typefacebook);

        edt_email.setTypeface(typefacebook);
        edt_phone.setTypeface(typefacebook);
        edt_birthdate.setTypeface(typefacebook);

        textView2.setTypeface(terms_typefacebook_bold);

        emailText.setTypeface(tf);
        receive_offer_text.setTypeface(tf);

        Text.setTypeface(tf);
        specialRequests_tv.setTypeface(tfbold);
        food_allergis_tv.setTypeface(tfbold);
        fav_beverage_tv.setTypeface(tfbold);
        fav_food_tv.setTypeface(tfbold);
        tv_dob.setTypeface(tfbold);
        tv_email.setTypeface(tfbold);
        tv_firstname.setTypeface(tfbold);
        tv_secondname.setTypeface(tfbold);
        tv_phone.setTypeface(tfbold);

        moste_visted_bj_tv.setTypeface(tfbold);
        kids_tv.setTypeface(tfbold);

        edt_firstname.setText(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("firstname", ""));

        edt_lastname.setText(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("lastname", ""));

        edt_email.setText(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("email", ""));

        spinner_kids.setText(spinner_kids_value);

        // A saved phone is reduced to its digits and shown as ddd-ddd-dddd only when exactly ten
        // remain: (555) 123.4567 becomes 5551234567 and then 555-123-4567, while an eleven-digit
        // value leaves the field empty.
        String userPhone = SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("Phone", null);

        String renamed = "";
        if (userPhone != null && userPhone.length() > 0) {
            renamed = Pattern.compile("\\D+").matcher(userPhone).replaceAll("");

            StringBuilder sb = new StringBuilder(renamed);
            String phoneFormat = null;

            if (sb.length() == 10) {
                phoneFormat = String.format("%s-%s-%s",
                        sb.substring(0, 3),
                        sb.substring(3, 6),
                        sb.substring(6, 10));
            }
            if (phoneFormat == null || phoneFormat.trim().length() == 0) {
                edt_phone.setText("");
            } else {
                edt_phone.setText(phoneFormat);
            }
        }

        // The saved birth date is parsed with the MM/dd/yyyy formatter and shown with a two-digit
        // year. A missing or unparsable value lands in the catch and leaves the field blank.
        // birthday takes the saved value even when parsing fails, but the save step reads it again
        // from the field.
        String savedDob = SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("BirthDate", null);
        birthday = savedDob;

        try {
            Date birthDate = formatter.parse(savedDob);
            String formattedDob = formatter.format(birthDate);

            edt_birthdate.setText(BjsUtility.Companion.getDateStringWithTwoDigitYear(formattedDob));
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }


        // Each toggle and its mirror are set from preferences, defaulting to off; these key names
        // are the ones UpdateProfileTask reads back after the save step writes the mirrors.
        if (SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getBoolean("email_toggleButton", false)) {
            email_toggleButton.setChecked(true);
            email_toggleButton_value = true;
        } else {
            email_toggleButton.setChecked(false);
            email_toggleButton_value = false;
        }

        if (SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getBoolean("text_toggleButton", false)) {
            receive_sms_toggle_button.setChecked(true);
            text_toggleButton_value = true;
        } else {
            receive_sms_toggle_button.setChecked(false);
            text_toggleButton_value = false;
        }

        if (SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getBoolean("text_offeremail", false)) {
            receive_offer_toggle_button.setChecked(true);
            receive_offer_toggle_button_value = true;
        } else {
            receive_offer_toggle_button.setChecked(false);
            receive_offer_toggle_button_value = false;
        }

        // Two-state button driven by flag: 1 means view mode, and the click opens editing; 2 means
        // edit mode, and the click checks and submits. flag moves to 2 on the first click and
        // stays there, so every later click is a submit attempt.
        btn_editProfile.setOnClickListener(view1 -> {

            if (flag == 1) {
                // populateData must run before the location spinner is enabled below, because the
                // spinner's click listener shows mMostVisitedPopupWindow and attaches its handler
                // to mDroplist, both created there.
                populateData();
                edt_firstname.setTextColor(getResources().getColor(R.color.black));
                edt_firstname.setTypeface(typefacebook);
                edt_firstname.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
                edt_firstname.setFocusableInTouchMode(true);
                edt_firstname.setFocusableInTouchMode(true);

                edt_lastname.setTextColor(getResources().getColor(R.color.black));
                edt_lastname.setTypeface(typefacebook);

                edt_email.setTextColor(getResources().getColor(R.color.black));
                edt_email.setTypeface(typefacebook);

                edt_lastname.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
                edt_lastname.setFocusableInTouchMode(true);
                edt_lastname.setFocusableInTouchMode(true);
                edt_lastname.setTypeface(typefacebook);


                edt_firstname.setClickable(true);
                edt_firstname.setEnabled(true);

                edt_lastname.setClickable(true);
                edt_lastname.setEnabled(true);


                edt_phone.setTextColor(getResources().getColor(R.color.black));
                edt_phone.setFocusableInTouchMode(true);
                edt_phone.setFocusableInTouchMode(true);
                edt_phone.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);


                edt_phone.setClickable(true);
                edt_phone.setEnabled(true);
                edt_phone.setTypeface(typefacebook);


                edt_birthdate.setTextColor(getResources().getColor(R.color.black));
                edt_birthdate.setTypeface(typefacebook);
                edt_birthdate.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);

                edt_birthdate.setEnabled(true);

                edt_birthdate.setClickable(true);

                edt_birthdate.setTypeface(typefacebook);

                spinner_kids.setEnabled(true);

                spinner_most_visited_bj.setClickable(true);
                spinner_most_visited_bj.setEnabled(true);


                email_toggleButton.setClickable(true);
                email_toggleButton.setEnabled(true);

                receive_sms_toggle_button.setClickable(true);
                receive_sms_toggle_button.setEnabled(true);

                receive_offer_toggle_button.setClickable(true);
                receive_offer_toggle_button.setEnabled(true);

                // The label change marks edit mode; the next click takes the flag == 2 branch.
                btn_editProfile.setText("Done");

                spinner_kids.setClickable(true);

                // These four views are assigned by findViewById later in onCreateView; by the time
                // a click reaches this listener they are set.
                favoriteFoodAutoCompleteTextView.setEnabled(true);
                favoriteBeverageAutoCompleteTextView.setEnabled(true);
                foodAllergiesEditText.setEnabled(true);
                specialRequestEditText.setEnabled(true);

                foodAllergiesEditText.setFocusableInTouchMode(true);
                specialRequestEditText.setFocusableInTouchMode(true);

                favoriteFoodAutoCompleteTextView.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
                favoriteBeverageAutoCompleteTextView.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
                foodAllergiesEditText.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
                specialRequestEditText.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);

                favoriteFoodAutoCompleteTextView.setTextColor(getResources().getColor(R.color.black));
                favoriteFoodAutoCompleteTextView.setTypeface(typefacebook);

                favoriteBeverageAutoCompleteTextView.setTextColor(getResources().getColor(R.color.black));
                favoriteBeverageAutoCompleteTextView.setTypeface(typefacebook);

                foodAllergiesEditText.setTextColor(getResources().getColor(R.color.black));
                foodAllergiesEditText.setTypeface(typefacebook);

                specialRequestEditText.setTextColor(getResources().getColor(R.color.black));
                specialRequestEditText.setTypeface(typefacebook);
                flag = 2;
            } else if (flag == 2) {
                // Hides the keyboard before the checks run; with no focused view, requireNonNull
                // throws and the catch only logs it.
                try {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        View v = Objects.requireNonNull(getActivity().getWindow().getCurrentFocus());
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                } catch (Exception e) {
                    AppLog.Companion.print("BjsProfileFragment",e);
                }

                edt_birthdate.setTextColor(getResources().getColor(R.color.black));
                edt_birthdate.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);


                // Trimmed copies of the fields go into fragment fields, which UpdateProfileTask
                // sends and, on success, saves.
                firstname = edt_firstname.getText().toString().trim();
                lastname = edt_lastname.getText().toString().trim();
                email = edt_email.getText().toString().trim();


                spinner_kids_value = spinner_kids.getText().toString();

                // phone is reset so a malformed field yields an empty value; the dashed text is
                // joined only when all three parts have at least three characters. 555-123-4567
                // gives 5551234567, while text without two dashes makes arr[1] or arr[2] out of
                // range and the catch leaves phone empty.
                phone = "";
                try {
                    String[] arr = edt_phone.getText().toString().trim().split("-");

                    if (arr[0].length() > 2 && arr[1].length() > 2 && arr[2].length() > 2) {
                        phone = arr[0] + arr[1] + arr[2];
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }

                String vPhone;
                // Only a ten-digit phone goes to the validator; any other length gives an empty
                // vPhone, and the length test in the chain below rejects that case first.
                if (phone == null || phone.equalsIgnoreCase("") || phone.length() != 10) {
                    vPhone = "";
                } else {
                    vPhone = contactNumberValidator.validatePhoneNo(phone);
                }


                birthday = edt_birthdate.getText().toString().trim();
                favoriteFood = favoriteFoodAutoCompleteTextView.getText().toString().trim();
                // A field holding exactly its hint string, ignoring case, counts as empty, so hint
                // text is never sent as data.
                if (favoriteFood.equalsIgnoreCase(getResources().getString(R.string.fav_food_editText_hint))) {
                    favoriteFood = "";
                }
                favoriteBeverage = favoriteBeverageAutoCompleteTextView.getText().toString().trim();
                if (favoriteBeverage.equalsIgnoreCase(getResources().getString(R.string.fav_beverage_editText_hint))) {
                    favoriteBeverage = "";
                }
                foodAllergies = foodAllergiesEditText.getText().toString().trim();
                if (foodAllergies.equalsIgnoreCase(getResources().getString(R.string.food_allergies_hint))) {
                    foodAllergies = "";
                }

                specialRequest = specialRequestEditText.getText().toString().trim();
                if (specialRequest.equalsIgnoreCase(getResources().getString(R.string.special_requests_hint))) {
                    specialRequest = "";
                }
                // Checks run in order and the first failure shows its toast: all five core fields
                // empty, then first name, last name, phone, birth date, placeholder location and
                // finally network access. The first test fires only when every one of the five is
                // empty; a partly filled form reaches the individual checks.
                if ((firstname != null && firstname.equals("")) && (lastname != null && lastname.equals("")) && (email != null && email.equals("")) && (phone != null && phone.equals("")) && (birthday != null && birthday.equals(""))) {
                    Toast.makeText(getActivity(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(firstname)) {
                    Toast.makeText(getActivity(), "Please enter a firstname.", Toast.LENGTH_LONG).show();
                    edt_firstname.requestFocus();
                } else if (TextUtils.isEmpty(lastname)) {
                    Toast.makeText(getActivity(), "Please enter a lastName.", Toast.LENGTH_LONG).show();
                    edt_lastname.requestFocus();
                } else if (phone == null || phone.length() != 10 || vPhone.equalsIgnoreCase("notvalid")) {
                    Toast.makeText(getActivity(), "Please enter a valid phone number.", Toast.LENGTH_LONG).show();
                    edt_phone.requestFocus();
                } else if (TextUtils.isEmpty(birthday)) {

                    Toast.makeText(
                            getActivity(),
                            "Please enter birthdate in given format(MM/DD/YY).",
                            Toast.LENGTH_LONG).show();
                    edt_birthdate.requestFocus();
                } else if ((spinner_most_visited_bj_value != null) && (spinner_most_visited_bj_value.equalsIgnoreCase("Preferred BJ's Location*"))) {
                    Toast.makeText(getActivity(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                } else if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    // The toggle mirrors are written to preferences before the task starts because
                    // doInBackground builds the opt-in flags by reading them back from
                    // preferences, not from the mirrors.
                    SharedPreferenceData.saveEmailToggledetails(email_toggleButton_value, getActivity());

                    SharedPreferenceData.saveTextToggleDetails(text_toggleButton_value, getActivity());
                    SharedPreferenceData.saveReceiveOfferToggleDetails(receive_offer_toggle_button_value);
                    try {
                        new UpdateProfileTask().execute();
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                } else {
                    // When offline nothing is saved and flag stays 2, so the user can retry with
                    // the same edits.
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                }
            }

        });


        /**
         * AutoCompleteTextview for Favorite Food Fragment
         */
        favoriteFoodAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.favorite_food_at_bjs_edittext);

        /**
         * AutoCompleteTextview for Favorite Beverage Fragment
         */
        favoriteBeverageAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.favorite_beverage_text_view);

        // Suggestions appear only after three characters have been typed.
        favoriteFoodAutoCompleteTextView.setThreshold(3);
        favoriteBeverageAutoCompleteTextView.setThreshold(3);


        foodAllergiesEditText = (EditText) view.findViewById(R.id.food_allergies_edittext);

        favoriteFoodAutoCompleteTextView.setTypeface(typefacebook);
        favoriteBeverageAutoCompleteTextView.setTypeface(typefacebook);
        foodAllergiesEditText.setTypeface(typefacebook);
        specialRequestEditText.setTypeface(typefacebook);

        // Parent interception is disallowed from the first touch until ACTION_UP, so an enclosing
        // scrolling view does not take the gesture while the user scrolls inside this field;
        // returning false lets the field still handle the event itself.
        specialRequestEditText.setOnTouchListener((v, event) -> {
            // keep the parent from stealing the scroll gesture while touching this field
            if (v.getId() == R.id.special_requests_edittext) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });


        // Each optional text is copied into its field only when a non-empty value is saved;
        // otherwise the field stays as inflated.
        if (!Objects.requireNonNull(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("FavoriteFood", "")).equalsIgnoreCase("")) {
            favoriteFoodAutoCompleteTextView.setText(SharedPreferenceData.getCreateAccountDetails(
                    getActivity()).getString("FavoriteFood", ""));
        }

        if (!Objects.requireNonNull(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("FavoriteBeverage", "")).equalsIgnoreCase("")) {
            favoriteBeverageAutoCompleteTextView.setText(SharedPreferenceData.getCreateAccountDetails(
                    getActivity()).getString("FavoriteBeverage", ""));
        }

        if (!Objects.requireNonNull(SharedPreferenceData.getCreateAccountDetails(
                getActivity()).getString("Allergies", "")).equalsIgnoreCase("")) {
            foodAllergiesEditText.setText(SharedPreferenceData.getCreateAccountDetails(
                    getActivity()).getString("Allergies", ""));
        }

        if (!Objects.requireNonNull(SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("SpecialRequest", "")).equalsIgnoreCase("")) {
            specialRequestEditText.setText(SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("SpecialRequest", ""));
        }
        // Kids choices come from a string array resource and are shown as is; the chosen text
        // becomes spinner_kids_value.
        String kids[] = getResources().getStringArray(R.array.kids_under_twelve);

        // Like the location spinner, the kids spinner is enabled only by the edit button.
        spinner_kids.setEnabled(false);
        LayoutInflater inflater1 = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Inflate the view from a predefined XML layout
        View layout = inflater1.inflate(R.layout.kidslist, null);
        // Focusable popup as wide as its parent, shown below the spinner; the transparent
        // background together with setOutsideTouchable lets a touch outside close it, and the
        // dismiss listener restores the spinner's closed background.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(() -> spinner_kids.setBackgroundResource(R.drawable.spinner_selected_white));
        mPopupWindow.setOutsideTouchable(true);

        mKidslist = (ListView) layout.findViewById(R.id.kidslist);
        final ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.dropdownlist, R.id.list_text, kids);

        mKidslist.setAdapter(adapter);
        // Same toggle pattern as the location spinner: an open kids popup is closed and its
        // reference dropped, otherwise the location popup is closed and the kids popup shown. The
        // item listener is attached on each opening click and replaces the earlier one.
        spinner_kids.setOnClickListener(v -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            } else {
                if (mMostVisitedPopupWindow != null && mMostVisitedPopupWindow.isShowing()) {
                    mMostVisitedPopupWindow.dismiss();
                    mMostVisitedPopupWindow = null;
                }
                spinner_kids.setBackgroundResource(R.drawable.spinner_unselected_white);
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(spinner_kids);
                }

                // Attach the listener to the DropDownListView item
                mKidslist.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Picking the value from a DropDownListView, set it on the EditText.
                    spinner_kids_value = parent.getItemAtPosition(position).toString();
                    // Dismiss the PopWindow
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }

                    // Only the displayed text and spinner_kids_value change; nothing is stored
                    // until a successful save.
                    spinner_kids.setText(spinner_kids_value);

                });
            }
        });

        return view;
    }

    /**
     * Background task that posts the edited profile and, on success, saves it locally and leaves
     * the screen. It reads the fragment fields filled by the save click, so it must start only
     * after they are collected. doInBackground sets two flags that onPostExecute checks in order:
     * expired session, then network failure, then the parsed server status.
     */
    class UpdateProfileTask extends AsyncTask<Void, Void, String> {
        private boolean isSecurityTokenExceptionOccurred = false;
        private boolean isNetworkAccessibilityExceptionOccurred = false;
        private ProgressDialog pDialog;

        /**
         * Before starting background thread Show Progress Dialog.
         */
        protected void onPreExecute() {
            // A progress dialog from PizzaProgressDialog covers the screen until onPostExecute
            // dismisses it.
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services1.diner-api.example/DS/Account.svc/UpdateProfile");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);

                // Request body: the loyalty id and password come from preferences, the profile
                // values from the fields gathered at save time. JSONObject.accumulate stores a
                // plain value here because each key is used once; a repeated key would turn its
                // value into an array.
                JSONObject json = new JSONObject();
                json.accumulate("LoyaltyId", SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null));
                json.accumulate("Password", SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Password", null));
                json.accumulate("FirstName", firstname);
                json.accumulate("LastName", lastname);
                json.accumulate("BirthDate", birthday);
                json.accumulate("Email", email);
                json.accumulate("Phone", phone);
                // siteID holds a number as text; a non-numeric value makes parseInt throw, which
                // the catch below turns into the network-failure path.
                json.accumulate("SiteId", Integer.parseInt(siteID));
                // Over18 is always sent as Y; the age rule is applied locally in populateSetDate.
                json.accumulate("Over18", "Y");
                json.accumulate("Allergies", foodAllergies);
                json.accumulate("FavoriteFood", favoriteFood);
                json.accumulate("FavoriteBeverage", favoriteBeverage);
                json.accumulate("KidsUnder12", spinner_kids_value);
                json.accumulate("PointBalance", Integer.parseInt("0"));
                // Each opt-in is read back from preferences and sent as the string True or False;
                // for example a stored true under text_toggleButton becomes SMSOptIn True.
                json.accumulate(
                        "SMSOptIn",
                        String.valueOf(
                                SharedPreferenceData.getTextToggledetails(getActivity()).getBoolean("text_toggleButton", false))
                                .equalsIgnoreCase("true") ? "True" : "False");

                json.accumulate(
                        "EmailOptIn",
                        String.valueOf(
                                SharedPreferenceData.getEmailToggleDetails(getActivity()).getBoolean("email_toggleButton", false))
                                .equalsIgnoreCase("true") ? "True" : "False");

                json.accumulate(
                        "EmailLoyaltyOptIn",
                        String.valueOf(
                                SharedPreferenceData.getReceiveOfferToggleDetails(getActivity()).getBoolean("text_offeremail", false))
                                .equalsIgnoreCase("true") ? "True" : "False");

                json.accumulate("SpecialRequest", specialRequest);

                String postReq_account = json.toString().trim();
                request.setRequestJson(postReq_account);
                // doPost runs on this background thread and returns once the response is in; its
                // status code picks the outcome below.
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(getActivity(), request);

                // On 200 the security token from the response headers is saved and the body goes
                // into the fragment's result field, which onPostExecute parses. 401 marks an
                // expired session; any other status is handled as a network failure.
                if (bjsHttpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    if (bjsHttpResponse.getResponseJson() != null) {
                        result = bjsHttpResponse.getResponseJson();
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccurred = true;
                } else {
                    isNetworkAccessibilityExceptionOccurred = true;
                }
            } catch (SSLPeerUnverifiedException ssex) {
                logger.log(Level.INFO, MESSAGE, ssex);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                isNetworkAccessibilityExceptionOccurred = true;
            }
            // Returns the fragment-wide result, which keeps its earlier value, empty at first,
            // when no body arrived.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so every outcome below runs with the screen released.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            // A 401 sends the user to login and a network failure shows the shared dialog; only a
            // run with neither flag reaches parsing.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {
                try {
                    // Expected body: an UpdateProfileResult object with Status 1 and a Data array
                    // whose first element has ResultMessage, or Status 0 and an Error object with
                    // ErrorDesc. Any other status does nothing; missing keys or an empty result
                    // throw JSONException and are only logged.
                    JSONObject jObject = new JSONObject(BjsProfileFragment.this.result);
                    JSONObject updateProfileResultObject = jObject.getJSONObject(TAG_UPDATE_PROFILE_RESULT);
                    String status = updateProfileResultObject.getString(TAG_STATUS);
                    Fragment fragment1 = null;
                    String fragmentTag = "";
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jArray = updateProfileResultObject.getJSONArray(TAG_DATA);
                        JSONObject jObject1 = jArray.getJSONObject(0);
                        String msg = jObject1.getString(TAG_RESULT_MESSAGE);
                        // showAlert uses the context set just before it, so these two calls must
                        // keep this order.
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert(msg);

                        // The stored profile is rewritten with the submitted values plus items
                        // read again from preferences: password, loyalty id, customer id, unread
                        // notification count and zip code. The next visit to this screen shows the
                        // new data.
                        SharedPreferenceData.saveCreateAccountDetailsUpdated(status, firstname,
                                lastname, email, birthday, phone,
                                SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Password", null),
                                spinner_kids_value, email_toggleButton_value, text_toggleButton_value, receive_offer_toggle_button_value,

                                SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null),
                                SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null),
                                siteID,
                                favoriteFood,
                                favoriteBeverage,
                                foodAllergies,
                                specialRequest,
                                SharedPreferenceData.getUnreadNotificationCount(getActivity()),
                                SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("zipcode", null),
                                "",
                                getActivity());
                        // The menu-list helper is closed only on this success path, just before
                        // the fragment is replaced.
                        menuAccountItemListObject.close();

                        // Destination follows the origin flags by priority: a notification click
                        // goes to the home menu, the settings origin returns to settings, the
                        // notification list origin returns there, and otherwise the rewards screen
                        // opens.
                        if (isFromNotificationClickAction) {
                            fragment1 = new BjsMainMenuFragment();
                            fragmentTag = "home";
                        } else if (isFromSettingsScreen) {
                            fragment1 = new BjsSettingFragment();
                            fragmentTag = "settingsfragment";
                        } else if (isFromNotificationFragment) {
                            fragment1 = new BjsNotificationListFragment();
                            fragmentTag = "notification_fragment";
                        } else {
                            fragment1 = new BjsPremierRewardsFragment();
                            fragmentTag = "loyalityfragment";
                            Bundle bundle = new Bundle();
                            // The rewards bundle reflects how that screen was reached: from the
                            // settings drawer it gets the drawer flags and
                            // notFromSettingNavigation 1, otherwise the profile-path flags and
                            // notFromSettingNavigation 2.
                            if (BjsPremierRewardsFragment.Companion.isFromSettingDrawer_MYACCOUNT()) {
                                bundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
                                bundle.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", false);
                                bundle.putInt("notFromSettingNavigation", 1);
                                bundle.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT", true);
                                bundle.putBoolean("IsFRomReward", false);
                            } else {
                                bundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", false);
                                bundle.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", true);
                                bundle.putBoolean("IsFRomReward", false);
                                bundle.putInt("notFromSettingNavigation", 2);
                                bundle.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT", false);
                            }
                            fragment1.setArguments(bundle);
                        }
                        // Replaces whatever is in frame_container with the chosen fragment under
                        // its tag; no back-stack entry is added.
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment1, fragmentTag).commit();
                    } else if (status.equalsIgnoreCase("0")) {
                        JSONObject jError = updateProfileResultObject.getJSONObject(TAG_ERROR);
                        String msg = jError.getString(TAG_ERROR_DESC);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        flag = 2;
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
        }
    }

    /**
     * Dialog fragment that builds a platform DatePickerDialog for the birth date, using the same
     * source order, month handling and century rule as the birth-date click listener.
     */
    public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar startTime = Calendar.getInstance();

            int year = startTime.get(java.util.Calendar.YEAR);

            int month = startTime.get(Calendar.MONTH);

            int currentYear = year % 100;

            // Stays null when a date part is not numeric, because the catch below leaves it unset.
            DatePickerDialog datePickerDialog = null;
            try {
                String dateToUpdate = null;
                if (isDOBViewContainsDate()) {
                    dateToUpdate = edt_birthdate.getText().toString();

                } else {
                    String dob = SharedPreferenceData.getCreateAccountDetails(
                            getActivity()).getString("BirthDate",
                            null);

                    // with no birth date saved, the picker opens at today
                    dateToUpdate = TextUtils.isEmpty(dob) ? formatter.format(startTime.getTime()) : dob;
                }
                String dtDOB[] = dateToUpdate.split("/");

                // decrement the month because it starts with 0=jan,1=feb ...
                if (Integer.parseInt(dtDOB[0]) != 0) {
                    // Turns the one-based month part into the zero-based month DatePickerDialog
                    // expects; a part of 0 keeps the current month.
                    month = Integer.parseInt(dtDOB[0]) - 1;
                }

                int date = Integer.parseInt(dtDOB[1]);

                // Same century rule as the click listener: a two-digit year part not above the
                // current two-digit year gets 20 prepended, a larger one gets 19, and a four-digit
                // part is used as is.
                if (Range.between(0, currentYear).contains(Integer.parseInt(dtDOB[2]))) {
                    //years up to the current two-digit year belong to this century

                    if (dtDOB[2].length() == 2) {
                        year = Integer.parseInt("20" + dtDOB[2]);
                    } else {
                        year = Integer.parseInt("" + dtDOB[2]);
                    }
                } else {
                    //other
                    if (dtDOB[2].length() == 2) {
                        year = Integer.parseInt("19" + dtDOB[2]);
                    } else {
                        year = Integer.parseInt("" + dtDOB[2]);
                    }
                }
                datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, date);
            } catch (NumberFormatException e) {
                AppLog.Companion.print("BjsProfileFragment",e);
            }
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }

    /**
     * Applies a picked date: records it in birthday, turns it back into a Date with BjsUtility and
     * compares only the year with the current year minus 18. With current year N, a birth year of
     * N-18 or earlier is shown, while a later one such as N-17 triggers the age toast and clears
     * the field. An unparsable date makes requireNonNull throw NullPointerException, which both
     * callers catch.
     */
    public void populateSetDate(String date) {
        birthday = date;
        Calendar cal_current = Calendar.getInstance();

        Date serverDate = BjsUtility.Companion.getDateFromString(date);

        Objects.requireNonNull(serverDate);
        cal_current.setTime(serverDate);
        int currentYear = Calendar.getInstance().get(java.util.Calendar.YEAR) - 18;


        // Equal years are accepted first; the next test then means the birth year is later than
        // the threshold year.
        if (currentYear == cal_current.get(java.util.Calendar.YEAR)) {
            edt_birthdate.setText(date);
        } else if (currentYear < cal_current.get(java.util.Calendar.YEAR) + 1) {
            Toast.makeText(
                    getActivity(),
                    "You must be at least 18 years of age to join Premier Rewards.",
                    Toast.LENGTH_LONG).show();
            // The save step reads the birth date from this field, not from birthday, so clearing
            // it blocks the save; the hint shows the expected format with a coloured asterisk
            // marking it as required.
            edt_birthdate.setText("");

            edt_birthdate.setHint(Html.fromHtml("MM/DD/YY"
                    + "<font color='#FF0000'><sup>*</sup></font>"));
        } else {
            edt_birthdate.setText(date);
        }

    }

    /**
     * True only for non-empty text containing at least one digit; text of letters and slashes
     * alone, such as MM/DD/YY, counts as no date, and callers fall back to the stored birth date.
     */
    private boolean isDOBViewContainsDate() {
        String value = edt_birthdate.getText().toString();
        return value.length() > 0 && value.matches(".*\\d.*");
    }

    /**
     * Method to build the Most Visited BJ's spinner entries from the LOCAL DB
     */
    private ArrayList<SpinnerMostVisitedEntity> populateSpinnerMostVisited() {

        // The placeholder is always first, followed by one entry per non-null database row in
        // database order; the location item listener maps list position p to row p - 1 on that
        // basis.
        ArrayList<SpinnerMostVisitedEntity> spinnerList = new ArrayList<>();
        spinnerList.add(new SpinnerMostVisitedEntity("Preferred BJ's Location*"));

        for (MostVisitedEntity entity : bjsDBOpenHelper.getAllMostVisitedBJLocation()) {
            if (entity != null) {
                spinnerList.add(new SpinnerMostVisitedEntity(entity.getMostVisitedAddress()));
            }
        }
        return spinnerList;
    }

    /**
     * method for setting PreferredBJs location on spinner in application
     */
    private void setMostVisitedBJSLocationSpinnerAdapter() {
        // Looks for the saved preferred site id in the database list, comparing
        // case-insensitively, and shows that location's address on the spinner, stopping at the
        // first match. With no saved location, equalsIgnoreCase against null is false for every
        // row, so the spinner text is left unchanged.
        try {
            if (getActivity() != null) {
                for (int i = 0; i < bjsDBOpenHelper.getAllMostVisitedBJLocation().size(); i++) {
                    if (bjsDBOpenHelper.getAllMostVisitedBJLocation().get(i).getSiteId().equalsIgnoreCase(SharedPreferenceData.getCreateAccountDetails(
                            getActivity()).getString("mostvisited_bj_location", null))) {
                        String mostVisitedBJLocation = bjsDBOpenHelper.getAllMostVisitedBJLocation().get(i).getMostVisitedAddress();
                        spinner_most_visited_bj.setText(mostVisitedBJLocation);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * BjsMethod to update the Favourite Items List both food and Beverage on New BJ location
     */
    private void updateFavouriteItemsList() {
        // Uses cached menu items when the database already has them for siteID. Otherwise it
        // fetches them in the background with this fragment as the callback, or, when offline,
        // shows the network dialog and keeps the current suggestions.
        if (menuAccountItemListObject.isAccountsMenuItemsAvailableForDesiredSite(siteID)) {
            setAutoCompleteTextViewAdapter();
        } else {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                GetBjsMenuAccountListTask listTask = new GetBjsMenuAccountListTask(getActivity(), menuAccountItemListObject, siteID);
                listTask.setAccountMenuListInterfaceObject(this);
                listTask.execute();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        }
    }

    /**
     * method to set adapter on autocompletetextview of favourite food and beverage fragments from DB
     */
    private void setAutoCompleteTextViewAdapter() {
        // Rebuilds both suggestion adapters for the current siteID from fresh helper lists,
        // replacing the cleared old ones. Any failure, such as a detached fragment making
        // requireNonNull throw, is logged and the earlier adapters stay attached.
        try {
            //clearing the Old list
            foodItemsForAccountList.clear();
            beverageItemsForAccountList.clear();

            foodItemsForAccountList = menuAccountItemListObject.getMenuAccountListItems(FOOD_ITEM_TYPE, siteID);
            beverageItemsForAccountList = menuAccountItemListObject.getMenuAccountListItems(BEVERAGES_ITEM_TYPE, siteID);

            ArrayAdapter<String> foodAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_list_item_1, foodItemsForAccountList);
            ArrayAdapter<String> beverageAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, beverageItemsForAccountList);

            favoriteFoodAutoCompleteTextView.setAdapter(foodAdapter);
            favoriteBeverageAutoCompleteTextView.setAdapter(beverageAdapter);

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Callback from GetBjsMenuAccountListTask: on success the helper holds the site's items, so
     * the adapters are rebuilt from the database; on failure the task's message is shown.
     */
    @Override
    public void onGetMenuAccountList(boolean isSuccess, String msg) {
        if (isSuccess) {
            //To set Adapter for Autocompletetextview
            setAutoCompleteTextViewAdapter();
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Class for Fetching PREFERRED BJ'S LOCATION Database from DBServer using JSON FORMAT
     */
    private class GetBJsSiteList extends AsyncTask<Void, Void, Boolean> {
        /**
         * Background task that fills the local location table from the site-list service when the
         * table is empty, then shows the saved location on the spinner. The two flags work as in
         * UpdateProfileTask, and a false return also means failure, covering the offline case and
         * unexpected exceptions.
         */
        private boolean isSecurityTokenExceptionOccurred = false;

        private boolean isNetworkAccessibilityExceptionOccurred = false;

        protected void onPreExecute() {
            super.onPreExecute();
            // The edit button stays disabled until onPostExecute, which keeps populateData from
            // building the location list while the table may still be filling.
            if (progressbar_most_visited != null) {
                progressbar_most_visited.setVisibility(View.VISIBLE);
                btn_editProfile.setEnabled(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Network work happens only when the table is empty; otherwise the method returns true
            // at once and onPostExecute just sets the spinner text.
            if (bjsDBOpenHelper.getAllMostVisitedBJLocation().isEmpty()
                    || bjsDBOpenHelper.getAllMostVisitedBJLocation() == null) {
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    try {
                        // The response status picks the path: 200 parses and stores the list, 401
                        // flags an expired session, and any other status returns true with nothing
                        // stored.
                        BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(),"https://services1.diner-api.example/DS/OOS.svc/GetSiteList",true);

                        if (bjsHttpResponse.getStatusCode() == 200) {
                            BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());

                            String getSiteResponse = bjsHttpResponse.getResponseJson();
                            JSONObject rootJSonObject = new JSONObject(getSiteResponse);
                            try {
                                JSONObject getPriMastListRes = rootJSonObject.getJSONObject(TAG_GETSITERESULT);
                                String getSiteListResult1 = getPriMastListRes.getString(TAG_STATUS);

                                // Only Status 1 is read for the Data array; other statuses leave
                                // the table untouched.
                                if (getSiteListResult1.equalsIgnoreCase("1")) {
                                    JSONArray jArray1 = getPriMastListRes.getJSONArray(TAG_DATA);

                                    for (int i = 0; i < jArray1.length(); i++) {
                                        MostVisitedEntity entity = new MostVisitedEntity();
                                        JSONObject explrObject = jArray1.getJSONObject(i);
                                        StringBuilder sBuilder = new StringBuilder();
                                        String Address = explrObject.getString(TAG_SITENAME);
                                        // Rows with an empty SiteName are skipped. Others get a
                                        // display address made of State, a dash and SiteName, so
                                        // State CA and SiteName Downtown give CA-Downtown, with
                                        // SiteId and TestLocation copied alongside.
                                        if (explrObject.getString(TAG_SITENAME).length() > 0) {
                                            sBuilder =
                                                    sBuilder.append(explrObject.getString(TAG_STATE)).append("-").append(
                                                            explrObject.getString(TAG_SITENAME));
                                            String siteId = explrObject.getString(TAG_SITEID);
                                            String getTestLocation = explrObject.getString("TestLocation");

                                            entity.setSiteId(siteId);
                                            entity.setTestLocation(getTestLocation);
                                            entity.setMostVisitedAddress(sBuilder.toString());
                                            mostVisitedList.add(entity);
                                        }

                                        // The list is sorted by address with String.compareTo,
                                        // which is case-sensitive, so the table and the dropdown
                                        // list locations in that order.
                                        if (mostVisitedList.size() > 0) {
                                            Collections.sort(mostVisitedList, (lhs, rhs) ->
                                                    lhs.getMostVisitedAddress()
                                                            .compareTo(rhs.getMostVisitedAddress()));
                                        }

                                    }
                                    try {
                                        // An insert failure is only logged; the task still returns
                                        // true, so onPostExecute looks up the spinner text in
                                        // whatever the table holds.
                                        bjsDBOpenHelper.insertMostVistedBJLocationRecord(mostVisitedList);
                                    } catch (Exception e) {
                                        logger.log(Level.INFO, MESSAGE, e);
                                    }
                                    populateSpinnerMostVisited();
                                }
                            } catch (JSONException e) {
                                logger.log(Level.INFO, MESSAGE, e);
                            }
                        } else if (bjsHttpResponse.getStatusCode() == 401) {
                            isSecurityTokenExceptionOccurred = true;
                        }
                    } catch (SSLPeerUnverifiedException ssex) {
                        logger.log(Level.INFO, MESSAGE, ssex);
                        isNetworkAccessibilityExceptionOccurred = true;
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                        return false;
                    }
                } else {
                    // Offline with an empty table: false leads onPostExecute to the network
                    // dialog.
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // Hides the progress bar and re-enables the edit button before reporting the outcome.
            if (progressbar_most_visited != null) {
                progressbar_most_visited.setVisibility(View.GONE);
                btn_editProfile.setEnabled(true);
            }
            // Only a run with no flag set and a true result sets the spinner text from the saved
            // site id.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (!isSuccess) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {
                setMostVisitedBJSLocationSpinnerAdapter();
            }
        }

    }

    /**
     * Builds the location dropdown for edit mode: the entries from populateSpinnerMostVisited are
     * turned into strings and set on a ListView inside a new PopupWindow that replaces any earlier
     * one. The list always holds at least the placeholder, so with an empty table the size check
     * still passes and the dropdown shows only the placeholder.
     */
    private void populateData() {
        try {
            ArrayList<SpinnerMostVisitedEntity> spinnerList = populateSpinnerMostVisited();

            spinnerList = populateSpinnerMostVisited();

            if (spinnerList.size() > 0) {
                // The array has one slot per entry; the loop stores each entry's string form and
                // stops once every slot is filled.
                String[] mostVisitedArr = new String[populateSpinnerMostVisited().size()];

                int i = 0;

                for (SpinnerMostVisitedEntity entity : populateSpinnerMostVisited()) {
                    mostVisitedArr[i] = String.valueOf(entity);
                    i++;
                    if (i == populateSpinnerMostVisited().size()) {
                        break;
                    }
                }


                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                //Inflate the view from a predefined XML layout
                View layout = inflater.inflate(R.layout.dropdownlayout, null);
                // Same popup setup as the kids list: focusable, as wide as its parent, transparent
                // background with outside touches closing it, and a dismiss listener that restores
                // the spinner's closed background.
                mMostVisitedPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMostVisitedPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                mMostVisitedPopupWindow.setOnDismissListener(() -> spinner_most_visited_bj.setBackgroundResource(R.drawable.spinner_selected_white));
                mMostVisitedPopupWindow.setOutsideTouchable(true);

                // mDroplist is the list that the location spinner's click listener attaches its
                // item handler to.
                mDroplist = (ListView) layout.findViewById(R.id.list);
                final ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.dropdownlist, R.id.list_text, mostVisitedArr);

                mDroplist.setAdapter(adapter);

            }
        } catch (Exception e) {
            // A failure here, such as a detached fragment, is logged and leaves any previous popup
            // and list in place.
            logger.log(Level.INFO, MESSAGE + e);
        }
    }

    /**
     * Date callback from BjsCustomDateFragment; the text goes straight to populateSetDate, and the
     * NullPointerException from an unparsable date is logged.
     */
    @Override
    public void onDateSelected(String date) {
        try {
            populateSetDate(date);
        } catch (NullPointerException e) {
            logger.log(Level.ALL, MESSAGE, e);
        }
    }
}
