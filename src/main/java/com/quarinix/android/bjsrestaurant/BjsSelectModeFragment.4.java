package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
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
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen for choosing Dine In, Take Out, Curbside or Delivery. Each mode saves its name and code,
 * redraws the mode buttons and sections, and drives a child time-selection fragment placed in
 * timerHolderLayout.
 */
public class BjsSelectModeFragment extends Fragment implements
        GPSStateDetectorInterface,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        DeliveryChargeListener,
        BjsCustomDateFragment.CustomDateSelectListener,
        CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener,
        DeliveryTimeListener {

        private FragmentActivity myContext;
        private TextView txtMaxPeople,
                deliveryTimerHeaderTxt, deliveredByText,
                txtPartySize, deliveryMinimumText, deliveryFeeTv;
        private LinearLayout txtDeliveryLayout, addressDeliveryLayoutGuestUser;
        private LinearLayout btuLetEat;
        private LinearLayout selectModeText, orderLayout, deliveryLayout, linearPartySize,
                horizontalSeekbarLayout, linearSeekBar, linearCurbside, deliverySelectAddress, deliveryInstlayout;
        private RelativeLayout toggleForGroupOrderLayout, historyReorderLayout,
                calculateDeliveryLayout, selectOrderHistoryLayout;
        private ImageView txtDine, txtPick, txtCurb, txtDelivery, btuDate;
        private TextView txtDate, txtDinningDelivery, calculatedDeliveryText;
        /**
         * Holds the same mode name that each mode saves to preferences.
         */
        private String orderType;
        private ToggleButton toggleForGroupOrder;
        private boolean mDateButton, mTimeButton;
        private List<SiteEntity> siteListData;
        /**
         * Null until initializeTimerLayout first runs. Callers either forward to it or create it.
         */
        private BjsTimeSelectionFragment bjsTimeSelectionFragment;
        /**
         * Stays null until holidays are set. Holiday date and time checks are skipped while it is
         * null.
         */
        private List<? extends HolidayEntity> holidayEntityList = null;
        /**
         * Every mode switch resets this to false.
         */
        private boolean invalidDeliveryTime = false;
        private ViewGroup timerHolderLayout;


       /**
        * Dine In is the only mode showing party size. Signed-in users also get group ordering and
        * order history.
        */
       private void showDineInUI() {
                // The mode must be saved before handleOrderTypeChange. If no time fragment exists
                // yet, that call builds one from the saved mode.
                SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                handleOrderTypeChange("Dine In");
                invalidDeliveryTime = false;

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);

                showTimeAndPickerForOtherModes("Dine In", 0);

                if (!(BjsUtility.Companion.isGuestUser(getActivity()))) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                // This runs after the guest check, so a selected past order hides the group-order
                // toggle even for signed-in users.
                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                disable_time_date();
                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                orderType = "Dine In";
                mDateButton = true;
                mTimeButton = true;

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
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

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                } else {
                        orderLayout.setVisibility(View.GONE);
                }

                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);

                // A checked group-order toggle disables reordering from history and greys out its
                // button.
                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                // Date and time are saved before the holiday check so the check sees the values
                // now shown.
                saveDateTIME();

                // Holiday checks run only once the holiday list has been set. Until then a mode
                // change skips them.
                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        /**
         * Shows the address, the minimum-order text and the delivery timer. Guests get the range
         * text built from the first site.
         */
        private void showDeliveryUI() {
                // Saved first for the same reason as in the other modes: a time fragment built
                // below reads the mode from preferences.
                SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
                // Clears any earlier no-time-for-delivery flag before the time picker is rebuilt
                // for delivery.
                SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());
                handleOrderTypeChange("Delivery");
                invalidDeliveryTime = false;

                deliveryTimerHeaderTxt.setVisibility(View.VISIBLE);
                deliveryMinimumText.setVisibility(View.VISIBLE);
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                        // Guest users need siteListData to be non-null and non-empty here, or
                        // get(0) throws.
                        deliveryMinimumText.setText(Html.fromHtml("Delivery order range should be $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMinOrderTotal()) + " - $" + BjsUtility.Companion.showWithoutDecimalNumber(siteListData.get(0).getDeliveryMaxOrderTotal()) + "."));
                        deliveredByText.setVisibility(View.VISIBLE);
                }

                btuDate.setClickable(true);
                btuDate.setEnabled(true);

                orderType = "Delivery";
                // The second argument depends on whether the curbside button is shown: 3 when it
                // is visible, otherwise 2.
                if (txtCurb != null && txtCurb.getVisibility() == View.VISIBLE) {
                        showTimeAndPickerForOtherModes(orderType, 3);
                } else {
                        showTimeAndPickerForOtherModes(orderType, 2);
                }
                mDateButton = true;
                mTimeButton = true;

                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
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

                toggleForGroupOrderLayout.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);

                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                deliveryLayout.setVisibility(View.VISIBLE);

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                        // The saved address must be non-null and non-empty for its layout to show.
                        // INVISIBLE keeps the layout's space, whereas guests get GONE below.
                        if (BjsApplication.Companion.getInstance().getAddress() != null && BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress") != null) {
                                if (!BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress").isEmpty() && !Objects.equals(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"), "")) {
                                        txtDeliveryLayout.setVisibility(View.VISIBLE);
                                } else {
                                        txtDeliveryLayout.setVisibility(View.INVISIBLE);
                                }
                        } else {
                                txtDeliveryLayout.setVisibility(View.INVISIBLE);
                        }
                        deliverySelectAddress.setVisibility(View.VISIBLE);
                        deliveryInstlayout.setVisibility(View.VISIBLE);
                } else {
                        txtDeliveryLayout.setVisibility(View.GONE);
                        addressDeliveryLayoutGuestUser.setVisibility(View.VISIBLE);
                }
                // This runs after the address layouts are set, so it applies on top of the
                // visibility chosen above.
                showDeliveryText();

                // Delivery always re-enables order history, whatever the group-order toggle says.
                historyReorderLayout.setEnabled(true);
                selectOrderHistoryLayout.setEnabled(true);
                historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                saveDateTIME();
                // Only delivery pushes the stored date into the time fragment after saving. The
                // other modes rely on handleOrderTypeChange alone.
                notifyTimerOnDateChange();
                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        /**
         * Shows the curbside section and hides party-size and delivery views. Group order follows
         * the same guest and past-order rules as Dine In.
         */
        private void showCurbSideUI() {
                SharedPreferenceData.saveModeSelect("Curbside", "2", getActivity());
                handleOrderTypeChange("Curbside");
                showTimeAndPickerForOtherModes("Curbside", 2);

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);

                invalidDeliveryTime = false;
                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                // Must follow the guest check above: a selected past order always hides the
                // toggle.
                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                orderType = "Curbside";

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

                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        orderLayout.setVisibility(View.VISIBLE);
                } else {
                        orderLayout.setVisibility(View.GONE);
                }

                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);
                btuLetEat.setBackgroundResource(R.drawable.buttoncurve);
                // These lines run after the toggle check above, so curbside always ends with
                // history enabled and red.
                historyReorderLayout.setEnabled(true);
                selectOrderHistoryLayout.setEnabled(true);
                historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                saveDateTIME();

                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }

        /**
         * Same layout rules as Curbside, but without the curbside section.
         */
        private void showTakeOutUI() {
                SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());

                handleOrderTypeChange("Take Out");
                showTimeAndPickerForOtherModes("Take Out", 1);

                deliveryTimerHeaderTxt.setVisibility(View.GONE);
                deliveryMinimumText.setVisibility(View.GONE);
                deliveredByText.setVisibility(View.GONE);
                calculateDeliveryLayout.setVisibility(View.GONE);
                calculatedDeliveryText.setVisibility(View.GONE);
                deliveryFeeTv.setVisibility(View.GONE);
                invalidDeliveryTime = false;

                btuDate.setClickable(true);
                btuDate.setEnabled(true);
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                        toggleForGroupOrderLayout.setVisibility(View.VISIBLE);
                } else {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }
                // Must follow the guest check, for the same reason as in the other modes.
                if (OrderHistoryCustomAdapter.Companion.getSelected_order() != null) {
                        toggleForGroupOrderLayout.setVisibility(View.GONE);
                }

                orderType = "Take Out";

                mDateButton = true;
                mTimeButton = true;
                btuLetEat.setClickable(true);
                btuLetEat.setEnabled(true);
                txtDine.setBackgroundResource(R.drawable.dive_in);
                txtPick.setBackgroundResource(R.drawable.take_out_red);
                txtCurb.setBackgroundResource(R.drawable.curbside);
                txtDelivery.setBackgroundResource(R.drawable.delivery);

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

                deliveryLayout.setVisibility(View.GONE);
                txtDeliveryLayout.setVisibility(View.GONE);
                addressDeliveryLayoutGuestUser.setVisibility(View.GONE);
                deliverySelectAddress.setVisibility(View.GONE);
                deliveryInstlayout.setVisibility(View.GONE);

                if (toggleForGroupOrder.isChecked()) {
                        historyReorderLayout.setEnabled(false);
                        selectOrderHistoryLayout.setEnabled(false);
                        historyReorderLayout.setBackgroundColor(Color.GRAY);
                } else {
                        historyReorderLayout.setEnabled(true);
                        selectOrderHistoryLayout.setEnabled(true);
                        historyReorderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }

                saveDateTIME();
                if (holidayEntityList != null) {
                        handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true);
                }
        }


        @Override
        public void onAttach(Activity activity) {
                // The cast fails with ClassCastException unless the host is a FragmentActivity.
                myContext = (FragmentActivity) activity;
                super.onAttach(activity);
        }


// Joins the items as "itemId|comboGroupId", separated by "~".
private String ListToStringMethod(ArrayList<ItemList> feedArrayList) {
        StringBuilder sb = new StringBuilder();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < feedArrayList.size(); i++) {
                // The last element gets no trailing "~", so two items with ids 12 and 34 and combo
                // groups null and 7 give "12|~34|7". A null or empty combo group id still keeps
                // the "|", and an empty list returns "".
                if (i == feedArrayList.size() - 1)
                        result.add((feedArrayList.get(i).getComboGroupId() == null || (feedArrayList.get(i).getComboGroupId().isEmpty()) ? feedArrayList.get(i).getItemID() + "|" + "" : feedArrayList.get(i).getItemID() + "|" + feedArrayList.get(i).getComboGroupId()));
                else
                        result.add((feedArrayList.get(i).getComboGroupId() == null || (feedArrayList.get(i).getComboGroupId().isEmpty()) ? feedArrayList.get(i).getItemID() + "|" + "~" : feedArrayList.get(i).getItemID() + "|" + feedArrayList.get(i).getComboGroupId() + "~"));
        }
        for (String s : result) {
                sb.append(s);
        }

        return sb.toString();
}

/**
 * Before the time fragment exists, this falls back to the time held by BjsDateTimeUtils.
 */
private String getCurrentlySelectedTime() {
        return bjsTimeSelectionFragment == null ? BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()) : bjsTimeSelectionFragment.getSelectedTime();
}

/**
 * The date is read from the label text, so it is only as current as txtDate's display.
 */
private String getCurrentlySelectedDate() {
        return txtDate.getText().toString();
}

/**
 * Either forwards the mode to the existing time fragment or creates one, which then reads the
 * saved mode.
 */
private void handleOrderTypeChange(String orderMode) {
        if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.handleOrderTypeChange(orderMode);
        } else {
                initializeTimerLayout(false);
        }
}

/**
 * Without a time fragment, one is created and reads the current date itself.
 */
private void notifyTimerOnDateChange() {
        if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment.handleDateChange(BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.Companion.getInstance()));
        } else {
                initializeTimerLayout(false);
        }
}

/**
 * With delayed set, the update is posted one second later instead of being applied at once.
 */
private void updateNewDateTime(String date, String time, boolean delayed) {
        if (bjsTimeSelectionFragment != null) {
                if (delayed) {
                        // The lambda reads the field when it runs, one second later, so it reaches
                        // whichever time fragment is current then. It runs on the looper of the
                        // thread that called this method.
                        new Handler().postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(date, time),
                                1000);
                } else {
                        bjsTimeSelectionFragment.updateNewDateTime(date, time);
                }
        } else {
                // No time fragment exists yet, so date and time are not passed on. The new
                // fragment reads the date from BjsDateTimeUtils instead.
                initializeTimerLayout(false);
        }
}

/**
 * resetSelectedTime is passed through to the builder. Every caller shown here passes false.
 */
private void initializeTimerLayout(boolean resetSelectedTime) {
        // The mode comes from the saved preference, so every caller must save the new mode before
        // this runs. An empty value falls back to Utility's order mode.
        String orderMode = SharedPreferenceData.getSaveModeSelect(BjsApplication.Companion.getInstance()).getString("OrderType", "");
        if (TextUtils.isEmpty(orderMode))
                orderMode = Utility.INSTANCE.getOrderMode(getActivity());
        BjsTimeSelectionInfo selectionInfo = new BjsTimeSelectionInfo.Builder()
                .setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering(BjsApplication.Companion.getInstance()))
                .asapButtonRequired(true)
                .asapSuffixRequired(true)
                .setBorderColor(R.color.grey)
                .setIconBackgroundColor(R.color.red)
                .setOrderType(orderMode)
                .setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(getActivity()))
                .resetSelectedTime(resetSelectedTime).build();
        // The field is set before the transaction commits, so later calls reach this instance
        // rather than building another one.
        bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(selectionInfo);
        bjsTimeSelectionFragment.setTargetFragment(this, 123);
        bjsTimeSelectionFragment.setTimeListener(this);
        FragmentManager fragmentManager = getFragmentManager();
        // replace keeps a single time fragment in timerHolderLayout. commit is asynchronous, so
        // the new fragment is not attached when this method returns.
        fragmentManager.beginTransaction().replace(timerHolderLayout.getId(),
                bjsTimeSelectionFragment,
                BjsTimeSelectionFragment.getTAG()).commit();
}

}
