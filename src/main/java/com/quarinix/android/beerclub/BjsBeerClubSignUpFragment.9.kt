package com.quarinix.android.beerclub

import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.SimpleDatePickerDialog

// This file shows one part of the class BjsBeerClubSignUpFragment. This part holds the
// email check and the per-field error handlers that highlight a field, set its message
// and move focus to it. It uses this member, declared in other parts:
//   private fun changeErrorImage(view: View, nameTi: TextInputLayout, status: Boolean)
class BjsBeerClubSignUpFragment(
) : Fragment(), BjsCustomDateFragment.CustomDateSelectListener, BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    RegisterSiteListInterface, BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface, View.OnClickListener,
    View.OnFocusChangeListener, OnGetCustomerStatusP4Response {

    /**
     * Returns false for empty or whitespace-only input without running the pattern. Otherwise the
     * untrimmed text must match Patterns.EMAIL_ADDRESS as a whole.
     */
    private fun checkEmail(email: String): Boolean {
        // Emptiness is checked on the trimmed text, the pattern on the text as given
        val trimmedEmail = email.trim { it <= ' ' }
        val isEmailValid = !TextUtils.isEmpty(trimmedEmail) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        return isEmailValid
    }


    /**
     * Each handler below acts only when code carries the one id it expects. Any other code is
     * ignored without a trace, so each BeerClubErrorCode has to reach its own setter.
     */
    override fun setLastNameError(code: BeerClubErrorCode) {
        // The null check only covers a layout without this field. requireView() still throws
        // IllegalStateException when the fragment has no view, and context!! throws once it is
        // detached.
        if (requireView().findViewById<EditText>(R.id.last_name_edit_text) != null && code.id == BeerClubErrorCode.ENTER_LAST_NAME.id) {
            // The message is set before focus moves, so the field already holds its error when it
            // gains focus. changeErrorImage is then passed false, the value every handler in this
            // part uses.
            requireView().findViewById<EditText>(R.id.last_name_edit_text).error = context!!.getString(R.string.pls_enter_last_name)
            requireView().findViewById<EditText>(R.id.last_name_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.last_name_view), requireView().findViewById(R.id.last_name_ti), false)
        }
    }

    /**
     * This shares the email field with setInvalidEmailError, and only the message string differs.
     * Whichever of the two runs last leaves its text on the field.
     */
    override fun setEmailError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.email_view_edit_text) != null && code.id == BeerClubErrorCode.ENTER_EMAIL.id) {
            requireView().findViewById<EditText>(R.id.email_view_edit_text).error = context!!.getString(R.string.pls_enter_email_address)
            requireView().findViewById<EditText>(R.id.email_view_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.email_view), requireView().findViewById(R.id.email_ti), false)
        }
    }

    override fun setInvalidEmailError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.email_view_edit_text) != null && code.id == BeerClubErrorCode.INVALID_EMAIL.id) {
            requireView().findViewById<EditText>(R.id.email_view_edit_text).error = context!!.getString(R.string.pls_enter_valid_email_address)
            requireView().findViewById<EditText>(R.id.email_view_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.email_view), requireView().findViewById(R.id.email_ti), false)
        }
    }

    /**
     * Phone follows the same pairing as email: ENTER_PHONE and INVALID_PHONE write different
     * messages to phone_edit_text and mark the same phone_view and phone_ti.
     */
    override fun setPhoneError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.phone_edit_text) != null && code.id == BeerClubErrorCode.ENTER_PHONE.id) {
            requireView().findViewById<EditText>(R.id.phone_edit_text).error = context!!.getString(R.string.pls_enter_mobile_no)
            requireView().findViewById<EditText>(R.id.phone_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.phone_view), requireView().findViewById(R.id.phone_ti), false)
        }
    }

    override fun setInvalidPhoneError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.phone_edit_text) != null && code.id == BeerClubErrorCode.INVALID_PHONE.id) {
            requireView().findViewById<EditText>(R.id.phone_edit_text).error = context!!.getString(R.string.pls_enter_valid_mobile_no)
            requireView().findViewById<EditText>(R.id.phone_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.phone_view), requireView().findViewById(R.id.phone_ti), false)
        }
    }

    /**
     * The birth-date field gets no inline error and no focus. Its edit text is looked up only as a
     * guard, and the message goes through Utility.showErrorMessage. changeErrorImage still marks
     * birth_date_view and birth_date_ti.
     */
    override fun setBirthDayError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.birth_date_edit_text) != null && code.id == BeerClubErrorCode.ENTER_BIRTHDAY.id) {
            Utility.showErrorMessage(context!!, context!!.getString(R.string.pls_select_birth_date))
            changeErrorImage(requireView().findViewById(R.id.birth_date_view), requireView().findViewById(R.id.birth_date_ti), false)
        }
    }

    override fun setInvalidBirthDayError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.birth_date_edit_text) != null && code.id == BeerClubErrorCode.INVALID_BIRTHDAY.id) {
            Utility.showErrorMessage(context!!, context!!.getString(R.string.pls_select_valid_birth_date))
            changeErrorImage(requireView().findViewById(R.id.birth_date_view), requireView().findViewById(R.id.birth_date_ti), false)
        }
    }

    override fun setFirstAddressError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.first_street_address_edit_text) != null && code.id == BeerClubErrorCode.ENTER_FIRST_ADDRESS.id) {
            requireView().findViewById<EditText>(R.id.first_street_address_edit_text).error = context!!.getString(R.string.pls_enter_street_address)
            requireView().findViewById<EditText>(R.id.first_street_address_edit_text).requestFocus()
           changeErrorImage(requireView().findViewById(R.id.first_street_address_view), requireView().findViewById(R.id.first_street_address_ti), false)
        }
    }

    override fun setCityError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.city_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CITY.id) {
            requireView().findViewById<EditText>(R.id.city_edit_text).error = context!!.getString(R.string.pls_enter_city)
            requireView().findViewById<EditText>(R.id.city_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.city_view), requireView().findViewById(R.id.city_ti), false)
        }
    }

    /**
     * State is the only text field here that also raises a long Toast. The Toast uses the same
     * pls_select_state text as the inline error.
     */
    override fun setStateError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.state_edit_text) != null && code.id == BeerClubErrorCode.ENTER_STATE.id) {
            requireView().findViewById<EditText>(R.id.state_edit_text).error = context!!.getString(R.string.pls_select_state)
            requireView().findViewById<EditText>(R.id.state_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.state_view), requireView().findViewById(R.id.state_ti), false)
            Toast.makeText(
                getActivity(), context!!.resources.getString(R.string.pls_select_state), Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun setZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null && code.id == BeerClubErrorCode.ENTER_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).error = context!!.getString(R.string.pls_enter_zip_code)
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.zip_code_view), requireView().findViewById(R.id.zip_code_ti), false)
        }
    }

    override fun setInvalidZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.zip_code_edit_text) != null && code.id == BeerClubErrorCode.INVALID_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).error = context!!.getString(R.string.pls_enter_valid_zip_code)
            requireView().findViewById<EditText>(R.id.zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.zip_code_view), requireView().findViewById(R.id.zip_code_ti), false)
        }
    }

    /**
     * Location has no check beyond the code id. A Spinner takes no error text, so the field is
     * marked by swapping its background to bg_rounded_input_field_red, and a long Toast carries
     * the message. Nothing here puts the old background back.
     */
    override fun setLocationError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.ENTER_LOCATION.id) {
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                getActivity(), context!!.resources.getString(R.string.pls_select_your_most_visited_bjs_location), Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun setCreditCardNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CREDIT_CARD_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = context!!.getString(R.string.pls_enter_cc_no)
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), false)
        }
    }

    override fun setInvalidCreditCardNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_text) != null &&
            code.id == BeerClubErrorCode.INVALID_CREDIT_CARD_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).error = context!!.getString(R.string.pls_enter_valid_cc_no)
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.credit_card_view), requireView().findViewById(R.id.credit_card_ti), false)
        }
    }

    /**
     * The card billing zip has its own cd_zip_code views. It reuses the pls_enter_zip_code and
     * pls_enter_valid_zip_code strings of the address zip, so the two errors read alike.
     */
    override fun setCreditCardZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text) != null &&
            code.id == BeerClubErrorCode.ENTER_CREDIT_CARD_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).error = context!!.getString(R.string.pls_enter_zip_code)
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cd_zip_code_view), requireView().findViewById(R.id.cd_zip_code_ti), false)
        }
    }

    override fun setInvalidCreditCardZipCodeError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text) != null &&
            code.id == BeerClubErrorCode.INVALID_CREDIT_CARD_ZIP_CODE.id) {
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).error = context!!.getString(R.string.pls_enter_valid_zip_code)
            requireView().findViewById<EditText>(R.id.cd_zip_code_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cd_zip_code_view), requireView().findViewById(R.id.cd_zip_code_ti), false)
        }
    }

    override fun setCvvNumberError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.cvv_edit_text) != null && code.id == BeerClubErrorCode.ENTER_CVV_NUMBER.id) {
            requireView().findViewById<EditText>(R.id.cvv_edit_text).error = context!!.getString(R.string.pls_enter_cvv_no)
            requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
            changeErrorImage(requireView().findViewById(R.id.cvv_view), requireView().findViewById(R.id.cvv_ti), false)
        }
    }
}
