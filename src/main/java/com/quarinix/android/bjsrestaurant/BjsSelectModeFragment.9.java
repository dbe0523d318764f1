package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.Data;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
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
import com.quarinix.android.utils.SharedPreferenceData;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, DeliveryChargeListener, BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {

    private FragmentActivity myContext;
    private TextView txtDate, asapDescriptionText;
    private Button calculateDeliveryButton;
    private ImageView txtCurb, txtDelivery, txtDine, txtPick, location_dropdown_icon;
    private RelativeLayout calculateDeliveryLayout;

    private TextView deliveryFeeTv, //Delivery Fee for % based orders
            deliveryMinimumText,
            calculatedDeliveryText, // Calculated delivery charge
            deliveredByText;

    private Spinner stateListSpinner;
    private ArrayList<String> stateName_abbreviated, totalStateNamesArrayList;
    private ProgressBar progressbar;

    private String CustomerId;
    private String saveDate;
    private String orderType, siteId;

    private int positionOfItemInStateSpinner;

    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());
    private static boolean DELIVERY_LAYOUT_TIMER = true;
    private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<>();
    private String deliveryAvailable;
    private String deliveryAvailalbe;
    private String deliveryStatusSms;
    private List<SiteEntity> siteListData;

    /**
     * Reads only the first site entry, so siteListData must hold at least one element. Charge
     * types "0"/"*" show the calculate button or the saved charge, "%*"/"*%" show a percentage
     * plus a fee, and "$"/"%" show a single fee in the minimum text. Any other type leaves the
     * views unchanged.
     */
    private void showDeliveryText() {
        if (siteListData.get(0).getDeliveryChargeType() != null
                && siteListData.get(0).getDeliveryCharge() != null
                && siteListData.get(0).getDeliveryMinOrderTotal() != null) {
            calculateDeliveryButton.setText("Calculate Delivery\nCharge Now");
            switch (siteListData.get(0).getDeliveryChargeType()) {
                case "0":
                case "*":
                    deliveryFeeTv.setVisibility(View.GONE);
                    deliveredByText.setVisibility(View.VISIBLE);
                    // A status of exactly "0" picks the no-SMS partner text; null or any other
                    // value picks the SMS text.
                    if (deliveryStatusSms != null && deliveryStatusSms.contentEquals("0")) {
                        deliveredByText.setText(R.string.bjs_partner_driver_no_sms);
                    } else {
                        deliveredByText.setText(R.string.bjs_partner_driver);
                    }
                    deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                    deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
                    deliveryMinimumText.setLineSpacing(0.0f, 1.5f);
                    String deliveryCharge = SharedPreferenceData.getDeliveryCharge(getActivity()).getString("DELIVERY_CHARGE", "0.00");
                    // A stored value of "0.00" (also the default when nothing is saved) means no
                    // charge has been calculated yet, so the button stays. DELIVERY_LAYOUT_TIMER
                    // is static, so its value is shared by every instance of this fragment.
                    if (DELIVERY_LAYOUT_TIMER || deliveryCharge.contentEquals("0.00")) {
                        calculateDeliveryLayout.setVisibility(View.VISIBLE);
                        calculatedDeliveryText.setVisibility(View.GONE);
                    } else {
                        calculateDeliveryLayout.setVisibility(View.INVISIBLE);
                        DecimalFormat formatOutput = new DecimalFormat("0.00");
                        calculatedDeliveryText.setVisibility(View.VISIBLE);
                        // Re-saves the charge normalized to two decimals, e.g. "5.5" is stored and
                        // shown as "5.50".
                        SharedPreferenceData.saveDeliveryCharge(formatOutput.format(Double.parseDouble(deliveryCharge)), getActivity());
                        calculatedDeliveryText.setText(Html.fromHtml("<font color='#b02c30'><b>The delivery charge will be $" + formatOutput.format(Double.parseDouble(deliveryCharge)) + ".</b></font>"));
                    }
                    break;

                case "%*":
                case "*%":
                    deliveredByText.setVisibility(View.VISIBLE);
                    if (deliveryStatusSms != null && deliveryStatusSms.contentEquals("0")) {
                        deliveredByText.setText(R.string.bjs_partner_driver_no_sms);
                    } else {
                        deliveredByText.setText(R.string.bjs_partner_driver);
                    }
                    deliveryFeeTv.setVisibility(View.VISIBLE);

                    // stripTrailingZeros turns "10.00" into 1E+1, so toPlainString is needed to
                    // print "10" and get "10%" rather than "1E+1%".
                    BigDecimal deliveryChargePercentage = new BigDecimal(siteListData.get(0).getDeliveryCharge()).stripTrailingZeros();
                    deliveryFeeTv.setText(String.format(getResources().getString(R.string.delivery_fee_txt), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryFee()), deliveryChargePercentage.toPlainString() + "%"));
                    calculateDeliveryLayout.setVisibility(View.GONE);
                    deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                    deliveryMinimumText.setGravity(Gravity.CENTER_HORIZONTAL);
                    deliveryMinimumText.setLineSpacing(0.0f, 1.5f);
                    break;
                case "$":
                case "%":
                    // Defaults to a dollar amount, e.g. "$5"; for the "%" type the same number is
                    // shown as "5%" instead.
                    String $deliveryFeeDesc = "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryCharge());
                    if (siteListData.get(0).getDeliveryChargeType().equals("%")) {
                        $deliveryFeeDesc = BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryCharge()) + "%";
                    }
                    deliveryFeeTv.setVisibility(View.GONE);
                    deliveredByText.setVisibility(View.VISIBLE);
                    deliveredByText.setText(R.string.bjs_driver);
                    deliveryMinimumText.setText(String.format(getResources().getString(R.string.delivery_minimum_text), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()), "$" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()), $deliveryFeeDesc));
                    break;
                default:
                    break;
            }
        } else {
            deliveryFeeTv.setVisibility(View.GONE);
            deliveredByText.setVisibility(View.GONE);
            deliveryMinimumText.setText(String.format(getResources().getString(R.string.delivery_minimum_text), "$0.00", "$" + " 0.00"));
        }
    }

    @Override
    public void onGetStateNameItemList(boolean success, String message, List<Data> dataList) {
        if (success) {
            progressbar.setVisibility(View.GONE);
            location_dropdown_icon.setVisibility(View.VISIBLE);
            if (dataList.size() != 0) {
                //Clear the previously loaded state names
                stateName_abbreviated.clear();
                totalStateNamesArrayList.clear();

                //Add pre-fix State on zerothIndex Position
                totalStateNamesArrayList.add(0, "State");

                for (int stateNames = 0; stateNames < dataList.size(); stateNames++) {
                    stateName_abbreviated.add(dataList.get(stateNames).getStateName());
                    totalStateNamesArrayList.add(dataList.get(stateNames).getStateName());
                }
            } else {
                // Only this branch appends without clearing first, so the spinner shows this entry
                // after any earlier contents.
                totalStateNamesArrayList.add("Error from Server");
            }
            if (getActivity() != null) {
                CustomSpinnerAdapterGuestUser adapter = new CustomSpinnerAdapterGuestUser(getActivity(), R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 12.0f);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateListSpinner.setAdapter(adapter);
                String state = SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", "");
                if (!TextUtils.isEmpty(state)) {
                    // totalStateNamesArrayList has the "State" prompt at index 0, so spinner
                    // positions are one ahead of stateName_abbreviated. A saved state that is not
                    // in the list gives indexOf -1, and -1 + 1 selects the prompt.
                    positionOfItemInStateSpinner = stateName_abbreviated.indexOf(state);
                    stateListSpinner.setSelection(positionOfItemInStateSpinner + 1);
                } else {
                    positionOfItemInStateSpinner = 0;
                    stateListSpinner.setSelection(0);
                }
            }
        } else {
            //Display Network Connection Dialog
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    @Override
    public void onDateSelected(String date) {
        SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());
        //Appending date onto current date textView
        txtDate.setText(date);
        if (deliveryAvailable != null &&
                deliveryAvailalbe.equalsIgnoreCase("1") &&
                !TextUtils.isEmpty(orderType) &&
                orderType.equalsIgnoreCase("Delivery")
        ) {
            // The service receives the selected date with "/" replaced by "-". The result comes
            // back through onDeliveryTimeList.
            GetDeliveryTimeList deliveryTimeList = new GetDeliveryTimeList(
                    Objects.requireNonNull(getContext()),
                    CustomerId,
                    siteId,
                    getCurrentlySelectedDate().replace("/", "-"),
                    false,
                    false
            );
            deliveryTimeList.deliveryTimeListerner = this;
            deliveryTimeList.execute();
        }
        dateFromServer();
        try {
            // A null orderType or a null activity throws here and is caught below, so the date is
            // shown but not saved.
            if (!orderType.equalsIgnoreCase("Delivery")) {
                // A future date only refreshes the time picker. For today, the current time is
                // checked first, and an invalid one is moved to the next available slot.
                if (BjsUtility.Companion.isFutureDate(date)) {
                    if (bjsTimeSelectionFragment != null) {
                        bjsTimeSelectionFragment.refreshTime(date);
                    }
                } else {
                    if (!BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), date, getCurrentlySelectedTime(), orderType, siteId, "Delivery", false, 0, false)) {
                        try {
                            updateNewDateTime(date, Utility.INSTANCE.getNextAvailableSlot(getCurrentlySelectedDate(), orderType, siteId), false);
                        } catch (Exception e) {
                            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
                        }
                    } else {
                        saveDateTIME();
                        notifyTimerOnDateChange();
                    }
                }
            } else {
                saveDateTIME();
                notifyTimerOnDateChange();
            }
        } catch (NullPointerException e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * deliveryDateChanged asks the address list to open a specific address and to redirect to
     * target screen 1. Otherwise no redirection is set.
     */
    private void navigateAddressScreen(boolean deliveryDateChanged) {
        BjsAddressListFragment addressListFragment = new BjsAddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
        bundle.putBoolean("navigateToSpecificAddress", deliveryDateChanged);
        if (deliveryDateChanged) {
            bundle.putInt("targetScreenRedirection", 1);
        }
        addressListFragment.setArguments(bundle);
        // Added to the back stack so Back returns here. commitAllowingStateLoss lets this run
        // after state is saved, and the transaction can then be lost if the activity is restored.
        myContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, addressListFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onASAPTimerDescription(boolean isDisplayable, String text) {
        // Callbacks can arrive while the view is not bound; they are ignored then.
        if (asapDescriptionText == null) {
            return;
        }

        if (isDisplayable && !TextUtils.isEmpty(text)) {
            asapDescriptionText.setVisibility(View.VISIBLE);
            asapDescriptionText.setText(text);
        } else {
            asapDescriptionText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderTypeSet(String orderType, String date, String day) {
        // Both "Dine In" and "DineIn" are accepted. Any value not matched below, including unknown
        // ones, is treated as Delivery.
        if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("DineIn")) {
            txtDine.performClick();
            callMethod(date, day);
        } else if (orderType.equalsIgnoreCase("Curbside")) {
            txtCurb.performClick();
            callMethod(date, day);
        } else if (orderType.equalsIgnoreCase("Take Out")) {
            txtPick.performClick();
            callMethod(date, day);
        } else {
            // Delivery always resets the date and timer, replacing a "Today" label with the
            // current date string.
            txtDelivery.performClick();
            if (day.contains("Today")) {
                date = BjsUtility.Companion.getCurrentDateString();
            }
            txtDate.setText(date);
            saveDate = date;
            saveDateTIME();
            initializeTimerLayout(true);
        }
    }

    /**
     * Resets the saved date and timer in one of three cases: the date requires a reset; the
     * current single time (one without "-") is invalid; or the time contains "-" or the order is
     * Delivery, and the date is before today. Otherwise nothing is changed.
     */
    private void callMethod(String date, String day) {
        if (BjsDateTimeUtils.requiresDateReset(date, BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()), siteId)) {
            if (day.contains("Today")) {
                date = BjsUtility.Companion.getCurrentDateString();
            }
            saveDate = date;
            txtDate.setText(date);
            saveDateTIME();
            initializeTimerLayout(true);
        } else if (!date.isEmpty() && !getCurrentlySelectedTime().isEmpty() && !getCurrentlySelectedTime().contains("-") && isInvalidTime(getCurrentlySelectedTime())) {
            try {
                if (day.contains("Today")) {
                    date = BjsUtility.Companion.getCurrentDateString();
                }
                //Notify the Timer About Date Change
                notifyTimerOnDateChange();

                saveDate = date;
                txtDate.setText(date);
                saveDateTIME();
                initializeTimerLayout(true);
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else if (!date.isEmpty() && (getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-") || orderType.equalsIgnoreCase("Delivery"))) {
            if (BjsUtility.Companion.getDateFromString(date).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                if (day.contains("Today")) {
                    date = BjsUtility.Companion.getCurrentDateString();
                }
                saveDate = date;
                txtDate.setText(date);
                saveDateTIME();
                initializeTimerLayout(true);
            }
        }
    }

    @Override
    public void onDeliveryTimeList(boolean status, String message, List<DeliveryAllTimeList> allDeliveryTimeList) {
        // An empty list clears the cached slots and keeps the previous list. A null list is passed
        // on, so the stored field becomes null.
        if (allDeliveryTimeList != null && allDeliveryTimeList.size() == 0) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            SharedPreferenceData.removeCachedTimeSlots(getContext());
            return;
        }
        this.allDeliveryTimeList = allDeliveryTimeList;
        if (status) {
            setupDeliveryTimeFromApi();
        } else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            // Adds a trailing period so alerts end as a sentence, e.g. "Closed" becomes "Closed.".
            if (message != null && !message.endsWith(".")) {
                message += ".";
            }
            if (message != null) {
                BjsUtility.Companion.showAlert(message);
            }
        }
    }

    private void setupDeliveryTimeFromApi() {
        try {
            // Only a non-empty list is cached, so a null or empty result never overwrites stored
            // slots.
            if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                SharedPreferenceData.storeDeliveryTimeList(getActivity(), allDeliveryTimeList);
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public void onTimeSelectedFromTimer(String time) {
    }

    @Override
    public void onTimeSelected() {
    }
}
