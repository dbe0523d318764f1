package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.WaitListUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Pair;

/**
 * Screen for choosing order type, date, time and party size. On resume it corrects stale dates and
 * times, rechecks holidays for the current site and reloads delivery slots.
 */
public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, DeliveryChargeListener,
        BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface,
        BjsTimeListener, DeliveryTimeListener {
    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());
    private TextView txtDate, txtMaxPeople, txtSeekbar;
    private EditText mEdtDelDriverInst;
    private SeekBar seekBar;
    private String siteId, CustomerId, deliveryAvailable, deliveryAvailalbe;
    private String saveDate, seek;
    private String loyaltyId;
    private BJSRestaurantDB map;
    private String orderType;
    private boolean resetTime = false;

    private List<DeliveryAllTimeList> allDeliveryTimeList = new ArrayList<>();
    private List<? extends HolidayEntity> holidayEntityList;
    private GetBJsHolidayList bJsHolidayListTask;

    /**
     * The party size comes from the check-in preference, and a saved "1" falls back to the
     * order-ahead "seekbar" value. The seek bar stores size minus one, so a limit of 10 gives max
     * 9 and a size of 4 gives progress 3.
     */
    private void partySizeView() {
        try {
            String checkInPartysize = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            switch (checkInPartysize) {
                case "1":
                    checkInPartysize = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
                    break;
                default:
                    checkInPartysize = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
                    break;
            }
            // Only an enabled bar re-saves the order-ahead values with the current time and date
            // text. A disabled bar keeps the check-in size instead.
            if (seekBar.isEnabled()) {
                SharedPreferenceData.saveOrderahead(SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1"), getCurrentlySelectedTime(), txtDate.getText().toString(), "", getActivity());
                seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
            } else {
                seek = checkInPartysize;
            }
            SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

            String str = map.getDineInGuestLimit(siteId);
            // A null, empty or single-space guest limit is treated as 10.
            if (str == null || str.equalsIgnoreCase(" ") || str.equalsIgnoreCase("") || str.isEmpty()) {
                str = "10";
            }

            txtMaxPeople.setText(String.format("%s People Maximum. Call For More Details.", str));

            // A saved size above the limit resets to 1 rather than being clamped. With a limit of
            // 10, a saved 12 becomes 1 and progress becomes 0.
            if (!TextUtils.isEmpty(seek) && !TextUtils.isEmpty(str) && Integer.parseInt(seek) > Integer.parseInt(str)) {
                seek = "1";
                seekBar.setMax(Integer.parseInt(str) - 1);
                txtSeekbar.setText(seek);

                int progress = Integer.parseInt(seek) - 1;
                seekBar.setProgress(progress);
            } else {
                seekBar.setMax(Integer.parseInt(str) - 1);
                txtSeekbar.setText(seek);

                int progress = Integer.parseInt(seek) - 1;
                seekBar.setProgress(progress);
            }

            // The thumb shows progress plus one, which is the party size itself.
            BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);

            try {
                // Dine In parties already on the wait list cannot change their size. If this check
                // throws, the bar keeps its previous enabled state.
                seekBar.setEnabled(!(orderType.equals("Dine In") && WaitListUtil.isInWaitList(getActivity(), siteId)));
            } catch (Exception ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        } catch (NumberFormatException e) {
            // A non-numeric size or limit aborts the rest of this setup, so the bar's max,
            // progress and thumb text may stay unchanged.
            Log.d("Order ahead ", "Exception" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mEdtDelDriverInst.setText(SharedPreferenceData.getDeliveryInstructions(getActivity()).getString("deliveryinstructions", ""));

        // Customer, loyalty and site IDs must be loaded before the status task below is built from
        // them.
        getCustomerIDs();

        GetCustomerStatusP4Task getCustomerStatusP4Task = new GetCustomerStatusP4Task(getActivity(), true, CustomerId, loyaltyId, siteId, false, false);
        getCustomerStatusP4Task.setCustomerStatusResponseP4InterfaceObject(this);
        getCustomerStatusP4Task.execute();

        try {
            String strSelectedDate = txtDate.getText().toString();
            String strSelectedTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
            // The three branches are exclusive. The first handles dates the site rules reject, the
            // second handles single pickup times earlier than the minimum ahead time, and the
            // third handles ranged or Delivery times whose date is already past.
            if (BjsDateTimeUtils.requiresDateReset(strSelectedDate, strSelectedTime, this.siteId)) {
                // The selected date needs a reset: use tomorrow if today's date needs one too, else today
                if (BjsUtility.Companion.getCurrentDateString() != null
                        && BjsDateTimeUtils.requiresDateReset(BjsUtility.Companion.getCurrentDateString(), strSelectedTime, this.siteId)) {
                    saveDate = BjsUtility.Companion.getNextDayDateString();
                } else {
                    saveDate = BjsUtility.Companion.getCurrentDateString();
                }
                txtDate.setText(saveDate);
                resetTime = true;
                saveDateTIME();
                initializeTimerLayout(true);

            } else if (!strSelectedDate.isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                    !getCurrentlySelectedTime().contains("-") && isInvalidTime(getCurrentlySelectedTime())) {
                saveDate = BjsUtility.Companion.getCurrentDateString();
                txtDate.setText(saveDate);
                saveDateTIME();
                initializeTimerLayout(true);

            } else if (!strSelectedDate.isEmpty() && ((getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-")) || orderType.equalsIgnoreCase("Delivery"))) {
                Date currentDate = BjsUtility.Companion.getDateFromString(strSelectedDate);
                // Only a date strictly before today is moved, and today's date itself stays as it
                // is.
                if (Objects.requireNonNull(currentDate).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                    saveDate = BjsUtility.Companion.getCurrentDateString();
                    txtDate.setText(saveDate);
                    saveDateTIME();
                    initializeTimerLayout(true);
                }
            }

            // The site switch must come before the holiday check so that holidays are evaluated
            // for the saved site.
            String previousSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(previousSiteId) && !previousSiteId.equalsIgnoreCase(siteId)) {
                // The saved site differs from the current one: switch to it and refresh its details
                siteId = previousSiteId;
                initializeSiteAddressDetails();
                setSiteAddressText();
                if (orderType.equalsIgnoreCase("Delivery")) {
                    showDeliveryText();
                }
            }
            callHolidayValidation();


            if (deliveryAvailable != null && deliveryAvailalbe.equalsIgnoreCase("1")) {
                // The selected date is sent with "/" separators replaced by "-".
                GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), CustomerId, siteId, getCurrentlySelectedDate().replace("/", "-"), false, false);
                getDeliveryTimeList.deliveryTimeListerner = this;
                getDeliveryTimeList.execute();
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    /**
     * The holiday list is fetched once and kept in the field. While a fetch is running, no second
     * one starts. A failed fetch leaves the list null, so the next call retries.
     */
    private void callHolidayValidation() {
        if (this.holidayEntityList == null) {
            if (this.bJsHolidayListTask != null && this.bJsHolidayListTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            // The callback stores the list before validating, so later calls use the cached
            // branch.
            bJsHolidayListTask = new GetBJsHolidayList(Objects.requireNonNull(getActivity()), false, (success, bjsHolidayList) -> {
                if (success) {
                    try {
                        this.holidayEntityList = bjsHolidayList;
                        handleHolidayDateTime(bjsHolidayList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                    } catch (NullPointerException exception) {
                        AppLog.Companion.print("OrderHead", exception);
                    } catch (Exception exception) {
                        AppLog.Companion.print("OrderAhead", exception);
                    }
                }
            });

            // Running on the thread pool keeps this fetch from queuing behind other tasks on the
            // default serial executor.
            bJsHolidayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
        }
    }

    /**
     * Moves the date and time off a holiday when needed and saves the result for order submission.
     * Alerts are suppressed when isOnlyDateToBeCheckHoliday is true. Any exception is logged,
     * leaving the earlier saved values in place.
     */
    private void handleHolidayDateTime(List<? extends HolidayEntity> holidayEntityList, String selectedDate, String selectedTime,
                                       boolean isOnlyDateToBeCheckHoliday) {
        // Missing stored values default to the current time and today's date.
        String lastValidTime = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvalidtime",
                BjsUtility.Companion.getCurrentTime());
        String lastValidDate = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvaliddate",
                BjsUtility.Companion.getCurrentDateString());

        try {
            if (orderType.equalsIgnoreCase("Delivery")) {
                // For Delivery, an empty last valid time falls back to the first loaded slot.
                if (TextUtils.isEmpty(lastValidTime) && allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                    lastValidTime = allDeliveryTimeList.get(0).getDeliveryTime();
                }

                BjsHolidayTimeUtil bjsHolidayTimeUtil = BjsHolidayTimeUtil.INSTANCE;
                // Delivery times are "start - end" ranges, and the slot counts as a holiday if
                // either end falls on one. A time without "-" throws here and is caught below.
                Pair<Boolean, String> value = bjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayEntityList,
                        siteId, selectedDate, getCurrentlySelectedTime().split("-")[0].trim());
                boolean isHoliday = value.getFirst();
                if (!isHoliday) {
                    value = bjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayEntityList,
                            siteId, selectedDate, getCurrentlySelectedTime().split("-")[1].trim());
                    isHoliday = value.getFirst();
                }

                if (isHoliday) {
                    // The last valid slot is kept unless both of its ends pass the holiday closure check
                    // and its end time then fails validation
                    boolean useLastValid = !(BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()),
                            lastValidDate, lastValidTime.split("-")[0].trim()) &&
                            BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(),
                                    lastValidDate, lastValidTime.split("-")[1].trim()));
                    if (!useLastValid) {
                        BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate,
                                lastValidTime.split("-")[0].trim(), orderType, siteId,
                                null, false, 0, false);
                    }

                    if (useLastValid || BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate,
                            lastValidTime.split("-")[1].trim(), orderType, siteId,
                            null, false, 0, false)) {

                        saveDate = lastValidDate;
                        txtDate.setText(lastValidDate);

                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, saveDate, getActivity());
                        updateNewDateTime(saveDate, lastValidTime, false);
                        // The slot index is saved only when slots are loaded, so an empty list
                        // leaves the saved index unchanged.
                        if (allDeliveryTimeList.size() > 0) {
                            int indexOfSlect = Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime);
                            SharedPreferenceData.saveSelectedDeliverySlot(indexOfSlect, getActivity());
                        }
                    } else {
                        // The next post-holiday time is tried from the start of the current slot,
                        // then from its end.
                        Pair<Boolean, Pair<String, String>> holidayPair = bjsHolidayTimeUtil.getPostHolidayTime(holidayEntityList,
                                siteId, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[0].trim());
                        if (!holidayPair.getFirst()) {
                            holidayPair = bjsHolidayTimeUtil.getPostHolidayTime(holidayEntityList, siteId,
                                    getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[1].trim());
                        }

                        if (holidayPair.getFirst()) {
                            if (!isOnlyDateToBeCheckHoliday) {
                                BjsUtility.Companion.setCurrentContext(getActivity());
                                // The alert text comes from the holiday check itself, not from the
                                // post-holiday lookup.
                                BjsUtility.Companion.showAlert(value.getSecond());
                            }
                            saveDate = holidayPair.getSecond().getFirst();

                            int countOfDays = BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(),
                                    saveDate);

                            // A post-holiday date more than 30 days from today falls back to
                            // today. The last valid time is kept either way.
                            if (countOfDays > 30) {
                                saveDate = BjsUtility.Companion.getCurrentDateString();
                            }

                            if (txtDate != null) {
                                txtDate.setText(saveDate);
                            }

                            SharedPreferenceData.saveForSubmitOrder(lastValidTime, saveDate, getActivity());
                            updateNewDateTime(saveDate, lastValidTime, false);
                            if (allDeliveryTimeList.size() > 0) {
                                int indexOfSlect = Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime);
                                SharedPreferenceData.saveSelectedDeliverySlot(indexOfSlect, getActivity());
                            }
                        }
                    }
                } else {
                    SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                    updateNewDateTime(txtDate.getText().toString(), selectedTime, false);
                }
            } else {
                Pair<Boolean, String> value = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, siteId,
                        selectedDate, selectedTime);
                boolean isHoliday = value.getFirst();
                // The last valid pair is saved first. If the time is a holiday and no post-holiday
                // time is found, that pair remains the submitted value.
                SharedPreferenceData.saveForSubmitOrder(lastValidTime, lastValidDate, getActivity());

                // Validity is computed before the holiday test but is only used when the time is a
                // holiday.
                boolean shouldUseLastValidTime = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), lastValidDate,
                        lastValidTime, orderType, siteId,
                        null, false, 0, false);

                if (isHoliday) {
                    if (!isOnlyDateToBeCheckHoliday) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(value.getSecond());
                    }
                    if (shouldUseLastValidTime) {
                        saveDate = lastValidDate;
                        txtDate.setText(lastValidDate);

                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, txtDate.getText().toString(), getActivity());
                        updateNewDateTime(lastValidDate, lastValidTime, false);
                    } else {
                        Pair<Boolean, Pair<String, String>> holidayPair = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList,
                                siteId, getCurrentlySelectedDate(), selectedTime);

                        if (holidayPair.getFirst()) {
                            String lStrDate = holidayPair.getSecond().getFirst();
                            String time = holidayPair.getSecond().getSecond();

                            int countOfDays = BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(),
                                    lStrDate);

                            // Beyond 30 days, today's date is used with the originally selected
                            // time instead of the post-holiday time.
                            if (countOfDays > 30) {
                                saveDate = BjsUtility.Companion.getCurrentDateString();
                                txtDate.setText(saveDate);

                                SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                                updateNewDateTime(saveDate, selectedTime, true);
                            } else {
                                saveDate = lStrDate;
                                txtDate.setText(lStrDate);

                                SharedPreferenceData.saveForSubmitOrder(time, txtDate.getText().toString(), getActivity());
                                updateNewDateTime(lStrDate, time, true);
                            }
                        }
                    }
                } else {
                    saveDate = selectedDate;
                    txtDate.setText(selectedDate);
                    SharedPreferenceData.saveForSubmitOrder(selectedTime, txtDate.getText().toString(), getActivity());
                    updateNewDateTime(selectedDate, selectedTime, false);
                }
            }
        } catch (Exception exception) {
            AppLog.Companion.print("OrderAhead", exception);
        }
    }

    /**
     * Checks whether the selected time is earlier than the minimum allowed time
     * (now plus the minimum ahead time) when it is not a valid closing time.
     *
     * @param selectedTime time to check on the selected date
     */
    private boolean isInvalidTime(String selectedTime) {
        // An empty date or time, or a time that passes the closing-time check, returns false.
        if (!txtDate.getText().toString().isEmpty() && !selectedTime.isEmpty()) {
            if (!BjsUtility.Companion.isValidClosingTime(Objects.requireNonNull(getActivity()), siteId,
                    txtDate.getText().toString(), selectedTime)) {

                // get selected Date
                Date selectedDateTime = BjsUtility.Companion.getDateFromString(txtDate.getText().toString(), selectedTime);
                // get current time plus the minimum ahead time
                Calendar cal = Calendar.getInstance();
                // A lenient Calendar rolls minutes past 59 into the next hour, so 10:50 plus 30
                // minutes becomes 11:20.
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + BjsDateTimeUtils.getMinAheadTime());

                return selectedDateTime.before(cal.getTime());
            } else {
                AppLog.Companion.print("Order Ahead", "isInvalidTime");
            }
        }
        return false;
    }

    /**
     * A missing saved time, a slot range, or a single time earlier than the minimum ahead time is
     * replaced by the rounded current time. Otherwise the saved time is returned unchanged.
     */
    private String getUserSelectedTime() {
        String strUserSelectedTime = null;
        String orderTime = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("ordertime", null);
        if (orderTime != null) {
            if (orderTime.contains("-")) {
                strUserSelectedTime = roundMinutesAndHour();
            } else {
                if (isInvalidTime(orderTime)) {
                    strUserSelectedTime = roundMinutesAndHour();
                } else {
                    strUserSelectedTime = orderTime;
                }
            }
        } else {
            strUserSelectedTime = roundMinutesAndHour();
        }
        return strUserSelectedTime;
    }

}
