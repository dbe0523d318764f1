package com.quarinix.android.beerclub

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.BjsCustomerLookupTask
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.CustomerLookUpEntity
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
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger

/**
 * This is the beer club sign-up form. It validates email, phone, pick-up location and birth date,
 * then looks up the customer by email.
 */
class BjsBeerClubSignUpFragment :
    Fragment(),
    BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView,
    BirthDateListener,
    SimpleDatePickerDialog.OnDateSetListener,
    RegisterSiteListInterface,
    BeerClubSiteListInterface,
    OnGetStateListNamesResponse,
    CustomerLookupInterface,
    View.OnClickListener,
    View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response {
    private val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)
    private var rootView: View? = null
    private var spinnerMostVisitedBjValue: String? = null
    private var emailValue = ""
    private var phoneValue = ""
    private var birthDateValue = ""
    private var validatedPhoneNumber = ""
    private var phone = ""
    private var stringBuilder: StringBuilder? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var beerClubLandingDialog: BeerClubLandingDialog? = null
    private var customerlookups: List<CustomerLookUpEntity?>? = null

    override fun setBirthDate(date: String) {
        populateSetDate(date)
    }
    
    fun populateSetDate(selectedDate: String?) {
        birthDateValue = selectedDate!!
        val selectedDate1 = BjsUtility.getDateFromString(selectedDate)
        val date = Calendar.getInstance()
        date.time = selectedDate1!!
        // Members must be at least 21 years old
        val minDate = Calendar.getInstance().get(Calendar.YEAR) - 21
        // Only the birth year is compared, never the month or day. In year Y the limit is Y-21: a
        // birth year of Y-21 or earlier is accepted, and Y-20 or later gets the warning.
        if (minDate == date[Calendar.YEAR]) {
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText(selectedDate)
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusable = true
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).requestFocus()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).performClick()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusableInTouchMode =
                true
        }else if (minDate < date.get(Calendar.YEAR) + 1){
            // A rejected date clears the field and hides its hint, so the form cannot go on with
            // it.
            Toast.makeText(activity, resources.getString(R.string.dob_beer_club_warning), Toast.LENGTH_LONG).show()
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText("")
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.INVISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                (requireView().findViewById(R.id.birth_date_hint) as TextView?)!!.visibility = View.INVISIBLE
            } else {
                (requireView().findViewById(R.id.birth_date_hint) as TextView?)!!.visibility = View.INVISIBLE
            }
        }else{
            (requireView().findViewById(R.id.birth_date_edit_text) as EditText).setText(selectedDate)
            (requireView().findViewById(R.id.birth_date_hint) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusable = true
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).requestFocus()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).performClick()
            (requireView().findViewById(R.id.credit_card_edit_text) as EditText).isFocusableInTouchMode =
                true
        }
    }

    private fun addTermsConditions() {
        val termsString = getString(R.string.terms_and_conditions_privacy_policy)
        val wordtoSpan = SpannableString(termsString)
        val termsConditionsClickableSpan = TermsConditionsClickableSpan()
        val premierverTermsConditionsClickableSpan = PremierTermsConditionsClickableSpan()
        val privacyPolicyClickableSpan = PrivacyPolicyClickableSpan()

        // These offsets are fixed character positions in the terms_and_conditions_privacy_policy
        // text, so they must be kept in step with every translation of that string. setSpan throws
        // IndexOutOfBoundsException if the text is shorter than 202 characters.
        wordtoSpan.setSpan(termsConditionsClickableSpan, 80, 115, 0)
        wordtoSpan.setSpan(premierverTermsConditionsClickableSpan,130,177,0)
        wordtoSpan.setSpan(privacyPolicyClickableSpan, 181, 202, 0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),80,115,0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),130,177,0)
        wordtoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")),181,202,0)
        (requireView().findViewById(R.id.terms_conditions_text) as TextView).movementMethod =
            LinkMovementMethod.getInstance()
        (requireView().findViewById(R.id.terms_conditions_text) as TextView).text = wordtoSpan
    }

    /**
     * Only NullPointerException is caught here, such as a null or unparsable date string. Any
     * other exception still propagates.
     */
    override fun onDateSelected(dateString: String?) {
        try {
            populateSetDate(dateString)
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        }
    }

    private fun showMoreDetails() {
        beerClubLandingDialog = BeerClubLandingDialog.getInstance()
        beerClubLandingDialog!!.setURL(Utility.getBeerClubLandingText(), "signup")
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction().addToBackStack(null)
        beerClubLandingDialog!!.show(fragmentManager, BeerClubLandingDialog.TAG)
    }

    private fun checkAccountDetails() {
        emailValue = (requireView().findViewById(R.id.email_view_edit_text) as EditText)
            .text.toString()
        phoneValue = (requireView().findViewById(R.id.phone_edit_text) as EditText)
            .text.toString()
        // The phone field is formatted as xxx-xxx-xxxx; join the parts back into plain digits
        if (phoneValue.contains("-")) {
            // The trailing empty pieces are dropped, so "555-123-4567-" still gives three parts.
            // Each of the first three parts needs at least 3 characters, and those three are
            // joined, e.g. "555-123-4567" becomes "5551234567". Any fourth part is ignored.
            val strings =
                phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (strings.size >= 3 && strings[0].length > 2 && strings[1].length > 2 &&
                strings[2].length > 2
            ) {
                stringBuilder = StringBuilder()
                stringBuilder!!.append(strings[0]).append(strings[1]).append(strings[2])
                phone = stringBuilder!!.toString()
            }
        } else phone = ""
        // validatePhoneNo runs only when the joined number has exactly 10 characters. Its
        // "notvalid" result is what the phone check further down looks for.
        if (!phone.equals("", ignoreCase = true) && phone.length == 10) validatedPhoneNumber =
            contactNumberValidator!!.validatePhoneNo(phone)
        // The checks run in a fixed order: email, phone, then pick-up location. Only the first
        // field that fails gets an error and focus, and the lookup starts only when every check
        // passes.
        if (TextUtils.isEmpty(emailValue) && emailValue == "") {
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).error =
                getString(R.string.pls_enter_email_address)
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.email_view) as View?), (
                    requireView().findViewById(R.id.email_ti) as TextInputLayout?)!!, false
            )
        } else if (!checkEmail(emailValue)) {
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).error =
                getString(R.string.pls_enter_valid_email_address)
            (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.email_view) as View?), (
                    requireView().findViewById(R.id.email_ti) as TextInputLayout?)!!, false
            )
        } else if (TextUtils.isEmpty(phone) && phone == "") {
            (requireView().findViewById(R.id.phone_edit_text) as EditText).error =
                getString(R.string.pls_enter_mobile_no)
            (requireView().findViewById(R.id.phone_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.phone_view) as View?), (
                    requireView().findViewById(R.id.phone_ti) as TextInputLayout?)!!, false
            )
        } else if (validatedPhoneNumber.equals(
                "notvalid",
                ignoreCase = true
            )
        ) {
            (requireView().findViewById(R.id.phone_edit_text) as EditText).error =
                getString(R.string.pls_enter_valid_mobile_no)
            (requireView().findViewById(R.id.phone_edit_text) as EditText).requestFocus()
            changeErrorImage((
                    requireView().findViewById(R.id.phone_view) as View?), (
                    requireView().findViewById(R.id.phone_ti) as TextInputLayout?)!!, false
            )
        } else if (spinnerMostVisitedBjValue.equals(
                "Pick Up Location*",
                ignoreCase = true
            ) || spinnerMostVisitedBjValue.equals("", ignoreCase = true)
        ) {
            val spinner = requireView().findViewById(R.id.spinner_most_visited_bj) as Spinner
            spinner.setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                resources.getString(R.string.location_select_warning),
                Toast.LENGTH_LONG
            ).show()
        } else {
            hideKeyBoard()
            val finalString: String
            // Whitespace at both ends is removed from the email before it is used as the lookup
            // key.
            finalString = emailValue.trim { it <= ' ' }
            // When there is no network, no lookup is started and only the network dialog is shown.
            if (BjsUtility.isNetworkAviable(activity)) {
                val mCustomerLookupTask =
                    BjsCustomerLookupTask(activity!!, finalString, false)
                mCustomerLookupTask.setCustomerLookupInterfaceObject(this)
                // The result comes back through onCustomerLookupResponse, because this fragment is
                // registered as the callback.
                mCustomerLookupTask.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    private fun clearUserDetails() {
        (requireView().findViewById(R.id.email_view_edit_text) as EditText).text.clear()
        (requireView().findViewById(R.id.email_view_edit_text) as EditText).requestFocus()
        (requireView().findViewById(R.id.phone_edit_text) as EditText).text.clear()
        (requireView().findViewById(R.id.spinner_most_visited_bj) as Spinner).setSelection(0)
    }

    private fun showUserDetails() {
        (requireView().findViewById(R.id.pick_up_text) as TextView?)!!.visibility = View.GONE
        (requireView().findViewById(R.id.continue_layout) as LinearLayout?)!!.visibility =
            View.GONE
        (requireView().findViewById(R.id.contact_details_layout) as LinearLayout?)!!.visibility =
            View.VISIBLE
        (requireView().findViewById(R.id.user_details_layout) as LinearLayout?)!!.visibility =
            View.VISIBLE
        // When rootView is null, nothing takes focus.
        rootView?.requestFocus()
    }

    /**
     * On success, the lookup results are stored and shown in the registration dialog, and they
     * must be non-null or the !! throws. Any failure instead reveals the contact and user detail
     * fields so the details can be entered by hand.
     */
    override fun onCustomerLookupResponse(isSuccess: Boolean, errorOccurred: String?, customerlookups: List<CustomerLookUpEntity?>?) {
        if (isSuccess) {
            this.customerlookups = customerlookups
            Utility.showRegistrationDialog(
                requireContext(),
                customerlookups!!,
                emailValue,
                validatedPhoneNumber,
                this
            )
        } else {
            showUserDetails()
        }
    }

    /**
     * The keyboard is hidden only when some view holds focus. Failures are logged and not
     * rethrown, so the lookup that follows still runs.
     */
    private fun hideKeyBoard() {
        try {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val cur = activity!!.currentFocus
            if (cur != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    cur.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (exception: Exception) {
            logger.log(
                Level.ALL,
                "Unexpected Exception in processing!", exception
            )
        }
    }

    override fun setFirstNameError(code: BeerClubErrorCode) {
        // requireView throws if the fragment has no view. This check covers a layout that has no
        // first-name field.
        if ((requireView().findViewById(R.id.first_name_edit_text) as EditText?) != null) {
            // Only ENTER_FIRST_NAME is acted on. Any other code leaves the field unchanged.
            if (code.id == BeerClubErrorCode.ENTER_FIRST_NAME.id) {
                (requireView().findViewById(R.id.first_name_edit_text) as EditText).error =
                    getString(R.string.pls_enter_first_name)
                (requireView().findViewById(R.id.first_name_edit_text) as EditText).requestFocus()
                changeErrorImage((
                        requireView().findViewById(R.id.first_name_view) as View?), (
                        requireView().findViewById(R.id.first_name_ti) as TextInputLayout?)!!, false
                )
            }
        }
    }

}
