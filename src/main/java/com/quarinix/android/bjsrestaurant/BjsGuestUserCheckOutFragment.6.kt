package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GuestCheckoutAsync
import com.quarinix.android.async.RegisterAccountTask
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Guest checkout screen. It either registers a new account or sends guest details, depending on
 * accountCreatedFlag, and shows a popup when an email is already known.
 */
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse,
    CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {
    private var email_address_edit_text: EditText? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var confirmPasswordValue: String? = null
    var birthday: String? = null

    private var deviceName: String? = null
    private var deviceUUID: String? = null
    private var deviceOsVersion: String? = null
    private var appVersion: String? = null

    private var receive_email_toggle_off_value: Boolean = false
    private var receive_text_toggle_off_value: Boolean = false
    private var email_premier_reward_updates_toogle_button_value: Boolean = false
    private var email_toggleButton_value: Boolean = false
    private var opt_in_text_toggleButton_value: Boolean = false
    private var receive_sms_toggle_button_value: Boolean = false
    private var siteID: String? = null
    private var existingEmailId: String? = null

    private var deviceType: String? = null

    private var text_toggleButton: ToggleButton? = null

    private var accountCreatedFlag = false
    private var kidsundertwelve = 0

    private var guestUserEmailForexisting: String? = null
    private var guestUserCustomerId: String? = null

    private var alreadyFound = false
    private var createAccountDialog: Dialog? = null
    private var gotham_book: Typeface? = null
    private var georgia_bold: Typeface? = null
    private var gotham_bold: Typeface? = null
    private var close_imageView: ImageView? = null
    private var create_account_title: TextView? = null
    private var account_create_text: TextView? = null
    private var login_with_my_account: Button? = null
    private var continue_as_guest: Button? = null

    private val logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.simpleName)
    private val MESSAGE = BjsUtility.MESSAGE

    /**
     * Every value passed with !! must be set before this runs, or it throws before any task
     * starts.
     */
    private fun apiCalls() {
        deviceName = "Android"
        deviceType = "phone"
        deviceUUID = SharedPreferenceData.DeviceUUID(activity!!)
        deviceOsVersion = SharedPreferenceData.OsName_Version(activity!!)
        try {
            val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            appVersion = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // When true, a full account is registered with the password, birthday and toggle choices.
        // When false, only a guest checkout is sent.
        if (accountCreatedFlag) {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // Integer.parseInt throws NumberFormatException if siteID is null or not numeric.
                val task = RegisterAccountTask(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        confirmPasswordValue!!,
                        birthday!!.trim { it <= ' ' },
                        Integer.parseInt(siteID),
                        email_toggleButton_value,
                        opt_in_text_toggleButton_value,
                        receive_sms_toggle_button_value,
                        kidsundertwelve,
                        deviceType!!,
                        deviceName!!,
                        deviceUUID!!,
                        deviceOsVersion!!,
                        appVersion!!)
                task.setNewCustomerAccountInterface(this)
                task.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
        } else {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                // The three toggle values for guest checkout come from shared preferences, not
                // from the fields of this class, and are re-read on every call.
                receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity)
                        .getReceiveEmailStatus(activity)
                receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity)
                        .getReceiveTextStatus(activity)
                email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity)
                        .getEmailPremierRewardUpdate(activity)
                val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        receive_email_toggle_off_value,
                        receive_text_toggle_off_value,
                        email_premier_reward_updates_toogle_button_value,
                        deviceUUID!!)
                guestCheckoutAsync.setCreateCustomerAccountInterface(this)
                guestCheckoutAsync.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
        }
    }

    fun CheckEmail(email: String?): Boolean {
        return email != null && !email.trim()
                .isBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
    }


    /**
     * With notToShow true, "continue as guest" skips every email comparison and always reruns
     * guest checkout.
     */
    private fun showEmailFoundPopup(notToShow: Boolean) {
        createAccountDialog = Dialog(activity!!)
        createAccountDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createAccountDialog!!.setContentView(R.layout.email_found_popup)
        createAccountDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The content view is set before show(), so the findViewById lookups below resolve. The
        // cancel settings still apply after showing.
        createAccountDialog!!.show()
        createAccountDialog!!.setCancelable(true)
        createAccountDialog!!.setCanceledOnTouchOutside(true)
        close_imageView = createAccountDialog!!.findViewById<View>(R.id.close_imageView) as ImageView
        create_account_title = createAccountDialog!!.findViewById<View>(R.id.create_account_title) as TextView
        account_create_text = createAccountDialog!!.findViewById<View>(R.id.account_create_text) as TextView
        login_with_my_account = createAccountDialog!!.findViewById<View>(R.id.login_with_my_account) as Button
        continue_as_guest = createAccountDialog!!.findViewById<View>(R.id.continue_as_guest) as Button

        account_create_text!!.typeface = gotham_book
        create_account_title!!.typeface = georgia_bold
        login_with_my_account!!.typeface = gotham_bold
        continue_as_guest!!.typeface = gotham_bold

        // The bundle carries "email_existing" only when existingEmailId is non-empty. The email is
        // saved for the guest user either way.
        login_with_my_account!!.setOnClickListener {
            val bundle = Bundle()
            if (!TextUtils.isEmpty(existingEmailId)) {
                bundle.putString("email_existing", existingEmailId)
            }
            navigateToLoginScreen(bundle)
            SharedPreferenceData.saveEmailForGuestUser(existingEmailId, activity!!)
            createAccountDialog!!.dismiss()
            // Both popup buttons leave the text toggle unchecked. The close icon does not touch
            // it.
            text_toggleButton!!.isChecked = false
        }
        continue_as_guest!!.setOnClickListener {
            createAccountDialog!!.dismiss()
            text_toggleButton!!.isChecked = false
            // Null when no email has been stored under "existingEmail".
            guestUserEmailForexisting = SharedPreferenceData.getEmailForGuestUser(activity!!).getString("existingEmail", null)
            if (!(notToShow)){
                // guestUserCustomerId must be non-null here. A value of "0", compared ignoring
                // case, goes straight to guest checkout.
                if (!guestUserCustomerId!!.equals("0", ignoreCase = true)) {
                    // The order goes to the submit screen when no email is stored, the field is
                    // empty, or the stored email differs from the field, ignoring case. Only a
                    // case-insensitive match reruns guest checkout.
                    if (TextUtils.isEmpty(guestUserEmailForexisting)) {
                        navigateToSubmitOrderScreen()
                    } else if (TextUtils.isEmpty(email_address_edit_text!!.text.toString())) {
                        navigateToSubmitOrderScreen()
                    } else if (!guestUserEmailForexisting!!.equals(email_address_edit_text!!.text.toString(), ignoreCase = true)) {
                        navigateToSubmitOrderScreen()
                    } else {
                        // This is set before execute(), so it is already true whenever the task
                        // reports back.
                        alreadyFound = true
                        receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                        receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                        email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                        val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                                firstName!!,
                                lastName!!,
                                email!!,
                                phone!!,
                                receive_email_toggle_off_value,
                                receive_text_toggle_off_value,
                                email_premier_reward_updates_toogle_button_value,
                                deviceUUID!!)
                        guestCheckoutAsync.setCreateCustomerAccountInterface(this)
                        guestCheckoutAsync.execute()
                    }
                } else {
                    alreadyFound = true
                    receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                    receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                    email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                    val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                            firstName!!,
                            lastName!!,
                            email!!,
                            phone!!,
                            receive_email_toggle_off_value,
                            receive_text_toggle_off_value,
                            email_premier_reward_updates_toogle_button_value,
                            deviceUUID!!)
                    guestCheckoutAsync.setCreateCustomerAccountInterface(this)
                    guestCheckoutAsync.execute()
                }
            }else{
                alreadyFound = true
                receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveEmailStatus(activity!!)
                receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity!!).getReceiveTextStatus(activity)
                email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
                val guestCheckoutAsync = GuestCheckoutAsync(activity!!,
                        firstName!!,
                        lastName!!,
                        email!!,
                        phone!!,
                        receive_email_toggle_off_value,
                        receive_text_toggle_off_value,
                        email_premier_reward_updates_toogle_button_value,
                        deviceUUID!!)
                guestCheckoutAsync.setCreateCustomerAccountInterface(this)
                guestCheckoutAsync.execute()
            }
        }
        // The close icon only dismisses the popup. No navigation or checkout follows.
        close_imageView!!.setOnClickListener {
            createAccountDialog!!.dismiss()
        }
    }
}
