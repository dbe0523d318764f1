package com.quarinix.android.myprofile

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.SimpleDatePickerDialog
import kotlinx.android.synthetic.main.fragment_my_profile.*

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener
    , BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface, RegisterSiteListInterface,
    UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {

    override fun setPhoneError(code: UpdateProfileErrorCode) {
        // The synthetic view lookup yields null when the fragment has no view. A call that arrives
        // before the layout exists, or after it is torn down, does nothing.
        if (edit_phone_et != null) {
            // Each setter reacts only to its own code, matched by id rather than by identity. Any
            // other code is ignored without effect.
            if (code.id == UpdateProfileErrorCode.ENTER_PHONE.id) {
                edit_phone_et!!.error = "Please Enter Phone Number."
                // Every field setter requests focus. When several run in one validation pass, the
                // field handled last ends up focused.
                edit_phone_et!!.requestFocus()
                changeErrorImage(view_phone, phone_ti!!, false)
            }
        }
    }

    // This uses the same phone field as setPhoneError, so whichever runs later replaces the error
    // text.
    override fun setInvalidPhoneError(code: UpdateProfileErrorCode) {
        if (edit_phone_et != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_PHONE.id) {
                edit_phone_et!!.error = "Please Enter A Valid Phone Number."
                edit_phone_et!!.requestFocus()
                changeErrorImage(view_phone, phone_ti!!, false)
            }
        }
    }

    // A missing birth date is always reported inline on the field, whatever the membership value.
    // Only the invalid-date case splits by membership.
    override fun setBirthDayError(code: UpdateProfileErrorCode) {
        if (edit_birth_date != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BIRTHDAY.id) {
                edit_birth_date!!.error = "Please Select Birth Date."
                edit_birth_date!!.requestFocus()
                changeErrorImage(view_birth_date, birth_date_ti!!, false)
            }
        }
    }

    override fun setInvalidBirthDayError(code: UpdateProfileErrorCode) {
        if (edit_birth_date != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BIRTHDAY.id) {

                // The age rule depends on Utility.beerClubMember. Only the string "0", compared
                // ignoring case, gets the 18-year message shown inline on the birth date field.
                // Any other value gets the 21-year Beer Club message instead.
                if (Utility.beerClubMember.equals("0", ignoreCase = true)) {
                    edit_birth_date!!.error =
                        "You must be at least 18 years of age to be Premier Rewards user."
                    edit_birth_date!!.requestFocus()
                    changeErrorImage(view_birth_date, birth_date_ti!!, false)
                } else {
                    // This branch only shows a long toast. It sets no field error, does not move
                    // focus and leaves the error image as it was, so the birth date field itself
                    // carries no mark.
                    Toast.makeText(
                        activity,
                        "You must be at least 21 years of age to be Beer Club User." + "Please select a appropriate date.",
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }
    }

    override fun setZipCodeError(code: UpdateProfileErrorCode) {
        if (zip_code_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_ZIP_CODE.id) {
                zip_code_edit_text!!.error = "Please Enter Zip Code."
                zip_code_edit_text!!.requestFocus()
                changeErrorImage(zip_code_view, zip_code_ti!!, false)
            }
        }
    }

    override fun setInvalidZipCodeError(code: UpdateProfileErrorCode) {
        if (zip_code_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_ZIP_CODE.id) {
                zip_code_edit_text!!.error = "Please Enter A Valid Zip Code."
                zip_code_edit_text!!.requestFocus()
                changeErrorImage(zip_code_view, zip_code_ti!!, false)
            }
        }
    }

    /**Function to set the errors to the respective fields*/
    override fun setBCStateError(code: UpdateProfileErrorCode) {
        // A spinner has no inline error text. Selection errors instead mark the spinner with the
        // red rounded background and explain the problem in a long toast.
        if (code.id == UpdateProfileErrorCode.ENTER_BC_STATE_LOCATION.id) {
            // This method only sets the red background and never resets it, so the red state stays
            // until something else changes it.
            spinner_state_bc.setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(activity, "Please Select State.", Toast.LENGTH_LONG).show()
        }
    }

    override fun setStreetAddress1Error(code: UpdateProfileErrorCode) {
        if (beer_club_credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_STREET1.id) {
                bc_street1_edit_txt!!.error = "Please Enter Street Address 1."
                bc_street1_edit_txt!!.requestFocus()
                changeErrorImage(view_street1_name, street1_name_ti!!, false)
            }
        }
    }

    override fun setStreetAddress2Error(code: UpdateProfileErrorCode) {
        if (beer_club_credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_STREET2.id) {
                bc_street2_edit_txt!!.error = "Please Enter Street Address 2."
                bc_street2_edit_txt!!.requestFocus()
                changeErrorImage(view_street2_name, street2_name_ti!!, false)
            }
        }
    }

    override fun setBCCityError(code: UpdateProfileErrorCode) {
        if (beer_club_credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CITY.id) {
                bc_city_et!!.error = "Please Enter City Name."
                bc_city_et!!.requestFocus()
                changeErrorImage(beer_club_city_view, beer_club_city_ti!!, false)
            }
        }
    }

    // This follows the same spinner pattern as the state error: a red background plus a long
    // toast, with no focus change.
    override fun setPreferredLocationError(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.ENTER_PREFERRED_LOCATION.id) {
            spinner_preferred_location.setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                "Please Select BJ's Preferred Location.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // This is the spinner pattern again, applied to the pick-up location spinner.
    override fun setBCPickUpLocationError(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.ENTER_BC_LOCATION.id) {
            spinner_beer_pickup_location.setBackgroundResource(R.drawable.bg_rounded_input_field_red)
            Toast.makeText(
                activity,
                "Please Select Beer Club Pick Up Location.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // The Beer Club card setters for number, expiry, zip and CVV use their own beer_club_* fields.
    // These are separate from the profile card fields handled further down.
    override fun setBCCreditCardNoError(code: UpdateProfileErrorCode) {
        if (beer_club_credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CREDIT_CARD_NUMBER.id) {
                beer_club_credit_card_edit_text!!.error = "Please Enter Credit Card Number."
                beer_club_credit_card_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_credit_card_view, beer_club_credit_card_ti!!, false
                )
            }
        }
    }

    override fun setInvalidBCCreditCardError(code: UpdateProfileErrorCode) {
        if (beer_club_credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_CREDIT_CARD_NUMBER.id) {
                beer_club_credit_card_edit_text!!.error =
                    "Please Enter A Valid Credit Card Number."
                beer_club_credit_card_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_credit_card_view, beer_club_credit_card_ti!!, false
                )
            }
        }
    }

    override fun setBCExpDateError(code: UpdateProfileErrorCode) {
        if (beer_club_edit_exp_date != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_EXP_CODE.id) {
                beer_club_edit_exp_date!!.error = "Please Select Expiration Date."
                beer_club_edit_exp_date!!.requestFocus()
                changeErrorImage(
                    beer_club_view_exp_date, beer_club_exp_date_ti!!, false
                )
            }
        }
    }

    override fun setBCZipCodeError(code: UpdateProfileErrorCode) {
        if (beer_club_zip_code_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_ZIP_CODE.id) {
                beer_club_zip_code_edit_text!!.error = "Please Enter Zip Code."
                beer_club_zip_code_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_zip_code_view, beer_club_zip_code_ti!!, false
                )
            }
        }
    }

    // This shares its field with setBCZipCodeError, so the later call's message replaces the
    // earlier one.
    override fun setInvalidBCZipCodeError(code: UpdateProfileErrorCode) {
        if (beer_club_zip_code_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_ZIP_CODE.id) {
                beer_club_zip_code_edit_text!!.error = "Please Enter A Valid Zip Code."
                beer_club_zip_code_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_zip_code_view, beer_club_zip_code_ti!!, false
                )
            }
        }
    }

    override fun setBCCvvNoError(code: UpdateProfileErrorCode) {
        if (beer_club_cvv_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_BC_CVV_NO.id) {
                beer_club_cvv_edit_text!!.error = "Please Enter Cvv Number."
                beer_club_cvv_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_cvv_view, beer_club_cvv_ti!!, false
                )
            }
        }
    }

    // This shares its field with setBCCvvNoError, so the later call's message replaces the earlier
    // one.
    override fun setInvalidBCCvvNoError(code: UpdateProfileErrorCode) {
        if (beer_club_cvv_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_BC_CVV_NO.id) {
                beer_club_cvv_edit_text!!.error = "Please Enter A Valid Cvv Number."
                beer_club_cvv_edit_text!!.requestFocus()
                changeErrorImage(
                    beer_club_cvv_view, beer_club_cvv_ti!!, false
                )
            }
        }
    }

    // The profile card uses credit_card_edit_text and credit_card_view. An error here never
    // touches the beer_club_* card fields.
    override fun setCreditCardNoError(code: UpdateProfileErrorCode) {
        if (credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CREDIT_CARD_NUMBER.id) {
                credit_card_edit_text!!.error = "Please Enter Credit Card Number."
                credit_card_edit_text!!.requestFocus()
                changeErrorImage(
                    credit_card_view, credit_card_ti!!, false
                )
            }
        }
    }

    override fun setInvalidCreditCardNoError(code: UpdateProfileErrorCode) {
        if (credit_card_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CREDIT_CARD_NUMBER.id) {
                credit_card_edit_text!!.error = "Please Enter A Valid Credit Card Number."
                credit_card_edit_text!!.requestFocus()
                changeErrorImage(
                    credit_card_view, credit_card_ti!!, false
                )
            }
        }
    }

    override fun setExpDateError(code: UpdateProfileErrorCode) {
        if (credit_card_edit_exp_date != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CREDIT_CARD_EXP_DATE.id) {
                credit_card_edit_exp_date!!.error = "Please Select Expiration Date."
                credit_card_edit_exp_date!!.requestFocus()
                changeErrorImage(view_exp_date, exp_date_ti!!, false)
            }
        }
    }

    // The card zip uses cc_zip_code_edit_text, which is distinct from zip_code_edit_text used by
    // setZipCodeError. The same message can therefore appear on two different fields.
    override fun setCCZipCodeError(code: UpdateProfileErrorCode) {
        if (cc_zip_code_edit_text != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CC_ZIP_CODE.id) {
                cc_zip_code_edit_text!!.error = "Please Enter Zip Code."
                cc_zip_code_edit_text!!.requestFocus()
                changeErrorImage(cc_zip_code_view, cc_zip_code_ti!!, false)
            }
        }
    }
}
