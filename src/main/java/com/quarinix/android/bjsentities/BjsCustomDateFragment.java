/*
 * Shows a date picker dialog and hands the chosen date to a listener as a MM/dd/yy string. The
 * factory methods store a starting date and two range flags in the argument bundle. onAttach picks
 * the listener and prefers a target fragment over the host context. onCreateDialog reads the
 * arguments, sets the initial date and limits the range of dates that can be picked. onDateSet
 * copies the stored order date into the last-selected-date preferences, then formats the picked
 * date for the listener.
 */
package com.quarinix.android.bjsentities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class BjsCustomDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String KEY_SELECTED_DATE = "selected_date";
    private CustomDateSelectListener customDateSelectListener;
    private static final String KEY_IS_MIN_MAX_DATE_REQUIRED="min_date_req";
    private static final String KEY_IS_MORE_DAYS="more_date_req";

    public interface CustomDateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * Stores only the date, so both range flags later read as false and the picker allows today
     * through 30 days ahead.
     */
    public static BjsCustomDateFragment getInstance(String dateForOrder) {
        BjsCustomDateFragment customDateFragment = new BjsCustomDateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_DATE, dateForOrder);
        customDateFragment.setArguments(args);
        return customDateFragment;
    }
    /**
     * isMinMaxDateRequired sets the upper bound from OrderHelper.orderDateLimit; when it is false,
     * isMorePickerDateRequired widens the upper bound from 30 to 365 days.
     */
    public static BjsCustomDateFragment getInstance(String dateForOrder,boolean isMinMaxDateRequired,boolean isMorePickerDateRequired) {
        BjsCustomDateFragment customDateFragment = new BjsCustomDateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_DATE, dateForOrder);
        args.putBoolean(KEY_IS_MIN_MAX_DATE_REQUIRED, isMinMaxDateRequired);
        args.putBoolean(KEY_IS_MORE_DAYS, isMorePickerDateRequired);
        customDateFragment.setArguments(args);
        return customDateFragment;
    }

    /**
     * Android needs an empty public constructor to recreate the fragment, so all inputs travel
     * through the argument bundle instead.
     */
    public BjsCustomDateFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A target fragment that implements the interface wins over the host context; if neither
        // implements it, the listener stays null and no date is delivered.
        if(getTargetFragment() != null && getTargetFragment() instanceof CustomDateSelectListener) {
            this.customDateSelectListener = (CustomDateSelectListener)this.getTargetFragment();
        } else if(context instanceof CustomDateSelectListener) {
            this.customDateSelectListener = (CustomDateSelectListener)context;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        Date sDate= null;
        boolean isMinMaxDateRequired=false;
        boolean isMorePickerDateRequired=false;
        if(getArguments() != null) {
            String dateForOrder = getArguments().getString(KEY_SELECTED_DATE);
            isMinMaxDateRequired = getArguments().getBoolean(KEY_IS_MIN_MAX_DATE_REQUIRED,false);
            isMorePickerDateRequired = getArguments().getBoolean(KEY_IS_MORE_DAYS,false);
            // An empty or missing date leaves the calendar at the current time; if parseDate
            // returns null, requireNonNull throws a NullPointerException.
            if(!TextUtils.isEmpty(dateForOrder)) {
                sDate = AppUtils.AppUtilsHelper.parseDate(dateForOrder);
                Objects.requireNonNull(sDate);
                c.setTime(sDate);
            }
        }

        // YEAR, MONTH (zero-based) and DAY_OF_MONTH match what DatePickerDialog expects.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The fragment itself is the OnDateSetListener, so the user's pick comes back through
        // onDateSet.
        DatePickerDialog datePickerDlg=new DatePickerDialog(this.requireActivity(), this, year, month, day);
        DatePicker datePicker = datePickerDlg.getDatePicker();
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(true);

        if (isMinMaxDateRequired) {
            Calendar c_max = Calendar.getInstance();

            int days = 30;
            // With an order date limit set, the upper bound is the day count that
            // OrderHelper.daysBetween gives from today to that limit; without one, it stays at 30
            // days.
            if(!TextUtils.isEmpty(OrderHelper.orderDateLimit)) {
                AppUtils.instance.prepare();
                String currentDate = AppUtils.getCurrentDate();
                String lastAllowedDate = OrderHelper.orderDateLimit;
                Objects.requireNonNull(lastAllowedDate);
                days = OrderHelper.daysBetween(currentDate, lastAllowedDate);
            } else {
                days = 30;
            }
            c_max.add(Calendar.DAY_OF_MONTH, days);
            // The minimum is two seconds (2000 ms) before now, which keeps today selectable and
            // blocks earlier days.
            datePicker.setMinDate(System.currentTimeMillis() - 2000L);
            datePicker.setMaxDate(c_max.getTime().getTime());
        }else {
            Calendar c_max = Calendar.getInstance();
            int days = isMorePickerDateRequired ? 365:30;

            c_max.add(Calendar.DAY_OF_MONTH, days);

            datePicker.setMinDate(System.currentTimeMillis() - 2000L);
            datePicker.setMaxDate(c_max.getTime().getTime());
        }
        return datePickerDlg;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Acts only while the picker view is shown.
        if(view.isShown()) {

            // Saves the in-memory orderdate, which may be null, under userLastSelectedDate in the
            // prefUserLastSelectedDate preferences before the new pick is formatted.
            String orderdate = PreferenceStore.getMemoryPrefs(getActivity()).getString("orderdate", null);
            PreferenceStore.getInstance(getContext());
            Context appContext = BjsApplication.Companion.getAppContext();
            SharedPreferences.Editor editor = appContext.getSharedPreferences("prefUserLastSelectedDate", 0).edit();
            editor.putString("userLastSelectedDate", orderdate);
            editor.apply();

            // Month and day are padded to two digits, the year is cut to its last two digits
            String monthNumber = Integer.toString(month + 1);
            String paddedMonth = monthNumber.length() == 1 ? "0".concat(monthNumber) : monthNumber;
            String yearForOrder = String.valueOf(year);
            if(yearForOrder.length() == 4) {
                yearForOrder = yearForOrder.substring(2, 4);
            }
            String dayForOrder = day < 10 ? "0" + day : Integer.toString(day);
            String monthForOrder = month < 9 ? "0" + (month + 1) : paddedMonth;
            String date = monthForOrder + "/" + dayForOrder + "/" + yearForOrder;

            // Without a listener the formatted date is dropped.
            if(this.customDateSelectListener != null) {
                this.customDateSelectListener.onDateSelected(date);
            }
        }
    }
}
