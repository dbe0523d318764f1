/*
 * Handles clicks in an item detail bottom sheet. Mode 0 saves through one of ItemDetailFragment's
 * tasks, and any other mode shows the home screen. Both paths dismiss the sheet passed in.
 */
package app.listeners3

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.HomeFragment3
import com.quarinix.android.bjsrestaurant.ItemDetailFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

class BottomSheetClickListener2(
    val mode: Int,
    val fragment: ItemDetailFragment,
    val sheet: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            // Saves the favorite, then closes the sheet
            val ps = fragment
            val sheet = sheet
            
            val imm = ps.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden using the instructions field's window token, so that field
            // must be non-null here.
            imm.hideSoftInputFromWindow(ps.instructionsField!!.windowToken, 0)
            
            // The sheet is dismissed further down in every case: when the task starts, when the
            // network is missing, and when starting the task throws.
            if (AppUtils.helper.isNetworkAvailable(ps.activity!!)) {
                try {
                    // A group order runs LoadTask(true) with no arguments, and any other order
                    // runs UpdateTask(false) with the item id.
                    if (OrderHelper.isGroupOrder) {
                        ps.LoadTask(true).execute()
                    } else {
                        ps.UpdateTask(false).execute(ps.itemId)
                    }
                } catch (e: Exception) {
                    ps.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (AppUtils.isDebug) {
                        Log.e("error", "failed")
                    }
                }
            } else {
                AppUtils.helper.showNetworkAlert(ps.activity!!)
            }
            sheet.dismiss()
        } else {
            // Shows HomeFragment3 in the main container, then closes the sheet
            val ps = fragment
            val sheet = sheet
            // Every non-zero mode, negative values included, takes this branch.
            val homeFragment = HomeFragment3()
            val fragmentManager = ps.fragmentManager!!
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container, homeFragment, null)
            transaction.addToBackStack(null)
            transaction.commit()
            sheet.dismiss()
        }
    }
}
