package com.quarinix.android.beerclub

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsForgotPasswordFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.login.BjsLoginScreenFragment
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Sign-up screen that takes callbacks from many sources. Each BeerClubSignUpView error method acts
 * only when the code's id matches its own case. Any other code is ignored.
 */
class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener, BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface, BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface, View.OnClickListener, View.OnFocusChangeListener, OnGetCustomerStatusP4Response {

    /**
     * Must be assigned before setMostVisitedBJSLocationSpinnerAdapter runs, or that method only
     * logs an exception.
     */
    var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)

    override fun setInvalidCvvNumberError(code: BeerClubErrorCode) {
        // requireView() throws if the view is gone. The null check only covers a layout without
        // this field, in which case no error is shown.
        if (requireView().findViewById<EditText>(R.id.cvv_edit_text) != null) {
            if (code.id == BeerClubErrorCode.INVALID_CVV_NUMBER.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = requireContext().getString(R.string.pls_enter_valid_cvv)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val viewCVV = requireView().findViewById<View>(R.id.cvv_view)
                changeErrorImage(viewCVV, requireView().findViewById<TextInputLayout>(R.id.cvv_ti), false)
            }
        }
    }

    override fun setExpMonthError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_exp_month) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_MONTH.id) {
                requireView().findViewById<EditText>(R.id.edit_exp_month).error = requireContext().getString(R.string.pls_select_exp_month)
                requireView().findViewById<EditText>(R.id.edit_exp_month).requestFocus()
                val viewExpMonth = requireView().findViewById<View>(R.id.view_exp_month)
                changeErrorImage(viewExpMonth, requireView().findViewById<TextInputLayout>(R.id.exp_month_ti), false)
            }
        }
    }

    override fun setExpYearError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.edit_exp_year) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_YEAR.id) {
                requireView().findViewById<EditText>(R.id.edit_exp_year).error = requireContext().getString(R.string.pls_select_exp_year)
                requireView().findViewById<EditText>(R.id.edit_exp_year).requestFocus()
                val viewExpYear = requireView().findViewById<View>(R.id.view_exp_year)
                changeErrorImage(viewExpYear, requireView().findViewById<TextInputLayout>(R.id.exp_year_ti), false)
            }
        }
    }

    override fun setExpDateError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date) != null) {
            if (code.id == BeerClubErrorCode.ENTER_EXP_DATE.id) {
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).error = requireContext().getString(R.string.pls_select_exp_date)
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).requestFocus()
                val viewExpDate = requireView().findViewById<View>(R.id.view_exp_date)
                changeErrorImage(viewExpDate, requireView().findViewById<TextInputLayout>(R.id.exp_date_ti), false)
            }
        }
    }

    override fun setPasswordError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.password_edit_text) != null) {
            if (code.id == BeerClubErrorCode.ENTER_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.password_edit_text).error = requireContext().getString(R.string.pls_enter_password)
                requireView().findViewById<EditText>(R.id.password_edit_text).requestFocus()
                val viewPassword = requireView().findViewById<View>(R.id.password_view)
                changeErrorImage(viewPassword, requireView().findViewById<TextInputLayout>(R.id.password_ti), false)
            }
        }
    }

    override fun setConfirmPasswordError(code: BeerClubErrorCode) {
        if (requireView().findViewById<EditText>(R.id.confirm_password_edit_text) != null)
        {
            if (code.id == BeerClubErrorCode.ENTER_CONFIRM_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).error = requireContext().getString(R.string.pls_enter_confirm_password)
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).requestFocus()
                val viewConfirmPassword = requireView().findViewById<View>(R.id.confirm_password_view)
                changeErrorImage(viewConfirmPassword, requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
            }
            else if (code.id == BeerClubErrorCode.INVALID_CONFIRM_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).error = requireContext().getString(R.string.password_mismatch)
                requireView().findViewById<EditText>(R.id.confirm_password_edit_text).requestFocus()
                val viewConfirmPassword = requireView().findViewById<View>(R.id.confirm_password_view)
                changeErrorImage(viewConfirmPassword, requireView().findViewById<TextInputLayout>(R.id.confirm_password_ti), false)
            }
        }
    }

    override fun forgotResult(knowPassword: String, userName: String, unMaskedEmail: String) {
        // Only the exact strings "knowPassword" and "dontKnowPassword" navigate. Any other value
        // does nothing and leaves the email and phone fields untouched.
        if (knowPassword == "knowPassword") {
            val fragment = BjsLoginScreenFragment()
            val bundle = Bundle()
            bundle.putString("emailValue", userName)
            bundle.putString("unmaskedEmailValue", unMaskedEmail)
            // "unmaskedEmailValue" and "email_existing" both carry the unmasked email, while
            // "emailValue" carries userName.
            bundle.putString("email_existing", unMaskedEmail)
            fragment.arguments = bundle
            // Throws if the fragment is no longer attached to an activity.
            val fragmentManager: FragmentManager = getActivity()!!.supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
            // commit() is scheduled rather than run at once, so this fragment's view still exists
            // when the fields are cleared.
            clearTextFields()

        } else if (knowPassword == "dontKnowPassword") {
            val fragment = BjsForgotPasswordFragment()
            val bundle = Bundle()
            bundle.putString("USER_NAME", userName)
            bundle.putString("UNMASKED_USER_NAME", unMaskedEmail)
            fragment.arguments = bundle
            val fragmentManager: FragmentManager = getActivity()!!.supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
            clearTextFields()

        }
    }

    private fun clearTextFields() {
        requireView().findViewById<EditText>(R.id.email_view_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.phone_edit_text).setText("")
    }

    /**
     * The email argument is unused. This method, clearPhone and clearEmailPhone all clear the form
     * the same way.
     */
    override fun clearEmail(email: String) {
        clearUserDetails()
    }

    override fun clearPhone(phone: String) {
        clearUserDetails()
    }

    override fun clearEmailPhone(email: String, phone: String) {
        clearUserDetails()
    }

    override fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {
        try {
            if (getActivity() != null) {
                // A null mostVisitedValues or an unset bjsDBOpenHelper throws here or below. The
                // catch turns that into an INFO log, and the spinner is left as it was.
                mostVisitedAdapter = ArrayAdapter(getActivity() as Context, R.layout.dropdownlist, R.id.list_text, mostVisitedValues!!)
                val allMostVisitedLocationModel=bjsDBOpenHelper!!.allMostVisitedBeerClubLocation
                // If the stored most-visited list is empty, the loop never runs and the spinner
                // keeps whatever adapter it had. With one or more entries the end state is the
                // same: the spinner holds mostVisitedAdapter.
                for (i in allMostVisitedLocationModel.indices) {
                    val adapter = CustomSpinnerAdapterGuestUser(getActivity() as Context, R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15f)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // The guest-user adapter is set first, then replaced by mostVisitedAdapter
                    val spinner_most_visited = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    spinner_most_visited.adapter = adapter
                    val spinner_most_visited2 = requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    spinner_most_visited2.adapter = mostVisitedAdapter
                }

            }

        } catch (e: Exception) {
            // Every failure in this method ends silently with a log entry. The caller is never
            // told the spinner was not filled.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * This and the terms check use an alert because there is no text field to mark.
     */
    override fun setSmsStatusError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.SMS_STATUS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_accept_sms))
        }
    }

    override fun setAgreeTermsAndConditionsError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.AGREE_TERMS_AND_CONDITIONS.id) {
            BjsUtility.showAlert(requireContext().getString(R.string.pls_agree_terms_and_conditions))
        }
    }

    override fun setAutoRenewalStatusError(code: BeerClubErrorCode) {
        if (code.id == BeerClubErrorCode.AUTO_RENEWAL.id) {
            BjsUtility.showCustomizeAlertDialog(requireContext().resources.getString(R.string.text_error), requireContext().resources.getString(R.string.pls_select_auto_renewal_term))
        }
    }

    override fun beerClubRegistrationFailure(code: BeerClubErrorCode) {
        // The generic mandatory-fields message is shown, and the location spinner is outlined red.
        // Nothing in this method restores its normal background.
        if (code.id == BeerClubErrorCode.BEER_CLUB_REGISTRATION_FAILED.id) {
            Utility.showErrorMessage(requireContext(), requireContext().resources.getString(R.string.pls_fill_all_mandatory_fields))
            requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.bg_rounded_input_field_red)
        }
    }
}
