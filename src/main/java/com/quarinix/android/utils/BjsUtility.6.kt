package com.quarinix.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.quarinix.android.async.GetAuthenticationToken
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.logging.Level

import okhttp3.Headers
import org.apache.http.Header
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost

class BjsUtility {

    companion object : GetTokenAuthInterface {
        internal var networkUavailabilityDialog: Dialog? = null

        internal var passwordSuccessDialog: Dialog? = null
        internal var payment_pop_dialog: Dialog? = null


        /**
         * In order to propagate user's identity and deviceid along with each request, this method reads those values from
         * below source and set into header before posting.
         */
        fun addRequestHeadersForPostRequest(appContext: Context, requestToBePerformed: HttpPost, isLoginOrRegisterationToBePerformed: Boolean): HttpPost {

            var requestBeingRaised = requestToBePerformed
            var securityToken: String
            var customerId: String?
            val loyaltyId: String?
            val loginstatus: Boolean

            // The device UUID is read for every request, whatever the login state.
            val sharedPreferenceOfDeviceUUId = SharedPreferenceData.DeviceUUID(appContext)
            val loginStatus = SharedPreferenceData.getlogstatus(appContext)
            loginstatus = loginStatus.getBoolean("loginflag", false)
            customerId = "0"
            securityToken = "SECURITY_TOKEN_PLACEHOLDER"

            // Unlike the GET variant, login and register requests send the guest identity even
            // when a user is logged in: CustomerId "0", LoyaltyId "0" and the default
            // SecurityToken.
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

            // GET requests have no login or register bypass; the stored identity is used whenever
            // the login flag is set.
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

            for (singleHeader in responseHeadersRead) {
                // The name match ignores case, and every matching header is saved in turn.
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
            if (header == null || context == null) return
            // Apache responses supply an Array of Header and anything else is cast to OkHttp
            // Headers, so a value of any other type throws ClassCastException to the caller, as
            // the @Throws declares.
            if (header is Array<*>) saveSecurityTokenReceived(context, header as Array<Header>)
            else saveOKHTTPSecurityTokenReceived(context, header as Headers)
        }

        @Throws(Exception::class)
        fun saveOKHTTPSecurityTokenReceived(appContext: Context?, header: Headers?) {
            if (header != null && appContext != null) {
                // OkHttp Headers lookup ignores case and gives null when the header is absent, so
                // a response without SecurityToken passes null to saveSecurityToken.
                SharedPreferenceData.saveSecurityToken(appContext, header["SecurityToken"])
            }
        }


        /**
         * Dialog appears when password reset process started along with informing the status of password reset.
         */
        fun navigateToPasswordChangedSuccessfully(appContext: Context, result: String, resultValue: Int) {
            // Any exception while building the dialog is logged at INFO and the dialog may be left
            // unshown.
            try {
                passwordSuccessDialog = Dialog(appContext)
                passwordSuccessDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                passwordSuccessDialog!!.setContentView(R.layout.bjs_password_reset_dialog)
                passwordSuccessDialog!!.setCancelable(false)

                val title = passwordSuccessDialog!!.findViewById(R.id.info_title) as TextView
                val tf = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
                title.typeface = tf

                val close_imageView = passwordSuccessDialog!!.findViewById(R.id.close_imageView_grouporder) as ImageView
                // The dialog is not cancelable, so with the close icon hidden the decline button
                // is the only way to dismiss it.
                close_imageView.visibility = View.GONE

                val dialogText = passwordSuccessDialog!!.findViewById(R.id.textDialog) as TextView
                val declineButton = passwordSuccessDialog!!.findViewById(R.id.declineButton) as Button

                // A resultValue of 0 means the reset succeeded and the button leads to login; any
                // other value offers a retry that only dismisses.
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
                // Example for a 1080x1920 display: width 1080*0.98-50 = 1008.4 and height
                // 1920*0.85-10 = 1622; toInt truncates, giving 1008x1622.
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
            // This companion is passed as the GetTokenAuthInterface callback; a null appContext
            // throws NullPointerException here.
            val gtai = this
            val async = GetAuthenticationToken(appContext!!, false, gtai, false)
            async.execute()
        }

        /**
         * Displays a popup with the given payment message.
         */
        fun displayPaymentSaveInfoPopUp(appContext: Context?, paymentMessage: String) {

            // Only one payment popup is shown at a time; this check runs before the null context
            // check.
            if (payment_pop_dialog != null && payment_pop_dialog!!.isShowing)
                return

            if (appContext == null)
                return

            // The new dialog replaces the companion field, which the click listeners dismiss
            // through, so they always act on the latest popup.
            payment_pop_dialog = Dialog(appContext)
            payment_pop_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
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


        fun displayNetworkAccessibleDialog(appContext: Context?) {

            try {

                // A showing dialog is reused; one that was built but never shown or was dismissed
                // is rebuilt on the next call.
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
                        // Off the listed Wi-Fi the OK button is hidden; with a network the title
                        // changes to an error and the message reports an interrupted service,
                        // otherwise a home network message is shown.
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
                    // A non-Activity or finishing Activity context builds the dialog but never
                    // shows it.
                    if (appContext is Activity && !appContext.isFinishing)
                        networkUavailabilityDialog!!.show()

                }
            } catch (e: Exception) {
            }

        }

        /**
         * True only when the current SSID matches one of the two listed names, ignoring case.
         */
        private fun isConnectedToBJSWifi(appContext: Context): Boolean {
            val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = wifiManager.connectionInfo
            if (info != null && !TextUtils.isEmpty(info.ssid)) {
                // WifiManager reports UTF-8 SSIDs wrapped in double quotes; all quotes are
                // stripped before the case-insensitive compare.
                val ssidName = info.ssid.replace("\"".toRegex(), "")
                if (ssidName.equals("Example Mobile Wi-Fi", ignoreCase = true) || ssidName.equals("Example Guest WiFi", ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        fun isLocationEnabled(context: Context): Boolean {
            // From KitKat the LOCATION_MODE setting is read; if it is missing, locationMode stays
            // 0, which equals LOCATION_MODE_OFF, so the result then rests on the GPS provider
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    var locationMode = 0
                    try {
                        locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                    } catch (e: Settings.SettingNotFoundException) {
                        getLogger().log(Level.INFO, "Unexpected Exception in processing!",e)
                    }
                    // Location counts as enabled if GPS is on or any mode other than off is set,
                    // so network-only location also returns true.
                    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationMode != Settings.Secure.LOCATION_MODE_OFF
                } catch (e: Exception) {
                    getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
                    return false
                }

            } else {
                val locationProviders: String
                try {
                    // Before KitKat the setting is a comma-separated list of allowed providers; a
                    // null or empty list returns false and otherwise only the gps provider counts.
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


    }
}

class NavigateToPasswordChangedSuccessfully1 : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Throws NullPointerException if passwordSuccessDialog is null when clicked.
        BjsUtility.passwordSuccessDialog!!.dismiss()
    }
}

class NavigateToPasswordChangedSuccessfully2(var resultValue: Int, var appContext: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // On success the dialog is dismissed before navigating to the authentication screens with
        // these arguments.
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
        // Closing the dialog also finishes the host Activity, not just the dialog.
        if (appContext is Activity) {
            (appContext as Activity).finish()
        }
    }
}
