/*
 * Computes how far the selected order date and time lies ahead of now, in milliseconds, and stores
 * it on the shared fragment together with the preparation time as a Long. ComboSubmitClickListener
 * invokes it as a function before comparing the two.
 */
package com.quarinix.android.comboOrder

import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility

/**
 * Class for calculating time difference
 *
 */
class TimeDifferenceCalculator(private val handler: ComboSpecialFragmentOnItemClickListener) : () -> Unit {
    override fun invoke() {
        val currentSelectedDate = BjsDateTimeUtils.getCurrentSelectedDate((handler.fragment.activity)!!)
        val currentSelectedTime = BjsDateTimeUtils.getCurrentSelectedTime((handler.fragment.activity)!!)

        val selectedDate = BjsUtility.getDateFromString(currentSelectedDate, currentSelectedTime)
        val currentDate = BjsUtility.getDateFromString(
            BjsUtility.getCurrentDateString(),
            BjsUtility.getCurrentTimeString()
        )
        try {
            // If preparationTime is null, empty or "0", or any parse fails, nothing is updated and
            // both fields keep their earlier values.
            if (handler.fragment.preparationTime?.isNotEmpty() == true && handler.fragment.preparationTime != "0") {
                // calculating service time
                handler.fragment.serverPreparationTime = handler.fragment.preparationTime?.toLong()

                // For example, a selected time of 12:30 with now at 12:00 gives 1,800,000; a time
                // in the past gives a negative value.
                handler.fragment.differenceTime = selectedDate.time - currentDate.time
            }
        } catch (ignored: Exception) {

        }
    }
}
