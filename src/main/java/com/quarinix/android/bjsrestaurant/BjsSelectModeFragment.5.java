package com.quarinix.android.bjsrestaurant;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.async.AddReOrderToShoppingCart;
import com.quarinix.android.async.GetDeliveryCharge;
import com.quarinix.android.async.ValidateDeliveryAddressAsync;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, DeliveryChargeListener,
        BjsCustomDateFragment.CustomDateSelectListener,
        CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {
    /**
     * This flag is static, so it is shared by every instance of this fragment. It is set back to
     * true each time a delivery layout is shown.
     */
    private static boolean DELIVERY_LAYOUT_TIMER = true;
    /**
     * This value is static and is set from the car model field only after an address validates.
     */
    static String cardescription;
    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());
    private EditText streetAddressFirst, streetAddressSecond, cityGuestUser, zipcodeGuestUser, phoneGuestUser,
            mEdtCarmodel, mEdtDelDriverInst;
    private RelativeLayout calculateDeliveryLayout;
    private TextView calculatedDeliveryText;
    private TextView deliveryMinimumText;
    private TextView deliveredByText;
    private String city;
    private String siteAddress;
    private String stateSelected;
    private String phoneNumber;
    private TextView txtGetaddress;
    private TextView txtPhone;
    private String siteId;
    private TextView txtDinning;
    private ImageView txtDelivery;
    private ImageView txtCurb;
    private FragmentActivity myContext;
    private List<SiteEntity> siteListData;
    private String loyaltyId;
    private TextView txtCityDelivery;
    private TextView txtPhoneDelivery;
    private TextView txtDate;
    private String openTimeCubside;
    private String closeTimeCurbside;
    private String CustomerId;
    private String deliveryAvailalbe;
    private String deliveryStatusSms;
    // Guest user Data
    private String guestUserContactNumber;
    private String street_address_first_value;
    private String street_address_second_Value;
    private String city_guest_user_value;
    private String state_value;
    private String zipcode_guest_user_value;
    private Spinner stateListSpinner;
    private String dineInAvailable;
    private String takeOutAvailable;
    private String curbsideAvailable;
    private String deliveryAvailable;
    private BJSRestaurantDB map;
    private String orderType;
    private ArrayList<ItemList> selectedItemList;
    private String sendSelectedItemList;

    /**
     * Only the first site entry is used. Its availability flags are also saved to shared
     * preferences for other screens. An exception partway through is logged and swallowed, which
     * can leave some fields set and others still holding earlier values.
     */
    private void initializeSiteAddressDetails() {
        siteListData = map.getAddressDetails(siteId);
        if (siteListData != null) {
            try {
                if (siteListData.size() > 0) {
                    city = siteListData.get(0).getCity();
                    siteAddress = siteListData.get(0).getAddress();
                    stateSelected = siteListData.get(0).getState();
                    phoneNumber = siteListData.get(0).getPhone();
                    openTimeCubside = siteListData.get(0).getCurbsideStartTime();
                    closeTimeCurbside = siteListData.get(0).getCurbsideEndTime();
                    deliveryAvailable = siteListData.get(0).getDeliveryAvailable();
                    deliveryStatusSms = siteListData.get(0).getDeliveryStatusSMS();
                    // deliveryAvailalbe and deliveryAvailable are loaded from the same getter, so
                    // both always hold the same value after this method runs.
                    this.deliveryAvailalbe = siteListData.get(0).getDeliveryAvailable();
                    this.curbsideAvailable = siteListData.get(0).getCurbsideAvailable();
                    dineInAvailable = siteListData.get(0).getDineInAvailable();
                    takeOutAvailable = siteListData.get(0).getPickupAvailable();
                    SharedPreferenceData.saveDineIn(siteListData.get(0).getDineInAvailable(), getActivity());
                    SharedPreferenceData.saveTakeOut(siteListData.get(0).getPickupAvailable(), getActivity());
                    SharedPreferenceData.saveCurbside(siteListData.get(0).getCurbsideAvailable(),
                            getActivity());
                    SharedPreferenceData.saveDelivery(siteListData.get(0).getDeliveryAvailable(),
                            getActivity());

                    // A flag of "1" shows the option and any other non-null value hides it. A null
                    // flag leaves the current visibility unchanged.
                    if (txtDelivery != null) {
                        if (this.deliveryAvailalbe != null) {
                            // delivery is available
                            if (this.deliveryAvailalbe.equalsIgnoreCase("1"))
                                txtDelivery.setVisibility(View.VISIBLE);
                            else
                                txtDelivery.setVisibility(View.GONE);
                        }
                    }
                    if (txtCurb != null) {
                        if (this.curbsideAvailable != null) {
                            // curbside is available
                            if (this.curbsideAvailable.equalsIgnoreCase("1"))
                                txtCurb.setVisibility(View.VISIBLE);
                            else
                                txtCurb.setVisibility(View.GONE);
                        }
                    }
                }

            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);

            }
        }

    }

    /**
     * Fields that were never loaded show up as the text "null" in the joined address. An empty
     * siteListData fails on the site name after the address and phone are already set. That
     * exception is logged, not thrown.
     */
    private void setSiteAddressText() {
        try {
            String address = siteAddress + ", " + city + ", " + stateSelected;
            txtGetaddress.setText(address);
            txtPhone.setText(phoneNumber);
            txtPhone.setPaintFlags(txtPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtDinning.setText("BJ's ".concat(siteListData.get(0).getSiteName()));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Show already entered address for guest user on the edit fields.
     */
    private void showGuestDeliveryAddress() {
        // Each field defaults to "", so fields are cleared when no guest address was saved.
        streetAddressFirst.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""));
        streetAddressSecond.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressTwo", ""));
        cityGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""));
        zipcodeGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""));
        phoneGuestUser.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""));
    }

    /**
     * Show city of the site with its phone number when both are given.
     */
    private void setDeliveryAddress(String cityText, String siteids) {
        // If either value is empty, nothing changes and the previous text stays. The second
        // argument is shown inside "Ph: (...)".
        if (!TextUtils.isEmpty(cityText) && !TextUtils.isEmpty(siteids)) {
            txtCityDelivery.setText(cityText);
            txtPhoneDelivery.setText("Ph: (" + siteids + ")");
        }
    }

    /**
     * The stored delivery charge is reset to "0.00" for every order type, before orderType is
     * checked. orderType must be non-null, and the delivery branch reads the first site entry, so
     * siteListData must not be empty.
     */
    public void callTimer() {
        SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        if (orderType.equalsIgnoreCase("Delivery")) {
            DELIVERY_LAYOUT_TIMER = true;
            calculateDeliveryLayout.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setVisibility(View.GONE);
            String deliveryMinMessage = "Delivery order range should be $"
                    + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal())
                    + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal())
                    + ".";
            deliveryMinimumText.setText(Html.fromHtml(deliveryMinMessage));
            deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
            deliveryMinimumText.setLineSpacing(0,1.5f);
            // Only the exact value "0" selects the restaurant's own driver text. Any other value,
            // including null, selects the partner driver text.
            if (deliveryStatusSms != null) {
                if (deliveryStatusSms.contentEquals("0")) {
                    deliveredByText.setText(R.string.bjs_driver);
                } else {
                    deliveredByText.setText(R.string.bjs_partner_driver);
                }
            } else {
                deliveredByText.setText(R.string.bjs_partner_driver);
            }
        }
    }

    /**
     * The stored charge is reset before the delivery text is redrawn.
     */
    private void refreshDeliveryCharge() {
        SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        showDeliveryText();
    }

    /**
     * A signed-in user's address comes from the application instance and must already be stored
     * there; any missing piece throws. A guest's address is read from the edit fields instead.
     */
    private void getDeliveryChargeDynamic() {
        String customerId;
        String loyaltyId;
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("customerid", null);
            // The key spelling "loyltyid" must match the key used when the account details were
            // written.
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("loyltyid", null);
            GetDeliveryCharge task = new GetDeliveryCharge(Objects.requireNonNull(getContext()), customerId, loyaltyId, this.siteId,
                    Objects.requireNonNull(Objects.requireNonNull(BjsApplication.Companion.getInstance()).getAddress()).getString("SelctedAddress").trim(), "",
                    Objects.requireNonNull(BjsApplication.Companion.getInstance().getAddress()).getString("SelectedCity").trim(),
                    BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").trim(),
                    BjsApplication.Companion.getInstance().getAddress().getString("zipcode").trim(),
                    txtDate.getText().toString(), getCurrentlySelectedTime(), BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"), true, false);
            task.setDeliveryChargeListener(BjsSelectModeFragment.this);
            task.execute();
        } else {
            // A guest without stored IDs sends "0" for both the customer and loyalty IDs.
            customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).
                    getString("customerIdGuestUser", "0");
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).
                    getString("loyaltyIdGuestUser", "0");

            street_address_first_value = streetAddressFirst.getText().toString();
            street_address_second_Value = streetAddressSecond.getText().toString();
            city_guest_user_value = cityGuestUser.getText().toString();
            zipcode_guest_user_value = zipcodeGuestUser.getText().toString();
            // If the spinner has no usable selection, state_value keeps whatever it held before,
            // so an earlier state can still pass the check below.
            if (stateListSpinner.getSelectedItem() != null) {
                if (!TextUtils.isEmpty(stateListSpinner.getSelectedItem().toString()))
                    state_value = stateListSpinner.getSelectedItem().toString();
            }
            guestUserContactNumber = phoneGuestUser.getText().toString();
            // The second street line is the only optional field. An empty value in any other field
            // stops the request and shows an alert instead.
            if (!TextUtils.isEmpty(street_address_first_value)
                    && !TextUtils.isEmpty(city_guest_user_value)
                    && !TextUtils.isEmpty(state_value)
                    && !TextUtils.isEmpty(zipcode_guest_user_value)
                    && !TextUtils.isEmpty(guestUserContactNumber)) {
                GetDeliveryCharge task = new GetDeliveryCharge(Objects.requireNonNull(getContext()), customerId,
                        loyaltyId, siteId, street_address_first_value.trim(),
                        street_address_second_Value.trim(),
                        city_guest_user_value.trim(),
                        state_value.trim(),
                        zipcode_guest_user_value.trim(),
                        txtDate.getText().toString(),
                        getCurrentlySelectedTime(),
                        guestUserContactNumber, true, false);
                task.setDeliveryChargeListener(BjsSelectModeFragment.this);
                task.execute();
            } else {
                // The current context is set first because showAlert displays on it.
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("Please fill all mandatory fields.");
            }
        }

    }

    private void verifyValidAddress(String streetAddressCity, String streetAddressCountry,
                                    String city, String state, String zipcode, String phoneNumber, String customerId, String cardDescn) {
        {
            ValidateDeliveryAddressAsync task = new ValidateDeliveryAddressAsync(Objects.requireNonNull(getActivity()), streetAddressCity, streetAddressCountry, this.siteId, city, state, zipcode, phoneNumber, customerId, cardDescn, false);

            task.setValidateAddressListener((status, message) -> {

                // The period is appended before the check below, so the phone-number message
                // matches whether or not the service ended it with a period.
                if (message != null) {
                    if (!message.endsWith(".")) {
                        message = message + ".";
                    }
                }

                // A failed validation with the phone-number message uses this fragment's
                // showAlert. All other failure messages use the shared utility alert.
                if (status == false) {

                    if (message.equalsIgnoreCase("Not a valid phone number.")) {
                        showAlert(message, getActivity());
                    } else {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(message);
                    }

                } else {
                    // For a guest, the entered address is stored only after validation succeeds.
                    // The bundle keys, including the spelling "SelctedAddress", must match the
                    // keys the signed-in branch of getDeliveryChargeDynamic reads back.
                    if (BjsUtility.Companion.isGuestUser(getActivity())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SelctedAddress", street_address_first_value);
                        bundle.putString("addressTwo", street_address_second_Value);
                        bundle.putString("SelectedCity", city_guest_user_value);
                        bundle.putString("SelectedState", state_value);
                        bundle.putString("zipcode", zipcode_guest_user_value);
                        bundle.putString("selectedphone", guestUserContactNumber);

                        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setAddress(bundle);
                        SharedPreferenceData.
                                saveAddressForGuestUser(street_address_first_value, street_address_second_Value, city_guest_user_value, state_value, zipcode_guest_user_value, guestUserContactNumber, getActivity());
                    }

                    // Starting an order here always turns group ordering off and discards any
                    // saved group-order cart and display details.
                    GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", getActivity());
                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);

                    saveDateTIME();
                    cardescription = mEdtCarmodel.getText().toString();
                    Fragment fragment;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                    bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                    bundle.putString("ordertype", orderType);
                    // This flag is set only when a full previous order is selected, not for a
                    // partial reorder.
                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null)
                        bundle.putBoolean("IS_FROM_RE_ORDER_SCREEN", true);
                    fragment = new BjsMenuItemsFragment();
                    fragment.setArguments(bundle);
                    BjsMenuItemsFragment.stageflag = true;
                    // Re-order the entire order, or only the selected items
                    if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        String selectedOrderId = OrderHistoryCustomAdapter.Companion.getSelected_order().getOrderId();
                        AddReOrderToShoppingCart task1 = new AddReOrderToShoppingCart(selectedOrderId, Objects.requireNonNull(getContext()), "");
                        task1.execute();
                    } else if (OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder() != null) {
                        sendSelectedItemList = ListToStringMethod(selectedItemList);
                        String selectedOrderId = OrderHistoryCustomAdapter.Companion.getSelected_order_partialReOrder().getOrderId();
                        AddReOrderToShoppingCart task2 = new AddReOrderToShoppingCart(selectedOrderId, Objects.requireNonNull(getContext()), sendSelectedItemList);
                        task2.execute();
                    }

                    // The reorder task is started before the menu fragment is committed.
                    FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction();
                    BjsViewUtility.setFragmentTransAnimation(transaction, true);

                    transaction.
                            replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null).commit();

                    // commit() only schedules the transaction, so this static flag is set before
                    // the menu fragment is actually shown.
                    BjsMenuItemsFragment.dineindialog = true;

                }


            });

            task.execute();
        }
    }

    /**
     * The host activity must be a BjsMainActivity, otherwise the cast throws. This fragment
     * registers itself as its GPS state listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GPS stateDetectorInterface
        ((BjsMainActivity) Objects.requireNonNull(getActivity())).setGpsStateDetectorInterface(this);
    }


    /**
     * Empty input saves "", so a car model or instruction saved earlier is overwritten rather than
     * kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mEdtCarmodel.getText().length() > 0) {
            SharedPreferenceData.saveCarModel(mEdtCarmodel.getText().toString(), getActivity());
        } else {
            SharedPreferenceData.saveCarModel("", getActivity());
        }
        if (mEdtDelDriverInst.getText().length() > 0) {
            SharedPreferenceData.saveDeliveryInstructions(mEdtDelDriverInst.getText().toString(), getActivity());
        } else {
            SharedPreferenceData.saveDeliveryInstructions("", getActivity());
        }
    }

    /**
     * A signed-in user without stored values gets null IDs. A guest always gets a loyalty ID of
     * "0", and a customer ID of "0" when none is stored.
     */
    private void getCustomerIDs() {
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            CustomerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("customerid", null);
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).
                    getString("loyltyid", null);
        } else {
            CustomerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).
                    getString("customerIdGuestUser", "0");
            loyaltyId = "0";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
