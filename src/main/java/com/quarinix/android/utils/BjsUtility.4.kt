package com.quarinix.android.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.regex.Pattern

class BjsUtility {

    @Throws(ParseException::class)
    fun getFormattedCurbsideTime(curbsideTime: String): String {
        // Input must be 24-hour time with seconds; otherwise parse throws ParseException.
        val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
        val parse = inputFormat.parse(curbsideTime)
        // For example, "14:30:00" gives "02:30PM". Some locales write the marker as "a.m." or
        // "p.m.", and only that lowercase form is replaced with "AM" or "PM".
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

    interface CustomPopupListener {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    companion object : GetTokenAuthInterface {

        var MY_SCAN_REQUEST_CODE = 102
        internal var logger = java.util.logging.Logger.getLogger(BjsUtility::class.java
            .getName())
        var rate_dialog:Dialog? = null
        var DEBUG = false
        var currentContext: Context? = null
        var OutsideGeoFence = false
        var mNeartoRestaurant = false
        var mHoliday_Description = ""

        private var utilityInstance: BjsUtility? = null

        /**
         * Synchronized so that two threads cannot each create an instance.
         */
        @Synchronized
        fun getInstance(): BjsUtility {
            if (utilityInstance == null) {
                utilityInstance = BjsUtility()
            }
            return utilityInstance!!
        }

        //function to know whether internet avillable or not
        fun isNetworkAviable(contect: Context?): Boolean {

            var mIsNetworkAvailable = false
            try {
                // A null context throws here, the catch logs it, and the method returns false.
                val connectivityManager = contect!!
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Returns true only when an active network exists and is both available and
                // connected.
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
            val mDisplayMetrics = getDisplayMetrics(context!!)

            return mDisplayMetrics.widthPixels
        }

        /**
         * @param context
         * @return Return the current Height of screen.
         */
        fun getScreenHeight(context: Context?): Int {
            val mDisplayMetrics = getDisplayMetrics(context!!)

            return mDisplayMetrics.heightPixels
        }

        /**
         * @param context
         * @return Return the DisplayMetric object.
         */
        internal fun getDisplayMetrics(context: Context): DisplayMetrics {

            val mWindowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val mDisplayMetrics = DisplayMetrics()
            // getMetrics leaves out areas taken by system decorations; getDisplayRealMetrics
            // includes them.
            mWindowManager.defaultDisplay.getMetrics(mDisplayMetrics)

            return mDisplayMetrics
        }

        /**
         * @param context
         * @return Return the current VIEW Width of screen with actual pixels.
         */
        fun getRealScreenWidth(context: Context?): Int {

            val mDisplayMetrics = getDisplayRealMetrics(context!!)

            return mDisplayMetrics.widthPixels
        }

        /**
         * @param context
         * @return Return the current VIEW Height of screen.
         */
        fun getRealScreenHeight(context: Context?): Int {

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
            val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            // Unlike getFormattedCurbsideTime, this keeps a space before the marker, for example
            // "02:30 PM", and does not normalize "a.m." or "p.m.".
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
            // The fonts are loaded from currentContext, not activity_context, and before the reuse
            // check. So currentContext must be set even when a showing dialog is returned.
            val customFont =  Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
            val customFontbold =  Typeface.createFromAsset(currentContext!!.assets,  "Gotham-Bold.ttf")
            val customFont_georgia =  Typeface.createFromAsset(currentContext!!.assets,  "georgiaz.ttf")

            // If the dialog is already showing, the same instance is returned, so repeated calls
            // never stack dialogs.
            if (rate_dialog != null && rate_dialog!!.isShowing()) {
                return rate_dialog!!
            }

            rate_dialog = Dialog(activity_context)
            rate_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            rate_dialog!!.setContentView(R.layout.rate_dialog_layout)
            rate_dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back and outside touches do not dismiss the dialog; keys go to RateDialogKeyClick.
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
            closeRateNow.setOnClickListener(CloseRateNowClick())
            rateNowTv.setOnClickListener(RateNowClick(activity_context))
            askMeLaterLayout.setOnClickListener(AskMeLaterClick(activity_context))
            notNowTv.setOnClickListener(NotNowClick())
            feedBackTv.setOnClickListener(FeedbackClick(activity_context, fragment))
            rate_dialog!!.setOnKeyListener(RateDialogKeyClick())
            return rate_dialog!!
        }

        /**
         * Launch marketplace to rate the application.
         */
        internal fun launchMarket() {
            // The market: scheme opens an installed store app. If no app handles it, the catch
            // opens the web store page instead.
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
            var dateOfBirthFromResponse = dateOfBirthFromResponse
            if (dateOfBirthFromResponse.contains(" ")) {
                val arr = dateOfBirthFromResponse.split(" ".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                if (arr[0].contains("-")) {
                    val dateArr = arr[0].split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    if (dateArr.size >= 3) {
                        // For example, "1990-05-21 00:00:00" becomes "05/21/1990". Input without a
                        // space, or with no dash in the date part, is returned unchanged.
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
            // Without an adapter, the list's height is left unchanged.
            val listAdapter = listView.adapter ?: // pre-condition
                return
            var totalHeight = listView.paddingTop + listView.paddingBottom
            var i = 0
            val len = listAdapter.count
            while (i < len) {
                // A null convertView makes the adapter build a new view for every row, so no view
                // is reused during measuring.
                val listItem = listAdapter.getView(i, null, listView)
                (listItem as? ViewGroup)?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // Both specs are 0 (UNSPECIFIED), so each row reports its natural height, not one
                // limited by the list's width.
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
                i++
            }

            val params = listView.layoutParams
            // n rows have n - 1 dividers. For example, top and bottom padding of 10, three rows of
            // 50 and a divider of 2 give 10 + 150 + 4 = 164. With an empty adapter the count is
            // -1, so one divider height is subtracted.
            params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
            listView.layoutParams = params
        }

    }

    /**
     * This method check the current menu items available day.
     *
     * @param availableDaySpecial
     * @param context
     * @return boolean true or false
     */
    fun checkMenuItemsTodaysSpecial(context: Context?, availableDaySpecial: String): Boolean {
        var checkStatus = false
        // An empty list means the item is offered every day. A missing order date, or one that
        // fails to parse, yields false.
        if (availableDaySpecial == "") {
            checkStatus = true
        } else {
            val orderdate: String?
            if (Utility.toggleStatusForGroupOrder) {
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
                    val date = BjsUtility.getDateFromString(orderdate)
                    val cal = Calendar.getInstance()
                    cal.setTime(date!!)
                    val Currday = cal.get(Calendar.DAY_OF_WEEK)
                    for (s in availableDaySpecial.split(",".toRegex())) {
                        // Each entry must be a bare integer from 0 to 7. It indexes alldaysname
                        // and is compared with Calendar.DAY_OF_WEEK, where Sunday is 1, so "1,7"
                        // means Sunday and Saturday. Text that is not a number throws
                        // NumberFormatException, and a larger number throws
                        // ArrayIndexOutOfBoundsException; the catch below handles neither.
                        if (Currday == alldaysname[Integer.parseInt(s)]) {
                            return true
                        }
                    }

                } catch (e: ParseException) {

                }

            }
        }



        return checkStatus
    }


}
