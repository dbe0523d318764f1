/*
 * Runs one of several HomeFragment actions, chosen by mode: location handling, advancing the
 * banner pager, loading sites, opening the select-mode screen, or a conditional site reload. Modes
 * 0 and 3 and the default branch catch and log exceptions. Modes 1, 2 and 4 let exceptions
 * propagate out of run.
 */
package app.listeners3

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

class FragmentTaskRunnable(
    val owner: HomeFragment,
    val mode: Int
) : Runnable {
    override fun run() {
        val owner = owner
        when (mode) {
            0 -> {
                try {
                    // The cast throws if the activity is not a BjsMainActivity. The exception is
                    // caught below, and the scan flag is then left unchanged.
                    owner.handleLocationState(true, owner.activity as BjsMainActivity)
                    owner.setShouldScanAfterLocationPermissionDenied(false)
                } catch (e: Exception) {
                    owner.logger2.log(Level.INFO, "BjsRestaurant$e")
                }
            }
            1 -> {
                // Advances the banner pager, wrapping around after the last page
                if (owner.getCurrentPage() == owner.dialogStep) {
                    owner.setCurrentPage(0)
                }
                val pager: ViewPager = owner.getBannerPager()!!
                // currentPage holds the page to show now, and the page after it is stored for the
                // next run. For example, with dialogStep 3 and currentPage 3, the page resets to
                // 0, page 0 is shown and 1 is stored.
                val page = owner.getCurrentPage()
                owner.setCurrentPage(page + 1)
                pager.setCurrentItem(page, true)
            }
            2 -> {
                owner.loadSites(false)
            }
            3 -> {
                try {
                    owner.openSelectModeFragment()
                } catch (e: Exception) {
                    owner.logger2.log(Level.INFO, "BjsRestaurant$e")
                }
            }
            4 -> {
                // This is the same call as mode 2.
                owner.loadSites(false)
            }
            else -> {
                try {
                    val activity = owner.getActivity()!!
                    val siteId = activity.getSharedPreferences("Memory", 0).getString("siteid", "")
                    // Sites are reloaded only when the stored "siteid" is non-empty and
                    // isSitePending() is true. The first-time check is saved as "1" before the
                    // reload.
                    if (siteId != null && !TextUtils.isEmpty(siteId) && owner.isSitePending()) {
                        PreferenceStore.getInstance(owner.getContext())
                            .saveFirstTimeInstallationCheck("1")
                        owner.loadSites(true)
                    }
                } catch (e: Exception) {
                    owner.logger2.log(Level.INFO, "BjsRestaurant$e")
                }
            }
        }
    }
}
