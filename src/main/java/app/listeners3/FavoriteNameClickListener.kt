/*
 * Handles the save click of the favorite-name dialog for an ItemDetailFragment. It hides the
 * keyboard, requires a non-empty name in the instructions field, and then starts the fragment's
 * load or update task if the network is available. Both modes run the same steps in the same
 * order, so the mode value does not change the outcome.
 */
package app.listeners3

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.ItemDetailFragment
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

class FavoriteNameClickListener(
    val mode: Int,
    val fragment: ItemDetailFragment,
    val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            // Saves the favorite when a name was entered, otherwise asks for one
            val fragment = fragment
            val dialog = dialog
            
            val imm = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(fragment.instructionsField!!.windowToken, 0)
            
            // Only zero length counts as missing, so a name made of spaces passes. When the name
            // is missing, the toast shows and the dialog stays open for another try.
            if (fragment.instructionsField!!.text.toString().length == 0) {
                Toast.makeText(fragment.activity!!, "Please Enter Favorites Name ", Toast.LENGTH_LONG).show()
            } else {
                if (AppUtils.helper.isNetworkAvailable(fragment.activity!!)) {
                    try {
                        // OrderHelper.isGroupOrder selects which fragment task runs. Only UpdateTask
                        // is given fragment.itemId.
                        if (OrderHelper.isGroupOrder) {
                            fragment.LoadTask(true).execute()
                        } else {
                            fragment.UpdateTask(false).execute(fragment.itemId)
                        }
                    } catch (e: Exception) {
                        // An exception from starting a task is logged and swallowed, so the dialog
                        // below still closes.
                        fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        if (AppUtils.isDebug) {
                            Log.e("error", "failed")
                        }
                    }
                } else {
                    AppUtils.helper.showNetworkAlert(fragment.activity!!)
                }
                // The dialog closes after the task starts, after a failure, or after the network
                // alert, so it closes even when there is no network.
                dialog.dismiss()
            }
        } else {
            // Same flow with the name check written the other way round
            val fragment = fragment
            val dialog = dialog
            
            val imm = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(fragment.instructionsField!!.windowToken, 0)
            
            // Only zero length is rejected here as well, so whitespace-only names go through.
            if (fragment.instructionsField!!.text.toString().length > 0) {
                if (AppUtils.helper.isNetworkAvailable(fragment.activity!!)) {
                    try {
                        if (OrderHelper.isGroupOrder) {
                            fragment.LoadTask(true).execute()
                        } else {
                            fragment.UpdateTask(false).execute(fragment.itemId)
                        }
                    } catch (e: Exception) {
                        fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        if (AppUtils.isDebug) {
                            Log.e("error", "failed")
                        }
                    }
                } else {
                    AppUtils.helper.showNetworkAlert(fragment.activity!!)
                }
                // The dialog is dismissed only in this branch, so an empty name leaves it open.
                dialog.dismiss()
            } else {
                Toast.makeText(fragment.activity!!, "Please Enter Favorites Name ", Toast.LENGTH_LONG).show()
            }
        }
    }
}
