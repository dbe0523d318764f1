package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.location.LocationManager
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.SharedPreferenceData

// Waiting-list and check-in confirmation screen: wait-time labels, the Google API
// client, the check-in button, location and GPS state, and the direction button.
class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface {

    /**
     * Kept in the companion, so every instance shares these flags, and they outlive a single
     * fragment.
     */
    companion object {
        private var isConfirmCheckIn: Boolean = false
        private var isConfirmWaitList: Boolean = false
    }

    private lateinit var headerTV: TextView
    lateinit var checkInBtn: LinearLayout
    var toggleWaitlisttxt: TextView? = null
    var mDineInOrderId: String? = null
    private var dirbtn: Button? = null

    private var approxWaitTimeTV: TextView? = null

    private var waitInfoText: TextView? = null

    private var mCheckInButtonAvailable: String = ""
    lateinit var checkInText: TextView
    private var googleApiClientObject: GoogleApiClient? = null
    private var locationManager: LocationManager? = null
    lateinit var textDesc1: TextView
    lateinit var pleaseEnableTV1: TextView
    lateinit var pleaseEnableTV2: TextView
    lateinit var locationDisableText: TextView

    private fun hideWaitingTimeText() {
        // Both views must be set before this is called, or `!!` throws.
        approxWaitTimeTV!!.visibility = View.GONE
        waitInfoText!!.visibility = View.GONE
    }

    /**
     * The host must be BjsMainActivity or the cast throws. Registering here routes GPS changes
     * into onGPSStateChanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!! as BjsMainActivity).setGpsStateDetectorInterface(this@BjsConfirmWaitingList)
    }

    private fun buildGoogleApiClient() {
        googleApiClientObject = GoogleApiClient.Builder(activity!! as Context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isWaitList_Toggle_Checked: Boolean) {
        if (isWaitList_Toggle_Checked) {
            toggleWaitlisttxt!!.text = activity!!.resources.getString(R.string.keepmeonwaitlist)
        } else {
            toggleWaitlisttxt!!.text = activity!!.resources.getString(R.string.removefromwaitlist)
            // Unchecking clears the saved order-ahead data at once, not on a later confirm.
            SharedPreferenceData.saveOrderahead(null, null, null, null, activity!! as Context)
        }
    }

    /**
     * The exited flag wins first. Next, if location is on and the device is inside a geofence, the
     * button shows only when the saved site differs from the geofence site. Otherwise it shows
     * until check-in is confirmed.
     */
    private fun showDirectionButton() {
        if (BjsApplication.instance!!.isIsExited) {
            if (isConfirmWaitList) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            }
        } else if (BjsUtility.isLocationEnabled(activity!! as Context) && BjsApplication.instance!!.geoEntered()) {
            if (SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!! != BjsApplication.instance!!.geofenceSiteid) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            } else {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.GONE }
                }
            }
        } else {
            if (!isConfirmCheckIn) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            } else {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.GONE }
                }
            }
        }
        // Runs after the branches above, so a clickable check-in button on the "Check In
        // Confirmation" header hides the direction button whatever they chose.
        if (headerTV.text.toString().equals("Check In Confirmation", true)) {
            if (checkInBtn.isClickable) {
                dirbtn?.let { it.visibility = View.GONE }

            }
        }
    }

    /**
     * Check-in is clickable only when GPS is on (both the callback and the app flag), availability
     * is "1", the saved site matches both the geofence site and the wait-list site, and the device
     * is inside the geofence.
     */
    override fun onGPSStateChanged(isEnabled: Boolean) {

        if (isEnabled && BjsApplication.instance!!.isGpsEnabled) {
            // Availability must be exactly "1" here, while other checks compare against "0"
            // ignoring case. A missing saved "siteid" or wait-list site id throws.
            if (mCheckInButtonAvailable.contentEquals("1") &&
                    SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!!
                            .contentEquals(BjsApplication.instance!!.geofenceSiteid) &&
                    SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!!
                            .contentEquals(BjsApplication.instance!!.waitListSelectedSiteId!!) &&
                    BjsApplication.instance!!.geoEntered()) {
                checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
                checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                checkInBtn.isClickable = true
            } else {
                checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                checkInBtn.isClickable = false
            }
            pleaseEnableTV1.visibility = View.GONE
            pleaseEnableTV2.visibility = View.GONE

            if (!PermissionUtil.hasLocationPermission(activity!! as Context)) {
                locationDisableText.visibility = View.VISIBLE
            } else {
                locationDisableText.visibility = View.GONE
            }
        } else {
            // When availability is "0", the enable hints keep whatever visibility they already
            // had.
            if (!mCheckInButtonAvailable.equals("0", true)) {
                pleaseEnableTV1.visibility = View.GONE
                pleaseEnableTV2.visibility = View.GONE
            }
            checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))

            locationDisableText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
            checkInBtn.setBackgroundResource(R.drawable.but_graycurve)

            // This branch checks whether location services are on, while the enabled branch checks
            // the location permission.
            if (!BjsUtility.isLocationEnabled(activity!! as Context)) {
                locationDisableText.visibility = View.VISIBLE
            } else {
                locationDisableText.visibility = View.GONE
            }

            checkInBtn.isClickable = false
        }

        // Short-circuit: mDineInOrderId is read only when availability isn't "0", so it must be
        // non-null then, or `!!` throws.
        if (!mCheckInButtonAvailable.equals("0", true) && !mDineInOrderId!!.equals("0", true)) {
            textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist. When you arrive, check in at the Hospitality Desk or tap the Check In button below. This is not a reservation, so you may experience a slight wait when you arrive. We have received your order and will begin preparing it as soon as you are seated.")
            hideWaitingTimeText()
            showDirectionButton()
        } else if (!mCheckInButtonAvailable.equals("0", true) && mDineInOrderId!!.equals("0", true)) {
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
            showDirectionButton()
        } else {
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
            showDirectionButton()
        }
    }

    /**
     * Days 11–13 take "th" before the last-digit rule applies. Examples: 1→"st", 11→"th", 22→"nd",
     * 23→"rd".
     */
    private fun getDayNumberSuffix(day: Int): String {
        return if (day in 11..13) {
            "th"
        } else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects so the client, whose callbacks point at this fragment, stops after destroy.
        if (googleApiClientObject != null) {
            googleApiClientObject!!.disconnect()
        }
        if (locationManager != null) {
            locationManager = null
        }
    }
}
