package com.quarinix.android.adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter(private val mcContext: Context) : BaseAdapter(), Refreshlist,
    CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface,
    SelectionGroupInterface, OrderTypeInterface {
    private var _setDate: Date? = null

    private var c: Calendar? = null
    private var closingDate: Date? = null
    private var deliveryDateSetFlag = false
    private var invalidDeliveryTime = false
    private var isFromDatePicker = false
    private var mDisplaydate: String? = null
    private var minzeo = false

    private var mode: String? = null
    private var msysTime: String? = null
    private var openingDate: Date? = null
    private var opentime: String? = null
    private var savetime: String? = null
    private var timezoneTiming: String? = null

    private var timeSet = ""
    private val logger = Logger.getLogger(
        OrderHistoryCustomAdapter::class.java.name
    )

    private lateinit var context: Context
    private var mcIsFromFavourites = false

    internal inner class SelectDateFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, yy: Int, mm: Int, dd: Int) {
            // Only act when the picker's view is on screen; otherwise the callback changes nothing
            // and no timer refresh happens.
            if (view.isShown) {
                isFromDatePicker = true
                populateSetDate(yy, mm, dd)
                year = yy
                month = mm
                day = dd
                deliveryDateSetFlag = true
                // Delivery orders get their time from callDeliveryTimeApi(). Every other mode
                // works out a start time locally from the device clock.
                if (deliveryDateSetFlag && mode!!.equals("Delivery", ignoreCase = true)) {
                    // Saving needs both txt_timer and txt_date in this fragment's view. If either
                    // is missing, saving is skipped but the delivery time API is still called.
                    if (requireView().findViewById<TextView?>(R.id.txt_timer) != null && requireView()
                            .findViewById<TextView?>(
                                R.id.txt_date
                            ) != null
                    ) {
                        val mcTime = currentlySelectedTime
                        val mcDate = (requireView().findViewById<View?>(R.id.txt_date) as TextView).getText()
                            .toString()
                        SharedPreferenceData.saveForSubmitOrder(
                            mcTime, mcDate, adapterInstance!!.context
                        )
                        // Picking a new delivery date resets the stored delivery charge to "0.00".
                        SharedPreferenceData.saveDeliveryCharge(
                            "0.00",
                            adapterInstance!!.context
                        )
                    }
                    callDeliveryTimeApi()
                    // requireView() and c!! throw if the fragment has no view or c was never set.
                    c!!.set(yy, mm, dd)
                    deliveryDateSetFlag = false
                } else {
                    invalidDeliveryTime = false

                    c!!.set(yy, mm, dd)
                    dateFromServer()
                    val cal = Calendar.getInstance()
                    // Hour and minutes come from the current clock, not from the picked date.
                    hour = cal.get(Calendar.HOUR_OF_DAY)
                    minutes = cal.get(Calendar.MINUTE)

                    val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    val curDate = dateFormat.format(cal.time)

                    // Converts 24-hour time to 12-hour with an AM/PM suffix, e.g. 0 -> 12 AM, 12
                    // -> 12 PM, 15 -> 3 PM.
                    if (hour > 12) {
                        hour = hour - 12
                        timeSet = "PM"
                    } else if (hour == 0) {
                        hour = hour + 12
                        timeSet = "AM"
                    } else if (hour == 12) {
                        timeSet = "PM"
                    } else {
                        timeSet = "AM"
                    }
                    // Move the current minutes forward to a later quarter hour
                    if (minutes == 0 || minutes == 15 || minutes == 30 || minutes == 45) {
                        // Worked values: 10 -> :30, 20 -> :45, 40 -> next hour :00, 50 -> next
                        // hour :15. Exact quarters (0, 15, 30, 45) all become :15.
                        minutes = 15
                    } else if (1 <= minutes && 14 >= minutes) {
                        minutes = 30
                    } else if (16 <= minutes && 29 >= minutes) {
                        minutes = 45
                    } else if (31 <= minutes && 44 >= minutes) {
                        minutes = 0
                        hour = hour + 1
                        // Wraps the 12-hour clock so that 12 + 1 gives 1, not 13.
                        if (hour == 13) {
                            hour = 1
                        }
                    } else if (46 <= minutes && 59 >= minutes) {
                        minutes = 15
                        hour = hour + 1
                        if (hour == 13) {
                            hour = 1
                        }
                    }
                    // Times are only adjusted when a display date is known. Today and a later date
                    // are handled differently.
                    if (mDisplaydate != null) {
                        if (curDate.trim().equals(mDisplaydate!!.trim(), ignoreCase = true)) {
                            // This compares references, not contents, so an equal string held in a
                            // different object still takes this branch.
                            if (mSetTime !== timezoneTiming) {
                                if (_setDate != null && openingDate != null
                                    && _setDate!!
                                        .before(openingDate)
                                ) {
                                    // A chosen time before opening is replaced by the opening
                                    // time.
                                    savetime = opentime
                                    timerclick = true
                                    mrestaurentclosedtime = true
                                    mservicenotworking = true
                                    invalidtime = true
                                } else if (_setDate != null && closingDate != null
                                    && _setDate!!
                                        .after(closingDate)
                                ) {
                                    timerclick = false
                                    mrestaurentclosedtime = false
                                    mservicenotworking = false
                                    invalidtime = false
                                } else {
                                    // Builds text such as "3:45PM". When minzeo is set, minutes
                                    // get a leading zero ("3:00PM") and the flag is cleared, so it
                                    // applies once.
                                    msysTime = hour.toString() + ":" + minutes + timeSet
                                    if (minzeo == true) {
                                        msysTime = hour.toString() + ":0" + minutes + timeSet
                                        minzeo = false
                                    }
                                    savetime = msysTime!!

                                    timerclick = true
                                    mrestaurentclosedtime = true
                                    mservicenotworking = true
                                    invalidtime = true

                                    // Parsing only hours, minutes and AM/PM gives a Date on 1
                                    // January 1970. The before/after checks below compare against
                                    // that day.
                                    val inFormat = SimpleDateFormat(
                                        "hh:mma", Locale
                                            .getDefault()
                                    )
                                    try {
                                        val dt: Date?
                                        dt = inFormat.parse(msysTime)
                                        if (openingDate != null && dt!!.before(openingDate)) {
                                            savetime = opentime
                                            timerclick = true
                                            mrestaurentclosedtime = true
                                            mservicenotworking = true
                                            invalidtime = true
                                        } else if (closingDate != null
                                            && dt!!.after(closingDate)
                                        ) {
                                            timerclick = false
                                        }
                                        mrestaurentclosedtime = false
                                        mservicenotworking = false
                                        invalidtime = false
                                    } catch (e: Exception) {
                                        logger.log(
                                            Level.INFO,
                                            "Unexpected Exception in processing!", e
                                        )
                                    }
                                }
                            } else if (mSetTime!!.equals(timezoneTiming!!, ignoreCase = true)) {
                                savetime = mSetTime
                                timerclick = true
                                mrestaurentclosedtime = true
                                mservicenotworking = true
                                invalidtime = true
                            }
                        } else if (!curDate.equals(mDisplaydate!!, ignoreCase = true)) {
                            if (mholidaytime) {
                                savetime = BjsUtility.validStartingTimeInFutureDate(
                                    BjsUtility
                                        .getFormattedTime(timezoneTiming!!)
                                )
                                timerclick = false
                                mrestaurentclosedtime = false
                                mservicenotworking = false
                                invalidtime = false
                            } else {
                                savetime = BjsUtility.validStartingTimeInFutureDate(
                                    BjsUtility
                                        .getFormattedTime(timezoneTiming!!)
                                )
                                timerclick = true
                                mrestaurentclosedtime = true
                                mservicenotworking = true
                                invalidtime = true
                            }
                        }
                    }

                    // The result is persisted before the user is told the date changed.
                    saveDateTIME()
                    Toast.makeText(context!!, "Date has been changed", Toast.LENGTH_SHORT).show()
                }

                // Runs on both the delivery path and the local path, so the timer display follows
                // every accepted date.
                notifyTimerOnDateChange()
            }
        }
    }

    /**
     * Lists group orders for a repeat order. Each row opens that group through showViewGroup().
     */
    internal inner class ViewGroupCodeAdopter(var appContext: Context,
        private var groupOrderListToBeDisplayedForRepeatOrder: ArrayList<GO_GetGroupOrderEntity>,
        var group_dialog: Dialog
    ) : BaseAdapter() {
        private val mInflater: LayoutInflater

        init {
            mInflater = appContext
                .getSystemService((Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        }

        override fun getCount(): Int {
            return groupOrderListToBeDisplayedForRepeatOrder.size
        }

        override fun getItem(position: Int): GO_GetGroupOrderEntity {
            return groupOrderListToBeDisplayedForRepeatOrder[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, vs: View?, parent: ViewGroup): View {
            // A fresh row is inflated on every call; the recycled view vs is never used.
            val convertView = mInflater.inflate(R.layout.group_name_for_reorder, parent, false)
            val name = convertView.findViewById<View?>(R.id.name_id) as TextView

            name.setText(getItem(position).getGOName())
            name.setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(),
                    "Gotham-Book.ttf"
                )
            )

            // group_dialog is shown from getView, so it is shown once for each row drawn, except
            // when opened from favourites.
            if (!mcIsFromFavourites) {
                group_dialog.show()
            }

            // Each listener keeps its own row position, so a click reads the entity at that index.
            name.setOnClickListener(GroupNameClickListener(this, position))

            return convertView
        }

        private inner class GroupNameClickListener(
            private val adapter: OrderHistoryCustomAdapter.ViewGroupCodeAdopter,
            var position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The menu theme is applied to appContext before the group view is built with it.
                adapter.appContext.setTheme(R.style.Theme_BjsMenuTheme)
                showViewGroup(
                    groupOrderListToBeDisplayedForRepeatOrder, adapter.appContext, adapter
                        .getItem(this.position)
                        .getGOName(),
                    adapter
                        .getItem(position)
                        .getGOMobileNo(),
                    adapter
                        .getItem(position)
                        .getGODate(),
                    adapter
                        .getItem(position)
                        .getGOModuleId(),
                    context,
                    adapter
                        .getItem(position)
                        .getGOIsFromOrderOnline()
                )
            }
        }
    }

    /**
     * These fields are shared by every adapter instance. SelectDateFragment reaches the current
     * adapter's context through adapterInstance, and adapterInstance!! throws if it is unset.
     */
    companion object {
        var mSetTime: String? = null
        var minutes = 0
        private var txt_date: TextView? = null
        private var txt_timer: TextView? = null

        var adapterInstance: OrderHistoryCustomAdapter? = null
    }
}
