package com.quarinix.android.beerclub

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.GetBJsSiteList
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.uncopt.android.widget.text.justify.JustifiedTextView
import io.card.payment.CreditCard

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    RegisterSiteListInterface, BeerClubSiteListInterface,
    OnGetStateListNamesResponse, CustomerLookupInterface, View.OnClickListener,
    View.OnFocusChangeListener, OnGetCustomerStatusP4Response {
    val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)
    var totalStateNamesArrayList: ArrayList<String?>? = null
    private var stateNameAbbreviated: ArrayList<String?>? = null
    private var stateNames: ArrayList<String?>? = null
    var adp: ArrayAdapter<String?>? = null

    private var getBjsSiteList: GetBJsSiteList? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var mostVisitedList: List<MostVisitedEntity>? = null
    var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var creditCardNoValue = ""
    private var zipCodeValue = ""

    private var monthFlag = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the card.io scan result. The hasExtra check makes the non-null assertion on
        // getParcelableExtra hold.
        if (requestCode == BjsUtility.MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(
                "io.card.payment.scanResult"
            )
        ) {
            val scanResult: CreditCard = data.getParcelableExtra("io.card.payment.scanResult")!!
            // The card number is set outside the try, so it stays filled even if a later step
            // throws and the expiry, CVV or zip are left unset.
            requireView().findViewById<EditText>(R.id.credit_card_edit_text)
                .setText(scanResult.formattedCardNumber.replace(" ", "-"))
            focusChanged(
                true,
                requireView().findViewById<EditText>(R.id.credit_card_edit_text),
                requireView().findViewById(R.id.credit_card_hint)
            )
            try {
                if (!TextUtils.isEmpty(creditCardNoValue)) {
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(
                        BjsUtility.getFormattedCreditCardNumber(
                            creditCardNoValue
                        ).length
                    )
                }
                val expiryMonth = scanResult.expiryMonth
                val expiryYear = scanResult.expiryYear
                // The month is not zero-padded, so month 3 of 2027 shows as "3/2027".
                requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date)
                    .setText("$expiryMonth/$expiryYear")
                focusChanged(
                    true,
                    requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                    requireView().findViewById(R.id.text_hint_exp_date)
                )
                monthFlag = false
                updateDate(expiryYear, expiryMonth)
                requireView().findViewById<EditText>(R.id.cvv_edit_text).setText(scanResult.cvv)
                focusChanged(
                    true, requireView().findViewById<EditText>(R.id.cvv_edit_text),
                    requireView().findViewById(R.id.cvv_hint)
                )
                // The zip field is filled only when a zip value is already held. Otherwise the
                // field is left as it was.
                if (!TextUtils.isEmpty(zipCodeValue)) {
                    requireView().findViewById<EditText>(R.id.zip_code_edit_text)
                        .setText(zipCodeValue)
                    focusChanged(
                        true,
                        requireView().findViewById<EditText>(R.id.zip_code_edit_text),
                        requireView().findViewById(R.id.zip_code_hint)
                    )
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    fun loadBeerClubCharges(
        beerClubBimonthlyTax: String?,
        beerClubBimonthlyCharge: String?,
        beerClubAnnualTax: String?,
        beerClubAnnualCharge: String?
    ) {
        // The bi-monthly label changes only when a cycle charge is known. Without a bi-monthly tax
        // it shows "(Plus Tax)" and no computed total.
        if (!TextUtils.isEmpty(Utility.beerClubCycleCharge)) {
            if (TextUtils.isEmpty(beerClubBimonthlyTax)) {
                requireView().findViewById<TextView>(R.id.monthly_value)
                    .text = "Bi-Monthly $" + Utility.beerClubCycleCharge + "(Plus Tax)"
            } else {
                requireView().findViewById<TextView>(R.id.monthly_value)
                    .text = "Bi-Monthly $" + Utility.beerClubCycleCharge + " + Tax ($" +
                            getBeerClubTotal(beerClubBimonthlyTax, beerClubBimonthlyCharge) + ")"
            }
        }
        // The annual option appears only for a parseable charge above zero. A non-numeric value
        // throws here and is not caught.
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge)
            && Utility.beerClubAnnualCharge!!.toDouble() > 0
        ) {
            requireView().findViewById<RadioButton>(R.id.annual_check_box)
                .text = "Annual $" + Utility.beerClubAnnualCharge + " + Tax ($" +
                    getBeerClubTotal(beerClubAnnualTax, beerClubAnnualCharge) + ")"
            requireView().findViewById<JustifiedTextView>(R.id.annual_text).text =
                String.format(
                    requireContext().resources.getString(
                        R.string.annual_charge_text
                    )
                )
            requireView().findViewById<TextView>(R.id.month_annual_text).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.annually_ll).visibility =
                View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.bi_check_box).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.month_annual_text).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.annually_ll).visibility =
                View.GONE
            requireView().findViewById<RadioButton>(R.id.bi_check_box).visibility =
                View.GONE
        }
    }

    /**
     * Adds tax and charge, then rounds. If either string is empty the total is 0.0. A non-numeric
     * string throws NumberFormatException.
     */
    private fun getBeerClubTotal(
        beerClubBimonthlyTax: String?,
        beerClubBimonthlyCharge: String?
    ): Double {
        var amount = 0.0
        if (!TextUtils.isEmpty(beerClubBimonthlyTax) && !TextUtils.isEmpty(
                beerClubBimonthlyCharge
            )
        ) {
            amount = beerClubBimonthlyTax!!.toDouble() + beerClubBimonthlyCharge!!.toDouble()
        }
        return getRoundOffAmount(amount)
    }

    private fun getRoundOffAmount(amount: Double): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.roundingMode = RoundingMode.CEILING
        return df.format(amount).toDouble()
    }

    override fun loadBeerClubSiteListAPIData() {
        getBeerClubAvailableSiteListAPI()
    }

    private fun getBeerClubAvailableSiteListAPI() {
        if (BjsUtility.isNetworkAviable(activity as Context?)) {
            // mostVisitedList and context must be non-null here, or the assertions throw.
            getBjsSiteList = GetBJsSiteList(
                context!!,
                requireView().findViewById<ProgressBar>(R.id.progressbar_most_visited),
                mostVisitedList!!
            )
            getBjsSiteList!!.execute()
            getBjsSiteList!!.setBeerClubAvailableSiteListener(this)
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity as Context?)
        }
    }

    override fun setMostVisitedBeerClubLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {
        try {
            if (activity != null) {
                mostVisitedAdapter = ArrayAdapter(
                    (activity as Context?)!!,
                    R.layout.dropdownlist,
                    R.id.list_text,
                    mostVisitedValues!!
                )
                // If the helper or its list is null, the assertion below throws and the catch logs
                // it, leaving the spinner unchanged. When the size is zero, no adapter is set.
                val mostVisitedBJsSize = bjsDBOpenHelper?.getAllMostVisitedBeerClubLocation()?.size
                for (i in 0 until mostVisitedBJsSize!!) {
                    val mostVisited: CustomSpinnerAdapterGuestUser = CustomSpinnerAdapterGuestUser(
                        (activity as Context?)!!,
                        R.layout.customize_simple_spinner_item_guest_user,
                        mostVisitedValues,
                        15f
                    )
                    mostVisited.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // Each pass sets the custom adapter and then replaces it, so the spinner
                    // always ends up with mostVisitedAdapter.
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                        .adapter = mostVisited
                    requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                        .adapter =
                        mostVisitedAdapter
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String?,
        stateNameItemList: List<Data>?
    ) {
        if (requireView().findViewById<ProgressBar>(R.id.progressbar_state) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressbar_state).visibility = View.GONE
        }
        if (isSuccess) {
            val dataList = stateNameItemList!!
            // Position 0 holds the "State*" placeholder, so spinner position n matches index n - 1
            // in stateNameAbbreviated and stateNames.
            if (dataList.isNotEmpty() || stateNameItemList.size > 0) {
                // These lists must be created before this callback, or the assertions throw.
                stateNameAbbreviated!!.clear()
                stateNames!!.clear()
                this.totalStateNamesArrayList!!.clear()
                this.totalStateNamesArrayList!!.add(0, "State" + "*")
                for (i in dataList.indices) {
                    stateNameAbbreviated!!.add(stateNameItemList[i].getStateName())
                    stateNames!!.add(stateNameItemList[i].getStateFullName())
                    this.totalStateNamesArrayList!!.add(stateNameItemList[i].getStateName())
                }
            } else {
                // A successful but empty response appends the error entry without clearing, so
                // earlier entries stay in the spinner.
                this.totalStateNamesArrayList!!.add("Error from Server")
            }
            try {
                if (activity != null) {
                    adp = ArrayAdapter(
                        (activity as Context?)!!,
                        R.layout.dropdownlist,
                        R.id.list_text,
                        this.totalStateNamesArrayList!!
                    )

                    requireView().findViewById<Spinner>(R.id.spinner_state).adapter =
                        adp
                }
            } catch (e: Exception) {
            }
        } else {
            // On failure the lists are left untouched and only the dialog is shown.
            BjsUtility.displayNetworkAccessibleDialog((activity as Context?))
        }
    }

    private fun selectExpDate() {
        displaySimpleDatePickerDialogFragment()
    }

    private fun displaySimpleDatePickerDialogFragment() {
        try {
            // The picker opens at the current year and month. Calendar.MONTH is zero-based, with
            // January as 0.
            val c = Calendar.getInstance(Locale.getDefault())
            val newFragment: SimpleDatePickerDialogFragment =
                SimpleDatePickerDialogFragment.getInstance(
                    c[Calendar.YEAR],
                    c[Calendar.MONTH]
                )
            newFragment.setOnDateSetListener(this@BjsBeerClubSignUpFragment)
            newFragment.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDateSet(year: Int, monthOfYear: Int) {
        updateDate(year, monthOfYear)
    }

    /**
     * Spaces become hyphens before trimming, so only characters at or below the blank (code 32)
     * that remain at either end are cut. An empty or all-blank entry gives "".
     */
    private fun getEnteredCreditCardNumber(): String {
        val blank = 32.toChar()
        val cardNumber: String =
            requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString()
                .replace(
                    " ", "-"
                )
        // Trim characters up to and including the blank from both ends.
        var first = 0
        var last = cardNumber.length - 1
        var stillSearching = true
        // The first phase advances first past leading blanks. Once a non-blank is found, the
        // second phase pulls last back past trailing blanks, so first never passes a non-blank
        // character.
        while (first <= last) {
            val firstSpaceOrZero = cardNumber[first] <= blank
            val lastSpaceOrZero = cardNumber[last] <= blank
            if (stillSearching) {
                if (!firstSpaceOrZero) {
                    stillSearching = false
                } else {
                    first++
                }
            } else {
                if (!lastSpaceOrZero) {
                    break
                } else {
                    last--
                }
            }
        }
        return cardNumber.subSequence(first, last + 1).toString()
    }

}
