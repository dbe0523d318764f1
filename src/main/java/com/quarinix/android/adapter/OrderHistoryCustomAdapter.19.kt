package com.quarinix.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.TextView
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsHolidayTimeUtil
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
    View.OnLayoutChangeListener, OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {
    /**
     * When non-empty, the first entry is the fallback delivery time, and the list is searched for
     * the saved slot's index.
     */
    private var allDeliveryTimeList: List<DeliveryAllTimeList>? = null
    /**
     * Compared to "Delivery" ignoring case. Any other value, including a non-null unknown one,
     * takes the pickup path.
     */
    private var mode: String? = null
    private var savedate: String? = null
    /**
     * Required by every holiday lookup; null here ends holiday handling in the catch.
     */
    private var msiteid: String? = null

    companion object {
        /**
         * Shared by every adapter instance. Most holiday branches dereference it with `!!`, so it
         * must be set before holiday handling runs.
         */
        private var txt_date: TextView? = null

    /**
     * Checks the selected date and time against the holidays and stores the date and time
     * to submit the order with, moving to the next open date when the selection is closed.
     */
    private fun handleHolidayDateTime(
        holidayList: List<HolidayEntity>,
        selectedDateString: String,
        selectedTimeString: String,
        noHolidayAlert: Boolean
    ) {
        // Starts from the last valid order-ahead time and date, defaulting to the current time and
        // date when nothing was stored.
        var deliveryTime: String? = SharedPreferenceData.getSaveLastValidOrderAhead(adapterInstance?.context!!).getString("orderlastvalidtime", BjsUtility.getCurrentTime())
        val lastValidDate: String? = SharedPreferenceData.getSaveLastValidOrderAhead(adapterInstance?.context!!).getString("orderlastvaliddate", BjsUtility.getCurrentDateString())
        try {
            if (adapterInstance?.mode!!.equals("Delivery", ignoreCase = true)) {
                // An empty stored time falls back to the first delivery slot when the list has
                // one. Otherwise it stays empty, and the `!!` below throws into the catch.
                if (TextUtils.isEmpty(deliveryTime)) {
                    if (adapterInstance?.allDeliveryTimeList != null && !adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                        deliveryTime = adapterInstance?.allDeliveryTimeList!![0].deliveryTime
                    }
                }
                // Delivery slots are ranges written "start - end". The start is checked for a
                // holiday first, and the end only when the start is clear. A string without "-"
                // throws at index 1, and the catch at the bottom swallows that.
                var deliveryHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' })
                var isWithinTime: Boolean
                if (!deliveryHolidayEntity.first) {
                    deliveryHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' })
                    isWithinTime = deliveryHolidayEntity.first
                } else {
                    isWithinTime = deliveryHolidayEntity.first
                }
                // True means the selected slot touches a holiday. The stored time range is then
                // checked against holiday closure. If that range is still closed, each end of the
                // selected slot is validated against the last valid date.
                if (isWithinTime) {
                    // The stored time is open if its start is not closed, or if its start is
                    // closed but its end is not.
                    isWithinTime = if (BjsUtility.getInstance().checkHolidayClosure(adapterInstance?.context!!, lastValidDate, deliveryTime!!.split("-".toRegex())[0].trim { it <= ' ' })) {
                        !BjsUtility.getInstance().checkHolidayClosure(adapterInstance?.context!!, lastValidDate, deliveryTime.split("-".toRegex())[1].trim { it <= ' ' })
                    } else {
                        true
                    }
                    if (!isWithinTime) {
                        isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' }, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                    }
                    if (!isWithinTime) {
                        isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' }, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                    }
                    if (isWithinTime) {
                        if (adapterInstance != null) {
                            adapterInstance!!.savedate = lastValidDate
                        }
                        txt_date!!.text = adapterInstance?.savedate
                        SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance?.savedate, adapterInstance?.context)
                        updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                        // Stores the stored time's position among the delivery slots only when
                        // there are slots to search.
                        if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                            val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                            SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context)
                        }
                    } else {
                        // Finds the next open date after the holiday, trying the slot start and
                        // then its end. Only the date is used here; the time submitted stays the
                        // stored deliveryTime.
                        var postHolidayDeliveryTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' })
                        if (!postHolidayDeliveryTime.first) {
                            postHolidayDeliveryTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' })
                        }
                        if (postHolidayDeliveryTime.first) {
                            if (!noHolidayAlert) {
                                BjsUtility.setCurrentContext(adapterInstance?.context!!)
                                BjsUtility.showAlert(deliveryHolidayEntity.second)
                            }

                            if (adapterInstance != null) {
                                adapterInstance!!.savedate = postHolidayDeliveryTime.second.first
                            }
                            val currentDate = BjsUtility.getCurrentDateString()
                            val orderDate = adapterInstance?.savedate
                            val count = BjsHolidayTimeUtil.getCountOfDays(currentDate, orderDate)
                            // A reopening more than 30 days after today is not used, and the order
                            // date falls back to today. For example, a post-holiday date 31 days
                            // out gives today's date.
                            if (count > 30) {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = BjsUtility.getCurrentDateString()
                                }
                                if (txt_date != null) txt_date!!.text = adapterInstance?.savedate
                                SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance?.savedate, adapterInstance?.context)
                                updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                                if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                                    val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                                    SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context!!)
                                }
                            } else {
                                if (txt_date != null) txt_date!!.text = adapterInstance!!.savedate!!
                                SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance!!.savedate!!, adapterInstance?.context!!)
                                updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                                if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                                    val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                                    SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context!!)
                                }
                            }
                        }
                    }
                } else {
                    // The selected slot is clear of holidays, so it is kept with the date already
                    // shown.
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                    updateNewDateTime(txt_date!!.text.toString(), selectedTimeString)
                }
            } else {
                // Pickup passes the whole selected time string, not a range, to the holiday check.
                val pickupHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString)
                val timeExistInHoliday = pickupHolidayEntity.first
                val holidayName = pickupHolidayEntity.second
                // Saved before any check, so this stays the submitted value when nothing below
                // overwrites it. That happens when the time is a holiday, is not valid, and has no
                // post-holiday date.
                SharedPreferenceData.saveForSubmitOrder(deliveryTime, lastValidDate, adapterInstance?.context!!)
                val isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, deliveryTime!!, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                if (timeExistInHoliday) {
                    if (!noHolidayAlert) {
                        BjsUtility.setCurrentContext(adapterInstance?.context!!)
                        BjsUtility.showAlert(holidayName)
                    }
                    if (isWithinTime) {
                        if (adapterInstance != null) {
                            adapterInstance!!.savedate = lastValidDate
                        }
                        txt_date!!.text = lastValidDate
                        SharedPreferenceData.saveForSubmitOrder(deliveryTime, txt_date!!.text.toString(), adapterInstance?.context!!)
                        updateNewDateTime(lastValidDate, deliveryTime)
                    } else {
                        val mPostHolidayTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString)

                        val isHolidayAvailable = mPostHolidayTime.first
                        val pair = mPostHolidayTime.second
                        if (isHolidayAvailable) {
                            val closestDate = pair.first
                            val closestTime = pair.second
                            val currentDate = BjsUtility.getCurrentDateString()
                            val count = BjsHolidayTimeUtil.getCountOfDays(currentDate, closestDate)
                            if (count > 30) {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = BjsUtility.getCurrentDateString()
                                }
                                txt_date!!.text = adapterInstance?.savedate
                                SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                                updateNewDateTime(adapterInstance?.savedate!!, selectedTimeString)
                            } else {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = closestDate
                                }
                                txt_date!!.text = closestDate
                                SharedPreferenceData.saveForSubmitOrder(closestTime, txt_date!!.text.toString(), adapterInstance?.context!!)
                                updateNewDateTime(closestDate, closestTime)
                            }
                        }
                    }
                } else {
                    // Not a holiday, so the user's own date and time are kept as chosen.
                    if (adapterInstance != null) adapterInstance!!.savedate = selectedDateString
                    txt_date!!.text = adapterInstance?.savedate
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                    updateNewDateTime(selectedDateString, selectedTimeString)
                }
            }

        } catch (e: Exception) {
            // Every failure ends here and is only logged, including a `!!` on a null context,
            // mode, msiteid or txt_date. Fields and preferences written before the failure keep
            // their new values.
            AppLog.print("order history", e)
        }
    }

    }
}
