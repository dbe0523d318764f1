package com.quarinix.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.logging.Level

// This file is an excerpt of the BjsUtility class. It covers the shared dialog fields and
// the helpers that build styled text and show alert, title and customized dialogs.
// Members used here but declared elsewhere in the class:
//   internal val logger: java.util.logging.Logger
class BjsUtility {


    companion object : GetTokenAuthInterface {
        /**
         * Every dialog here is built on this context; while it is null, the show methods return
         * without showing anything.
         */
        var currentContext: Context? = null
            set(currentContext) {
                field = currentContext
            }

        /**
         * Holds at most one alert; each new alert dismisses the one before it.
         */
        var commonDialog: Dialog? = null
        private var spannable: SpannableString? = null
        private var span2: SpannableString? = null
        private var span3: SpannableString? = null
        private var thirdParaText: String? = null
        private var buttonBelowText: String? = null
        private var orClickText: String? = null
        /**
         * Shared by showCustomizeAlertDialog and showCustomizeDialog, so opening either one
         * dismisses a dialog opened by the other.
         */
        var common_Dialog_withTitle: Dialog? = null



        /**
         * Reads thirdParaText, buttonBelowText and orClickText from the fields, so all three must
         * be set first, or the non-null assertions throw. The red paragraph is set as the text,
         * then the two black parts are appended after it in that order.
         */
        private fun customizedText(context: Context, orderTypeChangedMessageForToday: TextView) {

            spannable = SpannableString(thirdParaText)
            // The span runs from 0 to the full length, so the whole paragraph is coloured, and the
            // typeface span below covers the same range.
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
            try {
                // An empty message returns before the dismiss, so an alert that is already showing
                // stays up.
                if (!TextUtils.isEmpty(msg)) {
                    if (commonDialog != null && commonDialog!!.isShowing) {
                        commonDialog!!.dismiss()
                    }



                    // Any previous alert has already been dismissed by this point, so a null
                    // context leaves no alert on screen.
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

                        // When the message matches here, the second check below falls into its
                        // else branch, which only sets the text again, so the centring chosen here
                        // stays in effect.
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

                        // A transparent window background leaves only the layout's own drawing
                        // visible around the content.
                        commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        commonDialog!!.show()
                        // With cancelling turned off, the back key and outside touches do not
                        // close the alert; only the OK button and the close image do.
                        commonDialog!!.setCancelable(false)

                        val cancel_btn = commonDialog!!.findViewById(R.id.ok_btn) as Button


                        val closeButton = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView


                        cancel_btn.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")


                        // The lambda reads commonDialog when clicked, not the dialog it was
                        // attached to, so it dismisses whichever alert the field holds at that
                        // moment.
                        cancel_btn.setOnClickListener { commonDialog!!.dismiss() }

                        closeButton.setOnClickListener { commonDialog!!.dismiss() }


                    }


                } else {
                    return

                }
            } catch (e: Exception) {
                // Any failure while building the alert is only logged. The caller gets no signal,
                // and a dialog that was already created may stay assigned to commonDialog.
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
            try {
                if (common_Dialog_withTitle != null && common_Dialog_withTitle!!.isShowing) {
                    common_Dialog_withTitle!!.dismiss()
                }

                if (currentContext == null) {
                    return
                }


                // The previous titled dialog has already been dismissed above, so an empty message
                // clears it and shows nothing in its place.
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
                    // Turning off cancelling leaves the OK button and the close image as the only
                    // ways to close this dialog.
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
            try {
                if (common_Dialog_withTitle != null && common_Dialog_withTitle!!.isShowing) {
                    common_Dialog_withTitle!!.dismiss()
                }

                if (currentContext == null) {
                    return
                }


                // Unlike showCustomizeAlertDialog, an empty message still builds and shows this
                // dialog.
                common_Dialog_withTitle = Dialog(currentContext!!)
                common_Dialog_withTitle!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                common_Dialog_withTitle!!.setContentView(R.layout.common_alert_popup_with_title_yourorder)

                val titleForView = common_Dialog_withTitle!!.findViewById(R.id.info_title) as TextView
                val eleven_dotted = common_Dialog_withTitle!!.findViewById(R.id.imageView2) as ImageView
                val imageView3 = common_Dialog_withTitle!!.findViewById(R.id.imageView3) as ImageView
                // This compares the message, not the title. For "Information" both images become
                // visible and keep the drawables the layout gives them.
                if (message.equals("Information", ignoreCase = true)) {
                    eleven_dotted.visibility = View.VISIBLE
                    imageView3.visibility = View.VISIBLE
                } else if (message.equals(currentContext!!.resources.getString(R.string.participant_list_unavailable), ignoreCase = true)) {
                    eleven_dotted.visibility = View.VISIBLE
                    imageView3.visibility = View.VISIBLE
                    eleven_dotted.setImageResource(R.drawable.eleven_dotted)
                    imageView3.setImageResource(R.drawable.eleven_dotted)
                } else {
                    // GONE removes the images from the layout, so they take up no space.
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


    }


}
