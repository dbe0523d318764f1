package com.quarinix.android.adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsUtility
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter(
    context: Context
) : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener,
    DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    var context: Context? = context

    private lateinit var datePickerDialog: DatePickerDialog

    private var c: Calendar? = null
    private var logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name!!)



    inner class SelectDateFragment : DialogFragment(),
        DatePickerDialog.OnDateSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the stored calendar date as the default date in the picker
            year = c!!.get(Calendar.YEAR)
            month = c!!.get(Calendar.MONTH)
            day = c!!.get(Calendar.DAY_OF_MONTH)

            // Create a new instance of DatePickerDialog, prefilled from the date field when it holds a date
            if (BjsUtility.isDateViewContainsDate(view!!.findViewById<View>(R.id.txt_date) as TextView)) {
                // The field text is read as month/day/year; the month is 1-based, so it is reduced
                // by one for the picker's 0-based month. Text "3/7/..." opens on month index 2,
                // day 7.
                val dateparts = (view!!.findViewById<View>(R.id.txt_date) as TextView).text.toString().split("\\/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                datePickerDialog = DatePickerDialog(context!!,
                    this,
                    BjsUtility.getFourDigitYear(dateparts[2].trim { it <= ' ' }, year),
                    Integer.parseInt(dateparts[0].trim { it <= ' ' }) - 1,
                    Integer.parseInt(dateparts[1].trim { it <= ' ' }))
            } else {
                datePickerDialog = DatePickerDialog(context!!, this, year, month, day)
            }
            val datePicker = datePickerDialog.datePicker
            datePicker.spinnersShown = true
            datePicker.calendarViewShown = false
            // Selectable range runs from now up to 30 days ahead
            val today = Calendar.getInstance()
            today.add(Calendar.DAY_OF_MONTH, 0 + 30)
            val futureDate = today.time
            // Formatting and parsing again drops the time of day, so the upper bound is midnight
            // at the start of the thirtieth day ahead.
            val formatter1 = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val strFutureDate = formatter1.format(futureDate)
            var d1: Date? = null
            try {
                d1 = formatter1.parse(strFutureDate)
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // The lower bound is two seconds before the current instant, so today is the earliest
            // selectable day.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 2000
            // If parsing failed, no upper bound is set.
            if (d1 != null) {
                datePickerDialog.datePicker.maxDate = d1.time
            }
            return datePickerDialog
        }

        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            // The picker's month is 0-based. Month 0 and day 5 give "1/5/" followed by the year.
            val selectedDate = (month + 1).toString() + "/" + day + "/" + year
            val my_date_picker_date = requireView().findViewById<View>(R.id.txt_date) as TextView
            my_date_picker_date.text = selectedDate
        }
    }

    companion object {
        var day: Int = 0
        var month: Int = 0
        private var txt_date: TextView? = null
        var year: Int = 0
    }

}
