/*
 * Reacts to selections in the guest registration spinners, and the action number tells which
 * spinner this listener serves. For each spinner it records the selection on the fragment. It
 * hides the related label while the first item is selected and shows it for any later item. Action
 * 0 serves the state spinner, 1 the guest state spinner, 2 the location spinner and any other
 * value the verification method spinner.
 */
package app.listeners3

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment
import com.quarinix.android.bjsrestaurant.R
import java.util.logging.Level

class SpinnerSelectionListener2(private val host: GuestRegistrationFragment, private val action: Int) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(adapterView: AdapterView<*>) {
        // Nothing to do when the selection is cleared
    }

    override fun onItemSelected(adapterView: AdapterView<*>, v: View?, pos: Int, id: Long) {
        when (action) {
            0 ->
                if (pos == 0) {
                    // The spinner's own selectedItemPosition is stored rather than pos; the two
                    // branches differ only in the hint's visibility.
                    host.stateIndex = host.stateSpinner!!.selectedItemPosition
                    host.verificationHintView!!.visibility = View.GONE
                } else {
                    host.stateIndex = host.stateSpinner!!.selectedItemPosition
                    host.verificationHintView!!.visibility = View.VISIBLE
                }
            2 -> {
                try {
                    // Entries longer than 34 characters are drawn at 12sp; any failure of the cast
                    // or lookup, such as a null v, is ignored.
                    var locationText = (v as LinearLayout).findViewById<View>(R.id.applyfont) as TextView
                    if (locationText.text.length > 34) {
                        locationText.textSize = 12f
                    }
                    Log.d("Adapter view text", "" + locationText.text.toString())
                } catch (e: Exception) {
                }

                if (pos == 0) {
                    host.selectedLocation = host.bjsLocationSpinner!!.getItemAtPosition(pos).toString()
                    host.preferredLocationLabel!!.visibility = View.GONE
                    // selectSiteAt runs for every position, including 0, after the item text is
                    // stored.
                    host.selectSiteAt(pos)
                } else {
                    host.selectedLocation = host.bjsLocationSpinner!!.getItemAtPosition(pos).toString()
                    host.preferredLocationLabel!!.visibility = View.VISIBLE
                    host.selectSiteAt(pos)
                }
            }
            1 ->
                if (pos == 0) {
                    val guestStateIndex = host.guestStateSpinner!!.selectedItemPosition
                    // The guest state index is passed on in both branches; only stateLabel's
                    // visibility depends on the position.
                    host.getGuestCountrySiteLabel(guestStateIndex)
                    host.stateLabel!!.visibility = View.GONE
                } else {
                    val guestStateIndex = host.guestStateSpinner!!.selectedItemPosition
                    host.getGuestCountrySiteLabel(guestStateIndex)
                    host.stateLabel!!.visibility = View.VISIBLE
                }
            else -> {
                // Only NullPointerException is caught below, which is what casting a null v to
                // LinearLayout raises.
                host.verificationMethodSpinner!!.setBackgroundResource(R.drawable.spinnerborder)//to change background color
                try {
                    val spinnerText = (v as LinearLayout).findViewById<View>(R.id.applyfont) as TextView
                    spinnerText.setTextColor(Color.BLACK)
                    spinnerText.gravity = Gravity.START
                } catch (e: NullPointerException) {
                    host.logger.log(Level.SEVERE, "Unexpected Exception in processing!", e)
                }

                // The item text at pos is stored as the verification method whichever branch runs.
                if (pos == 0) {
                    host.verificationMethod = host.verificationMethodSpinner!!.getItemAtPosition(pos).toString()
                    host.verificationLabel!!.visibility = View.GONE
                } else {
                    host.verificationMethod = host.verificationMethodSpinner!!.getItemAtPosition(pos).toString()
                    host.verificationLabel!!.visibility = View.VISIBLE
                }
            }
        }
    }
}
