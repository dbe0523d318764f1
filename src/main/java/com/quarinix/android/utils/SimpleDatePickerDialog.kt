package com.quarinix.android.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Month and year picker (card expiry dates): two wheels, the months by name and the years from
 * this year on. OK hands the year and the zero-based month to the listener.
 */
class SimpleDatePickerDialog(
    context: Context,
    private val listener: OnDateSetListener?,
    year: Int,
    monthOfYear: Int
) : AlertDialog(context), DialogInterface.OnClickListener {

    interface OnDateSetListener {
        fun onDateSet(year: Int, monthOfYear: Int)
    }

    private val monthPicker = NumberPicker(context)
    private val yearPicker = NumberPicker(context)

    init {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
        monthPicker.value = monthOfYear.coerceIn(0, 11)
        yearPicker.minValue = minOf(year, thisYear)
        yearPicker.maxValue = thisYear + YEARS_AHEAD
        yearPicker.value = year
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        layout.addView(monthPicker)
        layout.addView(yearPicker)
        setView(layout)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this)
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == BUTTON_POSITIVE) listener?.onDateSet(yearPicker.value, monthPicker.value)
    }

    companion object {
        private const val YEARS_AHEAD = 20
    }
}
