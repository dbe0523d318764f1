package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.async.AddReOrderToShoppingCart;
import com.quarinix.android.async.GetDeliveryCharge;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen where the user picks an order mode, date and time, and whether the order is a group
 * order. It also takes a delivery address, with manual entry for guests, and then opens either the
 * menu or group-order creation. It listens for GPS state, state-list, customer-status,
 * delivery-charge, date, time and order-type callbacks.
 */
public class BjsSelectModeFragment extends Fragment implements
        GPSStateDetectorInterface, OnGetStateListNamesResponse,
        OnGetCustomerStatusP4Response,
        DeliveryChargeListener, BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {

    private String curbsideAvailable;
    private String deliveryAvailalbe;
    private FragmentActivity myContext;
    private ToggleButton toggleForGroupOrder;
    private TextView txtDate;
    private String guestUserContactNumber;

    private Spinner stateListSpinner;

    private String street_address_first_value;
    private String street_address_second_Value;
    private String city_guest_user_value;
    private EditText zipcodeGuestUser, phoneGuestUser;
    private String zipcode_guest_user_value;
    private EditText streetAddressFirst, streetAddressSecond, cityGuestUser;
    private String state_value;
    private String phone, selectedPhone;
    private EditText mEdtCarmodel;
    /**
     * Static, so it outlives this fragment. It is set to "1" on every path that opens group-order
     * creation.
     */
    static String comeformlets_eat;
    private List<SiteEntity> siteListData;
    private String orderType;
    private String siteId;
    private ArrayList<ItemList> selectedItemList;
    private String sendSelectedItemList;
    private boolean mholidayTime;
    /**
     * Static holiday text, passed to display_holiday_message when mholidayTime is set.
     */
    static String mHoliday_Description;
    private List<? extends HolidayEntity> holidayEntityList;

    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private PhoneNumberValidation contactNumberValidator;
    /**
     * Starts empty and is compared with "notvalid". It is updated only when a 10-digit guest phone
     * is validated, so otherwise it keeps its last result.
     */
    private String validatedPhoneNumber = "";
    /**
     * When set, registered-user delivery stops with the "slot not available" alert before any
     * holiday or address check.
     */
    private boolean invalidDeliveryTime = false;
    private String loyaltyId;
    private String CustomerId;
    /**
     * Static car description, copied from mEdtCarmodel just before the menu screen is opened.
     */
    static String cardescription;

    /**
     * Validates the chosen mode, date, time and address, then opens the next screen. With the
     * group-order toggle off, it takes one of three paths: registered-user delivery, guest
     * delivery, or every other mode. With the toggle on, it takes the group-order path. Most
     * failures show an alert and stay on this screen.
     */
    private void placeOrder() {

        // Written before any check, so the flag is stored even when the method returns early or
        // shows an alert.
        SharedPreferenceData.noTimeAvailableForDelivery(true, getActivity());


        // Registers this fragment as the order-type callback, together with the current delivery
        // and curbside availability strings.
        BjsUtility.Companion.getInstance().setOrderTypeInterface(this, deliveryAvailalbe, curbsideAvailable);

        // Throws if the fragment is no longer attached to an activity. The BjsUtility alerts below
        // use this stored context.
        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
        // Order mode string, compared case-insensitively with "Delivery", "Take Out" and "Dine
        // In".
        String value = Utility.INSTANCE.getOrderMode(getActivity());

        // The selected time and date text are saved before validation, so they are kept even if
        // the order is rejected below.
        SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

        if (!toggleForGroupOrder.isChecked()) {

            if (!BjsUtility.Companion.isGuestUser(getActivity()) && value.equalsIgnoreCase("Delivery")) {

                // No time selected. A future or past date gets the plain "slot not available"
                // alert, and any other date gets the no-time popup. The method returns in both
                // cases.
                if (TextUtils.isEmpty(getCurrentlySelectedTime())) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    if (BjsUtility.Companion.isFutureDate(txtDate.getText().toString()) || BjsUtility.Companion.isPastDateCheck(txtDate.getText().toString())) {
                        BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                    } else {
                        BjsUtility.Companion.noTimeAvailableForTodayPopup(Objects.requireNonNull(getActivity()), "Delivery", txtDate.getText().toString(), getCurrentlySelectedTime(), false);
                    }

                    return;
                }

                // These default to empty strings when no address is stored. selectedPhone is
                // reassigned only when an address exists, so otherwise it keeps its earlier value.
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

                // No stored delivery times. The popup is given the end of the selected range. The
                // time is expected as "start - end": "11:00 AM - 11:30 AM" splits to "11:30 AM" at
                // index 1. Past the check at 98 the time is non-empty, but it still needs a "-"
                // here.
                if (SharedPreferenceData.loadDeliveryTimeList(getActivity()).isEmpty() && SharedPreferenceData.loadDeliveryTimeList(getActivity()).size() == 0) {
                    BjsUtility.Companion.noTimeAvailableForTodayPopup(getActivity(), "Delivery", txtDate.getText().toString(), getCurrentlySelectedTime().split("-")[1].trim(), false);
                    return;
                }

                if (invalidDeliveryTime) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                } else if (!BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), txtDate.getText().toString(), BjsUtility.Companion.getInstance().substractOneMinute(getCurrentlySelectedTime().split("-")[1].trim())) && !BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), txtDate.getText().toString(),
                        getCurrentlySelectedTime().split("-")[0].trim())) {

                    // The address prompt is shown only when neither the loyalty address nor the
                    // selected address exists. If only the loyalty address exists, the customer
                    // fields above stay empty.
                    if (BjsApplication.Companion.getInstance().getLoyalityaddress() == null && BjsApplication.Companion.getInstance().getAddress() == null) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlertWithNoJustifiedText(Objects.requireNonNull(getActivity()).getString(R.string.select_address));
                    } else {

                        // siteListData must be non-empty, because only its first entry's charge
                        // type is read. A "$" or "%" type sends the address to verification
                        // instead of fetching a charge here.
                        if ((siteListData.get(0).getDeliveryChargeType() != null && siteListData.get(0).getDeliveryChargeType().equals("$")) || (siteListData.get(0).getDeliveryChargeType() != null && siteListData.get(0).getDeliveryChargeType().equals("%"))) {
                            verifyValidAddress(CustomerId, loyaltyId, customerStreetAddress, "", customerCity, customerState, customerZipCode, selectedPhone);
                        } else if (Double.parseDouble(Objects.<String>requireNonNull(SharedPreferenceData.getDeliveryCharge(getActivity()).getString("DELIVERY_CHARGE", "0.00"))) == 0.0) {

                            String selectedMobilePhone = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");
                            GetDeliveryCharge task = new GetDeliveryCharge(getActivity(), CustomerId, loyaltyId, siteId, customerStreetAddress, "", customerCity, customerState, customerZipCode, txtDate.getText().toString(), getCurrentlySelectedTime(), selectedMobilePhone, true, false);
                            task.setDeliveryChargeListener((isSuccess, errorCode, errorMessage, deliveryCharge) -> {
                                // Error code "-10" is checked before isSuccess, so it always gets
                                // the plain alert, whatever the success flag says. errorCode must
                                // not be null here.
                                if (errorCode.equalsIgnoreCase("-10")) {
                                    showAlert(errorMessage, getActivity());
                                } else if (!isSuccess) {
                                    if (errorMessage != null) {
                                        // A period is appended when the message lacks one. A null
                                        // message is passed on unchanged.
                                        if (!errorMessage.endsWith(".")) {
                                            errorMessage = errorMessage + ".";
                                        }
                                    }

                                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                    BjsUtility.Companion.showAlert(errorMessage);
                                    // The charge is reset to "0.00" on failure, so the next
                                    // placeOrder call reaches the fetch branch at 140 again.
                                    SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
                                } else {
                                    if (deliveryCharge != null) {
                                        // Stored with two decimals. "4.5" becomes "4.50", and
                                        // DecimalFormat rounds half-even, so "3.125" becomes
                                        // "3.12".
                                        String formattedFee = new DecimalFormat("0.00").format(Double.parseDouble(deliveryCharge));
                                        SharedPreferenceData.saveDeliveryCharge(formattedFee, getActivity());
                                    }
                                    // Group-order state is switched off and its saved cart and
                                    // menu details are deleted before the individual-order menu
                                    // opens.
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
                                    // A full re-order takes precedence over a partial one. Both
                                    // flags and the cart call below check the same selected order.
                                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null){
                                        bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                                    }
                                    fragment.setArguments(bundle);
                                    BjsMenuItemsFragment.stageflag = true;
                                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                                        String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                                        // A full re-order passes an empty item string. A partial
                                        // re-order passes the selected items serialised by
                                        // ListToStringMethod.
                                        new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), "").execute();
                                    } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                                        sendSelectedItemList = ListToStringMethod(selectedItemList);
                                        String orderShoppingCartId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                                        new AddReOrderToShoppingCart(orderShoppingCartId, Objects.<Context>requireNonNull(getContext()), sendSelectedItemList).execute();
                                    }

                                    // myContext must already hold the host activity. The menu
                                    // replaces frame_container under the tag "menuitemsfragment",
                                    // and the back-stack entry lets Back return here.
                                    FragmentTransaction transaction = (myContext).getSupportFragmentManager().beginTransaction();
                                    BjsViewUtility.setFragmentTransAnimation(transaction, true);
                                    transaction.replace(R.id.frame_container, fragment,
                                            "menuitemsfragment").addToBackStack(null).commit();
                                    // commit() only schedules the transaction, so this static flag
                                    // is set before the menu fragment runs its lifecycle.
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
                    // contains(".") matches a period anywhere, so a description with an inner
                    // period gets no trailing one.
                    if (!BjsUtility.Companion.getMHoliday_Description().contains(".")) {
                        BjsUtility.Companion.setMHoliday_Description(BjsUtility.Companion.getMHoliday_Description() + ".");
                    }

                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert(BjsUtility.Companion.getMHoliday_Description());
                    // Holiday date and time handling runs only after the holiday list has been
                    // loaded.
                    if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, txtDate.getText().toString(), getCurrentlySelectedTime(), true);
                    }
                }
            } else if (BjsUtility.Companion.isGuestUser(getActivity()) && value.equalsIgnoreCase("Delivery")) {
                // Guest delivery reads the address straight from the form fields. state_value
                // keeps its previous value when the spinner has no selection.
                street_address_first_value = streetAddressFirst.getText().toString();
                street_address_second_Value = streetAddressSecond.getText().toString();
                city_guest_user_value = cityGuestUser.getText().toString();
                zipcode_guest_user_value = zipcodeGuestUser.getText().toString();
                guestUserContactNumber = phoneGuestUser.getText().toString();
                if (stateListSpinner.getSelectedItem() != null) {
                    state_value = stateListSpinner.getSelectedItem().toString();
                }

                // This alert does not return. Processing continues, and the combined check at 283
                // decides whether the order goes ahead.
                if (TextUtils.isEmpty(street_address_first_value) ||
                        TextUtils.isEmpty(city_guest_user_value) ||
                        TextUtils.isEmpty(state_value) ||
                        TextUtils.isEmpty(zipcode_guest_user_value) ||
                        TextUtils.isEmpty(guestUserContactNumber)) {
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert("Please fill all mandatory fields.");
                }

                // Only a 12-character number with dashes is accepted, and each part needs at least
                // 3 characters. For example, "555-123-4567" becomes "5551234567". A number without
                // dashes sets phone to "".
                if (guestUserContactNumber.contains("-") && guestUserContactNumber.length() == 12) {
                    String[] phoneNumberSplit = guestUserContactNumber.split("-");

                    if ((!(phoneNumberSplit.length < 3)) && phoneNumberSplit[0].length() > 2 && phoneNumberSplit[1].length() > 2 && phoneNumberSplit[2].length() > 2) {
                        phone = phoneNumberSplit[0] + phoneNumberSplit[1] + phoneNumberSplit[2];
                    }
                } else {
                    phone = "";
                }

                // The validator runs only on a 10-digit result.
                if (phone != null && !phone.equalsIgnoreCase("") && phone.length() == 10) {
                    validatedPhoneNumber = contactNumberValidator.validatePhoneNo(phone);
                }

                // Clears the phone field and moves focus to it, so the user re-enters the number.
                if (TextUtils.isEmpty(phone) || validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                    phoneGuestUser.setText("");
                    phoneGuestUser.requestFocus();
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert("Please enter a valid phone number.");
                }

                // Requires the stripped phone, not the raw input, along with the address, city,
                // state and zip code.
                if (!TextUtils.isEmpty(street_address_first_value)
                        && !TextUtils.isEmpty(city_guest_user_value)
                        && !TextUtils.isEmpty(state_value)
                        && !TextUtils.isEmpty(zipcode_guest_user_value)
                        && !TextUtils.isEmpty(phone)) {

                    // Zip codes shorter than 5 characters are rejected. Longer values pass this
                    // check.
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
                        // Guest customer and loyalty ids default to "0". The phone passed on is
                        // the raw dashed input, not the stripped digits.
                        verifyValidAddress(SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0"), SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0"), street_address_first_value, street_address_second_Value, city_guest_user_value, state_value, zipcode_guest_user_value, guestUserContactNumber);
                    }
                }
            } else {
                /**
                 * Checks whether the selected date and time are valid.
                 * */
                boolean isValidTime = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), getCurrentlySelectedDate(), getCurrentlySelectedTime(), this.orderType, this.siteId, "Delivery", true, 0, false);
                // Every mode except delivery arrives here.
                if (isValidTime) {
                    // With no stored order-list mode, the branch at 393 applies, and only the
                    // opening-time check runs.
                    if (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null) {
                        // Both the "Dine In" and "DineIn" spellings count as dine-in.
                        if (!BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In") && !BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn")) {
                            GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());

                            Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                            // A holiday time shows the holiday message instead of opening the
                            // menu.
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
                            // The list mode and the current mode are both dine-in, so the
                            // order-history popup is shown instead of the menu.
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
                    // An invalid date or time re-runs holiday handling and reloads the time list
                    // for the selected date, so the user can pick again.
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

            // Group orders save their own date and time before the mode is stored.
            saveGroupOrderDateTime();
            // "Take Out" is stored with "1", and every other mode with "0", in both the individual
            // and group preferences.
            if (value.equalsIgnoreCase("Take Out")) {
                SharedPreferenceData.saveModeSelect(value, "1", getActivity());
                GroupOrderSharedPreference.savegroupmode(value, "1", Objects.requireNonNull(getActivity()));
            } else {
                SharedPreferenceData.saveModeSelect(value, "0", getActivity());
                GroupOrderSharedPreference.savegroupmode(value, "0", Objects.requireNonNull(getActivity()));
            }

            // The group order takes its ASAP state from the individual order.
            if (BjsDateTimeUtils.isASAPActivated(BjsDateTimeUtils.OrderType.INDIVIDUAL_ORDER)) {
                BjsDateTimeUtils.activateASAP(BjsDateTimeUtils.OrderType.GROUP_ORDER);
            } else {
                BjsDateTimeUtils.deActivateASAP(BjsDateTimeUtils.OrderType.GROUP_ORDER);
            }

            if (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null) {
                if (!BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In") && !BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn")) {
                    // The group's site is saved before group-order creation opens. The fragment
                    // tag comes from a string resource.
                    comeformlets_eat = "1";
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity());
                    Fragment fragment = new GO_CreateGroup();
                    (myContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment,
                                    getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
                } else if (value.equalsIgnoreCase("Dine In")) {
                    // The same dine-in combination shows the order-history popup here too.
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
                // With no stored order-list mode, a holiday time blocks group creation. Only on
                // this path is a non-empty car description passed to the new fragment as
                // "CarDescription".
                comeformlets_eat = "1";
                if (mholidayTime) {
                    display_holiday_message(mHoliday_Description);
                } else {
                    GroupOrderSharedPreference.saveGroupSite(siteId, getActivity());
                    Fragment fragment = new GO_CreateGroup();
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


}
