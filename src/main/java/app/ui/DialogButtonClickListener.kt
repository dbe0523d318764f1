/*
 * Handles clicks for the dialogs and buttons on HomeFragment, and useCase picks the action. The
 * actions share state across classes: the static AppUtils.dialog, HomeFragment's bottomSheet,
 * orderDialog and locationDialog, and static flags on GroupOrderFragment, MenuItemsFragment and
 * OrderHelper. Most cases dismiss a dialog and then reload sites, open the locator, replace
 * homeMainLayout with a GroupOrderFragment on the back stack, or open system settings. Any
 * unmatched useCase falls back to handling a deep link. Only cases 0 and 1 allow a null home;
 * every other case dereferences it with !!.
 */
package app.ui


import com.quarinix.android.bjsrestaurant.R
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.listeners3.FragmentTaskRunnable
import app.listeners3.GroupOrderFragment
import app.menu2.UiUtils
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.DeepLinkRouter
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

class DialogButtonClickListener(val home: HomeFragment?, val useCase: Int): View.OnClickListener{

  override  fun onClick(v: View?) {
    // Declared once and assigned only in cases 3 and 7.
    var groupOrderFragment: GroupOrderFragment

    when(useCase){
      0 -> {
        // Cases 0 and 1 behave the same way: they dismiss the shared AppUtils dialog and then
        // reload sites with true.
        AppUtils.dialog!!.dismiss()
        if (home != null)
          home.loadSites(true)
      }
      1 -> {
        AppUtils.dialog!!.dismiss()
        if (home != null)
          home.loadSites(true)
      }
      2 -> {
        //Close BottomSheet
        home!!.bottomSheet!!.dismiss()
      }

      3 -> {
        home!!.orderDialog!!.dismiss()
        //Load Grp Ordering
        GroupOrderFragment.isLoaded = false
        groupOrderFragment = GroupOrderFragment()
        val bundle = Bundle()
        bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true)
        groupOrderFragment.arguments = bundle
        val fragmentTransaction = home.fragmentManager!!.beginTransaction()
        // Replacing the fragment and adding the transaction to the back stack means Back pops
        // GroupOrderFragment and restores what homeMainLayout held before.
        fragmentTransaction.replace(R.id.homeMainLayout, groupOrderFragment, "navigate_home_screen")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
      }

      4 -> {
        home!!.orderDialog!!.dismiss()
      }

      5 -> {
        home!!.orderDialog!!.dismiss()
        MenuItemsFragment.refreshRequested = true
        //Load Locations
        home.showLocatorFragment()
      }

      6 -> {
        home!!.orderDialog!!.dismiss()
        MenuItemsFragment.refreshRequested = true
        // A delivery slot of "0" is written only when the "Memory" preferences hold none, so an
        // existing choice is kept.
        if (null == home.activity!!.getSharedPreferences("Memory", 0).getString("selected_delivery_slot", null)){
          PreferenceStore.saveSelectedDeliverySlot(home.activity!!, "0")
        }

        OrderHelper.reorderEnabled = false
        GroupOrderPrefs.saveToggleStatus(home.activity,"OFF")

        // The runnable is posted 100 ms later on this thread's looper, after the dialog dismissal
        // and preference writes above it.
        Handler().postDelayed(FragmentTaskRunnable(home,3),100)

      }

      7 -> {
        //Load Grp Ordering
        GroupOrderFragment.isLoaded = false
        groupOrderFragment = GroupOrderFragment()
        val bundle = Bundle()
        bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true)
        groupOrderFragment.arguments = bundle
        val fragmentTransaction = home!!.fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(R.id.homeMainLayout, groupOrderFragment, "navigate_home_screen")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
        // Unlike case 3, this case dismisses locationDialog, and it does so only after the
        // transaction is committed.
        home.locationDialog!!.dismiss()
      }

      8 -> {
        // Cases 8 and 9 only dismiss locationDialog.
        home!!.locationDialog!!.dismiss()
      }

      9 -> {
        home!!.locationDialog!!.dismiss()
      }
      10 -> {
        home!!.locationDialog!!.dismiss()
        //Load Locations
        home.showLocatorFragment()
      }
      11 -> {
        //General Settings
        val intent = Intent(Settings.ACTION_SETTINGS)
        // FLAG_ACTIVITY_NEW_TASK makes the system settings screen open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        home!!.startActivity(intent)
      }
      12 -> {
        // The dialog built by AppUtils.createDialog is shown straight away. home's context must be
        // a ContextWrapper.
        AppUtils.createDialog(home!!, home.context!! as ContextWrapper).show()
      }
      else -> {
        // Any exception in the fallback is logged at INFO and does not propagate. This includes a
        // null home or a failed cast.
        try {
          //Verify if it is a deeplink and do the processing
          if (!TextUtils.isEmpty(home!!.eventImageLinkUrl)) {
            // A non-empty eventImageLinkUrl is routed as a deep link. Otherwise the action bar,
            // leftIcon and contentView are hidden.
            DeepLinkRouter.getInstance()
              .handleDeepLink(
                true,
                home.eventImageLinkUrl,
                home.activity!!,
                home.activity!!.supportFragmentManager
              )
          } else {
            (home.activity as AppCompatActivity).supportActionBar!!.hide()
            home.leftIcon!!.visibility = View.GONE
            home.contentView!!.visibility = View.GONE
          }
        } catch (e: Exception) {
          home!!.logger2.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
      }
    }
  }
}
