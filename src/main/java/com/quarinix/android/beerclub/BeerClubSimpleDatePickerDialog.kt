package com.quarinix.android.beerclub

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * Month and year picker for the beer-club card's expiry date. The month handed to the listener
 * runs from 1 (January) to 12.
 */
class BeerClubSimpleDatePickerDialog(
    context: Context,
    private val listener: OnBeerClubDateSetListener?,
    year: Int,
    monthOfYear: Int
) : AlertDialog(context), DialogInterface.OnClickListener {

    interface OnBeerClubDateSetListener {
        fun onBeerClubDateSet(year: Int, monthOfYear: Int)
    }

    private val monthPicker = NumberPicker(context).apply {
        minValue = 1
        maxValue = 12
        value = monthOfYear + 1
    }
    private val yearPicker = NumberPicker(context).apply {
        minValue = year
        maxValue = year + YEARS_AHEAD
        value = year
    }

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.addView(monthPicker)
        layout.addView(yearPicker)
        setView(layout)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this)
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == BUTTON_POSITIVE) {
            listener?.onBeerClubDateSet(yearPicker.value, monthPicker.value)
        }
    }

    companion object {
        private const val YEARS_AHEAD = 20
    }
}
