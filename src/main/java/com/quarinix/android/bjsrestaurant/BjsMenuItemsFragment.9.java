package com.quarinix.android.bjsrestaurant;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Pair;

/**
 * Menu screen fragment that keeps the chosen order type, date and time in step with holidays,
 * closing times and delivery slots. It re-checks holidays when its timer view is created and when
 * an auth token arrives.
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {

    private final Logger logger;


    private String ordertype;


    //----------------Order Type-----------------//
    //-------------Time And Date Modification------//
    private String msiteid, savedate, savetime, mode;
    private List<DeliveryAllTimeList> allDeliveryTimeList;

    private boolean resetTime;
    /**
     * Static, so one holiday list is shared by every instance of this fragment. Readers must
     * handle null until it has been loaded.
     */
    private static List<? extends HolidayEntity> holidayEntityList;


    private TextView txt_date, txt_date_menu;
    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private Spinner ordertypeSpiner;

    private ArrayList<String> serachstatelist;



    /**
     * Resets the saved date, and in one case the time, when the current pick can no longer be
     * ordered, then rebuilds the timer layout. dateType is only checked for "Today", which swaps
     * in the current date. When no branch matches, nothing is saved.
     */
    private void callMethod(String setDate, String dateType) {
        if (BjsDateTimeUtils.requiresDateReset(setDate, BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance()), msiteid)) {
            if (dateType.contains("Today")) {
                setDate = BjsUtility.Companion.getCurrentDateString();
            }
            savedate = setDate;
            txt_date_menu.setText(setDate);
            saveDateTIME();
            initializeTimerLayout(true);
        } else if (!setDate.isEmpty() && (!getCurrentlySelectedTime().isEmpty()) && (!getCurrentlySelectedTime().contains("-")) && isInvalidTime(getCurrentlySelectedTime())) {
            try {
                if (dateType.contains("Today")) {
                    setDate = BjsUtility.Companion.getCurrentDateString();
                }
                savetime = BjsDateTimeUtils.getNextRoundOffTimeSlot();
                savedate = setDate;
                txt_date_menu.setText(setDate);
                saveDateTIME();
                initializeTimerLayout(true);
            } catch (Exception e) {
                logger.log(Level.INFO,"Unexpected Exception in processing!",e);
            }
        } else if (!setDate.isEmpty() && (getCurrentlySelectedTime() != null && getCurrentlySelectedTime().contains("-") || ordertype.equalsIgnoreCase("Delivery"))) {
            // Only a date before today is reset here. An unparseable setDate makes requireNonNull
            // throw.
            if (Objects.requireNonNull(BjsUtility.Companion.getDateFromString(setDate)).before(BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString()))) {
                if (dateType.contains("Today")) {
                    setDate = BjsUtility.Companion.getCurrentDateString();
                }
                savedate = setDate;
                txt_date_menu.setText(setDate);
                saveDateTIME();
                initializeTimerLayout(true);
            }
        }
    }

    @Override
    public void onOrderTypeSet(String orderType, String orderDate, String orderTime) {
        // Both "DineIn" and "Dine In" map to the same mode. Codes "0" to "3" are saved with each
        // mode name.
        switch (orderType) {
            case "DineIn":
            case "Dine In":
                partySizePopup();
                handleOrderTypeChange("Dine In");
                // Dine In always uses spinner position 0 with animation. The other types look up
                // their position in serachstatelist.
                ordertypeSpiner.setSelection(0, true);
                SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                callMethod(orderDate, orderTime);
                break;
            case "Take Out":
                handleOrderTypeChange("Take Out");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Take Out"), false);
                SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());
                callMethod(orderDate, orderTime);
                break;
            case "Curbside":
                carDescriptionPopup();
                handleOrderTypeChange("Curbside");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);
                SharedPreferenceData.saveModeSelect("Curbside", "2", getActivity());
                callMethod(orderDate, orderTime);
                break;
            // Any unrecognised order type is handled as Delivery. Delivery skips callMethod and
            // writes the date directly.
            default:
                handleOrderTypeChange("Delivery");
                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);
                if (orderTime.contains("Today")) {
                    txt_date_menu.setText(BjsUtility.Companion.getCurrentDateString());
                    if (txt_date != null) {
                        txt_date.setText(BjsUtility.Companion.getCurrentDateString());
                    }
                } else {
                    txt_date_menu.setText(orderDate);
                    if (txt_date != null) {
                        txt_date.setText(orderDate);
                    }
                }
                SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
                saveDateTIME();
                break;
        }
    }

    @Override
    public void onDeliveryTimeList(boolean isApiresponse, String msg, List<DeliveryAllTimeList> responce) {
        // A non-null empty list only clears the cached slots and keeps the previous
        // allDeliveryTimeList. A null list falls through and clears it.
        if (responce != null && responce.size() == 0) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            SharedPreferenceData.removeCachedTimeSlots(getContext());
        } else {
            allDeliveryTimeList = responce;
            if (isApiresponse) {
                setupDeliveryTimeFromApi();
            } else {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
               // Appends a full stop so the alert always ends with one, for example "Closed"
               // becomes "Closed.".
               if(msg!=null&&!msg.endsWith("."))
               {
                   msg=msg+".";
               }
                if(msg!=null) {
                    BjsUtility.Companion.showAlert(msg);
                }
            }
        }
    }

    private void setupDeliveryTimeFromApi() {
        // Only a non-empty slot list is cached.
        if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
            SharedPreferenceData.storeDeliveryTimeList(getContext(), allDeliveryTimeList);
        }
    }


    /**
     * True only when the date text and slot are both set, the slot is not accepted by the
     * closing-time check, and date plus slot falls before now plus the minimum lead time.
     */
    private boolean isInvalidTime(String timeSlot) {
        boolean result;
        if (txt_date_menu.getText().toString().isEmpty() || timeSlot.isEmpty()) {
            result = false;
        } else if (BjsUtility.Companion.isValidClosingTime(Objects.requireNonNull(getActivity()), msiteid, txt_date_menu.getText().toString(), timeSlot)) {
            logger.log(Level.INFO,"Unexpected Exception in processing!",false);
            result = false;
        } else {
            Date setSelectedDate = BjsUtility.Companion.getDateFromString(txt_date_menu.getText().toString(), timeSlot);
            Calendar calendarClient = Calendar.getInstance();
            // Calendar is lenient by default, so minutes past 59 roll into the hour. For example,
            // 10:50 plus 30 sets MINUTE to 80, which becomes 11:20.
            calendarClient.set(Calendar.MINUTE, (calendarClient.get(Calendar.MINUTE) + BjsDateTimeUtils.getMinAheadTime()));
            result = setSelectedDate.before(calendarClient.getTime());
        }
        return result;
    }


    // Moves the selected date/time off a holiday, falling back to the last valid order time or the next slot after the holiday.
    private void handleHolidayDateTime(List<? extends HolidayEntity> holidayEntityList, String holidayDate, String currentMenuTime, boolean isHolidayValidator) {
        // Both fallbacks default to the current time and date when nothing was stored.
        String lastValidTime = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvalidtime", BjsUtility.Companion.getCurrentTime());
        String lastValidDate = SharedPreferenceData.getSaveLastValidOrderAhead(getActivity()).getString("orderlastvaliddate", BjsUtility.Companion.getCurrentDateString());
        // Also updates the mode field as a side effect.
        String orderType = mode = getMode();
        resetTime = false;
        try {
            if (orderType.equalsIgnoreCase("Delivery")) {
                // With no stored time, the first delivery slot's time is used if any slots exist.
                if (TextUtils.isEmpty(lastValidTime)) {
                    if (allDeliveryTimeList != null && allDeliveryTimeList.size() > 0) {
                        lastValidTime = allDeliveryTimeList.get(0).getDeliveryTime();
                    }
                }


                // Delivery times are "start-end" ranges. The end is checked only when the start is
                // not on a holiday.
                Pair<Boolean, String> bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, getCurrentlySelectedTime().split("-")[0].trim());
                if (!bjsPair.getFirst()) {
                    bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, getCurrentlySelectedTime().split("-")[1].trim());
                }
                if (bjsPair.getFirst()) {
                    // isHolidayValidator suppresses the alert but not the date and time changes.
                    if (!isHolidayValidator)
                    {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert(bjsPair.getSecond());
                    }
                    // True only when both ends of the last valid range pass the closure check.
                    boolean isHoliday = BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()), lastValidDate, lastValidTime.split("-")[0].trim()) && BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(), lastValidDate, lastValidTime.split("-")[1].trim());
                    if (isHoliday)
                    {
                        // This result is discarded. Only the end-of-range check below decides
                        // isCurrent.
                        BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate, lastValidTime.split("-")[0].trim(), ordertype, msiteid, null, false, 0, false);
                    }
                    // Stays true when the last valid range is not closed, so that range is
                    // restored.
                    boolean isCurrent = true;
                    if (isHoliday)
                    {
                        isCurrent = BjsTimeValidator.isSelectedDateTimeValid(getActivity(), lastValidDate, lastValidTime.split("-")[1].trim(), ordertype, msiteid, null, false, 0, false);
                    }
                    if (isCurrent) {
                        savedate = lastValidDate;
                        if (txt_date != null) {
                            txt_date.setText(lastValidDate);
                        }
                        txt_date_menu.setText(savedate);
                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, savedate, getActivity());
                        updateNewDateTime(savedate, lastValidTime, false);

                        // Keeps the stored slot index in line with the restored time.
                        if (allDeliveryTimeList.size() > 0) {
                            int index = Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime);
                            SharedPreferenceData.saveSelectedDeliverySlot(index, getActivity());
                        }
                    } else {
                        Pair<Boolean, Pair<String, String>> bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[0].trim());
                        if (!bjsPair1.getFirst()) {
                            bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), getCurrentlySelectedTime().split("-")[1].trim());
                        }
                        if (bjsPair1.getFirst()) {
                            String postHolidayTime;
                            if (!isHolidayValidator)
                            {
                                BjsUtility.Companion.setCurrentContext(getActivity());
                                // Shows the message from the first holiday lookup, not from the
                                // post-holiday lookup.
                                BjsUtility.Companion.showAlert(bjsPair.getSecond());
                            }
                            // Only the date moves past the holiday. The time stays at the last
                            // valid time.
                            savedate = bjsPair1.getSecond().getFirst();
                            postHolidayTime = lastValidTime;
                            // A post-holiday date more than 30 days after today falls back to
                            // today.
                            if (BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(), savedate) > 30) {
                                savedate = BjsUtility.Companion.getCurrentDateString();
                            }

                            if (txt_date != null) {
                                txt_date.setText(savedate);
                            }
                            if (txt_date_menu != null) {
                                txt_date_menu.setText(savedate);
                            }
                            SharedPreferenceData.saveForSubmitOrder(postHolidayTime, savedate, getActivity());
                            updateNewDateTime(savedate, lastValidTime, false);

                            if (allDeliveryTimeList.size() > 0) {
                                int index = Utility.INSTANCE.getDeliverySlotIndex(allDeliveryTimeList, lastValidTime);
                                SharedPreferenceData.saveSelectedDeliverySlot(index, getActivity());
                            }

                        }
                    }
                } else {
                    // Not a holiday, so the current pick becomes the new last valid order time.
                    if (txt_date != null) {
                        SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date.getText().toString(), getActivity());
                        SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date.getText().toString(), getActivity());
                    }
                    SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    SharedPreferenceData.saveForSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    updateNewDateTime(txt_date_menu.getText().toString(), currentMenuTime, false);
                }
            } else {
                Pair<Boolean, String> bjsPair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidayEntityList, msiteid, holidayDate, currentMenuTime);
                // The last valid values are saved for submission before the holiday check.
                // Branches below may overwrite them.
                SharedPreferenceData.saveForSubmitOrder(lastValidTime, lastValidDate, getActivity());
                boolean isCurrent = BjsTimeValidator.isSelectedDateTimeValid(Objects.requireNonNull(getActivity()), lastValidDate, lastValidTime, ordertype, msiteid, null, false, 0, false);
                if (bjsPair.getFirst()) {
                    if (!isHolidayValidator)
                    {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(bjsPair.getSecond());
                    }
                    if (isCurrent) {
                        savedate = lastValidDate;
                        txt_date_menu.setText(lastValidDate);
                        if (txt_date != null) {
                            txt_date.setText(savedate);
                        }
                        SharedPreferenceData.saveForSubmitOrder(lastValidTime, savedate, getActivity());
                       updateNewDateTime(lastValidDate, lastValidTime, false);
                    } else {
                        // Unlike Delivery, both the date and the time come from the post-holiday
                        // result.
                        Pair<Boolean, Pair<String, String>> bjsPair1 = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidayEntityList, msiteid, getCurrentlySelectedDate(), currentMenuTime);
                        if (bjsPair1.getFirst()) {
                            String postHolidayDate, postHolidayTime;
                            postHolidayDate = bjsPair1.getSecond().getFirst();
                            postHolidayTime = bjsPair1.getSecond().getSecond();
                            // Beyond 30 days, today is used with the current menu time instead.
                            if (BjsHolidayTimeUtil.INSTANCE.getCountOfDays(BjsUtility.Companion.getCurrentDateString(), postHolidayDate) > 30) {
                                savedate = BjsUtility.Companion.getCurrentDateString();
                                if (txt_date != null) {
                                    txt_date.setText(savedate);
                                }
                                txt_date_menu.setText(savedate);
                                SharedPreferenceData.saveForSubmitOrder(currentMenuTime, savedate, getActivity());
                                updateNewDateTime(savedate, currentMenuTime, true);
                            } else {
                                savedate = postHolidayDate;
                                if (txt_date != null) {
                                    txt_date.setText(postHolidayDate);
                                }
                                txt_date_menu.setText(postHolidayDate);
                                SharedPreferenceData.saveForSubmitOrder(postHolidayTime, savedate, getActivity());
                                updateNewDateTime(postHolidayDate, postHolidayTime, true);
                            }
                          }
                    }
                } else {
                    // Not a holiday, so the passed-in date is accepted and recorded as last valid.
                    savedate = holidayDate;
                    if (txt_date != null) {
                        txt_date.setText(savedate);
                    }
                    txt_date_menu.setText(savedate);
                    SharedPreferenceData.saveForLastValidSubmitOrder(currentMenuTime, txt_date_menu.getText().toString(), getActivity());
                    SharedPreferenceData.saveForSubmitOrder(currentMenuTime, savedate, getActivity());
                   updateNewDateTime(savedate, currentMenuTime, false);
                }
            }
        } catch (Exception ex) {
           AppLog.Companion.print("Menu Screen", ex);
        }
    }


    /**
     * Pushes the new date and time to the time selection fragment. If that fragment does not exist
     * yet, it rebuilds the timer layout instead of passing the values.
     */
    private void updateNewDateTime(String postHolidayDate, String postHolidayTime, boolean isDely) {
        if (bjsTimeSelectionFragment != null) {
             if (isDely){
                 // Runs one second later on the calling thread's looper. The field is read when
                 // the delay ends, not when it is posted.
                 new Handler().postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(postHolidayDate, postHolidayTime),1000);
            }else {
                bjsTimeSelectionFragment.updateNewDateTime(postHolidayDate, postHolidayTime);
            }
        } else {
            initializeTimerLayout(false);
        }
    }


    @Override
    public void onTimeSelected() {
        try {
            // Skipped until holidays are loaded. Runs with alerts enabled.
            if (holidayEntityList != null) {
                handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
            }
        } catch (Exception e) {
            logger.log(Level.INFO,"Unexpected Exception in processing!",e);
        }
    }

    /**
     * Holiday validation runs again both when the timer view is created and when an auth token
     * arrives.
     */
    @Override
    public void onViewCreated() {
        holidayValidation();
    }

    @Override
    public void onGetAuthTokenListener() {
        holidayValidation();
    }
}
