/*
 * Keeps fragment.city in step with stockSpinner and compares it with billingStateCopy to decide
 * whether the account section is shown and whether the activity hears action "2". The restore pass
 * shares cityValid, city and stateAdapter with CitySpinnerListener, so running either listener's
 * restore clears it for the other. Unlike that listener, this one restores billingStateCopy rather
 * than the current city.
 */
package app.profile

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

/**
 * Item-selected listener for the state spinner. While a stored state is still
 * pending, the spinner is rebound to the fragment's list and the saved state is
 * selected again; otherwise the chosen entry is recorded and the banner title
 * is shown or hidden. Switching away from the saved state notifies the
 * activity with action `"2"`. On failure the saved state is restored.
 */
class StateSpinnerListener(
    private val fragment: CheckoutFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        try {
            fragment.binding!!.stockSpinner.setBackgroundResource(R.drawable.background_normal_statechange)
            ((view as LinearLayout).findViewById<View>(R.id.favorites_label_title) as TextView).setTextColor(Color.BLACK)
            // Runs only when a real state is pending: cityValid must be true, city must be
            // non-empty and not the "State*" placeholder, and the context must not be restricted.
            if (fragment.cityValid == true
                && !AppUtils.isRestricted(fragment.context)
                && !TextUtils.isEmpty(fragment.city)
                && fragment.city != "State*"
            ) {
                // Cleared before rebinding, so any selection callbacks raised by the new adapter
                // or by setSelection go to the position branches.
                fragment.cityValid = false
                try {
                    fragment.stateAdapter = ArrayAdapter(fragment.activity!!, R.layout.spinner_row, R.id.favorites_label_title, fragment.countryList!!)
                    fragment.binding!!.stockSpinner.adapter = fragment.stateAdapter
                } catch (e: Exception) {
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
                // A failed lookup or selection is ignored silently, yet city is still set to
                // billingStateCopy on the next line.
                try {
                    fragment.binding!!.stockSpinner.setSelection(fragment.findCountryIndex(fragment.billingStateCopy))
                } catch (e: Exception) {}
                fragment.city = fragment.billingStateCopy
                // The pass ends with city equal to billingStateCopy, so the check below takes the
                // else branch and refreshes the submit button without notifying.
                fragment.accountSectionShown = false
                val params = fragment.binding!!.bannerFooterLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerFooterLayout.layoutParams = params
                fragment.binding!!.bannerTitle.visibility = View.VISIBLE
            } else if (position == 0) {
                fragment.city = fragment.binding!!.stockSpinner.getItemAtPosition(position).toString()
                val params = fragment.binding!!.bannerFooterLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerFooterLayout.layoutParams = params
                fragment.binding!!.bannerTitle.visibility = View.GONE
            } else {
                fragment.city = fragment.binding!!.stockSpinner.getItemAtPosition(position).toString()
                val params = fragment.binding!!.bannerFooterLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerFooterLayout.layoutParams = params
                fragment.binding!!.bannerTitle.visibility = View.VISIBLE
            }
            // For example, saved "Ohio" and chosen "Texas" shows the account section and sends
            // "2". An empty billingStateCopy never notifies and keeps the section hidden.
            if (fragment.billingStateCopy != fragment.city && fragment.billingStateCopy.isNotEmpty()) {
                fragment.accountSectionShown = true
                fragment.updateSubmitButton()
                (fragment.activityCallback as BjsMainActivity).handleProfileAction("2")
            } else {
                fragment.accountSectionShown = false
                fragment.updateSubmitButton()
            }
        } catch (e: Exception) {
            // Any failure in the handler reverts city and the spinner to the saved state before
            // logging.
            fragment.city = fragment.billingStateCopy
            fragment.binding!!.stockSpinner.setSelection(fragment.findCountryIndex(fragment.billingStateCopy))
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
