package com.quarinix.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.logging.Level

open class BjsUtility {

    companion object : GetTokenAuthInterface {

        internal var currentContext: Context? = null
        var commonDialog: Dialog? = null

        fun showAlert(msg: String?, bjsMainMenuListener: BjsMainMenuFragment?) {


            try {

                // A null or empty message shows nothing and leaves any current dialog untouched.
                if (TextUtils.isEmpty(msg))
                    return

                if (currentContext == null)   {
                    // With no context set, the application context is used instead.
                    currentContext = BjsApplication.getContext()

                }

                // An exact match on this delivery-slot text is dropped while any dialog is
                // showing, so the current dialog stays up instead of being replaced.
                if (!TextUtils.isEmpty(msg) &&msg.equals("Delivery slot not available for selected date. Please select different date.",false) && null != commonDialog && commonDialog!!.isShowing)
                    return

                if (null != commonDialog && commonDialog!!.isShowing) {


                    // A message containing "valid time" also keeps the showing dialog; any other
                    // message dismisses it, so only one commonDialog is visible at a time.
                    if (!TextUtils.isEmpty(msg) && msg!!.contains("valid time"))
                        return
                    else
                        commonDialog!!.dismiss()
                }

                // If no context could be found, nothing is shown.
                if (currentContext == null)
                    return

                if (TextUtils.isEmpty(msg))
                    return

                if (!TextUtils.isEmpty(msg) && !msg!!.endsWith("."))
                    run {
                        val msg = "$msg."
                        Log.d("BJsUtility: ", "msg: $msg")
                    }


                // A new dialog is built on each call, and its reference is kept so the next call
                // can check or dismiss it.
                commonDialog = Dialog(currentContext!!)
                commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                commonDialog!!.setContentView(R.layout.common_alert_popup)
                val msgTextView = commonDialog!!.findViewById<View>(R.id.common_message) as TextView
                val infoTittle = commonDialog!!.findViewById<View>(R.id.info_title) as TextView
                infoTittle?.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")
                msgTextView?.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")
                val imageView2 = commonDialog!!.findViewById<View>(R.id.imageView2) as ImageView
                val imageView3 = commonDialog!!.findViewById<View>(R.id.imageView3) as ImageView

                // The coupon error matches ignoring case and swaps both images for the dotted one.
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
                    infoTittle?.text = currentContext!!.resources.getText(R.string.alert)
                    msgTextView?.gravity = Gravity.CENTER

                } else {
                    msgTextView?.text = msg
                }

                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                commonDialog!!.show()
                // Back press and outside taps cannot close the alert, so only the OK button and
                // close image listeners can dismiss it.
                commonDialog!!.setCancelable(false)
                val okBtn = commonDialog!!.findViewById<View>(R.id.ok_btn) as Button
                val closeImageView = commonDialog!!.findViewById<View>(R.id.close_imageView_without_title) as ImageView

                okBtn?.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")
                okBtn?.setOnClickListener(OkButtonClickListener(bjsMainMenuListener))
                closeImageView!!.setOnClickListener(CloseImageClickListener(bjsMainMenuListener))


            } catch (e: Exception) {
                // Any failure while building the dialog is logged at INFO and swallowed, so the
                // caller gets neither an alert nor an error.
                getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)

            }

        }



    }
}
