/*
 * Handles a tap on one row of the site list in ParsedEvent.SiteListAdapter. It reads
 * sites[position] on each tap, so the list must still hold that index when the click arrives. Both
 * modes store the site's id, name and wait-list flag, set the application's locale and
 * siteSelected, and show the action bar. Mode 0 also saves the coordinates and opens
 * DirectionFragment. Any other mode asks the fragment's host to show the locator.
 */
package app.listeners3

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.directions.DirectionFragment
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.ParsedEvent
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

class SiteItemClickListener(val holder : ParsedEvent.SiteListAdapter, val position : Int, val fragment : ParsedEvent, val mode : Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
       when(mode){
           0->{
               holder.let {
                   val locationName: String? = it.sites!![position].siteId
                   val siteName: String? = it.sites!![position].siteName
                   val pref = it.sites!![position].findWaitListEntryAvailable
                   // The third value saved is the site's findWaitListEntryAvailable flag.
                   // fragment.activity must be attached, because the !! throws otherwise.
                   PreferenceStore.saveSiteDetails(fragment.activity!!, locationName, siteName, pref)
                   BjsApplication.getInstance2()!!.locale = it.sites!![position].siteId
                   (fragment.activity as AppCompatActivity).getSupportActionBar()!!.show()
                   BjsApplication.getInstance2()!!.siteSelected = true
                   // The coordinates are stored as text through toString. They are saved before
                   // the network check, so they stay stored even when no navigation follows.
                   val latitude = it.sites!![position].latitude.toString()
                   PreferenceStore.saveDestLatitude(fragment.activity, latitude)
                   val longitude = it.sites!![position].longitude.toString()
                   PreferenceStore.saveDestLongitude(fragment.activity, longitude)
                   // When offline, the site and coordinates are already saved, but a no-network
                   // dialog appears instead of DirectionFragment.
                   if (AppUtils.AppUtilsHelper.isNetworkConnected(fragment.activity!!)) {
                       val fragment1 = DirectionFragment()
                       val transaction1 = fragment.fragmentManager!!.beginTransaction()
                       transaction1.replace(R.id.main_content, fragment1, "navigate_home_screen")
                       transaction1.addToBackStack(null)
                       transaction1.commit()
                   } else {
                       AppUtils.AppUtilsHelper.showNoNetworkDialog(fragment.activity)
                   }
               }
           }

           else->{
               holder.let {
               val siteId: String? = it.sites!![position].siteId
               val siteName: String? = it.sites!![position].siteName
               val findWaitList = it.sites!![position].findWaitListEntryAvailable
               PreferenceStore.saveSiteDetails(fragment.activity!!, siteId, siteName, findWaitList)
               BjsApplication.getInstance2()!!.locale = it.sites!![position].siteId
               (fragment.activity as AppCompatActivity).getSupportActionBar()!!.show()
               BjsApplication.getInstance2()!!.siteSelected = true
               // host must be non-null here, because the !! throws otherwise. The site details are
               // stored before the locator opens.
               fragment.host!!.showLocatorFragment()
                   }
           }
       }
    }
}
