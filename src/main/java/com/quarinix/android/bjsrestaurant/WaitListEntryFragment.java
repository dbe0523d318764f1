/*
 * Lets a diner enter a phone number and request a wait-list lookup for the saved site, then acts
 * on the server's answer. onCreateView fills the phone field from the member or guest preferences
 * and formats it as XXX-XXX-XXXX, and initialize wires up the request button. The button's click
 * handler checks the number and loads the site id, loyalty id and customer id into fields.
 * waitListApicall then passes those fields and the phone number, with its dashes removed, to
 * WaitListAsyncTask, with this fragment as the listener. onGettingWaitListResponse updates
 * app-wide wait-list state and shows either an information dialog or a confirmation dialog that
 * opens BjsConfirmWaitingList.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinix.android.async.WaitListAsyncTask;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.interfaces.OnGetWaitListResponse;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;

/**
 * Implements OnGetWaitListResponse so that the WaitListAsyncTask started in waitListApicall
 * reports back through onGettingWaitListResponse.
 */
public class WaitListEntryFragment extends Fragment implements OnGetWaitListResponse {

    /**
     * Asset file names passed to Typeface.createFromAsset; every use below loads the font again
     * rather than sharing one Typeface.
     */
    public static final String GOTHAM_BOOK = "Gotham-Book.ttf";
    public static final String GEORGIA_BOLD = "georgiaz.ttf";
    public static final String GOTHAM_BOLD = "Gotham-Bold.ttf";
    private EditText mPhonenumber;
    /**
     * The dialogs are kept in fields so the button lambdas can dismiss them; each is replaced by a
     * new Dialog whenever its branch runs again.
     */
    private Dialog dialog,waitlistentrydialog,waitlistdialgue;
    /**
     * customerId, loyalityId and siteId are set only by the request button's click handler, just
     * before waitListApicall reads them, so they stay null until the first valid click.
     */
    private String customerId,loyalityId;
    /**
     * phonenumber holds the raw stored number used only to prefill the field; it can be null when
     * nothing has been saved.
     */
    private String siteId,phonenumber;
    private TextView waitlistentryDescription,waitListEntrytitle;
    /**
     * Fragment built from a wait-list response; in the confirmation branch it is a
     * BjsConfirmWaitingList that replaces the content of frame_container.
     */
    private Fragment fragment;
    /**
     * Bundle key under which the wait time for the response's party size is stored, alongside the
     * per-size mWaitTimeGC keys.
     */
    public static final String WAIT_TIME = "mWaitTime";

    /**
     * Returns a new fragment with no arguments; the screen reads what it needs from shared
     * preferences, not from a bundle.
     */
    public static WaitListEntryFragment getInstance() {
        return new WaitListEntryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the Fragment framework adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.waitlist_entry_fragment, container, false);
        new PhoneNumberValidation();
        mPhonenumber =  view.findViewById(R.id.phone_editText);
        waitlistentryDescription = view.findViewById(R.id.waitlist_entry_description);
        waitListEntrytitle = view.findViewById(R.id.waitlist_entry_title);
        // Guests and members see different description text; isGuestUser is checked again below
        // for the phone source and in initialize for the button label.
        if(BjsUtility.Companion_2.isGuestUser(getActivity())){
            waitlistentryDescription.setText(getActivity().getResources().getString(R.string.waitList_entry_description_guest_user));
        }else {
            waitlistentryDescription.setText(getActivity().getResources().getString(R.string.waitList_entry_descrption));
        }
        SharedPreferences mSharedpreferences1;
        // A member's stored number is under "Phone" in the account details, and a guest's is under
        // "phonenumber" in the guest info store; a missing value is null and leaves the field
        // empty.
        if(!BjsUtility.Companion_2.isGuestUser(getActivity())){
            mSharedpreferences1 = SharedPreferenceData.getCreateAccountDetails(getActivity());
            phonenumber = mSharedpreferences1.getString("Phone", null);}
        else {
            mSharedpreferences1 = SharedPreferenceData.getUserInfoForGuestUser(getActivity());
            phonenumber = mSharedpreferences1.getString("phonenumber", null);
        }
        mPhonenumber.setText(phonenumber);
        // The cast throws ClassCastException if the host is not an AppCompatActivity; the up
        // button is enabled so the user can leave this screen.
        final ActionBar actionbar1 = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        actionbar1.setDisplayHomeAsUpEnabled(true);
        actionbar1.setHomeButtonEnabled(true);
        actionbar1.show();
        // Reformats the prefill: every non-digit is stripped and only an exactly 10-digit result
        // is kept, as XXX-XXX-XXXX. For example "(555) 123-4567" becomes "5551234567" and then
        // "555-123-4567", while "12345" or the 11-digit "15551234567" clears the field.
        if (phonenumber != null && phonenumber.length() > 0) {
            String currentString = phonenumber;
            currentString = currentString.replaceAll("\\D+", "");
            StringBuilder formattednumber = new StringBuilder(currentString);
           String finalString = null;
            if (formattednumber.length() == 10) {
                finalString = String.format("%s-%s-%s",formattednumber.substring(0,3),formattednumber.substring(3,6),formattednumber.substring(6,10));
            }
            // finalString is non-null only in the 10-digit case, so this branch shows the
            // formatted number and the else branch blanks the field.
            if (finalString != null && finalString.trim().length()>=0 && finalString.trim().length()!=0) {

                mPhonenumber.setText(finalString);

            } else {
                mPhonenumber.setText("");
            }
        }
        // The watcher is added after the prefill setText calls, so the prefill does not trigger
        // it.
        mPhonenumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Accepts digits only and inserts dashes in the form XXX-XXX-XXXX
                InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                    // An empty source is a deletion, which always passes. Only the first inserted
                    // character is tested for being a digit; when it is not, the insert is
                    // replaced by "" and so dropped.
                    if (source.length() > 0) {
                        if (Character.isDigit(source.charAt(0))) {
                            // dstart is the insert position in the current text, and a dash is put
                            // before a digit typed at 3 or 7. Typing 5551234567 grows "555", then
                            // "555-1" (the 1 was typed at position 3), then "555-123-4" (the 4
                            // typed at 7), and ends as "555-123-4567".
                            if (dstart == 3 || dstart == 7) {
                                return "-" + String.valueOf(source);
                            }if (dstart < 12) {
                                return null;
                            }
                        }
                        return "";
                    }
                    return null;
                };
                // The custom filter runs first and the LengthFilter then trims its output, so an
                // inserted dash counts toward the 12 characters. setFilters replaces the field's
                // filters, and a fresh pair is installed after every change.
                mPhonenumber.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(12) });
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Must run after the views above are looked up, because initialize sets typefaces on
        // mPhonenumber, the title and the description.
        this.initialize(view);

        return view;
    }
    /**
     * Digits taken from the field on the latest click; reset to "" at the start of each click so
     * an earlier value never passes the check.
     */
    private String phone="";
    /**
     * Checks the number, loads the ids the request needs and starts the call; nothing is sent when
     * the number is rejected or the network check fails.
     */
    private View.OnClickListener onRequestWaitlistEntryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phoneNumber = mPhonenumber.getText().toString().trim();
            phone = "";
            // A number is accepted only if it contains dashes and its first three dash-separated
            // parts are each three or more characters long; any further parts are ignored. For
            // example "555-123-4567" gives "5551234567", while "55-123-4567", or "5551234567" with
            // no dashes, leaves phone "" and shows the toast.
            if (phoneNumber.contains("-")) {
                String[] phonenumberParts = phoneNumber.split("-");
                if (phonenumberParts.length >= 3) {
                    if (phonenumberParts[0].length() > 2 && phonenumberParts[1].length() > 2
                            && phonenumberParts[2].length() > 2) {
                        phone = phonenumberParts[0] + phonenumberParts[1] + phonenumberParts[2];
                    }
                }
            } else {
                phone = "";
            }
            // On a rejected number the field is cleared and refocused so the user retypes it
            // through the input filter.
            if (phone != null && phone.equals("")) {
                mPhonenumber.setText("");
                mPhonenumber.requestFocus();
                Toast.makeText(getActivity(),"Please enter a valid phone number.",Toast.LENGTH_LONG).show();
            } else if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {

                // The site id has no default, so it is null when no site has been saved and is
                // passed to the task as it is.
                SharedPreferences sitePrefs = SharedPreferenceData.getSaveSiteDetails(getActivity());
                siteId = sitePrefs.getString("siteid", null);
                SharedPreferences authPrefs;
                // Others read their loyalty id, "0" when none is saved (no one signed in). Guests read
                // it from separate guest storage with a default of "0".
                if (!BjsUtility.Companion_2.isGuestUser(getActivity())) {
                    authPrefs = SharedPreferenceData.getCreateAccountDetails(getActivity());
                    loyalityId = authPrefs.getString("loyltyid", "0");
                } else {
                    authPrefs = SharedPreferenceData.getGuestUserLoyaltyId(getActivity());
                    loyalityId = authPrefs.getString("loyaltyIdGuestUser", "0");
                }

                // The member customer id comes from the saved site details, not the account
                // details; "0" when none is saved (no one signed in), as for guests.
                if (!BjsUtility.Companion_2.isGuestUser(getActivity())) {
                    authPrefs = SharedPreferenceData.getSaveSiteDetails(getActivity());
                    customerId = authPrefs.getString("customerid", "0");
                } else {
                    authPrefs = SharedPreferenceData.getGuestUserCustomerId(getActivity());
                    customerId = authPrefs.getString("customerIdGuestUser", "0");

                }
                // waitListApicall reads the field text again rather than using phone; both remove
                // the same dashes.
                waitListApicall();
            } else {
                // No request is made when the network check fails; only the dialog is shown.
                BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
            }
        }
    };

    /**
     * Asks the user to confirm a guest name; Yes runs the same waitListApicall with whatever ids
     * the fields hold at that moment.
     */
    private void waitListEntryPopup() {
        // The title feature must be requested before setContentView, which is why it comes first.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wait_list_entry_pop_up);

        TextView title =  dialog.findViewById(R.id.info_title);
        JustifiedTextView textView=dialog.findViewById(R.id.username);
        Button okButton =  dialog.findViewById(R.id.yes_btn);
        Button noButton =  dialog.findViewById(R.id.no_btn);

        // Both names come from the guest info store; if either is empty the text view keeps the
        // text from its layout.
        String firstname= SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuserfirstname",null);
        String lastname= SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuserlastname",null);

        if(!TextUtils.isEmpty(firstname) && !TextUtils.isEmpty(lastname)) {
            textView.setText("Is it "+firstname + " " +lastname+".");
        }

        Typeface georgia = Typeface.createFromAsset(getActivity().getAssets(), GEORGIA_BOLD);
        Typeface UsernameTypeface = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        Typeface fontButtontypeface = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);
        Typeface fontButtontypefaceCancel = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);

        title.setTypeface(georgia);
        textView.setTypeface(UsernameTypeface);
        okButton.setTypeface(fontButtontypeface);
        noButton.setTypeface(fontButtontypefaceCancel);

        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // A non-cancelable dialog ignores Back and taps outside it, so only the two buttons close
        // it; setting this after show still applies to the open dialog.
        dialog.setCancelable(false);
       // The request starts before the dialog closes; its reply arrives later through
       // onGettingWaitListResponse.
       okButton.setOnClickListener(v -> {
           waitListApicall();
           dialog.dismiss();
       });

       noButton.setOnClickListener(v -> dialog.dismiss());
    }
    /**
     * Removes every dash from the field, so "555-123-4567" is sent as "5551234567". customerId,
     * siteId and loyalityId must be set by the click handler first, and the task reports back to
     * this fragment as its listener.
     */
    private void waitListApicall() {
        String phoneNum = mPhonenumber.getText().toString().replace("-", "");
        WaitListAsyncTask waitlist = new WaitListAsyncTask(getActivity(), true, customerId,
               siteId, loyalityId, phoneNum);
        waitlist.setWaitListResponseInterfaceObject(this);
        // execute runs the task in the background, so this method returns at once.
        waitlist.execute();
    }

    /**
     * Sets up the request button and the fonts of the entry screen.
     *
     * @param view the inflated fragment view
     */
    private void initialize(View view) {
        Button requestWaitlistEntry = view.findViewById(R.id.ok_button);
        // Guests see a different button label from members; the same click listener serves both.
        if (BjsUtility.Companion_2.isGuestUser(getActivity()))
        {
            requestWaitlistEntry.setText(getActivity().getResources().getString(R.string.waitlit_entry_text_guest_user));
        } else {
            requestWaitlistEntry.setText(getActivity().getResources().getString(R.string.ok));
        }
        requestWaitlistEntry.setOnClickListener(onRequestWaitlistEntryClick);
        Typeface OkbuttonTypeface = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);
        Typeface OkbuttonTypefaceenter = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        Typeface WaitlistTitle = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);
        Typeface Waitlistdescription = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        requestWaitlistEntry.setTypeface(OkbuttonTypeface);
        mPhonenumber.setTypeface(OkbuttonTypefaceenter);
        waitListEntrytitle.setTypeface(WaitlistTitle);
        waitlistentryDescription.setTypeface(Waitlistdescription);
    }

    /**
     * Called by WaitListAsyncTask with the outcome. On success only the first result entry is
     * read, so the list must not be empty, and its request id decides both the app-wide state and
     * which dialog appears.
     */
    @Override
    public void onGettingWaitListResponse(boolean isSuccess, String message, ArrayList<WaitListDataEntity> result) {
        if (isSuccess){
            WaitListDataEntity entity = result.get(0);
            // A non-empty request id stores the dine-in order value, a wait-list status date and
            // the city in the app instance; a null or empty id clears those and the dine-in
            // fields.
            if(entity.getWaitListRequestId()!=null&&entity.getWaitListRequestId().length()>0) {
                BjsApplication.Companion.getInstance().setDineOrderCreated(entity.getDineInOrderCreated());
                BjsApplication.Companion.getInstance().setWaitListedStatus(entity.getCheckInDateCreated());

                // The status prefers the check-in date and falls back to the request's creation
                // date only when the check-in date is empty and the creation date is not. For
                // example, with check-in date "" and creation date D, the stored status is D.
                if(BjsApplication.Companion.getInstance().getWaitListedStatus().isEmpty()
                        &&!entity.getWaitListRequestDateCreated().isEmpty()){
                    BjsApplication.Companion.getInstance().setWaitListedStatus(entity.getWaitListRequestDateCreated());
                }

                BjsApplication.Companion.getInstance().setWaitListedCity(entity.getCity());
            } else {
                BjsApplication.Companion.getInstance().setDineINCreatedOutside("");
                BjsApplication.Companion.getInstance().setDineOrderCreated("");
                BjsApplication.Companion.getInstance().setWaitListedCity("");
                BjsApplication.Companion.getInstance().setDineInCreatedCity("");
                BjsApplication.Companion.getInstance().setWaitListedStatus("");
            }

            // Without a request id no dialog is shown, only the state above changes.
            if (entity.getWaitListRequestId()!=null&&entity.getWaitListRequestId().length()>0){
                // One bundle per response; in the confirmation branch the Yes lambda captures it
                // and fills it only when tapped.
                Bundle setdata = new Bundle();
                // An id of exactly "0" shows an information dialog with OK and close buttons; any
                // other id asks the user to confirm who they are before moving on.
                if(entity.getWaitListRequestId().equalsIgnoreCase("0")){
                    waitlistentrydialog = new Dialog(getActivity());
                    waitlistentrydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the root's layout attributes are not applied;
                    // setContentView below attaches the view to the dialog.
                    View view = inflater.inflate(R.layout.bjs_waitlistentrydialog, null);

                    TextView mtitletext=view.findViewById(R.id.txt_description);
                    mtitletext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
                    TextView mMessageDescription=view.findViewById(R.id.txt_description_message);
                    mMessageDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
                    Button yesButton = view.findViewById(R.id.button_ok);
                    yesButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
                    TextView title = view
                            .findViewById(R.id.info_title);
                    title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GEORGIA_BOLD));

                    ImageView img_close=view.findViewById(R.id.img_close);
                    img_close.setOnClickListener(v -> waitlistentrydialog.dismiss());
                    fragment = new WaitListEntryFragment();
                    // "main" is set to "check" in this branch and to "main" in the confirmation
                    // branch.
                    setdata.putString("main", "check");

                    mtitletext.setText(getResources().getString(R.string.waitlist_description_popup));
                    mMessageDescription.setText(getResources().getString(R.string.waitlist_popup_message));
                    yesButton.setText(R.string.ok_btn);

                    setdata.putString("mWaitListRequestId", entity.getWaitListRequestId());
                    setdata.putString("mWaitListRequestDateCreated", entity.getWaitListRequestDateCreated());
                    setdata.putString("mWaitTimeGC2", entity.getWaitTimeGC2());
                    setdata.putString("mWaitTimeGC3", entity.getWaitTimeGC3());
                    setdata.putString("mWaitTimeGC4", entity.getWaitTimeGC4());
                    setdata.putString("mWaitTimeGC5", entity.getWaitTimeGC5());
                    setdata.putString("mWaitTimeGC6", entity.getWaitTimeGC6());
                    setdata.putString("mWaitTimeGC7", entity.getWaitTimeGC7());
                    setdata.putString("mWaitTimeGC8", entity.getWaitTimeGC8());
                    setdata.putString("mWaitTimeGC9", entity.getWaitTimeGC9());
                    setdata.putString("mWaitTimeGC10", entity.getWaitTimeGC10());
                    setdata.putString("mWaitListPlus", entity.getWaitListPlus());
                    setdata.putString("mWaitListPlusMinGC2", entity.getWaitListPlusMinGC2());
                    setdata.putString("mWaitListPlusMaxGC2", entity.getWaitListPlusMaxGC2());
                    setdata.putString("mWaitListPlusMinGC3", entity.getWaitListPlusMinGC3());
                    setdata.putString("mWaitListPlusMaxGC3", entity.getWaitListPlusMaxGC3());
                    setdata.putString("mWaitListPlusMinGC4", entity.getWaitListPlusMinGC4());
                    setdata.putString("mWaitListPlusMaxGC4", entity.getWaitListPlusMaxGC4());
                    setdata.putString("mWaitListPlusMinGC5", entity.getWaitListPlusMinGC5());
                    setdata.putString("mWaitListPlusMaxGC5", entity.getWaitListPlusMaxGC5());
                    setdata.putString("mWaitListPlusMinGC6", entity.getWaitListPlusMinGC6());
                    setdata.putString("mWaitListPlusMaxGC6", entity.getWaitListPlusMaxGC6());
                    setdata.putString("mWaitListPlusMinGC7", entity.getWaitListPlusMinGC7());
                    setdata.putString("mWaitListPlusMaxGC7", entity.getWaitListPlusMaxGC7());
                    setdata.putString("mWaitListPlusMinGC8", entity.getWaitListPlusMinGC8());
                    setdata.putString("mWaitListPlusMaxGC8", entity.getWaitListPlusMaxGC8());
                    setdata.putString("mWaitListPlusMinGC9", entity.getWaitListPlusMinGC9());
                    setdata.putString("mWaitListPlusMaxGC9", entity.getWaitListPlusMaxGC9());
                    setdata.putString("mWaitListPlusMinGC10", entity.getWaitListPlusMinGC10());
                    setdata.putString("mWaitListPlusMaxGC10", entity.getWaitListPlusMaxGC10());

                    // Picks the wait time for the party size: "1" uses getWaitTime and "2" to "10"
                    // use the matching GC getter, so a party of "4" stores the mWaitTimeGC4 value
                    // again under mWaitTime. Any other size, such as "12", adds no mWaitTime key,
                    // and a null party size throws NullPointerException here.
                    if(entity.getPartySize().equalsIgnoreCase("1")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTime());
                    }else if(entity.getPartySize().equalsIgnoreCase("2")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC2());
                    }else if(entity.getPartySize().equalsIgnoreCase("3")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC3());
                    }else if(entity.getPartySize().equalsIgnoreCase("4")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC4());
                    }else if(entity.getPartySize().equalsIgnoreCase("5")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC5());
                    }else if(entity.getPartySize().equalsIgnoreCase("6")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC6());
                    }else if(entity.getPartySize().equalsIgnoreCase("7")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC7());
                    }else if(entity.getPartySize().equalsIgnoreCase("8")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC8());
                    }else if(entity.getPartySize().equalsIgnoreCase("9")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC9());
                    }else if(entity.getPartySize().equalsIgnoreCase("10")) {
                        setdata.putString(WAIT_TIME, entity.getWaitTimeGC10());
                    }

                    setdata.putString("mPartysize", entity.getPartySize());
                    setdata.putString("name", entity.getGuestName());
                    setdata.putString("specialInst", entity.getNotes());
                    setdata.putString("mCity", entity.getCity());
                    setdata.putString("mAddress", entity.getAddress());
                    setdata.putString("mState", entity.getState());
                    setdata.putString("mPhone", entity.getPhone());
                    setdata.putString("mZipCode", entity.getZipCode());
                    setdata.putString("mArrivalTime", entity.getArrivalTime());
                    setdata.putString("mDineInOrderId", entity.getDineInOrderId());
                    setdata.putString("mDineInOrderCreated", entity.getDineInOrderCreated());
                    // The braces after this statement form a plain block, so the check-in id is
                    // always recorded on BjsMainActivity together with the bundle entry.
                    setdata.putString("mCheckInId",entity.getCheckInId()); {
                        BjsMainActivity.Companion.setCheckInIdIsAvailable(entity.getCheckInId());
                    }
                    setdata.putString("mCheckInDateCreated",entity.getCheckInDateCreated());
                    setdata.putString("mWaitListPosition",entity.getWaitListPosition());
                    fragment.setArguments(setdata);
                    // OK and the close icon both only dismiss the dialog.
                    yesButton.setOnClickListener(v -> waitlistentrydialog.dismiss());
                    waitlistentrydialog.setContentView(view);
                    waitlistentrydialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    waitlistentrydialog.show();
                }else {
                    waitlistdialgue = new Dialog(getActivity());
                    waitlistdialgue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.find_waitlist_sucess_dialog, null);
                    TextView mMessageDescriptionText=view.findViewById(R.id.txt_description_message);
                    mMessageDescriptionText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
                    Button no_button = view.findViewById(R.id.button_no);
                    Button yes_button = view.findViewById(R.id.button_yes);
                    yes_button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
                    // setTextSize with a bare number uses scaled pixels, so this is 18sp.
                    mMessageDescriptionText.setTextSize(18);
                    SharedPreferences authPrefs;
                    // The first name always comes from the account details, guests included; with
                    // no saved name the layout's own text stays.
                    authPrefs = SharedPreferenceData.getCreateAccountDetails(getActivity());
                    String mFirstName =authPrefs.getString("firstname", null);
                    if (!TextUtils.isEmpty(mFirstName)) {
                        // Only the first letter is upper-cased, so "alex" shows "Is this Alex?"
                        // and the rest of the name is kept as stored.
                        mMessageDescriptionText.setText("Is this "+ mFirstName.substring(0,1).toUpperCase() + mFirstName.substring(1) +"?");
                    }
                    // Yes dismisses the dialog, then builds the full wait-list bundle and swaps in
                    // BjsConfirmWaitingList.
                    yes_button.setOnClickListener(v -> {
                        waitlistdialgue.dismiss();
                        fragment = new BjsConfirmWaitingList();
                        // On top of the keys used in the information branch, this bundle adds
                        // siteName, mcheckinWaitListPosition (a copy of the position), mWaitListId
                        // (a copy of the request id) and mGeoFencing.
                        setdata.putString("main", "main");
                        setdata.putString("mWaitListRequestId", entity.getWaitListRequestId());
                        setdata.putString("mWaitListRequestDateCreated", entity.getWaitListRequestDateCreated());
                        setdata.putString("siteName", entity.getSiteName());
                        setdata.putString("mWaitTimeGC2", entity.getWaitTimeGC2());
                        setdata.putString("mWaitTimeGC3", entity.getWaitTimeGC3());
                        setdata.putString("mWaitTimeGC4", entity.getWaitTimeGC4());
                        setdata.putString("mWaitTimeGC5", entity.getWaitTimeGC5());
                        setdata.putString("mWaitTimeGC6", entity.getWaitTimeGC6());
                        setdata.putString("mWaitTimeGC7", entity.getWaitTimeGC7());
                        setdata.putString("mWaitTimeGC8", entity.getWaitTimeGC8());
                        setdata.putString("mWaitTimeGC9", entity.getWaitTimeGC9());
                        setdata.putString("mWaitTimeGC10", entity.getWaitTimeGC10());
                        setdata.putString("mWaitListPlus", entity.getWaitListPlus());
                        setdata.putString("mWaitListPlusMinGC2", entity.getWaitListPlusMinGC2());
                        setdata.putString("mWaitListPlusMaxGC2", entity.getWaitListPlusMaxGC2());
                        setdata.putString("mWaitListPlusMinGC3", entity.getWaitListPlusMinGC3());
                        setdata.putString("mWaitListPlusMaxGC3", entity.getWaitListPlusMaxGC3());
                        setdata.putString("mWaitListPlusMinGC4", entity.getWaitListPlusMinGC4());
                        setdata.putString("mWaitListPlusMaxGC4", entity.getWaitListPlusMaxGC4());
                        setdata.putString("mWaitListPlusMinGC5", entity.getWaitListPlusMinGC5());
                        setdata.putString("mWaitListPlusMaxGC5", entity.getWaitListPlusMaxGC5());
                        setdata.putString("mWaitListPlusMinGC6", entity.getWaitListPlusMinGC6());
                        setdata.putString("mWaitListPlusMaxGC6", entity.getWaitListPlusMaxGC6());
                        setdata.putString("mWaitListPlusMinGC7", entity.getWaitListPlusMinGC7());
                        setdata.putString("mWaitListPlusMaxGC7", entity.getWaitListPlusMaxGC7());
                        setdata.putString("mWaitListPlusMinGC8", entity.getWaitListPlusMinGC8());
                        setdata.putString("mWaitListPlusMaxGC8", entity.getWaitListPlusMaxGC8());
                        setdata.putString("mWaitListPlusMinGC9", entity.getWaitListPlusMinGC9());
                        setdata.putString("mWaitListPlusMaxGC9", entity.getWaitListPlusMaxGC9());
                        setdata.putString("mWaitListPlusMinGC10", entity.getWaitListPlusMinGC10());
                        setdata.putString("mWaitListPlusMaxGC10", entity.getWaitListPlusMaxGC10());

                        // Same party-size mapping as the information branch: "1" uses getWaitTime,
                        // "2" to "10" the GC getters, and any other size leaves mWaitTime unset.
                        if(entity.getPartySize().equalsIgnoreCase("1")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTime());
                        }else if(entity.getPartySize().equalsIgnoreCase("2")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC2());
                        }else if(entity.getPartySize().equalsIgnoreCase("3")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC3());
                        }else if(entity.getPartySize().equalsIgnoreCase("4")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC4());
                        }else if(entity.getPartySize().equalsIgnoreCase("5")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC5());
                        }else if(entity.getPartySize().equalsIgnoreCase("6")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC6());
                        }else if(entity.getPartySize().equalsIgnoreCase("7")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC7());
                        }else if(entity.getPartySize().equalsIgnoreCase("8")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC8());
                        }else if(entity.getPartySize().equalsIgnoreCase("9")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC9());
                        }else if(entity.getPartySize().equalsIgnoreCase("10")) {
                            setdata.putString(WAIT_TIME, entity.getWaitTimeGC10());
                        }

                        setdata.putString("mPartysize", entity.getPartySize());
                        setdata.putString("name", entity.getGuestName());
                        setdata.putString("specialInst", entity.getNotes());
                        setdata.putString("mCity", entity.getCity());
                        setdata.putString("mAddress", entity.getAddress());
                        setdata.putString("mState", entity.getState());
                        setdata.putString("mPhone", entity.getPhone());
                        setdata.putString("mZipCode", entity.getZipCode());
                        setdata.putString("mArrivalTime", entity.getArrivalTime());
                        setdata.putString("mDineInOrderId", entity.getDineInOrderId());
                        setdata.putString("mDineInOrderCreated", entity.getDineInOrderCreated());
                        setdata.putString("mCheckInId",entity.getCheckInId());
                        setdata.putString("mCheckInDateCreated",entity.getCheckInDateCreated());
                        setdata.putString("mWaitListPosition",entity.getWaitListPosition());
                        setdata.putString("mcheckinWaitListPosition",entity.getWaitListPosition());
                        setdata.putString("mWaitListId", entity.getWaitListRequestId());
                        setdata.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME");
                        fragment.setArguments(setdata);
                        // Replaces whatever frame_container holds, under the tag
                        // "waitinglistfragment", and adds the change to the back stack so Back
                        // returns to this screen.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container,fragment,"waitinglistfragment")
                                .addToBackStack(null)
                                .commit();
                    });

                    // No cancels rather than dismisses, which would also run a cancel listener;
                    // none is set on this dialog.
                    no_button.setOnClickListener(v ->
                        waitlistdialgue.cancel());
                    // These two calls override the typefaces set above, so the button and the
                    // message end up in Gotham-Medium.
                    yes_button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));
                    mMessageDescriptionText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));
                    waitlistdialgue.setContentView(view);
                    waitlistdialgue.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    waitlistdialgue.show();
                }
            }
        } else {
            // On failure, one exact server message, compared ignoring case, is treated as a
            // connection problem and shows the network dialog; any other message is shown as a
            // long toast.
            if (message.equalsIgnoreCase("Problem with the service try later.")) {
                BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
