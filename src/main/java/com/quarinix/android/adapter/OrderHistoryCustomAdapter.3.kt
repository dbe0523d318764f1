package com.quarinix.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.ReOrderHistoryInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Adapter for the order history list that also receives the date, time and delivery-slot
 * callbacks; txt_date, txt_timer and reorderDialogFragment are dereferenced with !!, so they must
 * be set before those callbacks arrive.
 */
class OrderHistoryCustomAdapter : BaseAdapter(),
    Refreshlist, CompoundButton.OnCheckedChangeListener, PartialReOrderInterface,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, DeliveryTimeListener,
    SelectionGroupInterface, OrderTypeInterface, View.OnLayoutChangeListener {


    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null
    private var savedate: String? = null
    private var savetime: String? = null
    private var mode: String? = null
    private var modename: String? = null
    private val logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)

    private var invalidDeliveryTime: Boolean = false
    private var allDeliveryTimeList: List<DeliveryAllTimeList>? = null
    private var reOrderHistoryInterface: ReOrderHistoryInterface? = null
    private var reorderDialogFragment: ReorderDialogFragment? = null
    private var msiteid: String? = null

    lateinit var context: Context

    fun onHolidayAlertListener(reOrderHistoryInterface: ReOrderHistoryInterface) {
        this.reOrderHistoryInterface = reOrderHistoryInterface
    }

    override fun getCount(): Int {
        return orderHistoryList.size
    }

    override fun getItem(position: Int): OrderHistoryEntity {
        return orderHistoryList[position]
    }

    /**
     * The position is ignored; the whole list is redrawn and invalidated.
     */
    override fun refresh(position: Int) {
        notifyDataSetChanged()
        notifyDataSetInvalidated()
    }

    override fun notifyDataChange(pos: Int) {
        refresh(pos)
    }


    /**
     * Three cases: a required date reset, a single time that has already passed, or a range or
     * delivery order dated before today; any other date leaves the stored date and time untouched.
     */
    private fun callMethod(dateSet: String, buttonText: String) {
        if (BjsDateTimeUtils.requiresDateReset(
                dateSet,
                BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance()),
                msiteid
            )
        ) {
            // A "Today" button shows the current date, but savedate still stores dateSet.
            if (buttonText.contains("Today")) {
                txt_date!!.text = BjsUtility.getCurrentDateString()
            } else {
                txt_date!!.text = dateSet
            }
            savedate = dateSet
            saveDateTIME()
            reorderDialogFragment!!.setUpdatedTime()
        } else {
            // A time without "-" is a single time rather than a range; if it is too soon, it is
            // replaced by the next rounded slot.
            if (dateSet.isNotEmpty() && currentlySelectedTime.isNotEmpty() && !currentlySelectedTime.contains(
                    "-"
                ) && isInvalidTimeValue(
                    currentlySelectedTime
                )
            ) {
                val roundedTime: String
                try {
                    roundedTime = BjsDateTimeUtils.getNextRoundOffTimeSlot()
                    savetime = roundedTime
                    if (buttonText.contains("Today")) {
                        txt_date!!.text = BjsUtility.getCurrentDateString()
                    } else {
                        txt_date!!.text = dateSet
                    }
                    savedate = dateSet
                    saveDateTIME()
                    reorderDialogFragment!!.setUpdatedTime()
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            } else {
                // Only dates before today are rewritten; today or later are kept as chosen.
                if (dateSet.isNotEmpty() && (currentlySelectedTime.contains("-") || modename.equals(
                        "Delivery",
                        ignoreCase = true
                    ))
                ) {
                    val orderedDate = BjsUtility.getDateFromString(dateSet)
                    val currentDate =
                        BjsUtility.getDateFromString(BjsUtility.getCurrentDateString())

                    if (orderedDate!!.before(currentDate!!)) {

                        if (buttonText.contains("Today")) {
                            txt_date!!.text = BjsUtility.getCurrentDateString()
                        } else {
                            txt_date!!.text = dateSet
                        }
                        savedate = dateSet
                        saveDateTIME()
                        reorderDialogFragment!!.setUpdatedTime()

                    }
                }
            }
        }
    }

    /**
     * True only when the time is not a valid closing time and falls before now plus the minimum
     * lead time. For example, at 12:50 with a 30 minute lead, 13:00 is invalid and 13:30 is not.
     * Any exception gives false.
     */
    private fun isInvalidTimeValue(selectedTime: String): Boolean {
        try {
            if (txt_date!!.text.toString().isNotEmpty() && selectedTime.isNotEmpty()) {
                val yesToday = BjsUtility.isValidClosingTime(
                    context, msiteid!!,
                    txt_date!!.text.toString(), selectedTime
                )

                if (!yesToday) {
                    val selectedDateTime = BjsUtility.getDateFromString(
                        txt_date!!.text.toString(),
                        selectedTime
                    )
                    val currentTime = Calendar.getInstance()
                    val minutesAhead = BjsDateTimeUtils.getMinAheadTime()
                    // Calendar is lenient by default, so minutes past 59 roll over into the next
                    // hour.
                    currentTime[Calendar.MINUTE] = currentTime[Calendar.MINUTE] + minutesAhead
                    if (selectedDateTime!!.before(currentTime.time)) {
                        return true
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return false
    }


    private fun getCurrentlySelectedDate(): String{
        return BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.getContext())


    }
    /**
     * The open time selection fragment takes priority over the stored time; this throws if neither
     * yields a time.
     */
    private val currentlySelectedTime: String
        get() {

        var stringTime: String?

        if (bjsTimeSelectionFragment != null) {
            stringTime = bjsTimeSelectionFragment!!.getSelectedTime()
        } else {
            stringTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance())
        }
       return stringTime!!
    }


    private fun setupDeliveryTimeFromApi() {
        if(allDeliveryTimeList!=null&&!allDeliveryTimeList!!.isEmpty()) {
            val savedSlot = SharedPreferenceData.getSelectedDeliverySlot(context)
            // The slot index is stored as a string with a default of "0"; it must parse as an
            // integer and lie within the list.
            val savedFragId = savedSlot.getString("selected_delivery_slot", "0")
            val savedIndex = savedFragId!!.toInt()

            txt_timer!!.setText(allDeliveryTimeList!![savedIndex].getDeliveryTime())
            txt_timer!!.setTextSize(10f)
            txt_timer!!.setGravity(Gravity.CENTER)

            val formattedTimeText = allDeliveryTimeList!![savedIndex].getDeliveryTime()
            val dateText = txt_date!!.text.toString()

            SharedPreferenceData.saveForSubmitOrder(formattedTimeText, dateText, context)

            SharedPreferenceData.storeDeliveryTimeList(
                BjsApplication.getInstance(),
                allDeliveryTimeList
            )
            invalidDeliveryTime = false

        }
        // An empty list clears the time and marks it invalid; a null list changes nothing.
        if(allDeliveryTimeList!=null&&allDeliveryTimeList!!.isEmpty()){
            txt_timer!!.setText("")
            invalidDeliveryTime = true
        }
    }

    override fun onDeliveryTimeList(
        isSuccess: Boolean,
        errorOccurred: String?,
        allDeliveryTimeList: List<DeliveryAllTimeList>?
    ) {
        // An empty result does not replace the stored list, so earlier slots remain; the
        // "Delivery" match here is case sensitive.
        if(allDeliveryTimeList!=null && allDeliveryTimeList.isEmpty()){
            BjsUtility.setCurrentContext(context)
            if(!TextUtils.isEmpty(mode) && mode.equals("Delivery", ignoreCase = false)){
                SharedPreferenceData.removeCachedTimeSlots(context)
            }
        }else {
            this.allDeliveryTimeList = allDeliveryTimeList

            if (isSuccess) {
                setupDeliveryTimeFromApi()
            } else {
                BjsUtility.setCurrentContext(context)
                if(errorOccurred!=null && errorOccurred.endsWith(".")){}
                // A failure without a message shows no alert.
                if (errorOccurred != null) {
                    BjsUtility.showAlert(errorOccurred)
                }
            }
        }

    }

}
