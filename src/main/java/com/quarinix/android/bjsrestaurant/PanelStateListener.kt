/*
 * Keeps the home screen's views in step with the sliding panel. Every callback hides rootLayout,
 * and collapse, expand and anchor each make leftIcon and contentView visible. Collapse also
 * rebuilds the full site list, recomputes the table flag and records the state in
 * BjsMainActivity.collapsedState, while expand shows the action bar and the bottom panel. The
 * listener reads the fragment's view fields directly, so it works only after
 * HomeFragment.onCreateView has bound them.
 */
package com.quarinix.android.bjsrestaurant

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class PanelStateListener(val fragment: HomeFragment): SlidingUpPanelLayout.PanelListener() {
    override fun onPanelSlide(panel: View) {
        // INVISIBLE hides the layout but keeps its space during the drag, while GONE removes the
        // animation view from layout.
        fragment.rootLayout!!.visibility = View.INVISIBLE
        fragment.animationView!!.visibility = View.GONE
    }


            override fun onPanelCollapsed(panel: View) {
            fragment.rootLayout!!.visibility = View.INVISIBLE

            // Always the unfiltered list, not only the geofence match.
            fragment.loadSites(false)

            fragment.updateTableAvailability()
            BjsMainActivity.collapsedState = "collapsed"

            fragment.leftIcon!!.visibility = View.VISIBLE
            fragment.contentView!!.visibility = View.VISIBLE
            fragment.bottomBar!!.setBackgroundResource(R.color.qr_map_top_background)
            fragment.bottomPanelLayout!!.visibility =View.GONE

                Log.d("weleelelle",  "In onPanelCollapsed " )

        }

        override fun onPanelExpanded(panel: View) {
            fragment.rootLayout!!.visibility = View.INVISIBLE
            (fragment.activity as AppCompatActivity).supportActionBar!!.show()
            fragment.leftIcon!!.visibility = View.VISIBLE
            fragment.contentView!!.visibility = View.VISIBLE
            fragment.animationView!!.visibility = View.VISIBLE
            fragment.bottomBar!!.setBackgroundResource(R.color.qr_map_top_background_collapsed)

            fragment.bottomPanelLayout!!.visibility =View.VISIBLE
            Log.d("weleelelle", "In onPanelExpanded")
        }


        override fun onPanelAnchored(panel: View) {
             fragment.rootLayout!!.visibility = View.INVISIBLE
            fragment.leftIcon!!.visibility = View.VISIBLE
            fragment.contentView!!.visibility = View.VISIBLE
            fragment.animationView!!.visibility = View.VISIBLE
        }

}
