package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.async.GetStateListAsyncTask;
import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.WaitListUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Menu screen fragment that also runs the guest delivery-address dialog, keeps the order-type
 * spinner in step with the stored mode, and saves the chosen order date and time.
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener,
        OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface,
        GetTokenAuthInterface {
    private Button continueButton;
    private ImageView location_dropdown_icon;
    private int positionOfItemInStateSpinner;
    private String firstStreet, secondStreet, guestUserCity, guestUserState,
            guestUserZipCode;
    private String prevFirstStreet, prevSecondStreet, prevCity, prevState,
            prevZipcode, prevPhoneNumber;
    private String guestUserContactNumber;
    private EditText street_address_first, street_address_second,
            city_guestUser, zip_guest_user, phone_guest_user;
    private Spinner state_id;
    private ProgressBar progressbar;
    private ArrayList<String> stateName_abbreviated;
    private ArrayList<String> totalStateNamesArrayList;
    private String city;

    private Typeface georgiaBold;

    private boolean deliveryFlag;
    private DeliveryDialogFragment deliveryDialogFragment;
    private Typeface typefaceBook;
    private Typeface typefaceBold;

    private String mode;

    private String timezoneTiming;
    private SeekBar seekBar;
    private TextView txt_date_menu;
    private boolean spinnerClick;

    private final Logger logger;
    private Spinner ordertypeSpiner;

    private boolean resetTime;

    private ArrayList<String> serachstatelist;

    private String typeofmode;

    private String msiteid;

    private Dialog deliveryDialog;
    static boolean dineindialog = true;

    private String date;

    /**
     * Moves the order-type spinner to the stored mode without animation. spinnerClick is cleared
     * before each selection change. dineindialog is static, so clearing it affects every instance.
     */
    private void changeSpinnerStatus() {
        mode = getMode();
        if (mode != null) {
            if (mode.equalsIgnoreCase("Dine In")) {
                dineindialog = false;
                spinnerClick = false;
                // Dine In is always position 0, and typeofmode is left as it was.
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

        // The state lists start empty on each dialog open. They are filled later by the state list
        // task.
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

        // Saved address fields are copied into the form only when street 1, city and zip are all
        // stored. The prev* values set here are what Continue compares against.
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
                    // prevState stays unset when no state was saved, so the state is then not part
                    // of the same-address check.
                    if (!TextUtils.isEmpty(address_guest_user_state)) {
                        prevState = address_guest_user_state;
                    }
                    prevZipcode = address_guest_user_zip;
                }
            }
        }

        // The stored phone is restored on its own, whether or not an address was restored.
        if (!TextUtils.isEmpty(address_guest_user_phone)) {
            phone_guest_user.setText(address_guest_user_phone);
            prevPhoneNumber = address_guest_user_phone;
        }
        // Builds the phone number as NNN-NNN-NNNN while typing. When a digit is entered at offset
        // 3 or 7, a dash is put in front of it, so typing 5551234567 gives 555-123-4567 (12
        // chars). Input whose first char is not a digit is dropped, as is anything typed at offset
        // 12 or later. Returning null keeps the input as typed.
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
        // The length cap of 12 matches the formatted length that isPhoneNumberValid requires: 10
        // digits plus 2 dashes.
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

                // The Continue button can only be enabled here once the phone holds all 12
                // formatted chars; the other fields are then checked by validationEditText.
                if (!isPhoneNumberValid(s.toString())) {
                    disableContinueButton();
                } else {
                    validationEditText();
                }

            }
        });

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

        // While the state list loads, the progress bar replaces the dropdown icon. The result
        // comes back through this fragment as the list listener.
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

        // Hides the keyboard when the state spinner is touched. Returning false lets the spinner
        // still handle the touch and open.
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
                // The saved position is the spinner's current selection, not the callback's
                // position argument.
                positionOfItemInStateSpinner = state_id
                        .getSelectedItemPosition();
                validationEditText();

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        closeImageView.setOnClickListener(v -> deliveryDialog.dismiss());

        // Reads every field, then decides whether the address changed, whether to warn about empty
        // fields, and whether to verify the address.
        continueButton.setOnClickListener(v -> {
            firstStreet = street_address_first.getText().toString();
            secondStreet = street_address_second.getText().toString();
            guestUserCity = city_guestUser.getText().toString();
            guestUserZipCode = zip_guest_user.getText().toString();
            guestUserContactNumber = phone_guest_user.getText().toString();
            // With no spinner selection, guestUserState keeps whatever value it held before.
            if (state_id.getSelectedItem() != null) {
                guestUserState = state_id.getSelectedItem().toString();
            }
            // Only fields that had a stored previous value can mark the address as changed. A
            // field that was empty before never counts as a change.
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

            // The alert shows only when all four mandatory fields are empty. If at least one is
            // filled, the dialog is dismissed instead.
            if (TextUtils.isEmpty(firstStreet)
                    && TextUtils.isEmpty(guestUserCity)
                    && TextUtils.isEmpty(guestUserState)
                    && TextUtils.isEmpty(guestUserZipCode)) {
                BjsUtility.Companion
                        .setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Please fill all mandatory delivery fields.");
            } else {
                deliveryDialog.dismiss();
                // A changed address closes the open delivery dialog fragment and shows the
                // delivery-mode popup again. Nothing happens if no such fragment is held.
                if (!isSameAddress) {
                    if (deliveryDialogFragment != null) {
                        deliveryDialogFragment.dismiss();
                        showDeliveryModePopUp();
                    }
                }
            }
            // Stored guest customer and loyalty IDs default to "0" when none are saved.
            String getCustomerId = SharedPreferenceData
                    .getGuestUserCustomerId(getActivity()).getString(
                            "customerIdGuestUser", "0");
            String getLoyaltyId = SharedPreferenceData
                    .getGuestUserLoyaltyId(getActivity()).getString(
                            "loyaltyIdGuestUser", "0");

            // The address is sent for verification only when street 1, city, state and zip are all
            // non-empty. Street 2 and phone may be empty.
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
     * The button is made both unclickable and disabled, and gets the inactive background.
     */
    private void disableContinueButton() {
        continueButton.setBackgroundResource(R.drawable.menubutton);
        continueButton.setClickable(false);
        continueButton.setEnabled(false);
    }

    private boolean isPhoneNumberValid(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 12;
    }

    /**
     * Checks run in order: street 1, city, zip, then state, then zip length and phone. The first
     * check that fails disables Continue. Continue is enabled only when every check passes.
     */
    private void validationEditText() {
        if (!TextUtils.isEmpty(street_address_first.getText().toString())) {
            if (!TextUtils.isEmpty(city_guestUser.getText().toString())) {
                if (!TextUtils.isEmpty(zip_guest_user.getText().toString())) {
                    if (state_id.getSelectedItem() != null
                            && !TextUtils.isEmpty(state_id.getSelectedItem()
                            .toString())) {
                        // A selected item whose text contains "State" counts as the placeholder,
                        // so no state has been chosen yet.
                        if (state_id.getSelectedItem() != null
                                && !state_id.getSelectedItem().toString()
                                .contains("State")) {
                            if (!TextUtils.isEmpty(zip_guest_user.getText()
                                    .toString())) {
                                // Zip needs at least 5 chars. Focus moves to the first field that
                                // fails.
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
     * A stored party size of "1" (also the default) means the order-ahead seek bar value is saved.
     * Any other party size is saved instead of the seek bar value.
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

        // When resetTime is set, nothing is saved, so earlier stored values remain.
        if (!resetTime) {

            SharedPreferenceData.saveOrderahead(seekBarValue,
                    getCurrentlySelectedTime(), txt_date_menu.getText()
                            .toString(), "", getActivity());

            SharedPreferenceData.saveForSubmitOrder(
                    getCurrentlySelectedTime(), txt_date_menu.getText()
                            .toString(), getActivity());

        }
    }

    private void navigateToBjsAddAddressFragment() {
        // The order-ahead flag is set before the add-address screen opens. The back stack entry
        // lets Back return here.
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
     * Returns the order time to show. A stored time containing "-" is kept as-is only for
     * Delivery. A missing or empty time, or an invalid single time, is replaced with the rounded
     * current time.
     */
    private String getUserSelectedTime() {
        String userTime = SharedPreferenceData.getForSubmitOrder(
                getActivity()).getString("ordertime", null);

        String currentTime = BjsUtility.Companion.getFormattedTime(timezoneTiming);
        String validStartingTimeInFuture = BjsUtility.Companion
                .validStartingTimeInFutureDate(currentTime);

        if (userTime != null && !userTime.isEmpty()) {
            if (userTime.contains("-")) {
                if (typeofmode.equalsIgnoreCase("Delivery")) {
                    return userTime;
                } else {
                    String givenDateString = txt_date_menu.getText().toString();
                    // The shown date uses MM/dd/yy, e.g. "03/14/25".
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "MM/dd/yy", Locale.getDefault());
                    try {
                        Date strDate = simpleDateFormat.parse(givenDateString);
                        // Without deliveryFlag the time is always rounded. With it, a date after
                        // now gets the first valid future start time, and any other date gets the
                        // rounded time.
                        if (!deliveryFlag) {
                            userTime = roundMinutesAndHour();
                        } else if (strDate.after(new Date())) {
                            userTime = validStartingTimeInFuture;
                        } else {
                            userTime = roundMinutesAndHour();
                        }

                    } catch (ParseException e) {
                        // If the date cannot be parsed, the stored range is returned unchanged.
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
            } else {
                if (!txt_date_menu.getText().toString().isEmpty()) {
                    if (!userTime.contains("-")) {
                        // A single stored time is rechecked against the site and the shown date,
                        // and rounded if invalid.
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
     * Returns the "not available" image for a category when that mode's hidden flag is "2".
     * Otherwise it returns 0, meaning no image. The mode must match the case labels exactly,
     * unlike the case-insensitive checks elsewhere.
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
}
