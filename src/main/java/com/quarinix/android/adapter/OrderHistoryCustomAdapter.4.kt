package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import java.util.ArrayList
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Adapter for the order history list. Rows use one of two layouts depending on isFromSelectMode.
 * Each row shows the order's header, its items, totals, and reorder, partial reorder and cancel
 * buttons.
 */
class OrderHistoryCustomAdapter : BaseAdapter(),
    Refreshlist ,CompoundButton.OnCheckedChangeListener ,
    DeliveryTimeListener ,
    View.OnLayoutChangeListener ,
    OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface,
    PartialReOrderInterface,
    SelectionGroupInterface,
    OrderTypeInterface {
    private val logger: Logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    /**
     * Reset to -1 on every bind in select mode.
     */
    var previousItem: Int = -1
    private var newDateStringCapsValue: String = ""
    private var removeSeconds: String = ""

    private lateinit var context: Context
    private lateinit var mInflater: LayoutInflater
    private lateinit var typefaceBook: Typeface
    private lateinit var typefacemedium: Typeface
    private lateinit var typefacebold: Typeface
    private lateinit var typeface: Typeface

    companion object {
        private var cancel_order = false
        /**
         * Shared by all instances. getView indexes it by the same position as getItem and
         * listOlists, so the two lists must match in length and order.
         */
        lateinit var orderHistoryList: List<OrderHistoryEntity>

    }

    /**
     * The items of each order, at the same position as that order in orderHistoryList.
     */
    private lateinit var listOlists: List<List<ItemList>>
    private lateinit var orderDateCreated: String
    private var itemName: String? = null

    private var itemList: List<ItemList>? = null

    private lateinit var orderDateAndTime: String
    private lateinit var sourceOfOrder: String
    private lateinit var reOderText: String
    private var customerID: String? = null

    var data: OrderHistoryEntity? = null
    private var msiteid: String? = null
    private var map: BJSRestaurantDB? = null
    private var selectedIndex = 0
    var pId: String? = null
    private var sitelist: List<SiteEntity>? = null
    private var mPartySize: String? = null
    private var openTimeCurbside: String? = null
    private var closeTimeCurbside: String? = null

    private var isFromSelectMode = false
    private var mcIsFromFavourites = false

    /**
     * These fields are replaced on every bind, and each button receives a new params object, so
     * rows never share one.
     */
    private var orderAgainParam: LinearLayout.LayoutParams? = null
    private var orderCancelParam: LinearLayout.LayoutParams? = null
    private var orderPartialParam: LinearLayout.LayoutParams? = null

    // Fills the row for the order at [position] and wires its buttons.
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var convertView = view
        // The layout is chosen only when a new row is inflated. A recycled row keeps whichever
        // layout it was built with, even if isFromSelectMode has changed since.
        if (convertView == null) {
            if (isFromSelectMode) {
                convertView = mInflater.inflate(
                    R.layout.order_history_row_orderahead,
                    parent, false
                )
            } else {
                convertView = mInflater.inflate(
                    R.layout.bjs_order_history_row,
                    parent, false
                )
            }

            holder = ViewHolder()
            // Both row layouts must contain every id looked up here. A missing id gives null, the
            // cast then throws, and this happens outside the try, so getView itself fails.
            holder.address = convertView!!.findViewById(R.id.Address) as TextView
            holder.city = convertView.findViewById(R.id.city) as TextView
            holder.orderType = convertView.findViewById(R.id.OrderType) as TextView
            holder.ordertypevalue = convertView.findViewById(R.id.ordertypevalue) as TextView
            holder.orderedVia = convertView.findViewById(R.id.ordered_via) as TextView
            holder.orderedViaValue = convertView.findViewById(R.id.ordered_via_value) as TextView
            holder.createdOn = convertView.findViewById(R.id.created_on) as TextView
            holder.createdOnValue = convertView.findViewById(R.id.created_on_value) as TextView
            holder.reorderMessageFromSiteName = convertView.findViewById(R.id.reorder_message_from_site_name) as TextView

            holder.itemName = convertView.findViewById(R.id.itemName) as TextView
            holder.itemPrice = convertView.findViewById(R.id.itemPrice) as TextView
            holder.itemdots = convertView.findViewById(R.id.itemDots) as TextView

            holder.checkSubTotalName = convertView.findViewById(R.id.checkSubTotalName) as TextView
            holder.checkSubTotal = convertView.findViewById(R.id.checkSubTotal) as TextView
            holder.checkTaxName = convertView.findViewById(R.id.checkTaxName) as TextView
            holder.checkTax = convertView.findViewById(R.id.checkTax) as TextView
            holder.totalName = convertView.findViewById(R.id.totalName) as TextView
            holder.total = convertView.findViewById(R.id.total) as TextView
            holder.emailReceipt = convertView.findViewById(R.id.emailreceipt) as TextView
            holder.groupName = convertView.findViewById(R.id.GroupName) as TextView
            holder.orderAgain = convertView.findViewById(R.id.orderagain) as Button
            holder.partialReorder = convertView.findViewById(R.id.partialReorder) as Button
            holder.orderAgainLayout = convertView.findViewById(R.id.order_again_layout) as LinearLayout

            holder.v1 = convertView.findViewById(R.id.view01)
            holder.v2 = convertView.findViewById(R.id.view02)
            holder.rel4 = convertView.findViewById(R.id.relative04) as RelativeLayout
            holder.rel5 = convertView.findViewById(R.id.relative05) as RelativeLayout
            holder.clickButton = convertView.findViewById(R.id.clickButton) as Button
            holder.rel1 = convertView.findViewById(R.id.rel) as RelativeLayout
            holder.overlayClick = convertView.findViewById(R.id.relativeMain) as RelativeLayout

            holder.pointsEarned = convertView.findViewById(R.id.PointsEarned) as TextView
            holder.pointsEarnedValue = convertView.findViewById(R.id.PointsEarnedvalue) as TextView
            holder.cancelOrder = convertView.findViewById(R.id.cancel_order) as Button

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // The address line is hidden in both modes; only the email receipt link differs.
        if (isFromSelectMode) {
            previousItem = -1
            holder.address.visibility = View.GONE
            holder.emailReceipt.visibility = View.GONE
        } else {
            holder.address.visibility = View.GONE
            holder.emailReceipt.visibility = View.VISIBLE
        }

        // OR-ing the flag in leaves it set when a recycled row is bound again.
        holder.emailReceipt.paintFlags = holder.emailReceipt.paintFlags or (Paint.UNDERLINE_TEXT_FLAG)

        data = getItem(position)
        // Runs before the null checks and the try below, so map must be set before the first row
        // is drawn. A null, a single space or an empty string from getDineInGuestLimit all fall
        // back to "10"; any other value is kept as returned.
        mPartySize = map!!.getDineInGuestLimit(msiteid)
        if (mPartySize != null) {
            if (!mPartySize.equals(" ", true)) {
                if (!mPartySize.equals("", true)) {
                    if (mPartySize!!.isEmpty()) {
                        mPartySize = "10"
                    }
                } else {
                    mPartySize = "10"
                }
            } else {
                mPartySize = "10"
            }

        } else {
            mPartySize = "10"
        }

        try {
            // If data or map is null, the row is returned as-is, still showing the recycled view's
            // previous content.
            if (data == null) return convertView
            if (map == null) return convertView

            // The curbside window comes from the first address row for the order's site. If that
            // list is empty, the fields keep the values from the previously bound row.
            try {
                openTimeCurbside = map!!.getAddressDetails(data!!.siteId)[0].curbsideStartTime
                closeTimeCurbside = map!!.getAddressDetails(data!!.siteId)[0].curbsideEndTime
            } catch (e: IndexOutOfBoundsException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            if (!TextUtils.isEmpty(data!!.siteName)) {
                holder.city.text = data!!.siteName
            } else {
                holder.city.text = ""
            }
            // Pick-up orders are labelled "Take Out"; any type not matched below is labelled "Delivery"
            if (data!!.orderType.toString().equals("Curbside", ignoreCase = true)) {
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime
                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds
                // If sourceOfOrder is empty or is not "App", "Website" or "Restaurant", the
                // ordered-via text and the three button visibilities below are left as the
                // recycled row last set them.
                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        // The "App" source is shown as "Mobile App".
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        // Orders placed at the restaurant cannot be reordered from here. Both
                        // reorder buttons are hidden, and reOrderText is shown in their place when
                        // it is present.
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }

                }
                // isPending "1" marks an order not yet placed, and it gets a " - PENDING" suffix.
                // The label starts with a space so it follows the OrderType caption.
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Curbside on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Curbside on " + orderDateAndTime
                }

            } else if (data!!.orderType.toString().equals("PickUp", ignoreCase = true)
                    || (data!!.orderType.toString().equals("PICK-UP", ignoreCase = true)
                            || (data!!.orderType.toString().equals("PICK UP", ignoreCase = true)))) {
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime

                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds

                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }
                }
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Take Out on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Take Out on " + orderDateAndTime
                }

            } else if (data!!.orderType.toString().equals("Dine In", ignoreCase = true)
                    || (data!!.orderType.toString().equals("DINE-IN", ignoreCase = true))
                    || (data!!.orderType.toString().equals("DineIn", ignoreCase = true))) {
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime

                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds

                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }

                }
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Dine In on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Dine In on " + orderDateAndTime
                }

            } else {
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime
                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds
                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }
                }

                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Delivery on " + orderDateAndTime + " - PENDING"

                } else {
                    holder.ordertypevalue.text = " Delivery on " + orderDateAndTime
                }

            }

            // showing cancel button in case order is not placed yet
            if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                // The weights in each branch add up to 3.0. Select mode gives 1.5 + 1.5 with no
                // cancel button. Otherwise it is 1.5 + 0.75 + 0.75 with cancel shown.
                if (isFromSelectMode) {
                    holder.cancelOrder.visibility = View.GONE
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderAgainParam!!.setMargins(0, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    orderPartialParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderPartialParam!!.setMargins(10, 4, 1, 2)
                    holder.partialReorder.layoutParams = orderPartialParam
                } else {
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderAgainParam!!.setMargins(0, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    orderCancelParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.75f
                    )
                    orderCancelParam!!.setMargins(1, 4, 1, 2)
                    holder.cancelOrder.layoutParams = orderCancelParam

                    orderPartialParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.75f
                    )
                    orderPartialParam!!.setMargins(10, 4, 1, 2)
                    holder.partialReorder.layoutParams = orderPartialParam
                    holder.cancelOrder.visibility = View.VISIBLE
                    // Partial reorder is offered only when the order has more than one item.
                    if (listOlists[position].size > 1) {
                        holder.partialReorder.visibility = View.VISIBLE
                    } else {
                        holder.partialReorder.visibility = View.GONE
                    }
                }

            } else {
                // An order that is no longer pending cannot be cancelled, so only the two reorder
                // buttons share the width, 1.5 each.
                holder.cancelOrder.visibility = View.GONE
                orderAgainParam = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.5f
                )
                orderAgainParam!!.setMargins(0, 4, 1, 2)
                holder.orderAgain.layoutParams = orderAgainParam
                orderPartialParam = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.5f
                )
                orderPartialParam!!.setMargins(10, 4, 1, 2)
                holder.partialReorder.layoutParams = orderPartialParam
            }

            // The listener captures position, so cancel acts on the order bound at the time of
            // this bind.
            holder.cancelOrder.setOnClickListener {
                showDialogForCancel(context, orderHistoryList[position].orderId, position)
            }


            newDateStringCapsValue = BjsUtility.getFormattedTime(data!!.dateCreated)

            removeSeconds = BjsUtility.removeSecond(newDateStringCapsValue)

            // The leading space separates the value from its caption.
            holder.pointsEarnedValue.text=" "+data!!.pointsEarned

            var items = StringBuilder()
            var price = StringBuilder()
            var dots = StringBuilder()
            // Builds three parallel columns (names, dots and prices) with exactly one line per
            // item, so the lines stay aligned. A parse failure on one item stops the loop but
            // keeps the lines already appended. The row still renders, with fewer lines.
            try {
                itemList = listOlists[position]

                var i = 0
                val size = itemList!!.size
                while (i < size) {

                    val itemQty = itemList!![i].itemQty
                    val itemName = itemList!![i].itemName

                    // Only the exact string "1" takes the 25-character path. Any other quantity,
                    // including "" or "01", shortens the name to 20 characters and appends it in
                    // parentheses; an empty quantity shows as "  ()".
                    if (!itemQty.equals("1")) {
                        items.append(ellipsize(itemName, 20))
                        items.append("  (" + itemList!![i].itemQty + ")")
                        items.append(System.getProperty("line.separator"))
                    } else {
                        items.append(ellipsize(itemName, 25))
                        items.append(System.getProperty("line.separator"))
                    }

                    // dots between the item names and the prices
                    dots.append(".....................").append(System.getProperty("line.separator"))

                    when {
                        // An empty price still appends a line separator so this column keeps one
                        // line per item.
                        itemList!![i].itemPrice.equals("", ignoreCase = true) -> {

                            price.append(itemList!![i].itemPrice).append(System.getProperty("line.separator"))
                        }
                        else -> {
                            // An empty quantity counts as 1 for the price. For example, quantity
                            // "3" and price "4.50" give "$13.50". A non-numeric quantity or price
                            // throws and ends the loop.
                            var qTy = if (itemList!![i].itemQty.isEmpty()) {
                                1
                            } else {
                                itemList!![i].itemQty.toInt()
                            }
                            price.append("$")
                            price.append(String.format(Locale.US, "%.2f", round(itemList!![i].itemPrice.toFloat() * qTy, 2)))
                                .append(System.getProperty("line.separator"))
                        }
                    }
                    i++
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // When the text starts with "-", every hyphen in it is removed and it is not trimmed.
            // Otherwise it is only trimmed.
            itemName = if (items.toString().startsWith("-")) {
                items.toString().replace("-", "")
            } else {
                items.toString().trim()
            }
            holder.itemName.text = itemName!!.toUpperCase()
            holder.itemPrice.text = price.toString().trim()
            holder.itemdots.text = dots.toString()

            // Float.valueOf throws on an empty or non-numeric orderTotal or orderTax. The outer
            // catch then returns the row with totals, typefaces, button labels and listeners still
            // holding whatever the recycled view last had. The total is added from the two values
            // returned by round, not from the raw strings.
            val subTotal = round(java.lang.Float.valueOf(orderHistoryList[position].orderTotal), 2)
            // Locale.US keeps the decimal separator a '.' whatever the device locale is.
            holder.checkSubTotal.text ="$"+ String.format(Locale.US,"%.2f",round(subTotal, 2))
            val tax = round(java.lang.Float.valueOf(orderHistoryList[position].orderTax), 2)
            holder.checkTax.text ="$"+ String.format(Locale.US,"%.2f",round(tax, 2))
            holder.emailReceipt.paintFlags = holder.emailReceipt.paintFlags or (Paint.UNDERLINE_TEXT_FLAG)
            val total = subTotal + tax
            holder.total.text = "$"+String.format(Locale.US,"%.2f",round(total, 2))

            holder.address.typeface = typefacebold
            holder.city.typeface = typefacebold
            holder.orderType.typeface = typefacebold
            holder.ordertypevalue.typeface = typefacemedium
            holder.orderedVia.typeface = typefacebold
            holder.orderedViaValue.typeface = typefacemedium
            holder.createdOn.typeface = typefacebold
            holder.createdOnValue.typeface = typefacemedium
            holder.itemName.typeface = typefaceBook
            holder.itemPrice.typeface = typefaceBook
            holder.reorderMessageFromSiteName.typeface = typefacebold
            holder.checkTaxName.typeface = typefaceBook
            holder.checkTax.typeface = typefaceBook
            holder.checkSubTotalName.typeface = typefaceBook
            holder.checkSubTotal.typeface = typefaceBook
            holder.totalName.typeface = typefacebold
            holder.total.typeface = typefacebold
            holder.emailReceipt.typeface = typefacemedium
            holder.pointsEarned.typeface = typefacebold
            holder.pointsEarnedValue.typeface = typeface
            holder.clickButton.typeface = typefacemedium
            holder.groupName.typeface = typefacebold
            holder.orderAgain.typeface = typefacebold
            holder.cancelOrder.typeface = typefacebold
            holder.partialReorder.typeface = typefacebold
            // The label depends only on the item count: "Re-Order" for one item, "Re-Order All"
            // for more.
            if (listOlists[position].size == 1) {
                holder.orderAgain.text = "Re-Order"
            } else {
                holder.orderAgain.text = "Re-Order All"
            }

            // For multi-item orders these weights replace the ones set above. Each set also adds
            // up to 3.0, for example 1.15 + 0.7 + 1.15, or 2.0 + 1.0.
            if (listOlists[position].size > 1) {
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)
                    && !isFromSelectMode) {
                    if (holder.orderAgain.text.toString().contentEquals("Cancel Re-Order")) {
                        orderAgainParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2.0f
                        )
                        orderAgainParam!!.setMargins(10, 4, 1, 2)
                        holder.orderAgain.layoutParams = orderAgainParam
                        orderCancelParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        holder.orderAgain.visibility = View.VISIBLE
                    } else if (holder.partialReorder.text.toString()
                            .contentEquals("Cancel Re-Order Partial")
                    ) {
                        orderPartialParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2.0f
                        )
                        orderPartialParam!!.setMargins(10, 4, 1, 2)
                        holder.partialReorder.layoutParams = orderPartialParam
                        orderCancelParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        holder.partialReorder.visibility = View.VISIBLE
                    } else {
                        orderAgainParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.15f
                        )
                        orderAgainParam!!.setMargins(10, 4, 1, 2)
                        holder.orderAgain.layoutParams = orderAgainParam
                        orderCancelParam =
                            LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                0.7f
                            )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        orderPartialParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.15f
                        )
                        orderPartialParam!!.setMargins(10, 4, 1, 2)
                        holder.partialReorder.layoutParams = orderPartialParam
                    }
                } else {
                    holder.cancelOrder.visibility = View.GONE
                }
                // This listener is set only for multi-item orders. For single-item orders the
                // button is hidden below.
                holder.partialReorder.setOnClickListener {
                    // The site comes from the saved preference at click time, not from the order's
                    // own siteId.
                    msiteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                    sitelist = map!!.getAddressDetails(msiteid)
                    if (isFromSelectMode) {
                        allValidationsFromOrderAheadScreen(position, false)
                    } else {
                        loadPartialReOrderDialog(position)
                    }
                }
            } else {
                // For a single-item pending order outside select mode, reorder and cancel share
                // 1.75 + 1.25 = 3.0. Otherwise reorder takes the full 3.0 alone.
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)
                    && !isFromSelectMode) {
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.75f
                    )
                    orderAgainParam!!.setMargins(10, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam

                    orderCancelParam =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.25f
                        )
                    orderCancelParam!!.setMargins(10, 4, 1, 2)
                    holder.cancelOrder.layoutParams = orderCancelParam
                    holder.cancelOrder.visibility = View.VISIBLE
                    holder.partialReorder.visibility = View.GONE
                } else {
                    orderAgainParam =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            3.0f
                        )
                    orderAgainParam!!.setMargins(10, 0, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    holder.partialReorder.visibility = View.GONE
                    holder.cancelOrder.visibility = View.GONE
                }
            }
            // Runs at click time, outside getView's try. The saved site must have at least one
            // address row, because index 0 is read without a size check.
            holder.orderAgain.setOnClickListener {
                msiteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                sitelist = map!!.getAddressDetails(msiteid)
                // Records which order was tapped for later steps of the reorder flow.
                selectedIndex = position
                if (map != null) {
                    openTimeCurbside = map!!.getAddressDetails(msiteid)[0].curbsideStartTime
                    closeTimeCurbside = map!!.getAddressDetails(msiteid)[0].curbsideEndTime
                }
                if (BjsUtility.isNetworkAviable(context)) {
                    if (!isFromSelectMode) {
                        // Outside select mode, nothing happens unless customerID is set and
                        // non-empty.
                        if (customerID != null && customerID!!.isNotEmpty()) {
                            data = getItem(position)
                            if (data != null && msiteid != null) {
                                val addressModel =
                                    map!!.getAddressDetails(msiteid)
                                // Before reordering, the site's curbside, delivery, dine-in and
                                // pick-up availability flags are saved from its first address row.
                                SharedPreferenceData.saveCurbside(
                                    addressModel[0].curbsideAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveDelivery(
                                    addressModel[0].deliveryAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveDineIn(
                                    addressModel[0].dineInAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveTakeOut(
                                    addressModel[0].pickupAvailable,
                                    BjsApplication.getInstance()
                                )
                            }
                            // If pId is empty, neither call is made. If reading the participant id
                            // throws, the order falls back to an individual order.
                            if (mcIsFromFavourites) {
                                if (!Utility.toggleStatusForGroupOrder) {
                                    individualAndGroupOrderCall(0, "")
                                } else {
                                    try {
                                        pId = GroupOrderSharedPreference.getGOParticipantId(
                                            context
                                        )
                                        if (!TextUtils.isEmpty(pId)) {
                                            individualAndGroupOrderCall(1, pId!!)
                                        }
                                    } catch (e: Exception) {
                                        AppLog.print("OHC", e)
                                        individualAndGroupOrderCall(0, "")
                                    }
                                }
                            } else {
                                // A registered user with group carts is asked where to add the
                                // items. A "my order" entry is inserted at index 0 ahead of the
                                // group carts. Guests and users without group carts go straight to
                                // myorderpopup(0).
                                var goOrderList =
                                    ArrayList<GO_GetGroupOrderEntity>()
                                val db = GO_GroupOrderShoppingCartDB(
                                    BjsApplication.getInstance()
                                )
                                db.open()
                                if (db.isGroupOrderShoppingCartListAvailable)
                                    goOrderList = db.groupOrderShoppingCartList
                                if (goOrderList.isNotEmpty()
                                    && !BjsUtility.isGuestUser(context)) {
                                    val orderOption = GO_GetGroupOrderEntity()
                                    orderOption.gOName =
                                        context.resources.getString(R.string.my_order_shopping_cart_text)
                                    goOrderList.add(0, orderOption)
                                    showDialogForRepeatOrder(context, goOrderList)
                                } else {
                                    myorderpopup(0)
                                }
                            }
                        }
                    } else {
                        // In select mode the tapped order becomes the selected one and any partial
                        // selection is cleared before validation runs.
                        if (customerID != null && customerID!!.isNotEmpty()) {
                            setSelected_order(getItem(position))
                            setCancelPartialReOrderFlag(false)
                            setSelected_order_partialReOrder(null)
                            if (holder.orderAgain.text.toString().contentEquals("Cancel Re-Order")) {
                                setSelected_order(null)
                            }
                            allValidationsFromOrderAheadScreen(position, isFromSelectMode)
                        }
                    }
                } else {
                    BjsUtility.isNetworkAviable(context)
                }

            }
            // The overlay listener is rebuilt on every bind, so it always holds the current
            // position and holder.
            holder.overlayClick.setOnClickListener(OverlayClickListener(this, parent,position,holder))
            return convertView
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return convertView
    }

}
