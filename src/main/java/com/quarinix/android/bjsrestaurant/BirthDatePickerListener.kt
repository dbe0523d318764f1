/*
 * Forwards a date picked in the wheel date-picker popup, as year, month and day, to
 * Utility.onDateSelected along with the stored BirthDateListener.
 */
package com.quarinix.android.bjsrestaurant

import com.quarinix.android.signup.BirthDateListener

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow

class BirthDatePickerListener(private val getBirthDateListener: BirthDateListener):DatePickerPopUpWindow.OnDateSelectedListener{
    override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        Utility.onDateSelected(year, monthOfYear, dayOfMonth, getBirthDateListener)
    }
}
