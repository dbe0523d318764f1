package com.quarinix.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.Calendar
import java.util.logging.Level

class BjsUtility {
    /**
     * All state lives in this companion, so every caller shares one dialog, one set of selected
     * date/time strings and one orClickText. A second popup replaces the first one's values.
     */
    companion object : GetTokenAuthInterface {

        /**
         * Holds at most one popup. A new call dismisses the one still showing before replacing
         * this reference.
         */
        var commonDialog: Dialog? = null
        /**
         * Must be set before a Dine In or Delivery popup is built, because those branches read it
         * with !!. If it is null, the outer catch only logs, and no dialog is shown.
         */
        var currentContext: Context? = null
        private var helper: BJSRestaurantDB? = null

        /**
         * Written as a side effect of building the popup. Holds the formatted or_click_text for
         * whichever order type was shown last.
         */
        var orClickText: String? = ""
        var selectedDateString: String? = ""
        var selectedTimeString: String? = ""
        var deliveryAvailable: String? = ""
        private var orderTypeChangedMessageForToday: TextView? = null

        // No time is available for today pop up
        fun noTimeAvailableForTodayPopup(context: Context, orderType: String, validDate: String, validTime: String, fromGroupOrder: Boolean) {

            // Builds and shows the "no time available today" popup for orderType. It offers other
            // order types labelled Today, Tomorrow or a post-holiday date. Any exception before
            // show(), such as a failed view cast or a null siteId, is logged here, and the dialog
            // stays unshown.
            try {
                // saving the chosen date and time
                selectedDateString = validDate
                selectedTimeString = validTime
                // Dismiss before reassigning. Otherwise the old dialog would stay on screen with
                // nothing left referencing it.
                if (commonDialog != null) {
                    if (commonDialog!!.isShowing)
                        commonDialog!!.dismiss()
                }

                commonDialog = Dialog(context)
                commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                commonDialog!!.setContentView(R.layout.no_time_available_for_today_pop_up)

                val changeDineInButton = commonDialog!!.findViewById<View>(R.id.change_dine_in) as Button
                val changeTakOutButton = commonDialog!!.findViewById<View>(R.id.change_take_out) as Button
                val changeCurbsideButton = commonDialog!!.findViewById<View>(R.id.change_curbside) as Button
                val changeDeliveryButton = commonDialog!!.findViewById<View>(R.id.change_delivery) as Button
                val timeNotAvailableForTodayMessage = commonDialog!!.findViewById<View>(R.id.time_not_available_for_today_message) as TextView
                val orderTypeChangedMessageForTomorrow = commonDialog!!.findViewById<View>(R.id.order_type_changed_message_for_tomorrow) as TextView
                orderTypeChangedMessageForToday = commonDialog!!.findViewById<View>(R.id.order_type_changed_message_for_today) as TextView
                val holidayDescription = commonDialog!!.findViewById<View>(R.id.holiday_description_box) as TextView
                val popUpTitle = commonDialog!!.findViewById<View>(R.id.info_title) as TextView

                // image view for cancel
                val cancel_imageView = commonDialog!!.findViewById<View>(R.id.close_imageview) as ImageView

                // setting custom font
                popUpTitle.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
                changeDineInButton.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                changeTakOutButton.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                changeCurbsideButton.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                changeDeliveryButton.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                timeNotAvailableForTodayMessage.typeface = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
                orderTypeChangedMessageForTomorrow.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
                holidayDescription.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

                // siteId may be null here. It is only dereferenced, with !!, when orderType is
                // non-empty.
                val siteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                // A missing key defaults to "0", which hides the option. A stored empty string
                // falls through to the visible branches below, except for delivery on a group
                // order.
                val delivery = SharedPreferenceData.getDelivery(context).getString("delivery", "0")
                val curbside = SharedPreferenceData.getCurbside(context).getString("curbside", "0")
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")
                val togo = SharedPreferenceData.getTakeOut(context).getString("takeout", "0")
                var message: String? = null
                var sendValidDate: String? = null

                // delivery
                if (!TextUtils.isEmpty(delivery) && delivery == "0")
                    changeDeliveryButton.visibility = View.GONE
                else {
                    // hiding the delivery option for group order
                    if (!fromGroupOrder)
                        changeDeliveryButton.visibility = View.VISIBLE
                    else
                        changeDeliveryButton.visibility = View.GONE
                }

                // curbside
                if (TextUtils.isEmpty(curbside))
                    changeCurbsideButton.visibility = View.VISIBLE
                else if (curbside == "0")
                    changeCurbsideButton.visibility = View.GONE
                else
                    changeCurbsideButton.visibility = View.VISIBLE

                // take out/togo
                if (TextUtils.isEmpty(togo))
                    changeTakOutButton.visibility = View.VISIBLE
                else if (togo == "0")
                    changeTakOutButton.visibility = View.GONE
                else {
                    changeTakOutButton.visibility = View.VISIBLE

                }

                // dine in
                if (TextUtils.isEmpty(dineIn))
                    changeDineInButton.visibility = View.VISIBLE
                else if (dineIn == "0")
                    changeDineInButton.visibility = View.GONE
                else {
                    changeDineInButton.visibility = View.VISIBLE
                }

                var dineInButtonMessage: String = ""
                var takeOutButtonMessage: String = ""
                var delivertyButtonMessage: String = ""
                var curbsideButtonMessage: String = ""
                var dineInDay: String = ""
                var takeOutDay: String = ""
                var curbsideDay: String = ""
                var deliveryDay: String = ""

                // With an empty orderType, the popup shows the layout's default texts with no
                // button listeners. NoTimeCloseClick then receives a null date.
                if (!TextUtils.isEmpty(orderType)) {
                    // Instantiate Calendar.
                    val c = Calendar.getInstance()

                    // getting opening and closing time
                    val todayOpeningClosingTime = getOpeningClosingTime(BjsApplication.getInstance()!!, siteId!!, c.get(Calendar.DAY_OF_WEEK))
                    val curbsideOpeningClosingTime = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.getInstance()!!, siteId, validDate)
                    // The hours string is split on "::" and index 1 is taken as closing time, so
                    // "11:00::22:00" gives "22:00". A string without "::" throws, and the outer
                    // catch skips the popup.
                    val todaysDineInClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(todayOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Dine In"), "Dine In")
                    val todaysTakeOutClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(todayOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Take Out"), "Take Out")
                    val todaysCurbsideClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(curbsideOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Curbside"), "Curbside")

                    // delivery values
                    val slotList = SharedPreferenceData.loadDeliveryTimeList(BjsApplication.getInstance()!!)

                    val cxt = context
                    // Opened once and reused for every holiday lookup below.
                    val dbHelper = BjsDBOpenHelper(cxt, null)
                    // set when the suggested date is a day after a full day holiday
                    var holidayTomorrow = false
                    // The four blocks below run in order: dine in, take out, curbside, delivery.
                    // sendValidDate and holidayTomorrow are written by each, so the last block to
                    // set them decides the date every button receives.
                    if (!TextUtils.isEmpty(dineIn)) {
                        if (dineIn == "1") {
                            if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysDineInClosingTime, "Dine In")) {
                                sendValidDate = validDate
                                holidayTomorrow = false
                                dineInButtonMessage = "Change To"
                                dineInDay = "Today"
                            } else {
                                // checking for full day holiday
                                val fullDayHolidayList = dbHelper.getAllHoliday()
                                // first is true when the next date falls after a full-day holiday.
                                // second is the date to offer, and it becomes the button's day
                                // label even when first is false.
                                val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, nextDayDateString)
                                val validHolidayDate = holidayDateTime.second
                                dineInDay = validHolidayDate
                                dineInButtonMessage = "Continue With"
                                if (holidayDateTime.first) {
                                    sendValidDate = validHolidayDate
                                    holidayTomorrow = true

                                    // comparingHoliday is called on a fresh instance. A result of
                                    // 1 means mHoliday_Description is used as the holiday text.
                                    val holidayStatus = BjsUtility().comparingHoliday(context, nextDayDateString)

                                    // getting holiday description
                                    if (holidayStatus == 1)
                                        message = mHoliday_Description
                                } else {
                                    sendValidDate = nextDayDateString
                                    dineInDay = "Tomorrow"
                                    holidayTomorrow = false
                                }
                            }
                        } else {
                            holidayTomorrow = false
                            dineInButtonMessage = "Change To"
                            dineInDay = "Today"
                        }
                    } else {
                        holidayTomorrow = false
                        dineInButtonMessage = "Change To"
                        dineInDay = "Today"
                    }
                    if (!TextUtils.isEmpty(togo)) {
                        if (togo == "1") {
                            // When enough ahead time remains, holidayTomorrow is left as the
                            // dine-in block set it.
                            if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysTakeOutClosingTime, "Take Out")) {
                                sendValidDate = validDate
                                takeOutButtonMessage = "Change To"
                                takeOutDay = "Today"
                            } else {
                                // checking for full day holiday
                                val fullDayHolidayList = dbHelper.getAllHoliday()
                                val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, nextDayDateString)
                                val validHolidayDate = holidayDateTime.second
                                takeOutDay = validHolidayDate
                                takeOutButtonMessage = "Continue With"
                                if (holidayDateTime.first) {
                                    sendValidDate = validHolidayDate
                                    holidayTomorrow = true
                                    val holidayStatus = BjsUtility().comparingHoliday(context, nextDayDateString)

                                    // getting holiday description
                                    if (holidayStatus == 1) {
                                        message = mHoliday_Description
                                    }
                                } else {
                                    sendValidDate = nextDayDateString
                                    takeOutDay = "Tomorrow"
                                    holidayTomorrow = false
                                }
                            }
                        } else {
                            takeOutButtonMessage = "Change To"
                            takeOutDay = "Today"
                        }
                    } else {
                        takeOutButtonMessage = "Change To"
                        takeOutDay = "Today"
                    }
                    // Unlike dine in and take out, curbside labels are computed without checking
                    // the curbside flag. This block runs for every non-empty orderType.
                    if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysCurbsideClosingTime, "Curbside")) {
                        // This branch leaves sendValidDate and holidayTomorrow as earlier blocks
                        // set them.
                        curbsideButtonMessage = "Change To"
                        curbsideDay = "Today"
                    } else {
                        // checking for full day holiday
                        val fullDayHolidayList = dbHelper.getAllHoliday()
                        val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, nextDayDateString)
                        val validHolidayDate = holidayDateTime.second
                        curbsideDay = validHolidayDate
                        curbsideButtonMessage = "Continue With"
                        if (holidayDateTime.first) {
                            sendValidDate = validHolidayDate
                            holidayTomorrow = true
                            val holidayStatus = BjsUtility().comparingHoliday(context, nextDayDateString)

                            // getting holiday description
                            if (holidayStatus == 1) {
                                message = mHoliday_Description
                            }
                        } else {
                            sendValidDate = nextDayDateString
                            curbsideDay = "Tomorrow"
                            holidayTomorrow = false
                        }
                    }

                    // hiding the delivery option for group order
                    if (!fromGroupOrder)
                        // The if has no braces, so this whole try/catch is its body. The else
                        // further down pairs with the group-order check, not with the slot test.
                        try {
                            // With no stored delivery slots, delivery is offered for the next day.
                            if (!slotList.isEmpty() && slotList.size > 0) {

                                // a selected time means a slot is available for today
                                if (selectedTimeString!!.length > 0) {
                                    delivertyButtonMessage = "Change To"
                                    deliveryDay = "Today"
                                } else {
                                    // checking for full day holiday
                                    val fullDayHolidayList = dbHelper.getAllHoliday()
                                    val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, nextDayDateString)
                                    val validHolidayDate = holidayDateTime.second
                                    deliveryDay = validHolidayDate
                                    // delivery logic
                                    if (holidayDateTime.first) {
                                        sendValidDate = validHolidayDate
                                        holidayTomorrow = true

                                        val holidayStatus = BjsUtility().comparingHoliday(context, nextDayDateString)

                                        // getting holiday description
                                        if (holidayStatus == 1)
                                            message = mHoliday_Description
                                        delivertyButtonMessage = "Continue With"
                                    } else {
                                        // checking is any slot is available for today
                                        if (selectedTimeString!!.length > 0) {
                                            sendValidDate = validDate
                                            delivertyButtonMessage = "Change To"
                                            deliveryDay = "Today"
                                        } else {
                                            sendValidDate = nextDayDateString
                                            deliveryDay = "Tomorrow"
                                            delivertyButtonMessage = "Continue With"
                                        }
                                        holidayTomorrow = false
                                    }
                                }
                            } else {
                                sendValidDate = nextDayDateString
                                deliveryDay = "Tomorrow"
                                delivertyButtonMessage = "Continue With"
                                holidayTomorrow = false
                            }
                        } catch (e: Exception) {
                            // Any failure while reading slots or holidays falls back to offering
                            // delivery tomorrow.
                            sendValidDate = nextDayDateString
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                            Log.d("BJsUtility: ", "sendValidDate: " + sendValidDate)
                            deliveryDay = "Tomorrow"
                            delivertyButtonMessage = "Continue With"
                            holidayTomorrow = false
                        }
                    else {
                        // Group orders never get the delivery option. The label is still filled so
                        // the text has a value.
                        delivertyButtonMessage = "Change To"
                        deliveryDay = "Today"
                    }

                    // Both "Dine In" and "DineIn" select this branch. Only the current type's
                    // button uses its computed "Change To"/"Continue With" prefix; the others are
                    // always labelled "Change To".
                    if ((orderType == "Dine In" || orderType == "DineIn") && !TextUtils.isEmpty(dineIn) && dineIn == "1") {
                        changeDineInButton.text = dineInButtonMessage + " Dine In " + "(" + dineInDay + ")"
                        changeTakOutButton.text = "Change To Take Out" + " (" + takeOutDay + ")"
                        changeCurbsideButton.text = "Change To Curbside" + " (" + curbsideDay + ")"
                        changeDeliveryButton.text = "Change To Delivery" + " (" + deliveryDay + ")"

                        // This reads currentContext, not context. It throws if currentContext was
                        // never set.
                        timeNotAvailableForTodayMessage.text = String.format(currentContext!!.resources.getString(R.string.time_not_available_for_today_message), "Dine In", "today")
                        if (holidayTomorrow) {
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Dine In", dineInDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Dine In", dineInDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                // The holiday text is shown only when comparingHoliday returned 1.
                                // Otherwise the layout's own visibility is kept.
                                holidayDescription.text = "The restaurant is closed on " + nextDayDateString + " " + message
                            }
                        } else {
                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Dine In", dineInDay)
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow), "Dine In")
                            holidayDescription.visibility = View.GONE
                        }
                    } else if (orderType == "Take Out" && !TextUtils.isEmpty(togo) && togo == "1") {
                        changeTakOutButton.text = takeOutButtonMessage + " Take Out " + "(" + takeOutDay + ")"
                        changeDineInButton.text = "Change To DineIn" + " (" + dineInDay + ")"
                        changeCurbsideButton.text = "Change To Curbside" + " (" + curbsideDay + ")"
                        changeDeliveryButton.text = "Change To Delivery" + " (" + deliveryDay + ")"

                        timeNotAvailableForTodayMessage.text = String.format(context.resources.getString(R.string.time_not_available_for_today_message), "Take Out", "today")
                        if (holidayTomorrow) {

                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Take Out", takeOutDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Take Out", takeOutDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                holidayDescription.text = "The restaurant is closed on " + nextDayDateString + " " + message
                            }
                        } else {
                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Take Out", takeOutDay)
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow), "Take Out")
                            holidayDescription.visibility = View.GONE
                        }
                    } else if (orderType == "Curbside" && curbside!! == "1") {
                        changeCurbsideButton.text = curbsideButtonMessage + " Curbside " + "(" + curbsideDay + ")"
                        changeDineInButton.text = "Change To Dine In" + " (" + dineInDay + ")"
                        changeTakOutButton.text = "Change To Take Out" + " (" + takeOutDay + ")"
                        changeDeliveryButton.text = "Change To Delivery" + " (" + deliveryDay + ")"

                        timeNotAvailableForTodayMessage.text = String.format(context.resources.getString(R.string.time_not_available_for_today_message), "Curbside", "today")
                        if (holidayTomorrow) {
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Curbside", curbsideDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Curbside", curbsideDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                holidayDescription.text = "The restaurant is closed on " + nextDayDateString + " " + message
                            }
                        } else {
                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Curbside", curbsideDay)
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow), "Curbside")
                            holidayDescription.visibility = View.GONE
                        }
                    } else if (!fromGroupOrder && deliveryAvailable!! == "1") {
                        changeDeliveryButton.text = delivertyButtonMessage + " Delivery " + "(" + deliveryDay + ")"
                        changeDineInButton.text = "Change To Dine In" + " (" + dineInDay + ")"
                        changeTakOutButton.text = "Change To Take Out" + " (" + takeOutDay + ")"
                        changeCurbsideButton.text = "Change To Curbside" + " (" + curbsideDay + ")"

                        timeNotAvailableForTodayMessage.text = String.format(currentContext!!.resources.getString(R.string.time_not_available_for_today_message), "Delivery", "today")
                        if (holidayTomorrow) {
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Delivery", deliveryDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Delivery", deliveryDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                holidayDescription.text = "The restaurant is closed on " + nextDayDateString + " " + message
                            }
                        } else {
                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Delivery", deliveryDay)
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow), "Delivery")
                            holidayDescription.visibility = View.GONE
                        }
                    }

                    // dine in
                    if (TextUtils.isEmpty(dineIn))
                    else if (dineIn == "0")
                        // Clearing must come after the labels above, which are set regardless of
                        // availability. An empty flag keeps the label; only "0" blanks it.
                        changeDineInButton.text = ""

                    // delivery
                    if (TextUtils.isEmpty(delivery))
                    else if (delivery == "0")
                        changeDeliveryButton.text = ""

                    // curbside
                    if (TextUtils.isEmpty(curbside))
                    else if (curbside == "0")
                        changeCurbsideButton.text = ""

                    // take out/togo
                    if (TextUtils.isEmpty(togo))
                    else if (togo == "0")
                        changeTakOutButton.text = ""
                    // Receives the buttons after disabled types have empty text, so it can tell
                    // them apart.
                    dynamicTextChangeBasedOnButtonText(context, changeDineInButton, changeTakOutButton, changeCurbsideButton, changeDeliveryButton, fromGroupOrder)

                    // change to dine in click listener
                    changeDineInButton.setOnClickListener(NoTimeDineInClick(changeDineInButton, sendValidDate))

                    // change to take out click listener
                    changeTakOutButton.setOnClickListener(NoTimeTakeOutClick(changeTakOutButton, sendValidDate))

                    // change to curbside click listener
                    changeCurbsideButton.setOnClickListener(NoTimeCurbsideClick(changeCurbsideButton, sendValidDate))

                    // change to delivery click listener
                    changeDeliveryButton.setOnClickListener(NoTimeDeliveryClick(changeDeliveryButton, sendValidDate))

                }
                // A transparent window background lets only the layout's own drawable show.
                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // transparent dialog background
                // The dialog is shown before the close listener is attached. A failure attaching
                // it is caught separately and leaves the dialog on screen.
                commonDialog!!.show() //Showing the Dialog Popup

                try {
                    // cancel_imageView click

                    cancel_imageView.setOnClickListener(NoTimeCloseClick(changeDineInButton, sendValidDate, changeTakOutButton, changeCurbsideButton, changeDeliveryButton))

                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }

            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

    }
}
