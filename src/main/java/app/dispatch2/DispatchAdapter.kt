/*
 * Closes an order dialog and replaces the content of R.id.frame_container with an
 * OrderSummaryFragment that gets the dialog's arguments plus its siteId under "SITE_ID". The
 * branch on kind only picks which dialog class delegate is cast to, and the steps after the cast
 * are the same in both branches. Callers must pass a FragmentActivity context.
 */
package app.dispatch2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.order2.OrderDialogFragment
import app.order2.OrderDialogFragment2
import app.order2.OrderSummaryFragment
import com.quarinix.android.bjsrestaurant.R

// The order task's completion callback; `kind` selects the dialog type held in `delegate`.
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) {

    fun dismissAndShowFragment(context: android.content.Context) {
        when (kind) {
            14 -> {
                // A delegate of the wrong type throws ClassCastException here.
                val aci = delegate as OrderDialogFragment
                aci.dismiss()
                val activity = context as FragmentActivity
                val fragment: Fragment = OrderSummaryFragment()
                // If the dialog has no arguments Bundle, the !! throws NullPointerException.
                aci.arguments!!.putString("SITE_ID", aci.siteId)
                fragment.arguments = aci.arguments
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                // With no addToBackStack, Back does not restore the replaced fragment.
                supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, null).commit()
            }
            else -> {
                // Any kind other than 14 lands here.
                val aci = delegate as OrderDialogFragment2
                aci.dismiss()
                val activity = context as FragmentActivity
                val fragment: Fragment = OrderSummaryFragment()
                aci.arguments!!.putString("SITE_ID", aci.siteId)
                fragment.arguments = aci.arguments
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, null).commit()
            }
        }
    }
}
