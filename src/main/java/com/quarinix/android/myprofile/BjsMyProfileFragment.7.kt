package com.quarinix.android.myprofile

import android.graphics.Typeface
import android.os.Handler
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, BirthDateListener,
    SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener,
    BeerClubSiteListInterface, RegisterSiteListInterface, UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {
    private var typefaceBold : Typeface? = null
    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    /**
     * Null until checkBeerClubSignUp runs. After that it is false for members and true for
     * everyone else.
     */
    private var beerClubSettingsStatus: Boolean? = null
    private var saveCreditCardInfoStatus: Boolean? = null

    /**
     * Reads the card field and trims characters with code 32 or lower from both ends, as
     * String.trim() does. Because spaces have already become hyphens, only tabs and control
     * characters are trimmed. For example, " 4111 1111\t" gives "-4111-1111".
     */
    private fun getEnteredCreditCardNumber(): String {
        var num = getView()!!.findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
        // Spaces are replaced with hyphens before trimming.
        num = num.replace(" ", "-")
        var returnValue = ""
        var i = 0
        var len = num.length - 1
        var checkChar = true
        // There are two phases. While checkChar is true, i moves forward past trimmable
        // characters. After the first visible character, len moves backward. With empty or
        // all-control input, i ends past len and the result is "".
        while (i <= len) {
            val char = if (checkChar) num[i] else num[len]
            if (checkChar) {
                if (char.code > 32) {
                    checkChar = false
                } else {
                    i++
                }
            } else {
                if (char.code > 32) {
                    break
                } else {
                    len--

                }
            }
        }
        // len is an inclusive index, so the exclusive end is len + 1.
        returnValue = num.subSequence(i, len + 1).toString()
        return returnValue
    }

    /**
     * Same trimming as getEnteredCreditCardNumber, applied to the beer club card field.
     */
    private fun getEnteredBeerClubCreditCardNumber(): String {
        var num = getView()!!.findViewById<EditText>(R.id.beer_club_credit_card_edit_text).text.toString()
        // Spaces are replaced with hyphens before trimming.
        num = num.replace(" ", "-")
        var returnValue = ""
        var i = 0
        var len = num.length - 1
        var checkChar = true
        while (i <= len) {
            val char = if (checkChar) num[i] else num[len]
            if (checkChar) {
                if (char.code > 32) {
                    checkChar = false
                } else {
                    i++
                }
            } else {
                if (char.code > 32) {
                    break
                } else {
                    len--
                }
            }
        }
        returnValue = num.subSequence(i, len + 1).toString()
        return returnValue
    }

    /**
     * Weight 1 with zero width lets the expiry date share its row with the CVV and zip fields.
     * Save is enabled and delete is hidden while a new card is being entered.
     */
    private fun showCreditCardCvvAndZipCodeFields() {
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.exp_date_layout)
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        params.setMargins(0, 0, 0, 0)
        expDateLayout.setLayoutParams(params)
        val cvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cvv_layout)
        cvvLayout.visibility = View.VISIBLE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cc_zip_code_layout)
        zipCodeLayout.visibility = View.VISIBLE
        val saveButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_save_changes_button)
        saveButton.isEnabled = true
        val deleteButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_delete_button)
        deleteButton.visibility = View.GONE
    }

    /**
     * With CVV and zip hidden, the expiry date spans the row. setMargins takes pixels, not dp.
     * Delete is shown for the saved card.
     */
    private fun hideCreditCardCvvAndZipCodeFields() {
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.exp_date_layout)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(80, 0, 80, 0)
        expDateLayout.setLayoutParams(params)
        val cvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cvv_layout)
        cvvLayout.visibility = View.GONE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.cc_zip_code_layout)
        zipCodeLayout.visibility = View.GONE
        val deleteButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.credit_card_delete_button)
        deleteButton.setTypeface(typefaceBold)
        deleteButton.visibility = View.VISIBLE
    }

    /**
     * Beer club counterpart of hideCreditCardCvvAndZipCodeFields. Here the cancel button is shown
     * instead of delete.
     */
    private fun hideBeerClubCvvAndZipCodeFields() {
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.beer_club_exp_date_layout)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(80, 0, 80, 0)
        expDateLayout.setLayoutParams(params)
        val beerClubCvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_cvv_layout)
        beerClubCvvLayout.visibility = View.GONE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_zip_code_layout)
        zipCodeLayout.visibility = View.GONE
        val cancelButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button)
        cancelButton.setTypeface(typefaceBold)
        cancelButton.visibility = View.VISIBLE
    }

    /**
     * Beer club counterpart of showCreditCardCvvAndZipCodeFields. Here cancel is hidden.
     */
    private fun showBeerClubCvvAndZipCodeFields() {
        val expDateLayout : FrameLayout = getView()!!.findViewById<FrameLayout>(R.id.beer_club_exp_date_layout)
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        params.setMargins(0, 0, 0, 0)
        expDateLayout.setLayoutParams(params)
        val beerClubCvvLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_cvv_layout)
        beerClubCvvLayout.visibility = View.VISIBLE
        val zipCodeLayout : RelativeLayout = getView()!!.findViewById<RelativeLayout>(R.id.beer_club_zip_code_layout)
        zipCodeLayout.visibility = View.VISIBLE
        val cancelButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_setting_cancel_button)
        cancelButton.visibility = View.GONE
    }

    /**
     * If saveCreditCardInfoStatus is still null, the !! throws. The exception is logged and the
     * field layout is left unchanged.
     */
    private fun checkSaveCreditCardInfo() {
        try {
            if (saveCreditCardInfoStatus!!) {
                hideCreditCardCvvAndZipCodeFields()
            } else {
                showCreditCardCvvAndZipCodeFields()
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    //User beer club setting info toggle.
    private fun checkBeerClubSignUp() {
        //Show beer club sign up button only if the user is not a beer club member and beer club is available.
        if (!Utility.beerClubMember.isNullOrEmpty() && (Utility.beerClubMember.equals("1", ignoreCase = false))) {
            // Members are matched by the exact string "1".
            val signUpButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_sign_up_button)
            signUpButton.visibility = View.GONE
            beerClubSettingsStatus = false
        } else {
            // For non-members, the sign-up button is only made visible here and is never hidden.
            // beerClubSettingsStatus is set to true either way.
            if (Utility.getBeerClubAvailability()) {
                val signUpButton : AppCompatButton = getView()!!.findViewById<AppCompatButton>(R.id.beer_club_sign_up_button)
                signUpButton.visibility = View.VISIBLE
            }
            beerClubSettingsStatus = true
        }
    }

    //User beer club setting info toggle.
    private fun checkBeerClubSettings(show: Boolean) {
        if (beerClubSettingsStatus!!) {
            val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
            beerClubSettingsLayout.visibility = View.GONE
        } else {
            if (!show && (!beerClubSettingsStatus!!)) {
                if (Utility.beerClubMember.equals("1", ignoreCase = true)) {
                    val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
                    beerClubSettingsLayout.visibility = View.VISIBLE
                }
            } else {
                val beerClubSettingsLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_settings_info_layout)
                beerClubSettingsLayout.visibility = View.GONE
            }
        }
    }

	/**
	 * Numeric cases are compared directly with the view id. They only match a view whose generated
	 * id has exactly that value.
	 */
	override fun onClick(view: View?) {
		when (view!!.id) {
			2131296543 -> {
				val beerClubSavedCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_saved_card_layout)
				beerClubSavedCardLayout.visibility = View.GONE
				val beerClubCreditCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.beer_club_credit_card_layout)
				beerClubCreditCardLayout.visibility = View.VISIBLE
				showBeerClubCvvAndZipCodeFields()
				clearBeerClubCreditCardFields()
			}
			R.id.beer_club_edit_exp_date, R.id.beer_club_exp_layout -> selectBeerClubExpDate()
			2131296589 -> beerClubCreditCardScanInfo()
			2131296590 -> cancelBeerClubInfo()
			2131296592 -> saveBeerClubCreditCardInfo()
			2131296593 -> beerClubInfo(false)
			2131296594 -> navigateToBeerClubSignUp()
			2131296813 -> changePasswordInfo(false)
			2131296814 -> saveChangePasswordInfo()
			2131296972 -> contactInfo(false)
			2131296973 -> saveContactInfo()
			2131297020 -> showCancelAlert(
				activity,
				"saveCreditcard"
			)
			R.id.credit_card_edit_exp_date -> selectExpDate()
			2131297027 -> creditCardInfo(false)
			2131297029 -> saveCreditCardInfo()
			R.id.edit_birth_date -> {
				// The keyboard is hidden before the birth date picker opens. activity!! throws if
				// the fragment is detached.
				BjsUtility.hideKeyboardFrom(activity!!, view)
				Utility.selectBirthDate(activity, getAgeLimit(), this)
			}
			2131297224 -> {
				val loyaltySavedCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.loyalty_saved_card_layout)
				loyaltySavedCardLayout.visibility = View.GONE
				val creditCardLayout : LinearLayout = getView()!!.findViewById<LinearLayout>(R.id.credit_card_layout)
				creditCardLayout.visibility = View.VISIBLE
				clearSaveCreditCardFields()
				showCreditCardCvvAndZipCodeFields()
			}
			2131297342 -> selectExpDate()
			2131297603 -> historyInfo()
			2131298055 -> myAddressInfo()
			2131298490 -> smsInfo()
			2131298720 -> beerClubInfo(true)
			2131298725 -> changePasswordInfo(true)
			2131298727 -> contactInfo(true)
			2131298729 -> creditCardInfo(true)
			2131298743 -> creditCardScanInfo()
			2131298899 -> checkNotificationPrefSMSToggleStatus()
		}
	}

	/**
	 * Each input is paired with the label that acts as its hint. The label is shown or hidden
	 * through focusChanged.
	 */
	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		when (view!!.id) {
			R.id.bc_city_et ->
				focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_city_et),
				getView()!!.findViewById(R.id.beer_club_city_hint))
			R.id.bc_street1_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_street1_edit_txt),
				getView()!!.findViewById(R.id.hint_street1_name))
			R.id.bc_street2_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_street2_edit_txt),
				getView()!!.findViewById(R.id.hint_street2_name))
			R.id.bc_zip_code_edit_txt -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.bc_zip_code_edit_txt),
				getView()!!.findViewById(R.id.beer_club_zip_hint))
			R.id.beer_club_credit_card_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_credit_card_edit_text),
				getView()!!.findViewById(R.id.beer_club_credit_card_hint))
			R.id.beer_club_cvv_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_cvv_edit_text),
				getView()!!.findViewById(R.id.beer_club_cvv_hint))
			R.id.beer_club_edit_exp_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_edit_exp_date),
				getView()!!.findViewById(R.id.beer_club_text_hint_exp_date))
			R.id.beer_club_zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.beer_club_zip_code_edit_text),
				getView()!!.findViewById(R.id.beer_club_zip_code_hint))
			R.id.cc_zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.cc_zip_code_edit_text),
				getView()!!.findViewById(R.id.cc_zip_code_hint))
			R.id.credit_card_edit_exp_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.credit_card_edit_exp_date),
				getView()!!.findViewById(R.id.hint_exp_date))
			R.id.credit_card_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.credit_card_edit_text),
				getView()!!.findViewById(R.id.credit_card_hint))
			R.id.cvv_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.cvv_edit_text),
				getView()!!.findViewById(R.id.cvv_hint))
			R.id.edit_birth_date -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_birth_date),
				getView()!!.findViewById(R.id.hint_birth_date))
			R.id.edit_confirm_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_confirm_password),
				getView()!!.findViewById(R.id.change_pass_hint3))
			R.id.edit_email -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_email),
				getView()!!.findViewById(R.id.hint_email))
			R.id.edit_first_name_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_first_name_et),
				getView()!!.findViewById(R.id.hint_first_name))
			R.id.edit_last_name_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_last_name_et),
				getView()!!.findViewById(R.id.hint_last_name))
			R.id.edit_new_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_new_password),
				getView()!!.findViewById(R.id.change_pass_hint2))
			R.id.edit_old_password -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_old_password),
				getView()!!.findViewById(R.id.change_pass_hint1))
			R.id.edit_phone_et -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.edit_phone_et),
				getView()!!.findViewById(R.id.hint_phone))
			R.id.zip_code_edit_text -> focusChanged(
				hasFocus,
				getView()!!.findViewById(R.id.zip_code_edit_text),
				getView()!!.findViewById(R.id.zip_code_hint))
		}
	}

	/**
	 * After clearing, focusChanged is passed true so the CVV hint shows even though the field is
	 * now empty.
	 */
	private fun clearBeerClubCvvFields() {
		getView()!!.findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText("")
		focusChanged(
			true,
			getView()!!.findViewById(R.id.beer_club_cvv_edit_text),
			getView()!!.findViewById(R.id.beer_club_cvv_hint))
	}

	/**
	 * true gives the gray background and normal hint style, and false gives the red error style. A
	 * null status throws.
	 */
	private fun changeErrorImage(view: View?, nameTi: TextInputLayout, status: Boolean?) {
		if (status!!) {
			view!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray)
			nameTi.setHintTextAppearance(R.style.HintTextStyle)
		} else {
			view!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red)
			nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
		}
	}

	// Shows the hint while the field has focus, otherwise only when the field holds text.
	private fun focusChanged(
		hasFocus: Boolean?,
		editText: EditText?,
		textView: TextView?
	) {
		if (hasFocus!!) {
			// Handler() binds to the current thread's Looper, so this must run on the main thread.
			// The label appears 100 ms after focus is gained.
			val handler = Handler()
			val mPendingRunnable = Runnable { textView?.visibility = View.VISIBLE }
			handler.postDelayed(mPendingRunnable, 100)
		} else {
			val s = editText!!.text
			val len = s.length
			if (len > 0) {
				textView!!.visibility = View.VISIBLE
			} else {
				// INVISIBLE keeps the label's space, so the form does not shift when the hint
				// hides.
				textView!!.visibility = View.INVISIBLE
			}
		}
	}

	private fun addMobileNumber() {
		val filter = InputFilter { source, start, end, _, _, _ ->
			// Only digits and hyphens may be typed into the phone field.
			for (index in start until end) {
				val c = source[index]
				if (!Character.isDigit(c) && c != '-') {
					// Returning "" discards the whole inserted chunk if any character in it is
					// invalid. Pasting "555 1234" therefore inserts nothing. Returning null keeps
					// the input as typed.
					return@InputFilter ""
				}
			}
			null
		}
		val editPhone : EditText? = getView()!!.findViewById<EditText>(R.id.edit_phone_et)
		// Filters apply in array order: the character check first, then the 12-character cap. The
		// cap fits a form such as "555-123-4567".
		editPhone!!.filters =
			arrayOf<InputFilter>(filter, InputFilter.LengthFilter(12))
	}

}
