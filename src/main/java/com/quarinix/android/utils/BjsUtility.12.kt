package com.quarinix.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.AlertDialogClickListener
import com.quarinix.android.interfaces.GetTokenAuthInterface
import org.apache.commons.lang3.Range
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level

/**
 *
 * @Description : inside this class all static functionality creates.
 */
class BjsUtility {
    companion object : GetTokenAuthInterface {

        private var commonDialog: Dialog? = null
        private var common_Dialog_withTitle: Dialog? = null
        var currentContext: Context? = null

        /**
         * @param title this is the string which defines the title that exist in alert popup
         * @param message this is the string which defines the messages that included in alert popup
         * @description: Show Alert dialog if message is not empty
         */
        fun showAlertWithTitle(title: String, message: String) {
            try {
                if (TextUtils.isEmpty(message))
                    return
                // The previous dialog is dismissed before the field is overwritten. Otherwise it
                // would stay on screen with no reference left to close it.
                if (common_Dialog_withTitle != null) {
                    if (common_Dialog_withTitle!!.isShowing)
                        common_Dialog_withTitle!!.dismiss()
                }

                // Unlike the overload below, there is no fallback here. With no currentContext
                // nothing is shown and nothing is reported.
                if (currentContext != null && !TextUtils.isEmpty(message)) {
                    common_Dialog_withTitle = Dialog(currentContext!!)
                    common_Dialog_withTitle!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    common_Dialog_withTitle!!.setContentView(R.layout.common_alert_popup_with_title)
                    // A layout missing one of these views makes the cast throw. That exception is
                    // caught and logged below, so no dialog appears.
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
                    // Runs after the message-based visibility above, so these title checks win
                    // over it.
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
                    // Back press and outside touches do not close the dialog, so only the OK
                    // button or the close icon can.
                    common_Dialog_withTitle!!.setCancelable(false)
                    okButton.setOnClickListener {
                        // Reads the shared field at click time, so a click on an older dialog
                        // dismisses whichever dialog is current.
                        if (common_Dialog_withTitle != null)
                            common_Dialog_withTitle!!.dismiss()
                    }
                    closeImageView.setOnClickListener {

                        if (common_Dialog_withTitle != null)
                            common_Dialog_withTitle!!.dismiss()
                    }
                }
            } catch (e: Exception) {
                // Any failure while building the dialog is only logged, and the caller sees no
                // dialog.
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
            try {
                var message = ""
                if (!TextUtils.isEmpty(msg))
                    message = msg
                else
                    return
                if (currentContext == null)
                    // The fallback is stored in currentContext, so later calls of either overload
                    // reuse it until it is replaced.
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
                    // The close icon hides when not required, but the OK button is always shown
                    // and wired.
                    closeImageView.visibility = if (isCloseRequired) View.VISIBLE else View.GONE
                    okButton.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")
                    // These buttons never dismiss the dialog themselves, and it is not cancelable,
                    // so the listener must dismiss it. commonDialog is read at click time, so if a
                    // later call has replaced it, the newer dialog is passed.
                    okButton.setOnClickListener { alertDialogClickListener.onButtonClick(commonDialog) }
                    closeImageView.setOnClickListener { alertDialogClickListener.onButtonClick(commonDialog) }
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
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * @param is: Input Stream
         * This method reads all lines of the Input Stream and returns them joined without line breaks.
         */
        fun getStringFromInputStream(`is`: InputStream): String {

            var br: BufferedReader? = null
            val sb = StringBuilder()
            var line: String? = null
            try {
                br = BufferedReader(InputStreamReader(`is`))

                // The lambda assigns readLine() to line and returns it, so the loop stops at end
                // of stream. readLine() strips line terminators, so "a\nb" comes back as "ab".
                while ({ line = br!!.readLine(); line }() != null) {
                    sb.append(line)
                }

            } catch (e: IOException) {
                // On a read error the text read so far is returned
            } finally {
                // Closing the BufferedReader also closes the wrapped reader and the caller's
                // InputStream.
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
            val strInitialDate = textView.text.toString()
            // Any single digit counts as a date, so placeholder text without digits returns false.
            if (strInitialDate.isNotEmpty()) {
                if (strInitialDate
                                .matches(".*\\d.*".toRegex()))
                    return true
            }
            return false
        }

        //Get Four Digit Year from Year String relative to the current year
        fun getFourDigitYear(yearString: String, currentYear: Int): Int {
            val twoDigit = yearString.toInt()
            // The range is inclusive at both ends and is compared against the parsed number. With
            // currentYear 2024 the window is 0..24, so "24" gives 2024 and "25" gives 1925. Input
            // that is not two characters long is returned as its own number, e.g. "1999" gives
            // 1999. Non-numeric input throws NumberFormatException from toInt().
            if (Range.between(0, currentYear % 100).contains(twoDigit)) {
                return if (yearString.length == 2) Integer.parseInt("20$yearString") else Integer.parseInt("$yearString")
            } else
                return if (yearString.length == 2) Integer.parseInt("19$yearString") else Integer.parseInt("$yearString")
        }

        fun getFormattedTime(timeString: String?): String {
            try {
                if (TextUtils.isEmpty(timeString))
                    return roundMinutesAndHour(BjsDateTimeUtils.getMinAheadTime())
                else if (timeString!!.trim().contains(" ")) {
                    // Each pair of spaces becomes one, so four spaces shrink to two rather than
                    // one. Leading and trailing spaces are kept, because trim() is used only for
                    // the check.
                    return timeString.replace(" {2}".toRegex(), " ")
                } else {
                    val ary = timeString.split(":")
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // Keeps the text before the first colon and at most two characters after it.
                    // Any "A" or "a" anywhere means AM, otherwise PM. For example "9:30:00a" gives
                    // "9:30 AM" and "14:305" gives "14:30 PM". Input with no colon throws on
                    // ary[1] and falls through to the return below unchanged.
                    return ary[0] + ":" + (if (ary[1].length > 2) ary[1].substring(0, 2) else ary[1]) + " " + if (timeString.contains("A", ignoreCase = false) || timeString.contains("a", ignoreCase = false)) "AM" else "PM"
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // Reached only when a branch above threw. A blank input then falls back to the current
            // time string, and any other input is returned as given.
            return if (TextUtils.isEmpty(timeString)) getCurrentTimeString() else timeString!!
        }

        /**
         * Check whether the device is a Google Pixel or Pixel XL, which use the larger layout
         *
         * @return true = if Pixel or Pixel XL else false;
         */
        fun useLargerLayout(): Boolean {
            try {
                // Model names must match exactly, so variants such as "Pixel 2" return false. Any
                // exception also returns false.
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
            // A new formatter is created per call, so no SimpleDateFormat instance is shared
            // between callers. Parsing is lenient by default and two-digit years are resolved by
            // the formatter.
            val format = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            return if (!dateString.isNullOrEmpty()) {
                try {
                    format.parse(dateString)
                } catch (e: ParseException) {
                    // An unparseable string yields the current date, not null. Only null or empty
                    // input yields null.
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
    }
}
