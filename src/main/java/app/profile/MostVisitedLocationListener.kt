/*
 * Handles selections on sizeSpinner for the most-visited location, tracking the chosen address in
 * deliveryNote against the saved one in errorMessage. Each call first recomputes cachedLocation
 * from the stored preference. It then either runs the one-shot restore gated by isFieldChangedA or
 * records the picked row. The closing address comparison sets autoRenewOptOut, refreshes the
 * secondary button and may notify the activity.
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
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

/**
 * Item-selected listener for the most-visited BJ location spinner.
 * While a stored location is still pending, it is looked up among the
 * most-visited entries and selected after a short delay; otherwise the chosen
 * entry is recorded. A change from the saved address notifies the activity
 * with action `"1"`.
 */
class MostVisitedLocationListener(
    private val fragment: CheckoutFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
        try {
            // A missing or empty preference, or the exact string "0", falls back to deviceId; any
            // other stored value becomes the site to look for. Because this runs on every call, a
            // siteId written to cachedLocation by an earlier selection is replaced here.
            if (TextUtils.isEmpty(PreferenceStore.getMemoryPrefsByContext(fragment.activity).getString("mostvisited_bj_location", null))) {
                fragment.cachedLocation = fragment.deviceId
            } else if (!TextUtils.isEmpty(PreferenceStore.getMemoryPrefsByContext(fragment.activity).getString("mostvisited_bj_location", null)) && PreferenceStore.getMemoryPrefsByContext(fragment.activity).getString("mostvisited_bj_location", null).equals("0", false)) {
                fragment.cachedLocation = fragment.deviceId
            } else {
                fragment.cachedLocation = PreferenceStore.getMemoryPrefsByContext(fragment.activity).getString("mostvisited_bj_location", null)
            }
            fragment.binding!!.sizeSpinner.setBackgroundResource(R.drawable.background_normal_statechange)
            val selectedTextView = (view as LinearLayout).findViewById<View>(R.id.favorites_label_title) as TextView
            selectedTextView.setTextColor(Color.BLACK)
            if (selectedTextView.text.length > 32) {
                selectedTextView.textSize = 13f
            }
            Log.d("Adapter view text", "" + selectedTextView.text.toString())
            if (fragment.isFieldChangedA!!
                && !AppUtils.isRestricted(fragment.context)
                && !TextUtils.isEmpty(fragment.cachedLocation)
            ) {
                // Cleared before the search, so the restore is attempted once whether or not a
                // site matches.
                fragment.isFieldChangedA = false
                for (i in 0 until fragment.dbHelper!!.allMostVisitedBJLocation.size) {
                    // SiteIds are matched ignoring case, and the first match ends the loop.
                    if ((fragment.dbHelper!!.allMostVisitedBJLocation[i] as MostVisitedEntity).siteId.equals(fragment.cachedLocation, true)) {
                        // Both fields get the same address, so the check below treats the restore
                        // pass as unchanged and sends no action.
                        fragment.deliveryNote = (fragment.dbHelper!!.allMostVisitedBJLocation[i] as MostVisitedEntity).mostVisitedAddress
                        fragment.errorMessage = (fragment.dbHelper!!.allMostVisitedBJLocation[i] as MostVisitedEntity).mostVisitedAddress
                        // Handler() binds to the calling thread's looper. The index i and the
                        // value 0 are handed over 5 ms later rather than applied inside this
                        // callback.
                        Handler().postDelayed(DelayedSelectRunnable(fragment, i, 0), 5L)
                        break
                    }
                }
            } else if (position == 0) {
                fragment.deliveryNote = fragment.binding!!.sizeSpinner.getItemAtPosition(position).toString()
                fragment.binding!!.feedbackLabel.visibility = View.GONE
            } else {
                // Row 0 has no entry behind it, so position p reads list index p - 1. For example,
                // position 1 stores the siteId of entry 0.
                fragment.deliveryNote = fragment.binding!!.sizeSpinner.getItemAtPosition(position).toString()
                fragment.binding!!.feedbackLabel.visibility = View.VISIBLE
                fragment.cachedLocation = (fragment.dbHelper!!.allMostVisitedBJLocation[position - 1] as MostVisitedEntity).siteId
            }
            // Picking row 0 puts that row's text in deliveryNote, which differs from a saved
            // address and so takes the notify path.
            if (fragment.errorMessage != fragment.deliveryNote) {
                fragment.autoRenewOptOut = true
                fragment.updateSecondaryButtonState()
                (fragment.activityCallback as BjsMainActivity).handleProfileAction("1")
            } else {
                fragment.autoRenewOptOut = false
                fragment.updateSecondaryButtonState()
            }
        } catch (e: Exception) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {}
}
