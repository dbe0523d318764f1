/*
 * Handles a payment attempt that reports an expired Beer Club membership. It clears the stored
 * expiry message and shows a non-cancelable bottom sheet with the given message. It then resets
 * app state and swaps the payment screen for the Beer Club fragment. If building the dialog fails,
 * the error is logged and the navigation still runs. The sheet is kept in AppUtils.progressDialog
 * so later code can dismiss it.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.ui.DialogDismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

class BeerClubExpiredHandler(val fragment: PaymentCardFragment) {
    fun showBeerClubExpired(message: String) {
        fragment.activity.let {
            // Falls back to the application context when the fragment has no activity, so the
            // shared editor still targets the MemoryBC preferences.
            PreferenceStore.beerClubEditor = (it ?: BjsApplication.AppHolder.getAppContext())
                .getSharedPreferences("MemoryBC", Context.MODE_PRIVATE).edit()
        }
        // Blanks the stored expiry message; commit() writes it synchronously before the dialog and
        // navigation begin.
        PreferenceStore.beerClubEditor.putString("beerClubExpiresMessage", "")
        PreferenceStore.beerClubEditor.commit()
        val act = fragment.activity!!
        AppUtils.currentActivity = act
        try {
            // Any sheet already held in the shared AppUtils.progressDialog slot is dismissed
            // first, so the new one does not stack on top of it.
            val billsub = AppUtils.progressDialog
            if (billsub != null && billsub.isShowing) {
                billsub.dismiss()
            }
            val dialog = BottomSheetDialog(
                AppUtils.currentActivity!!,
                R.style.RatingDialog
            )
            // Stored in the shared slot so the next dialog shown this way can dismiss it.
            AppUtils.progressDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dilog_card_expired)
            val title = dialog.findViewById<View>(R.id.alertTitle) as TextView
            val body = dialog.findViewById<View>(R.id.txtbody) as TextView
            body.text = message
            val dismisImage = dialog.findViewById<View>(R.id.txtDismiss) as ImageView
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            // Back press and outside taps cannot close the sheet, which leaves the dismiss image
            // as the user's way out.
            dialog.setCancelable(false)
            dismisImage.setOnClickListener(DialogDismissClickListener(6))
        } catch (e: Exception) {
            // A failure here only skips the dialog; the state reset and navigation below still
            // run.
            AppUtils.logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
        }
        val beerClubFragment = BeerClubFragment2()
        // Resets helper state and sets the login and Beer Club flags before the drawer menu is
        // rebuilt, so the menu is built from the new values.
        AppUtils.helper.resetState(fragment.context)
        PreferenceStore.saveLoginFlag(fragment.context, true)
        OrderHelper.isAppBehindTimer = "1"
        PreferenceStore.saveBeerClubAvailable(fragment.context, true)
        (fragment.activity!! as BjsMainActivity).buildDrawerMenu()
        // Arguments read by BeerClubFragment2, with both flags set to false.
        val mBundle = Bundle()
        mBundle.putBoolean("homeScreen", false)
        mBundle.putBoolean("BEER_CLUB_SIGN_UP_STATUS", false)
        beerClubFragment.arguments = mBundle
        val fragmentManager =
            fragment.activity!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.frame_container, beerClubFragment, "beerclubpickup")
        // Putting the transaction on the back stack lets Back restore the replaced payment
        // fragment.
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
