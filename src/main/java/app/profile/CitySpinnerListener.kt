/*
 * Reacts to selections on colorSpinner, keeping fragment.city in step with the chosen row and with
 * the saved billingStateCopy. The cityValid flag gates a one-shot restore that rebuilds the
 * adapter from countryList. StateSpinnerListener reads and clears the same flag and also writes
 * city and stateAdapter, so whichever listener handles it first consumes the restore for both.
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
 * Item-selected listener for the second state spinner. While a stored state is
 * still pending, the spinner is rebound to the fragment's list and that state
 * is selected again; otherwise the chosen entry is recorded and the banner
 * subtitle is shown or hidden. Switching away from the saved state notifies
 * the activity with action `"1"`. On failure the saved state is restored.
 */
class CitySpinnerListener(
    private val fragment: CheckoutFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        try {
            fragment.binding!!.colorSpinner.setBackgroundResource(R.drawable.background_normal_statechange)
            ((view as LinearLayout).findViewById<View>(R.id.favorites_label_title) as TextView).setTextColor(Color.BLACK)
            // The "State*" placeholder and an empty city count as nothing to restore, so the
            // position branches run instead.
            if (fragment.cityValid == true
                && !AppUtils.isRestricted(fragment.context)
                && !TextUtils.isEmpty(fragment.city)
                && fragment.city != "State*"
            ) {
                // Cleared first so that any selection callbacks caused by swapping the adapter and
                // calling setSelection below fall through to the position branches.
                fragment.cityValid = false
                try {
                    // A failure here, such as a null activity or countryList, is only logged. The
                    // restore then selects on whatever adapter the spinner still has.
                    fragment.stateAdapter = ArrayAdapter(fragment.activity!!, R.layout.spinner_row, R.id.favorites_label_title, fragment.countryList!!)
                    fragment.binding!!.colorSpinner.adapter = fragment.stateAdapter
                } catch (e: Exception) {
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
                fragment.binding!!.colorSpinner.setSelection(fragment.findCountryIndex(fragment.city))
                fragment.autoRenewOptOut = false
                // Reassigning the same params object makes the view request a new layout. The cast
                // requires LinearLayout params; otherwise the outer catch runs.
                val params = fragment.binding!!.bannerLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerLayout.layoutParams = params
                fragment.binding!!.bannerSubtitle.visibility = View.VISIBLE
            } else if (position == 0) {
                fragment.city = fragment.binding!!.colorSpinner.getItemAtPosition(position).toString()
                val params = fragment.binding!!.bannerLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerLayout.layoutParams = params
                fragment.binding!!.bannerSubtitle.visibility = View.GONE
            } else {
                fragment.city = fragment.binding!!.colorSpinner.getItemAtPosition(position).toString()
                val params = fragment.binding!!.bannerLayout.layoutParams as LinearLayout.LayoutParams
                fragment.binding!!.bannerLayout.layoutParams = params
                fragment.binding!!.bannerSubtitle.visibility = View.VISIBLE
            }
            // With no else branch, autoRenewOptOut keeps its earlier value when the states match.
            // For example, saved "Ohio" and chosen "Texas" sets it true and sends action "1",
            // while an empty billingStateCopy never notifies.
            if (fragment.billingStateCopy != fragment.city && fragment.billingStateCopy.isNotEmpty()) {
                fragment.autoRenewOptOut = true
                (fragment.activityCallback as BjsMainActivity).handleProfileAction("1")
            }
        } catch (e: Exception) {
            // Any failure reverts city to the saved state and reselects it on the spinner before
            // logging.
            fragment.city = fragment.billingStateCopy
            fragment.binding!!.colorSpinner.setSelection(fragment.findCountryIndex(fragment.city))
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
