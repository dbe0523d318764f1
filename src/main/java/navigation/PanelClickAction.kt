package navigation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.R

/**
 * A click on the home event sheet (ParsedEvent), run once the home sliding panel has closed.
 * kind 1: the sheet's buttons; the primary and secondary buttons act on the label they show.
 */
class PanelClickAction(
    private val view: View,
    private val home: HomeFragment,
    private val secondary: Button?,
    private val primary: Button?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind != 1 || home.activity == null) {
            return
        }
        val main = home.requireActivity() as BjsMainActivity
        val label = (view as? Button)?.text?.toString()
        when {
            view.id == R.id.welcomeMessage1 -> home.showRewardsFragment()
            view.id == R.id.midWelcomeMessage -> main.openScreen("dealsandnews")
            view.id == R.id.welcomeMessage -> main.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.packageName)))
            view === primary -> when (label) {
                home.getString(R.string.swipe_up_to_view) -> home.showWaitListEntry()
                home.getString(R.string.view_order) -> main.openShoppingCart(null)
                home.getString(R.string.retry) -> home.onRefresh()
            }
            view === secondary -> when (label) {
                home.getString(R.string.checkin_U) -> home.setCheckInMode(true)
                home.getString(R.string.paynow) -> main.openScreen("mobilepay")
            }
        }
    }
}
