package com.quarinix.android.myprofile

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialogFragment
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.beerclub.BjsBeerClubLandingFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.quarinix.android.utils.setFragmentTransAnimation
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener,
    BeerClubSiteListInterface, RegisterSiteListInterface, UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {

    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)
    private var monthFlag: Boolean = false
    private  var beerClubZipCodeValue: String = ""
    private var creditCardValue: String =""
    private var cCZipCodeValue: String = ""


    private fun showCancelAlert(appContext: Context?, action: String) {

        // Throws if no context is passed; the fonts below are also loaded from this context's
        // assets.
        val popDialog = Dialog(appContext!!)
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog.setContentView(R.layout.popdialog)
        // Back and outside taps do not close the dialog. Only the yes, no and close buttons
        // dismiss it.
        popDialog.setCancelable(false)

        val yesButton: Button = popDialog.findViewById(R.id.okBtn)
        val noButton: Button = popDialog.findViewById(R.id.no_button)

        popDialog.show()
        // The message view is looked up by the androidx.preference id, so the popdialog layout
        // must use that id for its message text.
        val infoTextView: TextView = popDialog.findViewById(androidx.preference.R.id.message)
        // Only the exact action "beerClubCancel" cancels the subscription; any other value is
        // treated as a card deletion. The click handler below repeats this check.
        if (action.equals("beerClubCancel")) {
            infoTextView.text = getString(R.string.cancel_beer_club_subscription)

        } else {
            infoTextView.text = getString(R.string.cancel_delete_card)


        }
        val yesNoButtonLayout: RelativeLayout = popDialog.findViewById(R.id.lyt_primary_toggleButton)
        yesNoButtonLayout.setVisibility(View.GONE)
        infoTextView.setGravity(Gravity.CENTER)

        val renameTextView: TextView = popDialog.findViewById(R.id.info_title)
        val cf: Typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
        renameTextView.setTypeface(cf)

        val closeButton: ImageView = popDialog.findViewById(R.id.closebtn) as ImageView
        val tf:Typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")

        infoTextView.setTypeface(tf)
        yesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog is dismissed before the chosen action runs.
                popDialog.dismiss()

                if (action.equals("beerClubCancel")) {
                    cancelBeerClubInfo()

                } else {
                    deleteCreditCardInfo()

                }
            }
        })

        noButton.setOnClickListener(View.OnClickListener { popDialog.dismiss() })
        closeButton.setOnClickListener(View.OnClickListener { popDialog.dismiss() })


    }


    /**
     * method to load beerclubs sign up screen
     */

    private fun navigateToBeerClubSignUp() {

        val bcLandingFragment = BjsBeerClubLandingFragment()
        val bundle = Bundle()
        // Tells the landing fragment it was opened from this screen rather than from registration.
        bundle.putBoolean("homeScreen", true)

        bcLandingFragment.arguments =bundle


        // Throws if the fragment is not attached to a manager.
        val fragmentManager: FragmentManager =getFragmentManager()!!
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Added to the back stack so back returns to this profile screen.
        fragmentTransaction.setFragmentTransAnimation(true)
            .replace(R.id.frame_container, bcLandingFragment, "beerclubregistration")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Method to display the BeerClubSimpleDatePickerDialogFragment
     */
    private fun selectBeerClubExpDate() {
        displayBeerClubSimpleDatePickerDialogFragment()

    }

    private fun displayBeerClubSimpleDatePickerDialogFragment() {
        try {
            // The picker starts at the current year and month of the default locale.
            // Calendar.MONTH is 0-based, so April is passed as 3.
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val fragment: BeerClubSimpleDatePickerDialogFragment = BeerClubSimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            fragment.setOnBeerClubDateSetListener(this)
            // Shown through the child manager, so the dialog is tied to this fragment's lifecycle.
            fragment.show(this.childFragmentManager, null)
        } catch (e: Exception) {
           logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
    private fun beerClubCreditCardScanInfo() {
        try {
            val scanIntent = Intent(this.context, CardIOActivity::class.java)

            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
            // Manual entry stays available in the scanner if the camera cannot read the card.
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
            // No postal code is asked for; the zip fields are filled from stored values in
            // onActivityResult.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

            val arguments = Bundle()
            arguments.putInt("io.card.payment.scanOverlayLayoutId", R.layout.overlay)

            scanIntent.putExtras(arguments)
            // Request code 104 routes the result to the beer club branch of onActivityResult. The
            // profile card scan uses BjsUtility.MY_SCAN_REQUEST_CODE, so the two codes must stay
            // different.
            startActivityForResult(scanIntent, 104);


        }
        catch (e:Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!",e)

        }

    }


    /**
     * Method to display the expiration date picker
     */
    private fun selectExpDate() {
        displaySimpleDatePickerDialogFragment()
    }

    private fun displaySimpleDatePickerDialogFragment() {

        try {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val fragment: SimpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            fragment.setOnDateSetListener(this)
            fragment.show(this.childFragmentManager, null)

        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onDateSet(year: Int, monthOfYear: Int) {

        val creditCardEdit = requireView().findViewById<EditText>(R.id.credit_card_edit_text)
        // A masked (saved) card number is cleared when a new expiry date is picked
        if(!TextUtils.isEmpty(creditCardEdit.text) && (creditCardEdit.text.contains("X") || creditCardEdit.text.contains("x")))
        {
            // The CVV is cleared along with the number, so both must be entered again for the new
            // date.
            clearSaveCreditCardFields()

        }
        updateDate(year, monthOfYear)

    }

    private fun clearSaveCreditCardFields() {
        requireView().findViewById<EditText>(R.id.cvv_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText("")
    }

    override fun onBeerClubDateSet(year: Int, monthOfYear: Int) {

        val beerclubCreditCardEdit = requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text)
        // A masked (saved) card number is cleared when a new expiry date is picked
        if(!TextUtils.isEmpty(beerclubCreditCardEdit.text) && (beerclubCreditCardEdit.text.contains("X") || beerclubCreditCardEdit.text.contains("x")))
        {
            // The CVV is cleared along with the number, so both must be entered again for the new
            // date.
            clearBeerClubCreditCardFields()
        }
        beerClubUpdateDate(year, monthOfYear)
    }

    private fun clearBeerClubCreditCardFields() {
        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText("")
        requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText("")

    }

    /**
     * Fills the card fields with the result of a card scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // A cancelled scan, or a result without EXTRA_SCAN_RESULT, leaves every field
            // unchanged.
            if (requestCode == BjsUtility.MY_SCAN_REQUEST_CODE) {
                val scanResult: CreditCard
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
                    // card.io separates the digit groups with spaces; they are shown here
                    // separated by dashes.
                    requireView().findViewById<EditText>(R.id.credit_card_edit_text).setText(scanResult.getFormattedCardNumber().replace(" ", "-"))

                    // Moves the floating hint out of the way now that the field holds a value.
                    focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.credit_card_hint))
                    // Credit Card number initial setSelection()
                    try {
                        // The cursor goes to the end of the stored number once it is formatted,
                        // not to the end of the scanned text. An empty stored value leaves the
                        // cursor where it is.
                        if(!TextUtils.isEmpty(creditCardValue)){
                            requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelection(BjsUtility.getFormattedCreditCardNumber(creditCardValue).length)

                        }
                        var month = scanResult.expiryMonth
                        var year = scanResult.expiryYear
                        // This is provisional text; updateDate below overwrites it with the padded
                        // form.
                        requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(month.toString()+"/"+year.toString())
                        focusChanged(true,  requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                            requireView().findViewById<TextView>(R.id.hint_exp_date))
                        // The flag must be false before updateDate so the scanned 1-based month is
                        // zero-padded rather than shifted by one. For example, month 4 and year
                        // 2027 become "04/2027", replacing the unpadded "4/2027" set just above.
                        monthFlag = false

                        updateDate(year, month)

                        //cvv update to scanned result

                        requireView().findViewById<EditText>(R.id.cvv_edit_text).setText(scanResult.cvv)
                        focusChanged(true,requireView().findViewById<EditText>(R.id.cvv_edit_text),
                            requireView().findViewById<TextView>(R.id.cvv_hint))


                        // cc_zip code field update
                        if(!TextUtils.isEmpty(cCZipCodeValue)){
                            requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).setText(cCZipCodeValue)
                            focusChanged(true,requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text),
                                requireView().findViewById<TextView>(R.id.cc_zip_code_hint))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == 104) {
                val beerScanResult: CreditCard
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    beerScanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
                    requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setText(beerScanResult.getFormattedCardNumber().replace(" ", "-"))

                    focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text),
                        requireView().findViewById<TextView>(R.id.beer_club_credit_card_hint))
                    // Credit Card number initial setSelection()
                    try {
                        if(!TextUtils.isEmpty(creditCardValue)){
                            requireView().findViewById<EditText>(R.id.beer_club_credit_card_edit_text).setSelection(BjsUtility.getFormattedCreditCardNumber(creditCardValue).length)

                        }
                        var month = beerScanResult.expiryMonth
                        var year = beerScanResult.expiryYear
                        // This is provisional text; beerClubUpdateDate below overwrites it with
                        // the padded form.
                        requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setText(month.toString()+"/"+year.toString())
                        focusChanged(true,  requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date),
                            requireView().findViewById<TextView>(R.id.beer_club_text_hint_exp_date))
                        // Cleared before beerClubUpdateDate for the same reason as the card scan:
                        // the scanned month is 1-based and only needs padding, so 4 and 2027 give
                        // "04/2027".
                        monthFlag = false

                        beerClubUpdateDate(year, month)

                        //cvv update to scanned result

                        requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text).setText(beerScanResult.cvv)
                        focusChanged(true,requireView().findViewById<EditText>(R.id.beer_club_cvv_edit_text),
                            requireView().findViewById<TextView>(R.id.beer_club_cvv_hint))


                        // beer club zip code field update
                        if(!TextUtils.isEmpty(beerClubZipCodeValue)){
                            requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text).setText(beerClubZipCodeValue)
                            focusChanged(true,requireView().findViewById<EditText>(R.id.beer_club_zip_code_edit_text),
                                requireView().findViewById<TextView>(R.id.beer_club_zip_code_hint))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        } catch (e:Exception) {
           logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }


    /**
     * Same month rules as updateDate, applied to the beer club expiry field. Exceptions are logged
     * and the field is left as it was.
     */
    private fun beerClubUpdateDate(year: Int, month: Int) {
        try {
            var monthString: String

            if (monthFlag) {
                monthString = (month + 1).toString()

            } else {
                monthString = if (month < 10) {
                    "0$month"
                } else {
                    month.toString()
                }
            }
            var day = "01"
            focusChanged(true, requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date),
                requireView().findViewById<TextView>(R.id.beer_club_text_hint_exp_date))

            requireView().findViewById<EditText>(R.id.beer_club_edit_exp_date).setText(StringBuilder().append(monthString)
                .append("/").append(year.toString())
            )
            StringBuilder().append(monthString).append("/").append(day).append("/").append(year)


        } catch (e: Exception) {
          logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }
     /**
      * Writes "MM/yyyy" into the card expiry field. With monthFlag true the month is taken as
      * 0-based, so 2 becomes "3" with no padding. With it false the month is used as given and
      * padded below 10, so 3 becomes "03" and 12 stays "12".
      */
     private fun updateDate(year: Int, month: Int) {
         try {
             var monthString: String
             if (monthFlag) {
                 monthString = (month + 1).toString()
             } else {
                 monthString = if (month < 10) {
                     "0$month"
                 } else {
                     month.toString()
                 }
             }
             var day = "01"
             focusChanged(true, requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date),
                 requireView().findViewById<TextView>(R.id.hint_exp_date))
             requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).setText(StringBuilder().append(monthString)
                 .append("/").append(year.toString())
             )
             StringBuilder().append(monthString).append("/").append(day).append("/").append(year)
         }catch (e: Exception) {
             logger.log(Level.INFO, "Unexpected Exception in processing!", e)
         }

     }

}
