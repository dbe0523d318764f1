package com.quarinix.android.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quarinix.android.async.AddReOrderToShoppingCart
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.PartialReorderDialogFragment
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.text.ParseException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * This adapter is the callback target for the reorder dialog, the time picker and the cart task.
 */
class OrderHistoryCustomAdapter : BaseAdapter(),
    Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface,
    OrderTypeInterface {

    var isFromSelectMode = false
    lateinit var context: Context
    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null
    private var closeTimeCurbside: String? = null
    private lateinit var dialogFragment: DialogFragment
    private lateinit var fragmentManager: FragmentManager
    private var isFromFavourites: Boolean = false
    private lateinit var listOlists: List<List<ItemList>>
    private var msiteid: String? = null
    private var openTimeCurbside: String? = null

    private var splitItemList: String? = null

    private val sendSelectedItemList = ArrayList<ItemList>()


    /**
     * The dialog gets a copy of the items at this position, along with the order id from the
     * shared orderHistoryList. It reports selections back to this adapter through
     * selectionListener.
     */
    private fun loadPartialReOrderDialog(position: Int) {
        dialogFragment = PartialReorderDialogFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("ALL_ITEM_LIST", ArrayList(listOlists[position]))
        bundle.putInt("OrderHistoryItmePostion", position)
        bundle.putBoolean("isFromSelectMode", isFromSelectMode)
        bundle.putBoolean("isFromFavorites", isFromFavourites)
        bundle.putString("OrderId", orderHistoryList[position].orderId)
        dialogFragment.arguments = bundle
        dialogFragment.show(fragmentManager, "Re-Order Dialog")
        (dialogFragment as PartialReorderDialogFragment).selectionListener = this
    }

    private fun allValidationsFromOrderAheadScreen(position: Int, isFromReOrder: Boolean) {
        // orderdate and ordertime must already be saved. The `!!` below throws if either is
        // missing.
        val selectedDate = SharedPreferenceData.getForSubmitOrder(context)
            .getString("orderdate", null)
        var selectedTime = SharedPreferenceData.getForSubmitOrder(context)
            .getString("ordertime", null)
        val ordertype = SharedPreferenceData.getSaveModeSelect(context)
            .getString("OrderType", null)

        /*setting time as per the time slot drop down if inmunis
         * time is invalid*/if (BjsUtility.isInvalidTime(
                selectedDate!!, selectedTime!!
            )
        ) {
            // An invalid saved time is replaced by the next rounded slot and stored with the
            // current date. It is then read back so that selectedTime matches what was persisted.
            selectedTime =
                BjsDateTimeUtils.nextRoundOffTimeSlot
            SharedPreferenceData.saveForSubmitOrder(
                selectedTime,
                BjsUtility.currentDateString,
                context
            )
            selectedTime = SharedPreferenceData.getForSubmitOrder(context)
                .getString("ordertime", null)
        }
        var time = selectedTime
        // Only the start of a Delivery time range is kept. For example, "6:00 PM - 6:15 PM"
        // becomes "6:00 PM".
        if (ordertype.equals("Delivery", ignoreCase = true) && time!!.contains("-")) {
            time = time.split("-")[0]
            time = time.trim()
        }
        // A missing OrderType passes the Delivery check above, because `equals` on a null receiver
        // returns false. It then throws here.
        if (ordertype!!.equals("Dine In", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        if (ordertype.equals("Take Out", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        if (ordertype.equals("Curbside", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        if (ordertype.equals("Delivery", ignoreCase = true)) {
            // Delivery is checked for holiday closure twice. First it uses the full time value
            // minus one minute, then it uses only the start of the range. Either closure stops the
            // reorder.
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(
                        context,
                        selectedDate,
                        BjsUtility.getInstance().substractOneMinute(time!!)
                    )
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
            time = time.split("-")[0]
            time = time.trim()
            if (BjsUtility.getInstance().checkHolidayClosure(context, selectedDate, time)) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        // CURBSIDE ORDER VALIDATION -START
        if (ordertype.equals("Curbside", ignoreCase = true) && checkCurbsideTime(
                selectedTime!!
            )
        ) {
            try {
                val cModUpdateTimeSelection =
                    BjsUtility.getValidCurbsideOpeningTime(
                        BjsUtility.getInstance().getFormattedCurbsideTime(openTimeCurbside!!)
                    )
                val cModUpdateTimeSelection1 = BjsUtility.validClosingTime(
                    BjsUtility.getInstance().getFormattedCurbsideTime(closeTimeCurbside!!)
                )
                val curbsideStartTime = BjsUtility.getFormattedTime(
                    cModUpdateTimeSelection!!
                )
                val curbsideCloseTime = BjsUtility.getFormattedTime(
                    cModUpdateTimeSelection1!!
                )
                BjsUtility.setCurrentContext(context)
                BjsUtility.showAlert("Valid time for Curbside Order is between $curbsideStartTime and $curbsideCloseTime")
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: java.lang.Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return
        }
        // CURBSIDE ORDER VALIDATION -END
        var isdateTimeValid = false
        // Delivery skips BjsTimeValidator entirely. Its time was already checked only against
        // holiday closures.
        if (ordertype.equals("Delivery", ignoreCase = true)) {
            isdateTimeValid = true
        } else {
            isdateTimeValid = BjsTimeValidator.isSelectedDateTimeValid(
                context,
                selectedDate,
                selectedTime!!,
                ordertype,
                msiteid!!,
                "Delivery",
                true,
                0,
                false
            )
        }
        if (isdateTimeValid) {
            // In select mode the first tap opens the partial reorder dialog. Only the call with
            // isFromReOrder set adds items to the cart.
            if (isFromSelectMode && !isFromReOrder) {
                loadPartialReOrderDialog(position)
            } else {
                val sendItemList = sendItemListMethod()

                val orderIdFromOrderAhead = getItem(position).orderId
                val addOrderToShoppingCart = AddReOrderToShoppingCart(
                    orderIdFromOrderAhead, context, sendItemList
                )
                // This adapter receives the cart task's item selection callbacks.
                addOrderToShoppingCart.setIndividualItemSelectionListener(this)
                addOrderToShoppingCart.execute()
            }
        } else {
            // If the time is invalid, an open time picker is refreshed instead of placing the
            // order.
            if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment!!.refreshTime(currentlySelectedDate)
            }
        }
    }

    // Builds "itemID|comboGroupId" entries separated by "~"
    private fun sendItemListMethod(): String {
        val sendItemWithCombList = ArrayList<String>()
        var sendItemList = ""
        val length = sendSelectedItemList.size
        for (aa in 0 until length) {
            val listSize = sendSelectedItemList.size
            if (sendSelectedItemList[aa].comboGroupId != null && sendSelectedItemList[aa].comboGroupId.isNotEmpty()) {
                // Only the last entry has no trailing "~", so the joined string never ends with a
                // separator.
                splitItemList = if (aa == listSize - 1) {
                    sendSelectedItemList[aa].itemID + "|" + sendSelectedItemList[aa].comboGroupId
                } else {
                    sendSelectedItemList[aa].itemID + "|" + sendSelectedItemList[aa].comboGroupId + "~"
                }
            } else {
                splitItemList = if (aa == listSize - 1) {
                    sendSelectedItemList[aa].itemID + "|"
                } else {
                    sendSelectedItemList[aa].itemID + "|" + "~"
                }
            }
            sendItemWithCombList.add(splitItemList!!)
        }
        for (a in sendItemWithCombList) {
            sendItemList += a
        }
        return sendItemList
    }

    companion object {
        /**
         * This list is shared by every adapter instance. It must be assigned before any reorder
         * uses a position.
         */
        lateinit var orderHistoryList: MutableList<OrderHistoryEntity>
        private val logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    }
}
