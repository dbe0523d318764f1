package com.quarinix.android.bjsrestaurant

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

/**
 * Receives event from Geo Fencing service
 * This class updates the grid view based on the user location and sets the menu item grid view
 * to active and inactive based on user location
 */
internal class GeoFencingEventReceiver
/**
 * Constructor to initialize the fragment instance that this receiver updates
 *
 * @param mainMenuFragment main menu fragment whose grid view is updated on geo fencing events
 */
(
        /**
         * Instance of the main menu fragment
         */
        private val mainMenuFragment: BjsMainMenuFragment

) : BroadcastReceiver() {

    /**
     * Handler that ends the twenty-minute check-in window, created on first receive
     */
    private val twentyMinsHandler by lazy { Handler() }

    /**
     * Clears the twenty-minute flag when the check-in window ends
     */
    private val twentyMinsRunnable = Runnable {
        // Runs 1,200,000 ms (20 × 60,000 ms, twenty minutes) after entry; exit clears the
        // same flag immediately.
        mainMenuFragment!!.isInGeoFenceTwentyMins = false
    }


    /**
     * Called when the Geo Fencing broadcast is received with the user information which specifies
     * if the user entered or exited the geo fence
     *
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {

        // Getting the user entered or exit status
        val isEnter = intent.getExtras()!!.getBoolean("USER_ENTER_EXIT_GEO_FENCING")

        // Getting the user location
        val userLocation = intent.getExtras()!!.getString("GEO_FENCING_USER_LOCATION_NAME")

        // Entry and exit keep the application-wide entered and exited flags opposite to each
        // other.
        if (isEnter) {
            // If the user entered the geofencing region
            mainMenuFragment!!.isInGeoFenceTwentyMins = true
            mainMenuFragment!!.isInGeoFence = true
            BjsApplication.getInstance()!!.setIsEntered(true)
            BjsApplication.getInstance()!!.setIsExited(false)

            // The twenty-minute check-in window ends after the delay elapses
            twentyMinsHandler.removeCallbacks(twentyMinsRunnable)
            twentyMinsHandler.postDelayed(twentyMinsRunnable, (20 * 60000).toLong())


            // The check-in animation is queued only when the stored site flag equals the string
            // "1".
            if (SharedPreferenceData.getCheckInPopupAvailableForSiteId(mainMenuFragment!!.activity!!) == "1") {
                BjsApplication.getInstance()!!.setCheckinAnimationToShow("CHECKINANIMATION")
            }
            // Without a location name, no site is saved and no tracker call is made.
            if (userLocation != null) {
                BjsMainActivity.mCheckIn = "1"//second time checkin
                mainMenuFragment!!.saveSite(userLocation)
                val isOffersApiRequired = mainMenuFragment!!.isCustomerStatusApiRequired
                mainMenuFragment!!.getExperienceTracker(true, isOffersApiRequired)
            }
            if (mainMenuFragment!!.menuItemsGridAdapter != null && mainMenuFragment!!.mainMenuItemsGridView != null) {
                mainMenuFragment!!.initializeMenuGridAdapter()
                // Clearing the adapter first makes the grid drop its current views before the
                // rebuilt adapter is attached.
                mainMenuFragment!!.mainMenuItemsGridView!!.setAdapter(null)
                mainMenuFragment!!.mainMenuItemsGridView!!.setAdapter(mainMenuFragment!!.menuItemsGridAdapter)
                // Returning true only for ACTION_MOVE consumes drags, so the grid does not scroll.
                mainMenuFragment!!.mainMenuItemsGridView!!.setOnTouchListener(View.OnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE })
                mainMenuFragment!!.menuItemsGridAdapter!!.notifyDataSetChanged()
                mainMenuFragment!!.menuItemsGridAdapter!!.notifyDataSetInvalidated()
                if (BjsUtility.Companion.DEBUG) {
                    Log.d("checkin", "true")
                }
            }
            if (BjsUtility.Companion.DEBUG) {
                Log.d("checkin", "entered geo blink")
            }
        } else {
            // If the user exited the geo fencing region
            mainMenuFragment!!.isInGeoFence = false
            BjsApplication.getInstance()!!.setIsEntered(false)
            BjsApplication.getInstance()!!.setIsExited(true)
            mainMenuFragment!!.isInGeoFenceTwentyMins = false
            SharedPreferenceData.setCheckInPopupShownForSiteId("false", mainMenuFragment!!.context)
            // Exit always passes true as the second argument; entry uses
            // isCustomerStatusApiRequired instead.
            mainMenuFragment!!.getExperienceTracker(true, true)
            if (mainMenuFragment!!.menuItemsGridAdapter != null && mainMenuFragment!!.mainMenuItemsGridView != null) {
                mainMenuFragment!!.mainMenuItemsGridView!!.setAdapter(null)
                if (BjsUtility.Companion.DEBUG) {
                    Log.d("checkin", "false")
                }
            }
        }
        // Runs after either branch, so the adapter cleared on exit is reinstalled here.
        if (mainMenuFragment!!.mainMenuItemsGridView != null) {
            mainMenuFragment!!.initializeMenuGridAdapter()
            // The !! throws if initializeMenuGridAdapter leaves the adapter null.
            mainMenuFragment!!.menuItemsGridAdapter!!.mainMenuFragmentClickEventListener = mainMenuFragment
            mainMenuFragment!!.mainMenuItemsGridView!!.setAdapter(mainMenuFragment!!.menuItemsGridAdapter)
            mainMenuFragment!!.mainMenuItemsGridView!!.setOnTouchListener(View.OnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE })
        }
    }
}
