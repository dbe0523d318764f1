/*
 * Routes clicks from the main activity's dialogs and bottom sheets to one handler, choosing the
 * behavior from the integer action code fixed at construction. Each branch works on state held by
 * BjsMainActivity. It closes the dialog or sheet the button belongs to. It may then write shared
 * preferences, start a background task that reports back to the activity, replace the main content
 * fragment, or open a follow-up dialog. Action 4 builds dialog2 and wires its two buttons to new
 * instances with codes 6 and 7, which close that same dialog2. Codes 0 to 15 each have a branch,
 * and every other code opens the app's store page.
 */
package app.listeners3

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.loyalty.OptInLoyaltyTask
import app.loyalty.WaitListCheckInTask
import app.menu2.UiUtils
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.DialogHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

/**
 * action selects the branch in onClick. activity supplies every dialog, sheet, preference and
 * navigation call the branches use. It must still hold the dialog a branch closes, because most of
 * those dismiss calls use !! and throw when the dialog is null.
 */
class BjsDialogClickListener(val action : Int, val activity : BjsMainActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(action){

            0->{
                BjsMainActivity
                activity.tpCartBottomSheet!!.dismiss()
            }
            1 ->{
                BjsMainActivity
                activity.tpCartBottomSheet!!.dismiss()
            }
            2->{
                BjsMainActivity
                activity.errorDialog!!.dismiss()
                // checkinPending is set before invalidateOptionsMenu, so the options menu is
                // prepared again with the flag already true. PdfViewerFragment then replaces
                // main_content.
                val fragment = PdfViewerFragment()
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                activity.checkinPending = true
                activity.invalidateOptionsMenu()
                transaction.replace(R.id.main_content, fragment, "navigate_home_screen")
                // Adding to the back stack lets Back restore the fragment that was in main_content
                // before.
                transaction.addToBackStack(null)
                transaction.commit()
            }
            3->{
                BjsMainActivity
                activity.errorDialog!!.dismiss()
                // The welcome dialog appears only when the stored check-in popup value is the
                // string "false" and userId equals "Check In Now", ignoring case. A null or empty
                // userId skips it.
                if (PreferenceStore.getCheckinPopupShown(activity).equals("false")) {
                    if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.userId) && BjsApplication.getInstance2()!!.userId.equals("Check In Now", ignoreCase = true)) {
                        activity.showWelcomeDialog()
                    }
                }
            }
            4->{
                BjsMainActivity
                AppUtils.currentActivity = activity
                // Sets dontask in the "Memory" preferences before the opt-in-later dialog is
                // built. commit writes the value synchronously.
                val pref = activity.getSharedPreferences("Memory", 0)
                val editor = pref.edit()
                editor.putBoolean("dontask", true)
                editor.commit()
                // dialog2 is kept on the activity so that actions 6 and 7, wired below, can close
                // this same instance.
                activity.dialog2 = Dialog(activity)
                activity.dialog2?.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.dialog2!!.setContentView(R.layout.loyalitydialog_proceed)
                val title = UiUtils.findDialogView(activity.dialog2!!, R.id.hpyuTitle,"null cannot be cast to non-null type android.widget.TextView") as TextView
                val custom_font = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf")
                title.typeface = custom_font
                title.text = "How to Opt In Later:"
                val message = UiUtils.findDialogView(activity.dialog2!!, R.id.membersalwaysmsg,"null cannot be cast to non-null type android.widget.TextView") as TextView

                // The text is parsed as HTML, so <br/> breaks lines and &#8226; renders a bullet.
                // The movement method on the next line makes the anchor tappable.
                message.text = Html.fromHtml("If you decide to Opt In later, you can easily do so in one of the following ways:\n  <br/>&#8226; Choose Premier Rewards 2.0 from the menu in the upper left \n <br/>&#8226; Ask your server to opt you in \n  <br/>&#8226; Opt In at   <a href=http://points.example >www.points.example</a>")
                message.movementMethod = LinkMovementMethod.getInstance()
                message.setLinksClickable(true)
                val dialogCancel = UiUtils.findDialogView(activity.dialog2!!, R.id.dialog_cancel,"null cannot be cast to non-null type android.widget.ImageView") as ImageView
                val dialogwindow = activity.dialog2!!.getWindow()!!
                UiUtils.setWindowBackgroundColor(0, dialogwindow)
                activity.dialog2!!.show()
                // With setCancelable(false), Back and outside taps do not close the dialog, so
                // only the buttons for actions 6 and 7 dismiss it.
                activity.dialog2!!.setCancelable(false)
                val cancel = UiUtils.findDialogView(activity.dialog2!!, R.id.yup_cancel,"null cannot be cast to non-null type android.widget.Button") as Button
                cancel.typeface = Typeface.createFromAsset(activity.getAssets(),"Metropolis-Medium.ttf")
                cancel.setOnClickListener(BjsDialogClickListener(6, activity))
                dialogCancel.setOnClickListener(BjsDialogClickListener(7, activity))
                // The error dialog that hosted this button is closed only after dialog2 is shown.
                activity.errorDialog!!.dismiss()
            }
            5->{
                BjsMainActivity
                AppUtils.currentActivity = activity
                // Both ids are read from the "Memory" preferences. Both must be stored, because
                // the !! in the task call throws on a missing value.
                val loyaltyid = activity.getSharedPreferences("Memory", 0).getString("loyltyid", null)
                val customerId = activity.getSharedPreferences("Memory", 0).getString("customerid", null)
                val task = OptInLoyaltyTask(activity, customerId!!, loyaltyid!!)
                // The activity gets the opt-in result as optInListener. dialogShown is set right
                // after the task starts.
                task.optInListener = activity
                task.execute()
                activity.dialogShown = true
                activity.errorDialog!!.dismiss()
            }
            6->{
                BjsMainActivity
                // Actions 6 and 7 are the two buttons of the dialog2 built in action 4, and they
                // behave the same. Each closes dialog2 and then runs the same welcome-dialog check
                // as action 3.
                activity.dialog2!!.dismiss()
                if (PreferenceStore.getCheckinPopupShown(activity).equals("false")) {
                    if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.userId) && BjsApplication.getInstance2()!!.userId.equals("Check In Now", ignoreCase = true)) {
                        activity.showWelcomeDialog()
                    }
                }
            }
            7->{
                BjsMainActivity
                activity.dialog2!!.dismiss()
                if (PreferenceStore.getCheckinPopupShown(activity).equals("false")) {
                    if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.userId) && BjsApplication.getInstance2()!!.userId.equals("Check In Now", ignoreCase = true)) {
                        activity.showWelcomeDialog()
                    }
                }
            }

            8->{
                BjsMainActivity
                PreferenceStore.saveSiteDetails(activity, BjsApplication.getInstance2()!!.deviceId, BjsApplication.getInstance2()!!.deviceId, "0")
                val mPrefs = activity.getSharedPreferences("Memoryversion", 0)
                // The saved wait list id chooses the path. The value "0" sets savedCustomerId to
                // "1" and calls checkSiteAndNavigate(false). Any other value, including the
                // "noWaitList" default when nothing is saved, goes to the wait list check-in.
                // cachedTableNo keeps the value in both cases.
                val currentTable = mPrefs.getString("SAVE_CHECKIN_WAITLISTID", "noWaitList")
                BjsMainActivity.cachedTableNo = currentTable
                if (currentTable!!.equals("0",ignoreCase = true)){
                    BjsMainActivity.savedCustomerId = "1"
                    activity.checkSiteAndNavigate(false)
                }
                else {
                    if (AppUtils.AppUtilsHelper.isNetworkConnected(activity)) {
                        PreferenceStore.saveGeofenceSiteId(activity, activity.cartTitle)
                        val waitListId = currentTable
                        val orderId = activity.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_ORDERID", null)
                        val purchaseLinkId : String?
                        if (AppUtils.AppUtilsHelper.isGuest(activity)) {
                            purchaseLinkId = activity.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0")
                            activity.cartTag = purchaseLinkId
                        } else {
                            purchaseLinkId = activity.getSharedPreferences("Memory", 0).getString("loyltyid", null)
                            activity.cartTag = purchaseLinkId
                        }
                        // menuTag holds the stored phone value that the check-in task receives.
                        activity.menuTag = activity.getSharedPreferences("Memory", 0).getString("Phone", null)
                        // Device id, purchase link id and phone must be non-null here. A missing
                        // order id, saved together with the wait list id, is passed as "".
                        val task = WaitListCheckInTask(activity, BjsApplication.getInstance2()!!.deviceId, activity.cartTag!!, activity.menuTag!!, orderId ?: "", waitListId!!);
                        task.callback = activity
                        task.execute()
                    } else {
                        // When offline, no task starts and a no-network dialog is shown instead.
                        AppUtils.AppUtilsHelper.showNoNetworkDialog(activity)
                    }
                }
                    // These two calls run on every path of action 8, after the branch above: the
                    // secondary sheet closes and home is refreshed.
                    activity.secondaryBottomSheetDialog!!.dismiss()
                    activity.refreshHomeFragment()
                }

            9->{
                BjsMainActivity
                // Action 9 only closes the secondary sheet and refreshes home, without touching
                // any check-in state.
                activity.secondaryBottomSheetDialog!!.dismiss()
                activity.refreshHomeFragment()
            }

            10->{
                BjsMainActivity
                // An ACTION_MAIN intent with CATEGORY_HOME opens the device home screen and moves
                // the app to the background. The cart sheet is dismissed afterwards.
                val intent = Intent()
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_HOME)
                activity.startActivity(intent)
                activity.cartBottomSheet!!.dismiss()
            }
            11->{
                BjsMainActivity
                activity.cartBottomSheet!!.dismiss()
            }
            12 ->{
                BjsMainActivity
                activity.cartBottomSheet!!.dismiss()
            }
            13 ->{
                BjsMainActivity
                // This branch acts only when the static cartCountText shows "Upgrade Available".
                // If that view is null, the !! on the contains result throws.
                val mCartCountTextView = BjsMainActivity.cartCountText
                var btnText = mCartCountTextView?.text?.toString()
                if (btnText?.contains("Upgrade Available")!!){
                    val dialogHelper = DialogHelper()
                    // Any earlier bottomSheet2 is closed before it is replaced, so only one
                    // version-update sheet stays open.
                    if (activity.bottomSheet2 != null){
                        activity.bottomSheet2?.dismiss()
                    }
                    activity.bottomSheet2 = dialogHelper.showVersionUpdateDialog(activity,activity.loginTag,activity.accountTag)
                    activity.bottomSheet2?.show()
                }
            }
            14 ->{
                BjsMainActivity
                activity.dialog!!.dismiss()
                // Saves opt-in status "1", then refreshes whichever loyalty screen is visible. A
                // visible "loyalityfragment" leads home for guests and to premier rewards for
                // members. Otherwise a visible "RewardsAndOffer" fragment is reopened. If neither
                // fragment is visible, no navigation happens.
                PreferenceStore.saveOptInStatus(activity.applicationContext, "1")
                val frag = activity.supportFragmentManager.findFragmentByTag("loyalityfragment")
                if (frag != null && frag.isVisible()) {
                    if (AppUtils.AppUtilsHelper.isGuest(activity))
                        activity.showHomeFragment()
                    else activity.openPremierRewards()
                } else {
                    val loyaltyRewardsFragment = activity.supportFragmentManager.findFragmentByTag("RewardsAndOffer")
                    if (loyaltyRewardsFragment != null && loyaltyRewardsFragment.isVisible())
                        activity.openLoyaltyRewards()
                }
                if (PreferenceStore.getCheckinPopupShown(activity).equals("false")) {
                    // Only this branch resets dialogShown to false before the welcome check. Apart
                    // from that, actions 14 and 15 match.
                    activity.dialogShown = false
                    if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.userId) && BjsApplication.getInstance2()!!.userId.equals("Check In Now", ignoreCase = true)) {
                        activity.showWelcomeDialog()
                    }
                }
            }
            15 ->{
                BjsMainActivity
                activity.dialog!!.dismiss()
                PreferenceStore.saveOptInStatus(activity.applicationContext, "1")
                val frag = activity.supportFragmentManager.findFragmentByTag("loyalityfragment")
                if (frag != null && frag.isVisible) {
                    if (AppUtils.AppUtilsHelper.isGuest(activity))
                        activity.showHomeFragment()
                    else activity.openPremierRewards()
                } else {
                    val loyaltyRewardsFragment = activity.supportFragmentManager.findFragmentByTag("RewardsAndOffer")
                    if (loyaltyRewardsFragment != null && loyaltyRewardsFragment.isVisible)
                        activity.openLoyaltyRewards()
                }
                if (PreferenceStore.getCheckinPopupShown(activity).equals("false")) {
                    if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.userId) && BjsApplication.getInstance2()!!.userId.equals("Check In Now", ignoreCase = true)) {
                        activity.showWelcomeDialog()
                    }
                }
            }
            else ->{
                // Opens the store listing for this app's own package through a market: URI. If no
                // activity can handle the intent, startActivity throws, and the exception is only
                // printed.
                val appPackageName = activity.packageName
                try{
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=$appPackageName")))
                    } catch(e : Exception) {
                        e.printStackTrace()
                    }
            }
        }
    }
}
