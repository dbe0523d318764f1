package com.quarinix.android.myprofile

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

// This file holds one part of the fragment's class: its profile screen setup. It sets up fonts,
// click and focus listeners, text watchers, section visibility, and the beer club and state
// spinners. The members below are declared in other parts of the class:
//   fun loadBeerClubSiteListAPIData()
//   private fun getUserDetails()
//   private fun getBeerClubDetails()
//   private fun getSavedCreditCardDetails()
//   private fun displayUserDetails()
//   private fun checkBeerClubInfo()
//   private fun checkSaveCreditCardInfo()
//   private fun checkBeerClubSignUp()
//   private fun checkBeerClubSettings(show: Boolean)
//   private fun getEnteredCreditCardNumber(): String
//   private fun getEnteredBeerClubCreditCardNumber(): String
//   private fun checkInfoStatus()
//   fun loadSiteListAPIData()
//   private fun getPositionOfSaveState(bcStateValue: String): Int
class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, BirthDateListener,
    SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
    BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface,
    RegisterSiteListInterface, UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {

    /**
     * Every exception caught in this setup is logged at INFO and then swallowed. The screen stays
     * up with whatever setup had finished.
     */
    val logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    /**
     * Holds the name of the section to open on entry: "contactInfo", "changePassword",
     * "notificationPreference", "premierRewardSettings", "savedCardForOrdering" or
     * "beerClubSettings". Null or an unknown name defers to checkInfoStatus.
     */
    private var profileFragment: String? = null

    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null

    private var georgiaBoldItalic: Typeface? = null

    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var stateArrayAdapter: ArrayAdapter<String>? = null

    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var beerClubMostVisitedList: MutableList<MostVisitedEntity>? = null

    /**
     * Null until onViewCreated creates it, so it must not be used before the view exists.
     */
    private var contactNumberValidator: PhoneNumberValidation? = null

    /**
     * Empty means no beer club state is known. The state spinner listener overwrites this on every
     * selection, including position 0.
     */
    private var bcStateValue = ""

    /**
     * Null until the "beerClubSettings" section is requested, which sets it to true.
     */
    private var saveBeerClubSettingsStatus : Boolean?=null
    /**
     * Only the value true enables the one-time restore of bcStateValue in the state spinner
     * listener. That listener resets it to false after use.
     */
    private var beerClubStateStatus : Boolean?=null


    private val myProfileTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }


/**
 * Sets up the profile screen once the view exists. Every lookup uses requireView(), and
 * activity!! requires the fragment to be attached. A failure in either is caught by the
 * outer catch and only logged.
 */
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Every step below shares this one try, so an exception at any point (a missing font asset, a
    // missing view id) skips all later steps, including listeners, spinner setup and the beer club
    // checks. Put new steps that must always run before anything that can throw.
    try{
        typefaceBook  = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceBold  = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")


        //Setting all the type faces
        requireView().findViewById<TextView>(R.id.header_text).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.contact_info_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_contact_info_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.beer_club_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_beer_club_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.credit_card_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_change_password_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.save_credit_card_header).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.change_password_header).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.my_addresses_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.history_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.beer_club_sign_up_button).typeface = typefaceBold
        requireView().findViewById<CheckBox>(R.id.bi_check_box).typeface =typefaceBold
        // The cancel and delete buttons use the book weight. All other buttons and headers use
        // bold.
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button).typeface = typefaceBook
        requireView().findViewById<AppCompatButton>(R.id.credit_card_save_changes_button).typeface = typefaceBold

        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_save_changes_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.contact_save_changes_button).typeface = typefaceBold
        requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).typeface = typefaceBook
        requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button).typeface = typefaceBold
        requireView().findViewById<TextView>(R.id.month_annual_text).typeface = typefaceMedium
        var paymentOption = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PAYMENT_OPTION, "")!!
        // Only the payment option "1" is shown as a monthly membership
        if (paymentOption.isNullOrEmpty() || !SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PAYMENT_OPTION, "")!!
                        .contentEquals("1")) {
            val memText=requireView().findViewById<TextView>(R.id.month_annual_text)
            memText.text=resources.getString(R.string.annual_membership_text)
        }
        else{
            // The monthly string must take two format arguments, in this order: the cycle charge,
            // then the next charge date. Empty or any option other than "1" falls to the annual
            // text above.
            requireView().findViewById<TextView>(R.id.month_annual_text).text = resources.getString(R.string.monthly_membership_text).format(
                    Utility.beerClubCycleCharge,Utility.beerClubNextChargeOn)

        }
        requireView().findViewById<TextView>(R.id.credit_card_text).typeface = typefaceMedium
        requireView().findViewById<TextView>(R.id.beer_club_annual_text).typeface = typefaceBook
        requireView().findViewById<TextView>(R.id.beer_club_payment_info_text).typeface = georgiaBoldItalic
        requireView().findViewById<TextView>(R.id.sms_text).typeface=typefaceBold

        //setting all onclick listener
        requireView().findViewById<AppCompatButton>(R.id.my_addresses_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.history_button).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.contact_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.contact_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.credit_card_save_changes_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).setOnClickListener(this)
        // The SMS toggle is wired through onClick like the buttons. Its checked state is read
        // there, not through a change listener.
        requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.question_mark_image).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.scan_card).setOnClickListener(this)
        // The birth date and expiry date fields take both clicks and focus changes, so either path
        // reaches this fragment's handlers.
        requireView().findViewById<EditText>(R.id.edit_birth_date).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.beer_club_scan_card).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.beer_club_sign_up_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.edit_loyalty_card_btn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.bc_edit_card_btn).setOnClickListener(this)



        //setting focus listener for edit texts
        requireView().findViewById<EditText>(R.id.edit_first_name_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_last_name_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_email).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_phone_et).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_birth_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.credit_card_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.cvv_edit_text).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_old_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_new_password).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edit_confirm_password).onFocusChangeListener = this

        //setting Text watcher For all editTexts
        requireView().findViewById<EditText>(R.id.edit_first_name_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_last_name_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_email).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_phone_et).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_birth_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.credit_card_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.cvv_edit_text).addTextChangedListener(myProfileTextWatcher)

        requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_old_password).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_new_password).addTextChangedListener(myProfileTextWatcher)
        requireView().findViewById<EditText>(R.id.edit_confirm_password).addTextChangedListener(myProfileTextWatcher)

        //Object initialization

        contactNumberValidator = PhoneNumberValidation()


        //show the section requested by profileFragment, otherwise check the default
        if (profileFragment != null) {
            when (profileFragment) {
                "contactInfo" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "changePassword" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.VISIBLE
                }
                "notificationPreference" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "premierRewardSettings" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }

                "savedCardForOrdering" -> {
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                "beerClubSettings" -> {
                    // This is the only place in this method that sets saveBeerClubSettingsStatus.
                    // The value goes to checkBeerClubSettings at the end of setup.
                    saveBeerClubSettingsStatus = true
                    requireView().findViewById<LinearLayout>(R.id.contact_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_contact_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.beer_club_settings_info_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.save_beer_club_settings_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.credit_card_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_credit_card_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.change_password_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.save_change_password_layout).visibility = View.GONE
                }
                else -> {
                    checkInfoStatus()
                }
            }

        } else {

            checkInfoStatus()
        }


        //check for guest user and load the contact info values to editTexts
        if (!BjsUtility.isGuestUser(context)) {
        getUserDetails()
            getBeerClubDetails()
            getSavedCreditCardDetails()
        displayUserDetails()
            checkBeerClubInfo()
        checkSaveCreditCardInfo()
        }


        // The listener receives this fragment, so selections made in the preferred location
        // spinner are handled against this fragment.
        requireView().findViewById<Spinner>(R.id.spinner_preferred_location).onItemSelectedListener =
                PreferredLocationListener(this)

        // Each view creation starts the location lists over from empty before the site list load
        // runs, so entries from an earlier view are not kept.
        mostVisitedList = ArrayList()
        loadSiteListAPIData()


        requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).onItemSelectedListener =
                BeerPickupLocationListener(this)

        beerClubMostVisitedList = ArrayList()
        loadBeerClubSiteListAPIData()



        // A number containing "X" is the masked saved card. Select-all on focus lets the first
        // keystroke replace the whole masked value instead of editing inside it. The flag is never
        // switched off here. Returning false leaves the touch to the EditText, so focus and cursor
        // handling still happen.
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // if credit card number masked set setSelectAllOnFocus(true)
                val crdCardNo= getEnteredCreditCardNumber()
                if(crdCardNo.contains("X"))
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelectAllOnFocus(true)
                return false
            }

        })

        // Same masking rule as the ordering card field, applied to the beer club card number.
        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // if credit card number masked set setSelectAllOnFocus(true)
                val crdCardNo= getEnteredBeerClubCreditCardNumber()
                if(crdCardNo.contains("X"))
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelectAllOnFocus(true)
                return false
            }

        })


        requireView().findViewById<Spinner>(R.id.spinner_state_bc)
        .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
    // An empty selection leaves bcStateValue and the layout unchanged.
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /*
    onItemSelected() method is used to do necessary actions when position is selected from spinner.
     */
    override fun onItemSelected(
            parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        try {
            requireView().findViewById<Spinner>(R.id.spinner_state_bc).setBackgroundResource(R.drawable.thick_border)
            // This branch restores a saved beer club state once. It runs only when
            // beerClubStateStatus is exactly true (null counts as false), the user is not a guest,
            // and bcStateValue holds something other than empty or the "State*" placeholder. The
            // flag is cleared first, so the setSelection call below, which fires this listener
            // again, falls through to the else branch.
            if(beerClubStateStatus == true &&  !BjsUtility.isGuestUser(context) && !TextUtils.isEmpty(bcStateValue) && bcStateValue!="State*"){
                beerClubStateStatus=false
                try {
                    // If totalStateNamesArrayList is still null, the catch logs it and the spinner
                    // keeps its current adapter. The setSelection below still runs against that
                    // adapter.
                    stateArrayAdapter=ArrayAdapter(activity!!,
                                    R.layout.dropdownlist, R.id.list_text, totalStateNamesArrayList!!)

                            requireView().findViewById<Spinner>(R.id.spinner_state_bc).adapter=stateArrayAdapter
                    }
                catch (e:Exception){
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
                // This fires onItemSelected again. That second pass takes the else branch and
                // copies the item at the restored position back into bcStateValue.
                requireView().findViewById<Spinner>(R.id.spinner_state_bc).setSelection(getPositionOfSaveState(bcStateValue))
                // The cast works only while state_layout_bc sits in a LinearLayout. A
                // ClassCastException here is caught below and resets the spinner to position 0.
                // setMargins takes pixels: a top of -30 pulls the layout up under the visible
                // hint, and a top of 12 leaves room when the hint is hidden.
                requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                        .apply { setMargins(5,-30,5,0) }
                requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.VISIBLE

            }else{
                // Position 0 is treated as "nothing chosen": the hint is hidden and the layout
                // drops back down. bcStateValue still takes the item at 0, so the "State*" test
                // above is what keeps a placeholder item from counting as a saved state.
                if(position!=0){
                    bcStateValue=requireView().findViewById<Spinner>(R.id.spinner_state_bc).getItemAtPosition(position).toString()
                    requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                            .apply { setMargins(5,-30,5,0) }
                    requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.VISIBLE
                }else{
                    bcStateValue=requireView().findViewById<Spinner>(R.id.spinner_state_bc).getItemAtPosition(position).toString()
                    requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams= (requireView().findViewById<RelativeLayout>(R.id.state_layout_bc).layoutParams as LinearLayout .LayoutParams)
                            .apply { setMargins(5,12,5,0) }
                    requireView().findViewById<TextView>(R.id.state_spinner_bc_hint).visibility=View.GONE
                }

            }
        }catch (e: Exception){
            // setSelection(0) fires the listener again with position 0, which stores the item at
            // position 0 in bcStateValue and hides the hint.
            requireView().findViewById<Spinner>(R.id.spinner_state_bc)
                    .setSelection(0)
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }


    }
}


        //check for Beer club status
        checkBeerClubSignUp()
        checkBeerClubSettings(saveBeerClubSettingsStatus!!)

    }catch (e:Exception){
        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
    }
}
}
