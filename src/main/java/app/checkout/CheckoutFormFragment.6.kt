package app.checkout

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.binding.RegistrationFormBinding
import app.ui.binding.SettingsBinding
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import customer.ConfigProvider
import customer.CustomerCallback
import customer.CustomerLookupCallback
import app.listeners.LocationPickerCallback
import app.listeners.SignUpCallback
import app.listeners3.AmountFormatter
import app.ui.OnDateSetListener
import java.util.Calendar
import java.util.Locale

// Beer club sign-up form: prefills saved customer fields, hides the keyboard, updates the
// price labels, handles birth date and card expiry entry and the annual and bimonthly plan toggles.
@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, SignUpCallback, OnDateSetListener, LocationPickerCallback, ArrayCallback,
    ConfigProvider, CustomerLookupCallback, View.OnClickListener, View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response, CustomerCallback {

    var firstName = ""
    var lastName = ""
    var email = ""
    var passwordInput = ""
    var accountNumber = ""
    var address1 = ""
    var address2 = ""
    var cityName = ""
    var cycleCharge = ""
    var state = ""
    var city = ""
    var zipCode = ""
    var creditCardNumber = ""
    var creditCardZipCode = ""
    var binding: SettingsBinding? = null
    var formBinding: RegistrationFormBinding? = null
    var fromRedeemScreen = false
    var pending: String? = null
    var defaultSelection: String? = null
    var isEnabledFlagA = true
    var beerClubOptIn = true
    var isEnabledFlagD = true
    var flagObjD: Boolean? = null
    var flagObjE: Boolean? = null



    fun prefillFields() {

        pending = ""
        // From the redeem screen while logged in, only the email is taken from OrderHelper and no
        // saved prefs are read.
        if (fromRedeemScreen && AppUtils.isLoggedIn(activity)) {
            email = OrderHelper.savedEmail!!
        } else {
            // Saved name, phone, address and birth date are read only for guests; logged-in users
            // keep the current field values.
            if (!AppUtils.isLoggedIn(activity)) {
                firstName =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("firstname", "")!!
                lastName =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("lastname", "")!!
                passwordInput =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("Phone", "")!!
                address1 =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcAddress1", "")!!
                address2 =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcAddress2", "")!!
                city =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcCity", "")!!
                state =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcState", "")!!
                zipCode =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcCreditCardZipCode", "")!!
                accountNumber =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("BirthDate", "")!!
            }
            email =
                PreferenceStore.getMemoryPrefsForRewards(activity)
                    .getString("email", "")!!

            cityName =
                PreferenceStore.getBeerClubPrefs(activity)
                    .getString("bcPickUpLocation", "")!!

        }
        // On the redeem screen the OrderHelper pickup location overrides the saved one, whether or
        // not the user is logged in.
        if(fromRedeemScreen){
            cityName = OrderHelper.pickupLocation!!
        }

        cycleCharge = PreferenceStore.getBeerClubPrefs(activity)
            .getString("beerClubCycleCharge", "")!!

        // Called before the creditCardZipCode and creditCardNumber checks below, which are the
        // only reads of those fields here.
        loadSavedCard()


        isEnabledFlagA = PreferenceStore.getBeerClubPrefs(activity)
            .getBoolean("bcEmailOptInMarketing", false)

        // The fields start as true, but a missing pref defaults to false, so an absent opt-in
        // leaves its box unchecked.
        beerClubOptIn = PreferenceStore.getBeerClubPrefs(activity)
            .getBoolean("bcEmailOptInBeerClub", false)


        // flagObjD and flagObjE are only ever set to true here; an empty value leaves the previous
        // value, null at first.
        if (cityName != "") {
            flagObjD = true
        }

        if (state != "") {
            flagObjE = true
        }






        if (!TextUtils.isEmpty(firstName)) {
            // Capitalises the first letter and lowercases the rest, so "jOHN" becomes "John"; a
            // one-letter name stays one letter.
            formBinding!!.o.setText(firstName.substring(0, 1).uppercase(Locale.getDefault())
                .plus(
                    firstName.substring(1).lowercase(Locale.getDefault())
                ))
            toggleHintVisibility(
                true,
                formBinding!!.o,
                formBinding!!.p
            )
        }
        if (!TextUtils.isEmpty(lastName)) {
            formBinding!!.w.setText(lastName.substring(0, 1).uppercase(Locale.getDefault())
                .plus(
                    lastName.substring(1).lowercase(Locale.getDefault())
                ))
            toggleHintVisibility(
                true,
                formBinding!!.w,
                formBinding!!.x
            )
        }
        if (!TextUtils.isEmpty(email)) {
            formBinding!!.n.setText(email)
            toggleHintVisibility(
                true,
                formBinding!!.n,
                formBinding!!.k
            )
        }
        // Phone prefill is skipped on the redeem screen.
        if (!TextUtils.isEmpty(passwordInput) && !fromRedeemScreen) {
            // Format the stored digits as XXX-XXX-XXXX.
            passwordInput =
                passwordInput.substring(0, 3) + "-" + passwordInput.substring(3)
            // The offset 7 counts the dash added above, so "5551234567" becomes "555-1234567" and
            // then "555-123-4567"; the stored value needs at least six characters or substring
            // throws.
            passwordInput =
                passwordInput.substring(0, 7) + "-" + passwordInput.substring(7)

            formBinding!!.B.setText(passwordInput)
            toggleHintVisibility(
                true,
                formBinding!!.B,
                formBinding!!.C
            )
        }
        if (!TextUtils.isEmpty(accountNumber)) {
            formBinding!!.a.setText(accountNumber)

            toggleHintVisibility(
                true,
                formBinding!!.a,
                formBinding!!.b
            )
        }
        if (!TextUtils.isEmpty(address1)) {
            formBinding!!.s.setText(address1)
            toggleHintVisibility(
                true,
                formBinding!!.s,
                formBinding!!.t
            )
        }
        if (!TextUtils.isEmpty(address2)) {
            formBinding!!.I.setText(address2)
            toggleHintVisibility(
                true,
                formBinding!!.I,
                formBinding!!.J
            )
        }
        if (!TextUtils.isEmpty(city)) {
            formBinding!!.e.setText(city)
            toggleHintVisibility(
                true,
                formBinding!!.e,
                formBinding!!.f
            )
        }
        if (!TextUtils.isEmpty(creditCardZipCode)) {
            formBinding!!.V.setText(creditCardZipCode)
            toggleHintVisibility(
                true,
                formBinding!!.V,
                formBinding!!.W
            )
        }

        if (!TextUtils.isEmpty(cityName)) {
            formBinding!!.M.prompt = cityName
        }
        if (!TextUtils.isEmpty(cycleCharge)) {
            binding!!.K.text = cycleCharge
        }
        if (!TextUtils.isEmpty(OrderHelper.getAnnualPrice)) {
            binding!!.b.text = OrderHelper.getAnnualPrice
        }
        if (!TextUtils.isEmpty(creditCardNumber)) {
            binding!!.X.visibility = View.VISIBLE
        }

        binding!!.U.isChecked = isEnabledFlagA
        binding!!.g.isChecked = beerClubOptIn
    }

    fun hideKeyboard() {
        // Must run while the fragment is attached; activity!! throws otherwise.
        val imm = activity!!.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Only hide the keyboard when a view of the activity holds focus.
        if (activity!!.currentFocus != null) {
            val view = activity!!.window.currentFocus!!
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun updatePriceLabels(
        bimonthlyVatValue: String,
        bimonthlySalesTaxValue: String,
        annualVatValue: String,
        annualSalesTaxValue: String
    ) {
        if (!TextUtils.isEmpty(OrderHelper.getBimonthlyPrice)) {
            when {
                // Without a VAT value the label shows the price alone with "(Plus Tax)"; only a
                // non-empty VAT value adds the tax total.
                TextUtils.isEmpty(bimonthlyVatValue) -> {
                    binding!!.K.text = "Bimonthly \$" + OrderHelper.getBimonthlyPrice + "(Plus Tax)"
                }
                else -> {
                    binding!!.K.text = "Bimonthly \$" + OrderHelper.getBimonthlyPrice + " + Tax (\$" +
                        sumRoundedUp(bimonthlyVatValue, bimonthlySalesTaxValue) + ")"
                }
            }
        }
        if (!TextUtils.isEmpty(OrderHelper.getAnnualPrice)) {
            // The annual price must parse as a number; zero, negative or empty falls through and
            // hides the annual rows.
            if (OrderHelper.getAnnualPrice!!.toDouble() > 0) {
                binding!!.b.text = "Annual \$" + OrderHelper.getAnnualPrice + " + Tax (\$" +
                    sumRoundedUp(annualVatValue, annualSalesTaxValue) + ")"
                binding!!.d.text =
                    context!!.resources.getString(R.string.currently_earning_x10_points).format()
                binding!!.I.visibility = View.VISIBLE
                binding!!.c.visibility = View.VISIBLE
                binding!!.a0.visibility = View.VISIBLE
                // Once the annual option is shown, bimonthly becomes the default choice; the
                // return keeps the rows below from hiding it again.
                selectBimonthlyPlan()
                return
            }
        }
        binding!!.I.visibility = View.GONE
        binding!!.c.visibility = View.GONE
        binding!!.a0.visibility = View.GONE
    }


    fun setBirthDate(birthDate: String?) {
        // accountNumber carries the birth date, the same value prefillFields loads from the
        // "BirthDate" pref.
        accountNumber = birthDate!!

        val settingsD = Calendar.getInstance()

        val date1 = AppUtils.parseDate(birthDate)
        settingsD.setTime(date1!!)

        // Birth years later than 21 years before the current year are rejected.
        val age = Calendar.getInstance().get(Calendar.YEAR) - 21

        // Only years are compared: with current year Y, any birth date in year Y-21 passes even
        // before the 21st birthday, and Y-20 or later is rejected.
        if (age == settingsD.get(Calendar.YEAR)) {
            formBinding!!.a.setText(birthDate)
            formBinding!!.b.visibility = View.VISIBLE
            // isFocusable is set before requestFocus, which does not move focus to a view that
            // cannot take it.
            binding!!.t.isFocusable = true
            binding!!.t.requestFocus()
            binding!!.t.performClick()
            binding!!.t.isFocusableInTouchMode = true
        } else if (age < (settingsD.get(Calendar.YEAR) + 1)) {
                Toast.makeText(
                    activity,
                    context!!.resources.getString(R.string.beer_club_age),
                    Toast.LENGTH_LONG
                ).show()
                formBinding!!.a.setText("")
                formBinding!!.b.visibility = View.INVISIBLE

        } else {
            formBinding!!.a.setText(birthDate)
            formBinding!!.b.visibility = View.VISIBLE
            binding!!.t.isFocusable = true
            binding!!.t.requestFocus()
            binding!!.t.performClick()
            binding!!.t.isFocusableInTouchMode = true
        }

    }

    /**
     * b (annual) and a0 (bimonthly) are kept mutually exclusive by hand; defaultSelection "2"
     * means annual and "1" bimonthly.
     */
    fun selectAnnualPlan() {
        binding!!.b.isChecked = true
        if (binding!!.b.isChecked) {
            binding!!.a0.isChecked = false
            defaultSelection = "2"
        } else {
            defaultSelection = "1"
        }
    }

    fun selectBimonthlyPlan() {
        binding!!.a0.isChecked = true
        if (binding!!.a0.isChecked) {
            binding!!.b.isChecked = false
            defaultSelection = "1"
        } else {
            defaultSelection = "2"
        }
    }

    fun setCardExpiry(year: Int, month: Int) {

        // Months below 10 go through AmountFormatter.pad with "0"; 10 to 12 are used as they are,
        // and the year is written as passed.
        val expiry: String = if (month < 10) {
            AmountFormatter.pad(month, "0")
        } else {
            month.toString()
        }
        toggleHintVisibility(
            true,
            binding!!.s,
            binding!!.f0
        )
        binding!!.s.setText(StringBuilder().append(expiry).append("/").append(year.toString()))
        // Clears any error left from an earlier invalid expiry.
        binding!!.s.error = null
        // After the expiry is filled, focus moves on to y.
        binding!!.y.isFocusable = true
        binding!!.y.requestFocus()
        binding!!.y.performClick()
        binding!!.y.isFocusableInTouchMode = true

    }

    companion object

}
