/*
 * Reacts to selections on the fragment's typeSpinner by either restoring a stored beer club site
 * once or recording the user's pick in fragment state. The addressValid flag gates a one-shot
 * restore pass, and later calls take the position branches. Either way, comparing changeNote with
 * country at the end sets accountSectionShown, refreshes the submit button and may notify the
 * activity.
 */
package app.profile

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

/**
 * Item-selected listener for the most-visited beer club location spinner.
 * While a stored location is still pending, it is looked up among the beer
 * club entries and selected after a short delay via [DelayedSelectRunnable];
 * otherwise the chosen entry is recorded. A change from the saved address
 * notifies the activity with action `"2"`.
 */
class BeerClubSelectionListener(
    private val fragment: CheckoutFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
        try {
            fragment.binding!!.typeSpinner.setBackgroundResource(R.drawable.background_normal_statechange)
            // The row view must be a LinearLayout containing favorites_label_title; a null or
            // differently typed view throws here, and the catch below then skips every state
            // update.
            val selectedTextView = (view as LinearLayout).findViewById<View>(R.id.favorites_label_title) as TextView
            selectedTextView.setTextColor(Color.BLACK)
            // Labels over 32 characters drop to 13sp. For example, a 40-character address shrinks,
            // while one of exactly 32 keeps its size.
            if (selectedTextView.text.length > 32) {
                selectedTextView.textSize = 13f
            }
            Log.d("Adapter view text", "" + selectedTextView.text.toString())
            if (fragment.addressValid!!
                && !AppUtils.isRestricted(fragment.context)
                && !TextUtils.isEmpty(fragment.deviceId)
            ) {
                // Cleared before searching, so the restore is attempted once even when no entry's
                // siteId matches deviceId.
                fragment.addressValid = false
                for (i in 0 until fragment.dbHelper!!.allMostVisitedBeerClubLocation.size) {
                    if ((fragment.dbHelper!!.allMostVisitedBeerClubLocation[i] as MostVisitedEntity).siteId.equals(fragment.deviceId)) {
                        val mostVisitedAddress = (fragment.dbHelper!!.allMostVisitedBeerClubLocation[i] as MostVisitedEntity).mostVisitedAddress
                        // Setting both fields to the same address makes the comparison below see
                        // no change, so the restore pass does not send action "2".
                        fragment.country = mostVisitedAddress
                        fragment.changeNote = mostVisitedAddress
                        Handler().postDelayed(DelayedSelectRunnable(fragment, i, 1), 5L)
                        break
                    }
                }
            } else if (position == 0) {
                fragment.country = fragment.binding!!.typeSpinner.getItemAtPosition(position).toString()
                fragment.binding!!.regionHint.visibility = View.GONE
            } else {
                // Row 0 has no list entry behind it, so position p maps to list index p - 1.
                // Position 3 reads entry 2 and stores its siteId as deviceId.
                fragment.country = fragment.binding!!.typeSpinner.getItemAtPosition(position).toString()
                fragment.binding!!.regionHint.visibility = View.VISIBLE
                fragment.deviceId = (fragment.dbHelper!!.allMostVisitedBeerClubLocation[position - 1] as MostVisitedEntity).siteId
                (fragment.dbHelper!!.allMostVisitedBeerClubLocation[position - 1] as MostVisitedEntity).beerClubAvailable
            }
            // Picking row 0 sets country to that row's text, which differs from a saved address
            // and so also takes the notify path.
            if (fragment.changeNote != fragment.country) {
                fragment.accountSectionShown = true
                fragment.updateSubmitButton()
                (fragment.activityCallback as BjsMainActivity).handleProfileAction("2")
            } else {
                fragment.accountSectionShown = false
                fragment.updateSubmitButton()
            }
        } catch (e: Exception) {
            // Only logged, with no rollback, so any fields assigned before the failure keep their
            // new values.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
