package com.quarinix.android.bjsrestaurant

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.BjsUtility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {

    var birthday: String? = null
    private val logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.name)
    private val formatter = SimpleDateFormat("M/d/yyyy", Locale.getDefault())
    private var first_name_edit_text: EditText? = null
    private var second_name_edit_text: EditText? = null
    private var email_address_edit_text: EditText? = null
    private var phone_edit_text: EditText? = null
    private var date_of_birth_edit_text: EditText? = null
    private var enter_password: EditText? = null
    private var confirm_password: EditText? = null
    private var hintAddressFirstGuestUser: TextView? = null
    private var hintAddressSecondGuestUser: TextView? = null
    private var hintCityGuestUser: TextView? = null
    private var hintZipCodeGuestUser: TextView? = null
    private var hintFirstNameGuestUser: TextView? = null
    private var hintLaseNameGuestUser: TextView? = null
    private var hintEmailGuestUser: TextView? = null
    private var hintPhoneGuestUser: TextView? = null
    private var hintDateOfBirth: TextView? = null
    private var hintPasswordGuestUser: TextView? = null
    private var hintConfirmPasswordGuestUser: TextView? = null
    private var street_address_first: EditText? = null
    private var street_address_second: EditText? = null
    private var city_guest_user: EditText? = null
    private var zip_guest_user: EditText? = null
    private var gotham_book: Typeface? = null

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only the listed fields have floating hints. Any other view id is ignored.
        when (view!!.id) {
            R.id.city_guest_user -> focusChanged(hasFocus, this.city_guest_user, this.hintCityGuestUser)

            R.id.confirm_password -> focusChanged(hasFocus, this.confirm_password, this.hintConfirmPasswordGuestUser)

            R.id.email_address_edit_text -> focusChanged(hasFocus, this.email_address_edit_text, this.hintEmailGuestUser)

            R.id.enter_password -> focusChanged(hasFocus, this.enter_password, this.hintPasswordGuestUser)

            R.id.first_name_edit_text -> focusChanged(hasFocus, this.first_name_edit_text, this.hintFirstNameGuestUser)

            R.id.phone_edit_text -> focusChanged(hasFocus, this.phone_edit_text, this.hintPhoneGuestUser)

            R.id.second_name_edit_text -> focusChanged(hasFocus, this.second_name_edit_text, this.hintLaseNameGuestUser)

            R.id.street_address_first -> focusChanged(hasFocus, this.street_address_first, this.hintAddressFirstGuestUser)

            R.id.street_address_second -> focusChanged(hasFocus, this.street_address_second, this.hintAddressSecondGuestUser)

            R.id.zip_guest_user -> focusChanged(hasFocus, this.zip_guest_user, this.hintZipCodeGuestUser)
        }
    }

    /**
     * On focus, the hint appears after a 100 ms delay. On blur, it stays only while the field has
     * text. INVISIBLE keeps its layout space, so the fields don't shift.
     */
    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        if (hasFocus!!) {
            Handler().postDelayed({ hintText!!.visibility = View.VISIBLE }, 100)
        } else if (editText!!.text.isNotEmpty()) {
            hintText!!.visibility = View.VISIBLE
        } else {
            hintText!!.visibility = View.INVISIBLE
        }
    }

    /**
     * A true flag selects the gray background and normal hint style. False selects the red
     * background and error hint style.
     */
    private fun changeErrorImage(view: View?, nameTi: TextInputLayout, errorMessage: Boolean?) {
        if (errorMessage!!) {
            view!!.setBackground(ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray))
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            view!!.setBackground(ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red))
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    /**
     * The month is zero-based, as Calendar.MONTH expects. The current time of day is kept, but
     * only the date reaches the "M/d/yyyy" output, such as 3/7/1990.
     */
    internal fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.YEAR, year)
        try {
            val dateString = this.formatter.format(calendar.time)

            populateSetDate(dateString)
        } catch (npe: NullPointerException) {
            this.logger.log(Level.ALL, "Unexpected Exception in processing!", npe)
        }
    }

    private fun openTermsandConditionPage(terms_condition_link: TextView) {
        val text = SpannableStringBuilder()
        text.append("By creating a Premier Rewards account, you agree to the ")
        text.append("Terms & Conditions.")

        // Offsets 56..75 cover exactly "Terms & Conditions." because the first appended part is 56
        // characters long. Any change to either string needs these three ranges moved too.
        text.setSpan(ForegroundColorSpan(Color.parseColor("#b02c2c")), 56, 75,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(UnderlineSpan(), 56, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        terms_condition_link.text = text
        terms_condition_link.typeface = this.gotham_book
        terms_condition_link.setLineSpacing(0.0f, 1.25f)
        // Setting LinkMovementMethod makes the view keep its text as a Spannable, which the cast
        // below relies on, and lets the clickable span receive taps.
        terms_condition_link.movementMethod = LinkMovementMethod.getInstance()
        terms_condition_link.setLinkTextColor(Color.parseColor("#b02c2c"))
        val s = terms_condition_link.text as Spannable
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        s.setSpan(clickableSpan, 56, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Needs the fragment to be attached, because activity is dereferenced in both
     * branches.
     */
    internal fun  mostVisitedStateListApiCall() {
        if (BjsUtility.isNetworkAviable(this.activity!!)) {
            GetBJsSiteList().execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(this.activity!!)
        }
    }

    fun populateSetDate(selectedDate: String) {
        this.birthday = selectedDate
        val cal = Calendar.getInstance()
        // Throws if the string can't be parsed into a date.
        cal.time = BjsUtility.getDateFromString(selectedDate)!!
        val currentDateMinus18 = Calendar.getInstance()
        currentDateMinus18.add(Calendar.YEAR, -18)
        // Only years are compared. If the threshold year is 2006, a 2006 birth year is accepted,
        // 2007 or later is rejected and cleared, and 2005 or earlier is accepted.
        if (currentDateMinus18[Calendar.YEAR] == cal[Calendar.YEAR]) {
            this.date_of_birth_edit_text!!.setText(selectedDate)
        } else if (currentDateMinus18[Calendar.YEAR] < cal[Calendar.YEAR] + 1) {
            Toast.makeText(this.activity, "You must be at least 18 years of age to join Premier Rewards.", Toast.LENGTH_LONG).show()
            this.date_of_birth_edit_text!!.setText("")
        } else {
            this.date_of_birth_edit_text!!.setText(selectedDate)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        }
    }

    fun populateSetDate(year: Int, month: Int, day: Int) {
        // The month is used exactly as passed, and the day and month are not zero-padded.
        this.birthday = month.toString() + "/" + day.toString() + "/" + year.toString()
        val currentDateMinus18 = Calendar.getInstance()
        currentDateMinus18.add(Calendar.YEAR, -18)

        if (currentDateMinus18[Calendar.YEAR] == year) {
            this.date_of_birth_edit_text!!.setText("" + month + "/" + day + "/" + year)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        } else if (currentDateMinus18[Calendar.YEAR] < year + 1) {
            BjsUtility.setCurrentContext(this.activity!!)
            BjsUtility.showAlert("You must be at least 18 years of age to join Premier Rewards.")
            this.date_of_birth_edit_text!!.setText("")
        } else {
            this.date_of_birth_edit_text!!.setText("" + month + "/" + day + "/" + year)
            this.hintDateOfBirth!!.visibility = View.VISIBLE
        }
    }

}
