package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GuestShoppingCartUtil
import com.quarinix.android.utils.SharedPreferenceData
import java.util.ArrayList
import java.util.logging.Logger

/**
 * Guest checkout screen. It loads the state list into a spinner, can open a create-account popup,
 * and hands the guest cart off to the login screen.
 */
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {

    /**
     * Index into stateName_abbreviated, not a spinner position. It is -1 when the saved state is
     * not in the list.
     */
    private var positionOfItemInStateSpinner: Int = 0
    /**
     * Must be assigned before navigateToLoginScreen runs. Otherwise the access throws, the catch
     * block logs it, and no navigation happens.
     */
    private lateinit var bundleArguments: Bundle
    // GEORGIA BOLD
    private lateinit var georgia_bold: Typeface
    // GOTHAM BOOK
    private lateinit var gotham_book: Typeface
    // GOTHAM  BOLD
    private lateinit var gotham_bold: Typeface
    // GOTHAM  MEDIUM
    private lateinit var gotham_medium: Typeface
    private val STATE: String = ""
    private val MESSAGE: String = ""
    // FOR  LOGGING
    private val TAG_DATA: String = ""
    private val LOGGER = Logger.getLogger("")
    private lateinit var header_tv: TextView
    private lateinit var txt_dinning_delivery: TextView
    private lateinit var or_text: TextView
    private lateinit var create_account_textview: TextView
    private lateinit var required_textview: TextView
    private lateinit var info_title: TextView
    private lateinit var receive_text: TextView
    private lateinit var receive_email_text: TextView
    private lateinit var email_premier_reward_updates: TextView
    private lateinit var first_name_edit_text: EditText
    private lateinit var second_name_edit_text: EditText
    private lateinit var email_address_edit_text: EditText
    private lateinit var phone_edit_text: EditText
    private lateinit var street_address_first: EditText
    private lateinit var street_address_second: EditText
    private lateinit var city_guest_user: EditText
    /**
     * stateName_abbreviated and stateNames are parallel by index. totalStateNamesArrayList holds
     * the same abbreviations shifted one place by a header at index 0.
     */
    private var stateName_abbreviated: ArrayList<String> = ArrayList()
    private var stateNames: ArrayList<String> = ArrayList()
    private var totalStateNamesArrayList: ArrayList<String> = ArrayList()
    // Spinner element
    private lateinit var stateListSpinner: Spinner
    private lateinit var login_existing_account: Button
    private lateinit var continue_button: Button
    private lateinit var continue_guest_check_out: Button
    private lateinit var dataAdapter: CustomSpinnerAdapterGuestUser
    private lateinit var progressbar: ProgressBar
    private lateinit var zip_guest_user: EditText
    private lateinit var date_of_birth_edit_text: EditText
    private lateinit var enter_password: EditText
    private lateinit var confirm_password: EditText
    private lateinit var subscribe: TextView
    private lateinit var notification_text: TextView
    private lateinit var sms_text_info: TextView
    private lateinit var sms_text_info_message: TextView
    private lateinit var toggle_button_text_description_id: TextView
    private lateinit var opt_in_email_text: TextView
    private lateinit var notification_text_description_id: TextView
    private lateinit var opt_in_receive_text: TextView
    private lateinit var receive_sms_message_text: TextView
    private lateinit var location_dropdown_icon: ImageView
    private lateinit var createAccountDialog: Dialog
    private lateinit var close_imageView: ImageView
    private lateinit var create_account_title: TextView
    private lateinit var account_create_text: TextView

    private fun navigateToLoginScreen(bundle1: Bundle?) {
        // A null argument is replaced by an empty Bundle, so the flags below always have somewhere
        // to go.
        val bundle: Bundle = bundle1 ?: Bundle()
        try {
            // The guest cart JSON is built before navigating. This helper catches its own errors,
            // so a failure here does not stop navigation.
            generateShoppingCartJson()
            bundle.putBoolean("isGuestCheckout", true)
            val siteId: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
            // Get Saved Site_Address
            val siteAddress: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteaddress", null)

            // The site saved at the moment of leaving is recorded; either value is null when no
            // site was saved.
            bundleArguments.putString("prevSiteId", siteId)
            bundleArguments.putString("prevSiteAddress", siteAddress)
            bundleArguments.putBoolean("isFromLogin", true)

            // The checkout arguments travel nested under one key rather than merged into the login
            // arguments.
            bundle.putBundle("submitOrderBundle", bundleArguments)
            val fragment: BjsLoginScreenFragment = BjsLoginScreenFragment()
            fragment.setArguments(bundle)

            val fragmentManager: FragmentManager = fragmentManager!!
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Back pops the login screen and restores this one, since the transaction is added to
            // the back stack.
            transaction.replace(R.id.frame_container, fragment, "guestCheckoutLogin")
            transaction.addToBackStack("guestCheckoutLogin")
            transaction.commit()
        } catch (e: Exception) {
            // Any failure, including a detached activity or a null fragmentManager, only logs here
            // and leaves the user on this screen.
            LOGGER.log(java.util.logging.Level.INFO, MESSAGE, e)
        }
    }

    private fun generateShoppingCartJson() {
        try {
            val siteId: String? = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
            GuestShoppingCartUtil.getInstance().generateGuestCartJson(BjsShoppingCartFragment.shoppingCartList, BjsShoppingCartFragment.rewardCoupenList, siteId)
        } catch (e: Exception) {
            LOGGER.log(java.util.logging.Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
    private fun createAccountPopup() {
        createAccountDialog = Dialog(activity!!)
        // Android requires window features to be requested before setContentView.
        createAccountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createAccountDialog.setContentView(R.layout.create_account_popup)
        // A color value of 0 is fully transparent, so only the popup layout's own background
        // shows.
        createAccountDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        createAccountDialog.show()
        createAccountDialog.setCancelable(true)
        createAccountDialog.setCanceledOnTouchOutside(true)
        // Each call creates a new dialog, so the view references are looked up again every time.
        close_imageView = createAccountDialog.findViewById(R.id.close_imageView)
        create_account_title = createAccountDialog.findViewById(R.id.create_account_title)
        account_create_text = createAccountDialog.findViewById(R.id.account_create_text)
        account_create_text.setTypeface(gotham_book)
        create_account_title.setTypeface(georgia_bold)
        close_imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                createAccountDialog.dismiss()
            }
        })
    }

    /**
     * All typeface fields must be loaded before this runs, or the lateinit access throws.
     */
    private fun setFontStylesForView() {
        required_textview.setTypeface(gotham_book)
        info_title.setTypeface(georgia_bold)
        first_name_edit_text.setTypeface(gotham_book)
        second_name_edit_text.setTypeface(gotham_book)
        email_address_edit_text.setTypeface(gotham_book)
        phone_edit_text.setTypeface(gotham_book)
        create_account_textview.setTypeface(gotham_book)
        street_address_first.setTypeface(gotham_book)
        street_address_second.setTypeface(gotham_book)
        city_guest_user.setTypeface(gotham_book)
        zip_guest_user.setTypeface(gotham_book)
        enter_password.setTypeface(gotham_book)
        confirm_password.setTypeface(gotham_book)
        date_of_birth_edit_text.setTypeface(gotham_book)
        opt_in_email_text.setTypeface(gotham_medium)
        receive_sms_message_text.setTypeface(gotham_medium)
        opt_in_receive_text.setTypeface(gotham_medium)
        txt_dinning_delivery.setTypeface(georgia_bold)
        or_text.setTypeface(georgia_bold)
        login_existing_account.setTypeface(gotham_bold)
        continue_button.setTypeface(gotham_bold)
        continue_guest_check_out.setTypeface(gotham_bold)
        header_tv.setTypeface(gotham_bold)
        subscribe.setTypeface(georgia_bold)
        notification_text.setTypeface(georgia_bold)
        receive_text.setTypeface(gotham_medium)
        receive_email_text.setTypeface(gotham_medium)
        email_premier_reward_updates.setTypeface(gotham_medium)
        sms_text_info.setTypeface(gotham_book)
        sms_text_info_message.setTypeface(gotham_book)
        toggle_button_text_description_id.setTypeface(gotham_book)
        notification_text_description_id.setTypeface(gotham_book)
    }

    /**
     * Interface Responses
     */
    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String,
        stateNameItemList: List<Data>
    ) {
        if (isSuccess) {
            progressbar.setVisibility(View.GONE)
            location_dropdown_icon.setVisibility(View.VISIBLE)
            if (stateNameItemList.isNotEmpty() || stateNameItemList.size > 0) {
                // All three lists are cleared together to keep their indexes aligned.
                stateName_abbreviated.clear()
                stateNames.clear()
                totalStateNamesArrayList.clear()
                // Header entry at spinner position 0. Every state sits one position later than in
                // stateName_abbreviated.
                totalStateNamesArrayList.add(0,STATE.toString())
                for (i in 0 until stateNameItemList.size) {
                    stateName_abbreviated.add(stateNameItemList.get(i).getStateName())
                    stateNames.add(stateNameItemList.get(i).getStateFullName())
                    totalStateNamesArrayList.add(stateNameItemList.get(i).getStateName())
                }
            } else {
                // The lists are not cleared on this path, so earlier entries remain and this text
                // is appended after them.
                totalStateNamesArrayList.add("Error from Server")
            }
            try {
                dataAdapter =
                    CustomSpinnerAdapterGuestUser(BjsApplication.context, R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 15.0f)
                // Drop down layout style - list view with radio button
                dataAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Attaching data adapter to spinner
                stateListSpinner.setAdapter(dataAdapter)

                // Preselect the state saved for the guest user
                val state: String? = SharedPreferenceData.getAddressForGuestUser(BjsApplication.context).getString("state", null)
                if (!TextUtils.isEmpty(state)) {
                    // indexOf returns -1 for an unknown state. With the +1 below this selects
                    // position 0, the header. For example, a state found at index 4 selects
                    // spinner position 5.
                    positionOfItemInStateSpinner = stateName_abbreviated.indexOf(state)
                    stateListSpinner.setSelection(positionOfItemInStateSpinner + 1) // +1 skips the header entry at position 0
                } else {
                    // The spinner selection is left as it was; only the stored index is reset.
                    positionOfItemInStateSpinner = 0
                }

            } catch (e: Exception) {
                AppLog.print(TAG_DATA, e)
            }
        } else {
            // On failure the progress bar stays visible and the spinner is not rebuilt.
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

}
