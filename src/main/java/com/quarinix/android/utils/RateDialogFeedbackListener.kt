package com.quarinix.android.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsrestaurant.BjsHelpFragment
import com.quarinix.android.bjsrestaurant.R

/**
 * Class : RateDialogFeedbackListener
 * Summary : Launch BjsHelpFragment on click of feedback button.
 */
internal class RateDialogFeedbackListener
/**
 * Initialize the class with context and fragment
 * @param activityContext Context used for the shared preferences
 */(private val activityContext: Context,
        /**
         * UI Component, Fragment object passed to create the BjsHelpFragment fragment
         */
        private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        BjsUtility.rate_dialog!!.dismiss()
        // Same seven days as the later button, but the launch count is left unchanged.
        SharedPreferenceData.saveMinimumRateDay(7, activityContext)
        val bjs_help_fragment = BjsHelpFragment()
        // Throws if the fragment is not attached to a fragment manager.
        val mFragmentManager = fragment.requireFragmentManager()
        val bundle = Bundle()
        bundle.putString("header_txt", "Provide Feedback")
        bjs_help_fragment.arguments = bundle

        // Replaces whatever fills frame_container; the back stack entry lets back return to the
        // previous fragment.
        mFragmentManager.beginTransaction()
                .replace(R.id.frame_container, bjs_help_fragment, "feedback_fragment")
                .addToBackStack(null).commit()
    }
}
