/*
 * Gathers helpers for the ordering screens: date and time strings are parsed and formatted, mostly
 * as MM/dd/yy and hh:mma; menu, holiday and curbside times are checked against the order date and
 * time kept in shared preferences; and prices, list heights and HTTP clients are built. Most
 * helpers live in the companion object, while the instance members, reached through getInstance or
 * a new BjsUtility, keep per-call state such as x, msheardate and msheartime. Dialogs are held in
 * companion fields (commonDialog, common_Dialog_withTitle, grouporder_dialog and others), so a
 * later call can skip, dismiss or replace the one showing, and the listener classes at the end
 * dismiss them through those same fields. Many dialog helpers build on currentContext, so
 * setCurrentContext should be called with the visible activity before they run; some fall back to
 * the application context. Holiday checks leave the matched alert text in mHoliday_Description for
 * callers such as the no-time-available popup to show.
 */
package com.quarinix.android.utils

import android.app.Dialog
import kotlin.jvm.internal.Ref
import app.ui.RequestHeaderInterceptor
import app.ui.ResponseHeaderInterceptor
import app.ui.StrictSslSocketFactory
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OrderTypeInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import android.text.TextUtils
import com.quarinix.android.bjsentities.HolidayEntity
import java.util.GregorianCalendar
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.regex.Pattern
import android.app.ActivityManager
import android.os.Parcelable
import android.os.StrictMode
import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import java.io.File
import android.app.Activity
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.quarinix.android.async.GetAuthenticationToken
import okhttp3.Headers
import org.apache.http.Header
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import android.util.Log
import android.widget.ExpandableListView
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.RewardCouponAdapter
import com.quarinix.android.bjsrestaurant.RewardPointAddAdapter
import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout
import com.quarinix.android.quickserve.BjsQuickServeCustomizationDialogFragment
import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.apache.http.params.HttpParams
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import android.view.inputmethod.InputMethodManager
import com.quarinix.android.interfaces.AlertDialogClickListener
import org.apache.commons.lang3.Range
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.RewardCouponListItem
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.db.MenuList
import java.text.DecimalFormat
import kotlin.math.roundToInt
import com.quarinix.android.baseobject.ShoppingCartCount
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import java.math.BigDecimal
import com.quarinix.android.exception.BjsDateTimeException
import java.util.concurrent.TimeUnit
import android.view.LayoutInflater
import android.widget.Spinner
import android.widget.Toast
import com.quarinix.android.bjsentities.CustomPopupVO
import com.quarinix.android.bjsentities.LoyaltyPointsData
import java.text.DateFormat
import java.util.Collections
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * Instance members keep state for each check, such as the holiday result, the stored order date
 * and time, and the database helper. A call like comparingHoliday therefore overwrites what an
 * earlier call left on the same instance. The popup code below builds a fresh instance for each
 * holiday check, while other callers can share the one from getInstance.
 */
open class BjsUtility {


    

    /**
     * Replaced with a new BjsDBOpenHelper at the start of each holiday check, so it always works
     * on the context passed to the latest call.
     */
    internal var mHelper: BjsDBOpenHelper? = null
    /**
     * Order time read from the submit-order preferences by comparingHoliday, e.g. "02:30 PM".
     * Spaces are removed there before it is parsed as hh:mma.
     */
    private var msheartime: String? = null

    var groupOrder: Boolean = false

    /**
     * Order date read from the submit-order preferences by comparingHoliday, used only when no
     * date is passed in.
     */
    private var msheardate: String? = null

    /**
     * Result of comparingHoliday: 1 when the order falls on a matching holiday closure, otherwise
     * 0. It is reset at the start of each call and can be rewritten by every matching holiday in
     * the loop.
     */
    internal var x: Int = 0


    /**
     * Today's date in the default time zone as MM/dd/yy, e.g. 03/07/24 on 7 March 2024. It is
     * rebuilt on every read, and an empty string is returned if formatting throws.
     * checkMenuTimeRange and comparingHoliday use it as the fallback order date.
     */
    val currentDeviceDate: String
        get() {

            var sdf = ""

            try {

                val c = Calendar.getInstance()
                val dateFormat = SimpleDateFormat(
                    TWO_DIGIT_DATE_FORMAT,
                    Locale.getDefault()
                )
                sdf = dateFormat.format(c.time)

            } catch (ex: Exception) {
                logger.log(Level.INFO, MESSAGE, ex)
                ex.printStackTrace()
            }

            return sdf
        }

    /**
     * Same as currentDeviceDate but with a four-digit year, e.g. 03/07/2024; empty if formatting
     * throws.
     */
    val currentDeviceFullDate: String
        get() {

            var sdf = ""

            try {

                val c = Calendar.getInstance()
                val dateFormat = SimpleDateFormat(
                    "MM/dd/yyyy",
                    Locale.getDefault()
                )
                sdf = dateFormat.format(c.time)

            } catch (ex: Exception) {
                logger.log(Level.INFO, MESSAGE, ex)
                ex.printStackTrace()
            }

            return sdf
        }


    /**
     * The three values go into companion fields, so every instance shares them and the latest call
     * replaces earlier ones. deliveryAvailable is later compared with "1" by
     * noTimeAvailableForTodayPopup when it decides whether to write the delivery texts.
     */
    fun setOrderTypeInterface(
        orderTypeInterface: OrderTypeInterface, deliveryAvailable: String,
        curbsideAvailable: String
    ) {

        BjsUtility.orderTypeInterface = orderTypeInterface
        BjsUtility.deliveryAvailable = deliveryAvailable
        BjsUtility.curbsideAvailable = curbsideAvailable

    }

    /**
     * Checks the stored order date and time against a day-and-hours list such as
     * "2-11:00-14:00|6-11:00-22:00", where each entry holds a day index, an opening time and a
     * closing time in 24-hour form. Group orders read their own preferences; other orders read the
     * submit-order preferences. The result is true when any entry for the order's weekday contains
     * the order time, ends included, or has equal opening and closing times. The context must not
     * be null unless the string is empty.
     */
    fun checkMenuTimeRange(context: Context?, availableTimeString: String): Boolean {
        // Assigning Current Date and Time as default
        if (availableTimeString == "") {
            // An empty list means the item has no time limit, so it is always available and the
            // preferences are not read at all.
            return true
        }
        // Missing preference values default to the current time (hh:mma) and the device date
        // (MM/dd/yy), so an order with no saved time is checked as if it were placed now.
        var msHearTime: String?
        val orderDate: String?

        if (Utility.toggleStatusForGroupOrder) {
            msHearTime =
                GroupOrderSharedPreference.getgroupordettimeanddate(context!!)
                    .getString("ordertime", Companion.currentTimeString)
            orderDate =
                GroupOrderSharedPreference.getgroupordettimeanddate(context).getString(
                    "orderdate",
                    currentDeviceDate
                )
        } else {
            msHearTime = SharedPreferenceData.getForSubmitOrder(context!!)
                .getString("ordertime", Companion.currentTimeString)
            orderDate =
                SharedPreferenceData.getForSubmitOrder(context).getString(
                    "orderdate",
                    currentDeviceDate
                )
        }

        //Defining Date & Time Format
        val dateFormat = SimpleDateFormat(
            "MM/dd/yy hh:mma",
            Locale.getDefault()
        )

        // The schedule times are 24-hour, e.g. 14:00, while the order time is 12-hour with a
        // marker, so two formats are needed.
        val dateFormatted2 = SimpleDateFormat(
            "MM/dd/yy HH:mm",
            Locale.getDefault()
        )
        // Maps the menu day numbers to Calendar.DAY_OF_WEEK values
        val dayMappedWithNUmbers = intArrayOf(1, 1, 2, 3, 4, 5, 6, 7)

        // Starts false and is only ever set to true, so one matching entry is enough and later
        // entries cannot clear it.
        var status = false

        try {


            var menuAvailableDate: java.util.Date?
            msHearTime = msHearTime!!.replace(" ", "")
            // Spaces were just dropped from the time, so "11:30 AM" became "11:30AM", which the
            // hh:mma half of the pattern parses together with the order date.
            menuAvailableDate = dateFormat.parse("$orderDate $msHearTime")
            val cal = Calendar.getInstance()
            // The calendar supplies the weekday of the order date; hour and minute stay in
            // menuAvailableDate for the interval test.
            cal.time = menuAvailableDate!!

            // Split on "|" and then on "-": "2-11:00-14:00" gives day 2, opening 11:00 and closing
            // 14:00. Trailing empty parts are dropped, so a trailing "|" adds no entry.
            val daysTime = availableTimeString.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in daysTime.indices) {
                val perDayTime = daysTime[i].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // The day index selects from dayMappedWithNUmbers, so it must be between 0 and 7.
                val day = perDayTime[0].toInt()


                //Specify your dates here for schedule timings
                val currentTime = dateFormatted2.parse("$orderDate ${perDayTime[1]}")
                // Both times are placed on the order date so they compare directly with the
                // order's full date-time; currentTime holds the opening time.
                val closeTime = dateFormatted2.parse("$orderDate ${perDayTime[2]}")


                // First, find out what legal day we're in
                if (cal.get(Calendar.DAY_OF_WEEK) == dayMappedWithNUmbers[day]) {
                    // Now check to see if our time is in the interval


                    if (menuAvailableDate.after(currentTime) && menuAvailableDate.before(closeTime)) {
                        // Example: an order on a Monday at 12:30PM against "2-11:00-14:00" matches
                        // day 2 (Calendar.MONDAY), and 12:30 lies strictly between 11:00 and
                        // 14:00, so the status becomes true.
                        status = true
                    }


                    // The ends count as open: an order at exactly 11:00 or 14:00 on that day is
                    // also accepted.
                    if (menuAvailableDate.compareTo(currentTime) == 0 || menuAvailableDate.compareTo(closeTime) == 0) {

                        status = true

                    }


                    // Equal open and close times count as available
                    if (currentTime!!.compareTo(closeTime) == 0) {
                        // For example "3-00:00-00:00" makes the whole Tuesday available whatever
                        // the order time.
                        status = true
                    }
                }

            }
        } catch (e: ParseException) {


        }


        // A ParseException ends the loop early and returns what earlier entries decided, which is
        // false when the first parse fails.
        return status
    }


    /**
     * Shows the group order help dialog, built from five string resources under two red headings.
     * Only one copy exists at a time: a showing dialog makes the call return early; otherwise
     * grouporder_dialog is replaced. The title font is loaded from currentContext's assets, so
     * currentContext must be set even when appContext is given.
     */
    fun displayGroupOrderInfoPopUp(appContext: Context?) {
        if (grouporder_dialog != null) {
            if (grouporder_dialog!!.isShowing) {
                return
            }
        }

        var contextToUse = appContext
        if (contextToUse == null) {
            // The application context is the fallback when no context is passed in.
            contextToUse = BjsApplication.getContext()!!
        }

        grouporder_dialog = Dialog(contextToUse)
        grouporder_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        grouporder_dialog!!.setContentView(R.layout.bjs_informationdialog_grouporder_moretext)
        val infoPopupText = grouporder_dialog!!.findViewById<View>(R.id.moretextDialog) as TextView
        val infoPopupTitle = grouporder_dialog!!.findViewById<View>(R.id.info_title) as TextView

        val grouporder_imagebutton =
            grouporder_dialog!!.findViewById<View>(R.id.close_imageView_grouporder) as ImageView

        // Reads grouporder_dialog at click time. The field is replaced only when no dialog is
        // showing, so it still refers to this dialog while it is visible.
        grouporder_imagebutton.setOnClickListener { grouporder_dialog!!.dismiss() }

        val declineButton = grouporder_dialog!!.findViewById<View>(R.id.declineButton) as Button

        val infoPopupCheckBox =
            grouporder_dialog!!.findViewById<View>(R.id.infoPopUpCheckBox) as CheckBox
        val do_not_show = grouporder_dialog!!.findViewById<View>(R.id.do_not_show) as TextView

        //Set Typeface
        var face = Typeface.createFromAsset(contextToUse.assets, GOTHAM_BOOK)

        infoPopupText.typeface = face

        face = Typeface.createFromAsset(currentContext!!.assets, GEORGIAZ_BOLD)
        infoPopupTitle.typeface = face


        face = Typeface.createFromAsset(contextToUse.assets, GOTHAM_BOLD)
        declineButton.typeface = face

        face = Typeface.createFromAsset(contextToUse.assets, GOTHAM_BOOK)
        do_not_show.typeface = face
        //Set Popup Text
        infoPopupText.text = Html.fromHtml(
            "<font color='#b02c30'><b>Group Organizer</b></font><br/> " +
                    contextToUse.resources
                        .getString(R.string.organizer_tab_one) +
                    "<br/><br/>" +
                    contextToUse.resources
                        .getString(R.string.organizer_tab_two) +
                    "<br/><br/>" +
                    contextToUse.resources
                        .getString(R.string.organizer_tab_three) +
                    "<br/><br/>" +
                    contextToUse.resources
                        .getString(R.string.organizer_tab_four) +
                    "<br/><br/><font color='#b02c30'><b>Participant</b></font><br/>" +
                    contextToUse.resources
                        .getString(R.string.participant_tab) +
                    "<br/><br/>"
        )


        // The checkbox starts from the stored auto-display preference; its listener below writes
        // changes back.
        infoPopupCheckBox.isChecked =
            GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabled(
                contextToUse
            )

        grouporder_dialog!!.show()

        val display =
            (contextToUse.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        // 98% of the screen width less 50 px and 90% of the height less 10 px; a 1080 x 1920
        // screen gives 1008 x 1718 after truncation.
        val width = outMetrics.widthPixels * 0.98 - 50
        val height = outMetrics.heightPixels * 0.9 - 10
        val window = grouporder_dialog!!.window!!
        window.setLayout(width.toInt(), height.toInt())
        window.setGravity(Gravity.CENTER_VERTICAL)
        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

        declineButton.setOnClickListener { grouporder_dialog!!.dismiss() }

        // Each toggle is written through at once, so the choice is kept even when the dialog is
        // closed with the close icon or the decline button.
        infoPopupCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            GroupOrderSharedPreference.updateGroupOrderInfoPopUpAutoDisplay(
                buttonView.context,
                isChecked
            )
        }
    }

    /**
     * Takes a time such as "10:30 PM", reads the leading HH:mm part (the parser stops before the
     * marker), moves it back one minute and puts the marker back on, giving "10:29 PM". "10:00 AM"
     * gives "09:59 AM", and midnight wraps to 23:59 with the marker unchanged. The input must
     * contain a space and a parseable time; otherwise the indexing or the !! below throws.
     */
    fun substractOneMinute(myTime: String): String {
        val simpleDateFormat = SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        )
        var date: Date? = null
        try {
            date = simpleDateFormat.parse(myTime)
        } catch (e: ParseException) {
        }

        // The calendar takes the parsed time on the epoch day. Only hour and minute are formatted
        // back, so the date part does not matter.
        val cal = Calendar.getInstance()
        try {
            cal.time = date!!
        } catch (e: ParseException) {
        }

        // minus number would decrement the minutes
        cal.add(Calendar.MINUTE, -1)
        var sendTime = simpleDateFormat.format(cal.time)
        // The second space-separated token, normally AM or PM, is reattached unchanged, so the
        // result keeps the input's marker even when the minute crosses an hour, e.g. "12:00 PM"
        // gives "11:59 PM".
        sendTime = sendTime + " " + myTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        return sendTime
    }



    // Checks the order date and time against the stored holidays of the saved site.
    // Returns 1 when the order falls on a matching holiday and the store is closed then, else 0.
    public fun comparingHoliday(cxt: Context, currentdate: String?): Int {
        // Reset first so that an instance reused for several checks returns 0 when this call finds
        // no closure.
        x = 0
        // The stored order date and time are read again on every call, so values saved since the
        // last call are seen.
        msheardate = SharedPreferenceData.getForSubmitOrder(cxt).getString("orderdate", null)
        msheartime = SharedPreferenceData.getForSubmitOrder(cxt).getString("ordertime", null)
        // A new helper is made for each call on the given context; the holiday rows come from its
        // getAllHoliday.
        mHelper = BjsDBOpenHelper(cxt, null)
        var currentDate = currentdate
        var mHolidayList = mHelper!!.getAllHoliday()
        // Date precedence: the argument, then the stored order date, then today's device date as
        // MM/dd/yy.
        if (currentDate == null) if (msheardate != null) currentDate = msheardate
            else currentDate = currentDeviceDate
        run {
            if (mHolidayList != null) {
                // These are declared outside the loop, so a closure window or flag set while
                // looking at one holiday is still there for the next holiday unless that one sets
                // its own.
                var mDate1: Date? = null
                var mDate2: Date? = null
                var DayPart = ""
                var isLaterTimeForOrder = false
                for (i in mHolidayList.indices) {
                    try {
                        val mHoliday: HolidayEntity = mHolidayList.get(i)
                        val HDate = mHoliday.getHolidayDate()
                        val SiteID: String? = mHoliday.getSiteId()
                        // Only holidays on the same day as the order date, compared as MM/dd/yy
                        // dates, and for the saved site go further. The site id is read through
                        // currentContext, not cxt.
                        if (compareDates(currentDate, HDate) == 1) {
                            // A holiday with no site id, or no saved site id, throws at the !! and
                            // is skipped by the outer catch.
                            if (SiteID!!.contentEquals(
                                    SharedPreferenceData.getSaveSiteDetails(BjsUtility.currentContext).getString(
                                        "siteid",
                                        null
                                    )!!
                                )
                            ) {
                                try {
                                    var mDate3: Date
                                    val c: GregorianCalendar
                                    if (currentDate != null) {
                                        c = GregorianCalendar()
                                        c.setTime(
                                            SimpleDateFormat("MM/dd/yy", Locale.getDefault()).parse(
                                                currentDate
                                            )!!
                                        )
                                        // DayPart is the order date rebuilt as MM/dd/yyyy with
                                        // padded month and day, so "3/7/24" becomes "03/07/2024".
                                        // compareDates can still read it, because the yy pattern
                                        // takes a four-digit year literally.
                                        val dayVal: String = if (c.get(Calendar.DAY_OF_MONTH) < 10) "0" + c
                                            .get(Calendar.DAY_OF_MONTH) else "" + c
                                            .get(Calendar.DAY_OF_MONTH)
                                        val month: Int = c.get(Calendar.MONTH) + 1
                                        val monthVal: String = if (month < 10) "0$month" else month.toString()
                                        DayPart = (monthVal + "/"
                                                + dayVal + "/" + c.get(Calendar.YEAR)).trim { it <= ' ' }
                                    }
                                    // Removing spaces turns "02:30 PM" into "02:30PM", so the
                                    // hh:mma parse below works.
                                    if (msheartime!!.contains(" ")) {
                                        msheartime = msheartime!!.replace(" ", "")
                                    }
                                    // mDate3 is the order time on the epoch day, so it can be
                                    // compared with the closure times, which are parsed the same
                                    // way.
                                    mDate3 = SimpleDateFormat(
                                        "hh:mma",
                                        Locale.getDefault()
                                    ).parse(msheartime!!)!!
                                    // Closure strings have three space-separated parts, a date, a
                                    // time and a marker; the last three characters of the time
                                    // (the seconds) are cut off and the marker appended, so a time
                                    // part of 02:00:00 with PM gives "02:00PM". An empty closure
                                    // start means the holiday closes the whole day.
                                    val closureStartTime: String = mHoliday.getClosureStartTime()
                                    if (!closureStartTime.equals("", ignoreCase = true)) {
                                        val startTimeArray = closureStartTime.split(
                                            " ".toRegex()
                                        ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        val startTimeWithAmPm = startTimeArray[1].substring(
                                            0,
                                            startTimeArray[1].length - 3
                                        ) + startTimeArray[2]
                                        mDate1 = SimpleDateFormat(
                                            "hh:mma",
                                            Locale.getDefault()
                                        ).parse(startTimeWithAmPm)
                                    }
                                    val closureEndTime: String = mHoliday.getClosureEndTime()
                                    if (!closureEndTime.equals("", ignoreCase = true)) {
                                        val endTimeArray = closureEndTime.split(
                                            " ".toRegex()
                                        ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        val endTimeWithAmPm = (endTimeArray[1]
                                            .substring(0, endTimeArray[1].length - 3) + endTimeArray[2])
                                        mDate2 = SimpleDateFormat(
                                            "hh:mma",
                                            Locale.getDefault()
                                        ).parse(endTimeWithAmPm)
                                    }
                                    // With no start time the holiday closes the whole day, and x
                                    // below becomes 1 without any time test.
                                    if (closureStartTime.equals("", ignoreCase = true))
                                    {
                        /* no start time */
                                    } else {
                                        if (!closureEndTime.equals(
                                                "",
                                                ignoreCase = true
                                            ) && mDate1 != null && mDate2 != null && !TextUtils.isEmpty(
                                                closureStartTime
                                            )
                                        ) {
                                            val cStartDate = closureStartTime.split(
                                                " ".toRegex()
                                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            val cEndDate = closureEndTime.split(
                                                " ".toRegex()
                                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            // The time window is only tested when the order day
                                            // equals the closure's start or end date. The test is
                                            // strict at both ends: an order at exactly the start
                                            // or end time is not inside.
                                            if (compareDates(DayPart, cStartDate[0]) == 1 ||
                                                compareDates(DayPart, cEndDate[0]) == 1
                                            ) {
                                                // Example: a closure from 02:00PM to 05:00PM and an
                                                // order at 03:00PM on that day make this true; an
                                                // order at 05:00PM makes it false.
                                                isLaterTimeForOrder = mDate1!!.getTime() < mDate3.getTime() &&
                                                    mDate3.getTime() < mDate2!!.getTime()
                                            }
                                        }
                                    }
                                    // The alert text is kept even when x ends up 0, so
                                    // mHoliday_Description can hold the message of a same-day
                                    // holiday that does not cover the order time.
                                    x = 1
                                    mHoliday_Description = mHoliday.getAlertMessage()
                                    // Final rule: 1 when the order day matches and the holiday is
                                    // all-day, or when it matches and the order time lies inside
                                    // the window. Every later matching holiday in the list
                                    // recomputes x, so the last matching one decides the result.
                                    x = if (compareDates(DayPart, HDate) == 1 && closureStartTime.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) 1
                                    else if (compareDates(DayPart, HDate) == 1 && isLaterTimeForOrder) 1
                                    else 0
                                }
                                catch (e: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    catch (e: Exception) {
                        // A failure on one holiday row is logged, and the loop moves on to the
                        // next row.
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                } // for close
            } // if close
        }
        return x
    } // method close

    /**
     * Returns 1 when both strings parse as MM/dd/yy to the same day, else 0. Four-digit years are
     * taken literally, so "03/07/24" and "3/7/2024" match. A null first argument or a parse
     * failure is caught and gives 0.
     */
    private fun compareDates(mydate: String?, serverdate: String): Int {
        var val1 = 0
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        try {
            val myDate: Date? = dateFormat.parse(mydate!!)
            val serverDate = dateFormat.parse(serverdate)
            if (myDate!!.compareTo(serverDate) == 0) {
                val1 = 1
            }
        }
        catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return val1
    }

    /**
     * Boolean form of compareDates: true only when both strings parse as MM/dd/yy to the same day;
     * null or unparsable input gives false.
     */
    public fun compareDatesCheckOncePerDayPopUp(mydate: String?, serverdate: String): Boolean {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        var isSameDate = false
        try {
            val myDate: Date? = dateFormat.parse(mydate!!)
            val serverDate = dateFormat.parse(serverdate)
            if (myDate!!.compareTo(serverDate) == 0) {
                isSameDate = true
            }
        }
        catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return isSameDate
    }




    /**
     * Walks the stored holidays for the saved site and returns true when the given date, or date
     * and time, falls in a closure, leaving its alert text in mHoliday_Description. rangeDate is
     * MM/dd/yy and timeRange a time like "11:30 AM". All-day holidays (no start time) must match
     * the date; timed closures are tested by full date-time, so their date is part of the window
     * test. Holidays that fail to parse are logged and skipped.
     */
    fun checkHolidayClosure(cxt: Context, rangeDate: String?, timeRange: String?): Boolean {
        mHelper = BjsDBOpenHelper(cxt, null)
        var isHolidayExist = false
        var startTime = ""
        var strStartTime = ""
        var strEndTime: String
        var siteId: String?
        val allHoliday = mHelper!!.allHoliday
        var holidayDate: String
        var closureStartTime: String
        var closureEndTime: String

        // A null list from the database means no holidays, so the result is false.
        if (allHoliday != null) {
            var i = 0
            while (i < allHoliday.size) {
                try {
                    holidayDate = allHoliday[i].holidayDate!!
                    siteId = allHoliday[i].siteId
                    closureStartTime = allHoliday[i].closureStartTime
                    // An empty start time marks an all-day closure.
                    if (closureStartTime.isEmpty()) {
                        if (compareDates(rangeDate, holidayDate) == 1) {
                            // The saved site id is read through cxt here; a missing id throws, and
                            // the outer catch skips this holiday.
                            if (siteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(cxt).getString("siteid", null)!!)) {
                                try {
                                    if (rangeDate != null) {
                                        val srcDf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                                        // Parse the string into a Date object
                                        val date = srcDf.parse(rangeDate)
                                        val gregorianCalendar = GregorianCalendar()
                                        gregorianCalendar.time = date!!
                                        val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
                                        var dayStr = day.toString()
                                        if (day < 10) {
                                            dayStr = "0$day"
                                        }
                                        val month = gregorianCalendar.get(Calendar.MONTH) + 1
                                        var monthStr = month.toString()
                                        if (month < 10) {
                                            monthStr = "0$month"
                                        }
                                        val year = gregorianCalendar.get(Calendar.YEAR)
                                        // strStartTime is rangeDate rebuilt as MM/dd/yyyy, so
                                        // "3/7/24" becomes "03/07/2024". For all-day holidays it
                                        // is compared with the holiday date before returning true.
                                        strStartTime = "$monthStr/$dayStr/$year".trim { it <= ' ' }
                                    }

                                    // The alert text is stored before returning, so the caller can
                                    // show it.
                                    mHoliday_Description = allHoliday[i].alertMessage
                                    if (compareDates(strStartTime, holidayDate) == 1) {
                                        return true
                                    }
                                } catch (ex: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                                    ex.printStackTrace()
                                }
                            }

                        }
                    } else {
                        if (siteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(cxt).getString("siteid", null)!!)) {
                            try {
                                if (rangeDate != null) {
                                    val srcDf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                                    // Parse the string into a Date object
                                    val date = srcDf.parse(rangeDate)
                                    val gregorianCalendar = GregorianCalendar()
                                    gregorianCalendar.time = date!!
                                    val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
                                    var dayStr = day.toString()
                                    if (day < 10) {
                                        dayStr = "0$day"
                                    }
                                    val month = gregorianCalendar.get(Calendar.MONTH) + 1
                                    var monthStr = month.toString()
                                    if (month < 10) {
                                        monthStr = "0$month"
                                    }
                                    val year = gregorianCalendar.get(Calendar.YEAR)


                                    strStartTime = "$monthStr/$dayStr/$year".trim { it <= ' ' }
                                }
                                // Spaces are removed from the time, so "11:30 AM" becomes
                                // "11:30AM" to fit the hh:mma half of the format used by
                                // compareDatesTime.
                                if (timeRange != null && timeRange.contains(" ")) {
                                    startTime = timeRange.replace(" ", "")
                                } else if (timeRange != null) {
                                    startTime = timeRange
                                }

                                // A closure like "03/07/2024 02:00:00 PM" becomes "03/07/2024
                                // 02:00PM": the seconds are cut from the middle part and the
                                // marker is appended. A string with fewer than three parts throws,
                                // and this holiday is skipped.
                                var strBuff: Array<String> = (closureStartTime.split(" ".toRegex())).dropLastWhile { it.isEmpty() }.toTypedArray()
                                strEndTime = strBuff[1]
                                // Drops the seconds and appends the AM/PM marker
                                var sTime = strEndTime.substring(0, strEndTime.length - 3)
                                sTime += strBuff[2]
                                closureStartTime = strBuff[0] + " " + sTime

                                // The end time gets the same rewrite when present; an empty end
                                // means the window test below is not run.
                                closureEndTime = allHoliday[i].closureEndTime
                                if (closureEndTime.isNotEmpty()) {
                                    strBuff = (closureEndTime.split(" ".toRegex())).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    strEndTime = strBuff[1]
                                    // Drops the seconds and appends the AM/PM marker
                                    sTime = strEndTime.substring(0, strEndTime.length - 3)
                                    sTime += strBuff[2]
                                    closureEndTime = strBuff[0] + " " + sTime
                                }

                                // The window is inclusive, because compareDatesTime returns 1 for
                                // equal values, so an order at exactly the start or end time is
                                // inside. Example: a closure from 02:00PM to 05:00PM on 03/07/2024
                                // and an order on "03/07/24" at "05:00 PM" give true.
                                if (closureStartTime.isNotEmpty() && closureEndTime.isNotEmpty()) {
                                    val dateTime = "$strStartTime $startTime"
                                    isHolidayExist = compareDatesTime(dateTime, closureStartTime) > 0 && compareDatesTime(closureEndTime, dateTime) > 0
                                }

                                mHoliday_Description = allHoliday[i].alertMessage
                                if (closureStartTime.isEmpty()) {
                                    return true
                                }

                                if (isHolidayExist) {
                                    return true
                                }
                            } catch (ex: Exception) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                                ex.printStackTrace()
                            }

                        }
                    }
                } catch (ex: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                }

                i++
            }
        }
        // No closure matched for the saved site, which includes the case of no holidays at all.
        return false

    }

    // Returns 1 when mydate is at or after serverdate, otherwise 0.
    private fun compareDatesTime(mydate: String, serverdate: String): Int {
        // Both strings are parsed as MM/dd/yyyy hh:mma, e.g. "03/07/2024 02:00PM"; a parse failure
        // in either is logged and gives 0.
        val format = SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.getDefault())

        var check = 0
        try {
            val mytime = format.parse(mydate)
            val servertime = format.parse(serverdate)

            if (mytime!!.compareTo(servertime) > 0 || mytime.compareTo(servertime) == 0) {
                check = 1
            }


        } catch (ex: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)

        }

        return check
    }

    @Throws(Exception::class)
    fun getSelectedDateCalender(dateString: String): Calendar {
        // A blank string means today, as built by getCurrentDateString.
        val dateStr: String = if (dateString.isBlank()) {
            getCurrentDateString()
        } else {
            dateString
        }
        // An unparsable string yields the current date rather than an error, because
        // getDateFromString falls back to it.
        val date = getDateFromString(dateStr)
        val cal = Calendar.getInstance()
        cal.time = date!!
        return cal
    }



    @Throws(ParseException::class)
    fun getFormattedCurbsideTime(curbsideTime: String): String {
        // Turns a 24-hour time with seconds into 12-hour form, e.g. "14:30:00" becomes "02:30PM".
        // Markers that the default locale writes as "a.m." or "p.m." are rewritten to AM or PM.
        val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
        val parse = inputFormat.parse(curbsideTime)
        var period: String = outputFormat.format(parse!!)
        when {
            period.lowercase(Locale.getDefault()).contains("a.m.") -> {
                period = period.replace("a.m.", "AM")
            }
            period.lowercase(Locale.getDefault()).contains("p.m.") -> {
                period = period.replace("p.m.", "PM")
            }
        }
        return period
    }

    

    /**
     * This method check the current menu items available day.
     *
     * @param availableDaySpecial
     * @param context
     * @return boolean true or false
     */
    fun checkMenuItemsTodaysSpecial(context: Context?, availableDaySpecial: String): Boolean {
        // availableDaySpecial is a comma list of day indexes, e.g. "2,4", for which an order dated
        // on a Monday or a Wednesday returns true. An empty string means every day and returns
        // true; with no stored order date the result is false.
        var checkStatus = false
        if (availableDaySpecial == "") {
            checkStatus = true
        } else {
            val orderdate: String?
            if (Utility.toggleStatusForGroupOrder) {
                // Group orders read the date from their own preferences, and other orders read the
                // submit-order date. No current-date fallback is used here.
                orderdate = GroupOrderSharedPreference.getgroupordettimeanddate(context).getString("orderdate", null)
            } else {
                orderdate = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)

            }
            // Index 0 and 1 both map to Sunday; the rest follow the week order.
            val alldaysname = intArrayOf(Calendar.SUNDAY, Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)

            if (orderdate == null) {
                checkStatus = false

            } else {
                try {
                    // An unparsable stored date falls back to the current date inside
                    // getDateFromString, so the weekday then comes from today.
                    val date = BjsUtility.getDateFromString(orderdate)
                    val cal = Calendar.getInstance()
                    cal.setTime(date!!)
                    val Currday = cal.get(Calendar.DAY_OF_WEEK)
                    for (s in availableDaySpecial.split(",".toRegex())) {
                        // Each token must be a number from 0 to 7. The first token whose mapped
                        // weekday equals the order's returns true at once.
                        if (Currday == alldaysname[Integer.parseInt(s)]) {
                            return true
                        }
                    }

                } catch (e: ParseException) {

                }

            }
        }



        // Reached when no token matches, or when a ParseException is caught, which leaves the
        // result false.
        return checkStatus
    }





    /**
     * Callback type taken by showCustomCallbackPopUp, which hands it to the listeners of its
     * positive and negative buttons; it may be null there.
     */
    interface CustomPopupListener {
        fun onNegativeButtonClicked()
        fun onPositiveButtonClicked()
    }

    /**
     * Holds the shared helpers and dialog state. It implements GetTokenAuthInterface so that
     * navigateToLoginScreenOnSecurityExceptionOccurrence can pass itself as the listener; its
     * callback at the end has an empty body.
     */
    companion object : GetTokenAuthInterface {
        /** The companion under the name Java callers reach it by. */
        @JvmField val Companion_2: Companion = this

        /**
         * Set by setOrderTypeInterface and shared by every instance.
         */
        internal var orderTypeInterface: OrderTypeInterface? = null

        /**
         * thirdParaText, spannable, span2, span3 and buttonBelowText carry text from
         * dynamicTextChangeBasedOnButtonText to customizedText, so those two calls must run in
         * that order.
         */
        private var thirdParaText: String? = null


        private var spannable: SpannableString? = null
        private var span2: SpannableString? = null
        private var span3: SpannableString? = null


        internal var buttonText: String? = null
        private var buttonBelowText: String? = null

        /**
         * Set by setOrderTypeInterface together with deliveryAvailable.
         */
        private var curbsideAvailable: String? = null
        /**
         * View from the latest no-time popup. dynamicTextChangeBasedOnButtonText writes into it
         * with !!, so noTimeAvailableForTodayPopup must set it first.
         */
        private var orderTypeChangedMessageForToday: TextView? = null
        /**
         * Opened once on the application context by getOpeningClosingTime and reused for every
         * later call.
         */
        private var helper: BJSRestaurantDB? = null
        private const val TYPE = "text/plain"
        /**
         * Dialog fields like this one are kept so the show methods can check isShowing and the
         * listener classes at the end can dismiss them.
         */
        internal var grouporder_dialog: Dialog? = null
        /**
         * Backing field for getInstance, created on first request.
         */
        private var utilityInstance: BjsUtility? = null
        internal var passwordSuccessDialog: Dialog? = null
        internal var payment_pop_dialog: Dialog? = null
        internal var networkUavailabilityDialog: Dialog? = null

        /**
         * Two-digit-year date pattern, e.g. 03/07/24; the same pattern is also written out
         * literally in many helpers below.
         */
        const val TWO_DIGIT_DATE_FORMAT = "MM/dd/yy"

        const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        const val GEORGIAZ_BOLD = "georgiaz.ttf"
        /**
         * Twelve-hour time with a marker and no space, e.g. 02:30PM.
         */
        const val TIME_FORMAT = "hh:mma"

        /**
         * Distinct request codes, so each permission result can be matched with the request that
         * asked for it.
         */
        const val PERMISSIONS_REQUEST_LOCATION = 99
        const val PERMISSIONS_REQUEST_CONTACT = 108

        const val PERMISSIONS_REQUEST_LOCATION_ON = 101
        const val MESSAGE = "Unexpected Exception in processing!"

        @JvmField
        var currentContext: Context? = null


        var MY_SCAN_REQUEST_CODE = 102
        /**
         * Every catch block logs at INFO through this logger, mostly with the same fixed message,
         * so only the stack trace tells the failures apart.
         */
        internal var logger = java.util.logging.Logger.getLogger(BjsUtility::class.java
            .getName())
        var rate_dialog:Dialog? = null
        var DEBUG = false

        /**
         * Java-style accessor for the logger, used by many helpers below.
         */
        fun getLogger(): java.util.logging.Logger = logger

        /** The one instance, as property-style callers name it. */
        @get:JvmName("instanceValue")
        val instance: BjsUtility
            get() = getInstance()

        /**
         * The getter is renamed for the JVM so it does not clash with the getCurrentTime()
         * function below.
         */
        @get:JvmName("currentTimeValue")
        val currentTime: String
            get() = getCurrentTime()

        /** The enrolment notice of the beer club, shown as the app's alert on the activity. */
        fun showEnrollmentFailedDialog(message: String, activity: Context?) {
            // currentContext is replaced first, because showAlert builds its dialog on
            // currentContext; a null argument keeps whatever context was set before.
            activity?.let { setCurrentContext(it) }
            showAlert(message)
        }
        var OutsideGeoFence = false
        var mNeartoRestaurant = false
        /**
         * Alert text of the most recently matched holiday, set by comparingHoliday and
         * checkHolidayClosure. It is not cleared between checks, so read it right after a check
         * reports a match.
         */
        var mHoliday_Description = ""


        @Synchronized
        fun getInstance(): BjsUtility {
            // Synchronized, so two threads cannot each build an instance; code in this file still
            // creates BjsUtility directly as well.
            if (utilityInstance == null) {
                utilityInstance = BjsUtility()
            }
            return utilityInstance!!
        }

        //function to know whether internet avillable or not
        fun isNetworkAviable(contect: Context?): Boolean {

            // True only when there is an active network that reports itself both available and
            // connected. A null context or any error is logged and gives false.
            var mIsNetworkAvailable = false
            try {
                val connectivityManager = contect!!
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (connectivityManager.activeNetworkInfo != null
                    && connectivityManager.activeNetworkInfo!!.isAvailable
                    && connectivityManager.activeNetworkInfo!!.isConnected) {
                    mIsNetworkAvailable = true
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return mIsNetworkAvailable
        }


        /* UI VIEWS */

        /**
         * @param context
         * @return Return the current Width of screen.
         */
        fun getScreenWidth(context: Context?): Int {
            // The context must not be null, or the !! throws. The width comes from
            // getDisplayMetrics, which can be smaller than the full panel; getRealScreenWidth
            // gives the full size.
            val mDisplayMetrics = getDisplayMetrics(context!!)

            return mDisplayMetrics.widthPixels
        }

        /**
         * @param context
         * @return Return the current Height of screen.
         */
        fun getScreenHeight(context: Context?): Int {
            // Same as getScreenWidth but for height; the context must not be null.
            val mDisplayMetrics = getDisplayMetrics(context!!)

            return mDisplayMetrics.heightPixels
        }

        /**
         * @param context
         * @return Return the DisplayMetric object.
         */
        internal fun getDisplayMetrics(context: Context): DisplayMetrics {

            // Reads the default display through the window service. getMetrics reports the area
            // available to apps, which can leave out system bars, unlike getDisplayRealMetrics.
            val mWindowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val mDisplayMetrics = DisplayMetrics()
            mWindowManager.defaultDisplay.getMetrics(mDisplayMetrics)

            return mDisplayMetrics
        }

        /**
         * @param context
         * @return Return the current VIEW Width of screen with actual pixels.
         */
        fun getRealScreenWidth(context: Context?): Int {

            // Full panel width in pixels, including system decoration; the context must not be
            // null.
            val mDisplayMetrics = getDisplayRealMetrics(context!!)

            return mDisplayMetrics.widthPixels
        }

        /**
         * @param context
         * @return Return the current VIEW Height of screen.
         */
        fun getRealScreenHeight(context: Context?): Int {

            // Full panel height in pixels. increaseListViewHeightBasedOnChildrenMenu divides it by
            // six, e.g. 1920 / 6 = 320.
            val mDisplayMetrics = getDisplayRealMetrics(context!!)

            return mDisplayMetrics.heightPixels
        }

        /**
         * @param context
         * @return Return the DisplayMetric object with actual pixels.
         */
        private fun getDisplayRealMetrics(context: Context): DisplayMetrics {
            val mWindowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val mDisplayMetrics = DisplayMetrics()
            // getRealMetrics includes the areas used by system bars, so these values are the
            // physical resolution.
            mWindowManager.defaultDisplay.getRealMetrics(mDisplayMetrics)

            return mDisplayMetrics
        }
        /**
         * Converting timestamp to requiredformat
         * @param delivery
         * @return
         */
        @Throws(ParseException::class)
        fun converttime(delivery: String): String {
            // Converts "14:05:00" to "02:05 PM". The marker text follows the default locale, and a
            // time that does not parse throws ParseException to the caller.
            val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val date = inputFormat.parse(delivery)
            val output = outputFormat.format(date!!)
            return output
        }

        /**
         * This method will create a dialog box for rating and opinion of the application.
         *
         * @return Dialog
         */
        fun createAppRatingDialog(fragment: Fragment, activity_context: Context): Dialog
        {
            // The fonts are loaded from currentContext's assets before the showing check, so
            // currentContext must be set even when a dialog is already up.
            val customFont =  Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
            val customFontbold =  Typeface.createFromAsset(currentContext!!.assets,  "Gotham-Bold.ttf")
            val customFont_georgia =  Typeface.createFromAsset(currentContext!!.assets,  "georgiaz.ttf")

            // A dialog that is already showing is handed back unchanged, so repeated calls do not
            // stack copies.
            if (rate_dialog != null && rate_dialog!!.isShowing()) {
                return rate_dialog!!
            }

            rate_dialog = Dialog(activity_context)
            rate_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            rate_dialog!!.setContentView(R.layout.rate_dialog_layout)
            rate_dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses do not cancel it; key events go to RateDialogBackKeyListener, which is
            // set below.
            rate_dialog!!.setCancelable(false)
            val dialog_title = rate_dialog!!.findViewById(R.id.dialog_title) as TextView
            val rateNowTv = rate_dialog!!.findViewById(R.id.rate_now_tv) as TextView
            val askLaterTv = rate_dialog!!.findViewById(R.id.ask_later_tv) as TextView
            val notNowTv = rate_dialog!!.findViewById(R.id.not_now) as TextView
            val rate_now_text = rate_dialog!!.findViewById(R.id.rate_now_text) as TextView
            val feedBackTv = rate_dialog!!.findViewById(R.id.feedback_tv_provide) as TextView
            rate_now_text.typeface = customFont
            notNowTv.typeface = customFontbold
            dialog_title.setTypeface(customFont_georgia)
            rateNowTv.setTypeface(customFontbold)
            askLaterTv.setTypeface(customFontbold)
            feedBackTv.setTypeface(customFontbold)
            val askMeLaterLayout = rate_dialog!!.findViewById(R.id.ask_me_later_layout) as RelativeLayout
            val closeRateNow = rate_dialog!!.findViewById(R.id.close_rate_now) as ImageView
            closeRateNow.setOnClickListener(RateDialogDismissListener)
            rateNowTv.setOnClickListener(RateDialogRateListener(activity_context))
            askMeLaterLayout.setOnClickListener(RateDialogLaterListener(activity_context))
            notNowTv.setOnClickListener(RateDialogCancelListener)
            feedBackTv.setOnClickListener(RateDialogFeedbackListener(activity_context, fragment))
            rate_dialog!!.setOnKeyListener(RateDialogBackKeyListener)
            // The dialog is only built here, and the caller must call show() on it.
            return rate_dialog!!
        }

        /**
         * Launch marketplace to rate the application.
         */
        internal fun launchMarket() {
            // Opens the store app's page for this package through a market: URI; if no app handles
            // that, the web page for the same package id is opened instead. Both use
            // currentContext, which must be set.
            val uri = Uri.parse("market://details?id=" + currentContext!!.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                currentContext!!.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                currentContext!!.startActivity(Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + currentContext!!.packageName)))
            }
        }


         fun convertDateToStorableFormat(dateOfBirthFromResponse: String): String {
            // A date-time such as "2024-03-07 00:00:00" becomes "03/07/2024". Strings without a
            // space, or whose first part has no dash or fewer than three dash parts, come back
            // unchanged.
            var dateOfBirthFromResponse = dateOfBirthFromResponse
            if (dateOfBirthFromResponse.contains(" ")) {
                val arr = dateOfBirthFromResponse.split(" ".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                if (arr[0].contains("-")) {
                    val dateArr = arr[0].split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    if (dateArr.size >= 3) {
                        dateOfBirthFromResponse = dateArr[1] + "/" + dateArr[2] + "/" + dateArr[0]
                    }
                }
            }
            return dateOfBirthFromResponse
        }



        /**
         * This method will check the email id format is correct or not.
         */
        fun isEmail(emailId: String): Boolean {
            val EMAIL_PATTERN = Pattern
                .compile("\\w+([-+.]\\w+)*\\@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            return EMAIL_PATTERN.matcher(emailId).matches()
        }


         fun setListViewHeightBasedOnChildren(listView: ListView) {
            val listAdapter = listView.adapter ?: // pre-condition
                return
            // Padding is counted once for the whole list, and each row's height is added below.
            var totalHeight = listView.paddingTop + listView.paddingBottom
            var i = 0
            val len = listAdapter.count
            while (i < len) {
                // Each row is inflated fresh, with no convert view, and measured with measure(0,
                // 0), which is an unspecified width and height, so it reports its natural height
                // rather than one bounded by the list.
                val listItem = listAdapter.getView(i, null, listView)
                (listItem as? ViewGroup)?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
                i++
            }

            val params = listView.layoutParams
            // n rows have n - 1 dividers. For example, top and bottom padding of 10, three rows of
            // 50 and a divider of 2 give 10 + 150 + 4 = 164. An empty adapter has no divider.
            params.height = totalHeight + listView.dividerHeight * maxOf(0, listAdapter.count - 1)
            // Assigning the changed params back makes the list lay out again with the fixed
            // height.
            listView.layoutParams = params
        }

        /** Current active context */

        /**
         * removes spaces, dashes and brackets from the given number
         * @param number - number to be cleaned
         * @return cleaned number value
         */
        fun getValidNumber(number : String) : String {
            // Removes spaces, brackets and dashes from a phone number: "(555) 123-4567" becomes
            // "5551234567". Brackets are removed only when the number also contains a space, so
            // "(555)123-4567" keeps its brackets and only loses the dash. Other characters pass
            // through.
            var numberValue : String = ""

            if(number.contains(" ")) {
                //need to parse the entire string
                val numberArr = number.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (part in numberArr) {
                    var numValue = part
                    if (numValue.contains("(")){
                        numValue = numValue.replace("(", "")
                    }
                    if (numValue.contains(")")){
                        numValue = numValue.replace(")", "")
                    }
                    if (numValue.contains("-")) {
                        // Splitting on dashes and joining the parts removes them; empty parts from
                        // doubled dashes add nothing.
                        val numberArrSplit = numValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        for (numberPart in numberArrSplit) {
                            numberValue += numberPart
                        }
                    }else{
                        numberValue += numValue
                    }
                }
            }else{
                if(number.contains("-")) {
                   val  numberArr = number.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (numValue in numberArr) {
                        numberValue += numValue
                    }
                }else{
                    numberValue = number
                }
            }

            return numberValue
        }

        /**
         * check whether to display group Order or not
         * @param serverDateTimeString - order date and selected order time
         * @param siteId - site whose minimum ahead time is applied
         * @return true if available else false
         */
        fun isGroupOrderExist(serverDateTimeString : String?, siteId: String? = null) : Boolean {
            // Returns false only when the order date and time are earlier than now plus the
            // minimum ahead time; missing, short or unparsable input keeps the default true. The
            // order string must have three space-separated parts, as in "MM/dd/yyyy hh:mm:ss a",
            // e.g. "03/07/2024 10:15:00 AM"; with fewer, the indexing throws and the catch leaves
            // true.
            var status = true
            var orderDate : Date? = null
            try {

                val cal = Calendar.getInstance()
                // A site id selects that site's minimum ahead time; otherwise the overload without
                // arguments is used.
                val styleIdMinutes = if (!siteId.isNullOrEmpty()) {
                    BjsDateTimeUtils.getMinAheadTime(siteId)
                } else {
                    BjsDateTimeUtils.getMinAheadTime()
                }
                // Setting MINUTE past 59 lets the calendar carry into the next hour or day, e.g.
                // 10:50 plus 30 minutes gives 11:20.
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + styleIdMinutes)
                cal.set(Calendar.SECOND, 0)
                val dateFormatDate = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                val dateFormatTime = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                // The cut-off is formatted and parsed back into a date-only value at midnight and
                // a time-only value on the epoch day, matching how the order string is split, so
                // dates and times can be compared separately.
                val dateToBeCompared = dateFormatDate.format(cal.time)
                val timeToBeCompared = dateFormatTime.format(cal.time)

                var orderTiming : Date? = null
                if (serverDateTimeString != null && !serverDateTimeString.isEmpty()) {
                    if(serverDateTimeString.contains(" ")) {
                        val dateValue = serverDateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        val inputValue = dateValue.toTypedArray()
                        if (inputValue.size >= 2) {
                            orderDate =  dateFormatDate.parse(inputValue[0])
                            orderTiming = dateFormatTime.parse(inputValue[1] + " " + inputValue[2])
                        }
                    }
                }
                val curDate = dateFormatDate.parse(dateToBeCompared)
                val curTiming = dateFormatTime.parse(timeToBeCompared)

                // Example: now 10:00 AM with a 30-minute ahead time gives a 10:30:00 AM cut-off;
                // an order at 10:15:00 AM the same day is before it, so the result is false, while
                // 10:45:00 AM keeps true. The == on dates maps to equals, so equal days match.
                if (orderDate != null && orderTiming != null && curDate != null && curTiming != null && (orderDate.before(curDate) || (orderDate == curDate && orderTiming.before(curTiming)))) {
                    status = false
                }
            }
            catch(ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                ex.printStackTrace()
            }
            return  status
        }


        /**
         * Is checking whether app is running or not
         * @param appContext - current context
         * @return true if running else false
         */
        fun isAppRunning(appContext : Context): Boolean {
            // True when any task returned by the activity manager has a base activity from this
            // package, compared ignoring case; an empty task list gives false. On current platform
            // versions the list is limited to the caller's own tasks.
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE)as ActivityManager
            val tasks = activityManager.getRunningTasks(Integer.MAX_VALUE)
            if (tasks.isEmpty()) {
                return false
            }
            for (task in tasks) {
                if (appContext.getPackageName().equals(task.baseActivity?.packageName,ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

        /**
         * update the new activity context to the currentContext
         * @param context - current Activity context
         */
        fun setCurrentContext(context : Context) : Unit {
            // Most dialog helpers in this object build on currentContext, so this should be called
            // with the activity in front before they run.
            this.currentContext = context
        }

        /**
         * modifying deviceContactsList based on participants selected
         * @param importedContactsList    - total contacts available list
         * @param deviceContactEntityToBeModified     - contact details need to be modifed
         */
        fun modifiyDeviceContactsListBasedOnParticipantsSelected(importedContactsList : List<GroupOrderImportedContactDetailEntity>?,
                                                                 deviceContactEntityToBeModified : GO_InviteDetailEntity): Unit
        {
            // Finds the imported contact whose identifier equals the invitee's, ignoring case, and
            // clears the selection of the invitee's email, or of the number when the invitee has
            // no valid email. It returns after the first change; an email or number that is not
            // found leaves every flag as it was. Null or empty lists do nothing.
            if(importedContactsList != null && !importedContactsList.isEmpty()) {
                var savedContact = deviceContactEntityToBeModified
                for (inviteeParticipant in importedContactsList) {

                    // Several imported contacts may share an identifier; the loop keeps searching
                    // them until one holds the invitee's email or number.
                    if (inviteeParticipant.contactIdentifier.equals(savedContact.inviteeIdentifier, true)) {
                        // An email counts only when it is non-blank and passes isEmail; otherwise
                        // the number is tried.
                        if(savedContact.inviteeEmail != null && savedContact.inviteeEmail.trim().isNotEmpty() && isEmail(savedContact.inviteeEmail))
                        {
                            if(inviteeParticipant.isEmailAvailable) {
                                for (email in inviteeParticipant.emailsFetched) {
                                    if (email.equals(savedContact.inviteeEmail, true)) {
                                        inviteeParticipant.isEmailSelected = false
                                        return
                                    }
                                }
                            }

                        }else if(savedContact.inviteeNumber != null && savedContact.inviteeNumber.trim().isNotEmpty()) {
                            if(inviteeParticipant.isNumberAvailable) {
                                for (number in inviteeParticipant.numbersStored) {
                                    if (number.equals(savedContact.inviteeNumber, true)) {
                                        inviteeParticipant.isNumberSelected = false
                                        return
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        /**
         * share the data to available apps which are present in device
         * @param appContext - current context
         * @param titleToBeShared - sharable title
         * @param messageToBeShared - sharable Message
         * @param emailSubject - emailSubject
         * @param availableAppsForSharing - list of app to be shared
         * @param savedImageFilePath - available sharable image file path
         * @param isImageAvailableForSharing - is image available for sharing or not
         * @param isVideoAvailableForSharing - is video available for sharing
         * @param sharedVideoURL - shared playable video Url
         */
        fun startSharingIntent(appContext: Context?, titleToBeShared: String, messageToBeShared: String, emailSubject : String, savedImageFilePath : String, sharedVideoURL : String, isImageAvailableForSharing : Boolean, isVideoAvailableForSharing : Boolean, availableAppsForSharing : List<String>) {
            // Builds one ACTION_SEND intent per package in availableAppsForSharing and opens a
            // chooser limited to them. One named package gets a single payload chosen in order:
            // text with the video link, else the image stream, else plain text. Every other
            // package gets the title and message (plus the video link when present), the image
            // stream when available, and the email subject. Failures are logged; an empty list
            // shows a toast instead.
            val sharingIntentArrayList = ArrayList<Intent>()
            try {
                for (appSharePackageNamed in availableAppsForSharing) {
                    var shareIntent = Intent(Intent.ACTION_SEND)
                    if (appSharePackageNamed.equals("com.facebook.orca",ignoreCase = true)) {
                        if (isVideoAvailableForSharing) {
                            shareIntent.setType("text/plain")
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared  + "\n\n" + sharedVideoURL)
                        }else if (isImageAvailableForSharing) {
                            shareIntent.setType("image/png")
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(savedImageFilePath)))
                        }else if(!isVideoAvailableForSharing && !isImageAvailableForSharing) {
                            shareIntent.setType("text/plain")
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared )
                        }
                    }else {
                        if(appSharePackageNamed.equals("com.facebook.katana", ignoreCase = true)) {
                            if (isVideoAvailableForSharing) {
                                shareIntent.type = "text/plain"
                            }else if(isImageAvailableForSharing){
                                shareIntent.type = "image/*"
                            }else {
                                shareIntent.type = "text/plain"
                            }
                        }else {
                            shareIntent.type = "text/plain"
                            shareIntent.type = "image/*"
                        }

                        if (isVideoAvailableForSharing)  {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared  + "\n\n" + sharedVideoURL)
                        }else{
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared )
                        }
                        if (isImageAvailableForSharing) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(savedImageFilePath)))
                        }

                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                    }

                    shareIntent.setPackage(appSharePackageNamed)
                    sharingIntentArrayList.add(shareIntent)
                }

                // The application context is the fallback when no context is given.
                val activityContext = appContext ?: BjsApplication.context
                val currentContext = activityContext

                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())

                if(!sharingIntentArrayList.isEmpty()) {
                    // The first intent becomes the chooser's main target and the rest go in as
                    // initial intents, so each listed package appears once in the chooser.
                    val chooserIntent = Intent.createChooser(sharingIntentArrayList.removeAt(0), "Choose app to share")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, sharingIntentArrayList.toTypedArray<Parcelable>())
                    currentContext.startActivity(chooserIntent)

                }else {
                    val toast = android.widget.Toast.makeText(currentContext, "Sorry, no apps are available for sharing the desired content", android.widget.Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            catch (ex : Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }


        /**
         * gets the list of apps which are installed in the devie from the available
         * @param appContext - current context
         * @param packageListFromAPI  - available package list from server
         */
        fun getApplicationsAvailableForSharing(appContext : Context, packageListFromAPI : String) : List<String>?
        {
            // packageListFromAPI is a comma-separated list of package names. Every activity that
            // accepts ACTION_SEND with any type is queried, and its package is kept when it is in
            // that list. The LinkedHashSet drops packages that offer several share activities
            // while keeping the package manager's order, not the order of the server list. The
            // result is never null and is empty when nothing matches.
            val list = ArrayList<String>()
            val resolvedInfoArr = if (packageListFromAPI.contains(",")) packageListFromAPI.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() else Array(1){packageListFromAPI}
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "*/*"
            val resInfo = appContext.packageManager.queryIntentActivities(shareIntent, 0)
            if (!resInfo.isEmpty()) {
                for (resolveInfo in resInfo) {
                    val appPackageName = resolveInfo.activityInfo.packageName
                    if (listOf(*resolvedInfoArr).contains(appPackageName))
                        list.add(appPackageName)
                }
            }
            return ArrayList(LinkedHashSet(list))
        }

        /**
         * check whether to display group Order or not
         * @param serverDateTimeString - order date and selected order time
         * @return true if available else false
         */
        fun isinvitesGroupOrderExpired(serverDateTimeString : String?) : Boolean {

            // Returns false when the order date and time are already past, and true otherwise,
            // including for null, empty, short or unparsable input. The string needs two
            // space-separated parts, as in "MM/dd/yy hh:mma", e.g. "03/07/24 02:30PM". Unlike
            // isGroupOrderExist, no ahead time is added to now.
            var status = true
            var orderDate : Date? = null

            try {

                val cal = Calendar.getInstance()
                val dateFormatDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val dateFormatTime = SimpleDateFormat("hh:mma", Locale.getDefault())
                // Now is formatted and parsed back, so its date falls at midnight and its time
                // sits on the epoch day with seconds dropped, matching the order parts.
                val dateToBeCompared = dateFormatDate.format(cal.time)
                val timeToBeCompared = dateFormatTime.format(cal.time)

                var orderTiming : Date? = null
                if (serverDateTimeString != null && !serverDateTimeString.isEmpty()) {
                    if(serverDateTimeString.contains(" ")) {
                        val dateValue = serverDateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        val inputValue = dateValue.toTypedArray()
                        if (inputValue.size >= 2) {
                            orderDate =  dateFormatDate.parse(inputValue[0])
                            orderTiming = dateFormatTime.parse(inputValue[1])
                        }
                    }
                }
                val curDate = dateFormatDate.parse(dateToBeCompared)
                val curTiming = dateFormatTime.parse(timeToBeCompared)
                // Example: at 02:45PM on 03/07/24, an order "03/07/24 02:30PM" is earlier, so the
                // result is false; "03/08/24 09:00AM" stays true.
                if (orderDate != null && orderTiming != null && curDate != null && curTiming != null && (orderDate.before(curDate) || (orderDate == curDate && orderTiming.before(curTiming)))) {
                    status = false
                }
            }
            catch(ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                ex.printStackTrace()
            }
            return  status

        }

        /**
         * In order to propagate user's identity and deviceid along with each request, this method reads those values from
         * below source and set into header before posting.
         */
        fun addRequestHeadersForPostRequest(appContext: Context, requestToBePerformed: HttpPost, isLoginOrRegisterationToBePerformed: Boolean): HttpPost {

            // The request is changed in place and also returned. Logged-in users on requests other
            // than login or registration send their stored customer id, loyalty id and saved
            // token. Otherwise customer id and loyalty id are "0" and the default token set above
            // is sent. DeviceId is sent in both cases.
            var requestBeingRaised = requestToBePerformed
            var securityToken: String
            var customerId: String?
            val loyaltyId: String?
            val loginstatus: Boolean

            val sharedPreferenceOfDeviceUUId = SharedPreferenceData.DeviceUUID(appContext)
            val loginStatus = SharedPreferenceData.getlogstatus(appContext)
            // The login flag defaults to false, so a missing preference is treated as logged out.
            loginstatus = loginStatus.getBoolean("loginflag", false)
            customerId = "0"
            securityToken = "SECURITY_TOKEN_PLACEHOLDER"

            // Login and registration calls always go out with the anonymous values, even for a
            // logged-in user.
            if (!isLoginOrRegisterationToBePerformed && loginstatus) {
                val customerDetailPreference = SharedPreferenceData.getCustomerDetails(appContext)
                customerId = customerDetailPreference.getString("customerid", null)
                loyaltyId = customerDetailPreference.getString("loyltyid", null)
                securityToken = SharedPreferenceData.getSavedSecurityTokenForHeader(appContext)
            } else {
                BjsUtility.isGuestUser(appContext)
                loyaltyId = "0"
            }

            requestBeingRaised.setHeader("SecurityToken", securityToken)
            requestBeingRaised.setHeader("CustomerId", customerId)
            requestBeingRaised.setHeader("LoyaltyId", loyaltyId)
            // This header is set even during login/register operations.
            requestBeingRaised.setHeader("DeviceId", sharedPreferenceOfDeviceUUId)
            return requestBeingRaised
        }

        /**
         * In order to propagate user's identity and deviceid along with each request, this method reads those values from
         * below source and set into header before posting.
         */
        fun addRequestHeadersForGetRequest(appContext: Context, requestToBePerformed: HttpGet): HttpGet {

            // Same headers as the POST version, but only the login flag decides between the stored
            // identity and the anonymous values.
            var requestBeingRaised = requestToBePerformed
            var securityToken: String
            var customerId: String?
            val loyaltyId: String?
            val loginstatus: Boolean


            val sharedPreferenceOfDeviceUUId = SharedPreferenceData.DeviceUUID(appContext)
            val loginStatus = SharedPreferenceData.getlogstatus(appContext)
            loginstatus = loginStatus.getBoolean("loginflag", false)
            customerId = "0"
            securityToken = "SECURITY_TOKEN_PLACEHOLDER"

            if (loginstatus) {
                val customerDetailPreference = SharedPreferenceData.getCustomerDetails(appContext)
                customerId = customerDetailPreference.getString("customerid", null)
                loyaltyId = customerDetailPreference.getString("loyltyid", null)
                securityToken = SharedPreferenceData.getSavedSecurityTokenForHeader(appContext)
            } else {
                BjsUtility.isGuestUser(appContext)
                loyaltyId = "0"
            }

            requestBeingRaised.setHeader("SecurityToken", securityToken)
            requestBeingRaised.setHeader("CustomerId", customerId)
            requestBeingRaised.setHeader("LoyaltyId", loyaltyId)
            requestBeingRaised.setHeader("DeviceId", sharedPreferenceOfDeviceUUId)
            return requestBeingRaised
        }


        /**
         * Saves the security token received in the response headers.
         */
        private fun saveSecurityTokenReceived(appContext: Context, responseHeadersRead: Array<Header>) {

            // Every header named SecurityToken, in any case, is saved in turn, so when there are
            // several the last one is kept.
            for (singleHeader in responseHeadersRead) {
                if (singleHeader.name.equals("SecurityToken", ignoreCase = true)) {
                    SharedPreferenceData.saveSecurityToken(appContext, singleHeader.value)
                }
            }
        }


        /**
         * Saves the security token from either Apache or OkHttp response headers.
         */
        @Throws(Exception::class)
        fun saveSecurityTokenByResolvingHeaders(context: Context?, header: Any?) {
            // An Array goes to the header-array path, and anything else is cast to OkHttp Headers,
            // so another type throws ClassCastException to the caller. A null context or header
            // does nothing.
            if (header == null || context == null) return
            if (header is Array<*>) saveSecurityTokenReceived(context, header as Array<Header>)
            else saveOKHTTPSecurityTokenReceived(context, header as Headers)
        }

        @Throws(Exception::class)
        fun saveOKHTTPSecurityTokenReceived(appContext: Context?, header: Headers?) {
            if (header != null && appContext != null) {
                // Headers.get matches the name ignoring case and returns the last value; when the
                // header is absent, null is passed to saveSecurityToken.
                SharedPreferenceData.saveSecurityToken(appContext, header["SecurityToken"])
            }
        }


        /**
         * Dialog appears when password reset process started along with informing the status of password reset.
         */
        fun navigateToPasswordChangedSuccessfully(appContext: Context, result: String, resultValue: Int) {
            // Shows the password reset result. resultValue 0 labels the button for continuing to
            // log in, and its listener then opens the authentication screens; any other value
            // shows a try-again label that only closes the dialog. The close icon is hidden and
            // the dialog cannot be cancelled, so the button is the only way out. Errors are
            // logged.
            try {
                // Each call replaces passwordSuccessDialog; the listener classes dismiss whatever
                // the field holds when they are clicked.
                passwordSuccessDialog = Dialog(appContext)
                passwordSuccessDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                passwordSuccessDialog!!.setContentView(R.layout.bjs_password_reset_dialog)
                passwordSuccessDialog!!.setCancelable(false)

                val title = passwordSuccessDialog!!.findViewById(R.id.info_title) as TextView
                val tf = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
                title.typeface = tf

                val close_imageView = passwordSuccessDialog!!.findViewById(R.id.close_imageView_grouporder) as ImageView
                close_imageView.visibility = View.GONE

                val dialogText = passwordSuccessDialog!!.findViewById(R.id.textDialog) as TextView
                val declineButton = passwordSuccessDialog!!.findViewById(R.id.declineButton) as Button

                if (resultValue == 0) {
                    declineButton.text = appContext.resources.getText(R.string.continue_to_log_in)
                } else {
                    declineButton.text = appContext.resources.getText(R.string.try_again)
                }

                val typeFace = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
                val tf_comfirm = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")
                dialogText.typeface = typeFace
                declineButton.typeface = tf_comfirm
                dialogText.setTextSize(20.0f)
                dialogText.text = result
                passwordSuccessDialog!!.show()

                val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val width: Double
                val height: Double
                val outMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                display.getMetrics(outMetrics)
                // 98% of the width less 50 px and 85% of the height less 10 px; a 1080 x 1920
                // screen gives 1008 x 1622.
                width = outMetrics.widthPixels * 0.98 - 50
                height = outMetrics.heightPixels * 0.85 - 10
                val win = passwordSuccessDialog!!.window

                win!!.setLayout(width.toInt(), height.toInt())
                win.setGravity(Gravity.CENTER_VERTICAL)
                win.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

                close_imageView.setOnClickListener(NavigateToPasswordChangedSuccessfully1())
                declineButton.setOnClickListener(NavigateToPasswordChangedSuccessfully2(resultValue, appContext))
            } catch (exceptionOccurred: Exception) {
                getLogger().log(Level.INFO, "Unexpected Exception in processing!",exceptionOccurred)
            }

        }


        /**
         * Requests a new authentication token, with this object receiving the result.
         */
        fun navigateToLoginScreenOnSecurityExceptionOccurrence(appContext: Context?) {
            // Starts GetAuthenticationToken with this object as the listener; appContext must not
            // be null. If the task reports back through onGetAuthTokenListener, nothing happens,
            // because that body is empty.
            val gtai = this
            val async = GetAuthenticationToken(appContext!!, false, gtai, false)
            async.execute()
        }

        /**
         * Displays a popup with the given payment message.
         */
        fun displayPaymentSaveInfoPopUp(appContext: Context?, paymentMessage: String) {

            // One payment popup at a time: a showing one makes the call return, and a null context
            // shows nothing.
            if (payment_pop_dialog != null && payment_pop_dialog!!.isShowing)
                return

            if (appContext == null)
                return

            payment_pop_dialog = Dialog(appContext)
            payment_pop_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Reuses the group order information layout, with its checkbox and its "do not show"
            // text hidden. Unlike the other dialogs here it can be cancelled with back.
            payment_pop_dialog!!.setContentView(R.layout.bjs_informationdialog_grouporder)
            payment_pop_dialog!!.setCancelable(true)

            val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val width: Double
            val height: Double
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
            width = outMetrics.widthPixels * 0.98 - 50
            // Sized like the password dialog: 98% of the width less 50 px by 85% of the height
            // less 10 px.
            height = outMetrics.heightPixels * 0.85 - 10
            val win = payment_pop_dialog!!.window

            win!!.setLayout(width.toInt(), height.toInt())
            win.setGravity(Gravity.CENTER_VERTICAL)
            win.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

            val declineButton = payment_pop_dialog!!.findViewById(R.id.declineButton) as Button
            val do_not_show = payment_pop_dialog!!.findViewById(R.id.do_not_show) as TextView
            do_not_show.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
            do_not_show.visibility = View.GONE

            val title = payment_pop_dialog!!.findViewById(R.id.info_title) as TextView
            title.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")

            val close_imageView = payment_pop_dialog!!.findViewById(R.id.close_imageView_grouporder) as ImageView
            val dialogMessageTextView = payment_pop_dialog!!.findViewById(R.id.textDialog) as TextView
            val infoPopUpCheckBox = payment_pop_dialog!!.findViewById(R.id.infoPopUpCheckBox) as CheckBox

            dialogMessageTextView.text = paymentMessage
            dialogMessageTextView.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
            declineButton.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")
            infoPopUpCheckBox.visibility = View.GONE
            declineButton.setOnClickListener(DisplayPaymentSaveInfoPopUp1())
            close_imageView.setOnClickListener(DisplayPaymentSaveInfoPopUp2())
            payment_pop_dialog!!.show()
        }


        /**
         * Shows the network problem dialog, at most one at a time. On one of the two named
         * restaurant Wi-Fi networks the message is the latest-connection text and the OK button
         * leads to Wi-Fi settings. Otherwise the OK button is hidden and the text says either that
         * service is interrupted (a network is up) or that there is no network. The close icon
         * finishes the activity. Exceptions are swallowed without logging.
         */
        fun displayNetworkAccessibleDialog(appContext: Context?) {

            try {

                if (networkUavailabilityDialog != null && networkUavailabilityDialog!!.isShowing) {
                    return
                }

                if (appContext != null) {
                    networkUavailabilityDialog = Dialog(appContext)

                    networkUavailabilityDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    networkUavailabilityDialog!!.setContentView(R.layout.network_connection_custom)
                    networkUavailabilityDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    val txt_nonetwork = networkUavailabilityDialog!!.findViewById(R.id.txt_nonetwork) as TextView
                    val txt_network_description = networkUavailabilityDialog!!.findViewById(R.id.txt_network_description) as TextView
                    val btu_ok = networkUavailabilityDialog!!.findViewById(R.id.btu_ok) as Button
                    val img_close = networkUavailabilityDialog!!.findViewById(R.id.img_close) as ImageView

                    txt_nonetwork.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")
                    txt_network_description.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
                    btu_ok.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
                    // The message depends on the restaurant Wi-Fi and on whether any network is available.
                    if (isConnectedToBJSWifi(appContext)) {
                        txt_network_description.text = appContext.getString(R.string.network_connection_latest)
                        btu_ok.setOnClickListener(DisplayNetworkAccessibleDialog1(appContext))
                    } else {
                        if (isNetworkAviable(appContext)) {
                            txt_nonetwork.text = appContext.getString(R.string.text_error)
                            txt_network_description.text = appContext.getString(R.string.service_interrupted)
                        } else {
                            txt_network_description.text = appContext.getString(R.string.home_network_connection)
                        }
                        txt_network_description.setPadding(15, 15, 15, 50)
                        btu_ok.visibility = View.GONE
                    }

                    img_close.setOnClickListener(DisplayNetworkAccessibleDialog2(appContext))
                    // The dialog is only shown for an Activity that is not finishing; any other
                    // context builds it without showing it.
                    if (appContext is Activity && !appContext.isFinishing)
                        networkUavailabilityDialog!!.show()

                }
            } catch (e: Exception) {
            }

        }

        private fun isConnectedToBJSWifi(appContext: Context): Boolean {
            val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = wifiManager.connectionInfo
            // The SSID arrives wrapped in quotes, which are stripped before it is compared,
            // ignoring case, with the two fixed network names.
            if (info != null && !TextUtils.isEmpty(info.ssid)) {
                val ssidName = info.ssid.replace("\"".toRegex(), "")
                if (ssidName.equals("Example Mobile Wi-Fi", ignoreCase = true) || ssidName.equals("Example Guest WiFi", ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        fun isLocationEnabled(context: Context): Boolean {
            // On KitKat and later, location counts as on when the GPS provider is enabled or the
            // location mode is anything but off. A missing mode setting leaves 0, which equals
            // LOCATION_MODE_OFF, so then only GPS counts. Older versions check that the
            // allowed-providers list names GPS. Errors give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    var locationMode = 0
                    try {
                        locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                    } catch (e: Settings.SettingNotFoundException) {
                        getLogger().log(Level.INFO, "Unexpected Exception in processing!",e)
                    }
                    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationMode != Settings.Secure.LOCATION_MODE_OFF
                } catch (e: Exception) {
                    getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
                    return false
                }

            } else {
                val locationProviders: String
                try {
                    locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
                    return if (TextUtils.isEmpty(locationProviders)) {
                        false
                    } else locationProviders.contains(LocationManager.GPS_PROVIDER)
                } catch (e: Exception) {
                    getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
                    return false
                }

            }
        }

        fun increaseListViewHeightBasedOnChildren(activity: Activity?, listView: ListView,
                                                  rewardAddAdapter: RewardPointAddAdapter?): ListView? {
            // Without an adapter nothing is changed and null is returned.
            if (rewardAddAdapter == null) return null

            var totalHeight = 0
            // Fixed row height by display size: 100 px at 5.75 or more, 55 px at 4.59 or less, and
            // 80 px otherwise. It is used only when there are two items or fewer, and activity
            // must not be null.
            var height = 80
            if (Utility.getDisplaySize(activity!!).toDouble() >= 5.75) {
                height = 100
            } else if (Utility.getDisplaySize(activity).toDouble() <= 4.59) {
                height = 55
            }

            // With more than two items the list is sized to the measured height of the first two
            // rows, so the rest scroll; dividers are still counted for every item.
            if (rewardAddAdapter.getCount() > 2) {
                for (i in 0..1) {
                    val listItem = rewardAddAdapter.getView(i, null, listView)!!
                    listItem.measure(0, 0)
                    totalHeight += listItem.measuredHeight
                }
            } else {
                val items = rewardAddAdapter.getCount()
                for (i in 0 until items) {
                    val listItem = rewardAddAdapter.getView(i, null, listView)!!
                    listItem.measure(0, 0)
                    // With two items or fewer, each row adds the fixed height rather than its
                    // measured height.
                    totalHeight += height
                }
            }

            val par = listView.layoutParams
            // Example: two items on a 5.0 display with a 1 px divider give 80 * 2 + 1 = 161 px.
            // The trailing * 1 leaves the value unchanged.
            par.height = (totalHeight + listView.dividerHeight * maxOf(0, rewardAddAdapter.count - 1)) * 1
            listView.layoutParams = par
            listView.requestLayout()
            return listView
        }

        fun increaseListViewHeightCustomBasedOnChildrenMenu(expandableListView: ExpandableListView,
                                                            adapter: BjsCustomisationFragment.ExpandableListAdapter?) {
            // Without an adapter nothing changes.
            if (adapter == null) return

            // The height is the padding, plus every group header, plus the children of expanded
            // groups only, plus one divider between each pair of groups.
            var totalHeight = expandableListView.getPaddingTop() + expandableListView.getPaddingBottom()

            for (i in 0 until adapter.groupCount) {
                val groupItem = adapter.getGroupView(i, false, null, expandableListView)
                groupItem.measure(0, 0)
                totalHeight += groupItem.measuredHeight

                if (expandableListView.isGroupExpanded(i)) {
                    val items = adapter.getChildrenCount(i)
                    for (j in 0 until items) {
                        val listItem = adapter.getChildView(i, j, false, null, expandableListView)!!

                        // Each child gets layout params and is then measured with an unspecified
                        // width and height, so it reports its natural height.
                        listItem.layoutParams = SlidingUpPanelLayout.LayoutParams((0), (0))
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED))

                        totalHeight += listItem.measuredHeight
                    }
                }
            }
            var par = expandableListView.layoutParams

            // With no groups the divider term is negative; the check below then replaces any total
            // under 10 px.
            var adjustment = totalHeight + expandableListView.dividerHeight * (adapter.groupCount - 1)

            if (adjustment < 10) {
                // A total under 10 px, such as the one from an empty adapter, is replaced with a
                // fixed 100 px.
                adjustment = 100
            }

            par.height = adjustment
            expandableListView.layoutParams = par

            expandableListView.requestLayout()
        }


        /**
         * Works like increaseListViewHeightCustomBasedOnChildrenMenu, except when isExpanded is
         * true. Children are then not counted, expanded groups are scrolled to, and the height is
         * fixed at a sixth of the real screen height, e.g. 1920 / 6 = 320 px. activity supplies
         * that screen height.
         */
        fun increaseListViewHeightBasedOnChildrenMenu(expandableListView: ExpandableListView, adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter?, isExpanded: Boolean, activity: Activity) {
            if (adapter == null) return

            var totalHeight = expandableListView.getPaddingTop() + expandableListView.getPaddingBottom()

            for (i in 0 until adapter.groupCount) {
                val groupItem = adapter.getGroupView(i, false, null, expandableListView)
                groupItem.measure(0, 0)
                totalHeight += groupItem.measuredHeight

                if (expandableListView.isGroupExpanded(i) && !isExpanded) {
                    val items = adapter.getChildrenCount(i)
                    for (j in 0 until items) {
                        val listItem = adapter.getChildView(i, j, false, null, expandableListView)!!

                        listItem.layoutParams = SlidingUpPanelLayout.LayoutParams((0), (0))
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED))

                        totalHeight += listItem.measuredHeight
                    }
                } else if (expandableListView.isGroupExpanded(i) && isExpanded) {
                    // setSelection runs for each expanded group in order, so the last expanded
                    // group ends up selected.
                    expandableListView.setSelection(i)
                }
            }

            val par = expandableListView.layoutParams

            var adjustment = totalHeight + expandableListView.dividerHeight * (adapter.groupCount - 1)

            if (isExpanded) {
                adjustment = getRealScreenHeight(activity) / 6
            } else if (adjustment < 10) {
                adjustment = 100
            }

            par.height = adjustment

            expandableListView.layoutParams = par

            expandableListView.requestLayout()
        }


        /**
         * Plain http on port 80, https on 443 through StrictSslSocketFactory. Connect and read
         * timeouts are both 5000 ms. The thread-safe manager lets one client serve several
         * threads.
         */
        fun initialise(): DefaultHttpClient {
            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))

            registry.register(Scheme("https", StrictSslSocketFactory(), 443))

            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params, 5000)
            HttpConnectionParams.setSoTimeout(params, 5000)
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(params,
                    registry), params)
            // Every client from these three builders gets the same request and response
            // interceptors, so header handling is the same whichever builder is used.
            httpClient.addRequestInterceptor(RequestHeaderInterceptor())
            httpClient.addResponseInterceptor(ResponseHeaderInterceptor())

            return httpClient
        }
        fun initialise(timeout : Int): DefaultHttpClient {
            var timeoutt = timeout
            // A timeout of zero or less becomes 5000 ms; any other value, e.g. 15000, is used as
            // given for both connect and read.
            if(timeoutt <=0 ) {
                timeoutt = 5000
            }

            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))

            registry.register(Scheme("https", StrictSslSocketFactory(), 443))

            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params,
                timeoutt)
            HttpConnectionParams.setSoTimeout(params,
                timeoutt)
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(params,
                registry), params)
            httpClient.addRequestInterceptor(RequestHeaderInterceptor())
            httpClient.addResponseInterceptor(ResponseHeaderInterceptor())

            return httpClient
        }

        fun initialise(httpParameters: HttpParams): DefaultHttpClient {
            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))
            registry.register(Scheme("https", StrictSslSocketFactory(), 443))

            Log.d("bjsUtility: ", "httpParameters: " + httpParameters)
            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params, 5000)
            HttpConnectionParams.setSoTimeout(params, 5000)
            // The caller's parameters configure both the connection manager and the client.
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(httpParameters,
                    registry), httpParameters)
            httpClient.addRequestInterceptor(RequestHeaderInterceptor())
            httpClient.addResponseInterceptor(ResponseHeaderInterceptor())

            return httpClient
        }

        /**
         * Sets the list's height to the sum of every row's natural height plus dividers, with no
         * padding; the list must have an adapter. Each running total is logged with the row index
         * in the tag.
         */
        fun increaseListViewHeightBasedOnChildren(listView: ListView) {
            val adapter = listView.getAdapter()

            val items = adapter.count

            var totalHeight = 0

            for (i in 0 until items) {
                val listItem = adapter.getView(i, null, listView)
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED))

                totalHeight += listItem.measuredHeight
                Log.w("HEIGHT" + i, totalHeight.toString())
            }

            val par = listView.layoutParams
            // Example: three rows of 50 px and a 2 px divider give 150 + 4 = 154 px; an empty
            // adapter gives 0.
            par.height = totalHeight + listView.dividerHeight * maxOf(0, adapter.count - 1)

            listView.layoutParams = par
            listView.requestLayout()
        }

        /**
         * Sizes the applied-reward list to at most two rows. The row height comes from the first
         * visible child when there is one, otherwise from 35 dp through dpToPx. Example: five
         * rewards with 100 px rows give 200 px, one reward gives 100 px, and none gives 0. Errors
         * are logged, and the list is returned.
         */
        fun reduceAppliedRewardListHeight(listView: ListView,
                                          rewardAddAdapter: RewardPointAddAdapter?, itemList: List<RewardEntity>?): ListView? {

            if (rewardAddAdapter == null) return null

            try {
                val items = listView.getCount()

                var totalHeight = 0

                val currentListItemHeight: Int

                if (items > 0 && listView.getChildAt(0) != null) {
                    val listItem = listView.getChildAt(0)
                    currentListItemHeight = listItem.height
                } else {
                    // Before the first layout there are no children, so the fallback height is
                    // used.
                    currentListItemHeight = dpToPx(listView.context!!, 35)
                }

                val itemsSize = itemList?.size ?: 0

                if (itemsSize > 0) {
                    if (itemsSize > 2) {
                        totalHeight = currentListItemHeight * 2
                    } else {
                        for (i in 0 until itemsSize) {
                            totalHeight += currentListItemHeight
                        }
                    }
                }

                val par = listView.layoutParams
                par.height = totalHeight

                listView.layoutParams = par
                listView.requestLayout()
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return listView


        }

        /**
         * The height is based on a third of the list's current measured height: one item gives 160
         * px, three items give 4 * (third + 2 * divider) + 160, and any other count gives third +
         * 160. Example: a measured 300 px, a 2 px divider and three items give 4 * (100 + 4) + 160
         * = 576 px. Without an adapter null is returned.
         */
        fun reduceListViewHeightBasedOnChildren(listView: ListView,
                                                rewardAddAdapter: RewardCouponAdapter?): ListView? {
            if (rewardAddAdapter == null) return null

            val totalHeight = listView.measuredHeight / 3

            var adds = totalHeight

            val items = rewardAddAdapter.count

            when (items) {

                1 -> adds = 0

                3 -> adds = 4 * (totalHeight + listView.dividerHeight * (rewardAddAdapter.count - 1))

                else -> {
                }

            }

            val par = listView.layoutParams
            par.height = adds + 160

            listView.layoutParams = par
            listView.requestLayout()
            return listView
        }


        /**
         * Shows a message in the shared commonDialog on currentContext, falling back to the
         * application context. Empty messages do nothing. A message containing "valid time" is
         * dropped while any commonDialog is showing; other messages dismiss it and take its place.
         */
        fun showAlert(msg: String?) {
            try {
                if (TextUtils.isEmpty(msg)) return
                if (currentContext == null)
                    currentContext = BjsApplication.getContext()

                // This delivery-slot message is dropped while any commonDialog is showing.
                if (!TextUtils.isEmpty(msg) && msg.equals("Delivery slot not available for selected date. Please select different date.")) {
                    if (commonDialog != null) {
                        if (commonDialog!!.isShowing) {
                            return
                        }
                    }
                }
                if (commonDialog != null && commonDialog!!.isShowing) {
                    if (!TextUtils.isEmpty(msg) && msg!!.contains("valid time")) {
                        return
                    } else {
                        commonDialog!!.dismiss()
                    }
                }
                if (currentContext == null || TextUtils.isEmpty(msg)) {
                    return
                }
                // The period is added only to the logged copy; the dialog shows msg as given.
                if (!TextUtils.isEmpty(msg) && !(msg!!).endsWith(".")) {
                    val dialogMessage = msg + "."
                    Log.d("BJsUtility: ", "msg: " + dialogMessage)
                }

                commonDialog = Dialog(currentContext!!)
                commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                commonDialog!!.setContentView(R.layout.common_alert_popup)

                val messageTextView = commonDialog!!.findViewById(R.id.common_message) as TextView

                val title = commonDialog!!.findViewById(R.id.info_title) as TextView

                title.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")

                messageTextView.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")

                val eightDottedLeft = commonDialog!!.findViewById(R.id.imageView2) as ImageView

                val eightDottedRight = commonDialog!!.findViewById(R.id.imageView3) as ImageView

                // Some fixed messages are centred, and the invalid-coupon one also gets the
                // eight-dot images.
                if (!TextUtils.isEmpty(msg) && msg!!.equals("Not a valid coupon", ignoreCase = true)) {

                    eightDottedLeft.setImageResource(R.drawable.eight_dotted_image)
                    eightDottedRight.setImageResource(R.drawable.eight_dotted_image)
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.equals("Please Select Address", ignoreCase = true)) {
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.equals("Please enter the valid Credit Card Number", ignoreCase = true)) {
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.contains("closure") || msg!!.contains("holiday")) {
                    messageTextView.text = msg
                    title.text = currentContext!!.resources.getText(R.string.alert)
                    messageTextView.gravity = Gravity.CENTER
                } else {
                    messageTextView.text = msg
                }
                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                commonDialog!!.show()
                // Not cancelable, so back does not close it; the OK button and the close icon
                // dismiss whatever commonDialog holds when clicked.
                commonDialog!!.setCancelable(false)
                val dialogButton = commonDialog!!.findViewById(R.id.ok_btn) as Button

                val closeImageView = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView
                dialogButton.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")

                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener { commonDialog?.dismiss() }


                closeImageView.setOnClickListener { commonDialog?.dismiss() }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }

        /**
         * Shared by both showAlert versions, noTimeAvailableForTodayPopup,
         * showAlertWithNoJustifiedText and the four-argument showAlertWithTitle, so a newer alert
         * from any of them replaces an older one.
         */
        var commonDialog: Dialog? = null

        /**
         * Same rules as showAlert(msg), but the OK and close listeners receive
         * bjsMainMenuListener, which may be null.
         */
        fun showAlert(msg: String?, bjsMainMenuListener: BjsMainMenuFragment?) {


            try {

                if (TextUtils.isEmpty(msg))
                    return

                if (currentContext == null)   {
                    currentContext = BjsApplication.getContext()

                }

                // The delivery-slot message is dropped while a commonDialog is showing; this check
                // uses an exact, case-sensitive match.
                if (!TextUtils.isEmpty(msg) &&msg.equals("Delivery slot not available for selected date. Please select different date.",false) && null != commonDialog && commonDialog!!.isShowing)
                    return

                if (null != commonDialog && commonDialog!!.isShowing) {


                    if (!TextUtils.isEmpty(msg) && msg!!.contains("valid time"))
                        return
                    else
                        commonDialog!!.dismiss()
                }

                if (currentContext == null)
                    return

                if (TextUtils.isEmpty(msg))
                    return

                if (!TextUtils.isEmpty(msg) && !msg!!.endsWith("."))
                    run {
                        // This msg shadows the parameter and is only logged; the dialog text gets
                        // no added period.
                        val msg = "$msg."
                        Log.d("BJsUtility: ", "msg: $msg")
                    }


                commonDialog = Dialog(currentContext!!)
                commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                commonDialog!!.setContentView(R.layout.common_alert_popup)
                val msgTextView = commonDialog!!.findViewById<View>(R.id.common_message) as TextView
                val infoTittle = commonDialog!!.findViewById<View>(R.id.info_title) as TextView
                infoTittle?.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                msgTextView?.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
                val imageView2 = commonDialog!!.findViewById<View>(R.id.imageView2) as ImageView
                val imageView3 = commonDialog!!.findViewById<View>(R.id.imageView3) as ImageView

                // The coupon message gets the dotted images and centred text; the chain below sets
                // the text again without changing that gravity.
                if (!TextUtils.isEmpty(msg) && msg.equals("Not a valid coupon",true)) {


                    imageView2.setImageResource(R.drawable.eight_dotted_image)
                    imageView3.setImageResource(R.drawable.eight_dotted_image)
                    msgTextView?.text = msg
                    msgTextView?.gravity = Gravity.CENTER


                } else {
                    msgTextView?.text = msg
                }

                if (!TextUtils.isEmpty(msg) && msg.equals("Please Select Address",true)) {


                    msgTextView?.text = msg
                    msgTextView?.gravity = Gravity.CENTER


                } else if (!TextUtils.isEmpty(msg) && msg.equals("Please enter the valid Credit Card Number",true)) {

                    msgTextView?.text = msg
                    msgTextView?.gravity = Gravity.CENTER

                } else if (!TextUtils.isEmpty(msg) && msg!!.contains("closure") || msg!!.contains("holiday")) {

                    // Closure and holiday notices get the alert title
                    msgTextView?.text = msg
                    // As in showAlert(msg), any message containing "holiday", or one containing
                    // "closure", gets the alert title.
                    infoTittle?.text = currentContext!!.resources.getText(R.string.alert)
                    msgTextView?.gravity = Gravity.CENTER

                } else {
                    msgTextView?.text = msg
                }

                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                commonDialog!!.show()
                commonDialog!!.setCancelable(false)
                val okBtn = commonDialog!!.findViewById<View>(R.id.ok_btn) as Button
                val closeImageView = commonDialog!!.findViewById<View>(R.id.close_imageView_without_title) as ImageView

                okBtn?.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")
                // The listener objects wrap the fragment; what each click does is decided by
                // ShowAlertTrackingFirstListener and ShowAlertTrackingSecondListener.
                okBtn?.setOnClickListener(ShowAlertTrackingFirstListener(bjsMainMenuListener))
                closeImageView!!.setOnClickListener(ShowAlertTrackingSecondListener(bjsMainMenuListener))


            } catch (e: Exception) {
                getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)

            }

        }


        /**
         * Last sentence of the no-time popup text, set by that popup and read by customizedText.
         */
        var orClickText: String? = ""
        /**
         * Date and time passed to the latest noTimeAvailableForTodayPopup; a non-empty time there
         * is taken to mean a delivery slot is still open today.
         */
        var selectedDateString: String? = ""
        var selectedTimeString: String? = ""
        /**
         * Set by setOrderTypeInterface; the popup writes the delivery texts only when it is "1".
         */
        var deliveryAvailable: String? = ""

        // No time is available for today pop up
        fun noTimeAvailableForTodayPopup(context: Context, orderType: String, validDate: String, validTime: String, fromGroupOrder: Boolean) {

            // Builds the popup shown when the chosen order type has no time left today. Each order
            // type button is shown or hidden by its stored flag and labelled Today, Tomorrow, or
            // the first date after a full-day holiday. The texts, the holiday note and the final
            // paragraph depend on orderType, and the four button listeners all receive the same
            // suggested date. Any error is logged and can leave the popup unshown.
            try {
                // saving the chosen date and time
                selectedDateString = validDate
                selectedTimeString = validTime
                // Any showing commonDialog is closed first; this popup then becomes commonDialog.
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

                val siteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                val delivery = SharedPreferenceData.getDelivery(context).getString("delivery", "0")
                val curbside = SharedPreferenceData.getCurbside(context).getString("curbside", "0")
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")
                val togo = SharedPreferenceData.getTakeOut(context).getString("takeout", "0")
                var message: String? = null
                var sendValidDate: String? = null

                // delivery
                if (!TextUtils.isEmpty(delivery) && delivery == "0")
                    // Delivery is hidden when its flag is "0" or the popup is for a group order;
                    // an empty flag shows it.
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
                    // For curbside, take out and dine in, an empty flag shows the button and only
                    // "0" hides it.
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

                // With an empty orderType the buttons keep their layout text and get no listeners,
                // and the dialog is still shown below.
                if (!TextUtils.isEmpty(orderType)) {
                    // Instantiate Calendar.
                    val c = Calendar.getInstance()

                    // getting opening and closing time
                    val todayOpeningClosingTime = getOpeningClosingTime(BjsApplication.getInstance()!!, siteId!!, c.get(Calendar.DAY_OF_WEEK))
                    // Curbside hours are looked up for validDate, while dine-in and take-out use
                    // today's weekday.
                    val curbsideOpeningClosingTime = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.getInstance()!!, siteId, validDate)
                    // getOpeningClosingTime returns "open::close", so index 1 is today's closing
                    // time, which getClosingTimeWithRoundOff then adjusts for the order type's
                    // ahead time. An empty result makes the index throw; the outer catch then logs
                    // and shows nothing.
                    val todaysDineInClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(todayOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Dine In"), "Dine In")
                    val todaysTakeOutClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(todayOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Take Out"), "Take Out")
                    val todaysCurbsideClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(curbsideOpeningClosingTime.split("::").toTypedArray()[1], BjsDateTimeUtils.getMinAheadTimeForOderType("Curbside"), "Curbside")

                    // delivery values
                    val slotList = SharedPreferenceData.loadDeliveryTimeList(BjsApplication.getInstance()!!)

                    val cxt = context
                    val dbHelper = BjsDBOpenHelper(cxt, null)
                    // set when the suggested date is a day after a full day holiday
                    var holidayTomorrow = false
                    // sendValidDate and holidayTomorrow are written in turn by the dine-in,
                    // take-out, curbside and delivery blocks. The last block that writes them
                    // decides the date every button listener gets and whether the holiday texts
                    // appear.
                    if (!TextUtils.isEmpty(dineIn)) {
                        if (dineIn == "1") {
                            // Enough ahead time before today's closing keeps today; otherwise the
                            // next date after any full-day holidays is offered.
                            if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysDineInClosingTime, "Dine In")) {
                                sendValidDate = validDate
                                holidayTomorrow = false
                                dineInButtonMessage = "Change To"
                                dineInDay = "Today"
                            } else {
                                // checking for full day holiday
                                val fullDayHolidayList = dbHelper.getAllHoliday()
                                // The pair's first value selects the holiday case, and its second
                                // is the date that is shown and sent.
                                val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, getNextDayDateString())
                                val validHolidayDate = holidayDateTime.second
                                dineInDay = validHolidayDate
                                dineInButtonMessage = "Continue With"
                                if (holidayDateTime.first) {
                                    sendValidDate = validHolidayDate
                                    holidayTomorrow = true

                                    // A fresh instance checks tomorrow against the holidays; when
                                    // it reports 1, its alert text is kept for the holiday note.
                                    val holidayStatus = BjsUtility().comparingHoliday(context, getNextDayDateString())

                                    // getting holiday description
                                    if (holidayStatus == 1)
                                        message = mHoliday_Description
                                } else {
                                    // With no holiday, tomorrow's date is offered and the label
                                    // reads Tomorrow.
                                    sendValidDate = getNextDayDateString()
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
                            if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysTakeOutClosingTime, "Take Out")) {
                                sendValidDate = validDate
                                takeOutButtonMessage = "Change To"
                                takeOutDay = "Today"
                            } else {
                                // checking for full day holiday
                                val fullDayHolidayList = dbHelper.getAllHoliday()
                                val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, getNextDayDateString())
                                val validHolidayDate = holidayDateTime.second
                                takeOutDay = validHolidayDate
                                takeOutButtonMessage = "Continue With"
                                if (holidayDateTime.first) {
                                    sendValidDate = validHolidayDate
                                    holidayTomorrow = true
                                    val holidayStatus = BjsUtility().comparingHoliday(context, getNextDayDateString())

                                    // getting holiday description
                                    if (holidayStatus == 1) {
                                        message = mHoliday_Description
                                    }
                                } else {
                                    sendValidDate = getNextDayDateString()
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
                    // Curbside has no flag check here: its labels are computed whatever the
                    // curbside setting, and its date overwrites the ones set above.
                    if (BjsDateTimeUtils.havingEnoughAheadTimeForOrderType(validDate, todaysCurbsideClosingTime, "Curbside")) {
                        curbsideButtonMessage = "Change To"
                        curbsideDay = "Today"
                    } else {
                        // checking for full day holiday
                        val fullDayHolidayList = dbHelper.getAllHoliday()
                        val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, getNextDayDateString())
                        val validHolidayDate = holidayDateTime.second
                        curbsideDay = validHolidayDate
                        curbsideButtonMessage = "Continue With"
                        if (holidayDateTime.first) {
                            sendValidDate = validHolidayDate
                            holidayTomorrow = true
                            val holidayStatus = BjsUtility().comparingHoliday(context, getNextDayDateString())

                            // getting holiday description
                            if (holidayStatus == 1) {
                                message = mHoliday_Description
                            }
                        } else {
                            sendValidDate = getNextDayDateString()
                            curbsideDay = "Tomorrow"
                            holidayTomorrow = false
                        }
                    }

                    // hiding the delivery option for group order
                    if (!fromGroupOrder)
                        // Group orders skip the delivery slot logic and keep the Today labels,
                        // though the delivery button stays hidden.
                        try {
                            // An empty slot list means no delivery today, so tomorrow is offered.
                            if (!slotList.isEmpty() && slotList.size > 0) {

                                // a selected time means a slot is available for today
                                if (selectedTimeString!!.length > 0) {
                                    delivertyButtonMessage = "Change To"
                                    deliveryDay = "Today"
                                } else {
                                    // checking for full day holiday
                                    val fullDayHolidayList = dbHelper.getAllHoliday()
                                    val holidayDateTime = BjsHolidayTimeUtil.getPostFullDayHolidayDate(fullDayHolidayList, siteId, getNextDayDateString())
                                    val validHolidayDate = holidayDateTime.second
                                    deliveryDay = validHolidayDate
                                    // delivery logic
                                    if (holidayDateTime.first) {
                                        sendValidDate = validHolidayDate
                                        holidayTomorrow = true

                                        val holidayStatus = BjsUtility().comparingHoliday(context, getNextDayDateString())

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
                                            sendValidDate = getNextDayDateString()
                                            deliveryDay = "Tomorrow"
                                            delivertyButtonMessage = "Continue With"
                                        }
                                        holidayTomorrow = false
                                    }
                                }
                            } else {
                                sendValidDate = getNextDayDateString()
                                deliveryDay = "Tomorrow"
                                delivertyButtonMessage = "Continue With"
                                holidayTomorrow = false
                            }
                        } catch (e: Exception) {
                            // Any failure while checking slots falls back to tomorrow.
                            sendValidDate = getNextDayDateString()
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                            Log.d("BJsUtility: ", "sendValidDate: " + sendValidDate)
                            deliveryDay = "Tomorrow"
                            delivertyButtonMessage = "Continue With"
                            holidayTomorrow = false
                        }
                    else {
                        delivertyButtonMessage = "Change To"
                        deliveryDay = "Today"
                    }

                    // Only the branch for the current order type runs, and only when that type is
                    // enabled. Its button gets the Change To or Continue With label, while the
                    // other buttons read Change To with their own day.
                    if ((orderType == "Dine In" || orderType == "DineIn") && !TextUtils.isEmpty(dineIn) && dineIn == "1") {
                        changeDineInButton.text = dineInButtonMessage + " Dine In " + "(" + dineInDay + ")"
                        changeTakOutButton.text = "Change To Take Out" + " (" + takeOutDay + ")"
                        changeCurbsideButton.text = "Change To Curbside" + " (" + curbsideDay + ")"
                        changeDeliveryButton.text = "Change To Delivery" + " (" + deliveryDay + ")"

                        // The message text is read through the given context.
                        timeNotAvailableForTodayMessage.text = String.format(context.resources.getString(R.string.time_not_available_for_today_message), "Dine In", "today")
                        // With a holiday ahead, the holiday wording is used; when alert text was
                        // found, the note names tomorrow's date and the alert.
                        if (holidayTomorrow) {
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Dine In", dineInDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Dine In", dineInDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                holidayDescription.text = "The restaurant is closed on " + getNextDayDateString() + " " + message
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
                                holidayDescription.text = "The restaurant is closed on " + getNextDayDateString() + " " + message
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
                                holidayDescription.text = "The restaurant is closed on " + getNextDayDateString() + " " + message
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

                        // This branch reads the first message from currentContext rather than the
                        // context argument, so currentContext must be set.
                        timeNotAvailableForTodayMessage.text = String.format(currentContext!!.resources.getString(R.string.time_not_available_for_today_message), "Delivery", "today")
                        if (holidayTomorrow) {
                            orderTypeChangedMessageForTomorrow.text = String.format(context.resources.getString(R.string.order_type_changed_message_for_tomorrow_holiday), "Delivery", deliveryDay)

                            orClickText = String.format(context.resources.getString(R.string.or_click_text), "Delivery", deliveryDay)

                            if (!TextUtils.isEmpty(message)) {
                                holidayDescription.visibility = View.VISIBLE
                                holidayDescription.text = "The restaurant is closed on " + getNextDayDateString() + " " + message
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
                        // Disabled order types get empty button text, which also keeps "Today" out
                        // of the checks in dynamicTextChangeBasedOnButtonText.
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
                    // Runs after all labels are final, because it chooses the paragraph from the
                    // button texts; each of the four listeners then gets its own holder with the
                    // final sendValidDate.
                    dynamicTextChangeBasedOnButtonText(context, changeDineInButton, changeTakOutButton, changeCurbsideButton, changeDeliveryButton, fromGroupOrder)

                    // change to dine in click listener
                    changeDineInButton.setOnClickListener(NoTimeDineInListener(changeDineInButton, Ref.ObjectRef<String?>().apply { element = sendValidDate }))

                    // change to take out click listener
                    changeTakOutButton.setOnClickListener(NoTimeTakeOutListener(changeTakOutButton, Ref.ObjectRef<String?>().apply { element = sendValidDate }))

                    // change to curbside click listener
                    changeCurbsideButton.setOnClickListener(NoTimeCurbsideListener(changeCurbsideButton, Ref.ObjectRef<String?>().apply { element = sendValidDate }))

                    // change to delivery click listener
                    changeDeliveryButton.setOnClickListener(NoTimeDeliveryListener(changeDeliveryButton, Ref.ObjectRef<String?>().apply { element = sendValidDate }))

                }
                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // transparent dialog background
                commonDialog!!.show() //Showing the Dialog Popup

                // A failure while attaching the close listener is logged, and the dialog already
                // showing stays up.
                try {
                    // cancel_imageView click

                    cancel_imageView.setOnClickListener(NoTimeAvailableForTodayPopupClickListener(changeDineInButton, Ref.ObjectRef<String>().apply { element = sendValidDate }, changeTakOutButton, changeCurbsideButton, changeDeliveryButton))

                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }

            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }



        /**
         * Chooses which order types are available today by whether each button's text contains
         * "Today", then formats the paragraph and the note below the buttons and calls
         * customizedText. Priority: dine in, take out and curbside together; then the triples with
         * delivery; then pairs; then single types. Delivery is left out for group orders. If
         * nothing matches, orderTypeChangedMessageForToday is left as it was.
         */
        @SuppressLint("SetTextI18n")
        private fun dynamicTextChangeBasedOnButtonText(
            applicationContext: Context,
            changeDineInButton: Button,
            changeTakOutButton: Button,
            changeCurbsideButton: Button,
            changeDeliveryButton: Button,
            isGroupOrderAddToCart: Boolean
        ) {
            // The stored flags are read again here; a combination is used only when every type in
            // it is enabled.
            val dineIn = SharedPreferenceData.getDineIn(applicationContext).getString("dinein", "0")
            val takeOut = SharedPreferenceData.getTakeOut(applicationContext).getString("takeout", "0")
            val curbside = SharedPreferenceData.getTakeOut(applicationContext).getString("curbside", "0")
            SharedPreferenceData.getTakeOut(applicationContext).getString("delivery", "0")
            // Example: dine in and curbside read Today, take out reads Tomorrow, and delivery is
            // empty. No triple matches and the dine-in/take-out pair fails, so the
            // dine-in/curbside pair is used when both flags are "1".
            if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString()
                    .contains("Today") && changeCurbsideButton.text.toString().contains("Today")){
                if(dineIn == "1" && curbside == "1" && takeOut == "1"){
                    thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Take Out","Curbside")
                    buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Take Out","Curbside")
                    customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    return
                }
            }

            // These checks read no flags, but a disabled type's button text is empty, so it cannot
            // contain Today.
            if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString()
                    .contains("Today") && changeDeliveryButton.text.toString()
                    .contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Take Out","Delivery")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Take Out","Delivery")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else if(changeDineInButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Delivery","Curbside")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Delivery","Curbside")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else if(changeTakOutButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Take Out","Delivery","Curbside")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Take Out","Delivery","Curbside")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else {
                if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString().contains("Today")) {
                    if(dineIn == "1" && takeOut == "1"){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Take Out")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Take Out")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        return
                    }
                }
                if (changeDineInButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today")) {
                    if(dineIn == "1" && curbside == "1"){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Curbside")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Curbside")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        return
                    }
                }

                if (changeDineInButton.text.toString().contains("Today") && changeDeliveryButton.text.toString()
                        .contains("Today")  && !isGroupOrderAddToCart)
                {
                    thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Delivery")
                    buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Delivery")
                    customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                }
                else {
                    if(changeTakOutButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today")){
                        if(curbside == "1" && takeOut == "1"){
                            thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Take Out","Curbside")
                            buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Take Out","Curbside")
                            customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                            return
                        }
                    }
                    if(changeTakOutButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Take Out","Delivery")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Take Out","Delivery")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    }
                    else if(changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Curbside","Delivery")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Curbside","Delivery")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    }
                    else  {
                        if (changeDineInButton.text.toString().contains("Today")) {
                            if(dineIn == "1") {
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Dine In")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Dine In")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        if (changeTakOutButton.text.toString().contains("Today")) {
                            if(takeOut == "1"){
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Take Out")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Take Out")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        if (changeCurbsideButton.text.toString().contains("Today")) {
                            if(curbside == "1") {
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Curbside")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Curbside")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        if (changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart) {
                            thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Delivery")
                            buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Delivery")
                            customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        }
                    }
                }
            }
        }


        /**
         * Shared by showCustomizeAlertDialog, showCustomizeDialog and the two-argument
         * showAlertWithTitle, so each replaces a dialog that another left showing.
         */
        var common_Dialog_withTitle: Dialog? = null



        /**
         * Sets the message view to three styled parts: thirdParaText in red with the medium font,
         * then buttonBelowText and orClickText in black with the book font. All three strings must
         * be non-null, or the call throws to the caller.
         */
        private fun customizedText(context: Context, orderTypeChangedMessageForToday: TextView) {

            spannable = SpannableString(thirdParaText)
            // setText then append: the first part replaces the earlier text, and the other two are
            // added after it.
            spannable!!.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, spannable!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable!!.setSpan(CustomTypefaceSpan("", Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")), 0, thirdParaText!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            orderTypeChangedMessageForToday.text = spannable


            span2 = SpannableString(buttonBelowText)
            span2!!.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, span2!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span2!!.setSpan(CustomTypefaceSpan("", Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")), 0, buttonBelowText!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            orderTypeChangedMessageForToday.append(span2)

            span3 = SpannableString(orClickText)
            span3!!.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, span3!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span3!!.setSpan(CustomTypefaceSpan("", Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")), 0, orClickText!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            orderTypeChangedMessageForToday.append(span3)


        }


        /**
         * Shows the shared alert dialog with the given message,
         * replacing any alert that is already showing.
         *
         * @param msg - Contains the message to show
         */
        fun showAlertWithNoJustifiedText(msg: String) {
            // Shows msg in the shared commonDialog with the non-justified layout; an empty message
            // does nothing. A showing commonDialog is dismissed before the context check, so with
            // no currentContext the old alert closes and nothing replaces it. The group-name
            // prompt and the payment-success message are centred.
            try {
                if (!TextUtils.isEmpty(msg)) {
                    if (commonDialog != null && commonDialog!!.isShowing) {
                        commonDialog!!.dismiss()
                    }



                    if (currentContext == null) {
                        return
                    }



                    if (!TextUtils.isEmpty(msg)) {

                        commonDialog = Dialog(currentContext!!)
                        commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                        commonDialog!!.setContentView(R.layout.common_alert_popup_no_justified_textview)

                        val common_message = commonDialog!!.findViewById(R.id.common_message) as TextView


                        val titleForView = commonDialog!!.findViewById(R.id.info_title) as TextView

                        titleForView.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                        common_message.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")

                        if (!TextUtils.isEmpty(msg) && msg.equals("Please enter a group name.", ignoreCase = true)) {
                            common_message.text = msg
                            common_message.gravity = Gravity.CENTER
                        } else {
                            common_message.setText(msg)
                        }
                        if (!TextUtils.isEmpty(msg) && msg.contains("Payment processed successfully")) {
                            common_message.text = msg
                            common_message.gravity = Gravity.CENTER
                        } else {
                            common_message.setText(msg)
                        }

                        commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        commonDialog!!.show()
                        commonDialog!!.setCancelable(false)

                        val cancel_btn = commonDialog!!.findViewById(R.id.ok_btn) as Button


                        val closeButton = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView


                        cancel_btn.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")


                        // OK and close dismiss whatever commonDialog holds at click time.
                        cancel_btn.setOnClickListener { commonDialog!!.dismiss() }

                        closeButton.setOnClickListener { commonDialog!!.dismiss() }


                    }


                } else {
                    return

                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        /**
         * Shows the shared dialog with a title and a message,
         * replacing any such dialog that is already showing.
         *
         * @param title   - Contains title of the view
         * @param message - Contains the message to show
         */

        fun showCustomizeAlertDialog(title: String, message: String) {
            // Any showing titled dialog is dismissed first, so an empty message closes it and
            // shows nothing new, and a null currentContext also leaves nothing showing. The dialog
            // cannot be cancelled; OK and close dismiss the dialog held by the field.
            try {
                if (common_Dialog_withTitle != null && common_Dialog_withTitle!!.isShowing) {
                    common_Dialog_withTitle!!.dismiss()
                }

                if (currentContext == null) {
                    return
                }


                if (!TextUtils.isEmpty(message)) {

                    common_Dialog_withTitle = Dialog(currentContext!!)
                    common_Dialog_withTitle!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                    common_Dialog_withTitle!!.setContentView(R.layout.alretpopup)

                    val titleForView = common_Dialog_withTitle!!.findViewById(R.id.info_title) as TextView

                    titleForView.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                    titleForView.text = title


                    val common_message = common_Dialog_withTitle!!.findViewById(R.id.common_message) as TextView
                    common_message.text = message


                    common_message.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")

                    val closeButton = common_Dialog_withTitle!!.findViewById(R.id.close_imageView_without_title) as ImageView


                    common_Dialog_withTitle!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    common_Dialog_withTitle!!.show()
                    common_Dialog_withTitle!!.setCancelable(false)

                    val cancel_btn = common_Dialog_withTitle!!.findViewById(R.id.ok_btn) as Button


                    cancel_btn.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")


                    cancel_btn.setOnClickListener {


                        common_Dialog_withTitle!!.dismiss()


                    }

                    closeButton.setOnClickListener { common_Dialog_withTitle!!.dismiss() }


                }


            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }


        /**
         * Shows the shared dialog with a title and a message; the dotted
         * images are shown only for the information and participant list messages.
         *
         * @param title   - Contains title of the view
         * @param message - Contains the message to show
         */

        fun showCustomizeDialog(title: String, message: String) {
            // Shows a titled dialog whenever currentContext is set, even for an empty message. The
            // dotted images appear only for the message "Information", with the layout's own
            // images, or for the participant-list-unavailable text, with the eleven-dot image;
            // both tests ignore case.
            try {
                if (common_Dialog_withTitle != null && common_Dialog_withTitle!!.isShowing) {
                    common_Dialog_withTitle!!.dismiss()
                }

                if (currentContext == null) {
                    return
                }


                common_Dialog_withTitle = Dialog(currentContext!!)
                common_Dialog_withTitle!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                common_Dialog_withTitle!!.setContentView(R.layout.common_alert_popup_with_title_yourorder)

                val titleForView = common_Dialog_withTitle!!.findViewById(R.id.info_title) as TextView
                val eleven_dotted = common_Dialog_withTitle!!.findViewById(R.id.imageView2) as ImageView
                val imageView3 = common_Dialog_withTitle!!.findViewById(R.id.imageView3) as ImageView
                if (message.equals("Information", ignoreCase = true)) {
                    eleven_dotted.visibility = View.VISIBLE
                    imageView3.visibility = View.VISIBLE
                } else if (message.equals(currentContext!!.resources.getString(R.string.participant_list_unavailable), ignoreCase = true)) {
                    eleven_dotted.visibility = View.VISIBLE
                    imageView3.visibility = View.VISIBLE
                    eleven_dotted.setImageResource(R.drawable.eleven_dotted)
                    imageView3.setImageResource(R.drawable.eleven_dotted)
                } else {
                    eleven_dotted.visibility = View.GONE
                    imageView3.visibility = View.GONE

                }




                titleForView.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                titleForView.text = title


                val common_message = common_Dialog_withTitle!!.findViewById(R.id.common_message) as TextView
                common_message.text = message


                common_message.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")

                val closeButton = common_Dialog_withTitle!!.findViewById(R.id.close_imageView_without_title) as ImageView


                common_Dialog_withTitle!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                common_Dialog_withTitle!!.show()
                common_Dialog_withTitle!!.setCancelable(false)

                val cancel_btn = common_Dialog_withTitle!!.findViewById(R.id.ok_btn) as Button


                cancel_btn.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")


                cancel_btn.setOnClickListener {


                    common_Dialog_withTitle!!.dismiss()


                }

                closeButton.setOnClickListener { common_Dialog_withTitle!!.dismiss() }


            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        /**
         * @param title this is the string which defines the title that exist in alert popup
         * @param message this is the string which defines the messages that included in alert popup
         * @description: Show Alert dialog if message is not empty
         */
        fun showAlertWithTitle(title: String, message: String) {
            // Unlike showCustomizeAlertDialog, an empty message returns before anything is
            // dismissed, so the current titled dialog stays.
            try {
                if (TextUtils.isEmpty(message))
                    return
                if (common_Dialog_withTitle != null) {
                    if (common_Dialog_withTitle!!.isShowing)
                        common_Dialog_withTitle!!.dismiss()
                }

                if (currentContext != null && !TextUtils.isEmpty(message)) {
                    common_Dialog_withTitle = Dialog(currentContext!!)
                    common_Dialog_withTitle!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    common_Dialog_withTitle!!.setContentView(R.layout.common_alert_popup_with_title)
                    val dialogTitle = common_Dialog_withTitle!!.findViewById(R.id.title_message) as TextView
                    dialogTitle.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                    dialogTitle.text = title
                    val infoMessage = common_Dialog_withTitle!!.findViewById(R.id.common_message) as TextView
                    infoMessage.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
                    infoMessage.text = message
                    val imageView2 = common_Dialog_withTitle!!.findViewById(R.id.imageView2) as ImageView
                    val imageView3 = common_Dialog_withTitle!!.findViewById(R.id.imageView3) as ImageView
                    val okButton = common_Dialog_withTitle!!.findViewById(R.id.ok_btn) as Button
                    okButton.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")
                    // The dotted images show only for the message "Information", unless a title
                    // rule below changes them.
                    if (message.equals("Information", ignoreCase = true)) {
                        imageView2.visibility = View.VISIBLE
                        imageView3.visibility = View.VISIBLE
                    } else {

                        imageView3.visibility = View.GONE
                        imageView2.visibility = View.GONE

                    }
                    val closeImageView = common_Dialog_withTitle!!.findViewById(R.id.close_imageView) as ImageView
                    common_Dialog_withTitle!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    common_Dialog_withTitle!!.show()
                    if (!TextUtils.isEmpty(message) && message.equals("The receipt has been emailed to your registered address.", ignoreCase = true)) {
                        imageView2.setImageResource(R.drawable.eight_dotted_image)
                        imageView3.setImageResource(R.drawable.eight_dotted_image)
                    }
                    // Two titles override the images and relabel the OK button with the close
                    // text: "Recommended Items" shows the images and "Items Not Recommended" hides
                    // them.
                    if (title.equals("Recommended Items", ignoreCase = true)) {
                        imageView2.visibility = View.VISIBLE
                        imageView3.visibility = View.VISIBLE
                        okButton.text = currentContext!!.resources.getText(R.string.quick_serve_close)
                    }

                    if ( title.equals("Items Not Recommended", ignoreCase = true)) {
                        imageView2.visibility = View.GONE
                        imageView3.visibility = View.GONE
                        okButton.text = currentContext!!.resources.getText(R.string.quick_serve_close)
                    }
                    common_Dialog_withTitle!!.setCancelable(false)
                    okButton.setOnClickListener {
                        if (common_Dialog_withTitle != null)
                            common_Dialog_withTitle!!.dismiss()
                    }
                    closeImageView.setOnClickListener {

                        if (common_Dialog_withTitle != null)
                            common_Dialog_withTitle!!.dismiss()
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        /**
         * @param title this is the string which defines the title that exist in alert popup
         * @param msg this is the string which defines the messages that included in alert popup
         * @param isCloseRequired represents the boolean value to show the close button
         * @param alertDialogClickListener receives the click events of the ok and close buttons
         * @description: Show Alert dialog if message is not empty
         */

        fun showAlertWithTitle(title: String, msg: String, isCloseRequired: Boolean, alertDialogClickListener: AlertDialogClickListener) {
            // Shows title and message in the shared commonDialog, falling back to the application
            // context. An empty message does nothing and leaves any showing alert in place.
            // isCloseRequired controls the close icon. The fixed messages, and those containing
            // "holiday" or "closure", are centred horizontally and vertically.
            try {
                var message = ""
                if (!TextUtils.isEmpty(msg))
                    message = msg
                else
                    return
                if (currentContext == null)
                    currentContext = BjsApplication.getContext()
                if (commonDialog != null) {
                    if (commonDialog!!.isShowing)
                        commonDialog!!.dismiss()
                }
                if (currentContext != null && !TextUtils.isEmpty(message)) {
                    commonDialog = Dialog(currentContext!!)
                    commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    commonDialog!!.setContentView(R.layout.common_alert_popup)
                    val dialogTitle = commonDialog!!.findViewById(R.id.info_title) as TextView
                    dialogTitle.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                    dialogTitle.text = title
                    val infoMessage = commonDialog!!.findViewById(R.id.common_message) as TextView
                    infoMessage.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
                    val imageView2 = commonDialog!!.findViewById(R.id.imageView2) as ImageView
                    val imageView3 = commonDialog!!.findViewById(R.id.imageView3) as ImageView
                    if (!TextUtils.isEmpty(message) && message.equals("Not a valid coupon", ignoreCase = true)) {
                        imageView2.setImageResource(R.drawable.eight_dotted_image)
                        imageView3.setImageResource(R.drawable.eight_dotted_image)
                        infoMessage.text = message
                        infoMessage.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else {
                        infoMessage.text = message
                    }
                    if (!TextUtils.isEmpty(message) && (message.equals("Please Select Address", ignoreCase = true))) {
                        infoMessage.text = message
                        infoMessage.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else if (!TextUtils.isEmpty(message) && message.equals("Please enter the valid Credit Card Number", ignoreCase = true)) {
                        infoMessage.text = message
                        infoMessage.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else if (!TextUtils.isEmpty(message) && message.contains("closure", ignoreCase = false) || message.contains("holiday", ignoreCase = false)) {
                        infoMessage.text = message
                        infoMessage.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else {
                        infoMessage.text = message
                    }
                    commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    commonDialog!!.show()
                    commonDialog!!.setCancelable(false)

                    val okButton = commonDialog!!.findViewById(R.id.ok_btn) as Button
                    val closeImageView = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView
                    closeImageView.visibility = if (isCloseRequired) View.VISIBLE else View.GONE
                    okButton.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")
                    // The dialog is not cancelable, so each button dismisses it before telling the
                    // listener. commonDialog is read at click time, so if a later call has replaced
                    // it, the newer dialog is the one dismissed.
                    okButton.setOnClickListener { commonDialog?.dismiss(); alertDialogClickListener.positiveButtonClicked() }
                    closeImageView.setOnClickListener { commonDialog?.dismiss(); alertDialogClickListener.closeButtonClicked() }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        /**
         * @param context: Current Context
         * @param view: Current View
         * This function hides the soft keyboard for the window of the given view.
         */
        fun hideKeyboardFrom(context: Context, view: View) {
            // The view only supplies its window token, so any attached view of the same window
            // works.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * @param is: Input Stream
         * This method reads all lines of the Input Stream and returns them joined without line breaks.
         */
        fun getStringFromInputStream(`is`: InputStream): String {

            // Reads the stream as text in the default charset and joins the lines with no
            // separator, so "a\nb" gives "ab". A read error returns what was read so far. Closing
            // the reader also closes the stream.
            var br: BufferedReader? = null
            val sb = StringBuilder()
            var line: String? = null
            try {
                br = BufferedReader(InputStreamReader(`is`))

                // The lambda is invoked at once so that the read can be assigned and tested in one
                // condition; the loop ends at the end of the stream.
                while ({ line = br!!.readLine(); line }() != null) {
                    sb.append(line)
                }

            } catch (e: IOException) {
                // On a read error the text read so far is returned
            } finally {
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                        // Closing errors are ignored
                    }

                }
            }

            return sb.toString()

        }

        //To Check if given DateTextview already exists with any date
        fun isDateViewContainsDate(textView: TextView): Boolean {
            // True when the text contains at least one digit, e.g. "03/07" or "Date 1"; an empty
            // or digit-free text gives false.
            val strInitialDate = textView.text.toString()
            if (strInitialDate.isNotEmpty()) {
                if (strInitialDate
                                .matches(".*\\d.*".toRegex()))
                    return true
            }
            return false
        }

        //Get Four Digit Year from Year String relative to the current year
        fun getFourDigitYear(yearString: String, currentYear: Int): Int {
            // A two-digit year up to the current year's last two digits is put in the 2000s, and a
            // higher one in the 1900s: in 2024, "24" gives 2024 and "25" gives 1925. Strings of
            // other lengths are returned as plain numbers, e.g. "2024" gives 2024. A non-numeric
            // string throws.
            val twoDigit = yearString.toInt()
            if (Range.between(0, currentYear % 100).contains(twoDigit)) {
                return if (yearString.length == 2) Integer.parseInt("20$yearString") else Integer.parseInt("$yearString")
            } else
                return if (yearString.length == 2) Integer.parseInt("19$yearString") else Integer.parseInt("$yearString")
        }

        /**
         * Normalises a time string. Empty input gives the rounded current time from
         * roundMinutesAndHour. A string with a space has double spaces collapsed, so "10:30  AM"
         * becomes "10:30 AM". Without a space, "10:30AM" becomes "10:30 AM": minutes are cut to
         * two characters, and the marker is AM when the string contains any a or A, else PM. On
         * error the input is returned, or the current time when the input is empty.
         */
        fun getFormattedTime(timeString: String?): String {
            try {
                if (TextUtils.isEmpty(timeString))
                    return roundMinutesAndHour(BjsDateTimeUtils.getMinAheadTime())
                else if (timeString!!.trim().contains(" ")) {
                    return timeString.replace(" {2}".toRegex(), " ")
                } else {
                    val ary = timeString.split(":")
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    return ary[0] + ":" + (if (ary[1].length > 2) ary[1].substring(0, 2) else ary[1]) + " " + if (timeString.contains("A", ignoreCase = false) || timeString.contains("a", ignoreCase = false)) "AM" else "PM"
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return if (TextUtils.isEmpty(timeString)) getCurrentTimeString() else timeString!!
        }

        /**
         * Check whether the device is a Google Pixel or Pixel XL, which use the larger layout
         *
         * @return true = if Pixel or Pixel XL else false;
         */
        fun useLargerLayout(): Boolean {
            try {
                // True only for two specific model names from one manufacturer, compared ignoring
                // case.
                return Build.MANUFACTURER.equals("Google", ignoreCase = true) && (Build.MODEL.equals("Pixel", ignoreCase = true) || Build.MODEL.equals("Pixel XL", ignoreCase = true))
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return false
        }

        /**
         * Get date from string
         *
         * @return date from string, the current date if it cannot be parsed, null if the string is null or empty
         */
        fun getDateFromString(dateString: String?): Date? {
            val format = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            // Parsing is lenient and stops after the date, so "03/07/24 10:00AM" reads as 7 March
            // 2024 and "13/01/24" rolls over to 1 January 2025.
            return if (!dateString.isNullOrEmpty()) {
                try {
                    format.parse(dateString)
                } catch (e: ParseException) {
                    Date()
                }

            } else {
                null
            }
        }

        /**
         * Reformat a plain date string into a slash separated one
         *
         * @return the formatted date string
         */
        fun getDateFromPlainString(dateString: String?): String {
            val sdfIn = SimpleDateFormat("mmddyyyy")
            var date: Date? = null
            try {
                date = sdfIn.parse(dateString!!)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val sdfOut = SimpleDateFormat("mm/dd/yyyy")
            println("Date @@@ :" + sdfOut.format(date!!))
            return sdfOut.format(date)
        }

        /**
         * Joins a MM/dd/yy date and a time into one Date: "03/07/24" and "2:30 PM" become
         * "03/07/24 2:30PM". An empty date means today. Neither argument may be null; a string
         * that does not parse gives the current moment.
         */
        fun getDateFromString(dateString: String?, timeString: String?): Date {
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            var date: Date?
            try {
                val str = if (TextUtils.isEmpty(dateString!!)) getCurrentDateString() else dateString
                val finalString = str.trim { it <= ' ' } + " " + timeString!!.replace(" ".toRegex(), "")
                date = formatter.parse(finalString)
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                date = Date()
            }

            return date!!
        }

        // Compares with the start of today rather than the current time.
        @SuppressLint("SimpleDateFormat")
        fun isFutureDate(dateString: String): Boolean {
            // Example: today's date parses to midnight, which is not after midnight, so today is
            // not a future date while tomorrow is. The string must not be empty, or the !! throws.
            val dateValue = getDateFromString(dateString)!!
            return dateValue.after(getCurrentTimeWithZero())
        }

        @SuppressLint("SimpleDateFormat")
        private fun getCurrentTimeWithZero(): Date {
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)

            return cal.time
        }


        fun getCurrentTime(): String {
            // Now as "MM/dd/yy hh:mma", e.g. "03/07/24 02:30PM".
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            return formatter.format(cal.time)
        }

        /**
         * Renamed for the JVM so the getter does not clash with getCurrentTimeString().
         */
        @get:JvmName("currentTimeStringValue") val currentTimeString: String get() = getCurrentTimeString()

        fun getCurrentTimeString(): String {
            // Now as hh:mma, e.g. "02:30PM".
            val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            return formatter.format(cal.time)
        }

        fun getTimeStringFromCalender(cal: Calendar): String {
            // Time of the given calendar as hh:mma, e.g. "09:05AM".
            val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
            return formatter.format(cal.time)
        }

        fun getCurrentDateTime(): Date? {
            try {
                // Formatting and parsing back drops seconds and milliseconds, so 14:30:45.123
                // becomes 14:30:00.000; a parse failure gives null.
                val formatter = SimpleDateFormat("MM/dd/yy hh:mmaa", Locale.getDefault())
                val cal = Calendar.getInstance()
                val date = formatter.format(cal.time)
                return formatter.parse(date)
            } catch (e: ParseException) {
                return null
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun isPastDate(dateString: String): Boolean {
            // Compares with the current moment, so today's date, parsed to midnight, already
            // counts as past; an empty string is caught and gives false.
            try {
                val dateValue = getDateFromString(dateString)!!
                return dateValue.before(Date())
            } catch (e: Exception) {
                return false
            }

        }

        // Compares with the start of today rather than the current time.
        @SuppressLint("SimpleDateFormat")
        fun isPastDateCheck(dateString: String): Boolean {
            // Example: yesterday gives true, and today or later gives false. The string must not
            // be empty.
            val dateValue = getDateFromString(dateString)!!
            return dateValue.before(getCurrentTimeWithZero())
        }

        /**
         * Moves a closing time back to 15 minutes before its last full quarter hour: the minutes
         * are floored to 0, 15, 30 or 45, and then 15 more minutes are taken off. "10:00 PM" gives
         * "09:45PM" and "10:20 PM" gives "10:00PM". Spaces are removed before parsing, and
         * unparsable input gives null.
         */
        fun validClosingTime(closingTime: String): String? {

            try {
                val closingTimeString = closingTime.replace(" ".toRegex(), "")
                val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())

                val date = formatter.parse(closingTimeString)

                val cal = Calendar.getInstance()
                cal.time = date!!

                val minute = cal.get(Calendar.MINUTE)
                val arr = intArrayOf(0, 15, 30, 45, 60, 75)
                var validMinute = 0
                // The loop stops at the largest step not above the minute; 60 and 75 are never
                // reached, since minutes stay below 60.
                for (i in arr.indices) {
                    if (arr[i] <= minute) {
                        validMinute = arr[i]
                        continue
                    }
                    break
                }
                val diff = minute - validMinute
                val dayUseClosing = 15 + diff

                cal.add(Calendar.MINUTE, -dayUseClosing)

                return formatter.format(cal.time)
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * Rounds a time up to the next quarter hour: "10:07 AM" gives "10:15AM", "10:50 AM" gives
         * "11:00AM" through the 60 step, and an exact quarter such as "10:15 AM" is unchanged.
         * Spaces are removed before parsing, and any failure gives null.
         */
        fun validStartingTime(timezoneTiming: String?): String? {
            try {
                val timeString = timezoneTiming!!.replace(" ", "")
                val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
                val date = formatter.parse(timeString)
                val cal = Calendar.getInstance()
                cal.time = date!!

                val minute = cal.get(Calendar.MINUTE)
                val arr = intArrayOf(0, 15, 30, 45, 60, 75)

                var validMinute = 0
                for (i in arr.indices) {
                    // The loop stops at the first step not below the minute. validMinute is set
                    // only when that step is above it, so exact quarters keep 0 and are not moved.
                    if (minute >= arr[i] && minute != arr[i]) {
                        continue
                    } else {
                        if (minute != arr[i])
                            validMinute = arr[i]
                        break
                    }
                }
                if (validMinute > minute) {
                    cal.add(Calendar.MINUTE, validMinute - cal.get(Calendar.MINUTE))
                }

                return formatter.format(cal.time)
            } catch (pe: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * Same rounding as validStartingTime, but the input keeps its space ("hh:mm a") and so
         * does the output, e.g. "10:07 AM" gives "10:15 AM". Unparsable input gives null.
         */
        fun validStartingTimeInFutureDate(timezoneTiming: String): String? {
            try {
                val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())

                val date = formatter.parse(timezoneTiming)

                val cal = Calendar.getInstance()
                cal.time = date!!
                val minute = cal.get(Calendar.MINUTE)
                if (minute != 0) {
                    val arr = intArrayOf(0, 15, 30, 45, 60, 75)
                    var validMinute = 0
                    for (i in arr.indices) {
                        if (minute >= arr[i] && minute != arr[i]) {
                            continue
                        } else {
                            if (minute != arr[i])
                                validMinute = arr[i]
                            break
                        }

                    }

                    if (validMinute > minute) {
                        cal.add(Calendar.MINUTE, validMinute - cal.get(Calendar.MINUTE))
                    }
                }

                val validTimeWindowBeg = formatter.format(cal.time)

                return validTimeWindowBeg
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * Shortens a date: "03/07/2024" gives "3/7/24". A leading zero is removed from month and
         * day, and a year longer than two characters keeps its third and fourth characters. If
         * parts are missing, the parts read before the failure are used, so "03/07" gives "3/7/".
         */
        fun getDateStringWithTwoDigitYear(dateString: String): String {
            var dateString = dateString
            var month = ""
            var date = ""
            var year = ""

            val arr = dateString.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                month = arr[0].trim { it <= ' ' }
                date = arr[1].trim { it <= ' ' }
                year = arr[2].trim { it <= ' ' }
                if (year.length > 2)
                    year = year.substring(2, 4)
                if (month.startsWith("0") && month.length > 1)
                    month = month.replace("0", "")
                if (date.startsWith("0") && date.length > 1)
                    date = date.replace("0", "")
            } catch (exception: Exception) {
                // keeps the parts read before the failure
            }

            dateString = "$month/$date/$year"

            return dateString
        }

        /**
         * Reorders a month/day/year date into year-month-day without changing padding:
         * "03/07/1990" gives "1990-03-07". Missing parts become empty, so "03/07" gives "-03-07".
         */
        fun getDateStringWithTwoDigitYearDOB(dateString: String): String {
            var dateString = dateString
            var month = ""
            var date = ""
            var year = ""

            val arr = dateString.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                month = arr[0].trim { it <= ' ' }
                date = arr[1].trim { it <= ' ' }
                year = arr[2].trim { it <= ' ' }
            } catch (exception: Exception) {
                // keeps the parts read before the failure
            }

            dateString = year + "-" + month + "-" + date

            return dateString
        }

        /**
         * Today as MM/d/yy: the month is padded but the day is not, so 7 March 2024 gives
         * "03/7/24".
         */
        fun getCurrentDateString(): String {
            val currentDate = Calendar.getInstance()
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            mon = currentDate.get(Calendar.MONTH)    //Jan = 0, 0 = current calender month
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                // mon is zero-based here, so values 0 to 8 are January to September and need the
                // leading zero.
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        fun getNextDayDateString(): String {
            val currentDate = Calendar.getInstance()
            // Adding to DAY_OF_YEAR carries into the next month and year, so 31 December 2024
            // gives "01/1/25".
            currentDate.add(Calendar.DAY_OF_YEAR, 1)
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            mon = currentDate.get(Calendar.MONTH)    //Jan = 0, 0 = current calender month
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        fun getSixtyDayDateString(): String {
            val currentDate = Calendar.getInstance()
            // Sixty days ahead in the same MM/d/yy form, so 1 January 2024 gives "03/1/24".
            currentDate.add(Calendar.DAY_OF_YEAR, 60)
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = currentDate.get(Calendar.MONTH)
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        /**
         * getDateStringFromCalender - returns the date string (month/day/year) from the given calendar object
         *
         * @param cal        - Calender object
         * @param isTwoDigit - Should date string return a 2digit year or the full year(4digit)
         * true -> returns 2 digit year , 17
         * false -> returns full year  , 2017
         */
        fun getDateStringFromCalender(cal: Calendar, isTwoDigit: Boolean): String {
            // No padding at all: 7 March 2024 gives "3/7/24", or "3/7/2024" when isTwoDigit is
            // false.
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            if (isTwoDigit)
                yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        fun getDateStringFromCalenderASPicker(cal: Calendar, isTwoDigit: Boolean): String {
            // Only the year is placed in the result: "24-01-01", or "2024-01-01" with a full year.
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            if (isTwoDigit)
                yy = year.toString().substring(2, 4)

            return "$yy-01-01"
        }

        fun getDateStringFromCalenders(cal: Calendar): String {
            // Year-month-day with no padding, e.g. "2024-3-7".
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            dd.length
            return "$yy-$mm-$dd"
        }


        /**
         * A null or empty list is left as is. Kotlin's sortWith is stable, so items the comparator
         * ranks equal keep their relative order.
         */
        fun moveDiscountItemsToEnd(shoppingCartListdata: java.util.ArrayList<ShoppingCartList>?) {
            if (shoppingCartListdata != null && shoppingCartListdata.isNotEmpty()) {
                // discount items sort after all other items
                shoppingCartListdata.sortWith(DiscountItemsToEndComparator)
            }
        }

        fun moveCouponsToEnd(rewardCouponListItems: java.util.ArrayList<RewardCouponListItem>?) {
            // Comparator failures are printed rather than thrown to the caller.
            try {
                if (rewardCouponListItems != null && rewardCouponListItems.isNotEmpty()) {
                    // coupons sort after all other items
                    rewardCouponListItems.sortWith(CouponsToEndComparator)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getDateTimeWithNonZeroPrefix(dateTimeString: String): String {
            // Rewrites "03/07/2024 10:30 AM" as "3/7/24 10:30AM": the date is shortened by
            // getDateStringWithTwoDigitYear, and a third part is appended to the time without a
            // space. A string without a second part throws inside, is logged, and comes back
            // unchanged.
            var returnDateTimeString = dateTimeString
            try {
                val dateTimeParts = dateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (dateTimeParts.isNotEmpty()) {
                    val date = getDateStringWithTwoDigitYear(dateTimeParts[0])
                    var time = dateTimeParts[1]
                    if (dateTimeParts.size == 3)
                        time += dateTimeParts[2]
                    returnDateTimeString = "$date $time"
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return returnDateTimeString
        }

        fun getDateTimeWithNonZeroPrefixAtTime(dateTimeString: String, returnTimeOnly: Boolean): String {
            // Parses the start as "MM/dd/yyyy hh:mmaa" and rewrites it for display: "03/07/2024
            // 10:30AM" gives "3/7/24 at 10:30 AM". A fourth space-separated part is read as an end
            // time, so "03/07/2024 10:30AM - 11:00AM" gives "3/7/24 at 10:30 AM to 11:00 AM".
            // returnTimeOnly gives only "10:30 AM". The start hour loses its leading zero, and
            // errors return the input.
            var returnDateTimeString = dateTimeString
            try {
                val dateTimeParts = dateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val inputDateTimeFormat = SimpleDateFormat("MM/dd/yyyy hh:mmaa", Locale.getDefault())
                val outputDateTimeFormat = SimpleDateFormat("MM/dd/yy h:mm aa", Locale.getDefault())

                val fullTime = inputDateTimeFormat.parse(dateTimeString)
                val formattedDateTime = outputDateTimeFormat.format(fullTime!!)
                val formattedDateTimeParts = formattedDateTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (formattedDateTimeParts.isNotEmpty()) {
                    if (!returnTimeOnly) {
                        val date = getDateStringWithTwoDigitYear(formattedDateTimeParts[0])
                        var time = formattedDateTimeParts[1]
                        if (formattedDateTimeParts.size == 3)
                            time += " " + formattedDateTimeParts[2]
                        if (dateTimeParts.size > 3) {
                            val inputTimeFormat = SimpleDateFormat("hh:mmaa", Locale.getDefault())
                            val outputTimeFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                            val secondTime = inputTimeFormat.parse(dateTimeParts[3])
                            val formattedTime = outputTimeFormat.format(secondTime!!)
                            val formattedTimeParts = formattedTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            returnDateTimeString = date + " at " + time + " to " + formattedTimeParts[0] + " " + formattedTimeParts[1]
                        } else
                            returnDateTimeString = "$date at $time"
                    } else {
                        var time = formattedDateTimeParts[1]
                        time += " " + formattedDateTimeParts[2]
                        returnDateTimeString = "$time"
                    }
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return returnDateTimeString
        }

        fun dpToPx(context: Context, dp: Int): Int {
            // Uses the horizontal physical dpi over 160 rather than the density bucket: with an
            // xdpi of 400, 35 dp gives 87.5, rounded to 88 px.
            return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        fun getRelativeTop(myView: View): Int {
            // Adds each ancestor's top until it reaches the view whose parent is the root, giving
            // the distance from the root view's top; scroll offsets are not included.
            return if (myView.parent == myView.rootView)
                myView.top
            else
                myView.top + getRelativeTop(myView.parent as View)
        }

        /**
         * Sums price times quantity for cart items in the given combo group (ids compared ignoring
         * case) and formats the sum with two decimals: 2.50 x 2 plus 1.25 x 1 gives "6.25". An
         * empty quantity counts as 1, and an empty price is skipped. On a parse error the value
         * formatted before it is returned.
         */
        fun getComboItemPriceType2(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboItemPrice = "0.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true)) {
                        var quantity = selectedCartListItem.quantity
                        if (TextUtils.isEmpty(quantity))
                            quantity = "1"
                        if (!TextUtils.isEmpty(selectedCartListItem.itemPrice))
                            totalProductUpChargeValue = totalProductUpChargeValue + java.lang.Double.parseDouble(selectedCartListItem.itemPrice) * java.lang.Double.parseDouble(quantity)
                    }
                    // Because formatting happens inside the loop, an empty list returns the
                    // initial "0.00".
                    val priceUpToTwoDecimal = DecimalFormat("0.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return comboItemPrice
            }

        }

        /**
         * Starts from the combo price of the first item in the group, then adds price times
         * quantity for items whose pick value is "0" or empty, and the product upcharge for the
         * rest. Example: a combo price of 10.00, one pick-0 item at 2.00 and one other item with a
         * 1.50 upcharge give "13.50". A parse error keeps the sums so far.
         */
        fun getComboItemPriceType3(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboGroupPrice = 0.0
            var flag = false
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true)) {
                        if (!flag) {
                            comboGroupPrice = java.lang.Double.parseDouble(selectedCartListItem.comboPrice)
                            flag = true
                        }
                        var qty = selectedCartListItem.quantity
                        if (TextUtils.isEmpty(qty))
                            qty = "1"
                        totalProductUpChargeValue += if (!TextUtils.isEmpty(selectedCartListItem.itemPrice) && (selectedCartListItem.comboCatPick.equals("0", ignoreCase = true) || selectedCartListItem.comboCatPick.equals("", ignoreCase = true))) {
                            java.lang.Double.parseDouble(selectedCartListItem.itemPrice) * java.lang.Double.parseDouble(qty)
                        } else {
                            java.lang.Double.parseDouble(selectedCartListItem.productUpCharge)
                        }
                    }
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            totalProductUpChargeValue += comboGroupPrice
            val priceUpToTwoDecimal = DecimalFormat("0.00")
            return priceUpToTwoDecimal.format(totalProductUpChargeValue)
        }

        /**
         * Adds up the product upcharges in the group and adds them to the combo price of the last
         * such item: a combo price of 10.00 with upcharges 1.00 and 0.50 gives "11.50". Items with
         * an empty upcharge are skipped, so a group with none gives "0.00", as does any error.
         */
        fun getComboItemPriceType1(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboGroupPrice = 0.0
            val comboItemPrice: String
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true) && !TextUtils.isEmpty(selectedCartListItem.productUpCharge)) {
                        totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.productUpCharge)
                        comboGroupPrice = java.lang.Double.parseDouble(selectedCartListItem.comboPrice) + totalProductUpChargeValue
                    }
                }
                val priceUpToTwoDecimal = DecimalFormat("0.00")
                comboItemPrice = priceUpToTwoDecimal.format(comboGroupPrice)
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "0.00"
            }

        }

        /**
         * Sums the non-empty combo item upcharges with two decimals, so 0.50 and 1.25 give "1.75";
         * an error gives "0.00".
         */
        fun getComboItemUpCharge(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            val comboItemPrice: String
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (!TextUtils.isEmpty(selectedCartListItem.comboItemUpCharge)) {
                        totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.comboItemUpCharge)
                    }
                }
                val priceUpToTwoDecimal = DecimalFormat("0.00")
                comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "0.00"
            }

        }


        fun getComboItemPriceType2(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            // Sums itemPrice over every entry; an empty list returns this starting "0.00".
            var comboItemPrice = "0.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.itemPrice)
                    // 5.5 becomes "5.50". An empty or non-numeric itemPrice makes the whole
                    // result "0.00".
                    val priceUpToTwoDecimal = DecimalFormat("0.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "0.00"
            }

        }

        /**
         * Same sum as getComboItemPriceType2 but with the "00.00" pattern, so the whole part has
         * at least two digits: 5.5 gives "05.50" and 123.4 gives "123.40".
         * getUpChargeForPriceType3 parses the value back to a number, so the padding does not
         * reach its result.
         */
        private fun getTotalComboItemPrice(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            val dblTotPrice: String
            var comboItemPrice = "00.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.itemPrice)
                    val priceUpToTwoDecimal = DecimalFormat("00.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                dblTotPrice = comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "00.00"
            }

            return dblTotPrice
        }

        // Items with a pick type of zero or less count at their item price; the rest go through generateAdditionalPrice.
        fun getUpChargeForPriceType3(context: Context, siteId: String, selectedCartList: ArrayList<ComboDataCategoryList>): String {
            // An empty pick type counts as pickable, and a non-numeric one throws out of this
            // method. The result is Double.toString of the sum, e.g. "3.5", not a two-decimal
            // string.
            val pickableItems = ArrayList<ComboDataCategoryList>()
            val nonPickableItems = ArrayList<ComboDataCategoryList>()
            for (selectedCartListItem in selectedCartList) {
                if (!TextUtils.isEmpty(selectedCartListItem.comboCatPickType)) {
                    if (Integer.parseInt(selectedCartListItem.comboCatPickType) <= 0) {
                        nonPickableItems.add(selectedCartListItem)
                    } else {
                        pickableItems.add(selectedCartListItem)
                    }
                } else {
                    pickableItems.add(selectedCartListItem)
                }
            }
            val upChargeForProducts = generateAdditionalPrice(context, pickableItems, siteId)
            val totalComboItemPrice = getTotalComboItemPrice(nonPickableItems)
            val combinedPrice = upChargeForProducts.toDouble() + totalComboItemPrice.toDouble()
            return combinedPrice.toString()
        }

        private fun getTempScItemId(): String {
            var tempVal: String
            try {
                // Minutes, seconds and milliseconds give seven digits, 0000000 to 5959999, which
                // repeat every hour. The fallback 99999 never comes from this format.
                val simpleDateFormat = SimpleDateFormat("mmssSSS", Locale.getDefault())
                tempVal = simpleDateFormat.format(Date())
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                tempVal = "99999"
            }

            return tempVal
        }

        /**
         * Opens the menu database and deletes the combo edit table; any failure is logged.
         */
        fun deleteComboEditDetailTable(context: Context) {
            try {
                val menuData = MenuList(context)
                menuData.open()
                menuData.deleteComboTable()
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        /**
         * To generate additional price in cart
         * @param context
         * @param comboDataCategoryList
         */
        fun generateAdditionalPrice(context: Context, comboDataCategoryList: ArrayList<ComboDataCategoryList>, siteId : String): String {
            // For each combo entry, walks its attribute categories and attributes in the menu
            // database to build a price change: an available default that was deselected subtracts
            // its price, and an available non-default selection adds its price. An available
            // default that is selected again adds its price back only after a deselected default
            // in the same category, and selected available sub-attributes add theirs. Each entry
            // contributes its upcharge plus that change times attrQuantity. The sum is returned as
            // Double.toString, and any failure returns "0.0".
            var additionalPrice = "0.0"
            var additionalPriceCounter = 0.0
            try {
                val txt = "0"
                val menuList = MenuList(context)
                menuList.open()
                for (combo in comboDataCategoryList) {
                    menuList.open()
                    val comboCategoryProducts = menuList.getAttributeComboCategory(combo.itemId,
                            combo.getSCItemId().toString(),
                            siteId,combo.comboCatId)
                    var currentComboPrice  = 0.0
                    for (i in comboCategoryProducts.indices) {
                        // "1" while a default attribute has been deselected in this category
                        var mIdentity = txt
                        val mAttributeComboName = menuList.getAttributeComboName(
                                comboCategoryProducts[i],
                                combo.itemId, combo.getSCItemId(),
                                siteId,
                                combo.comboCatId)
                        for (j in mAttributeComboName.indices) {

                            if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("False", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice -=  java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                mIdentity = "1"
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                // mIdentity pairs a re-selected default with an earlier deselected
                                // one, so each such pair nets out; it is reset to "0" once used.
                                if (mIdentity.equals("1", ignoreCase = true)) {
                                    currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                    mIdentity = "0"
                                }
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("False", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()                            }

                            val subAttributes = menuList.getSubAttributeComboName(mAttributeComboName[j].attrName,
                                    comboCategoryProducts[i], combo.itemId, combo.getSCItemId(),
                                    mAttributeComboName[j].attrId,
                                    siteId,
                                    combo.comboCatId)
                            if (subAttributes.isNotEmpty()) {
                                for (r in subAttributes.indices) {
                                    if (subAttributes[r].isSubAttributeSelected.equals("true", ignoreCase = true) && subAttributes[r].subAttrAvailabilityTemp
                                                    .equals("1", ignoreCase = true)) {
                                        currentComboPrice +=  java.lang.Float.valueOf(subAttributes[r].subAttrPrice)
                                            .toDouble()
                                    }
                                }
                            }
                        }
                    }
                    var originComboItemUpCharge = 0.0
                    if(!TextUtils.isEmpty(combo.comboItemUpCharge)){
                        originComboItemUpCharge = combo.comboItemUpCharge.toDouble()

                    }

                    // Example: a deselected default at 1.00 and a chosen extra at 2.00 give a
                    // change of 1.00; with attrQuantity 2 and an upcharge of 0.50 this entry adds
                    // 0.50 + 2.00 = 2.50. attrQuantity must be numeric.
                    additionalPriceCounter += (originComboItemUpCharge + (currentComboPrice * Integer.valueOf(combo.attrQuantity)))

                }

                // Set only after every entry is processed, so an error in any entry leaves the
                // result at "0.0".
                additionalPrice = "$additionalPriceCounter"
                Log.d("testing", "additional price $additionalPriceCounter")
            } catch (ex: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return additionalPrice
        }

        /**
         * To generate additional price in cart
         * @param context
         * @param comboDataCategoryList
         */
        fun generateAdditionalPrice(context: Context, comboDataCategoryList: ComboDataCategoryList, siteId : String): String {
            // Single-entry form of the list version, with the same attribute rules. It returns the
            // upcharge plus the change times attrQuantity as Double.toString, or "0.0" on failure.
            var additionalPrice = "0.0"
            var additionalPriceCounter = 0.0
            try {
                val txt = "0"
                val menuList = MenuList(context)
                menuList.open()
                    menuList.open()
                    val comboCategoryProducts = menuList.getAttributeComboCategory(comboDataCategoryList.itemId,
                            comboDataCategoryList.getSCItemId().toString(),
                            siteId,comboDataCategoryList.comboCatId)
                    var currentComboPrice  = 0.0
                    for (i in comboCategoryProducts.indices) {
                        // "1" while a default attribute has been deselected in this category
                        var mIdentity = txt
                        val mAttributeComboName = menuList.getAttributeComboName(
                                comboCategoryProducts[i],
                                comboDataCategoryList.itemId, comboDataCategoryList.getSCItemId(),
                                siteId,
                                comboDataCategoryList.comboCatId)
                        for (j in mAttributeComboName.indices) {

                            if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("False", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice -=  java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                mIdentity = "1"
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                if (mIdentity.equals("1", ignoreCase = true)) {
                                    currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                    mIdentity = "0"
                                }
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("False", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()                            }

                            val subAttributes = menuList.getSubAttributeComboName(mAttributeComboName[j].attrName,
                                    comboCategoryProducts[i], comboDataCategoryList.itemId, comboDataCategoryList.getSCItemId(),
                                    mAttributeComboName[j].attrId,
                                    siteId,
                                    comboDataCategoryList.comboCatId)
                            if (subAttributes.isNotEmpty()) {
                                for (r in subAttributes.indices) {
                                    if (subAttributes[r].isSubAttributeSelected.equals("true", ignoreCase = true) && subAttributes[r].subAttrAvailabilityTemp
                                                    .equals("1", ignoreCase = true)) {
                                        currentComboPrice +=  java.lang.Float.valueOf(subAttributes[r].subAttrPrice)
                                            .toDouble()
                                    }
                                }
                            }
                        }
                    }

                    var originComboItemUpCharge = 0.0
                    if(!TextUtils.isEmpty(comboDataCategoryList.comboItemUpCharge)){
                        originComboItemUpCharge = comboDataCategoryList.comboItemUpCharge.toDouble()

                    }

                    additionalPriceCounter += (originComboItemUpCharge + (currentComboPrice * Integer.valueOf(comboDataCategoryList.attrQuantity)))

                additionalPrice = "$additionalPriceCounter"
                Log.d("testing", "additional price $additionalPriceCounter")
            } catch (ex: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return additionalPrice
        }
        /**
         * Get Selected ComboCategory ItemsSize from database
         */
        fun getSelectedComboCategoryItemsSize(context : Context,categoryId: String) : Int{
            // Opens the menu database and returns its count of selected items for the category.
            val menuList = MenuList(context)
            menuList.open()
            return menuList.getSelectedComboCategoryItemsSize(categoryId)
        }

        fun getFormattedPrice(price: String): String {
            // Two decimals with a dot separator whatever the device locale: "5" gives "5.00".
            // Non-numeric input throws.
            return String.format(Locale.US,"%.2f",price.toDouble())

        }


        fun getFormattedPriceWithCurrency(price: String): String {
            // The sign is moved in front of the currency symbol: "-2.5" gives "-$2.50" and "3"
            // gives "$3.00".
            val mPrice =  String.format(Locale.US,"%.2f",price.toDouble())
            return if (mPrice.contains("-")) {
                "-$" + mPrice.replace("-","")
            } else {
                "$$mPrice"
            }
        }


        /**
         * get Unique Combo Items Count from cart items
         */
        fun getUniqueComboItemsCount(cartItems : ArrayList<ShoppingCartCount>) : Int{
            // Counts distinct non-empty combo group ids, compared exactly: "A", "A", "B" and ""
            // give 2. Errors are logged and give 0.
            var i = 0
            try {
                val temp = ArrayList<String>()
                for(count in cartItems){
                    val cartCount = count.comboGroupId
                    if(!TextUtils.isEmpty(cartCount) && !temp.contains(cartCount)){
                        temp.add(cartCount)
                    }
                }
                return temp.size
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return i
        }

        /**
         * get Unique Combo Items Count from cart items
         */
        fun getUniqueComboItemsCount(cartItemList : List<ShoppingCartList>) : Int{
            var i = 0
            try {
                val temp = ArrayList<String>()
                for(count in cartItemList){
                    val cartCount = count.comboGroupId
                    if(!TextUtils.isEmpty(cartCount) && !temp.contains(cartCount)){
                        temp.add(cartCount)
                    }
                }
                return temp.size
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return i
        }

        /**
         * get custom sc item id
         */
        fun getTemporaryScItemId(): String{
            return "123"+getTempScItemId()

        }

        @Throws(Exception::class)
        fun removeDuplicateMenuItems(list: ArrayList<ComboDataCategoryList>): ArrayList<ComboDataCategoryList> {
            val filteredMenuItems = ArrayList<ComboDataCategoryList>()
            // Remove repeated menuItem's
            val attrIdToItemMap = HashMap<String, ComboDataCategoryList>()
            for (item in list) {
                val attrId = item.getAttrId()
                attrIdToItemMap[attrId] = item
            }

            for (attrId in attrIdToItemMap.keys) {
                val item = attrIdToItemMap[attrId]
                filteredMenuItems.add(item!!)
            }
            return filteredMenuItems
        }

        @Throws(Exception::class)
        fun removeFragmentFromBackStack(context: Context, tag: String) {
            val manager: FragmentManager =
                (context as BjsMainActivity).supportFragmentManager
            val trans: FragmentTransaction = manager.beginTransaction()
            val remove: Fragment? = manager.findFragmentByTag(tag)
            if (remove != null) {
                trans.remove(remove)
                trans.commit()
            }
        }

        fun checkTextViewEllipsized(textView: TextView): Boolean {
            var status = false
            try {
                val layout = textView.layout
                if (layout != null) {
                    val lines = layout.lineCount
                    if (lines > 0) {
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            status = true
                        }
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return status
        }

        // Flag getSelectedAttr using this method for getting the name of selected combo item
        fun generateComboItemDescription(
            context: Context, siteId: String, scItemId: String,
            menuItemId: String, comboCatId: String, getSelectedAttr: Boolean
        ): String {
            var comboItemDescription = StringBuilder("")
            try {
                val menuListDB = MenuList(context)
                menuListDB.open()
                val attrCatNames: ArrayList<String> =
                    menuListDB.getAttributeComboCategory(menuItemId, scItemId, siteId, comboCatId)
                val allAttribute = ArrayList<String>()
                for (i in attrCatNames.indices) {
                    if (!TextUtils.isEmpty(attrCatNames[i]) && !attrCatNames[i].equals("Special Instructions", ignoreCase = true)) {
                        val selectedAttrCatNames: ArrayList<MenuAttributeForCart> = menuListDB.getAttributeComboName(attrCatNames[i], menuItemId, scItemId, siteId, comboCatId)
                        if (getSelectedAttr) {
                            if (selectedAttrCatNames.size > 0 && (selectedAttrCatNames[0].getAttrCatBehaviour().contains("Single") || selectedAttrCatNames[0].getAttrCatBehaviour().contains("Coursing"))) {
                                for (j in selectedAttrCatNames.indices) {
                                    if (selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)) {
                                        val catTitle = (if (TextUtils.isEmpty(comboItemDescription)) "" else "<br><br>") +
                                                "<Strong>" + attrCatNames[i] + "</Strong>" + ": "
                                        comboItemDescription.append(catTitle + selectedAttrCatNames[j].getAttrName())
                                        break
                                    }
                                }
                            } else {
                                var isAttrNAMEAppend = false
                                for (j in selectedAttrCatNames.indices) {
                                    var temp = ""
                                    if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true) && selectedAttrCatNames[j].getAttrIsPreSelected().equals("false", ignoreCase = true) && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals(
                                            "1", ignoreCase = true)) {
                                        allAttribute.add(selectedAttrCatNames[j].getAttrName())
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("0", ignoreCase = true)) {
                                        allAttribute.add(selectedAttrCatNames[j].getAttrName())
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                        temp = selectedAttrCatNames[j].getAttrName()
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("false", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                        temp = selectedAttrCatNames[j].getAttrName()
                                    }

                                    if (!TextUtils.isEmpty(temp)) {
                                        if (!isAttrNAMEAppend) {
                                            val catTitle = (if (TextUtils.isEmpty(comboItemDescription)) "" else "<br><br>") +
                                                    "<Strong>" + attrCatNames[i] + "</Strong>" + ": "
                                            comboItemDescription.append(catTitle + temp)
                                            isAttrNAMEAppend = true
                                        } else {
                                            comboItemDescription.append(", ")
                                            comboItemDescription.append(temp)
                                        }
                                    }

                                }
                            }
                        } else {
                            var isDefaultAttrName = ""
                            var isAttrNAMEAppend = false
                            for (j in selectedAttrCatNames.indices) {
                                var attrName = ""
                                if (selectedAttrCatNames[j].getAttrDefaultSelected().equals(
                                        "false", ignoreCase = true) && selectedAttrCatNames[j].getAttrIsPreSelected().equals(
                                        "true", ignoreCase = true) && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals(
                                        "1", ignoreCase = true)) {
                                    attrName = selectedAttrCatNames[j].getAttrName()
                                    isDefaultAttrName = "yes"
                                }

                                if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                        && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                        && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(isDefaultAttrName)) {
                                        attrName = selectedAttrCatNames[j].getAttrName()
                                        isDefaultAttrName = ""
                                    }
                                }

                                if (!TextUtils.isEmpty(attrName)) {
                                    if (!isAttrNAMEAppend) {
                                        if (TextUtils.isEmpty(comboItemDescription)) {
                                            comboItemDescription.append("")
                                        } else {
                                            comboItemDescription.append("<br><br>")
                                        }
                                        comboItemDescription.append(", ")
                                        comboItemDescription.append(attrName)
                                        isAttrNAMEAppend = true
                                    } else {
                                        comboItemDescription.append(", ")
                                        comboItemDescription.append(attrName)
                                    }
                                }

                            }
                        }
                    }
                }

                // Default attributes that were deselected are listed under "No"
                val allCatNAMEName = StringBuilder()
                for (attr in allAttribute) {
                    allCatNAMEName.append(
                        if (TextUtils.isEmpty(allCatNAMEName)) "<Strong> No</Strong>: $attr" else ", $attr"
                    )
                }

                if (!TextUtils.isEmpty(allCatNAMEName)) {
                    comboItemDescription.append("<br><br>")
                    comboItemDescription.append(allCatNAMEName.toString())
                }

            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return comboItemDescription.toString()
        }

        fun removeHtml(html: String): String {
            // Tags become spaces. The second pattern removes a tag left open at a line end, and
            // replaceFirst removes text up to the first stray ">". Both entities also become
            // spaces, so "<b>A</b>&amp;B" gives " A  B".
            return html.replace("<(.*?)>".toRegex(), " ")
                .replace("<(.*?)\n".toRegex(), " ")
                .replaceFirst("(.*?)>".toRegex(), " ")
                .replace("&nbsp;".toRegex(), " ")
                .replace("&amp;".toRegex(), " ")
        }

        fun showWithoutDecimalNumber(decimalValue: String): String {
            if (!TextUtils.isEmpty(decimalValue)) {
                if (decimalValue.toDouble() == 0.0) {
                    return "0"
                }
                val number = BigDecimal(decimalValue)
                return number.stripTrailingZeros().toPlainString()
            }
            return "0"
        }

        fun isNonMandatoryCategory(catPickType: String): Boolean {
            return TextUtils.isEmpty(catPickType) || catPickType.toInt() <= 0
        }

        fun calculateDeliveryCharge(percentage: Double?, deliveryFee: String): Double {
            return percentage!! + deliveryFee.toDouble()
        }

        @Throws(Exception::class)
        fun getSubTotalValue(menuItems: ArrayList<ShoppingCartList>): Double {
            var subTotal = 0.0
            for (i in menuItems.indices) {
                val item = menuItems[i]
                if (!item.getItemId().equals("1", ignoreCase = true) && !item.getItemId().equals("", ignoreCase = true)) {
                    subTotal += if (!TextUtils.isEmpty(item.getComboName())) {
                        item.getComboPrice().toDouble()
                    } else {
                        item.getItemPrice().toDouble() * item.getQuantity().toInt()
                    }
                }
            }
            if (!menuItems[0].getOrderSubTotal().isNullOrEmpty()) {
                subTotal = menuItems[0].getOrderSubTotal().toDouble()
            }
            return subTotal
        }

        // To check time is invalid
        fun isInvalidTime(
            context: Context, siteId: String?,
            dateString: String, timeString: String
        ): Boolean {
            var isInvalidTime = false

            // an empty date or time is not treated as an invalid time
            return if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(timeString)) {
                isInvalidTime
            } else if (siteId == null || !isValidClosingTime(context, siteId, dateString, timeString)) {
                val selectedPickTime = getDateFromString(dateString, timeString)
                val calendar = Calendar.getInstance()
                calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 15
                isInvalidTime = selectedPickTime!!.before(calendar.time)
                isInvalidTime
            } else {
                isInvalidTime
            }
        }

        // To check time is invalid
        fun isInvalidTime(orderDate: String, orderTime: String): Boolean {
            try {
                if (!TextUtils.isEmpty(orderDate) && !TextUtils.isEmpty(orderTime)) {
                    val selectedPickTime = getDateFromString(orderDate, orderTime)
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 15
                    return selectedPickTime!!.before(calendar.time)
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return false
        }

        // An AM time is valid when it falls before the previous day's closing time that runs past midnight
        fun isValidClosingTime(context: Context, siteId: String, dateString: String, timeString: String): Boolean {
            try {
                if (BjsDateTimeUtils.isSelectedTimeIsPast(dateString, timeString)) {
                    return false
                }
                if (!timeString.contains("p") && !timeString.contains("P")) {
                    val selectedTime = getDateFromString(
                        dateString.trim { it <= ' ' },
                        timeString.trim { it <= ' ' }
                    )
                    val calendar = Calendar.getInstance()
                    calendar.time = selectedTime
                    calendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK] - 1
                    val openingClosingTime = getOpeningClosingTime(context, siteId, calendar[Calendar.DAY_OF_WEEK])
                    val closingTime = openingClosingTime.split("::".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
                    if (!closingTime.contains("a") && !closingTime.contains("A")) {
                        return false
                    }
                    val dayStart = getDateFromString(dateString, "0:00 AM")
                    val closingDate = getDateFromString(dateString, closingTime)
                    val closingCal = Calendar.getInstance()
                    closingCal.time = closingDate
                    closingCal[Calendar.MINUTE] = closingCal[Calendar.MINUTE]
                    return BjsDateTimeUtils.havingEnoughAheadTime(dateString, timeString, 0)
                            && selectedTime.compareTo(dayStart) >= 0
                            && selectedTime.compareTo(closingCal.time) <= 0
                }
                return false
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return false
        }

        @Throws(Exception::class)
        fun getOpeningClosingTime(context: Context, siteId: String, dayNo: Int): String {
            var day = ""
            when (dayNo) {
                1 -> day = "sunday"
                2 -> day = "monday"
                3 -> day = "tuesday"
                4 -> day = "wednesday"
                5 -> day = "thursday"
                6 -> day = "friday"
                7 -> day = "saturday"
            }
            try {
                val openText = (day + "open".trim())
                BJSRestaurantDB(context)

                if (null == helper) {
                    helper = BJSRestaurantDB(BjsApplication.context)
                    helper!!.open()
                }

                var sundayOpen: String? = ""
                var sundayClose: String? = ""
                var mondayOpen: String? = ""
                var mondayClose: String? = ""
                var tuesdayOpen: String? = ""
                var tuesdayClose: String? = ""
                var wednesdayOpen: String? = ""
                var wednesdayClose: String? = ""
                var thursdayOpen: String? = ""
                var thursdayClose: String? = ""
                var fridayOpen: String? = ""
                var fridayClose: String? = ""
                var saturdayOpen: String? = ""
                var saturdayClose: String? = ""

                val cursor2 = helper!!.getDayOpenCloseInfo(openText, siteId)
                if (null != cursor2) {
                    sundayOpen = cursor2.sundayOpen
                    sundayClose = cursor2.sundayClose
                    mondayOpen = cursor2.mondayOpen
                    mondayClose = cursor2.mondayClose
                    tuesdayOpen = cursor2.tuesdayOpen
                    tuesdayClose = cursor2.tuesdayClose
                    wednesdayOpen = cursor2.wednesdayOpen
                    wednesdayClose = cursor2.wednesdayClose
                    thursdayOpen = cursor2.thursdayOpen
                    thursdayClose = cursor2.thursdayClose
                    fridayOpen = cursor2.fridayOpen
                    fridayClose = cursor2.fridayClose
                    saturdayOpen = cursor2.saturdayOpen
                    saturdayClose = cursor2.saturdayClose
                }

                when {
                    day.equals("sunday", ignoreCase = true) -> {
                    }
                    day.equals("monday", ignoreCase = true) -> {
                        sundayOpen = mondayOpen
                        sundayClose = mondayClose
                    }
                    day.equals("tuesday", ignoreCase = true) -> {
                        sundayOpen = tuesdayOpen
                        sundayClose = tuesdayClose
                    }
                    day.equals("wednesday", ignoreCase = true) -> {
                        sundayOpen = wednesdayOpen
                        sundayClose = wednesdayClose
                    }
                    day.equals("thursday", ignoreCase = true) -> {
                        sundayOpen = thursdayOpen
                        sundayClose = thursdayClose
                    }
                    day.equals("friday", ignoreCase = true) -> {
                        sundayOpen = fridayOpen
                        sundayClose = fridayClose
                    }
                    day.equals("saturday", ignoreCase = true) -> {
                        sundayOpen = saturdayOpen
                        sundayClose = saturdayClose
                    }
                    else -> {
                        sundayOpen = ""
                        sundayClose = ""
                    }
                }
                val openHours = sundayOpen!!.split(":")
                val closeHours = sundayClose!!.split(":")

                sundayOpen = generateValidTimeWithAmPm(
                    openHours[0].toInt(),
                    openHours[1].toInt()
                )
                sundayClose = generateValidTimeWithAmPm(
                    closeHours[0].toInt(),
                    closeHours[1].toInt()
                )
                return "$sundayOpen::$sundayClose"
            } catch (e: Exception) {
                return ""
            }
        }

        @Throws(BjsDateTimeException::class)
        fun generateValidTimeWithAmPm(hours: Int, minutes: Int): String {
            var hours = hours
            try {
                var str = ""
                if (hours == 24) {
                    str = "AM"
                    hours = 12
                } else if (hours > 12) {
                    str = "PM"
                    hours -= 12
                } else if (hours == 0) {
                    str = "AM"
                    hours += 12
                } else if (hours == 12) {
                    str = "PM"
                } else {
                    str = "AM"
                }
                var mins: String
                mins = "$minutes"
                if (minutes < 10) {
                    mins = "0$minutes"
                }
                if (mins.contains("-")) {
                    mins = mins.replace("-", "")
                    if (mins.toInt() < 10) {
                        mins = ("0" + mins.toInt())
                    }
                }
                if (hours == 11 && minutes >= 60) {
                    hours = 12
                    mins = ("00")
                    str = "AM"
                }
                var hour: String = ("" + Math.abs(hours)).trim({ it <= ' ' })
                if (hour.length == 2) {
                    hour = ""
                } else {
                    hour = "0"
                }
                return "$hour$hours:$mins $str"
            } catch (e: Exception) {
                return ""
            }
        }

        // Snaps the current minutes to the gap and moves the time 15 or 30 minutes ahead
        fun roundMinutesAndHour(minGapTime: Int): String {
            try {
                val calendar = Calendar.getInstance()

                var minutes = calendar.get(Calendar.MINUTE)
                var hour = calendar.get(Calendar.HOUR)

                if (minutes == 0 || minutes == 15 || minutes == 30 || minutes == 45) {
                    if ((minutes % minGapTime) != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes = minus + if (minutes == minus + 1) minGapTime else 0
                        if (minutes == 60) {
                            hour++
                            minutes = 0
                        }
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 15)
                } else if (1 <= minutes && 14 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 1 || minutes == 11) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (16 <= minutes && 29 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 21 || minutes == 16) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (31 <= minutes && 44 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 31 || minutes == 41) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (46 <= minutes && 59 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 51 || minutes == 46) minutes == minus else minutes == minus + 1) minGapTime else 0)
                        if (minutes == 60) {
                            hour += 1
                            minutes = 0
                        }
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                }

                val formatter = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                var strdate = formatter.format(calendar.time)

                var strArrtime1 = strdate.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val strHour = strArrtime1[0]
                strArrtime1 = strArrtime1[1].split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val strMinute = strArrtime1[0]
                var strAMPM = strArrtime1[1]
                if (strAMPM.equals("a.m.", ignoreCase = true) || strAMPM.equals(
                        "p.m.",
                        ignoreCase = true
                    )
                ) {
                    strAMPM = if (strAMPM.equals("a.m.", ignoreCase = true)) {
                        "AM"
                    } else if (strAMPM.equals("p.m.", ignoreCase = true)) {
                        "PM"
                    } else {
                        "Invalid"
                    }
                    strdate = "$strHour:$strMinute $strAMPM"
                }
                return strdate
            } catch (e: java.lang.Exception) {
                return ""
            }
        }

        fun getValidCurbsideOpeningTime(curbsideTime: String): String? {
            try {
                val dateFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
                val date = dateFormat.parse(curbsideTime.replace(" ", ""))
                val c: Calendar = Calendar.getInstance()
                c.setTime(date!!)

                val minutes = c.get(Calendar.MINUTE)
                if (minutes != 0) {
                    var nearestMinutes = 0
                    val mins =
                        intArrayOf(0, 15, 30, 45, 60, 75)
                    for (innerMins in mins) {
                        if (minutes >= innerMins && minutes != innerMins) {
                            continue
                        }
                        if (minutes != innerMins) {
                            nearestMinutes = innerMins
                        }
                        break
                    }
                    if (nearestMinutes > minutes) {
                        c.add(
                            Calendar.MINUTE,
                            nearestMinutes - c.get(Calendar.MINUTE)
                        )
                    }
                }
                return getFormattedTime(dateFormat.format(c.time))
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return null
            }
        }

        fun isCurbsideInvalidTime(
            selectedDate: String,
            selectedTime: String,
            openingTime: String,
            closingTime: String,
        ): Boolean {
            var isInvalid = false
            try {
                var finalCurbSideTime = getCurrentTimeString()
                if (!isFutureDate(selectedDate)) {
                    val sElectedTime = Calendar.getInstance()
                    sElectedTime.setTime(
                        getDateFromString(
                            selectedDate, selectedTime
                        )
                    )
                    val calendar = Calendar.getInstance()
                    val minutes = calendar.get(Calendar.MINUTE)
                    val sElectedHourMin = sElectedTime.get(Calendar.MINUTE) - minutes
                    if ((calendar.get(Calendar.HOUR_OF_DAY) == sElectedTime.get(Calendar.HOUR_OF_DAY) && sElectedHourMin < BjsDateTimeUtils.getMinAheadTime())) {
                        finalCurbSideTime =
                            roundMinutesAndHour(BjsDateTimeUtils.getMinAheadTime())
                    }
                }

                val curbsideTimeDate =
                    getDateFromString(selectedDate, selectedTime)
                val currentDate = getDateFromString(
                    getCurrentDateString(), finalCurbSideTime
                )
                if (curbsideTimeDate < currentDate) {
                    return true
                }

                val openTime =
                    getDateFromString(selectedDate, openingTime)

                var closeTime = getDateFromString(selectedDate, closingTime)
                val cal = Calendar.getInstance()
                cal.time = closeTime
                closeTime = cal.time
                val selectedCurbsideDateTime =
                    getDateFromString(selectedDate, selectedTime)

                val currentDateTime = getCurrentDateTime()

                val diff = closeTime.time - currentDateTime!!.time
                val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)

                val isGreaterThanOpeningTime =
                    (selectedCurbsideDateTime.compareTo(openTime) == 0
                            || selectedCurbsideDateTime.after(openTime))

                val isLessThanCloseTime =
                    (selectedCurbsideDateTime.before(closeTime)
                            || selectedCurbsideDateTime.compareTo(closeTime) == 0)

                isInvalid = (diffMinutes < 15 || !(isGreaterThanOpeningTime && isLessThanCloseTime))
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }
            return isInvalid
        }

        fun isUserLoggedIn(context: Context?): Boolean {
            val loginStatus = SharedPreferenceData.getlogstatus(context!!).getBoolean("loginflag", false)
            logger.log(Level.INFO, "user login status $loginStatus")
            return loginStatus
        }

        fun isGuestUser(context: Context?): Boolean {
            return SharedPreferenceData.getInstance(context!!)
                .getBooleanValue("is_guest_user") && !isUserLoggedIn(context)
        }

        fun resetUserPreference(ctx: Context?) {
            var context = ctx
            if (null == context) {
                context = BjsApplication.context
            }
            try {
                SharedPreferenceData.savelogstatus(false, context)
                BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                BjsApplication.instance!!.optInFlag = ""
                BjsApplication.instance!!.dineINCreatedOutside = ""
                BjsApplication.instance!!.dineOrderCreated = ""
                BjsApplication.instance!!.waitListedCity = ""
                BjsApplication.instance!!.dineInCreatedCity = ""
                BjsApplication.instance!!.waitListedStatus = ""
                BjsApplication.instance!!.waitListAvailable = false
                BjsApplication.instance!!.dontShowOptInFromViewOffers = false
                BjsApplication.instance!!.orderId = ""
                BjsApplication.instance!!.address = null
                BjsApplication.instance!!.isprimary = false
                BjsApplication.instance!!.offerText = ""
                BjsApplication.instance!!.offer = ""
                BjsApplication.instance!!.mobileCheckText = ""
                BjsApplication.instance!!.waitListText = ""
                BjsApplication.instance!!.orderHistoryText = ""
                BjsApplication.instance!!.offersAvailable = false
                BjsApplication.instance!!.mobileCheckAvailable = false
                BjsApplication.instance!!.pendingHistoryAvailable = false
                BjsApplication.instance!!.restaurantFinderText = ""
                SharedPreferenceData.getInstance(context)
                    .setEligibleForCheckin("false")
                SharedPreferenceData.deleteAccountDetails(context)
                GroupOrderSharedPreference.Delete_GroupOrder_AllDetails(context)
                setNewUserStatus(context!!, false)
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }
        }

        fun resetGuestLoginPreferences(ctx: Context?) {
            try {
                val context = ctx ?: BjsApplication.context
                SharedPreferenceData.saveUserInfoForGuestUser("", "", "", "", context)
                SharedPreferenceData.saveGuestUserCustomerId("0", context)
                SharedPreferenceData.saveGuestUserLoyaltyId("0", context)
                context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).edit().clear().apply()
            } catch (e: Exception) {
                getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }


        fun showCustomCallbackPopUp(context: Context, customPopupVO: CustomPopupVO, customPopupListener: CustomPopupListener?) {
            try {
                if (customPopupVO.buttons!!.isEmpty()) {
                    return
                }
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val popupView = LayoutInflater.from(context).inflate(R.layout.custom_popup_layout, null)
                dialog.setContentView(popupView)
                val descriptionText = popupView.findViewById<View>(R.id.popup_description_text) as TextView
                val titleText = popupView.findViewById<View>(R.id.popup_title_text) as TextView
                titleText.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
                descriptionText.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
                val positiveButton = popupView.findViewById<View>(R.id.popup_positive_button) as Button
                val negativeButton = popupView.findViewById<View>(R.id.popup_negative_button) as Button
                val typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                positiveButton.typeface = typeface
                negativeButton.typeface = typeface
                val closeImage = popupView.findViewById<View>(R.id.popup_close_image) as ImageView
                if (customPopupVO.buttons!!.size == 2) {
                    positiveButton.text = customPopupVO.buttons?.get(0)
                    negativeButton.text = customPopupVO.buttons?.get(1)
                } else if (customPopupVO.buttons!!.size == 1) {
                    positiveButton.text = customPopupVO.buttons!![0]
                    negativeButton.visibility = View.GONE
                }
                descriptionText.text = if (customPopupVO.isHtmlContent) {
                    Html.fromHtml(customPopupVO.contentText)
                } else {
                    customPopupVO.contentText
                }
                if (!TextUtils.isEmpty(customPopupVO.title)) {
                    titleText.text = customPopupVO.title
                }
                if (customPopupVO.contentTextColorResourceId > 0) {
                    descriptionText.setTextColor(ContextCompat.getColor(context, customPopupVO.contentTextColorResourceId))
                }
                if (customPopupVO.popupDotsResourceId > 0) {
                    val imageView1 = popupView.findViewById<View>(R.id.dotted_image_view1) as ImageView
                    val imageView2 = popupView.findViewById<View>(R.id.dotted_image_view2) as ImageView
                    imageView1.setImageDrawable(ContextCompat.getDrawable(context, customPopupVO.popupDotsResourceId))
                    imageView2.setImageDrawable(ContextCompat.getDrawable(context, customPopupVO.popupDotsResourceId))
                }
                closeImage.setOnClickListener(CustomPopupDismissListener(dialog))
                positiveButton.setOnClickListener(CustomPopupPositiveListener(dialog, customPopupListener))
                negativeButton.setOnClickListener(CustomPopupNegativeListener(dialog, customPopupListener))
                val window: Window? = dialog.window
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!", e)
            }
        }

        fun showToastMessage(ctx: Context, message: String) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }

        fun isOldPointsEnabled(loyaltyPointsData: LoyaltyPointsData?): Boolean {
            return loyaltyPointsData != null
                    && !TextUtils.isEmpty(loyaltyPointsData.oldPointBalance) && loyaltyPointsData
                    .oldPointBalance.toInt() >= 75
        }


        fun getOldPointBalance(loyaltyPointsData: LoyaltyPointsData?): Int {
            return if (loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData.oldPointBalance)) {
                loyaltyPointsData.oldPointBalance.toInt()
            } else {
                0
            }
        }

        fun applyActivityTransitionAnimation(activity: Activity) {
            try {
                activity.overridePendingTransition(R.anim.amin_activity_enter, R.anim.anim_activity_exit)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        @Throws(Exception::class)
        fun getSubTotalDiscountValue(menuItems: java.util.ArrayList<ShoppingCartList>, discount: Double): Double {
            val shoppingCartList = menuItems[0]
            return if (TextUtils.isEmpty(shoppingCartList.orderSubTotal)) {
                var orderSubTotal = 0.0
                val length = menuItems.size
                for (i in 0 until length) {
                    val `object` = menuItems[i]

                    /*don't include price of no need to display item and no top item*/
                    if (`object`.itemId.equals("1", ignoreCase = true) || `object`.itemId.equals("", ignoreCase = true)) {
                    } else {
                        orderSubTotal += if (!TextUtils.isEmpty(`object`.comboName)) {
                            java.lang.Double.valueOf(`object`.comboPrice)
                        } else {
                            java.lang.Double.valueOf(`object`.itemPrice) * Integer.parseInt(`object`.quantity)
                        }
                    }
                }
                orderSubTotal - discount
            } else {
                menuItems[0].orderSubTotal.toDouble() - discount
            }
        }


        fun sortRewardEntityList(rewardCouponItems: List<RewardEntity>?) {
            if (rewardCouponItems != null && rewardCouponItems.isNotEmpty()) {
                Collections.sort(rewardCouponItems, RewardEntityComparator)
            }
        }


        fun sortRewardsCouponList(rewardCouponItems: List<RewardCouponListItem>?) {
            if (rewardCouponItems != null && rewardCouponItems.isNotEmpty()) {
                Collections.sort(rewardCouponItems, RewardCouponComparator)
            }
        }

        fun isRestaurantSelectedForOrdering(ctx: Context): Boolean {
            return TextUtils.isEmpty(SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null))
        }

        fun getSelectedRestaurantForOrdering(ctx: Context): String? {
            return SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null)
        }

        fun getPositionForOrderType(currentPos: Int, orderType: String?, spinner: Spinner): Int {
            var pos = currentPos
            try {
                var i = 0
                val count = spinner.adapter.count
                while (i < count) {
                    val item = spinner.adapter.getItem(i).toString()
                    if (item.equals(orderType!!, ignoreCase = true)) {
                        pos = i
                        break
                    }
                    i++
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
            return pos
        }

        fun getDeviceModel(): String {
            return Build.MODEL
        }

        fun setNewUserStatus(ctx: Context, isNew: Boolean) {
            try {
                SharedPreferenceData.getInstance(ctx).saveBooleanValue("new_app_user", isNew)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        fun changeDateFormat(currentFormat: String, requiredFormat: String, dateString: String): String {
            val originalFormat: DateFormat = SimpleDateFormat(currentFormat, Locale.getDefault())
            val targetFormat: DateFormat = SimpleDateFormat(requiredFormat, Locale.getDefault())
            var date: Date? = null
            try {
                date = originalFormat.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return if (date != null) {
                targetFormat.format(date)
            } else {
                ""
            }
        }

        @Throws(ParseException::class)
        fun removeSecond(newDateStringCapsValue: String): String {
            val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.getDefault())
            val strDate = sdf.parse(newDateStringCapsValue)
            val sdfs: DateFormat = SimpleDateFormat("M/d/yy h:mm aa", Locale.getDefault())
            val dateString = sdfs.format(strDate)
            return dateString
        }

        @Throws(ParseException::class)
        fun removeSecondOtherFormat(newDateStringCapsValue: String): String {
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val strDate = sdf.parse(newDateStringCapsValue)
            val sdfs: DateFormat = SimpleDateFormat("M/d/yy h:mm aa", Locale.getDefault())
            val dateString = sdfs.format(strDate)
            return dateString
        }

        fun handleGuestChangeInShoppingCart(ctx: Context, newSCItemCount: Int) {
            try {
                val oldSCItemCount = SharedPreferenceData.getSCItemCount(ctx).getString("SCItemCount", "0")
                if (oldSCItemCount!!.toInt() != newSCItemCount) {
                    val toastMessage = ctx.getString(R.string.guest_shopping_cart_changed)
                    showToastMessage(ctx, toastMessage)
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        fun resetPartySlider(context: Context) {
            try {
                SharedPreferenceData.saveSeekBarProgress("1", context)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }


        fun getAutoDiscountAmount(shoppingCartList: List<ShoppingCartList>?): Double {
            var autoDiscount = 0.0
            if (BjsApplication.getInstance()!!.getAutoDiscountPresent() == 1 && shoppingCartList != null && shoppingCartList.isNotEmpty()) {
                for (shoppingCart in shoppingCartList) {
                    if (shoppingCart.itemId.equals("1", ignoreCase = true) &&
                        !TextUtils.isEmpty(shoppingCart.itemPrice)) {
                        autoDiscount = abs(shoppingCart.itemPrice.toDouble())
                    }
                }
            }
            return autoDiscount
        }

        private fun isStatusLinkToWaitList(context: Context): Boolean {
            //WaitList
            try{
                if (SharedPreferenceData.getAppUsageStatus(context) == 0) {
                    return true
                } else if (SharedPreferenceData.getAppUsageStatus(context) == 1) {
                    return true
                }
            }catch (e:Exception){
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
            return false
        }

        fun handleInitialAppStatus(context: Context) {
            try {
                if (!BjsApplication.getInstance()!!.geoEntered() && isStatusLinkToWaitList(context)) {
                    SharedPreferenceData.saveAppUsageStatus(context, 4)
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        //Current time in  24 hour format
        fun getCurrentTime24HourFormat(): String {
            val cal = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("HH:mm") //add S if you need milliseconds
            return simpleDateFormat.format(cal.time)
        }

        fun getFormattedCreditCardNumber(creditCardNumber: String): String {

            var strCCFormatted = ""

            try {
                val strCC = creditCardNumber.replace("-", "").replace(" ", "")
                    .trim()

                when {
                    strCC.length == 16 -> {
                        var i = 0
                        while (i < strCC.length) {
                            if (i == 4 || i == 8 || i == 12) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    strCC.length == 15 -> {
                        var i = 0
                        while (i < strCC.length) {
                            if (i == 4 || i == 10) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    strCC.length == 19 -> {
                        var i = 0
                        while (i < strCC.length) {
                            if (i == 4 || i == 8 || i == 12 || i == 16) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    else -> {
                        var i = 0
                        while (i < strCC.length) {
                            if (i == 4 || i == 8 || i == 12) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                }
            } catch (e: NullPointerException) {
                AppLog.print("Utility", e)
                return creditCardNumber
            } catch (e: Exception) {
                AppLog.print("Utility", e)
                return creditCardNumber
            }

            return strCCFormatted
        }
        fun getPaymentOrderTypeId(orderType: String): String {
       //THis is Order Type will be going for Payment not the same as Order Type
            var payOrderType =""
            payOrderType = when (orderType) {
                "Dine In" ->{
                    "2"
                }
                "Curbside"->{
                    "3"
                }

                "Delivery"->{
                    "7"
                }
                else->{
                    "1"
                }
            }
            return payOrderType
        }
        @JvmStatic
        fun showDefaultMarginForListView(context: Context?, offerLayout: RelativeLayout) {
            try {
                //CODE FOR DEFAULT LIST VIEW MARGIN
                val density: Float = context!!.resources.displayMetrics.density
                val margin: Int = (50 * density + 0.5f).toInt()
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    margin)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                offerLayout.layoutParams = params
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!"+e)
            }
        }
        fun calculatePercentageInString(): String {
        return "0.00"
        }
        fun getPercentageValue(totalValue: Double, percentage: Double): Double {
            var finalValue: Double = 0.0
            if (totalValue != 0.0 && percentage != 0.0) {
                finalValue = totalValue / percentage
            } else {
                finalValue = 0.0
            }

            return finalValue
        }

        override fun onGetAuthTokenListener() {
        }

    }
}


class NavigateToPasswordChangedSuccessfully1 : View.OnClickListener {
    override fun onClick(p0: View?) {
        BjsUtility.passwordSuccessDialog!!.dismiss()
    }
}

class NavigateToPasswordChangedSuccessfully2(var resultValue: Int, var appContext: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (resultValue == 0) {
            BjsUtility.passwordSuccessDialog!!.dismiss()
            AppNavigationUtility.navigateToAuthenticationScreens(appContext, false, 0)
        } else {
            BjsUtility.passwordSuccessDialog!!.dismiss()
        }
    }
}

class DisplayPaymentSaveInfoPopUp1 : View.OnClickListener {
    override fun onClick(p0: View?) {
        BjsUtility.payment_pop_dialog!!.dismiss()
    }
}

class DisplayPaymentSaveInfoPopUp2 : View.OnClickListener {
    override fun onClick(v: View) {
        BjsUtility.payment_pop_dialog!!.dismiss()

    }
}

class DisplayNetworkAccessibleDialog1(var appContext: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            BjsUtility.networkUavailabilityDialog!!.dismiss()
            (appContext as Activity).finish()
            appContext.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
        } catch (e: RuntimeException) {
        }

    }
}

class DisplayNetworkAccessibleDialog2(var appContext: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        BjsUtility.networkUavailabilityDialog!!.dismiss()
        if (appContext is Activity) {
            (appContext as Activity).finish()
        }
    }
}
