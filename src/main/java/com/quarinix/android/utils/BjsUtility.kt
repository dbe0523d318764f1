package com.quarinix.android.utils

import android.app.Dialog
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

class BjsUtility {

    companion object {

        internal var orderTypeInterface: OrderTypeInterface? = null

        private var thirdParaText: String? = null

        private var mHoliday_Description = ""

        private var spannable: SpannableString? = null
        private var span2: SpannableString? = null
        private var span3: SpannableString? = null

        private var logger = Logger.getLogger(BjsUtility::class.java.name)

        private var DEBUG = false
        internal var buttonText: String? = null
        private var orClickText: String? = null
        private var buttonBelowText: String? = null

        private var curbsideAvailable: String? = null
        private var deliveryAvailable: String? = null
        private var selectedDateString: String? = null
        private var mNeartoRestaurant = false
        private var orderTypeChangedMessageForToday: TextView? = null
        private var MY_SCAN_REQUEST_CODE = 102
        private var helper: BJSRestaurantDB? = null
        private var OutsideGeoFence = false
        private const val TYPE = "text/plain"
        internal var grouporder_dialog: Dialog? = null
        internal var commonDialog: Dialog? = null
        private var utilityInstance: BjsUtility? = null
        private var selectedTimeString: String? = null
        internal var rate_dialog: Dialog? = null
        internal var passwordSuccessDialog: Dialog? = null
        internal var payment_pop_dialog: Dialog? = null
        internal var common_Dialog_withTitle: Dialog? = null
        internal var networkUavailabilityDialog: Dialog? = null
        internal var currentContext: Context? = null

        const val TWO_DIGIT_DATE_FORMAT = "MM/dd/yy"

        const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        const val GEORGIAZ_BOLD = "georgiaz.ttf"
        const val TIME_FORMAT = "hh:mma"

        const val PERMISSIONS_REQUEST_LOCATION = 99
        const val PERMISSIONS_REQUEST_CONTACT = 108

        const val PERMISSIONS_REQUEST_LOCATION_ON = 101
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    internal var mHelper: BjsDBOpenHelper? = null
    private var msheartime: String? = null

    var groupOrder: Boolean = false

    private var msheardate: String? = null

    internal var x: Int = 0


    /**
     * Uses the same "MM/dd/yy" date form as the order-time parse in checkMenuTimeRange, so it can
     * serve as that method's default order date. Returns an empty string if formatting fails.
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
     * Four-digit-year form of currentDeviceDate. Returns an empty string on failure.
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


    fun setOrderTypeInterface(
        orderTypeInterface: OrderTypeInterface, deliveryAvailable: String,
        curbsideAvailable: String
    ) {

        // These are stored in the companion, so one call affects every BjsUtility instance.
        BjsUtility.orderTypeInterface = orderTypeInterface
        BjsUtility.deliveryAvailable = deliveryAvailable
        BjsUtility.curbsideAvailable = curbsideAvailable

    }

    /**
     * availableTimeString holds entries separated by "|", each shaped "day-HH:mm-HH:mm". An empty
     * string means no restriction. A non-empty string requires a non-null context.
     */
    fun checkMenuTimeRange(context: Context?, availableTimeString: String): Boolean {
        // Assigning Current Date and Time as default
        if (availableTimeString == "") {
            return true
        }
        var msHearTime: String?
        val orderDate: String?

        if (Utility.toggleStatusForGroupOrder) {
            // The order date and time come from the group-order store when group ordering is
            // toggled on, otherwise from the submit-order store.
            msHearTime =
                GroupOrderSharedPreference.getgroupordettimeanddate(context!!)
                    .getString("ordertime", Companion.currentTime)
            orderDate =
                GroupOrderSharedPreference.getgroupordettimeanddate(context).getString(
                    "orderdate",
                    currentDeviceDate
                )
        } else {
            msHearTime = SharedPreferenceData.getForSubmitOrder(context!!)
                .getString("ordertime", Companion.currentTime)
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

        // Window bounds are 24-hour times on the order's own date, so only the clock time is
        // compared.
        val dateFormatted2 = SimpleDateFormat(
            "MM/dd/yy HH:mm",
            Locale.getDefault()
        )
        // Maps the menu day numbers to Calendar.DAY_OF_WEEK values
        val dayMappedWithNUmbers = intArrayOf(1, 1, 2, 3, 4, 5, 6, 7)

        // Stays true once any entry matches. A ParseException returns whatever was matched before
        // it.
        var status = false

        try {


            var menuAvailableDate: java.util.Date?
            msHearTime = msHearTime!!.replace(" ", "")
            menuAvailableDate = dateFormat.parse("$orderDate $msHearTime")
            val cal = Calendar.getInstance()
            cal.time = menuAvailableDate!!

            // Only ParseException is caught. A non-numeric day, a day above 7, or an entry with
            // fewer than three parts throws out of this method.
            val daysTime = availableTimeString.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in daysTime.indices) {
                val perDayTime = daysTime[i].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // Day indexes into the mapping above, where 0 and 1 both mean Calendar.SUNDAY. For
                // example, "2-11:00-22:00" is Monday, and an 11:30 AM order on a Monday matches.
                val day = perDayTime[0].toInt()


                //Specify your dates here for schedule timings
                val currentTime = dateFormatted2.parse("$orderDate ${perDayTime[1]}")
                val closeTime = dateFormatted2.parse("$orderDate ${perDayTime[2]}")


                // First, find out what legal day we're in
                if (cal.get(Calendar.DAY_OF_WEEK) == dayMappedWithNUmbers[day]) {
                    // Now check to see if our time is in the interval


                    if (menuAvailableDate.after(currentTime) && menuAvailableDate.before(closeTime)) {
                        status = true
                    }


                    // Both window ends are inclusive.
                    if (menuAvailableDate.compareTo(currentTime) == 0 || menuAvailableDate.compareTo(closeTime) == 0) {

                        status = true

                    }


                    // Equal open and close times count as available
                    if (currentTime!!.compareTo(closeTime) == 0) {
                        status = true
                    }
                }

            }
        } catch (e: ParseException) {


        }


        return status
    }


    fun displayGroupOrderInfoPopUp(appContext: Context?) {
        // Returns early if the dialog is already showing, so repeated calls do not stack a second
        // dialog.
        if (grouporder_dialog != null) {
            if (grouporder_dialog!!.isShowing) {
                return
            }
        }

        // Falls back to the application context when none is given.
        var contextToUse = appContext
        if (contextToUse == null) {
            contextToUse = BjsApplication.getContext()
        }

        grouporder_dialog = Dialog(contextToUse)
        grouporder_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        grouporder_dialog!!.setContentView(R.layout.bjs_informationdialog_grouporder_moretext)
        val infoPopupText = grouporder_dialog!!.findViewById<View>(R.id.moretextDialog) as TextView
        val infoPopupTitle = grouporder_dialog!!.findViewById<View>(R.id.info_title) as TextView

        val grouporder_imagebutton =
            grouporder_dialog!!.findViewById<View>(R.id.close_imageView_grouporder) as ImageView

        grouporder_imagebutton.setOnClickListener { grouporder_dialog!!.dismiss() }

        val declineButton = grouporder_dialog!!.findViewById<View>(R.id.declineButton) as Button

        val infoPopupCheckBox =
            grouporder_dialog!!.findViewById<View>(R.id.infoPopUpCheckBox) as CheckBox
        val do_not_show = grouporder_dialog!!.findViewById<View>(R.id.do_not_show) as TextView

        //Set Typeface
        var face = Typeface.createFromAsset(contextToUse.assets, GOTHAM_BOOK)

        infoPopupText.typeface = face

        // The title font loads through currentContext rather than contextToUse, so currentContext
        // must be set before this is called.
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


        // The checkbox is set before its listener is attached, so this initial value is not
        // written back to preferences.
        infoPopupCheckBox.isChecked =
            GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabled(
                contextToUse
            )

        grouporder_dialog!!.show()

        val display =
            (contextToUse.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        // Sizes the dialog from the screen in pixels. On a 1080x1920 screen the width is
        // 1080*0.98-50 = 1008 and the height is 1920*0.9-10 = 1718.
        val width = outMetrics.widthPixels * 0.98 - 50
        val height = outMetrics.heightPixels * 0.9 - 10
        val window = grouporder_dialog!!.window!!
        window.setLayout(width.toInt(), height.toInt())
        window.setGravity(Gravity.CENTER_VERTICAL)
        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

        // Both the decline button and the close image just dismiss the dialog. The checkbox alone
        // persists the auto-display setting.
        declineButton.setOnClickListener { grouporder_dialog!!.dismiss() }

        infoPopupCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            GroupOrderSharedPreference.setGroupOrderInfoPopUpAutoDisplayEnabled(
                buttonView.context,
                isChecked
            )
        }
    }

    /**
     * myTime must start with a parseable "HH:mm" and contain a space followed by a suffix. The
     * suffix is copied unchanged, so "10:30 AM" becomes "10:29 AM". Parsing reads only the leading
     * time and ignores the trailing text.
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

        val cal = Calendar.getInstance()
        try {
            // If parsing failed, date is null and this throws, since the catch handles only
            // ParseException.
            cal.time = date!!
        } catch (e: ParseException) {
        }

        // minus number would decrement the minutes
        cal.add(Calendar.MINUTE, -1)
        // Only the time is formatted, so "00:00" wraps to "23:59" and the day change is dropped.
        var sendTime = simpleDateFormat.format(cal.time)
        sendTime = sendTime + " " + myTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        return sendTime
    }

}
