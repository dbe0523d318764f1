package com.quarinix.android.bjsrestaurant;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.async.ValidateDeliveryAddressAsync;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.Data;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("ALL")
public class BjsMenuItemsFragment extends Fragment implements CategoryItem,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener,
        OrderTypeInterface, DeliveryTimeListener,TimerViewICreatedInterface,GetTokenAuthInterface {


    /**
     * Static, so one holiday list is shared by every instance of this fragment and is kept when
     * the fragment is recreated. While it is null, onDateSelected always takes the non-holiday
     * branch.
     */
    private static List<? extends HolidayEntity> holidayEntityList;
    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private Dialog commonDialog;
    private String date;
    private boolean deliveryDateSetFlag;
    private Dialog deliveryDialog;
    private Button delivery_select_address_btn;
    private String deliveryavailable;
    private String firstStreet;
    private String guestUserCity;
    private String guestUserContactNumber;
    private String guestUserState;
    private String guestUserZipCode;
    private ImageView location_dropdown_icon;
    private String mDisplaydate;
    private String mPartySize;
    private String mode;
    private String msiteid;
    private String open_time_Curbside;
    private int positionOfItemInStateSpinner;
    private ProgressBar progressbar;
    private ArrayList<String> stateName_abbreviated;
    private Spinner state_id;
    private TextView text_description;
    private TextView text_label;
    private ArrayList<String> totalStateNamesArrayList;
    private TextView txt_city_delivery;
    private TextView txt_date;
    private TextView txt_date_menu;
    private LinearLayout txt_delivery_layout;
    private TextView txt_getaddress_delivery;
    private TextView txt_phone_delivery;
    private TextView txt_zip_delivery;
    private String typeofmode;
    private String timezoneTiming;
    private String seekbartext;
    private final Logger logger;
    private List<DeliveryAllTimeList> allDeliveryTimeList;

    /**
     * Fills the state spinner. Slot 0 of totalStateNamesArrayList is the "State" placeholder, so a
     * spinner position is always the index in stateName_abbreviated plus one.
     */
    @Override
    public void onGetStateNameItemList(boolean isSuccess, String errorMsg, List<Data> dataList) {
        if (isSuccess) {
            progressbar.setVisibility(View.GONE);
            location_dropdown_icon.setVisibility(View.VISIBLE);
            // On an empty response, neither list is cleared. The error text is appended after any
            // earlier entries, and stateName_abbreviated keeps its old contents.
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
            // The progress bar and icon are updated even when detached. The adapter and saved
            // selection need an activity, so they are skipped when there is none.
            if (getActivity() != null) {
                CustomSpinnerAdapterGuestUser stateSpinner = new CustomSpinnerAdapterGuestUser(getActivity(), R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 15.0F);
                stateSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                state_id.setAdapter(stateSpinner);
                String getChoosenState = SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state","");
                if (!TextUtils.isEmpty(getChoosenState)) {
                    // A saved state that is not in the list gives -1 here, so the selection falls
                    // on 0, the placeholder. The field keeps the -1.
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
     * Handles every element of the array. A later element overwrites the fun facts, state and
     * cancel-reason lists set by an earlier one. The party-size button is refreshed only after all
     * elements are handled, and only when the array is non-empty. Any exception jumps to the outer
     * catch and skips that refresh.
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
                        // A parse failure is logged and leaves experienceTracker null. A non-empty
                        // order string then changes nothing for this element.
                        try {
                            experienceTracker = gson.fromJson(storeOrderList, ExperienceTracker.class);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                        // storeOrderList must not be null. Calling equalsIgnoreCase on null
                        // throws, and the outer catch ends processing.
                        if (!storeOrderList.equalsIgnoreCase("")) {
                            if (experienceTracker != null) {
                                List<OrderList> orderList = experienceTracker.getOrderList();
                                for (int i = 0; i < orderList.size(); i++) {
                                    // Runs for every order examined. The app-wide show mode
                                    // therefore reflects the last order seen before a break, or
                                    // null if that order is not a dine-in order for this site.
                                    if ((orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && orderList.get(i).getOrderType().equalsIgnoreCase("DineIn")) || (orderList.get(i).getSiteId().equalsIgnoreCase(msiteid) && orderList.get(i).getOrderType().equalsIgnoreCase("Dine In"))) {
                                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(orderList.get(i).getOrderType());
                                    } else {
                                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(null);
                                    }
                                    // The first order for this site whose type is empty or
                                    // "DineIn" decides the check-in record and stops the loop. A
                                    // check-in id of "0" stores "Checkin", and any other id stores
                                    // "no". Unlike the check above, "Dine In" with a space does
                                    // not match here.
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
                                        // Every non-matching order rewrites the default record:
                                        // not checked in, dine-in, party size "1". If no order
                                        // breaks the loop, this default is what remains.
                                        SharedPreferenceData.setCheckInAvailable("no", msiteid, "0", "DineIn", "0", "0", "1", getActivity());
                                        mode = getMode();
                                        if (mode.equalsIgnoreCase("Dine In")) {
                                            checkPartySize();
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty order string clears the show mode. The waitlist state then
                            // chooses between the default record and a "CheckedIN" waitlist
                            // record.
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
     * Reads the saved party size, defaulting to "1". A value above mPartySize is reset to "1" and
     * saved. For example, a saved "8" with mPartySize "6" becomes "1". Both values must be
     * numeric, or parseInt throws NumberFormatException. text_label must be set, because it is
     * used here without a null check.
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
     * Falls back to the application context when none is given. Only one alert is shown at a time:
     * a call made while one is showing is dropped, message included. An empty message shows
     * nothing.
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
                // Not cancelable, so only the close icon or the OK button dismisses it.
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
        ValidateDeliveryAddressAsync validateMyDeliveryAsync = new ValidateDeliveryAddressAsync(
                Objects.requireNonNull(getActivity()), addressLine1, city, msiteid,
                state, zipCode, phoneNumber, email, firstName, lastName, false);
        // A period is appended when missing, so the phone-number check matches whether or not the
        // message ends with one. The message must not be null.
        validateMyDeliveryAsync.setValidateAddressListener((isValidated, message) -> {
            String msg = message;
            if (!msg.endsWith(".")) {
                msg = msg + ".";
            }
            if (!isValidated) {
                if (msg.equalsIgnoreCase("Not a valid phone number.")) {
                    // On a failed validation the delivery dialog is shown again so the address can
                    // be edited. The alert is shown after it.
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
                if (deliveryDialog != null)
                    deliveryDialog.dismiss();
                txt_delivery_layout.setVisibility(View.VISIBLE);
                delivery_select_address_btn.setText("Change Address");
                // The shown address comes from the guest fields, not from the arguments that were
                // validated.
                txt_city_delivery.setText(String.format("%s, %s ", guestUserCity, guestUserState));
                txt_getaddress_delivery.setText(firstStreet);
                txt_zip_delivery.setText(guestUserZipCode);
                txt_phone_delivery.setText(guestUserContactNumber);
                String getGuestDeliveryAddress_ = Utility.INSTANCE.getGuestDeliveryAddress(Objects.requireNonNull(getActivity()));

                text_label.setText("Delivery Address");
                // Keeps at most 16 characters and always appends "...". For example, a
                // 20-character address shows its first 16 characters followed by "...", and a
                // 10-character address shows all 10 followed by "...".
                text_description.setText(String.format("%s...", getGuestDeliveryAddress_.substring(0, Math.min(getGuestDeliveryAddress_.length(), 16))));

            }
        });
        validateMyDeliveryAsync.execute();
    }

    @Override
    public void onDateSelected(String date) {
        // Only NullPointerException is caught. A null mode, for instance, ends the method at its
        // first use, and the remaining steps are skipped.
        try {
            if (txt_date_menu != null) {
                txt_date_menu.setText(date);
            }
            if (txt_date != null) {
                txt_date.setText(date);
            }
            // Runs before deliveryDateSetFlag is read.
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
                        // Requested only in Delivery mode when delivery is available ("1"). The
                        // customer id falls back to "0" when none is stored. Slashes in the date
                        // become dashes for the request.
                        GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), customerId, msiteid, getCurrentlySelectedDate().replace("/", "-"), false, false);
                        getDeliveryTimeList.deliveryTimeListerner = this;
                        getDeliveryTimeList.execute();
                    }
                }
            }

            // The no-delivery-time flag is cleared before times are recomputed for the new date.
            SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());

            // The holiday branch runs only for non-delivery modes once a holiday list has been
            // loaded. Every other case goes to the branch below, which reads allDeliveryTimeList.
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
                            // An invalid selected time is replaced by the current time, checked
                            // against holidays.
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
                // A past date saves the date and time before the timer is notified. The other two
                // cases notify first.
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
}
