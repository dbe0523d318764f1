package com.quarinix.android.beerclub

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SimpleDatePickerDialog
import kotlinx.android.synthetic.main.fragment_beer_club_sign_up.*

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener, BeerClubSignUpView,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface,
    BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface, View.OnClickListener,
    View.OnFocusChangeListener, OnGetCustomerStatusP4Response {
    var beerClubAnnualCharge: String? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var agreeTermsConditions: Boolean? = null
    private var smsStatus:Boolean? = null
    private var autoRenewalStatus:Boolean? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var fragmentStatus: Boolean? = null
    private var mostVisitedList: List<MostVisitedEntity> = java.util.ArrayList()
    // Empty, so the site spinner starts with no entries until the site list response fills it.
    private val defaultTextInSpinner =
        arrayOf<String>()

    private var contactNumberValidator: PhoneNumberValidation? = null

    private val beerClubRegisterTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            
        }

        override fun afterTextChanged(s: Editable?) {
            // Skips the phone check until the fragment is resumed. This also keeps text changes
            // made while the view is built from reaching contactNumberValidator before it is
            // assigned.
            if (isResumed) {
                // The check runs only when the validator reports phone validation as enabled. It
                // runs on edits to any watched field, not just the phone field.
                if (contactNumberValidator!!.isPhoneValidationEnabled) {
                    contactNumberValidator!!.checkPhoneNumber(
                        (phone_edit_text as TextView))
                }
            }
            
        }

    }
    

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")

        header_text.typeface = typefaceBold

        bi_check_box.typeface = typefaceBold
        monthly_value.typeface = typefaceBold
        annual_check_box.typeface = typefaceBold
        receive_email_text.typeface = typefaceBold
        promotions_text.typeface = typefaceBold
        beer_club_text.typeface = typefaceBold
        sms_text.typeface = typefaceBold
        premier_rewards_text.typeface = typefaceBold
        terms_conditions_check_box.typeface = typefaceBold
        sms_check_box.typeface = typefaceBold


        beer_club_title_text.typeface = typefaceBook
        pick_up_text.typeface = typefaceBook
        month_annual_text.typeface = typefaceBook
        monthly_text.typeface = typefaceBook
        // The format string is filled with the date from getSixtyDayDateString.
        monthly_text.text =
            String.format(context!!.resources.getString(R.string.monthly_charge_text), BjsUtility.getSixtyDayDateString())
        annual_text.typeface = typefaceBook
        // The annual plan is only offered when a positive annual charge is configured
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge) && Utility.beerClubAnnualCharge!!.toDouble() > 0.0) {
            view.findViewById<LinearLayout>(R.id.annually_ll).visibility = View.VISIBLE
            view.findViewById<RadioButton>(R.id.bi_check_box).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.annually_ll).visibility = View.GONE
            view.findViewById<RadioButton>(R.id.bi_check_box).visibility = View.GONE
        }

        notification_text.typeface = typefaceBook

        check_credit_card_check_box.typeface = typefaceMedium
        save_card_text.typeface = typefaceMedium

        payment_info_text.typeface = georgiaBoldItalic
        notification_pref_text.typeface = georgiaBoldItalic
        password_text.typeface = georgiaBoldItalic

        show_more_details.typeface = typefaceBold
        continue_text.typeface = typefaceBold


        // fragmentStatus must be set before the view is created, because the !! throws on null.
        // False shows only the header; true shows the contact and user details and hides the
        // continue row.
        if (!fragmentStatus!!) {
            header_image_layout.visibility = View.VISIBLE
            saved_credit_card_layout.visibility = View.GONE
            contact_details_layout.visibility = View.GONE
            user_details_layout.visibility = View.GONE
        } else {
            continue_layout.visibility = View.GONE
            contact_details_layout.visibility = View.VISIBLE
            user_details_layout.visibility = View.VISIBLE
        }
        if (BjsUtility.isGuestUser(context)) {
            password_linear_layout.visibility = View.VISIBLE
        } else {
            password_linear_layout.visibility = View.GONE
        }


        first_name_edit_text.onFocusChangeListener = this
        last_name_edit_text.onFocusChangeListener = this
        email_view_edit_text.onFocusChangeListener = this
        phone_edit_text.onFocusChangeListener = this
        birth_date_edit_text.onFocusChangeListener = this
        first_street_address_edit_text.onFocusChangeListener = this
        second_street_address_edit_text.onFocusChangeListener = this
        city_edit_text.onFocusChangeListener = this
        state_edit_text.onFocusChangeListener = this
        zip_code_edit_text.onFocusChangeListener = this
        password_edit_text.onFocusChangeListener = this
        confirm_password_edit_text.onFocusChangeListener = this
        credit_card_edit_text.onFocusChangeListener = this
        cd_zip_code_edit_text.onFocusChangeListener = this
        cvv_edit_text.onFocusChangeListener = this
        edit_exp_month.onFocusChangeListener = this
        edit_exp_year.onFocusChangeListener = this
        credit_card_edit_exp_date.onFocusChangeListener = this

        first_name_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        last_name_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        email_view_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        phone_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        birth_date_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        first_street_address_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        second_street_address_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        city_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        state_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        zip_code_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        password_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        confirm_password_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        credit_card_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        cd_zip_code_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        cvv_edit_text.addTextChangedListener(beerClubRegisterTextWatcher)
        edit_exp_month.addTextChangedListener(beerClubRegisterTextWatcher)
        edit_exp_year.addTextChangedListener(beerClubRegisterTextWatcher)
        credit_card_edit_exp_date.addTextChangedListener(beerClubRegisterTextWatcher)


        receive_email_toggle_off.setOnClickListener(this)
        promotions_toggle_off.setOnClickListener(this)
        beer_club_toggle_off.setOnClickListener(this)
        sms_toggle_off.setOnClickListener(this)
        premier_rewards_toggle_off.setOnClickListener(this)

        check_credit_card_check_box.setOnClickListener(this)
        bi_check_box.setOnClickListener(this)
        annual_check_box.setOnClickListener(this)

        save_card_toggle_off.setOnClickListener(this)

        button_create_account.setOnClickListener(this)
        question_mark_image.setOnClickListener(this)

        scan_card.setOnClickListener(this)

        birth_date_edit_text.setOnClickListener(this)
        credit_card_edit_exp_date.setOnClickListener(this)
        show_more_details_layout.setOnClickListener(this)
        continue_layout.setOnClickListener(this)

        // Created after the text watchers are attached. The watchers rely on the isResumed guard
        // to avoid reaching it first.
        contactNumberValidator = PhoneNumberValidation()

        // Read only for the getter's side effects, and only for a signed-in user in the full form.
        if (fragmentStatus!! && !BjsUtility.isGuestUser(context)) {
            userDetails
        }


        // When the stored card number contains a masked "X", a touch selects it all so typing
        // replaces it whole. Returning false lets the normal touch handling continue.
        credit_card_edit_text.setOnTouchListener { _, _ ->

            if (enteredCreditCardNumber.contains("X")) {
                credit_card_edit_text.setSelectAllOnFocus(true)
            }
            false
        }

        // On Next, focus jumps to the expiry date field and performClick opens its picker.
        // Returning true consumes every editor action, not only Next.
        credit_card_edit_text.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                credit_card_edit_exp_date.isFocusable = true
                credit_card_edit_exp_date.requestFocus()
                credit_card_edit_exp_date.performClick()
                credit_card_edit_exp_date.isFocusableInTouchMode = true
            }
            true
        }

        phone_edit_text.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                spinner_most_visited_bj.isFocusable = true
                spinner_most_visited_bj.requestFocus()
                spinner_most_visited_bj.performClick()
                spinner_most_visited_bj.isFocusableInTouchMode = true
            }
            true
        }

        // Reset before the listener is attached.
        spinner_most_visited_bj.setSelection(Integer.MIN_VALUE, true)
        spinner_most_visited_bj.onItemSelectedListener = MostVisitedSpinnerListener(this)

        // Cleared so that no site from an earlier view survives until the list is loaded again.
        mostVisitedList = java.util.ArrayList()
        mostVisitedAdapter = ArrayAdapter<String>(
            activity!!,
            R.layout.dropdownlist, R.id.list_text, defaultTextInSpinner
        )
        spinner_most_visited_bj.adapter = mostVisitedAdapter
        addTermsConditions()

        loadBeerClubSiteListAPIData()

        terms_conditions_check_box.setOnCheckedChangeListener { _, isChecked ->
            agreeTermsConditions = isChecked
        }

        auto_renewal_check_box.setOnCheckedChangeListener { _, isChecked ->
            autoRenewalStatus = isChecked
        }

        sms_check_box.setOnCheckedChangeListener { _, isChecked ->
            smsStatus = isChecked
        }


        // On Next, the state spinner's dropdown opens before it takes focus. Returning true
        // consumes all editor actions.
        city_edit_text.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                spinner_state.isFocusable = true
                spinner_state.performClick()
                spinner_state.requestFocus()
                spinner_state.isFocusableInTouchMode = true
            }
            true
        }

        // On Next, the birth date picker opens through performClick before the field takes focus.
        zip_code_edit_text.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                v.clearFocus()
                birth_date_edit_text.isFocusable = true
                birth_date_edit_text.performClick()
                birth_date_edit_text.requestFocus()
                birth_date_edit_text.isFocusableInTouchMode = true
            }
            true
        }

        // Reset before StateSpinnerListener is attached.
        spinner_state.setSelection(Integer.MIN_VALUE, true)
        spinner_state.onItemSelectedListener = StateSpinnerListener(this)
    }



    private val userDetails: Unit
        get() {
            
        }


    private fun addTermsConditions() {
        
    }

    // Does nothing when the fragment is detached or has no view, since both lookups are null-safe.
    private fun hideKeyboard() {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun mostVisitedSiteListResponse(success: Boolean, errorMsg: String?) {

        // The site list callback can arrive after the fragment is detached, so it returns before
        // touching any views.
        if (context == null) {
            return
        }
        if (success && activity != null) {
            mostVisitedList = ArrayList()
            // get() blocks the calling thread until the task finishes. The !! throws if the task
            // yields null.
            mostVisitedList = siteListDetailsAsyncTask(
                requireActivity()
            ).execute().get()!!
            // The adapter is cleared before rebuilding. On failure it stays null and the spinner
            // shows no sites.
            spinner_most_visited_bj.adapter = null
            // An empty list leaves the adapter null.
            if (mostVisitedList!!.size > 0) {
                val myStringArray = arrayOfNulls<String>(mostVisitedList!!.size)
                for (i in 0 until mostVisitedList!!.size) {
                    myStringArray[i] = mostVisitedList!![i].siteName
                }
                mostVisitedAdapter = ArrayAdapter<String>(
                    context!!,
                    R.layout.dropdownlist,
                    R.id.list_text,
                    myStringArray
                )
                spinner_most_visited_bj.adapter = mostVisitedAdapter
                // For a guest, a stored beerClubSitePref above 0 is passed directly as the spinner
                // position.
                if (BjsUtility.isGuestUser(context) && beerClubSitePref > 0) {
                    spinner_most_visited_bj.setSelection(beerClubSitePref)
                } else if (!fragmentStatus!!){
                    spinner_most_visited_bj.setSelection(Integer.MIN_VALUE, true)
                }
            }
        } else {
            spinner_most_visited_bj.adapter = null
        }
    }

    fun loadBeerClubSiteListAPIData() {
    }

    // Touch handling checks this value for "X" to decide whether to select the whole field.
    private val enteredCreditCardNumber: String
        get() {
            return ""
        }


    override fun onSelectValidationError(
        errorMessageID: Int,
        contactTitle: String?,
        messageType: String
    ) {
        
    }

    override fun onError(error: String?) {
    }

    override fun onRegisterSiteListResponse(success: Boolean, errorMsg: String?) {
    }

    override fun onGetBeerclubSiteListResponse(success: Boolean, errorMsg: String?) {
    }

    override fun onGetStateListResponse(listResponse: LinkedHashMap<String, String?>?) {

        // A null map throws here. An empty map leaves the state adapter unchanged.
        if (listResponse!!.isNotEmpty()) {
            val stateNamesList =
                ArrayList<String>(listResponse.values)
            val stateAdapter = ArrayAdapter(context!!, R.layout.spinner, R.id.list_text,
                stateNamesList)
            spinner_state.adapter = stateAdapter
            // Reapplies the remembered state selection after the adapter is replaced.
            spinner_state.setSelection(BeerClubSiteListSpinnerListener.statePosition)
            stateAdapter.notifyDataSetChanged()
        }
        // In the header-only mode the user-type spinner is fixed to the saved position and
        // disabled. Position 0 gets the have-account tint and loses focus, and any other position
        // gets the never-visited tint.
        if (!fragmentStatus!!) {
            spinner_user_enabled.setSelection(BeerClubSiteListSpinnerListener.userTypePosition)
            spinner_user_enabled.setEnabled(false)
            if (BeerClubSiteListSpinnerListener.userTypePosition == 0) {
                spinner_user_enabled.background.setColorFilter(
                    context!!.resources
                        .getColor(R.color.have_bj_account_color),
                    PorterDuff.Mode.SRC_ATOP
                )
                spinner_user_enabled.isFocusable = false
            } else {
                spinner_user_enabled.background.setColorFilter(
                    context!!.resources
                        .getColor(R.color.never_visited_bj_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }


    override fun onGetCustomerDetailsResponse(listResponse: LinkedHashMap<String, String?>?) {
        
    }

    override fun onGetCustomerDetails() {
        
    }

    override fun signUpSuccess(message: String?) {
    }

    override fun onValidCardReceived() {
    }

    override fun onNewLabel() {
    }

    override fun onClick(view: View) {
    }

    override fun onDateSelect(year: Int, month: Int, day: Int) {
    }

     


    // The keyboard accessory is attached only in the header-only mode. Every focus change, gained
    // or lost, forces the soft keyboard hidden.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!fragmentStatus!! && v != null) {
            KeyboardAccessory.setKeyboardAccessory(v, (requireActivity()))
        }
        (activity!!).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun onGetCustomerStatusP4Response(status: Boolean?, statusMessage: String?) {
        
    }

    override fun betaDessertPreOrderClick() {
    }

    class MostVisitedSpinnerListener constructor(var fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {

        /**
         * Adapter position p maps to mostVisitedList[p - 1]. For example, with 5 sites, position 3
         * stores mostVisitedList[2].SiteRID. Positions 0, 1 and anything past the list store 0.
         */
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // Any exception while reading the selection is swallowed, so the site list load below
            // still runs.
            try {
                (parent.getChildAt(0) as TextView?)?.setTextColor(Color.BLACK)
                // With an empty list the stored preference is left unchanged.
                if ((fragment.mostVisitedList?.size ?: 0) > 0) {
                    if (position - 1 < (fragment.mostVisitedList?.size ?: 0) && position > 0 && position - 1 > 0) {
                        beerClubSitePref = fragment.mostVisitedList!![position - 1].SiteRID
                    } else {
                        beerClubSitePref = 0
                    }
                }
            } catch (e: Exception) {
            }
            // Runs on every selection, including one that resets the preference to 0.
            fragment.loadBeerClubSiteListAPIData()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }


    class StateSpinnerListener constructor(var fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Stores one less than the adapter position, so position 0 stores -1.
            statePosition = position - 1
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }


    // These fields live on the class, not the instance. They are shared by every instance of the
    // fragment and outlive its recreation.
    companion object {
        var fragmentExist: Boolean? = false

        @JvmField
        var beerClubSiteListAPICall = -1
        var beerClubSiteListAPIResponseCode = -1
        /**
         * Holds a SiteRID from mostVisitedList, or 0 when no site is picked.
         */
        var beerClubSitePref = 0
        var beerClubSiteStatePref = ""
        var statePosition = 0

    }
}
