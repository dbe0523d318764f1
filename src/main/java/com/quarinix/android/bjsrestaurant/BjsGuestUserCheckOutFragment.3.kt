package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData

// This file shows one part of the class BjsGuestUserCheckOutFragment: the fields it holds
// and initializeView, which finds the views, wires listeners and loads saved guest details.
// Members used here and declared in other parts of the class:
//   private var opt_in_text_toggleButton_value: Boolean
//   private var spinner_most_visited_bj_value: String?
//   private var guestUserCustomerId: String?
//   private val checkOutTextWatcher: TextWatcher
//   private fun openTermsandConditionPage(terms_condition_link: TextView)
//   internal fun mostVisitedStateListApiCall()
//   private fun fieldValidation()
//   private fun navigateToLoginScreen(bundleParam: Bundle?)
//   private fun createAccountPopup()
//   private fun setFontStylesForView()
//   private fun setDeliveryFields()
//   companion object
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface,
    NewCustomerAccountInterface, View.OnFocusChangeListener {

    private var info_icon: ImageView? = null
    private var all_toggle_layout: LinearLayout? = null
    private var toggle_description_layout: LinearLayout? = null
    private var toggle_off_layout: LinearLayout? = null
    private var delivery_layout: LinearLayout? = null
    private var continue_button_layout: LinearLayout? = null
    private var continue_guest_button_layout: LinearLayout? = null
    private var subscribe: TextView? = null
    private var receive_text: TextView? = null
    private var receive_email_text: TextView? = null
    private var email_premier_reward_updates: TextView? = null
    private var notification_text: TextView? = null
    private var sms_text_info_message: TextView? = null
    private var sms_text_info: TextView? = null
    private var toggle_button_text_description_id: TextView? = null
    private var notification_text_description_id: TextView? = null
    private var terms_condition_link: TextView? = null
    private var opt_in_email_text: TextView? = null
    private var opt_in_receive_text: TextView? = null
    private var receive_sms_message_text: TextView? = null
    private var txt_dinning_delivery: TextView? = null
    private var or_text: TextView? = null
    private var required_textview: TextView? = null
    private var info_title: TextView? = null
    private var create_account_textview: TextView? = null
    private var header_tv: TextView? = null
    private var text_toggleButton: ToggleButton? = null
    private var email_toggleButton: ToggleButton? = null
    private var receive_email_toggle_off: ToggleButton? = null
    private var email_premier_reward_updates_toogle_button: ToggleButton? = null
    private var receive_text_toggle_off: ToggleButton? = null
    private var receive_offer_toggle_button: ToggleButton? = null
    private var receive_sms_toggle_button: ToggleButton? = null
    private var spinner_most_visited_bj: Spinner? = null
    private var continue_button: Button? = null
    private var continue_guest_check_out: Button? = null
    private var login_existing_account: Button? = null
    private var first_name_edit_text: EditText? = null
    private var second_name_edit_text: EditText? = null
    private var email_address_edit_text: EditText? = null
    private var phone_edit_text: EditText? = null
    private var enter_password: EditText? = null
    private var confirm_password: EditText? = null
    private var street_address_first: EditText? = null
    private var street_address_second: EditText? = null
    private var city_guest_user: EditText? = null
    private var zip_guest_user: EditText? = null
    private var date_of_birth_edit_text: EditText? = null
    private var progressbar: ProgressBar? = null
    private var progressbar_most_visited: ProgressBar? = null
    private var location_dropdown_icon: ImageView? = null
    private var stateListSpinner: Spinner? = null
    /**
     * An empty array, so the most-visited spinner shows nothing until another adapter is set.
     */
    private val defaultTextInSpinner = emptyArray<String>()
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var totalStateNamesArrayList: ArrayList<String?>? = null
    private var stateNames: ArrayList<String?>? = null
    private var stateName_abbreviated: ArrayList<String?>? = null

    private var customProgressForGuesUserStatList = false
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var email_toggleButton_value = false
    private var receive_email_toggle_off_value = false
    private var email_premier_reward_updates_toogle_button_value = false
    private var receive_text_toggle_off_value = false
    private var receive_sms_toggle_button_value = false
    private var gotham_book: Typeface? = null
    private var gotham_bold: Typeface? = null
    private var gotham_medium: Typeface? = null
    private var georgia_bold: Typeface? = null
    private var siteID: String? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null

    private var mode: String? = null

    /**
     * Index of the last selected state; 0 before any selection is made.
     */
    private var positionOfItemInStateSpinner = 0
    /**
     * Holds guestUserCustomerId only when a real id was saved; otherwise it stays null.
     */
    private var mergedInServerForCustomerId: String? = null
    /**
     * The previous* values hold the prefilled details and stay null when nothing was prefilled.
     */
    private var previousFirstName: String? = null
    private var previousLastName: String? = null
    private var previousPhoneNumber: String? = null
    private var previousEmail: String? = null

    //whether customerid is preexisting for guestuser
    private var guestUserHadCustomerId = false
    //get values from shared preference
    private var guestUserFirstName: String? = null
    private var guestUserLastName: String? = null
    private var guestUserEmail: String? = null
    private var guestUserContactNumber: String? = null
    private var hintFirstNameGuestUser: TextView? = null
    private var tiFirstNameGuestUser: TextInputLayout? = null
    private var viewFirstNameGuestUser: View? = null
    private var hintLaseNameGuestUser: TextView? = null
    private var tiLaseNameGuestUser: TextInputLayout? = null
    private var viewLaseNameGuestUser: View? = null
    private var hintEmailGuestUser: TextView? = null
    private var tiEmailGuestUser: TextInputLayout? = null
    private var viewEmailGuestUser: View? = null
    private var hintPhoneGuestUser: TextView? = null
    private var tiPhoneGuestUser: TextInputLayout? = null
    private var viewPhoneGuestUser: View? = null
    private var hintPasswordGuestUser: TextView? = null
    private var tiPasswordGuestUser: TextInputLayout? = null
    private var viewPasswordGuestUser: View? = null
    private var hintConfirmPasswordGuestUser: TextView? = null
    private var tiConfirmPasswordGuestUser: TextInputLayout? = null
    private var viewConfirmPasswordGuestUser: View? = null
    private var hintAddressFirstGuestUser: TextView? = null
    private var tiAddressFirstGuestUser: TextInputLayout? = null
    private var viewAddressFirstGuestUser: View? = null
    private var hintAddressSecondGuestUser: TextView? = null
    private var tiAddressSecondGuestUser: TextInputLayout? = null
    private var viewAddressSecondGuestUser: View? = null
    private var hintCityGuestUser: TextView? = null
    private var tiCityGuestUser: TextInputLayout? = null
    private var viewCityGuestUser: View? = null
    private var hintZipCodeGuestUser: TextView? = null
    private var tiZipCodeGuestUser: TextInputLayout? = null
    private var viewZipCodeGuestUser: View? = null
    private var hintDateOfBirth: TextView? = null
    private var tiDateOfBirth: TextInputLayout? = null
    private var viewDateOfBirth: View? = null
    /**
     * False until a continue button or the rewards toggle sets it.
     */
    private var accountCreatedFlag = false

    private var isToggleButtonClicked = false

    /**
     * initialize all view
     *
     * @param rootView view object
     */
    private fun initializeView(rootView: View) {
        // activity must be non-null for the whole method, since every !! on it throws
        // otherwise. This method reads preferences, wires every listener and starts the state-list
        // request, so a second call adds the text watchers twice and starts another request.
        guestUserCustomerId =
            SharedPreferenceData.getGuestUserCustomerId(activity!!).getString("customerIdGuestUser", "0")

        // Each `as` cast throws if its id is missing from rootView. The TextInputLayout, hint and
        // view lookups further down use the generic findViewById and yield null instead.
        text_toggleButton = rootView.findViewById<View>(R.id.text_toggleButton) as ToggleButton
        email_toggleButton = rootView.findViewById<View>(R.id.email_toggleButton) as ToggleButton
        receive_email_toggle_off = rootView.findViewById<View>(R.id.receive_email_toggle_off) as ToggleButton
        email_premier_reward_updates_toogle_button = rootView.findViewById<View>(R.id.email_premier_reward_updates_toogle_button) as ToggleButton
        receive_text_toggle_off = rootView.findViewById<View>(R.id.receive_text_toggle_off) as ToggleButton
        receive_sms_toggle_button = rootView.findViewById<View>(R.id.receive_sms_toggle_button) as ToggleButton
        receive_offer_toggle_button = rootView.findViewById<View>(R.id.receive_offer_toggle_button) as ToggleButton
        toggle_description_layout = rootView.findViewById<View>(R.id.toggle_description_layout) as LinearLayout
        all_toggle_layout = rootView.findViewById<View>(R.id.all_toggle_layout) as LinearLayout
        subscribe = rootView.findViewById<View>(R.id.subscribe) as TextView
        notification_text = rootView.findViewById<View>(R.id.notification_text) as TextView
        receive_text = rootView.findViewById<View>(R.id.receive_text) as TextView
        receive_email_text = rootView.findViewById<View>(R.id.receive_email_text) as TextView
        email_premier_reward_updates = rootView.findViewById<View>(R.id.email_premier_reward_updates) as TextView
        sms_text_info = rootView.findViewById<View>(R.id.sms_text_info) as TextView
        sms_text_info_message = rootView.findViewById<View>(R.id.sms_text_info_message) as TextView
        toggle_button_text_description_id = rootView.findViewById<View>(R.id.toggle_button_text_description_id) as TextView
        notification_text_description_id = rootView.findViewById<View>(R.id.notification_text_description_id) as TextView
        terms_condition_link = rootView.findViewById<View>(R.id.terms_condition_link) as TextView
        toggle_off_layout = rootView.findViewById<View>(R.id.toggle_off_layout) as LinearLayout
        delivery_layout = rootView.findViewById<View>(R.id.delivery_layout) as LinearLayout
        continue_button_layout = rootView.findViewById<View>(R.id.continue_button_layout) as LinearLayout
        continue_guest_button_layout = rootView.findViewById<View>(R.id.continue_guest_button_layout) as LinearLayout
        // A new empty list replaces this one on every call.
        mostVisitedList = ArrayList()
        // The stored id defaults to "0" when absent. "0" (in any case) or an empty string means
        // the guest has no customer id. Any other value is kept as the id merged on the server.
        if (!TextUtils.isEmpty(guestUserCustomerId) && !guestUserCustomerId!!.equals("0", ignoreCase = true)) {
            guestUserHadCustomerId = true
            mergedInServerForCustomerId = guestUserCustomerId
        }

        required_textview = rootView.findViewById<View>(R.id.required_textview) as TextView
        info_title = rootView.findViewById<View>(R.id.info_title) as TextView
        create_account_textview = rootView.findViewById<View>(R.id.create_account_textview) as TextView
        spinner_most_visited_bj = rootView.findViewById<View>(R.id.spinner_most_visited_bj) as Spinner

        // Creating adapter for spinner
        mostVisitedAdapter = ArrayAdapter(
            activity!!,
            R.layout.dropdownlist,
            R.id.list_text,
            defaultTextInSpinner
        )

        spinner_most_visited_bj!!.adapter = mostVisitedAdapter

        opt_in_email_text = rootView.findViewById<View>(R.id.opt_in_email_text) as TextView
        receive_sms_message_text = rootView.findViewById<View>(R.id.receive_sms_message_text) as TextView
        opt_in_receive_text = rootView.findViewById<View>(R.id.receive_offer_text) as TextView
        txt_dinning_delivery = rootView.findViewById<View>(R.id.txt_dinning_delivery) as TextView
        or_text = rootView.findViewById<View>(R.id.or_text) as TextView
        header_tv = rootView.findViewById<View>(R.id.header_tv) as TextView
        first_name_edit_text = rootView.findViewById<View>(R.id.first_name_edit_text) as EditText
        second_name_edit_text = rootView.findViewById<View>(R.id.second_name_edit_text) as EditText
        email_address_edit_text = rootView.findViewById<View>(R.id.email_address_edit_text) as EditText
        phone_edit_text = rootView.findViewById<View>(R.id.phone_edit_text) as EditText
        enter_password = rootView.findViewById<View>(R.id.enter_password) as EditText
        confirm_password = rootView.findViewById<View>(R.id.confirm_password) as EditText
        street_address_first = rootView.findViewById<View>(R.id.street_address_first) as EditText
        street_address_second = rootView.findViewById<View>(R.id.street_address_second) as EditText
        city_guest_user = rootView.findViewById<View>(R.id.city_guest_user) as EditText
        zip_guest_user = rootView.findViewById<View>(R.id.zip_guest_user) as EditText
        date_of_birth_edit_text = rootView.findViewById<View>(R.id.date_of_birth_edit_text) as EditText

        continue_button = rootView.findViewById<View>(R.id.continue_button) as Button
        continue_guest_check_out = rootView.findViewById<View>(R.id.continue_guest_check_out) as Button
        login_existing_account = rootView.findViewById<View>(R.id.login_existing_account) as Button
        info_icon = rootView.findViewById<View>(R.id.info_icon) as ImageView
        stateListSpinner = rootView.findViewById<View>(R.id.state_id) as Spinner
        progressbar = rootView.findViewById<View>(R.id.progressbar) as ProgressBar
        progressbar_most_visited = rootView.findViewById<View>(R.id.progressbar_most_visited) as ProgressBar
        location_dropdown_icon = rootView.findViewById<View>(R.id.location_dropdown_icon) as ImageView
        tiFirstNameGuestUser=rootView.findViewById(R.id.ti_first_name)
        tiLaseNameGuestUser=rootView.findViewById(R.id.ti_last_name_guest_user)
        tiEmailGuestUser=rootView.findViewById(R.id.ti_email_address)
        tiPhoneGuestUser=rootView.findViewById(R.id.phone_ti_guest_user)
        tiPasswordGuestUser=rootView.findViewById(R.id.ti_password_guest_user)
        tiConfirmPasswordGuestUser=rootView.findViewById(R.id.ti_confirm_password)
        tiAddressFirstGuestUser=rootView.findViewById(R.id.ti_street_address_first)
        tiAddressSecondGuestUser=rootView.findViewById(R.id.ti_street_address_second)
        tiCityGuestUser=rootView.findViewById(R.id.ti_city_guest_user)
        tiZipCodeGuestUser=rootView.findViewById(R.id.ti_zip_guest_user)
        tiDateOfBirth=rootView.findViewById(R.id.ti_date_of_birth_edit_text)
        hintFirstNameGuestUser=rootView.findViewById(R.id.hint_first_name_guest_user)
        hintLaseNameGuestUser=rootView.findViewById(R.id.hint_last_name_guest_user)
        hintEmailGuestUser=rootView.findViewById(R.id.hint_email_address)
        hintPhoneGuestUser=rootView.findViewById(R.id.hint_phone_guest_user)
        hintPasswordGuestUser=rootView.findViewById(R.id.hint_password)
        hintConfirmPasswordGuestUser=rootView.findViewById(R.id.hint_confirm_password)
        hintAddressFirstGuestUser=rootView.findViewById(R.id.hint_street_address_first)
        hintAddressSecondGuestUser=rootView.findViewById(R.id.hint_street_address_second)
        hintCityGuestUser=rootView.findViewById(R.id.hint_city_guest_user)
        hintZipCodeGuestUser=rootView.findViewById(R.id.hint_zip_guest_user)
        hintDateOfBirth=rootView.findViewById(R.id.hint_date_of_birth_edit_text)
        viewFirstNameGuestUser=rootView.findViewById<View>(R.id.view_first_name_guest_user)
        viewLaseNameGuestUser=rootView.findViewById<View>(R.id.view_last_name_guest_user)
        viewEmailGuestUser=rootView.findViewById<View>(R.id.view_email_address)
        viewPhoneGuestUser=rootView.findViewById<View>(R.id.view_phone_guest_user)
        viewPasswordGuestUser=rootView.findViewById<View>(R.id.view_password)
        viewConfirmPasswordGuestUser=rootView.findViewById<View>(R.id.view_confirm_password)
        viewAddressFirstGuestUser=rootView.findViewById<View>(R.id.view_street_address_first)
        viewAddressSecondGuestUser=rootView.findViewById<View>(R.id.view_street_address_second)
        viewCityGuestUser=rootView.findViewById<View>(R.id.view_city_guest_user)
        viewZipCodeGuestUser=rootView.findViewById<View>(R.id.view_zip_guest_user)
        viewDateOfBirth=rootView.findViewById<View>(R.id.view_date_of_birth_edit_text)


        /**
         * Set the focus change listener for edittext
         */
        first_name_edit_text!!.onFocusChangeListener = this
        second_name_edit_text!!.onFocusChangeListener = this
        email_address_edit_text!!.onFocusChangeListener = this
        phone_edit_text!!.onFocusChangeListener = this
        enter_password!!.onFocusChangeListener = this
        confirm_password!!.onFocusChangeListener = this
        street_address_first!!.onFocusChangeListener = this
        street_address_second!!.onFocusChangeListener = this
        city_guest_user!!.onFocusChangeListener = this
        zip_guest_user!!.onFocusChangeListener = this
        date_of_birth_edit_text!!.onFocusChangeListener = this
        /**
         * Add text change listener to every field
         */
        first_name_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        second_name_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        email_address_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        phone_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        enter_password!!.addTextChangedListener(checkOutTextWatcher)
        confirm_password!!.addTextChangedListener(checkOutTextWatcher)
        street_address_first!!.addTextChangedListener(checkOutTextWatcher)
        street_address_second!!.addTextChangedListener(checkOutTextWatcher)
        city_guest_user!!.addTextChangedListener(checkOutTextWatcher)
        zip_guest_user!!.addTextChangedListener(checkOutTextWatcher)
        date_of_birth_edit_text!!.addTextChangedListener(checkOutTextWatcher)
        // The red asterisk marks the state as a required field in the spinner prompt.
        stateListSpinner!!.prompt =
            Html.fromHtml("State <font color='#b02c2c'>*</font>")

        // createFromAsset throws if the font file is missing from assets. All four typefaces must
        // exist before setFontStylesForView runs below.
        gotham_book = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        gotham_bold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        gotham_medium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgia_bold = Typeface.createFromAsset(
            activity!!.getAssets(),
            "georgiaz.ttf"
        )

        contactNumberValidator = PhoneNumberValidation()

        // Runs only after the typefaces above have been created.
        setFontStylesForView()

        val selectedModeString = SharedPreferenceData.getSaveModeSelect(activity!!)
        mode = selectedModeString.getString("OrderType", "Dine In")
        stateNames = ArrayList()
        stateName_abbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        guestUserFirstName=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserfirstname",null)
        guestUserLastName=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserlastname",null)
        guestUserEmail=SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuseremail",null)
        // The phone number comes from the guest address preferences, not from the user-info
        // preferences that supply the name and email.
        guestUserContactNumber=SharedPreferenceData.getAddressForGuestUser(activity!!).getString("phonenumber",null)

        // Saved details are restored only when all four values are non-empty. If any one is
        // missing, none of the fields are filled and the previous* values stay null.
        if (!TextUtils.isEmpty(guestUserFirstName) && !TextUtils.isEmpty(guestUserLastName) && !TextUtils.isEmpty(guestUserEmail) && !TextUtils.isEmpty(guestUserContactNumber)){
            // checkOutTextWatcher and the focus listeners are already attached, so each setText
            // here fires the watcher once for its field.
            first_name_edit_text!!.setText(guestUserFirstName)
            second_name_edit_text!!.setText(guestUserLastName)
            email_address_edit_text!!.setText(guestUserEmail)
            phone_edit_text!!.setText(guestUserContactNumber)
            previousFirstName = guestUserFirstName
            previousLastName = guestUserLastName
            previousEmail = guestUserEmail
            previousPhoneNumber = guestUserContactNumber

            // show the hint labels
            hintFirstNameGuestUser!!.visibility=View.VISIBLE
            hintLaseNameGuestUser!!.visibility=View.VISIBLE
            hintEmailGuestUser!!.visibility=View.VISIBLE
            hintPhoneGuestUser!!.visibility=View.VISIBLE
        }


        /**
         * getting the save toggle button values from shared preference
         */
        receive_email_toggle_off_value = SharedPreferenceData.getInstance(activity).getReceiveEmailStatus(activity)
        // Saved values are applied before the click listeners are attached, and changing isChecked
        // in code never fires a click listener, so restoring them writes nothing back.
        receive_email_toggle_off?.isChecked = receive_email_toggle_off_value

        receive_text_toggle_off_value = SharedPreferenceData.getInstance(activity).getReceiveTextStatus(activity)
        receive_text_toggle_off?.isChecked = receive_text_toggle_off_value

        email_premier_reward_updates_toogle_button_value = SharedPreferenceData.getInstance(activity).getEmailPremierRewardUpdate(activity)
        email_premier_reward_updates_toogle_button?.isChecked = email_premier_reward_updates_toogle_button_value


        receive_email_toggle_off?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // These three toggles write their state to preferences on every click.
                // isToggleButtonClicked is only ever set to true in this method and is never reset
                // here.
                isToggleButtonClicked = true
                if (receive_email_toggle_off!!.isChecked()) {
                        SharedPreferenceData.saveReceiveEmailStatus(true, activity!!)
                } else {
                        SharedPreferenceData.saveReceiveEmailStatus(false, activity!!)
                }
            }
        })

        receive_text_toggle_off?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isToggleButtonClicked = true
                    if (receive_text_toggle_off!!.isChecked()) {

                            SharedPreferenceData.saveReceiveTextStatus(
                                true,
                                activity!!
                            )

                    } else {

                            SharedPreferenceData.saveReceiveTextStatus(
                                false,
                                activity
                            )

                    }
            }
        })

        email_premier_reward_updates_toogle_button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isToggleButtonClicked = true
                if (email_premier_reward_updates_toogle_button!!.isChecked()) {
                        SharedPreferenceData.saveEmailPremierRewardUpdate(
                            true,
                            activity!!
                        )
                } else {
                        SharedPreferenceData.saveEmailPremierRewardUpdate(
                            false,
                            activity!!
                        )
                }
            }
        })

        receive_offer_toggle_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // These three toggles keep their state in fields only. Nothing here saves them to
                // preferences or restores a saved value into them.
                if (receive_offer_toggle_button!!.isChecked()) {
                    opt_in_text_toggleButton_value = true
                } else {
                    opt_in_text_toggleButton_value = false
                }
            }
        })
        email_toggleButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (email_toggleButton!!.isChecked()) {
                    email_toggleButton_value = true
                } else {
                    email_toggleButton_value = false
                }
            }
        })


        receive_sms_toggle_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (receive_sms_toggle_button!!.isChecked()) {
                    receive_sms_toggle_button_value = true
                } else {
                    receive_sms_toggle_button_value = false
                }
            }
        })

        date_of_birth_edit_text!!.setOnClickListener(DateOfBirthClickListener(this))

        info_icon!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                createAccountPopup()
            }
        })

        // The mode comparison ignores case. With no saved order type the mode is "Dine In", and
        // the delivery section stays hidden.
        if (mode!!.equals("Delivery", ignoreCase = true)) {
            delivery_layout!!.visibility = View.VISIBLE
            // setDeliveryFields runs about 1000 ms later on the main thread, after the rest of
            // this method has finished. Anything it writes replaces values set here.
            delivery_layout!!.postDelayed(object : Runnable {
                override fun run() {
                    setDeliveryFields()
                }
            },
                1000
            )
        } else {
            delivery_layout!!.visibility = View.GONE
        }
        phone_edit_text!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // setFilters replaces the field's whole filter array, so any filter declared in
                // the layout is dropped once this runs. The filters are installed on the first
                // change after this watcher is attached, and they only act on later input. The
                // number prefilled above was set before this watcher existed, so it never passes
                // through them. LengthFilter(12) caps the field at 12 characters.
                phone_edit_text!!.setFilters(
                    arrayOf<InputFilter>(
                        PhoneNumberFilter,
                        InputFilter.LengthFilter(12)
                    )
                )
            }
        })

        /*
        continue_button => check out (continue button when rewards toggle is on)
        continue_guest_check_out => guest checkout
        login_existing_account => opens the login screen
         */
        continue_guest_check_out!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each button sets the flag before validation runs, so at that point the flag
                // reflects the button pressed rather than the toggle state.
                accountCreatedFlag = false
                fieldValidation()
            }
        })

        continue_button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                accountCreatedFlag = true
                fieldValidation()
            }
        })
        login_existing_account!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateToLoginScreen(null)
            }
        })


        /*
        For get the state list using this api
         */
        if (BjsUtility.isNetworkAviable(activity!!)) {
            progressbar!!.visibility = View.VISIBLE
            location_dropdown_icon!!.visibility = View.GONE
            customProgressForGuesUserStatList = true
            val getStateListAsyncTask =
                GetStateListAsyncTask(activity!!, true, customProgressForGuesUserStatList)
            getStateListAsyncTask.setStateListItemListInterfaceObject(this)
            getStateListAsyncTask.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
        stateListSpinner!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {

                    val imm =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Every view in the window shares the same window token, so the city field's
                    // token closes the keyboard whichever field had focus.
                    imm.hideSoftInputFromWindow(city_guest_user!!.windowToken, 0)
                }
                // Returning false leaves the event unconsumed, so the spinner still opens its
                // list.
                return false
            }
        })

        stateListSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // selectedItemPosition equals position here. The stored index stays 0 until a
                // selection is made.
                positionOfItemInStateSpinner = stateListSpinner!!.selectedItemPosition
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        text_toggleButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                    // Called on every click of the toggle, both when it is checked and when it is
                    // unchecked.
                    mostVisitedStateListApiCall()
                    if (text_toggleButton!!.isChecked()) {

                        toggle_description_layout!!.visibility = View.VISIBLE
                        continue_button_layout!!.visibility = View.VISIBLE
                        continue_guest_button_layout!!.visibility = View.GONE
                        all_toggle_layout!!.visibility = View.VISIBLE
                        toggle_off_layout!!.visibility = View.GONE
                        // The flag follows the toggle here, but either continue button overwrites
                        // it when pressed.
                        accountCreatedFlag = true
                        // Clearing these fields fires checkOutTextWatcher for each one. Password
                        // and birth date are therefore always empty each time the rewards option
                        // is switched on.
                        enter_password!!.setText("")
                        confirm_password!!.setText("")
                        date_of_birth_edit_text!!.setText("")

                        openTermsandConditionPage(terms_condition_link!!)

                    } else {
                        toggle_description_layout!!.visibility = View.GONE
                        continue_button_layout!!.visibility = View.GONE
                        continue_guest_button_layout!!.visibility = View.VISIBLE
                        all_toggle_layout!!.visibility = View.GONE
                        toggle_off_layout!!.visibility = View.VISIBLE
                        accountCreatedFlag = false
                    }
                }

        })

        spinner_most_visited_bj!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Picking position 0 records its text but leaves siteID at whatever an earlier
                // pick set, or null if there was none.
                if (position == 0) {
                    spinner_most_visited_bj_value = spinner_most_visited_bj!!.getItemAtPosition(position).toString()
                } else {
                    spinner_most_visited_bj_value = spinner_most_visited_bj!!.getItemAtPosition(position).toString()
                    // Position 0 is a leading entry with no database row, so spinner position n
                    // maps to row n - 1 of getAllMostVisitedBJLocation(). For example, position 3
                    // reads row 2. The rows are fetched again on every selection, and the
                    // spinner's later items must keep the same order as those rows.
                    // bjsDBOpenHelper is not assigned in this method and must be set before any
                    // non-zero position is picked.
                    siteID = bjsDBOpenHelper!!.getAllMostVisitedBJLocation()[position - 1]!!.siteId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

    }
}
