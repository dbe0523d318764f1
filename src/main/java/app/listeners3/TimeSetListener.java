/*
 * Receives the time picked in a TimePickerDialog and hands it to one of three fragment types,
 * chosen by the constructor's mode: 0 for BjsTimeSelectionFragment, 1 for WaitListFragment2, and
 * any other value for ComboFragment. The stored Fragment is cast to that type outside any try
 * block on each call, so a mismatched mode and fragment throws ClassCastException. Each branch
 * formats the hour and minute through AppUtils.formatTime before validating or applying the time.
 */
package app.listeners3;

import kotlin.text.StringsKt;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.click.ComboFragment;

import callbacks.ValidationCallback;

import com.quarinix.android.bjsentities.BjsTimeVO;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.TimeUtils;

import java.util.logging.Level;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Must agree with the concrete type of fragment, since it selects which cast onTimeSet
     * performs.
     */
    public final int mode;
    public final Fragment fragment;

    public  TimeSetListener(Fragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        Fragment fragment = this.fragment;

        switch (mode){
            case 0:
                BjsTimeSelectionFragment timeFragment = (BjsTimeSelectionFragment) fragment;
                Log.d(BjsTimeSelectionFragment.TAG, "onTimeSet called");
                try {
                    String time = AppUtils.AppUtilsHelper.formatTime(hourOfDay, minute);
                    // ASAP is cleared first and re-enabled only if applyTimeSelection returns
                    // true, so a rejected time leaves it off.
                    timeFragment.asapActivated = false;
                    timeFragment.updateAsapState(Boolean.FALSE);
                    if (timeFragment.applyTimeSelection(time, true, false)) {
                        timeFragment.asapActivated = true;
                        timeFragment.updateAsapState(Boolean.TRUE);
                        timeFragment.updateAsapSuffix(true);
                    }
                    Fragment validationTarget = timeFragment.getHostFragment();
                    // The host fragment must implement ValidationCallback. Otherwise the cast
                    // throws, the exception goes to logException, and fromTimePickerClicked is not
                    // reset.
                    if (validationTarget != null) {
                        ((ValidationCallback) validationTarget).onValidated();
                    }
                    timeFragment.fromTimePickerClicked = false;
                } catch (Exception e) {
                    ((BjsTimeSelectionFragment) fragment).logException(e);
                }
                break;

            case 1:

                WaitListFragment2 waitListFragment = (WaitListFragment2) fragment;
                try {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    String outputTime = AppUtils.AppUtilsHelper.formatTime(hourOfDay, minute);

                    AppUtils.Companion utils = AppUtils.getInstance();
                    FragmentActivity requireActivity = waitListFragment.getActivity();

                    // Spaces are stripped from the formatted time before isTimeValid checks it
                    // against the current date. On success, the validated time is copied from the
                    // static AppUtils.validatedTime.
                    if (utils.isTimeValid(requireActivity, AppUtils.AppUtilsHelper.getCurrentDate(), StringsKt.replace(outputTime, " ", "", false))) {
                        waitListFragment.validatedArrivalTime = AppUtils.validatedTime;
                        waitListFragment.onArrivalTimeValidated();
                    }
                } catch (Exception e2) {
                    waitListFragment.getLogger().log(Level.INFO, "Unexpected Exception in processing!", e2);
                }
                // Converts the 24-hour value to a 12-hour clock with an AM/PM suffix.
                String dayOfTheWeek = "AM";
                // For example, 13:05 gives 01:05 PM, 0:30 gives 12:30 AM, 12:00 gives 12:00 PM,
                // and 9:07 gives 09:07 AM.
                if (hourOfDay > 12) {
                    dayOfTheWeek = "PM";
                    hourOfDay -= 12;
                } else if (hourOfDay == 0) {
                    hourOfDay += 12;
                } else if (hourOfDay == 12) {
                    dayOfTheWeek = "PM";
                }
                String minute2 = (minute < 10) ? "0" + minute : String.valueOf(minute);
                String arrivalTimehhMM = (hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay)) + ":" + minute2 + " " + dayOfTheWeek;
                // The display, popup text and confirm button are updated even when validation
                // failed or threw, because this part runs outside the try.
                waitListFragment.setArrivalTimeDisplay(arrivalTimehhMM);
                TextView textView = waitListFragment.txtArrivalTimePopUp;
                textView.setText(arrivalTimehhMM);
                View view2 = waitListFragment.btnConfirm;
                // Restyling and enabling the confirm button makes the chosen time submittable.
                view2.setBackgroundResource(R.drawable.cell_login_update_profile_selector);
                View view3 = waitListFragment.btnConfirm;
                view3.setEnabled(true);
                // return and break have the same effect here, since nothing follows the switch.
                return;


            default:
                ComboFragment comboFragment = (ComboFragment) fragment;
                try {
                    String str = AppUtils.AppUtilsHelper.formatTime(hourOfDay, minute);
                    BjsTimeVO bjsTimeVO = new BjsTimeVO();
                    // The value object carries the picked time along with the fragment's date,
                    // opening and closing times, time view, order type and site id. It marks the
                    // change as coming from the time picker rather than from the date picker or a
                    // location change.
                    bjsTimeVO.setSelectedTime(str);
                    bjsTimeVO.setSelectedDate(comboFragment.orderDate);
                    bjsTimeVO.setOpeningTime(comboFragment.openingTime);
                    bjsTimeVO.setClosingTime(comboFragment.closingTime);
                    bjsTimeVO.setTimeTV(comboFragment.timeView);
                    bjsTimeVO.setSelectedMode(comboFragment.getOrderType());
                    bjsTimeVO.setSiteId(comboFragment.siteId);
                    bjsTimeVO.setFromTimePicker(true);
                    bjsTimeVO.setFromDatePicker(false);
                    bjsTimeVO.setDeliveryTimeSlots(null);
                    bjsTimeVO.setFromChangeLocation(false);
                    Context requireContext = comboFragment.getContext();
                    // validateAndUpdateTime runs before the fragment's own validateSelectedTime.
                    // An exception from either one goes to the static ComboFragment.logException.
                    TimeUtils.validateAndUpdateTime(requireContext, bjsTimeVO);
                    comboFragment.validateSelectedTime();
                } catch (Exception e3) {
                    ComboFragment.logException(e3);
                }
                break;
        }
    }

}
