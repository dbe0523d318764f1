/*
 * When a site row is clicked, reads the site at the adapter position and stores its id, name and
 * wait-list flag in shared preferences. It then sets the application's selected site id and
 * experience-tracker flag, shows the action bar, and asks the fragment's menu listener to open the
 * restaurant finder.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.utils.SharedPreferenceData

private class SiteClickListener(
        private val adapter: ETWelcomeNonPendingFragment.BJsSiteAdapter,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The entry at position must be a SiteEntity, or these casts throw.
        val siteId = (adapter.arraylistdata[position] as SiteEntity).siteId
        val siteName = (adapter.arraylistdata[position] as SiteEntity).siteName
        val findWaitListEntryAvailable = (adapter.arraylistdata[position] as SiteEntity).findWaitListEntryAvailable
        SharedPreferenceData.saveSiteDetails(siteId, siteName, findWaitListEntryAvailable, adapter.fragment.activity!!)

        BjsApplication.instance!!.selectedRestaurantSiteId = (adapter.arraylistdata[position] as SiteEntity).siteId
        val supportActionBar = (adapter.fragment.activity as AppCompatActivity).supportActionBar
        supportActionBar!!.show()
        BjsApplication.instance!!.fromExperienceTracker = true
        adapter.fragment.bjsMainMenuListener!!.navigateToRestaurantFinderScreen()
    }
}
