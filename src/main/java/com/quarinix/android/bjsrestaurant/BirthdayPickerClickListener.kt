/*
 * Opens a wheel-style date picker when its view is clicked. The picker starts on the fragment's
 * stored birthday or, if there is none, on a date eighteen years back. Before the picker is built,
 * the chosen start date is written to the fragment's defaultDateString. The picked date goes back
 * through the fragment's onDateSelected.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.quarinix.android.utils.BjsUtility

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow

import java.util.Calendar
import java.util.Locale

internal class BirthdayPickerClickListener(private val fragment: BjsGuestUserCheckOutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only YEAR is moved back, so the default keeps today's month and day.
        var defaultDateCalendar = Calendar.getInstance()
        defaultDateCalendar.set(Calendar.YEAR, defaultDateCalendar.get(Calendar.YEAR) - 18) // Set to 18 years before the current date

        // A non-empty stored birthday takes priority and is reformatted for the picker. Otherwise
        // the eighteen-years-back calendar is formatted instead.
        if (!TextUtils.isEmpty(fragment.birthday)) {
            fragment.defaultDateString = BjsUtility.getDateStringWithTwoDigitYearDOB(fragment.birthday!!)
        } else {
            fragment.defaultDateString = BjsUtility.getDateStringFromCalenderASPicker(defaultDateCalendar, false)
        }

        // context!! throws if the fragment has no context. The wheels are limited to the years
        // 1800 to 2550.
        val datePicker = DatePickerPopUpWindow.Builder(fragment.context!!)
                .setMinYear(1800)
                .setMaxYear(2550)
                .setSelectedDate(fragment.defaultDateString!!)
                .setLocale(Locale.getDefault())
                .setOnDateSelectedListener(object : DatePickerPopUpWindow.OnDateSelectedListener {
                    // Passes the picked year, month and day unchanged to the fragment, which
                    // decides what to do with them.
                    override fun onDateSelected(year: Int, month: Int, day: Int) {
                        fragment.onDateSelected(year, month, day)
                    }
                })
                .setConfirmButtonText("CONFIRM")
                .setCancelButtonText("CANCEL")
                .setConfirmButtonTextColor(Color.parseColor("#b02c30"))
                .setCancelButtonTextColor(Color.parseColor("#009900"))
                .setButtonTextSize(16)
                .setViewTextSize(15)
                .setShowShortMonths(true)
                .setShowDayMonthYear(true)
                .build()

        if (!datePicker.isShowing)
            // The cast fails unless the fragment's activity is an Activity.
            datePicker.show(fragment.activity as Activity)
    }
}
