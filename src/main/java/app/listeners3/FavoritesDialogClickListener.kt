/*
 * Handles the buttons of the shopping cart's bottom sheet dialogs, and the action number chooses
 * what a click does. Action 0 opens the select-mode screen. Action 1 checks the favorites name and
 * starts the save or create task. Action 2 returns to a group order screen chosen by the cart's
 * order mode, and any other action shows the home fragment on the back stack. Every path dismisses
 * the dialog except an empty favorites name.
 */
package app.listeners3

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.HomeFragment3
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

internal class FavoritesDialogClickListener : View.OnClickListener {

    private var fragment: ShoppingCartFragment
    private var dialog: BottomSheetDialog
    /**
     * The two-argument constructor leaves this at 2, so such a listener performs the order-mode
     * return below.
     */
    private var action = 2

    constructor(dialog: BottomSheetDialog, fragment: ShoppingCartFragment) {
        this.fragment = fragment
        this.dialog = dialog
    }

    constructor(fragment: ShoppingCartFragment, dialog: BottomSheetDialog, action: Int) {
        this.fragment = fragment
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(view: View) {
        val h1 = dialog
        val g = fragment
        when (action) {
            0 -> {
                g.showSelectModeFragment()
                h1.dismiss()
            }
            1 -> {
                val inputManager = g.activity!!
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before the name check, so it also closes when the
                // empty-name toast appears.
                inputManager.hideSoftInputFromWindow(g.notesInput!!.windowToken, 0)
                // An empty name only shows a toast and leaves the dialog open for another attempt;
                // a name of spaces counts as text.
                if (g.notesInput!!.text.toString().length == 0) {
                    Toast.makeText(g.activity!!,
                            "Please Enter Favorites Name ", Toast.LENGTH_LONG).show()
                } else {
                    if (AppUtils.helper.isNetworkAvailable(g.activity!!)) {
                        try {
                            // Offline mode saves through SaveFavoritesTask, otherwise
                            // CreateFavoritesTask runs; both use the thread pool executor, so they
                            // can run in parallel with other AsyncTasks instead of queuing
                            // serially.
                            if (OrderHelper.isOffline) {
                                g.SaveFavoritesTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } else {
                                g.CreateFavoritesTask(g.activity!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } catch (e: Exception) {
                            val level = Level.INFO
                            g.logger.log(level, "Unexpected Exception in processing!", e)
                            if (AppUtils.isDebug)
                                Log.e("error", "failed")
                        }

                    } else {
                        // Without a network no task starts, but the dialog is still dismissed
                        // below.
                        AppUtils.helper.showNetworkError(g.activity!!)
                    }
                    h1.dismiss()
                }
            }
            2 -> {
                h1.dismiss()
                // The order mode is compared case-insensitively with the two string resources; a
                // mode matching neither only dismisses the dialog.
                if (g.orderMode!!.equals(g.activity!!.resources.getString(R.string.group_order), ignoreCase = true)) {
                    // The static flag is set to false before the new fragment is built.
                    GroupOrderFragment.organizerTabSelected = false
                    val groupOrderFragment = GroupOrderFragment()
                    val fragmentTransaction = g.fragmentManager!!.beginTransaction()
                    fragmentTransaction.replace(R.id.realtabcontent, groupOrderFragment, "grouporder")
                    fragmentTransaction.commit()
                } else if (g.orderMode!!.equals(g.activity!!.resources.getString(R.string.group_order_participant_offline), ignoreCase = true)) {
                    val emptyGroupBottomTabBarFragment = com.quarinix.android.bjsrestaurant.GO_ViewEditGroupParticipantsOrder()
                    val bundl1 = android.os.Bundle()
                    bundl1.putBoolean("isClearPerference", true)
                    // Besides the flag put in the bundle, the fragment receives the group position and
                    // loadfragments=false.
                    bundl1.putInt("groupPosition", g.groupPosition)
                    bundl1.putBoolean("loadfragments", false)
                    emptyGroupBottomTabBarFragment.arguments = bundl1
                    val fragmentTransaction = g.fragmentManager!!.beginTransaction()
                    fragmentTransaction.replace(R.id.realtabcontent, emptyGroupBottomTabBarFragment, "grouporderempty")
                    fragmentTransaction.commit()
                }
            }
            else -> {
                val fragment = HomeFragment3()
                val fragmentTransation = g.fragmentManager!!.beginTransaction()
                fragmentTransation.replace(R.id.realtabcontent, fragment, null)
                // Unlike the group order screens, this replacement is added to the back stack, so
                // Back reverses it.
                fragmentTransation.addToBackStack(null)
                fragmentTransation.commit()
                h1.dismiss()
            }
        }

    }

}
